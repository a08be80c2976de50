/*
 * Loads and shows rewarded video ads for script code, which drives it through three events: load,
 * play and an is-loading query. Two flags keep one load and one show at a time. _isLoading is set
 * when a load starts and cleared when the video is cached or the load fails; _isCalling is set by
 * showAd and cleared by the listener's callbacks. A play request carries a command id, whose
 * outcome is sent as sdk.ad.send.data when the reward is verified and as sdk.ad.del.data when it
 * is not or the ad cannot play. Closing an ad, or failing to show it, starts loading the next one.
 */
package cn.elrefen.hnc.gromore;

import android.util.Log;

import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdMgr implements Handler {
    private static RewardAdMgr ins;

    private static final String SDK_AD_LOAD_AD = "sdk.ad.load.ad";
    private static final String SDK_AD_PLAY_AD = "sdk.ad.play.ad";
    private static final String SDK_AD_IS_LOADING = "sdk.ad.is.loading";

    /**
     * True from the start of a load until the load callback reports the video cached or failed;
     * onDestroy also clears it.
     */
    private Boolean _isLoading = false;
    /**
     * True from showAd until a listener callback for that show arrives, such as shown, closed,
     * error or show failure.
     */
    private Boolean _isCalling = false;
    /**
     * Role id passed to the ad slot on load; playAd reloads when a different role asks to play.
     */
    private String _userId = "";
    /**
     * Command id of the ad being shown, cleared once its outcome event is sent.
     */
    private String _cmdId = "";

    /**
     * Answers the is-loading query: "1" means neither a load nor a show is in progress, and an
     * empty string means one is.
     */
    private String canPlay() {
        Log.e(TAG, "canPlay:_isCalling: " + (_isCalling ? 1 : 0) + "canPlay:_isLoading: " + (_isLoading ? 1 : 0));
        if(_isCalling || _isLoading) {
            return "";
        }
        return "1";
    }

    public static RewardAdMgr getInstance() {
        if (ins == null) {
            ins = new RewardAdMgr();
        }
        return ins;
    }

    public void init() {
        HandlerMgr instance = HandlerMgr.getInstance();
        instance.register(SDK_AD_LOAD_AD, this);
        instance.register(SDK_AD_PLAY_AD, this);
        instance.register(SDK_AD_IS_LOADING, this);
    }

    private static final String TAG = "RewardAdMgr";

    private TTRewardAd mttRewardAd;

    private static final int orientation = 1;

    /**
     * Registered only when the mediation config is missing at load time; configLoad then starts
     * the load.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow");
            _isCalling = false;
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
            _isCalling = false;
        }

        @Override
        public void onRewardedAdClosed() {
            _isCalling = false;
            loadAdWithCallback();
            Log.d(TAG, "onRewardedAdClosed");

        }

        @Override
        public void onVideoComplete() {
            _isCalling = false;
            Log.d(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            _isCalling = false;
            Log.d(TAG, "onVideoError");
        }

        // Sends the outcome for the stored command id and then clears the id.
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            _isCalling = false;
            if (rewardItem.rewardVerify()) {
                HandlerMgr.getInstance().sendEvent("sdk.ad.send.data", getInstance()._cmdId);
            } else {
                HandlerMgr.getInstance().sendEvent("sdk.ad.del.data", getInstance()._cmdId);
            }
            Log.e(TAG, "rewardItem gdt: " + getInstance()._cmdId);
            getInstance()._cmdId = "";
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            _isCalling = false;
            // Without an error object the log shows code 0 and an empty message.
            int code = 0;
            String errMsg = "";
            if (error != null) {
                code = error.thirdSdkErrorCode;
                errMsg = error.thirdSdkErrorMessage;
            }
            Log.d(TAG, "onRewardedAdShowFail, errCode: " + code + ", errMsg: " + errMsg);
            // the ad never showed: its command is dropped
            HandlerMgr.getInstance().sendEvent("sdk.ad.del.data", getInstance()._cmdId);
            getInstance()._cmdId = "";
            loadAdWithCallback();

        }

        @Override
        public void onSkippedVideo() {
            _isCalling = false;
        }
    };

    /**
     * Builds a new ad object on each load, so isReady reflects only the latest load. The current
     * _userId goes into the slot, and it is the value playAd later compares against the requesting
     * role.
     */
    private void loadAd() {
        mttRewardAd = new TTRewardAd(Cocos2dxHelper.getActivity(), BuildConfig.AdUnitId);

        AdSlot.Builder builder = new AdSlot.Builder()
                .setRewardName("")
                .setRewardAmount(1)
                .setUserID(_userId)
                .setAdStyleType(1)
                .setOrientation(orientation);

        mttRewardAd.loadRewardAd(builder.build(),
                new TTRewardedAdLoadCallback() {
                    // A failed load clears the loading flag so a later request can retry, and
                    // shows the player the error code.
                    public void onRewardVideoLoadFail(AdError adError) {
                        _isLoading = false;
                        HandlerMgr.getInstance().showMessage("广告正在加载中,请稍后点击(" + adError.code + ")");
                        Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                        if (mttRewardAd != null) {
                            Log.d(TAG, "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                        }
                    }

                    public void onRewardVideoCached() {
                        _isLoading = false;
                        Log.e(TAG, "onRewardVideoCached...." + "缓存成功" + mttRewardAd.isReady());
                    }

                    public void onRewardVideoAdLoad() {
                        Log.e(TAG, "load RewardVideo ad success !"+mttRewardAd.isReady());

                        if (mttRewardAd != null) {
                            Log.d(TAG, "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                        }
                    }
                });
    }

    /**
     * Turns the request away with a message while a load is running. Otherwise it marks loading
     * before either branch, so a second call made while waiting for the config is also turned
     * away.
     */
    private void loadAdWithCallback() {
        if (_isLoading) {
            HandlerMgr.getInstance().showMessage("广告正在加载中");
            return;
        }
        _isLoading = true;
        //判断config配置是否存在，没有的话，注册回调，有的话直接请求广告
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Precondition: mttRewardAd is non-null, which playAd checks before calling. The flag is set
     * before showing and cleared by the listener.
     */
    public void showAd() {
        if (_isCalling) {
            HandlerMgr.getInstance().showMessage("广告正在加载中");
            return;
        }
        _isCalling = true;
        mttRewardAd.showRewardAd(Cocos2dxHelper.getActivity(), mTTRewardedAdListener);
    }

    public void onDestroy() {
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
        // the load or show in progress ends with the ad, so the next activity can start its own
        _isLoading = false;
        _isCalling = false;
    }

    /**
     * Expects JSON with string fields roleID and cmdId. Example: a play for role B after an ad was
     * loaded for role A fails the role check, so the command is dropped, _userId becomes B and a
     * fresh load starts; the player must ask to play again once it is ready.
     */
    private void playAd(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String roleID = json.getString("roleID");
            String cmdId = json.getString("cmdId");
            if (mttRewardAd == null || !mttRewardAd.isReady() || (!_userId.equals(roleID))) {
                HandlerMgr.getInstance().showMessage("广告正在加载中,请稍后点击");
                HandlerMgr.getInstance().sendEvent("sdk.ad.del.data", cmdId);
                _userId = roleID;
                loadAdWithCallback();
                return;
            }

            // While a show is in progress showAd turns the request away: its command is dropped,
            // and the command of the ad being shown stays.
            if (_isCalling) {
                HandlerMgr.getInstance().sendEvent("sdk.ad.del.data", cmdId);
            } else {
                _cmdId = cmdId;
            }
            showAd();
        } catch (JSONException e) {
            _isCalling = false;
            _cmdId = "";
            HandlerMgr.getInstance().sendEvent("sdk.ad.del.data", _cmdId);
            HandlerMgr.getInstance().postException(e);
        }
    }

    /**
     * Dispatches the three registered events. Only the is-loading query returns a non-empty value.
     */
    @Override
    public String doEvent(String data, String eventName) {
        String ret = "";
        switch (eventName) {
            case SDK_AD_LOAD_AD:
                _userId = data;
                loadAdWithCallback();
                break;
            case SDK_AD_PLAY_AD:
                playAd(data);
                break;
            case SDK_AD_IS_LOADING:
                ret = canPlay();
                break;
        }

        return ret;
    }
}
