package cn.elrefen.hnc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The start command: starts the app under Robolectric from its launcher, with the union server
 * stand-in on 127.0.0.1:18619 (the COF_URL of developer_config.properties), then reads typed lines:
 * {@code <id> <params>} calls HandlerMgr.doHandler and prints the reply; {@code page <json>} hands
 * the message to the top web page's MMJSInteractive.wakeUpNativeObject. The engine stand-in prints
 * every script (event) it is asked to evaluate. Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppConsole.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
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
        System.out.println("ready: type '<id> <params>', 'page <json>' or 'quit'");
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            if (line.trim().equals("quit")) {
                return;
            }
            String[] parts = line.trim().split(" ", 2);
            String params = parts.length > 1 ? parts[1] : "";
            if (parts[0].equals("page")) {
                WebPage page = PageManager.getTopPage();
                if (page == null) {
                    System.out.println("< no page is open");
                } else {
                    page.jsInterface.wakeUpNativeObject(params);
                }
            } else {
                System.out.println("< " + GameRun.call(parts[0], params));
            }
        }
    }
}
