/*
 * Bridges login-related request ids to the SDKAPI singleton. init clears the init flag, installs
 * one global SDK listener, then registers this object for eleven ids. The listener turns SDK
 * results into LoginAPI notifications and keeps the isInit and isBindPhone flags and AppInfo up to
 * date. doEvent answers the query ids synchronously from those flags or the SDK, while most action
 * ids post an SDK call to the Android UI thread and return an empty string at once, with results
 * the SDK reports coming back through the listener.
 */
package cn.elrefen.hnc.selsania;

import cn.elrefen.hnc.app.AppInfo;
import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;
import cn.elrefen.hnc.lg.LoginAPI;

import com.selsania.union.sdk.api.SDKAPI;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.service_manager.ApiCallType;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆相关
 */
public class SDKLogin implements Handler {

    /**
     * Volatile so that the double-checked creation in getInstance is seen fully built by other
     * threads.
     */
    private static volatile SDKLogin instance = null;
    /**
     * Both flags are written from the SDK callback and read by the query ids in doEvent; init
     * clears isInit again.
     */
    private boolean isInit = false;
    /**
     * Becomes true when a login returns a non-empty phoneNo or a bind succeeds, and false when a
     * later login returns an empty phoneNo; logout leaves it unchanged.
     */
    private boolean isBindPhone = false;

    public static SDKLogin getInstance() {
        if (null == instance) {
            synchronized (SDKLogin.class) {
                if (null == instance) {
                    instance = new SDKLogin();
                }
            }
        }
        return instance;
    }

    /**
     * Every id registered here has a matching case in doEvent; registering again only replaces the
     * same map entries, so a repeated init adds no duplicates.
     */
    private void initEvent() {
        HandlerMgr agent = HandlerMgr.getInstance();
        agent.register("sdk.login.isInit", this);
        agent.register("sdk.login.login", this);
        agent.register("sdk.login.phone.bind", this);
        agent.register("sdk.login.isBindPhone", this);
        agent.register("sdk.login.logout", this);
        agent.register("sdk.login.exit", this);
        agent.register("sdk.login.user.center", this);
        agent.register("sdk.login.server.center", this);
        agent.register("sdk.login.birthday", this);
        agent.register("sdk.login.real.name", this);
        agent.register("sdk.login.float.location", this);
    }

    private void initSDK() {
        // One listener serves every SDK result, dispatched on the call type code; codes without a
        // case are ignored.
        SDKAPI.getmInstence().setGlobalCallBackLister((code, success, data, errorCode, errorMsg) -> {
            switch (code) {
                // 初始化
                case ApiCallType.API_CALL_TYPE_INIT: {
                    // A failed init leaves the flag false, but the channel id and APK URL are
                    // still stored in AppInfo before LoginAPI is told, so they are set by the time
                    // the result is forwarded.
                    isInit = success;
                    AppInfo.getInstance().setAppSDKChannel(SDKAPI.getmInstence().getChannelId());
                    AppInfo.getInstance().setAppUrl(SDKAPI.getmInstence().getApkUrl());
                    LoginAPI.getInstance().sendInit(success);
                }
                break;

                // 实名认证
                case ApiCallType.API_CALL_TYPE_AUTH_REALNAME: {
                    // The birthday is read from the SDK at callback time and sent whether or not
                    // authentication succeeded.
                    LoginAPI.getInstance().sendRealName(success, SDKAPI.getmInstence().getBirthday());
                }
                break;

                // 登录
                case ApiCallType.API_CALL_TYPE_LOGIN: {
                    if (success) {
                        try {
                            // getString throws if any of the five keys is missing; the exception
                            // is then posted, LoginAPI hears nothing, and isBindPhone keeps its
                            // old value.
                            JSONObject obj = new JSONObject(data);
                            final String userID = obj.getString("userId");
                            final String userAuth = obj.getString("sign");
                            final String nickName = obj.getString("nickName");
                            final String portrait = obj.getString("headImgUrl");
                            final String phoneNo = obj.getString("phoneNo");
                            // An empty phoneNo means no phone is bound, e.g. phoneNo "" gives
                            // false.
                            isBindPhone = !phoneNo.isEmpty();
                            // The whole parsed object is passed along with the four extracted
                            // fields.
                            LoginAPI.getInstance().sendLoginSuccess(userID, userAuth, nickName, portrait, obj);
                        } catch (JSONException e) {
                            HandlerMgr.getInstance().postException(e);
                        }
                    } else {
                        LoginAPI.getInstance().sendLoginFail(errorCode, errorMsg);
                    }
                }
                break;

                // 登出
                case ApiCallType.API_CALL_TYPE_LOGOUT: {
                    LoginAPI.getInstance().sendLogout(success);
                }
                break;

                // 退出
                case ApiCallType.API_CALL_TYPE_EXIT: {
                    LoginAPI.getInstance().sendExit(success);
                }
                break;

                // 绑定手机
                case ApiCallType.API_CALL_TYPE_BIND_PHONT: {
                    // A failed bind keeps the previous flag, yet the result is still forwarded.
                    if (success) {
                        isBindPhone = true;
                    }
                    LoginAPI.getInstance().sendBindPhone(success);
                }
                break;

                default:
                    break;
            }
        });
    }

