/*
 * Singleton rotating source that creates a new VivoVideoInterstitialAd for each load key; its
 * setSourceIds override only passes the ids on to RotatingAdSource.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoVideoInterstitialAd;

public class NativeRegistry extends RotatingAdSource {

    private static final String KEY_NAME = StringDecoder.decode(new byte[]{}, "");

    private static final NativeRegistry INSTANCE = new NativeRegistry();


    @Override
    protected AdBase createItem(String loadKey) {
        return newNativeAd(loadKey);
    }

    private NativeRegistry() {
        super(StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void setSourceIds(String[] sourceIds) {
        super.setSourceIds(sourceIds);

    }

    public static NativeRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a fresh ad, so no instance is reused here.
     */
    protected VivoVideoInterstitialAd newNativeAd(String loadKey) {
        return new VivoVideoInterstitialAd(loadKey);
    }
}
