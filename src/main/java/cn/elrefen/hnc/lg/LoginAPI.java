/*
 * Turns login-flow outcomes (login, account switch, visitor bind, phone bind, real-name check,
 * exit, logout, init) into JSON strings and hands each one to HandlerMgr's sendEvent under a fixed
 * event name. Any JSONException goes to HandlerMgr's postException and is not rethrown. The class
 * is a lazily created singleton reached through getInstance. Success and failure calls for login,
 * switch and visitor bind emit the same event name and differ only in the payload's "result"
 * field. The one piece of mutable state, isInit, is written by sendInit.
 */
package cn.elrefen.hnc.lg;

import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginAPI 登录相关接口
 */
public class LoginAPI {

    /**
     * Each constant ending in ".result" is the event name that one or more of the send methods
     * below emit; listeners tell outcomes apart by this name.
     */
    public static final String SDK_LOGIN_INIT_RESULT = "sdk.login.init.result";

    public static final String SDK_LOGIN_LOGIN = "sdk.login.login";

    public static final String SDK_LOGIN_LOGIN_RESULT = "sdk.login.login.result";

    public static final String SDK_LOGIN_SWITCH = "sdk.login.switch";

    public static final String SDK_LOGIN_SWITCH_RESULT = "sdk.login.switch.result";

    public static final String SDK_LOGIN_VISITOR_BIND = "sdk.login.visitorBind";

    public static final String SDK_LOGIN_VISITOR_BIND_RESULT = "sdk.login.visitorBind.result";

    public static final String SDK_LOGIN_PHONE_BIND = "sdk.login.phone.bind";

    public static final String SDK_LOGIN_PHONE_BIND_RESULT = "sdk.login.phone.bind.result";

    public static final String SDK_LOGIN_REAL_NAME = "sdk.login.real.name";

    public static final String SDK_LOGIN_REAL_NAME_RESULT = "sdk.login.real.name.result";

    public static final String SDK_LOGIN_FLOAT_LOCATION = "sdk.login.float.location";

    public static final String SDK_LOGIN_USER_CENTER = "sdk.login.user.center";

    public static final String SDK_LOGIN_IS_INIT = "sdk.login.isInit";

    public static final String SDK_LOGIN_IS_VISITOR = "sdk.login.isVisitor";

    public static final String SDK_LOGIN_IS_BIND_PHONE = "sdk.login.isBindPhone";

    public static final String SDK_LOGIN_SERVER_CENTER = "sdk.login.server.center";

    public static final String SDK_LOGIN_BIRTHDAY = "sdk.login.birthday";

    public static final String SDK_LOGIN_EXIT = "sdk.login.exit";

    public static final String SDK_LOGIN_EXIT_RESULT = "sdk.login.exit.result";

    public static final String SDK_LOGIN_LOGOUT = "sdk.login.logout";

    public static final String SDK_LOGIN_LOGOUT_RESULT = "sdk.login.logout.result";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private volatile static LoginAPI instance;

    protected Handler handler;

    /**
     * Boxed flag, false until sendInit stores the reported outcome.
     */
    protected Boolean isInit = false;

    private LoginAPI(){}

    /**
     * The outer check skips locking once the instance exists. The inner check, under the class
     * lock, keeps two threads that both saw null from creating two instances.
     */
    public static LoginAPI getInstance(){
        if(instance == null){
            synchronized (LoginAPI.class){
                if(instance == null){
                    instance = new LoginAPI();
                }
            }
        }
        return instance;
    }

    /**
     * Produces a payload such as {"result":false,"code":1001,"msg":"cancel"} for code 1001 and msg
     * "cancel". If building fails it returns "", so callers still send the event, just with empty
     * data.
     */
    private String getLoginFailInfo(final int code, final String msg) {
        String returnVal = "";
        JSONObject json = new JSONObject();
        try {
            json.put("result", false);
            json.put("code", code);
            json.put("msg", msg);
            returnVal = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        }
        return returnVal;
    }

    /**
     * User fields are nested under "user" next to "result":true. With org.json, putting a null
     * value removes the key, so a null nickname or avatar is simply absent from the payload rather
     * than sent as null.
     */
    private String getLoginInfo(final String openId, final String autoLoginToken, final String nickname, final String avatar, final JSONObject raw) {
        JSONObject user = new JSONObject();
        JSONObject json = new JSONObject();
        String returnVal = "";
        try {
            user.put("open_id", openId);
            user.put("auto_login_token", autoLoginToken);
            user.put("nickname", nickname);
            user.put("avatar", avatar);
            user.put("raw", raw);
            json.put("result", true);
            json.put("user", user);
            returnVal = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        }
        return returnVal;
    }


    /**
     * Single funnel for every outgoing event in this class, so all results pass through HandlerMgr
     * the same way.
     */
    private void sendEvent(final String event, final String data) {
        HandlerMgr.getInstance().sendEvent(event, data);
    }

