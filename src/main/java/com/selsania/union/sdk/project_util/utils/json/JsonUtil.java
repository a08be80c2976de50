package com.selsania.union.sdk.project_util.utils.json;

import com.selsania.union.sdk.project_util.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Wraps the object itself: writes through the wrapper change it.
     */
    public static JsonWrapper wrap(JSONObject json) {
        return new JsonWrapper(json);
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    /**
     * Same as createBuilder.
     */
    public static Builder create() {
        return new Builder();
    }

    /**
     * Builds a JSONObject with chained puts that throw nothing.
     */
    public static class Builder {
        private final JSONObject json = new JSONObject();

        /**
         * A null value adds no entry.
         */
        public Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                LogUtils.isExceptionInfo(e);
            }
            return this;
        }

        public JSONObject build() {
            return json;
        }
    }
}
