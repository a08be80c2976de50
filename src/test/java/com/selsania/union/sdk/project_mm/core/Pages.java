package com.selsania.union.sdk.project_mm.core;

import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Test support for the SDK's pages: the game logged in, the page on top, and messages as its script sends them. */
public final class Pages {
    private Pages() {
    }

    /** Starts the game and logs in from it. */
    public static GameRun loggedIn() {
        GameRun run = GameRun.started();
        GameRun.call("sdk.login.login", "");
        run.event("sdk.login.login.result");
        return run;
    }

    public static WebView webView(WebPage page) {
        return page.findViewById(ResourceUtils.getViewId("mm_web_content"));
    }

    /** The URL the page last loaded: its address, or the last javascript: answer. */
    public static String url(WebPage page) {
        return String.valueOf(shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** Waits until a page whose URL ends so is on top, and returns it. */
    public static WebPage top(String end) {
        GameRun.waitUntil(end, () -> PageManager.getTopPage() != null && url(PageManager.getTopPage()).endsWith(end));
        return PageManager.getTopPage();
    }

    /** Hands a message to the top page's bridge: {"type":type,"param":"<param>"}. */
    public static void send(int type, String param) throws Exception {
        PageManager.getTopPage().jsInterface.wakeUpNativeObject(
                new JSONObject().put("type", type).put("param", param).toString());
    }

    /** Waits for the SDK's javascript: call of the named callback on the page and returns its answer. */
    public static JSONObject answer(WebPage page, String callback) throws Exception {
        String call = "javascript:" + callback + "('";
        GameRun.waitUntil("answer to " + callback, () -> url(page).startsWith(call));
        String url = url(page);
        return new JSONObject(new String(Base64.decode(url.substring(call.length(), url.length() - 2), 0),
                StandardCharsets.UTF_8));
    }

    /** The user centre's link to another of its pages (100), as the page app sends it; waits for it. */
    public static WebPage openFromPage(String name) throws Exception {
        send(100, "{\"url\":\"index.html#/" + name + "\",\"webWidth\":634,\"webHeight\":520,\"bexternalWeb\":\"0\","
                + "\"nextParam\":\"{}\",\"titleBarStyle\":\"1\"}");
        return top("#/" + name);
    }
}
