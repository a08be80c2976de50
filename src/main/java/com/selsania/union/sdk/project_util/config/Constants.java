/*
 * Collects the SDK's shared constant values: result codes, plugin type ids, settings keys,
 * endpoint address lists, and nested groups for API type, callback name, channel event status and
 * type, and float location codes. Most members are compile-time constants that the compiler copies
 * into the code using them, so changing one means rebuilding those users too. NORMAL_PREFIX_PATH
 * is instead computed while the class initializes, by reading the ENTERPRISE_DOMINANT value from
 * the channel config held by ApplicationCache. The first use of a non-constant member, such as any
 * of the address arrays, triggers that read. mmSdkPrefix and cSdkPrefix are mutable shared state.
 */
package com.selsania.union.sdk.project_util.config;

import com.selsania.union.sdk.service_manager.ApplicationCache;

public class Constants {
    public static final String FIRST_OPEN = "first_open";
    public static final int SUCCESS = 0;
    /**
     * 3001 is also Constants.ApiType.API_TYPE_GET_PAY_LIST. Result codes and API types are
     * separate domains and must not be compared.
     */
    public static final int TOKEN_INVALID = 3001;
    /**
     * Failure here is -1, while Constants.ChannelEventStatus.FAIL is 1. Success is 0 in both.
     */
    public static final int FAILURE = -1;
    //float region
    public static final int FLOAT_LEFT = 1001;
    /**
     * Float side codes 1001 and 1002 share their values with NOTICE_EVENT_LOGIN and
     * NOTICE_EVENT_PAY in ChannelEventType, so a value alone doesn't tell which domain it belongs
     * to.
     */
    public static final int FLOAT_RIGHT = 1002;
    /**
     * 插件类型 = 用户
     */
    public static final int PLUGIN_TYPE_USER = 1;
    /**
     * 插件类型 = 支付
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    /**
     * 插件类型 = 推送
     */
    public static final int PLUGIN_TYPE_PUSH = 3;
    /**
     * 插件类型 = 分享
     */
    public static final int PLUGIN_TYPE_SHARE = 4;
    /**
     * 插件类型 = 统计
     */
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    /**
     * 插件类型 = cof下载
     */
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    /**
     * 插件类型 = 默认的只有渠道才用到的用户
     */
    public static final int PLUGIN_TYPE_DEFAULT_USER = 7;
    /**
     * 插件类型 = 默认的只有渠道才用到的支付
     */
    public static final int PLUGIN_TYPE_DEFAULT_PAY = 8;
    /**
     * 插件类型 = 更新
     */
    public static final int PLUGIN_TYPE_UPDATA = 9;
    /**
     * 插件类型 = 媒体统计
     */
    public static final int PLUGIN_TYPE_STATIS = 10;
    /**
     * Log type codes are numbered from 1 independently of the plugin types, which also start at 1.
     */
    public static final int LOG_TYPE_REQUEST_OUTTIME = 1;
    public static final int LOG_TYPE_APP_CRASH = 2;
    public static final String DEFAULT_CHANNEL = "jtsdk_default";
    //app_proxy name
    public static final String APP_PROXY_NAME = "UNION_APPLICATION_PROXY_NAME";
    //game app name
    public static final String APP_GAME_NAME = "UNION_Game_Application";
    public static final String LOGIC_CHANNEL_PREFIX = "MMUNION_";
    public static final String DEFAULT_PKG_NAME = "com.selsania.mmcy.union.sdk";
    public static final int FKSDK_TOUTIAO_ID = 3;
    public static final int FKSDK_GDT_ID = 4;
    public static final int UNION_SDK_ID = 2;
    public static final String THIRD_CHANNEL = "third_channel";
    /**
     * 0-不需要
     * 1-登录验证
     * 2-支付时验证
     */
    public static final String FORCE_REAL_NAME_AUTH = "force_real_name_auth";
    public static final String ENCRYPT_DECRYPT_KEY = "designInfo";
    public static final String API_LOCAL = "http://192.168.60.225:8081/";

