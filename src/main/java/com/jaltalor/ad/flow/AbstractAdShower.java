package com.jaltalor.ad.flow;

import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.jaltalor.envcheck.AppExecutor;

/** A flow over a native ad shown through an AdStrategy. */
public abstract class AbstractAdShower extends AdLoader {

    protected final VivoNativeAd ad;

    protected AbstractAdShower(String adType, VivoNativeAd ad, AdStrategy adStrategy, int timeoutMillis, boolean fromCache) {
        super(adType, timeoutMillis, fromCache);
        this.ad = ad;
        // The view manager is bound at construction, before start, and a null ad is allowed here.
        if (ad != null) ad.setViewManager(adStrategy);
    }

    @Override
    public void stop() {
        // Release is posted to the main thread, so stop may be called from any thread.
        if (ad != null) AppExecutor.runOnMainThread(ad::release);
    }
}
