/*
 * Covers the float menu shown after login, the shake detector, and the older float icon. The main
 * test sets the float location, logs in, finds the FloatMenu among the window manager shadow's
 * views, then checks its placement, the panel toggle, a tap outside, and the rows that open an SDK
 * page or WebCommonActivity. It then sets up that activity to check its WebView settings and its
 * certificate error dialog, and finally shows that a FloatMenuController replaces its earlier
 * menu. The row and floatMenus helpers search the menu panel and the window views.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.core.Pages;
import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_mm.view.WebCommonActivity;
import com.selsania.union.sdk.project_mm.web_ui.floatwindow.MMFloatView;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The float menu after login, at the place the game set; a tap outside closes it, and its rows open
 * an SDK page or, for an external item, WebCommonActivity. The menu is built once per process, so
 * one method covers it; the others cover the shake that shows it and the older float icon.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    /**
     * Finds the text view carrying the title and returns its parent, which is the clickable row;
     * if no view matches, get(0) throws.
     */
    private static View row(FloatMenu menu, String title) {
        ArrayList<View> found = new ArrayList<>();
        menu.menuPanel.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    @Test
    public void floatMenuShowsAtSetPlaceAndOpensItsItems() {
        GameRun run = GameRun.started();
        // Set before login so the menu is built at this place: the right side, a quarter of the
        // way down.
        GameRun.call("sdk.login.float.location", "RIGHT:0.25");
        GameRun.call("sdk.login.login", "");
        run.event("sdk.login.login.result");
        Activity game = ApplicationCache.getInstance().getmActivity();
        WindowManager windows = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        // A one-element array lets the lambda store the menu it finds.
        FloatMenu[] menu = new FloatMenu[1];
        GameRun.waitUntil("float menu", () -> {
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                // Keeps the last FloatMenu among the window views, or the one found earlier if
                // this view is another kind.
                menu[0] = view instanceof FloatMenu ? (FloatMenu) view : menu[0];
            }
            return menu[0] != null && menu[0].isMenuShown();
        });
        assertTrue(menu[0].alignedRight);
        // Aligned right, x equals the full display width.
        assertEquals(windows.getDefaultDisplay().getWidth(), menu[0].windowParams.x);
        // y is a quarter of the display height, matching the 0.25 given; a 1920-pixel-high display
        // gives 480.
        assertEquals(windows.getDefaultDisplay().getHeight() / 4, menu[0].windowParams.y);

        // Clicking the menu's first child opens its panel.
        menu[0].getChildAt(0).performClick();
        assertEquals(View.VISIBLE, menu[0].menuPanel.getVisibility());
        // a tap outside the open menu closes it
        ViewGroup root = (ViewGroup) game.getWindow().getDecorView();
        // Measures and lays out the decor view at its current size, so the touch below is
        // dispatched through views with real bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        long now = SystemClock.uptimeMillis();
        // A down and up pair at (5, 5), a point away from the menu.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the work the touch posted to the main looper before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu[0].menuPanel.getVisibility());
        // Reopens the panel, since the tap outside closed it, so its rows can be clicked.
        menu[0].getChildAt(0).performClick();
        row(menu[0], "账号").performClick();
        Pages.top("file:///android_asset/h5/index.html#/usercenter");
        // The row opened exactly one SDK page.
        assertEquals(1, PageManager.getPageCount());

        row(menu[0], "公告").performClick();
        // This row starts an activity instead of a page; the shadow hands back the intent it was
        // given.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        // The notice address is the cof URL with "cof.json" replaced by "notice?".
        assertTrue(url, url.startsWith(run.server.getCofUrl().replace("cof.json", "notice?")));
        assertTrue(url, url.contains("userId=" + ApplicationCache.getInstance().getUserId()));
        // the item's own query is kept, once
        assertEquals(url, 1, url.split("\\?", -1).length - 1);
        assertEquals(url, 1, url.split("lang=zh-CN", -1).length - 1);

        // the notice page takes no insecure content, and stops on a certificate that fails
        WebCommonActivity notice = Robolectric.buildActivity(WebCommonActivity.class, started).setup().get();
        // The WebView is looked up by the "jt_wv" id resolved in the notice activity.
        WebView view = notice.findViewById(ResourceUtils.getId(notice, "jt_wv"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // Builds a handler without calling its constructor, so the shadow can record cancel and
        // proceed calls.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("notice", "unknown", "", ""), url));
        // Clicking the dialog's positive button leads to cancel being called and proceed never
        // being called.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(shadowOf(handler).wasProceedCalled());

        // a new menu built on request takes the place of the one before it
        FloatMenuController controller = new FloatMenuController();
        // A baseline count, since the menu shown after login is already among the window views.
        int shown = floatMenus(windows);
        controller.createAndShow();
        // Two calls in a row add only one menu, so the second replaces the first.
        controller.createAndShow();
        assertEquals(shown + 1, floatMenus(windows));
        // Releases the controller's menu so it does not outlive the test.
        controller.release();
    }

    /**
     * Counts the FloatMenu views among the window manager shadow's views.
     */
    private static int floatMenus(WindowManager windows) {
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            count += view instanceof FloatMenu ? 1 : 0;
        }
        return count;
    }

    @Test
    public void shakeIsSeenAgainOnceAListenerIsSet() throws InterruptedException {
        // A bare activity: this test needs no game or login.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registers the accelerometer with the shadow manager so register() finds it.
        shadowOf(sensors).addSensor(accelerometer);
        ShakeDetector detector = new ShakeDetector(activity);
        detector.register();
        // One reading of 25, 0 and 9.8 on the three axes, sent twice below.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.8f}).build();
        // The first shake arrives while no listener is set.
        shadowOf(sensors).sendSensorEventToListeners(shake);
        // Advances only the looper's clock, not the wall clock, which is why the sleep below is
        // still needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the detector tests a reading a second after the last shake, by the wall clock
        Thread.sleep(1000);
        // A one-element array lets the listener lambda count calls.
        int[] seen = {0};
        detector.setShakeListener(() -> seen[0]++);
        shadowOf(sensors).sendSensorEventToListeners(shake);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the shake sent after the listener was set is counted.
        assertEquals(1, seen[0]);
    }

    @Test
    public void floatIconStartsWhereItWasLeft() {
        // A started game supplies the activity the icon attaches to.
        Activity game = GameRun.started().activity();
        MMFloatView icon = new MMFloatView(game);
        // layoutParams is static, so setting it here affects every MMFloatView instance.
        MMFloatView.layoutParams.x = 0;
        MMFloatView.layoutParams.y = 321;
        icon.destroy();
        // Runs work that destroy posted before the next icon is built.
        shadowOf(Looper.getMainLooper()).idle();
        // A new icon, destroyed at once, leaves the stored x and y unchanged.
        new MMFloatView(game).destroy();
        assertEquals(0, MMFloatView.layoutParams.x);
        assertEquals(321, MMFloatView.layoutParams.y);
    }
}
