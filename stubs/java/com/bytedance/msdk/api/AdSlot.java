/*
 * Stand-in for GroMore's com.bytedance.msdk.api.AdSlot and its Builder: the request for one rewarded
 * ad. The stand-in's ad has one look, so only the user it is loaded for is kept.
 */
package com.bytedance.msdk.api;

public class AdSlot {
    private String userId;

    public String getUserID() {
        return userId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
