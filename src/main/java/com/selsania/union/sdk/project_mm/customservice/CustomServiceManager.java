/*
 * Lets a WebView pick images for upload by launching the system content picker and returning the
 * chosen URIs to the WebView's file-chooser callback. setup must run first to store the activity
 * that starts the picker; chrome-client code then forwards openFileChooser or onShowFileChooser
 * here, and the host activity forwards onActivityResult. All state is static, so only one pending
 * chooser is tracked and a new request replaces the stored callback.
 */
package com.selsania.union.sdk.project_mm.customservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomServiceManager {
    private static final String TAG = "CustomServiceManager";
    private static CustomServiceHolder initializer;
    /**
     * Code the picker is started with; onActivityResult ignores any other code.
     */
    private static final int REQUEST_CODE = 7777;
    /**
     * Set by setup; startFileChooser dereferences it, so a chooser call before setup throws
     * NullPointerException.
     */
    private static Activity activity;
    private static ValueCallback<Uri> filePathCallback;
    private static ValueCallback<Uri[]> filePathCallbackArray;


    public CustomServiceManager() {
    }


    public static void setup(Activity activity, WebView mWebView, CustomServiceHolder customServiceHolder) {
        CustomServiceManager.activity = activity;
        initializer = customServiceHolder;
    }

    public static void openFileChooser(ValueCallback callback, String acceptType) {
        log("3.0+");
        filePathCallback = callback;
        startFileChooser();
    }

    public static void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        log("4.1");
        filePathCallback = callback;
        startFileChooser();
    }

    /**
     * Returning true tells the WebView the request is handled, so it waits for
     * filePathCallbackArray to be answered.
     */
    public static boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        log("5.0+");
        filePathCallbackArray = filePathCallback;
        startFileChooser();
        return true;
    }

    // 打开图片选择器，允许多选
    public static void startFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private static void log(String s) {
        Log.i("CustomService", s);
    }

    /**
     * 在onActivityResult()这里接收并处理选择结果
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        log(requestCode + "=====" + resultCode);
        // Results are ignored unless the code matches and a callback is pending, such as a second
        // result after the callback was already answered.
        if (requestCode == REQUEST_CODE && (filePathCallback != null || filePathCallbackArray != null)) {
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback is checked first; for the single-Uri form a cancelled pick yields
            // null.
            if (filePathCallbackArray != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                // Cleared after answering so each callback receives one value.
                filePathCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        log("onActivityResultAboveL");
        if (requestCode != REQUEST_CODE || filePathCallbackArray == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as ClipData: choosing three images gives three items and a
                // three-element array; a single pick without ClipData falls back to the data
                // string.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        log((results == null ? 0 : results.length) + "");
        // The callback is answered even on cancel, with null, and then cleared so it cannot be
        // reused.
        filePathCallbackArray.onReceiveValue(results);
        filePathCallbackArray = null;
    }


}
