package com.jaltalor.ad;

/** Ad types of the loaders; compared by reference, so always use these constants. */
public final class AdConstants {
    public static final String SPLASH = "splash";
    /**
     * A different string from SPLASH, so the two are never equal.
     */
    public static final String SPLASH_AD = "splash_ad";
    public static final String INTERSTITIAL = "interstitial";
    public static final String TEXT_INTERSTITIAL_AD = "text_interstitial";
    public static final String VIDEO_INTERSTITIAL_AD = "video_interstitial";
    public static final String NATIVE_AD = "native";
    public static final String REWARD_VIDEO = "reward_video";
    // The types that load a fresh slot, which AdRequestQueue resubmits after an error.
    public static final String TYPE_FIRST = SPLASH;
    public static final String TYPE_SECOND = TEXT_INTERSTITIAL_AD;
    public static final String TYPE_THIRD = VIDEO_INTERSTITIAL_AD;
}
