package com.selsania.union.sdk.project_util.utils.crypto;

import android.app.Activity;

/**
 * Holds the SDK's cipher key and hands it to AesUtils, whose encrypt and decrypt use it through
 * StringCipher.
 */
public class CryptoHelper {
    private static volatile CryptoHelper instance;

    private CryptoHelper() {
    }

    public static CryptoHelper getInstance() {
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                if (instance == null) {
                    instance = new CryptoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing to keep from the activity: the key comes through setKey.
     */
    public void init(Activity activity) {
    }

    public void setKey(String key) {
        AesUtils aesUtils = new AesUtils();
        aesUtils.setEncryptKey(key);
        aesUtils.setDecryptKey(key);
    }
}