    /**
     * Values of the force_real_name_auth setting: 1 and 2 match the login and pay cases in that
     * key's comment, and 0 has no constant here.
     */
    public static final int FORCE_REAL_NAME_AUTH_LOGIN = 1;
    public static final int FORCE_REAL_NAME_AUTH_PAY = 2;
    /**
     * Evaluated once, when Constants initializes. ENTERPRISE_DOMINANT is read first through
     * getInt2 and compared with -1, then through getInt and compared with 1 and 2. Unless getInt2
     * returns -1, a getInt value of 2 selects the second pair; every other outcome yields the same
     * first pair. Later config changes don't alter the array. The field is final, but the array is
     * shared and mutable, so writing to an element changes it for every reader.
     */
    public static final String[] NORMAL_PREFIX_PATH = ApplicationCache.getInstance().getmChannelConfig().getInt2("ENTERPRISE_DOMINANT") == -1 ?
            new String[]{
                    "https://static-source.vendor-a.example/cof.json",
                    "https://static-source.vendor-a.example/cof.json"
            } :
            ApplicationCache.getInstance().getmChannelConfig().getInt("ENTERPRISE_DOMINANT") == 1 ?
                    new String[]{
                            "https://static-source.vendor-a.example/cof.json",
                            "https://static-source.vendor-a.example/cof.json"
                    } :
                    ApplicationCache.getInstance().getmChannelConfig().getInt("ENTERPRISE_DOMINANT") == 2 ?
                            new String[]{
                                    "https://static-source.vendor-b.example/cof.json",
                                    "https://static-source.vendor-b.example/cof.json"
                            } : new String[]{
                            "https://static-source.vendor-a.example/cof.json",
                            "https://static-source.vendor-a.example/cof.json"
                    };
    /**
     * In this array and the next two, both entries are the same address, so code that steps to the
     * second entry reaches the same host again.
     */
    public static final String[] PRE_PREFIX_PATH = new String[]{
            "https://presdkapi.vendor-a.example/download/cof.json",
            "https://presdkapi.vendor-a.example/download/cof.json"
    };
    public static final String[] DEVLOPER_PREFIX_PATH = new String[]{
            "https://devsdkapi.vendor-a.example/download/cof.json",
            "https://devsdkapi.vendor-a.example/download/cof.json"
    };
    public static final String[] TEST_PREFIX_PATH = new String[]{
            "https://testsdkapi.vendor-a.example/download/cof.json",
            "https://testsdkapi.vendor-a.example/download/cof.json"
    };
    /**
     * Single base addresses kept as plain strings; both end with a slash, so a path joined to them
     * needs no leading slash.
     */
    public static final String MM_API_NORMAL = "https://api.csdk.vendor-c.example/";
    public static final String WC_API_NORMAL = "https://apicsdk.vendor-d.example/";
    /**
     * Not final and not set in this class, so both stay null until other code assigns them; every
     * reader sees the same arrays.
     */
    public static String[] mmSdkPrefix;
    public static String[] cSdkPrefix;

    /**
     * API type codes are grouped by number range, matching their names: 1xx, 11xx for account and
     * phone calls, 12xx for validation, logs and channel, 1301 for player info, 300x for payment
     * and 1000x for session actions. A new code must not reuse a value already here.
     */
    public static class ApiType {
        public static final int API_TYPE_BASE_IOS = 122;
        public static final int API_TYPE_VALID_SIGN = 125;
        public static final int API_TYPE_FLOAT_INFORM_LIST = 124;
        public static final int API_TYPE_GAME_RECOMMEND_LIST = 128;
        public static final int API_TYPE_HOT_UPDATE = 129;
        public static final int API_TYPE_NOT_PAYMENT = 132;

        public static final int API_TYPE_INIT = 1101;
        public static final int API_TYPE_REGIEST = 1102;
        public static final int API_TYPE_LOGIN = 1103;
        public static final int API_TYPE_REGIEST_QUICK = 1104;
        public static final int API_TYPE_REGIEST_PHONE = 1105;
        public static final int API_TYPE_WX_LOGIN = 1106;
        public static final int API_TYPE_TOKEY = 1107;
        public static final int API_TYPE_BINDING_PHONE = 1108;
        public static final int API_TYPE_CHANGE_PASSWORD = 1109;
        public static final int API_TYPE_CHECK_BIND = 1110;
        public static final int API_TYPE_CHECK_PHONE_SMS = 1111;
        public static final int API_TYPE_CHANGE_BIND_PHONE = 1112;
        public static final int API_TYPE_FIND_PWD = 1113;
        public static final int API_TYPE_SEND_SMS = 1114;

