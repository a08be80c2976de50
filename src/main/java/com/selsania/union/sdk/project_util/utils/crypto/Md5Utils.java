/*
 * Computes MD5 digests as lowercase hex: of a file's bytes, of a string's UTF-8 bytes in full, or
 * as a 16-character middle section. md5File and toHex signal failure by returning null, while
 * md5Short and md5 throw Exception.
 */
package com.selsania.union.sdk.project_util.utils.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5File(File f) {
        // Missing paths and directories return null before any stream is opened.
        if (!f.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(f);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }


    public static String md5Short(String plainText) throws Exception {
        try {
            //生成实现指定摘要算法的 MessageDigest 对象。
            MessageDigest md = MessageDigest.getInstance("MD5");
            //重置摘要。
            md.reset();
            //使用指定的字节更新摘要。
            md.update(plainText.getBytes("UTF-8"));
            //获得摘要
            byte[] b = md.digest();
            //把摘要转换成十六进制的字符串形式
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Adding 256 and masking with 0xFF both map a byte to 0..255; single-digit values
                // get a leading 0 so every byte is two characters.
                if (i < 0)
                    i += 256;
                if (Integer.toHexString(i & 0xFF).length() == 1)
                    buf.append("0").append(Integer.toHexString(i & 0xFF));
                else
                    buf.append(Integer.toHexString(i & 0xFF));
            }
            // Keeps characters 8 to 23 of the 32-character hex digest, i.e. bytes 4 to 11 of the
            // 16-byte hash.
            String result = buf.substring(8, 24).toString();
            return result.toLowerCase();
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder("");
        // An empty or null array returns null rather than ""; a byte 0x0f appends "0f" and -1
        // appends "ff".
        if (buffer != null && buffer.length > 0) {
            for (int i = 0; i < buffer.length; i++) {
                String temp = Integer.toHexString(0xFF & buffer[i]);
                if (temp.length() < 2) {
                    sb.append(0);
                }
                sb.append(temp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    public static String md5(String string) throws Exception {
        byte[] hash;

        try {
            // Only the two checked exceptions are wrapped; a null string throws
            // NullPointerException directly.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new Exception("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int i = (b & 0xFF);
            // Values below 0x10 print as one digit, so a 0 is prepended to keep 32 characters.
            if (i < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString().toLowerCase();

    }
}
