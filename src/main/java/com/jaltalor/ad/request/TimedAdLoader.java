/*
 * Loads native ads from InterstitialRegistry on a repeating timer while the app is in the
 * foreground. start waits initialDelay seconds, then each loadAd starts a PrimaryAdLoader on the
 * main thread with a FallbackStrategy and a random delay. The finish or error callback schedules
 * the next loadAd intervalSeconds later. When the app is inactive, a foreground listener retries
 * instead.
 */
package com.jaltalor.ad.request;

import com.StringDecoder;
import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.strategy.FallbackStrategy;
import com.jaltalor.ad.flow.AdLoader;
import com.jaltalor.ad.flow.PrimaryAdLoader;
import com.jaltalor.ad.registry.InterstitialRegistry;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

import java.util.concurrent.ThreadLocalRandom;

public class TimedAdLoader {

    private final int initialDelay;
    private final int intervalSeconds;
    private long lastLoadTime = 0;

    /**
     * Unregisters before retrying so it fires once per wait; loadAd may add it again.
     */
    private final AppManager.AppStateListener retryCallback = new AppManager.AppStateListener() {
        @Override
        public void onForeground() {
            AppManager.removeListener(this);
            loadAd();
        }
    };

    private final AdLoader.Listener loadListener = new AdLoader.Listener() {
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
    };

    public TimedAdLoader(int initialDelay, int intervalSeconds) {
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
                // Set at load start, so the gap is counted from the start of the previous load.
                lastLoadTime = System.currentTimeMillis();

                VivoNativeAd slot = (VivoNativeAd) InterstitialRegistry.getInstance().poll();
                LogUtils.d(StringDecoder.decode(new byte[]{}, "") + slot);

                AdStrategy strategy = createStrategy(slot);
                int delay = randomDelay();

                PrimaryAdLoader adRequest = new PrimaryAdLoader(slot, strategy, delay);
                adRequest.setListener(loadListener);
                // The request's start is posted to the main thread rather than run within this
                // call.
                AppExecutor.runOnMainThread(adRequest::start);
            } else {
                AppManager.addListener(retryCallback);
            }
        }
    }

    private int randomDelay() {
        // nextInt excludes its upper bound, so the delay lies between 4000 and 6999.
        int delay = ThreadLocalRandom.current().nextInt(4000, 7000);
        LogUtils.d(StringDecoder.decode(new byte[]{}, "") + delay);
        return delay;
    }

    private AdStrategy createStrategy(VivoNativeAd slot) {
        // The slot argument is not consulted; every load gets a new FallbackStrategy.
        return new FallbackStrategy();
    }

    // The interval counts as elapsed once 95% of it has passed.
    private boolean isIntervalElapsed() {
        long elapsed = System.currentTimeMillis() - lastLoadTime;
        // With intervalSeconds 30 this is 28500 ms, so a load 29 s after the last one proceeds.
        double threshold = intervalSeconds * 1000L * 0.95;
        return elapsed >= threshold;
    }
}