        public static final int API_TYPE_FLOAT_MENU_LIST = 1117;
        public static final int API_TYPE_CHECK_REAL_AUTH = 1119;
        public static final int API_TYPE_QQ_LOGIN = 1153;
        public static final int API_TYPE_CHECK_ONLY_PHONE_SMS = 1156;

        public static final int API_TYPE_SYSTEM_ERROR_LOG = 1208;
        /**
         * Shares its name stem with API_TYPE_SYSTEM_ERROR_LOG but has the value 208 rather than
         * 1208, so the two never match each other in a comparison.
         */
        public static final int API_TYPE_SYSTEM_ERROR_LOG2 = 208;
        public static final int API_TYPE_SDK_LOGIN_VALID = 1201;
        /**
         * 1116 sits here among the 12xx codes but falls numerically in the 11xx range.
         */
        public static final int API_TYPE_SAVE_REAL_AUTH = 1116;
        public static final int API_TYPE_CHANNEL_UPDATA = 1209;
        public static final int API_TYPE_GET_CHANNEL = 1210;

        public static final int API_TYPE_SUBMIT_PLAYER_INFO = 1301;

        public static final int API_TYPE_GET_PAY_LIST = 3001;
        public static final int API_TYPE_CREATE_ORDER = 3002;
        public static final int API_TYPE_PAY = 3003;
        public static final int API_TYPE_QURRY_ORDER_STATE = 3004;
        public static final int API_TYPE_REPORT_ORDER = 3005;
        public static final int API_TYPE_SWITCH_ACCOUNT = 10001;
        public static final int API_TYPE_LOGOUT = 10002;
        public static final int API_TYPE_EXIT = 10003;
    }

    /**
     * String keys, each the lower-case form of its constant name.
     */
    public static class CallbackName {
        public static final String INIT_CALLBACK = "init_callback";
        public static final String LOGIN_CALLBACK = "login_callback";
        public static final String PAY_CALLBACK = "pay_callback";
        public static final String LOGOUT_CALLBACK = "logout_callback";
        public static final String EXIT_CALLBACK = "exit_callback";
        public static final String SWITCH_ACCOUNT_CALLBACK = "switch_account_callback";
        public static final String IS_BIND_PHONE_CALLBACK = "is_bind_phone_callback";
        public static final String BIND_PHONE_CALLBACK = "bind_phone_callback";
        public static final String COMMON_PAGE_CALLBACK = "common_page_callback";
        public static final String SUBMIT_ROLE_INFO_CALLBACK="submit_role_info_callback";

    }

    public static class ChannelEventStatus {
        /**
         * 失败
         */
        public static final int FAIL = 1;
        /**
         * 成功
         */
        public static final int SUCCESS = 0;
    }

    /**
     * Event codes run consecutively from 1000 to 1010, one per channel event, so the next free
     * value is 1011.
     */
    public static class ChannelEventType {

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

    /**
     * Position codes 1 to 9 and then 16 describe anchors. Codes 17 and 18 are of a different kind:
     * they set whether a float location is given as a position or as a percent.
     */
    public static class FloatLocation {
        public static final int LOCATION_TOP_LEFT = 1;
        public static final int LOCATION_TOP_CENTER_ALIGN_LEFT = 2;
        public static final int LOCATION_TOP_RIGHT = 3;
        public static final int LOCATION_CENTER_RIGHT = 4;
        public static final int LOCATION_BOTTOM_RIGHT = 5;
        public static final int LOCATION_TOP_CENTER_ALIGN_RIGHT = 6;
        public static final int LOCATION_BOTTOM_LEFT = 7;
        public static final int LOCATION_CENTER_LEFT = 8;
        public static final int LOCATION_LEFT = 9;
        public static final int LOCATION_RIGHT = 16;
        public static final int LOCATION_TYPE_POSITION = 17;
        public static final int LOCATION_TYPE_PERCENT = 18;
    }
}
