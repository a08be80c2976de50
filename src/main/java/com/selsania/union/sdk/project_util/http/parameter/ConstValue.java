package com.selsania.union.sdk.project_util.http.parameter;

public class ConstValue {
    public static final int CONNECT_TIME_OUT = 5 * 1000;              // http request connection timeout
    public static final int READ_TIME_OUT = 5 * 1000;                    // http request read data timeout
}
