/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding and Base64 text, passes
 * encrypt and decrypt on to StringCipher with keys held in static fields, and signs request
 * parameters with MD5. The AES helpers take a 16-character key and return null instead of throwing
 * on any failure. sign builds its query with buildSortedQuery, which orders keys through
 * KeyComparator, then hashes it with Md5Utils.md5.
 */
package com.selsania.union.sdk.project_util.utils.crypto;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final String DEFAULT_KEY = "YOUR_AES_KEY_16B";
    /**
     * Shared by every instance and by the static encrypt and decrypt; written only through the
     * instance setters below.
     */
    private static String encryptKey = "";
    private static String decryptKey = "";


    public static String encrypt(String str) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return StringCipher.encrypt(str, encryptKey);
    }

    public static String encryptAes(String content, String encryptKey) {
        String str = null;
        try {
            if (encryptKey == null) {
                System.out.print("Key为空null");
                return str;
            }
            // The check counts characters, not bytes: a key with non-ASCII characters becomes more
            // than 16 UTF-8 bytes, and init accepts only 16, 24 or 32, so other lengths end in the
            // catch and return null.
            if (encryptKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return str;
            }
            byte[] keyBytes = encryptKey.getBytes("utf-8");
            SecretKey encryptKeySecretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, encryptKeySecretKey);
            byte[] encrypted = encryptCipher.doFinal(content.getBytes("utf-8"));
            // Base64.DEFAULT wraps the output into lines and ends it with a newline; decryptAes
            // decodes with the same flag.
            str = new String(android.util.Base64.encode(encrypted, Base64.DEFAULT));
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * 加签，md5(key0=value0&key1=value1&key2=value2)
     */
    public static String sign(HashMap<String, String> params) throws Exception {
        // A null or empty map gives a null query and md5 then throws NullPointerException; a map
        // whose values are all empty gives "" and the MD5 of the empty string.
        String queryString = buildSortedQuery(params);
        return Md5Utils.md5(queryString);
    }

    public static String decrypt(String str) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return StringCipher.decrypt(str, decryptKey);
    }

    public static String decryptAes(String content, String encryptKey) {
        String str = null;
        try {
            if (encryptKey == null) {
                System.out.print("Key为空null");
                return str;
            }
            if (encryptKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return str;
            }
            byte[] keyBytes = encryptKey.getBytes("utf-8");
            SecretKey encryptKeySecretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.DECRYPT_MODE, encryptKeySecretKey);
            byte[] encemp = null;
            encemp = android.util.Base64.decode(content, Base64.DEFAULT);
            // Invalid Base64, a wrong key and bad padding all end with str still null, so callers
            // cannot tell the causes apart.
            try {
                byte[] enc = encryptCipher.doFinal(encemp);
                try {
                    str = new String(enc, "utf-8");
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
            return str;
        } catch (Exception e) {
            System.out.println(e.toString());
            return str;
        }
    }


    //按照字母升序，拼成查询字符串，跳过空值
    private static String buildSortedQuery(HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        // KeyComparator orders by String.compareTo, so uppercase sorts before lowercase, e.g. "B"
        // before "a".
        Map<String, String> tree = new TreeMap<>(new KeyComparator());
        tree.putAll(params);
        Set es = tree.keySet();
        Iterator it = es.iterator();
        StringBuilder query = new StringBuilder();
        boolean isFirstEntry = true;
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = params.get(key);
            // For {b=2, a=1, c=""} the loop skips c and returns "a=1&b=2"; values are appended
            // without URL encoding.
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (isFirstEntry) {
                query.append(key).append("=").append(value);
                isFirstEntry = false;
            } else {
                query.append("&").append(key).append("=").append(value);
            }
        }
        return query.toString();
    }


    /**
     * Although an instance method, it replaces the static key used by every later encrypt call.
     */
    public void setEncryptKey(String newEncryptKey) {

        encryptKey = newEncryptKey;

    }

    /**
     * Likewise replaces the static key used by every later decrypt call.
     */
    public void setDecryptKey(String newDecryptKey) {

        decryptKey = newDecryptKey;

    }
}
