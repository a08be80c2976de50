package com.selsania.union.sdk.project_util.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Transport encoding of request and response bodies: standard Base64 of the UTF-8 bytes, without
 * line breaks. It uses no key.
 */
public class DataCodec {

    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the (trimmed) text is not Base64.
     */
    public static String decode(String s) {
        return new String(Base64.decode(s.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
