package com.selsania.union.sdk.project_util.config;

import com.selsania.union.sdk.service_manager.ApplicationCache;

public class Constants {
    public static final String FIRST_OPEN = "first_open";
    public static final int SUCCESS = 0;
    /**
     * 3001 is also Constants$ApiType.API_TYPE_GET_PAY_LIST. Result codes and API types are
     * separate domains and must not be compared.
     */
    public static final int TOKEN_INVALID = 3001;
    /**
     * Failure here is -1, while Constants$ChannelEventStatus.FAIL is 1. Success is 0 in both.
     */
    public static final int FAILURE = -1;
    //float region
    public static final int FLOAT_LEFT = 1001;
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
     * Values of the force_real_name_auth setting. 0, meaning no check, has no constant of its own.
     */
    public static final int FORCE_REAL_NAME_AUTH_LOGIN = 1;
    public static final int FORCE_REAL_NAME_AUTH_PAY = 2;
    /**
     * Evaluated once, when Constants is first loaded. The ApplicationCache channel config must be
     * ready by then, and later changes have no effect. Only an ENTERPRISE_DOMINANT of 2 selects a
     * different static-source host; -1, 1 and any other value all give the same list.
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
    public static final String MM_API_NORMAL = "https://api.csdk.vendor-c.example/";
    public static final String WC_API_NORMAL = "https://apicsdk.vendor-d.example/";
    /**
     * These are neither final nor set here, so they stay null until something assigns them at
     * runtime.
     */
    public static String[] mmSdkPrefix;
    public static String[] cSdkPrefix;

}
