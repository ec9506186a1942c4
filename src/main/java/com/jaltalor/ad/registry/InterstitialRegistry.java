/*
 * Eagerly built singleton pool that creates a new VivoNativeAd for each load key and judges items
 * through two casts to VivoNativeAd, so another item type throws ClassCastException.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoNativeAd;

public class InterstitialRegistry extends AdPool {

    private static final String KEY_NAME = StringDecoder.decode(new byte[]{}, "");

    private static final InterstitialRegistry INSTANCE = new InterstitialRegistry();


    @Override
    protected AdBase createItem(String loadKey) {
        return create(loadKey);
    }

    @Override
    protected boolean isValid(AdBase item) {
        // An item counts as valid only while it is not active.
        return isInterstitialInactive((VivoNativeAd) item);
    }

    @Override
    protected boolean isReady(AdBase item) {
        return isInterstitialReady((VivoNativeAd) item);
    }

    private InterstitialRegistry() {
        super(StringDecoder.decode(new byte[]{}, ""), 5, 1, 3, 0);
    }

    public static InterstitialRegistry getInstance() {
        return INSTANCE;
    }

    protected VivoNativeAd create(String loadKey) {
        return new VivoNativeAd(loadKey);
    }

    protected boolean isInterstitialReady(VivoNativeAd nativeAd) {
        // Ready needs both conditions; canShow is not called when the ad is not loaded.
        return nativeAd.isLoaded() && nativeAd.canShow();
    }

    protected boolean isInterstitialInactive(VivoNativeAd nativeAd) {
        return !nativeAd.isActive();
    }
}
