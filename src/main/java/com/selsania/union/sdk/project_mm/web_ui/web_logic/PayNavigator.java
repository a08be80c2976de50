/*
 * Routes payment links met in a WebView to external wallet apps and reacts when they return.
 * handlePayUrl sorts each URL by prefix: result pages finish the pay flow, WeChat, Alipay and
 * other non-web schemes are launched with startActivityForResult under their own request codes,
 * and one cashier page opens in a separate pay view. onActivityResult matches those codes to query
 * order state, finish the flow, show a confirm dialog or call the PayActionListener given to
 * setPayCallback. All state is static and shared by every caller, and the launch paths write the
 * flags while holding the class lock.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.project_mm.core.dialog.DialogBuilder;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.toast.ToastUtil;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_account.AccountManager;

public class PayNavigator {
    // request codes for the launched payment apps
    public static int wapRequestCode = 19990;        // weixin://wap/ links
    public static int alipayRequestCode = 19991;     // Alipay links
    public static int wxDownloadRequestCode = 19902; // weixin://dl/ links
    public static int intentRequestCode = 19903;     // other app schemes

    /**
     * When true, handlePayUrl still marks awaitingReturn but skips the launch, returning false on
     * WeChat links and true on Alipay and other schemes.
     */
    public static boolean launchBlocked = false;        // skips launching the external app
    public static boolean awaitingReturn = false;       // set when an external app launch is attempted
    public static boolean payFailed = false;            // set when launching the external app fails, cleared by the next launch
    /**
     * Cut from an alipays: link whose launch failed, and reused when a later intent-scheme Alipay
     * launch fails; null until such a failure.
     */
    private static String alipayRouteToken = null;
    /**
     * One listener at a time: setPayCallback replaces it, and while it is null every notify method
     * does nothing.
     */
    private static PayActionListener payCallback;

    /**
     * awaitingReturn is static, so creating any instance clears it for all callers.
     */
    public PayNavigator() {
        awaitingReturn = false;
    }

    /**
     * Calls onPayDone; used after the Alipay app returns.
     */
    public static void notifyPayInProgress() {
        if (payCallback != null) {
            payCallback.onPayDone();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are never consulted. A WeChat wap return is handled before the
        // payFailed check, so it always asks for an order-state query with result 0 and finishes
        // the pay flow.
        if (requestCode == wapRequestCode) {
            AccountManager.getInstance().sendWebResult(Constants.ApiType.API_TYPE_QURRY_ORDER_STATE, 0, null, "");
            BackNavigator.finishPay();
            return;
        }
        // For the remaining codes, a return that follows a failed launch is ignored.
        if (payFailed) return;
        if (requestCode == wapRequestCode) {
            BackNavigator.finishPay();
            notifyPayFinished();
        } else if (requestCode == wxDownloadRequestCode) {
            BackNavigator.finishPay();
            // The dialog's button runs PaymentDoneListener, which calls notifyPayFinished and
            // closes the dialog.
            DialogBuilder.create(ApplicationCache.getInstance().getmActivity()).setMessage("支付页面正在跳转到微信!未支付完成请勿点击。").setButton("我已完成支付", new PaymentDoneListener()).show();
        } else if (requestCode == alipayRequestCode) {
            // Alipay return: asks for an order-state query, then calls onPayDone through
            // notifyPayInProgress.
            AccountManager.getInstance().sendWebResult(Constants.ApiType.API_TYPE_QURRY_ORDER_STATE, 0, null, "");
            notifyPayInProgress();
        } else if (requestCode == intentRequestCode) {
            // A return from any other scheme is reported as onPayError.
            notifyPayFailed();
        }
    }

    public static void setPayCallback(PayActionListener callback) {
        payCallback = callback;
    }

    /**
     * Clears payFailed, then opens the scheme through BackNavigator only when its lowercase form
     * contains alipay, weixin or wx. For example, a mqqwpa: link is ignored, while any text
     * holding wx passes.
     */
    public static void launchPayApp(String scheme, int requestCode) {
        payFailed = false;
        boolean isWalletUrl = scheme.toLowerCase().contains("alipay") ||
                scheme.toLowerCase().contains("weixin") ||
                scheme.toLowerCase().contains("wx");
        if (isWalletUrl) {
            BackNavigator.openPayUrl(scheme, requestCode);
        }
    }

    /**
     * requestCode is used only by the fallback and cashier-page views; each app launch uses its
     * own field code. Returns true for the two result pages and for blocked Alipay or other-scheme
     * launches, and false otherwise.
     */
    public static boolean handlePayUrl(Activity activity, String url, WebView webView, int requestCode) {
        LogUtils.i("pay url", url);
        // Success and fail result pages are treated alike: both only finish the pay flow.
        if (url.contains("/pay/result/success")) {
            BackNavigator.finishPay();
            return true;
        }
        if (url.contains("/pay/result/fail")) {
            BackNavigator.finishPay();
            return true;
        }
        if (url.startsWith("weixin://wap/")) {
            try {
                // The flag writes and the launch share the class lock. launchBlocked is read after
                // awaitingReturn is set, so a blocked call still looks like a launch in progress.
                synchronized (PayNavigator.class) {
                    awaitingReturn = true;
                    payFailed = false;
                    if (launchBlocked) return false;
                    // Replaces the payment page with a static instructions page that stays behind
                    // the wallet app.
                    webView.loadData(
                            "<!DOCTYPE html>\n" +
                                    "<html lang=\"en\">\n\n" +
                                    "<head>\n    <meta charset=\"UTF-8\">\n" +
                                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                                    "    <title>微信支付</title>\n    <style>\n" +
                                    "        h3 {\n            text-align: center;\n            color: #333333;\n            font-size: 22px;\n            padding-top: 20px;\n        }\n        \n" +
                                    "        .box {\n            /* background-color: aqua; */\n            /* padding-left: 23%; */\n        }\n        \n" +
                                    "        p {\n            font-size: 16px;\n            /* text-align: center; */\n            color: #a8a8a8;\n            line-height: 50px;\n            text-align: center;\n        }\n        \n" +
                                    "        body {\n            background-color: #f0f0f0;\n        }\n        \n" +
                                    "        .box2 {\n            background-color: #ffffff;\n            width: 70%;\n            padding-bottom: 30%;\n            margin: 0 auto;\n        }\n" +
                                    "    </style>\n</head>\n\n<body>\n    <div class=\"box2\">\n" +
                                    "        <h3>请使用微信进行付款</h3><br>\n" +
                                    "        <div class=\"box\">\n" +
                                    "            <p>1.如果你未安装微信，请先到微信官方下载微信App并安装;</p>\n\n        </div>\n" +
                                    "        <div>\n            <p>2.如果你已经完成付款，请返回到游戏内查看支付结果；</p>\n        </div>\n" +
                                    "    </div>\n</body>\n\n</html>",
                            "text/html", "utf-8");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // An exception here, such as no app handling the link, is caught below:
                    // payFailed is set, the loading view is closed and a toast is shown.
                    activity.startActivityForResult(intent, wapRequestCode);
                }
            } catch (Exception e) {
                payFailed = true;
                BackNavigator.dismissLoading();
                ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), "未安装微信请下载微信");
            }
            return false;
        } else if (url.startsWith("weixin://dl/")) {
            try {
                synchronized (PayNavigator.class) {
                    awaitingReturn = true;
                    payFailed = false;
                    if (launchBlocked) return false;
                    webView.loadData("", "text/html", "utf-8");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivityForResult(intent, wxDownloadRequestCode);
                }
            } catch (Exception e) {
                payFailed = true;
                BackNavigator.dismissLoading();
                ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), "未安装微信请下载微信");
            }
            return false;
        } else if (url.contains("alipays://platformapi")) {
            try {
                synchronized (PayNavigator.class) {
                    awaitingReturn = true;
                    payFailed = false;
                    if (launchBlocked) return true;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    activity.startActivityForResult(intent, alipayRequestCode);
                }
            } catch (Exception e) {
                payFailed = true;
                BackNavigator.dismissLoading();
                try {
                    if (url.startsWith("alipays:")) {
                        // The 11 skips past the token%3D%22 marker itself. For a link holding
                        // token%3D%22abc%22%26is_h5, start points at a and end at the following
                        // %22, giving abc. If the end marker is missing, end is -1, substring
                        // throws and the not-installed toast is shown.
                        int start = url.indexOf("token%3D%22") + 11;
                        int end = url.indexOf("%22%26is_h5");
                        alipayRouteToken = url.substring(start, end);
                        BackNavigator.openPayUrlWithExtra("https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + alipayRouteToken, "", requestCode);
                    } else if (url.startsWith("intent://platformapi/startapp")) {
                        // Reuses the token saved by an earlier alipays: failure.
                        BackNavigator.openPayUrl("https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + alipayRouteToken, requestCode);
                    }
                } catch (Exception e2) {
                    ToastUtil.showShort(activity, "未安装支付宝,无法支付");
                    BackNavigator.dismissLoading();
                }
            }
            return false;
        } else if (url.startsWith("https://") || url.startsWith("http://")) {
            if (url.startsWith("https://mcashier.95516.com/mobile/zh_CN/index.action")) {
                BackNavigator.dismissLoading();
                BackNavigator.openPayUrlWithExtra(url, "", requestCode);
                return false;
            }
            return false;
        } else {
            try {
                synchronized (PayNavigator.class) {
                    // Any other scheme is launched under intentRequestCode. A failure here only
                    // logs and hides the loading view, leaving payFailed false.
                    awaitingReturn = true;
                    payFailed = false;
                    if (launchBlocked) return true;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    activity.startActivityForResult(intent, intentRequestCode);
                    return false;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                BackNavigator.dismissLoading();
                return false;
            }
        }
    }

    private static void retryNotify() {
        notifyPayInProgress();
    }

    /**
     * Calls onPayPending; PaymentDoneListener reaches the listener through this method.
     */
    public static void notifyPayFinished() {
        if (payCallback != null) {
            payCallback.onPayPending();
        }
    }

    /**
     * Calls onPayError; reached when an other-scheme launch returns.
     */
    public static void notifyPayFailed() {
        if (payCallback != null) {
            payCallback.onPayError();
        }
    }
}
