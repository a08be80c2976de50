/*
 * Single-method callback that hands one result value to its caller.
 */
package com.selsania.union.sdk.project_util.base_interface;

public interface ChannelCallBackListener<T> {

    /**
     * 中间回调，处理逻辑，在调用者中执行
     * @param t
     */
    void onCallBack(T t);

}
