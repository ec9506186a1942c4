package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.factory.AdLoaderFactoryF;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoTextInterstitialAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

/**
 * Shows a Vivo text interstitial through the AdLoader flow and reports each stage to the shared
 * strategy. start() attaches loadCallback to the loader and calls show(). The loader then drives
 * the callbacks, which log, record analytics and map its events onto strategy calls: requested
 * becomes onStarted, posted becomes onLoaded, failure becomes onError, click becomes onFinished
 * and close becomes onDismiss. Failure and click release the loader. Close releases it only while
 * it still reports ready. stop() releases it on the main thread.
 */
public class InterstitialAd extends AdLoader {
    /**
     * Set on the loader only in start(), so none of these methods runs before show() has been
     * called.
     */
    private final AdBase.LoadListener loadCallback = new AdBase.LoadListener() {
        @Override
        public void onShowRequested(String msg) {
            LogUtils.v(InterstitialAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onStarted(InterstitialAd.this);
        }

        @Override
        public void onShowPosted(String msg) {
            LogUtils.v(InterstitialAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onLoaded(InterstitialAd.this);
        }

        @Override
        public void onShown(String msg) {
            LogUtils.i(InterstitialAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.SHOW);
            // A delayed stop is scheduled only when timeoutMillis is positive; for example, with
            // timeoutMillis 0 or -1 the ad stays until it is clicked or closed.
            if (timeoutMillis > 0) {
                AppExecutor.runOnMainThreadDelayedSeconds(() -> releaseDelayed(), timeoutMillis);
            }
        }

        private void releaseDelayed() {
            stop();
        }

        @Override
        public void onShowFailed(String msg) {
            LogUtils.w(InterstitialAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.FAIL);
            // The loader is released before the error is reported, so a strategy that moves
            // straight on does not meet a half-shown ad.
            loader.release();
            strategy.onError(InterstitialAd.this, LoadError.SHOW_FAILED);
        }

        @Override
        public void onClicked(String msg) {
            LogUtils.v(InterstitialAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            // A click ends the flow with onFinished, not onDismiss, so the strategy can tell a
            // click apart from a close.
            loader.release();
            strategy.onFinished(InterstitialAd.this);
        }

        @Override
        public void onClosed(String msg) {
            LogUtils.i(InterstitialAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg + StringDecoder.decode(new byte[]{}, "")
                    + loader.isReady());
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.CLOSE);
            // Release and the non-forced restart happen only while the loader still reports ready
            // after closing; onDismiss is reported either way.
            if (loader.isReady()) {
                loader.release();
                AppManager.scheduleRestart(false);
            }
            strategy.onDismiss(InterstitialAd.this);
        }
    };

    private final VivoTextInterstitialAd loader;

    /**
     * A null loader is accepted here and turns into a NO_AD error when start() is called.
     */
    public InterstitialAd(VivoTextInterstitialAd loader, AdLoaderFactoryF adSource, int delaySeconds, boolean fromCache) {
        super(AdConstants.INTERSTITIAL, delaySeconds, fromCache);
        this.loader = loader;
        if (loader != null) {
            loader.setAdSource(adSource);
        }
    }

    public InterstitialAd(VivoTextInterstitialAd loader, AdLoaderFactoryF adSource) {
        // Passes -1 as the delay and false for the cache flag.
        this(loader, adSource, -1, false);
    }

    @Override
    public void start() {
        // The field is read once into a local, so the null check and the calls that follow use the
        // same reference.
        VivoTextInterstitialAd loader = this.loader;
        if (loader == null) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.FAIL);
            strategy.onError(this, LoadError.NO_AD);
            return;
        }
        // The listener must be attached before show(), or the early callbacks would reach no one.
        loader.setListener(loadCallback);
        loader.show();
    }

    @Override
    public void stop() {
        VivoTextInterstitialAd loader = this.loader;
        if (loader != null) {
            // The release is posted to the main thread, so stop() can be called from any thread.
            AppExecutor.runOnMainThread(loader::release);
        }
    }
}
