/*
 * Stand-in for GroMore's com.bytedance.msdk.api.TTAdConfig and its Builder. The settings for the ad
 * network's own pages, notices and downloads have nothing to act on in the stand-in: they are taken
 * and not kept.
 */
package com.bytedance.msdk.api;

public class TTAdConfig {
    String appId;
    String appName;
    boolean debugLog;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder openAdnTest(boolean open) {
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder needPangleClearTaskReset(String... activities) {
            return this;
        }

        public Builder openDebugLog(boolean open) {
            config.debugLog = open;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
