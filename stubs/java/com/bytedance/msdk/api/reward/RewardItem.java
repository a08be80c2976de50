/*
 * Stand-in for GroMore's com.bytedance.msdk.api.reward.RewardItem: whether the reward of a shown ad
 * was verified.
 */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
