/*
 * Stand-in for GroMore's com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback: the outcome of a
 * rewarded ad load.
 */
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoCached();

    void onRewardVideoAdLoad();
}
