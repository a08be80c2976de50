/*
 * Handles QQ links met in the payment WebView. openQqUrl launches mqqwpa: links in the installed
 * QQ app under qqRequestCode, and onActivityResult hides the loading view when that launch comes
 * back. handleQqUrl opens wpa.b.qq links in a separate pay page of WebPage.TYPE_500, and
 * isQqInstalled scans the installed packages.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;
import com.selsania.union.sdk.project_util.utils.toast.ToastUtil;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import java.util.HashMap;
import java.util.List;

public class QqPayHelper {
    public static int qqRequestCode = 19994;
    public static final String notInstalledMessage = "您未安装QQ，请安装后再试！";

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored here.
        if (requestCode == qqRequestCode) {
            BackNavigator.dismissLoading();
        }
    }

    public static void handleQqUrl(String url) {
        if (url.contains("wpa.b.qq")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("msg", "正在启用QQ中");
            params.put("payWebType", "500");
            BackNavigator.openPayUrl(url, WebPage.TYPE_500);
        }
    }

    /**
     * Returns true only when the launch started. False means the link is not mqqwpa:, QQ is not
     * installed, or starting the activity threw; in the last case a toast is also shown.
     */
    public static boolean openQqUrl(Activity activity, String url, WebView webView) {
        if (!url.startsWith("mqqwpa:")) {
            return false;
        }
        if (!isQqInstalled(activity)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivityForResult(intent, qqRequestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), notInstalledMessage);
            return false;
        }
    }

    //检测QQ是否有安装
    public static boolean isQqInstalled(Context context) {
        // Each installed package name is compared exactly with QQ's package name, and a null list
        // counts as not installed.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
