package com.selsania.union.sdk.project_util.config;

/**
 * Codes are grouped by range: 1xx, 11xx account, 12xx, 13xx role, 3xxx payment and 100xx. Entries
 * are not in numeric order, so check the whole list before adding a value.
 */
public class Constants$ApiType {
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
     * 208 is kept apart from 1208 above; the two are distinct codes.
     */
    public static final int API_TYPE_SYSTEM_ERROR_LOG2 = 208;
    public static final int API_TYPE_SDK_LOGIN_VALID = 1201;
    public static final int API_TYPE_SAVE_REAL_AUTH = 1116;
    public static final int API_TYPE_CHANNEL_UPDATA = 1209;
    public static final int API_TYPE_GET_CHANNEL = 1210;

    public static final int API_TYPE_SUBMIT_PLAYER_INFO = 1301;

    /**
     * 3001 also equals Constants.TOKEN_INVALID. Compare it only against API types.
     */
    public static final int API_TYPE_GET_PAY_LIST = 3001;
    public static final int API_TYPE_CREATE_ORDER = 3002;
    public static final int API_TYPE_PAY = 3003;
    public static final int API_TYPE_QURRY_ORDER_STATE = 3004;
    public static final int API_TYPE_REPORT_ORDER = 3005;
    public static final int API_TYPE_SWITCH_ACCOUNT = 10001;
    public static final int API_TYPE_LOGOUT = 10002;
    public static final int API_TYPE_EXIT = 10003;
}
