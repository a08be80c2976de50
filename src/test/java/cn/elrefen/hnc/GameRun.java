package cn.elrefen.hnc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import cn.elrefen.hnc.handler.HandlerMgr;

import com.selsania.union.sdk.project_mm.view.SplashActivity;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.stub.UnionServer;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: starts the app under Robolectric from its launcher (SplashActivity, then the game
 * activity it starts by action), against the union server stand-in on 127.0.0.1, and reads the
 * events that reach the engine stand-in.
 */
public final class GameRun {
    private static final Pattern EVENT = Pattern.compile(
            "^if\\(window\\.BridgeMgrEventCallback\\)\\{window\\.BridgeMgrEventCallback\\('((?:[^'\\\\]|\\\\.)*)','((?:[^'\\\\]|\\\\.)*)'\\)\\}$",
            Pattern.DOTALL);

    public final UnionServer server;
    public final ActivityController<AppActivity> game;

    private GameRun(UnionServer server, ActivityController<AppActivity> game) {
        this.server = server;
        this.game = game;
    }

    private static UnionServer sharedServer;

    /**
     * Starts the union server stand-in on the given port (0: a free one; one server serves the whole
     * JVM, as the SDK keeps the address it learnt) and the app from its launcher.
     */
    public static GameRun start(int port) {
        if (sharedServer == null) {
            sharedServer = UnionServer.start(port);
        }
        ApplicationCache.getInstance().getmChannelConfig().put("COF_URL", sharedServer.getCofUrl());
        Cocos2dxJavascriptJavaBridge.clearScripts();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher starts the game activity", next);
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull("the manifest resolves " + next.getAction(), target);
        Intent intent = new Intent(next).setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return new GameRun(sharedServer, Robolectric.buildActivity(AppActivity.class, intent).setup());
    }

    /** Starts the app and waits for the SDK's init result. */
    public static GameRun started() {
        GameRun run = start(0);
        run.event("sdk.login.init.result");
        return run;
    }

    /**
     * Points the SDK's union API at a server of the test's own on 127.0.0.1 that answers every
     * request with this body and status 200; closing it stops the server and points the API back.
     */
    public static AutoCloseable answerEveryRequest(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        String[] known = Constants.cSdkPrefix;
        Constants.cSdkPrefix = new String[] {"http://127.0.0.1:" + server.getAddress().getPort() + "/"};
        return () -> {
            server.stop(0);
            Constants.cSdkPrefix = known;
        };
    }

    public AppActivity activity() {
        return game.get();
    }

    public static String call(String id, String params) {
        return HandlerMgr.doHandler(id, params);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** The payload of the first event of that name not yet taken; waits for it. */
    public String event(String name) {
        String[] found = new String[1];
        waitUntil("event " + name, () -> (found[0] = take(name)) != null);
        return found[0];
    }

    /** True when an event of that name has arrived and not been taken (it is not taken). */
    public boolean hasEvent(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(name) >= 0;
    }

    private final Set<Integer> taken = new HashSet<>();

    private String take(String name) {
        int i = find(name);
        if (i < 0) {
            return null;
        }
        taken.add(i);
        Matcher m = EVENT.matcher(Cocos2dxJavascriptJavaBridge.getScripts().get(i));
        m.matches();
        return unescape(m.group(2));
    }

    private int find(String name) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getScripts();
        for (int i = 0; i < scripts.size(); i++) {
            Matcher m = EVENT.matcher(scripts.get(i));
            if (!taken.contains(i) && m.matches() && unescape(m.group(1)).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                out.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
