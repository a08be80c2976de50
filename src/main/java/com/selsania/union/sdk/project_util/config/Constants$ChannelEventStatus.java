package com.selsania.union.sdk.project_util.config;

/**
 * Failure here is 1, while Constants.FAILURE is -1. Both use 0 for success.
 */
public class Constants$ChannelEventStatus {
    /**
     * 失败
     */
    public static final int FAIL = 1;
    /**
     * 成功
     */
    public static final int SUCCESS = 0;
}
