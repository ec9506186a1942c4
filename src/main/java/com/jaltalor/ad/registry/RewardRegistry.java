/*
 * Eagerly built singleton pool that creates a new VivoTextInterstitialAd for each load key.
 * Validity and readiness both cast the item to VivoTextInterstitialAd, so another item type throws
 * ClassCastException.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoTextInterstitialAd;

public class RewardRegistry extends AdPool {

    private static final String KEY_NAME = StringDecoder.decode(new byte[]{}, "");

    private static final RewardRegistry INSTANCE = new RewardRegistry();


    @Override
    protected AdBase createItem(String loadKey) {
        return create(loadKey);
    }

    @Override
    protected boolean isValid(AdBase item) {
        return isRewardAdValid((VivoTextInterstitialAd) item);
    }

    @Override
    protected boolean isReady(AdBase item) {
        return isRewardAdReady((VivoTextInterstitialAd) item);
    }

    private RewardRegistry() {
        super(StringDecoder.decode(new byte[]{},
                ""), 5, 0, 7, 0);
    }

    public static RewardRegistry getInstance() {
        return INSTANCE;
    }

    protected VivoTextInterstitialAd create(String loadKey) {
        return new VivoTextInterstitialAd(loadKey);
    }

    /**
     * Always true, as is isRewardAdReady, so every item passes both hooks unless a subclass
     * overrides these protected methods.
     */
    protected boolean isRewardAdValid(VivoTextInterstitialAd item) {
        return true;
    }

    protected boolean isRewardAdReady(VivoTextInterstitialAd item) {
        return true;
    }
}
