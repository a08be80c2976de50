/*
 * Initialises the ad mediation SDK at most once per process, building its config from the app id
 * in BuildConfig and the device's Android id.
 */
package cn.elrefen.hnc.gromore;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class TTAdManagerHolder {

    /**
     * Set only after initialize returns, so later init calls do nothing, even with another
     * context. If initialize throws, the flag stays false and the next call tries again.
     */
    private static boolean sInit;

    /**
     * The context is used only to read the Android id for the publisher device id.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(BuildConfig.ADAppId)
                .appName("我要回农村测试")
                .openAdnTest(false)
                .isPanglePaid(false)
                //使用TextureView控件播放视频,默认为SurfaceView
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPublisherDid(getAndroidId(context))
                .setPangleDirectDownloadNetworkType(4, 3)
                .needPangleClearTaskReset()
                //debug下打开sdk debug log,会有log打印，便于排查问题
                .openDebugLog(BuildConfig.DEBUG)
                .build();
    }

    private static void doInit(Context context) {
        if (!sInit) {
            TTAdConfig config = buildConfig(context);
            TTMediationAdSdk.initialize(context, config);
            sInit = true;
        }
    }

    public static void init(Context context) {
        doInit(context);
    }

    public static void initUnitySdkBanner(Activity activity) {
        TTMediationAdSdk.initUnityForBanner(activity);
    }

    /**
     * Returns null when the settings lookup throws, after printing the stack trace. buildConfig
     * passes the result on as the publisher device id either way.
     */
    public static String getAndroidId(Context context) {
        String android_id = null;
        try {
            android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return android_id;
    }
}
