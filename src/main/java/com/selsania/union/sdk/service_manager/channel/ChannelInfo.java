package com.selsania.union.sdk.service_manager.channel;

import android.text.TextUtils;

import com.selsania.union.sdk.project_util.utils.AssetsUtil;

/**
 * The app's channel id, read once through AssetsUtil.getChannel() (needs the game activity in
 * ApplicationCache, which ChannelManager.init sets first).
 */
public class ChannelInfo {
    private static volatile ChannelInfo instance;
    private String channelId;

    private ChannelInfo() {
    }

    public static ChannelInfo getInstance() {
        if (instance == null) {
            synchronized (ChannelInfo.class) {
                if (instance == null) {
                    instance = new ChannelInfo();
                }
            }
        }
        return instance;
    }

    public synchronized String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = AssetsUtil.getChannel();
        }
        return channelId;
    }
}
