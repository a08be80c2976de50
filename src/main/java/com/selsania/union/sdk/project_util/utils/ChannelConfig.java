/*
 * String-keyed settings store with typed getters that parse the stored text on each call. The
 * two-argument constructor copies a map, normally the properties loaded by AssetsUtil, and treats
 * Client_VERSION specially: a value already saved through SharePreferenceUtils wins over the map,
 * and when none is saved the map value is saved, so the first version seen persists across later
 * loads.
 */
package com.selsania.union.sdk.project_util.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ChannelConfig {
    private Map<String, String> configs;

    public ChannelConfig() {
        this.configs = new HashMap();
    }

    public boolean contains(String key) {
        return this.configs.containsKey(key);
    }

    /**
     * An absent key gives null; otherwise parseBoolean, so any text other than "true" in any
     * letter case becomes false.
     */
    public Boolean getBoolean(String key) {
        String value = this.getString(key);
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public Byte getByte(String key) {
        String value = this.getString(key);
        // Present but malformed or out-of-range values throw NumberFormatException, e.g. "200" for
        // a byte; the same holds for the other numeric getters.
        return value == null ? null : Byte.parseByte(value);
    }

    public Double getDouble(String key) {
        String value = this.getString(key);
        return value == null ? null : Double.parseDouble(value);
    }

    public Float getFloat(String key) {
        String value = this.getString(key);
        return value == null ? null : Float.parseFloat(value);
    }

    public Integer getInt(String key) {
        String value = this.getString(key);
        return value == null ? null : Integer.parseInt(value);
    }

    /**
     * Unlike getInt, an absent key gives -1 instead of null.
     */
    public int getInt2(String key) {
        String value = this.getString(key);
        return value == null ? -1 : Integer.parseInt(value);
    }

    public Long getLong(String key) {
        String value = this.getString(key);
        return value == null ? null : Long.parseLong(value);
    }

    public Short getShort(String key) {
        String value = this.getString(key);
        return value == null ? null : Short.parseShort(value);
    }

    public String getString(String key) {
        // A key present with a null value also yields null.
        return this.configs.containsKey(key) ? this.configs.get(key) : null;
    }

    public void put(String key, String value) {
        this.configs.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        for (String key : this.configs.keySet()) {
            sb.append(key).append("=").append(this.configs.get(key)).append("\n");
        }

        return sb.toString();
    }

    public ChannelConfig(Context context,Map<String,String> map) {
        this();
        if (map != null) {
            // Every key is copied as is except Client_VERSION.
            for (String key : map.keySet()) {

                if(key.equals("Client_VERSION")){

                String csdkVer= SharePreferenceUtils.getString(context,key);
                    Log.e("fix",key+"----csdkVer:"+csdkVer);
                // An empty or null stored value falls back to the map value and saves it; later
                // loads then read the saved one. E.g. file says "2" with nothing saved, so "2" is
                // saved; if the file later says "3", the config still holds "2".
                if(TextUtils.isEmpty(csdkVer)){
                    csdkVer=map.get(key);
                    Log.e("fix",key+"----csdkVer--:"+csdkVer);
                    SharePreferenceUtils.saveCsdkVersion(context, "Client_VERSION",csdkVer);
                }
                put(key,csdkVer);
                }else{
                    put(key,map.get(key));
                }
            }
        }
    }
}
