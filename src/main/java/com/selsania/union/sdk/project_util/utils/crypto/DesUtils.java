/*
 * Decrypts hex-encoded DES ciphertext (ECB, PKCS7 padding) into a string, either with a built-in
 * key or a caller key. Both string entry points parse the hex with hexToBytes, decrypt with
 * decryptBytes and return "" on any failure, including malformed hex.
 */
package com.selsania.union.sdk.project_util.utils.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @description: Des解密
 */

public class DesUtils {

    public static String decryptDefault(String hexText) {
        String result = "";
        try {
            byte[] plainBytes = decryptBytes("YOUR_DES_KEY", hexToBytes(hexText));
            result = new String(plainBytes);
        } catch (Exception e) {
            return result;
        }
        return result;
    }


    public static String decrypt(String key, String hexText) {
        String result = "";
        try {
            byte[] plainBytes = decryptBytes(key, hexToBytes(hexText));
            // new String uses the platform default charset, not CHARSET.
            result = new String(plainBytes);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    private static final String ALGORITHM = "DES";

    private static final String TRANSFORMATION = "DES/ECB/PKCS7Padding";

    private static final String CHARSET = "UTF-8";

    public static byte[] decryptBytes(String key, byte[] data) throws Exception {
        try {
            SecureRandom secureRandom = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of the key and throws InvalidKeyException if
            // there are fewer than 8.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(CHARSET));
            SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static byte[] hexToBytes(String hex) {
        int length;
        byte[] bytes;
        // 奇数长度时在前面补0
        if (hex.length() % 2 == 1) {
            length = hex.length() + 1;
            bytes = new byte[length / 2];
            hex = "0" + hex;
        } else {
            length = hex.length();
            bytes = new byte[length / 2];
        }
        int index = 0;
        for (int pos = 0; pos < length; pos += 2) {
            bytes[(index++)] = hexToByte(hex.substring(pos, pos + 2));
        }
        return bytes;
    }

    public static byte hexToByte(String hex) {
        // Values 128 to 255 wrap to negative bytes, e.g. "ff" becomes -1; non-hex characters throw
        // NumberFormatException.
        return (byte) Integer.parseInt(hex, 16);
    }
}
