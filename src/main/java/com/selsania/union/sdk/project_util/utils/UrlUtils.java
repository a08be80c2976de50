package com.selsania.union.sdk.project_util.utils;

import java.util.HashMap;

public class UrlUtils {

    /**
     * The parameters of the url's query string (after "?" and before any "#"), as written, not
     * decoded. A parameter without "=" maps to "". An url without a query gives an empty map.
     */
    public static HashMap<String, Object> parseParams(String url) {
        HashMap<String, Object> params = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
