package com.selsania.union.sdk.project_util.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

public class ClickGuard {
    /**
     * Calls closer together than this count as one click.
     */
    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * True when the previous accepted call was less than MIN_CLICK_INTERVAL ago. Only an accepted
     * call (one that returns false) restarts the interval.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 打开拨号界面，号码已填好，由用户拨出
     */
    public static void callPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
