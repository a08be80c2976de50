package com.selsania.union.sdk.project_util.config;

/**
 * Each value is its constant name in lower case, for example INIT_CALLBACK is "init_callback".
 * Keep that pattern when adding one.
 */
public class Constants$CallbackName {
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
