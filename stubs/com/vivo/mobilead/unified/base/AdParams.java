// Stand-in for the vivo ad SDK's AdParams: the request parameters of one ad position.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;
    public final boolean videoPlayMute;
    public final int fetchTimeout;
    public final int splashOrientation;
    public final int videoPolicy;
    public final int refreshIntervalSeconds;
    public final int nativeExpressWidth;

    private AdParams(Builder b) {
        this.posId = b.posId;
        this.videoPlayMute = b.videoPlayMute;
        this.fetchTimeout = b.fetchTimeout;
        this.splashOrientation = b.splashOrientation;
        this.videoPolicy = b.videoPolicy;
        this.refreshIntervalSeconds = b.refreshIntervalSeconds;
        this.nativeExpressWidth = b.nativeExpressWidth;
    }

    public static class Builder {
        private final String posId;
        private boolean videoPlayMute;
        private int fetchTimeout;
        private int splashOrientation;
        private int videoPolicy;
        private int refreshIntervalSeconds;
        private int nativeExpressWidth;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setVideoPlayMute(boolean mute) {
            this.videoPlayMute = mute;
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            this.fetchTimeout = millis;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            this.videoPolicy = policy;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            this.nativeExpressWidth = width;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
