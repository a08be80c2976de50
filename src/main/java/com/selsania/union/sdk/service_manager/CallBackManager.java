package com.selsania.union.sdk.service_manager;

import com.selsania.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.selsania.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.selsania.union.sdk.project_util.utils.thread.ThreadUtil;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttpListener;
import com.selsania.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

/**
 * The SDK's event bus. Every event is delivered on the main thread to the one channel listener
 * (ChannelManager); an event sent while no listener is set is dropped. It also holds the
 * lifecycle listener that the channel (MMSdk) registers on creation.
 */
public class CallBackManager {
    private static volatile CallBackManager instance;
    private volatile ChannelCallBackListener<ChannelCallBackModel<JSONObject>> channelCallBackListener;
    private volatile LifeCycleInterface lifeCycleListener;

    private CallBackManager() {
    }

    public static CallBackManager getInstance() {
        if (instance == null) {
            synchronized (CallBackManager.class) {
                if (instance == null) {
                    instance = new CallBackManager();
                }
            }
        }
        return instance;
    }

    public void setChannelCallBackListerner(ChannelCallBackListener<ChannelCallBackModel<JSONObject>> listener) {
        this.channelCallBackListener = listener;
    }

    public void eventCallBack(int eventType, int status, JSONObject data, String msg) {
        final ChannelCallBackModel<JSONObject> model = new ChannelCallBackModel<JSONObject>(eventType, status, data, msg);
        ThreadUtil.executeOnMain(new Runnable() {
            @Override
            public void run() {
                ChannelCallBackListener<ChannelCallBackModel<JSONObject>> listener = channelCallBackListener;
                if (listener != null) {
                    listener.onCallBack(model);
                }
            }
        });
    }

    /**
     * A listener that turns a union API answer into the given event: status 0 or the server's
     * result code (-1 for a transport error), the answer's data (never null) and its message.
     */
    public UnionHttpListener answerAsEvent(final int event) {
        return new UnionHttpListener() {
            @Override
            public void onSuccess(int requestCode, JSONObject resultJsonObj, Object obj) {
                JSONObject data = resultJsonObj.optJSONObject("data");
                eventCallBack(event, resultJsonObj.optInt("result", -1),
                        data != null ? data : new JSONObject(), resultJsonObj.optString("msg"));
            }

            @Override
            public void onFail(int errorCode, String failedMsg, Object obj) {
                eventCallBack(event, -1, new JSONObject(), failedMsg);
            }
        };
    }

    public void setLifeCycleListener(LifeCycleInterface listener) {
        this.lifeCycleListener = listener;
    }

    public LifeCycleInterface getLifeCycleLister() {
        return lifeCycleListener;
    }
}
