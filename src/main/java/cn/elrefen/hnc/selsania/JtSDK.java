/*
 * Starts the SDKAPI singleton with the current Cocos2d-x activity and two null arguments.
 */
package cn.elrefen.hnc.selsania;

import com.selsania.union.sdk.api.SDKAPI;

import org.cocos2dx.lib.Cocos2dxHelper;

public class JtSDK {
    /**
     * 初始化
     */
    public static void init() {
        SDKAPI.getmInstence().init(Cocos2dxHelper.getActivity(), null, null);
    }
}
