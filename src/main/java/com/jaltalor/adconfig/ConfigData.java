package com.jaltalor.adconfig;

/** The switches of the online config (ConfigResponse.data); ints are 1 = on, times in seconds. */
public class ConfigData {
    public int adReportEnabled;
    public int slsEnabled;
    public int splashEnabled;
    public int splashPlacements;
    public int interstitialEnabled;
    public int interstitialIntervalSeconds;
    public int interstitialInitialDelay;
    public int rewardedEnabled;
    public int rewardedInitialDelay;
    public int bannerEnabled;
    public int bannerFirstTimeout;
    public int bannerRetryTimeout;
    public String bannerRotation;
    public int nativeEnabled;
    public int textEnabled;
    public int everyNth;
}
