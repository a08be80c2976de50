/*
 * Encrypts UTF-8 text under a text key and reverses it. encrypt draws a fresh salt and IV on every
 * call and puts them in front of the cipher text, so the same input gives different output each
 * time. decrypt splits them off again. Both pass them, with the key, to createCipher, which
 * derives the AES key anew. Both directions depend on the four constants below being the same.
 */
package com.selsania.union.sdk.project_util.utils.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption with a text key: AES/CBC/PKCS5Padding under a key derived from the given key by
 * PBKDF2 with a random salt. The result is Base64 (no line breaks) of salt, IV and cipher text.
 */
public class StringCipher {
    /**
     * These lengths fix the layout of the decoded bytes: salt at 0–15, IV at 16–31 and cipher text
     * from 32 on. Changing either length makes earlier outputs undecryptable.
     */
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;
    /**
     * The iteration count and key size feed PBKDF2. Changing either one derives a different key,
     * so texts made before the change no longer decrypt.
     */
    private static final int ITERATIONS = 1000;
    private static final int KEY_BITS = 128;

    public static String encrypt(String str, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(salt);
        random.nextBytes(iv);
        // PKCS5 padding rounds up to whole 16-byte blocks: "hello" (5 bytes) gives 16 bytes and a
        // 16-byte text gives 32. So "hello" ends as 16 + 16 + 16 = 48 bytes, which is 64 Base64
        // characters.
        byte[] encrypted = createCipher(Cipher.ENCRYPT_MODE, key, salt, iv).doFinal(str.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[SALT_LENGTH + IV_LENGTH + encrypted.length];
        System.arraycopy(salt, 0, out, 0, SALT_LENGTH);
        System.arraycopy(iv, 0, out, SALT_LENGTH, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, SALT_LENGTH + IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * A wrong key or altered text fails with BadPaddingException (or, rarely, gives other text).
     */
    public static String decrypt(String str, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Trimming and the DEFAULT flag also accept input with surrounding spaces or line breaks,
        // not only the NO_WRAP form that encrypt writes.
        byte[] in = Base64.decode(str.trim(), Base64.DEFAULT);
        // At least one byte must follow the salt and IV. A remainder that is not a multiple of 16
        // is then refused by doFinal.
        if (in.length <= SALT_LENGTH + IV_LENGTH) {
            throw new IllegalBlockSizeException("cipher text too short");
        }
        byte[] salt = Arrays.copyOfRange(in, 0, SALT_LENGTH);
        byte[] iv = Arrays.copyOfRange(in, SALT_LENGTH, SALT_LENGTH + IV_LENGTH);
        byte[] decrypted = createCipher(Cipher.DECRYPT_MODE, key, salt, iv)
                .doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher createCipher(int mode, String key, byte[] salt, byte[] iv) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // Each encrypt or decrypt runs the full 1000 PBKDF2 rounds; nothing is cached between
        // calls.
        byte[] raw = factory.generateSecret(new PBEKeySpec(key.toCharArray(), salt, ITERATIONS, KEY_BITS)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        try {
            cipher.init(mode, new SecretKeySpec(raw, "AES"), new IvParameterSpec(iv));
        } catch (InvalidAlgorithmParameterException e) {
            // the IV always has the AES block length here
            throw new InvalidKeyException(e);
        }
        return cipher;
    }
}
