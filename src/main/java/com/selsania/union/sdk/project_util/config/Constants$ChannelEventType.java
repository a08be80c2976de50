package com.selsania.union.sdk.project_util.config;

/**
 * Event codes run consecutively from 1000 to 1010. A new event takes 1011, so existing codes keep
 * their meaning.
 */
public class Constants$ChannelEventType {

    public static final int NOTICE_EVENT_INIT = 1000;
    public static final int NOTICE_EVENT_LOGIN = 1001;
    public static final int NOTICE_EVENT_PAY = 1002;
    public static final int NOTICE_EVENT_LOGOUT = 1003;
    public static final int NOTICE_EVENT_EXIT = 1004;
    public static final int NOTICE_EVENT_BIND_PHONE = 1005;
    public static final int NOTICE_EVENT_RELNAME = 1006;
    public static final int NOTICE_EVENT_CREATE_ORDER = 1007;
    public static final int NOTICE_EVENT_GQTYPE = 1008;
    public static final int NOTICE_EVENT_SUBMIT_ROLEINFO = 1009;
    public static final int NOTICE_EVENT_PAY_RESULT = 1010;
}
