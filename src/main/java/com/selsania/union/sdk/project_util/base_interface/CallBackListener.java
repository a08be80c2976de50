package com.selsania.union.sdk.project_util.base_interface;

/**
 * 用于Presenter Callback中的流程回调
 *
 * @param <T>
 */
public interface CallBackListener<T> {

    /**
     * 中间回调，处理逻辑，在调用者中执行
     *
     * @param type
     * @param isContinue 为false，即中断流程
     * @param code
     * @param msg
     */
    void onCallBack(int type, boolean isContinue, T t, int code, String msg);

}
