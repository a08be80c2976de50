/*
 * Stand-in for GroMore's com.bytedance.msdk.api.reward.TTRewardedAdListener: what happens while a
 * rewarded ad is shown.
 */
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdShowFail(AdError adError);

    void onSkippedVideo();
}
