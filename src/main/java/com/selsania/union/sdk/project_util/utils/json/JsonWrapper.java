package com.selsania.union.sdk.project_util.utils.json;

import com.selsania.union.sdk.project_util.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads and writes a JSONObject in place (no copy). Getters never throw: a missing key gives "",
 * 0, false or null. An object or array stored as JSON text is parsed.
 */
public class JsonWrapper {
    private final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    public String getString(String key) {
        return json.optString(key, "");
    }

    public int getInt(String key) {
        return json.optInt(key);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }

    public Object getValue(String key) {
        return json.opt(key);
    }

    public JSONObject getJSONObject(String key) {
        Object value = json.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = json.opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Null when the key holds no object.
     */
    public JsonWrapper getJsonWrapper(String key) {
        JSONObject object = getJSONObject(key);
        return object == null ? null : new JsonWrapper(object);
    }

    public JSONObject toJSONObject() {
        return json;
    }

    /**
     * A null value removes the key.
     */
    public JsonWrapper put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LogUtils.isExceptionInfo(e);
        }
        return this;
    }

    /**
     * One entry per public getter of the bean (getX or boolean isX, no parameters), named x with
     * its first letter in lower case. A getter that returns null adds no entry.
     */
    public static JSONObject toJson(Object bean) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, JSONException {
        JSONObject result = new JSONObject();
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
            } else {
                continue;
            }
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            Object value = method.invoke(bean);
            if (value != null) {
                result.put(property, JSONObject.wrap(value));
            }
        }
        return result;
    }
}
