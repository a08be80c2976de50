/*
 * Defines integer codes one to eight, one for each SDK operation, from setup, login, payment and
 * logout to exit, phone binding, real-name checks and role reporting.
 */
package com.selsania.union.sdk.service_manager;

public class ApiCallType {
    public final static int API_CALL_TYPE_INIT = 1; // 初始化
    public final static int API_CALL_TYPE_LOGIN = 2; // 登录
    public final static int API_CALL_TYPE_PAY = 3; // 支付
    public final static int API_CALL_TYPE_LOGOUT = 4; // 登出
    public final static int API_CALL_TYPE_EXIT = 5; // 退出游戏
    public final static int API_CALL_TYPE_BIND_PHONT = 6; // 绑定手机号码
    public final static int API_CALL_TYPE_AUTH_REALNAME = 7; // 实名认证
    public final static int API_CALL_TYPE_SUBMIT_ROLEINFO = 8; // 上报角色信息
}
