/*
 * Stand-in for GroMore's com.bytedance.msdk.api.AdError: why a load or show failed. The stand-in is
 * the only ad network here, so the network's code and message are its own.
 */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = code;
        this.thirdSdkErrorMessage = message;
    }
}