    private void log(String msg) {
        HandlerMgr.getInstance().log("LoginAgent", msg);
    }

    @Override
    public String doEvent(String params, String id) {
        String ret = "";
        switch (id) {
            case "sdk.login.phone.bind": {
                // SDK pages are opened from the activity, so the call is posted with runOnUiThread
                // and doEvent returns before the page appears.
                Cocos2dxHelper.getActivity().runOnUiThread(() -> SDKAPI.getmInstence().showBindPage(Cocos2dxHelper.getActivity()));
            }
            break;

            case "sdk.login.isBindPhone": {
                // Answers from the cached flag rather than asking the SDK.
                ret = LoginAPI.getInstance().getBindPhoneInfo(isBindPhone);
            }
            break;

            case "sdk.login.birthday": {
                ret = SDKAPI.getmInstence().getBirthday();
            }
            break;

            case "sdk.login.logout": {
                Cocos2dxHelper.getActivity().runOnUiThread(() -> SDKAPI.getmInstence().logout(Cocos2dxHelper.getActivity(), null));
            }
            break;

            case "sdk.login.login": {
                Cocos2dxHelper.getActivity().runOnUiThread(() -> SDKAPI.getmInstence().login(Cocos2dxHelper.getActivity(), null));
            }
            break;

            case "sdk.login.real.name": {
                Cocos2dxHelper.getActivity().runOnUiThread(() -> {
                    try {
                        // Parsing happens inside the posted runnable, so bad JSON is reported from
                        // the UI thread and no page opens; a missing force key counts as false,
                        // e.g. {"force":true} opens the forced flow and {} the normal
                        // registration.
                        JSONObject obj = new JSONObject(params);
                        boolean isForced = obj.optBoolean("force", false);
                        if (isForced) {
                            SDKAPI.getmInstence().forceRealNameAuth(Cocos2dxHelper.getActivity());
                        } else {
                            SDKAPI.getmInstence().realNameRegister(Cocos2dxHelper.getActivity());
                        }
                    } catch (JSONException e) {
                        HandlerMgr.getInstance().postException(e);
                    }
                });
            }
            break;

            case "sdk.login.exit": {
                Cocos2dxHelper.getActivity().runOnUiThread(() -> SDKAPI.getmInstence().exit(Cocos2dxHelper.getActivity(), null));
            }
            break;

            case "sdk.login.isInit": {
                ret = LoginAPI.getInstance().getInitInfo(isInit);
            }
            break;

            case "sdk.login.server.center": {
                Cocos2dxHelper.getActivity().runOnUiThread(() -> SDKAPI.getmInstence().showService(Cocos2dxHelper.getActivity()));
            }
            break;

            case "sdk.login.user.center": {
                Cocos2dxHelper.getActivity().runOnUiThread(() -> SDKAPI.getmInstence().showUserCenter(Cocos2dxHelper.getActivity()));
            }
            break;

            case "sdk.login.float.location": {
                // params is NAME or NAME:value, e.g. "RIGHT:0.25"; String.split drops trailing
                // empty strings, so "RIGHT:" yields one element and the default value is used.
                String[] splits = params.split(":");
                int type = -1;
                // First maps the name to an intermediate code; an unknown name stays -1.
                switch (splits[0]) {
                    case "TOP_LEFT":
                        type = 0;
                        break;
                    case "TOP_RIGHT":
                        type = 1;
                        break;
                    case "CENTER_LEFT":
                        type = 3;
                        break;
                    case "CENTER_RIGHT":
                        type = 2;
                        break;
                    case "BOTTOM_LEFT":
                        type = 5;
                        break;
                    case "BOTTOM_RIGHT":
                        type = 4;
                        break;
                    case "TOPCENTERALIGN_LEFT":
                        type = 6;
                        break;
                    case "TOPCENTERALIGN_RIGHT":
                        type = 7;
                        break;
                    case "LEFT":
                        type = 8;
                        break;
                    case "RIGHT":
                        type = 9;
                        break;
                    default: {
                    }
                    break;
                }
                // 悬浮窗位置，未匹配时为 8
                int floatLocation = Constants.FloatLocation.LOCATION_CENTER_LEFT;
                // Then maps the code to an SDK constant. Code 3 (CENTER_LEFT) and -1 have no case,
                // so both keep the initial LOCATION_CENTER_LEFT; e.g. "CENTER_RIGHT" gives 2, then
                // LOCATION_CENTER_RIGHT.
                switch (type) {
                    case 8:
                        floatLocation = Constants.FloatLocation.LOCATION_LEFT;
                        break;
                    case 9:
                        floatLocation = Constants.FloatLocation.LOCATION_RIGHT;
                        break;
                    case 6:
                        floatLocation = Constants.FloatLocation.LOCATION_TOP_CENTER_ALIGN_LEFT;
                        break;
                    case 0:
                        floatLocation = Constants.FloatLocation.LOCATION_TOP_LEFT;
                        break;
                    case 5:
                        floatLocation = Constants.FloatLocation.LOCATION_BOTTOM_LEFT;
                        break;
                    case 4:
                        floatLocation = Constants.FloatLocation.LOCATION_BOTTOM_RIGHT;
                        break;
                    case 7:
                        floatLocation = Constants.FloatLocation.LOCATION_TOP_CENTER_ALIGN_RIGHT;
                        break;
                    case 1:
                        floatLocation = Constants.FloatLocation.LOCATION_TOP_RIGHT;
                        break;
                    case 2:
                        floatLocation = Constants.FloatLocation.LOCATION_CENTER_RIGHT;
                        break;
                    default: {
                    }
                    break;
                }
                // Only LEFT and RIGHT pass the extra value, named height, which defaults to 0.5;
                // "RIGHT:abc" posts the parse error and still uses 0.5.
                if (floatLocation == Constants.FloatLocation.LOCATION_LEFT || floatLocation == Constants.FloatLocation.LOCATION_RIGHT) {
                    float height = 0.5f;
                    if (splits.length > 1 && !splits[1].isEmpty()) {
                        try {
                            height = Float.parseFloat(splits[1]);
                        } catch (Throwable e) {
                            HandlerMgr.getInstance().postException(e);
                        }
                    }
                    SDKAPI.getmInstence().setFloatDefaultLocation(floatLocation, height);
                } else {
                    SDKAPI.getmInstence().setFloatDefaultLocation(floatLocation);
                }
            }
            break;

            default:
                break;
        }
        return ret;
    }

    public void init() {
        // a new activity starts the SDK again: not initialized until its init result arrives
        isInit = false;
        // Listener first and registration second, so the ids become routable only after SDK
        // results have somewhere to go.
        initSDK();
        initEvent();
    }
}
