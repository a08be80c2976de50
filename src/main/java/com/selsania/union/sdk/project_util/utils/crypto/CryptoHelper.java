package com.selsania.union.sdk.project_util.utils.crypto;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the SDK's cipher key and hands it to AesUtils, whose encrypt and decrypt use it through
 * StringCipher.
 */
public class CryptoHelper {
    private static volatile CryptoHelper instance;
    private Context mContext;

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
     * Keeps the application context; the key itself comes through setKey.
     */
    public void init(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public void setKey(String key) {
        AesUtils aesUtils = new AesUtils();
        aesUtils.setEncryptKey(key);
        aesUtils.setDecryptKey(key);
    }
}
