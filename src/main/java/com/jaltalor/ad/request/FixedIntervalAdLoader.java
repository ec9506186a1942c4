/*
 * Loads banner ads on a repeating timer while the app is in the foreground. start waits
 * initialDelay seconds, then loadAd takes a slot from FallbackAdSource and runs a
 * FixedDelayAdRequest. The request's finish or error callback schedules the next loadAd
 * intervalSeconds later. If the app is not active, loading waits for the next foreground event
 * instead, and lastLoadTime keeps two loads from starting too close together.
 */
package com.jaltalor.ad.request;

import com.StringDecoder;
import com.jaltalor.ad.display.BannerViewManager;
import com.jaltalor.ad.strategy.SequentialStrategy;
import com.jaltalor.ad.flow.AdLoader;
import com.jaltalor.ad.flow.FixedDelayAdRequest;
import com.jaltalor.ad.registry.FallbackAdSource;
import com.jaltalor.ad.splash.VivoBannerAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

public class FixedIntervalAdLoader {

    private final int initialDelay;
    private final int intervalSeconds;
    /**
     * Start time of the last load in epoch milliseconds; the initial 0 lets the first check pass.
     */
    private long lastLoadTime = 0;

    private AdLoader currentAd;

    /**
     * Removes itself before retrying, so one foreground event triggers one load, and loadAd can
     * register it again if the app is still inactive.
     */
    private final AppManager.AppStateListener retryCallback = new AppManager.AppStateListener() {
        @Override
        public void onForeground() {
            AppManager.removeListener(this);
            loadAd();
        }
    };

    private final AdLoader.Listener adListener = new AdLoader.Listener() {
        @Override
        public void onLoaded(AdLoader loader) {
            // Kept so that onDismiss can stop the ad that loaded most recently.
            currentAd = loader;
        }

        @Override
        public void onFinished(AdLoader loader) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, ""));
            scheduleLoad(intervalSeconds);
        }

        @Override
        public void onError(AdLoader loader, AdLoader.LoadError error) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, "") + error);
            scheduleLoad(intervalSeconds);
        }

        @Override
        public void onDismiss(AdLoader loader) {
            if (currentAd != null) {
                currentAd.stop();
            }
        }
    };

    public FixedIntervalAdLoader(int initialDelay, int intervalSeconds) {
        this.initialDelay = initialDelay;
        this.intervalSeconds = intervalSeconds;
    }

    public void start() {
        scheduleLoad(initialDelay);
    }

    private void scheduleLoad(int secondsLater) {
        AppExecutor.scheduleSeconds(this::loadAd, secondsLater);
    }

    private void loadAd() {
        if (isIntervalElapsed()) {
            if (AppManager.isActive()) {
                // Stamped before the request starts, so the next interval is measured from the
                // start of this load, not from its finish.
                lastLoadTime = System.currentTimeMillis();

                VivoBannerAd slot = (VivoBannerAd) FallbackAdSource.getInstance().acquire();
                BannerViewManager strategy = createStrategy();

                FixedDelayAdRequest adRequest = new FixedDelayAdRequest(slot, strategy, -1);
                adRequest.setListener(adListener);
                adRequest.start();
            } else {
                AppManager.addListener(retryCallback);
            }
        }
    }

    private BannerViewManager createStrategy() {
        return new SequentialStrategy();
    }

    // The interval counts as elapsed once 95% of it has passed.
    private boolean isIntervalElapsed() {
        long elapsed = System.currentTimeMillis() - lastLoadTime;
        // For example, intervalSeconds 60 gives 57000 ms, so a timer firing at 57.5 s still loads;
        // the 1000L keeps the multiplication in long arithmetic.
        double threshold = intervalSeconds * 1000L * 0.95;
        return elapsed >= threshold;
    }
}
