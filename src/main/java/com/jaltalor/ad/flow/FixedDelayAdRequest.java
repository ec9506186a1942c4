package com.jaltalor.ad.flow;

import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.display.BannerViewManager;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoBannerAd;
import com.jaltalor.envcheck.AppExecutor;

/** Loads a banner slot and shows it through a BannerViewManager once loaded. */
public class FixedDelayAdRequest extends AdLoader {

    private final VivoBannerAd loader;

    /**
     * Load phase only: on success it hands the slot over to the show listener.
     */
    private final AdBase.AdItemCallback nextListener = new AdBase.AdItemCallback() {
        @Override
        public void onLoadSuccess(String from) {
            // The show listener must be set before show, or the first show events go to the
            // previous one.
            loader.setListener(FixedDelayAdRequest.this.listener);
            loader.show();
        }

        @Override
        public void onLoadFailed(String from) {
            strategy.onError(FixedDelayAdRequest.this, AdLoader.LoadError.LOAD_FAILED);
        }
    };

    private final AdBase.LoadListener listener = new AdBase.LoadListener() {
        @Override
        public void onShowRequested(String from) {
            strategy.onStarted(FixedDelayAdRequest.this);
        }

        @Override
        public void onShowPosted(String from) {
            strategy.onLoaded(FixedDelayAdRequest.this);
        }

        @Override
        public void onShown(String from) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.SHOW);
            // Only a positive timeout schedules the release: with 5000 the banner is stopped 5 s
            // after it was shown; 0 or -1 keeps it until closed or clicked.
            if (timeoutMillis > 0) AppExecutor.runOnMainThreadDelayedMillis(FixedDelayAdRequest.this::stop, timeoutMillis);
        }

        @Override
        public void onShowFailed(String from) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.FAIL);
            // Released before the error is raised, so the listener sees the slot already released.
            loader.release();
            strategy.onError(FixedDelayAdRequest.this, AdLoader.LoadError.SHOW_FAILED);
        }

        @Override
        public void onClicked(String from) {
            loader.release();
            strategy.onFinished(FixedDelayAdRequest.this);
        }

        @Override
        public void onClosed(String from) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.CLOSE);
            strategy.onDismiss(FixedDelayAdRequest.this);
            loader.release();
            strategy.onFinished(FixedDelayAdRequest.this);
        }
    };

    public FixedDelayAdRequest(VivoBannerAd loader, BannerViewManager viewManager, int timeoutMillis) {
        super(AdConstants.INTERSTITIAL, timeoutMillis, false);
        this.loader = loader;
        // A null loader is allowed here; start then fails with NO_LOADER.
        if (loader != null) loader.setViewManager(viewManager);
    }

    @Override
    public void start() {
        if (loader == null) {
            strategy.onError(this, AdLoader.LoadError.NO_LOADER);
            return;
        }
        // The load callback is set before load so a quick result is not lost.
        loader.setListener(nextListener);
        loader.load();
    }

    @Override
    public void stop() {
        // Release is posted to the main thread, so stop may be called from any thread, even before
        // a load.
        if (loader != null) AppExecutor.runOnMainThread(loader::release);
    }
}
