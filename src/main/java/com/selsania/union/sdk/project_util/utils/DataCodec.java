package com.selsania.union.sdk.project_util.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Transport encoding of request and response bodies: standard Base64 of the UTF-8 bytes, without
 * line breaks. It uses no key.
 */
public class DataCodec {

    public static String encode(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Throws IllegalArgumentException when the (trimmed) text is not Base64.
     */
    public static String decode(String s) {
        return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
    }
}
