/*
 * Runs a named page function in the interactive's WebView. The JSON is passed as Base64 text
 * inside a single-quoted argument so its own quotes cannot end the literal; null JSON sends an
 * empty argument.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import android.util.Base64;

import org.json.JSONObject;

class JsCallbackRunnable implements Runnable {
    final MMJSInteractive interactive;
    final JSONObject json;
    final String callbackName;

    JsCallbackRunnable(MMJSInteractive interactive, JSONObject json, String callbackName) {
        this.interactive = interactive;
        this.json = json;
        this.callbackName = callbackName;
    }

    public void run() {

        String param = "";
        if(json!=null){
            byte[] bytes = json.toString().getBytes();
            // Flag 0 is Base64.DEFAULT, which wraps long output into lines; the next step removes
            // those breaks.
            param = Base64.encodeToString(bytes, 0);
        }
        // strip line breaks and tabs from the Base64 payload
        param = param.replace("\n","").replace("\t","");

        String url = "javascript:" + callbackName + "('" + param + "')";
        interactive.mWebView.loadUrl(url);
    }
}
