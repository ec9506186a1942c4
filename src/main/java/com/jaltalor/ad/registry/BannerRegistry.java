/*
 * Eagerly built singleton pool that creates a new RewardVideoAd for each load key. Its validity
 * and readiness hooks cast the item to RewardVideoAd, so any other item type throws
 * ClassCastException; both checks return true here unless a subclass overrides them.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.RewardVideoAd;

public class BannerRegistry extends AdPool {

    private static final String KEY_NAME = StringDecoder.decode(new byte[]{}, "");

    private static final BannerRegistry INSTANCE = new BannerRegistry();

    @Override
    protected AdBase createItem(String loadKey) {
        return create(loadKey);
    }

    @Override
    protected boolean isValid(AdBase item) {
        return isBannerReady((RewardVideoAd) item);
    }

    @Override
    protected boolean isReady(AdBase item) {
        return isBannerLoaded((RewardVideoAd) item);
    }

    private BannerRegistry() {
        super(StringDecoder.decode(new byte[]{}, ""), 3, 0, 5, 2);
    }

    public static BannerRegistry getInstance() {
        return INSTANCE;
    }

    protected RewardVideoAd create(String loadKey) {
        return new RewardVideoAd(loadKey);
    }

    protected boolean isBannerReady(RewardVideoAd item) {
        return true;
    }

    protected boolean isBannerLoaded(RewardVideoAd item) {
        return true;
    }


}
