package com.jaltalor.adconfig;

/** Ad and report switches, off until apply() takes them from the config. */
public final class PrivacyAgreement {

    private PrivacyAgreement() {}

    public static final class flags {
        public static int adReportEnabled;
        public static int slsEnabled;
    }

    public static final class SplashSwitch {
        public static int enabled;
        public static int placements;

        public static boolean isEnabled() { return enabled == 1; }
    }

    public static final class InterstitialSwitch {
        public static int enabled;
        public static int intervalSeconds;
        public static int initialDelay;

        public static boolean isEnabled() { return enabled == 1; }
    }

    public static final class RewardedSwitch {
        public static int enabled;
        public static int initialDelay;

        public static boolean isEnabled() { return enabled == 1; }
    }

    public static final class BannerSwitch {
        public static int enabled;

        public static boolean isEnabled() { return enabled == 1; }
    }

    // Banner queue: first and later delay in seconds, rotation list.
    public static final class AdIds {
        public static int firstTimeout;
        public static int retryTimeout;
        public static String rotation;
    }

    public static final class AdConfig {
        public static int nativeEnabled;
        public static int textEnabled;
        public static int everyNth;

        public static boolean isNativeEnabled() { return nativeEnabled == 1; }

        public static boolean isTextEnabled() { return textEnabled == 1; }

        public static boolean isCountEnabled() { return everyNth > 0; }
    }

    // Takes every value from config.data; a config without data turns everything off.
    public static void apply(ConfigResponse config) {
        ConfigData d = config.data != null ? config.data : new ConfigData();
        flags.adReportEnabled = d.adReportEnabled;
        flags.slsEnabled = d.slsEnabled;
        SplashSwitch.enabled = d.splashEnabled;
        SplashSwitch.placements = d.splashPlacements;
        InterstitialSwitch.enabled = d.interstitialEnabled;
        InterstitialSwitch.intervalSeconds = d.interstitialIntervalSeconds;
        InterstitialSwitch.initialDelay = d.interstitialInitialDelay;
        RewardedSwitch.enabled = d.rewardedEnabled;
        RewardedSwitch.initialDelay = d.rewardedInitialDelay;
        BannerSwitch.enabled = d.bannerEnabled;
        AdIds.firstTimeout = d.bannerFirstTimeout;
        AdIds.retryTimeout = d.bannerRetryTimeout;
        AdIds.rotation = d.bannerRotation;
        AdConfig.nativeEnabled = d.nativeEnabled;
        AdConfig.textEnabled = d.textEnabled;
        AdConfig.everyNth = d.everyNth;
    }
}
