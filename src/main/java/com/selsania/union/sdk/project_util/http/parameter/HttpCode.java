/*
 * Result codes handed to HttpListener by the request runnables.
 */
package com.selsania.union.sdk.project_util.http.parameter;

public class HttpCode {
    public static final int CODE_FAILURE = -1;
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_CANCEL = 0;
}
