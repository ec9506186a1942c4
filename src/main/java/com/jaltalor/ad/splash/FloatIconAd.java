package com.jaltalor.ad.splash;

/** Float icon slot: a small view ad, loaded and shown as a banner. */
public class FloatIconAd extends VivoBannerAd {

    /**
     * Adds nothing to VivoBannerAd, so it loads and shows like any banner.
     */
    public FloatIconAd(String adId) {
        super(adId);
    }
}
