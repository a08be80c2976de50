/*
 * Single entry point that starts the ad mediation SDK and its reward ad manager, and tears the
 * manager down again.
 */
package cn.elrefen.hnc.gromore;

import cn.elrefen.hnc.handler.Handler;

import com.bytedance.msdk.api.TTMediationAdSdk;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GromoreSdk implements Handler {
    private static final String Gromore_Test = "gromore.test";
    private static GromoreSdk ins;

    public static GromoreSdk getInstance() {
        if (ins == null) {
            ins = new GromoreSdk();
        }
        return ins;
    }

    @Override
    public String doEvent(String data, String eventName) {
        // Every event returns an empty string, and gromore.test is the only name recognised.
        switch (eventName) {
            case Gromore_Test:
                doTest();
                break;
        }

        return "";
    }

    /**
     * Order matters: permissions are requested first, then the SDK is initialised through the
     * holder, and only then does the reward manager register its ad events. This keeps script
     * calls from reaching the manager before the SDK is set up.
     */
    public void initSdk() {
        TTMediationAdSdk.requestPermissionIfNecessary(Cocos2dxHelper.getActivity());
        // init sdk
        TTAdManagerHolder.init(Cocos2dxHelper.getActivity());

        // reward ad mgr
        RewardAdMgr.getInstance().init();
    }

    public void onDestroy() {
        RewardAdMgr.getInstance().onDestroy();
    }

    private void doTest() {

    }
}
