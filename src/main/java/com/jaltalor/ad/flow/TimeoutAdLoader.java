/*
 * Loads and shows a video interstitial in two phases. start() attaches nextListener and calls
 * load(), and a successful load swaps in the display listener and calls show(). Display callbacks
 * report started, loaded, error, finished or dismiss to the strategy. Release happens on show
 * failure, on click, or through stop(), which posts it to the main thread.
 */
package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.source.AdSource;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoVideoInterstitialAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

public class TimeoutAdLoader extends AdLoader {

    // region member
    private final VivoVideoInterstitialAd loader;
    // endregion

    // region listener

    private final AdBase.AdItemCallback nextListener = new AdBase.AdItemCallback() {
        @Override
        public void onLoadSuccess(String from) {
            // Swapping listeners before show() routes the show callbacks to the strategy.
            loader.setListener(TimeoutAdLoader.this.listener);
            loader.show();
        }

        @Override
        public void onLoadFailed(String from) {
            // A failed load is reported as LOAD_FAILED, and show() is never reached.
            strategy.onError(TimeoutAdLoader.this, AdLoader.LoadError.LOAD_FAILED);
        }
    };

    private final AdBase.LoadListener listener = new AdBase.LoadListener() {

        @Override
        public void onShowRequested(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onStarted(TimeoutAdLoader.this);
        }

        @Override
        public void onShowPosted(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onLoaded(TimeoutAdLoader.this);
        }

        @Override
        public void onShown(String from) {
            // Only logged: no timer is scheduled and nothing is sent to the strategy.
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
        }

        @Override
        public void onShowFailed(String from) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, "") + from);
            // The loader is released before the strategy is told NO_AD.
            loader.release();
            strategy.onError(TimeoutAdLoader.this, AdLoader.LoadError.NO_AD);
        }

        @Override
        public void onClicked(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            loader.release();
            // A click ends the flow as a normal finish.
            strategy.onFinished(TimeoutAdLoader.this);
        }

        @Override
        public void onClosed(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
            // Closing sends only onDismiss and releases nothing here; setCurrentActivity(false)
            // follows only while the loader still reports ready.
            strategy.onDismiss(TimeoutAdLoader.this);
            if (loader.isReady()) {
                AppManager.setCurrentActivity(false);
            }
        }
    };
    // endregion

    public TimeoutAdLoader(VivoVideoInterstitialAd loader, AdSource adSource, int timeoutMillis, boolean fromCache) {
        super(AdConstants.VIDEO_INTERSTITIAL_AD, timeoutMillis, fromCache);
        this.loader = loader;
        // The ad source is set only when a loader exists; a null loader is reported by start().
        if (loader != null) loader.setAdSource(adSource);
    }

    public TimeoutAdLoader(VivoVideoInterstitialAd loader, AdSource adSource) {
        // By default, -1 means no timeout and fromCache is false.
        this(loader, adSource, -1, false);
    }

    @Override
    public void start() {
        if (loader == null) {
            strategy.onError(this, AdLoader.LoadError.NO_LOADER);
            return;
        }
        loader.setListener(nextListener);
        loader.load();
    }

    @Override
    public void stop() {
        // Release is posted to the main thread; with no loader, stop() does nothing.
        if (loader != null) AppExecutor.runOnMainThread(loader::release);
    }

}
