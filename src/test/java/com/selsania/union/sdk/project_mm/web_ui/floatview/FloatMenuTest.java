package com.selsania.union.sdk.project_mm.web_ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.core.Pages;
import com.selsania.union.sdk.project_mm.view.WebCommonActivity;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;

/**
 * The float menu after login, at the place the game set; its rows open an SDK page or, for an
 * external item, WebCommonActivity. One method: the menu is built once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    private static View row(FloatMenu menu, String title) {
        ArrayList<View> found = new ArrayList<>();
        menu.menuPanel.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    @Test
    public void floatMenuShowsAtSetPlaceAndOpensItsItems() {
        GameRun run = GameRun.started();
        GameRun.call("sdk.login.float.location", "RIGHT:0.25");
        GameRun.call("sdk.login.login", "");
        run.event("sdk.login.login.result");
        Activity game = ApplicationCache.getInstance().getmActivity();
        WindowManager windows = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        FloatMenu[] menu = new FloatMenu[1];
        GameRun.waitUntil("float menu", () -> {
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                menu[0] = view instanceof FloatMenu ? (FloatMenu) view : menu[0];
            }
            return menu[0] != null && menu[0].isMenuShown();
        });
        assertTrue(menu[0].alignedRight);
        assertEquals(windows.getDefaultDisplay().getWidth(), menu[0].windowParams.x);
        assertEquals(windows.getDefaultDisplay().getHeight() / 4, menu[0].windowParams.y);

        menu[0].getChildAt(0).performClick();
        assertEquals(View.VISIBLE, menu[0].menuPanel.getVisibility());
        row(menu[0], "账号").performClick();
        Pages.top("file:///android_asset/h5/index.html#/usercenter");
        assertEquals(1, PageManager.getPageCount());

        row(menu[0], "公告").performClick();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        assertTrue(url, url.startsWith(run.server.getCofUrl().replace("cof.json", "notice?")));
        assertTrue(url, url.contains("userId=" + ApplicationCache.getInstance().getUserId()));
    }
}
