/*
 * Loads and shows a text interstitial in two phases. start() attaches nextListener and calls
 * load(), and a successful load swaps in the display listener and calls show(). The display
 * callbacks turn ad events into strategy calls (started, loaded, error, finished, dismiss) and log
 * analytics events. When timeoutMillis is positive, a shown ad is stopped after that delay.
 */
package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.factory.AdLoaderFactoryF;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoTextInterstitialAd;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

public class FallbackAdLoader extends AdLoader {

    // region member
    private final VivoTextInterstitialAd loader;
    // endregion

    // region listener

    private final AdBase.AdItemCallback nextListener = new AdBase.AdItemCallback() {

        // The display listener must replace nextListener before show(), or the show callbacks
        // would never reach the strategy.
        @Override
        public void onLoadSuccess(String from) {
            loader.setListener(FallbackAdLoader.this.listener);
            loader.show();
        }

        @Override
        public void onLoadFailed(String from) {
            // A failed load is reported as LOAD_FAILED, and show() is never reached.
            strategy.onError(FallbackAdLoader.this, AdLoader.LoadError.LOAD_FAILED);
        }

    };

    /**
     * These callbacks are installed only by onLoadSuccess, so the field is fully built before it
     * is read even though nextListener is declared first.
     */
    private final AdBase.LoadListener listener = new AdBase.LoadListener() {

        @Override
        public void onShowRequested(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onStarted(FallbackAdLoader.this);
        }

        @Override
        public void onShowPosted(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onLoaded(FallbackAdLoader.this);
        }

        @Override
        public void onShown(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
            SlsLogger.log(LogEvent.TEXT_INTERSTITIAL_AD, LogExtra.TIMEOUT);
            // A timeout of zero or less, such as the -1 the short constructor passes, leaves the
            // ad up. A value of 5000 schedules stop(), and so release(), on the main thread 5 s
            // after the ad shows.
            if (timeoutMillis > 0) AppExecutor.runOnMainThreadDelayedMillis(FallbackAdLoader.this::stop, timeoutMillis);
        }

        @Override
        public void onShowFailed(String from) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, "") + from);
            SlsLogger.log(LogEvent.TEXT_INTERSTITIAL_AD, LogExtra.NO_AD);
            // The loader is released before the strategy hears of the failure.
            loader.release();
            strategy.onError(FallbackAdLoader.this, AdLoader.LoadError.NO_AD);
        }

        @Override
        public void onClicked(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            loader.release();
            // A click ends the flow as a normal finish, not as a dismissal.
            strategy.onFinished(FallbackAdLoader.this);
        }

        @Override
        public void onClosed(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
            SlsLogger.log(LogEvent.TEXT_INTERSTITIAL_AD, LogExtra.COMPLETE);
            strategy.onDismiss(FallbackAdLoader.this);
            // Release and setCurrentActivity(false) happen only while the loader still reports
            // ready; otherwise only onDismiss is sent.
            if (loader.isReady()) {
                loader.release();
                AppManager.setCurrentActivity(false);
            }
        }

    };
    // endregion

    public FallbackAdLoader(VivoTextInterstitialAd loader, AdLoaderFactoryF adSource, int timeoutMillis, boolean fromCache) {
        super(AdConstants.TEXT_INTERSTITIAL_AD, timeoutMillis, fromCache);
        this.loader = loader;
        // A null loader is kept as is, so start() can report NO_LOADER instead of failing here.
        if (loader != null) loader.setAdSource(adSource);
    }

    public FallbackAdLoader(VivoTextInterstitialAd loader, AdLoaderFactoryF adSource) {
        // By default, -1 disables the post-show timeout and fromCache is false.
        this(loader, adSource, -1, false);
    }

    @Override
    public void start() {
        if (loader == null) {
            strategy.onError(this, AdLoader.LoadError.NO_LOADER);
            return;
        }
        // Only the load-phase listener is attached here; show() waits for onLoadSuccess.
        loader.setListener(nextListener);
        loader.load();
    }

    @Override
    public void stop() {
        // Does nothing when no loader was given. Unlike the splash and video loaders, release runs
        // on the calling thread.
        if (loader != null) loader.release();
    }

}
