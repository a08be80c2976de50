package cn.elrefen.hnc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.core.Pages;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command: starts the app under Robolectric from its launcher, with the union server
 * stand-in on 127.0.0.1:18619 (the COF_URL of developer_config.properties) and a device with
 * external storage, then reads typed lines: {@code <id> <params>} calls HandlerMgr.doHandler and
 * prints the reply; {@code page <json>} hands the message to the top web page's
 * MMJSInteractive.wakeUpNativeObject; {@code tap <text>} clicks the view with that text in the
 * dialog on top; {@code link <url>} is a link tapped on the top page. The engine stand-in prints
 * every script (event) it is asked to evaluate; the console prints what the player would see
 * (toasts, pages, dialogs, started activities) and, standing in for the pages' script, each call
 * the SDK makes into a page. Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppConsole.PageScript.class, AppConsole.ShownToast.class})
public class AppConsole {
    private static final Pattern CALLBACK = Pattern.compile("javascript:([\\w.$]+)\\('([A-Za-z0-9+/=]*)'\\)");

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The pages' script, as far as the console stands in for it: prints each call into a page. */
    @Implements(WebView.class)
    public static class PageScript extends ShadowWebView {
        String pageUrl;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            Matcher m = CALLBACK.matcher(url);
            if (m.matches()) {
                System.out.println("page answer " + m.group(1) + ": "
                        + new String(Base64.getDecoder().decode(m.group(2)), StandardCharsets.UTF_8));
            } else if (url.startsWith("javascript:")) {
                System.out.println("page call: " + url.substring("javascript:".length()));
            } else if (pageUrl != null) {
                System.out.println("page loads: " + url);
            } else {
                pageUrl = url;
            }
        }
    }

    @Implements(Toast.class)
    public static class ShownToast extends ShadowToast {
        @Implementation
        @Override
        protected void show() {
            super.show();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private final Set<Dialog> open = new LinkedHashSet<>();

    @Test
    public void run() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        GameRun.start(18619);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // end of input
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("ready: type '<id> <params>', 'page <json>', 'tap <text>', 'link <url>' or 'quit'");
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            watch();
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            if (line.trim().equals("quit")) {
                return;
            }
            String[] parts = line.trim().split(" ", 2);
            String params = parts.length > 1 ? parts[1] : "";
            WebPage page = PageManager.getTopPage();
            if (parts[0].equals("tap")) {
                tap(params);
            } else if (parts[0].equals("page") || parts[0].equals("link")) {
                if (page == null) {
                    System.out.println("< no page is open");
                } else if (parts[0].equals("page")) {
                    page.jsInterface.wakeUpNativeObject(params);
                } else {
                    WebView view = Pages.webView(page);
                    if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, params)) {
                        view.loadUrl(params);
                    }
                }
            } else {
                System.out.println("< " + GameRun.call(parts[0], params));
            }
        }
    }

    /** Prints the activities started, and the pages and dialogs opened or closed, since the last call. */
    private void watch() {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("activity: " + started.toUri(0));
        }
        for (Iterator<Dialog> it = open.iterator(); it.hasNext(); ) {
            Dialog dialog = it.next();
            if (!dialog.isShowing()) {
                it.remove();
                System.out.println(dialog instanceof WebPage
                        ? "page closed (" + PageManager.getPageCount() + " open)" : "dialog closed");
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && open.add(dialog)) {
                if (dialog instanceof WebPage) {
                    PageScript script = Shadow.extract(Pages.webView((WebPage) dialog));
                    System.out.println("page open: " + script.pageUrl + " (" + PageManager.getPageCount() + " open)");
                } else {
                    List<String> texts = new ArrayList<>();
                    texts(dialog.getWindow().getDecorView(), texts);
                    System.out.println("dialog: " + String.join(" | ", texts));
                }
            }
        }
    }

    private void tap(String text) {
        Dialog top = null;
        for (Dialog dialog : open) {
            top = dialog;
        }
        ArrayList<View> found = new ArrayList<>();
        if (top != null) {
            top.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        for (View hit : found) {
            if (hit instanceof TextView && hit.isShown() && text.equals(((TextView) hit).getText().toString())) {
                hit.performClick();
                return;
            }
        }
        System.out.println("< nothing to tap: " + text);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
