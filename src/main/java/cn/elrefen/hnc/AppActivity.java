/*
 * Runs the game's single Activity. On creation it wires up the engine helper, crash reporting, app
 * metadata and each bridge module in a fixed order, and it starts the union SDK last. Every later
 * lifecycle callback is forwarded to the SDKAPI singleton after the framework's own handling, so
 * the SDK sees the same state changes as the Activity.
 */
package cn.elrefen.hnc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.elrefen.hnc.app.AppInfo;
import cn.elrefen.hnc.bugly.BuglyAgent;
import cn.elrefen.hnc.gromore.GromoreSdk;
import cn.elrefen.hnc.handler.HandlerMgr;
import cn.elrefen.hnc.jpush.JPushSdk;
import cn.elrefen.hnc.jshare.JShare;
import cn.elrefen.hnc.qq.QQGroup;
import cn.elrefen.hnc.selsania.JtSDK;
import cn.elrefen.hnc.selsania.SDKLogin;
import cn.elrefen.hnc.selsania.SDKPay;
import cn.elrefen.hnc.selsania.SDKReport;
import cn.elrefen.hnc.server.ServerIdx;
import cn.elrefen.hnc.util.Utils;

import com.selsania.union.sdk.api.SDKAPI;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The game activity: hands itself to the engine, then starts the bridge parts in the order their
 * comments require, and forwards its lifecycle to the union SDK.
 */
public class AppActivity extends Activity {
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        // Bugly first: HandlerMgr drops logs and exceptions until its sinks are set.
        BuglyAgent.initSDK(this, BUGLY_APP_ID);
        // Reads this app's own version and label into AppInfo. The version code is passed as a
        // string, and the two middle arguments are fixed values.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // FLAG_DEBUGGABLE is one bit of the flags mask. A debuggable build sets it, so the AND
            // is non-zero and debug becomes true; a build without it gives zero and false.
            boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            AppInfo.getInstance().init(info.versionName, String.valueOf(info.versionCode), "", debug, 100,
                    getPackageName(), getApplicationInfo().loadLabel(getPackageManager()).toString());
        } catch (PackageManager.NameNotFoundException e) {
            // If looking up the app's own package throws, the exception goes to HandlerMgr, which
            // is already wired to Bugly above. AppInfo.init is then skipped, while the rest of
            // onCreate still runs.
            HandlerMgr.getInstance().postException(e);
        }
        Utils.getInstance().init();
        QQGroup.init();
        ServerIdx.init(this);
        JShare.getInstance().init(this);
        JPushSdk.initSdk();
        GromoreSdk.getInstance().initSdk();
        // SDKLogin sets the global listener, which must be in place before JtSDK starts the SDK.
        SDKLogin.getInstance().init();
        SDKPay.getInstance().init();
        SDKReport.getInstance().init();
        JtSDK.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then calls the SDKAPI method of the same
        // name with this Activity, which keeps the SDK in step with the framework.
        SDKAPI.getmInstence().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKAPI.getmInstence().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAPI.getmInstence().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAPI.getmInstence().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKAPI.getmInstence().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAPI.getmInstence().onDestroy(this);
        // Gromore is released only after the union SDK has been told of the destroy.
        GromoreSdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKAPI.getmInstence().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKAPI.getmInstence().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission and configuration results go to the SDK without the Activity, matching the
        // SDKAPI signatures used here.
        SDKAPI.getmInstence().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAPI.getmInstence().onConfigurationChanged(newConfig);
    }
}
