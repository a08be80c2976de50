/*
 * Keeps one process-wide table from string ids to Handler objects: feature classes call register,
 * then the static doHandler looks up the id and returns that handler's string reply. In the other
 * direction, it builds JavaScript text with escaped values and queues it onto the Cocos2d-x GL
 * thread. Logs and exceptions go to optional sinks set through the setters, and are dropped while
 * none is set.
 */
package cn.elrefen.hnc.handler;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler管理器
 * Handler注册管理
 */
public class HandlerMgr {

    private static final String version = "1.0.1";
    private final Map<String, Handler> handlers = new HashMap<>();
    private HandlerLog handlerLog;
    private HandlerError handlerError;

    private HandlerMgr() {
    }

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile HandlerMgr instance = null;

    /**
     * 处理消息
     * @param id 索引
     * @param params 参数，json字符串
     * @return
     */
    public static String doHandler(String id, String params) {
        // The argument order flips here: doHandler takes (id, params), but doEvent receives
        // (params, id). An unknown id yields an empty string, not null.
        Handler handler = getInstance().handlers.get(id);
        if (handler != null) {
            return handler.doEvent(params, id);
        }
        getInstance().log("HandlerMgr", "can't find handler:" + id);
        return "";
    }

    /**
     * 实例
     * @return
     */
    public static HandlerMgr getInstance() {
        if (null == instance) {
            synchronized (HandlerMgr.class) {
                if (null == instance) {
                    instance = new HandlerMgr();
                }
            }
        }
        return instance;
    }

    public static String getVersion() {
        return version;
    }

    /**
     * 是否包含消息
     * @param id
     * @return
     */
    public static boolean hasHandler(String id) {
        return getInstance().handlers.containsKey(id);
    }

    /**
     * 执行js字符串
     * @param script
     */
    public void evalString(final String script) {
        // The script is logged before it is queued; runOnGLThread only schedules it, so it
        // executes later on the GL thread and this call does not wait for it.
        log("HandlerMgr", script);
        Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }

    public String getSimpleRetInfo(boolean ret) {
        return getSimpleRetInfo(ret, "");
    }

    public String getSimpleRetInfo(boolean ret, String msg) {
        // Example: getSimpleRetInfo(false, "busy") gives {"ret":false,"msg":"busy"}; if building
        // the object throws, the error is reported and "" is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("ret", ret);
            object.put("msg", msg);
            return object.toString();
        } catch (JSONException e) {
            postException(e);
        }
        return "";
    }

    /**
     * 初始化
     */
    public void init() {
    }

    /**
     * 日志打印
     * @param module
     * @param msg
     */
    public void log(String module, String msg) {
        if (handlerLog != null) {
            handlerLog.log(module, msg);
        }
    }

    /**
     * 异常
     * @param ex
     */
    public void postException(Throwable ex) {
        if (handlerError != null) {
            handlerError.postException(ex);
        }
    }

    /**
     * 注册handler信息
     * @param id
     * @param handler
     */
    public void register(String id, Handler handler) {
        // Registering an id again replaces its earlier handler.
        handlers.put(id, handler);
    }

    /**
     * 发送事件消息
     * @param name 名稱
     * @param data 基本數據
     */
    public void sendEvent(String name, String data) {
        // Both values end up inside single-quoted JavaScript literals, hence escapeJs; a null
        // value stays null, which String.format prints as the text null.
        String script = String.format("if(window.BridgeMgrEventCallback){window.BridgeMgrEventCallback('%s','%s')}", escapeJs(name), escapeJs(data));
        evalString(script);
    }

    public void setHandlerError(HandlerError handlerError) {
        this.handlerError = handlerError;
    }

    public void setHandlerLog(HandlerLog handlerLog) {
        this.handlerLog = handlerLog;
    }

    public void showMessage(String msg) {
        String script = "window.sdkMgr.showMessage('" + escapeJs(msg) + "')";
        evalString(script);
    }

    /**
     * 转义后放入js单引号字符串
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; e.g. it's becomes it\'s.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
