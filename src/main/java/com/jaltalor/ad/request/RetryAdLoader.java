/*
 * Repeats splash ad loads from DefaultAdSource a limited number of times, then falls back to
 * AdManager.loadBanner. Each finished load uses up one attempt. Errors use one up only after as
 * many consecutive failures as DefaultAdSource reports from count().
 */
package com.jaltalor.ad.request;

import com.StringDecoder;
import com.jaltalor.ad.AdManager;
import com.jaltalor.ad.view.AdContainer;
import com.jaltalor.ad.flow.AdLoader;
import com.jaltalor.ad.flow.SequentialAdLoader;
import com.jaltalor.ad.registry.DefaultAdSource;
import com.jaltalor.ad.splash.SplashAdSlot;
import com.jaltalor.common.LogUtils;

public class RetryAdLoader {

    private int remainingAttempts;
    private int failureCount = 0;
    private final AdLoader.Listener loadListener = new AdLoader.Listener() {
        @Override
        public void onFinished(AdLoader loader) {
            failureCount = 0;
            remainingAttempts--;
            loadAd();
        }

        @Override
        public void onError(AdLoader loader, AdLoader.LoadError error) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, "") + error + StringDecoder.decode(new byte[]{}, "") + failureCount);
            failureCount++;
            // Example: with count() of 3, the first two errors reload at once without spending an
            // attempt, and the third resets the counter and spends one.
            if (failureCount >= DefaultAdSource.getInstance().count()) {
                failureCount = 0;
                remainingAttempts--;
            }
            loadAd();
        }

        @Override
        public void onDismiss(AdLoader loader) {
            // Dismissal ends the retries; any later loadAd call goes straight to the banner
            // fallback.
            remainingAttempts = 0;
        }

    };

    public RetryAdLoader(int maxRetries) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, "") + maxRetries);
        this.remainingAttempts = maxRetries;
    }

    public void start() {
        loadAd();
    }

    private void loadAd() {
        // With maxRetries of zero or less, start goes straight to the banner.
        if (remainingAttempts > 0) {
            SplashAdSlot slot = (SplashAdSlot) DefaultAdSource.getInstance().acquire();
            SequentialAdLoader adRequest = new SequentialAdLoader(slot, new AdContainer());
            adRequest.setListener(loadListener);
            adRequest.start();
        } else {
            AdManager.getInstance().loadBanner();
        }
    }
}
