package com.selsania.union.sdk.project_util.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

/**
 * Device facts for requests and page sizes. init must run before any getter.
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance;
    private Application mContext;
    private String mChannelId;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String channelId) {
        mContext = application;
        mChannelId = channelId;
    }

    /**
     * Whole screen in the current orientation, virtual keys included.
     */
    private DisplayMetrics getRealMetrics() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public int getScreenWidth() {
        return getRealMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getRealMetrics().heightPixels;
    }

    public int getScreenShortSide() {
        DisplayMetrics dm = getRealMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public int getScreenLongSide() {
        DisplayMetrics dm = getRealMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Width as if held in portrait, i.e. the short side.
     */
    public int getWidth() {
        return getScreenShortSide();
    }

    /**
     * Height as if held in portrait, i.e. the long side.
     */
    public int getHeight() {
        return getScreenLongSide();
    }

    /**
     * Settings.Secure.ANDROID_ID, or "" when the device has none.
     */
    public String getUdid() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * "" when the app may not read it (no READ_PHONE_STATE, or Android 10 and later).
     */
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * "" when the app may not read it, as for getImei.
     */
    public String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when there is none.
     */
    public String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /**
     * A new id on every call.
     */
    public String getRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The channel id given to init.
     */
    public String getSource() {
        return mChannelId == null ? "" : mChannelId;
    }
}
