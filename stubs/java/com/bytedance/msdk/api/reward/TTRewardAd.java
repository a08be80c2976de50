/*
 * Stand-in for the GroMore ad service's com.bytedance.msdk.api.reward.TTRewardAd: one rewarded ad.
 * No ad server is reached and nothing is drawn. A load, once the mediation config has loaded, gives
 * onRewardVideoAdLoad and then onRewardVideoCached, after which the ad is ready; a show of the ready
 * ad gives onRewardedAdShow, onRewardVerify with a verified reward and onRewardedAdClosed, and uses
 * the ad up. Every outcome is posted on the main looper.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

public class TTRewardAd {
    private static final int ERROR_CONFIG_NOT_LOADED = 1;
    private static final int ERROR_NOT_READY = 2;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private final List<String> mLoadInfos = new ArrayList<>();
    private volatile boolean mReady;
    private volatile boolean mDestroyed;

    public TTRewardAd(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        mMainHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (!TTMediationAdSdk.configLoadSuccess()) {
                mLoadInfos.add(mAdUnitId + ": failed, config not loaded");
                callback.onRewardVideoLoadFail(new AdError(ERROR_CONFIG_NOT_LOADED, "config not loaded"));
                return;
            }
            mLoadInfos.add(mAdUnitId + ": loaded for user " + adSlot.getUserID());
            callback.onRewardVideoAdLoad();
            mReady = true;
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return mReady && !mDestroyed;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        mMainHandler.post(() -> {
            if (!isReady()) {
                listener.onRewardedAdShowFail(new AdError(ERROR_NOT_READY, "no ad ready to show"));
                return;
            }
            mReady = false;
            listener.onRewardedAdShow();
            listener.onRewardVerify(() -> true);
            listener.onRewardedAdClosed();
        });
    }

    /**
     * One line per load of this ad, with its outcome.
     */
    public List<String> getAdLoadInfoList() {
        return new ArrayList<>(mLoadInfos);
    }

    public void destroy() {
        mDestroyed = true;
    }
}