    /**
     * Builds a payload string for the caller instead of sending it; true gives {"bind":true}, and
     * a JSON failure gives "".
     */
    public String getBindPhoneInfo(final boolean ret) {
        String returnVal = "";
        try {
            JSONObject json = new JSONObject();
            json.put("bind", ret);
            returnVal = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        }
        return returnVal;
    }

    /**
     * Same pattern as getBindPhoneInfo but keyed "init", e.g. {"init":false}.
     */
    public String getInitInfo(final boolean ret) {
        String returnVal = "";
        try {
            JSONObject json = new JSONObject();
            json.put("init", ret);
            returnVal = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        }
        return returnVal;
    }

    /**
     * Same pattern keyed "visitor", e.g. {"visitor":true}.
     */
    public String getVisitorInfo(final boolean ret) {
        String returnVal = "";
        try {
            JSONObject json = new JSONObject();
            json.put("visitor", ret);
            returnVal = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        }
        return returnVal;
    }

    public void init(){

    }

    /**
     * Sends {"ret":true} or {"ret":false}. Because the send sits in finally, the event is emitted
     * whether or not JSON building succeeded.
     */
    public void sendBindPhone(final boolean ret) {
        JSONObject json = new JSONObject();
        String data = "";
        try {
            json.put("ret", ret);
            data = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        } finally {
            // sends an empty payload when building the JSON failed
            sendEvent(SDK_LOGIN_PHONE_BIND_RESULT, data);
        }
    }

    /**
     * Same shape and finally-based guarantee as sendBindPhone, on the exit result event.
     */
    public void sendExit(final boolean ret) {
        JSONObject json = new JSONObject();
        String data = "";
        try {
            json.put("ret", ret);
            data = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        } finally {
            sendEvent(SDK_LOGIN_EXIT_RESULT, data);
        }
    }

    public void sendInit(final boolean ret) {
        // The flag is stored before the event goes out, so a listener that checks init state on
        // SDK_LOGIN_INIT_RESULT already sees the new value. The event itself carries no data.
        this.isInit = ret;
        sendEvent(SDK_LOGIN_INIT_RESULT, "");
    }

    /**
     * Failure counterpart of sendLoginSuccess; both share the login result event, so listeners
     * must read "result" to know which one arrived.
     */
    public void sendLoginFail(final int code, final String msg) {
        sendEvent(SDK_LOGIN_LOGIN_RESULT, getLoginFailInfo(code, msg));
    }

    /**
     * Payload comes from getLoginInfo; the raw object is embedded as a nested JSON value, not as a
     * string.
     */
    public void sendLoginSuccess(final String openId, final String autoLoginToken, final String nickname, final String avatar, final JSONObject raw) {
        sendEvent(SDK_LOGIN_LOGIN_RESULT, getLoginInfo(openId, autoLoginToken, nickname, avatar, raw));
    }

    /**
     * Sends {"ret":...} on the logout result event, always, via finally.
     */
    public void sendLogout(final boolean ret) {
        JSONObject json = new JSONObject();
        String data = "";
        try {
            json.put("ret", ret);
            data = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        } finally {
            sendEvent(SDK_LOGIN_LOGOUT_RESULT, data);
        }
    }

    /**
     * Carries the check result plus the birthday string; with org.json a null birthday leaves only
     * "ret" in the payload.
     */
    public void sendRealName(final boolean result, final String birthday) {
        JSONObject json = new JSONObject();
        String data = "";
        try {
            json.put("ret", result);
            json.put("birthday", birthday);
            data = json.toString();
        } catch (JSONException e) {
            HandlerMgr.getInstance().postException(e);
        } finally {
            sendEvent(SDK_LOGIN_REAL_NAME_RESULT, data);
        }
    }

    /**
     * Switch failures reuse the login failure payload shape on the switch result event.
     */
    public void sendSwitchFail(final int code, final String msg) {
        sendEvent(SDK_LOGIN_SWITCH_RESULT, getLoginFailInfo(code, msg));
    }

    /**
     * Same payload as a successful login, sent on the switch result event.
     */
    public void sendSwitchSuccess(final String openId, final String autoLoginToken, final String nickname, final String avatar, final JSONObject raw) {
        sendEvent(SDK_LOGIN_SWITCH_RESULT, getLoginInfo(openId, autoLoginToken, nickname, avatar, raw));
    }


    /**
     * Visitor-bind failure, same payload shape as a login failure.
     */
    public void sendVisitorBindFail(final int code, final String msg) {
        sendEvent(SDK_LOGIN_VISITOR_BIND_RESULT, getLoginFailInfo(code, msg));
    }

    /**
     * Visitor-bind success reports the bound account in the same user payload used for login.
     */
    public void sendVisitorBindSuccess(final String openId, final String autoLoginToken, final String nickname, final String avatar, final JSONObject raw) {
        sendEvent(SDK_LOGIN_VISITOR_BIND_RESULT, getLoginInfo(openId, autoLoginToken, nickname, avatar, raw));
    }
}
