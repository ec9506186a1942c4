/*
 * Loads a splash ad into a given container and shows it. start() attaches nextListener and calls
 * load(), and success swaps in the display listener and calls show(). Unlike the interstitial
 * loaders, a show failure is reported as finished rather than as an error. Closing sends both
 * dismiss and finished. stop() posts release to the main thread.
 */
package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.view.AdContainer;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.SplashAdSlot;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

public class SequentialAdLoader extends AdLoader {

    // region member
    private final SplashAdSlot loader;
    // endregion

    // region listener
    private final AdBase.AdItemCallback nextListener = new AdBase.AdItemCallback() {
        @Override
        public void onLoadSuccess(String from) {
            // The display listener has to be in place before show() so its callbacks reach the
            // strategy.
            loader.setListener(SequentialAdLoader.this.listener);
            loader.show();
        }

        @Override
        public void onLoadFailed(String from) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onError(SequentialAdLoader.this, AdLoader.LoadError.LOAD_FAILED);
        }
    };

    protected final AdBase.LoadListener listener = new AdBase.LoadListener() {
        @Override
        public void onShowRequested(String from) {
            // Only logged here; no onStarted is sent, unlike the interstitial loaders.
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
        }

        @Override
        public void onShowPosted(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onLoaded(SequentialAdLoader.this);
        }

        @Override
        public void onShown(String from) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, "") + from);
            // A positive timeout releases the loader directly after the delay, without calling
            // stop() or notifying the strategy.
            if (timeoutMillis > 0)
                AppExecutor.runOnMainThreadDelayedMillis(loader::release, timeoutMillis);
        }

        @Override
        public void onShowFailed(String from) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, "") + from);
            loader.release();
            // A show failure ends the flow as finished, the same signal a click gives, not as an
            // error.
            strategy.onFinished(SequentialAdLoader.this);
        }

        @Override
        public void onClicked(String from) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, "") + from);
            loader.release();
            strategy.onFinished(SequentialAdLoader.this);
        }

        @Override
        public void onClosed(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
            // The order is onDismiss, then stop() posting the release, then onFinished.
            strategy.onDismiss(SequentialAdLoader.this);
            stop();
            strategy.onFinished(SequentialAdLoader.this);
            if (loader.isReady()) {
                // setCurrentActivity(false) is called only while the loader still reports ready.
                AppManager.setCurrentActivity(false);
            }
        }
    };
    // endregion

    public SequentialAdLoader(SplashAdSlot loader, AdContainer adContainer, int timeoutMillis, boolean fromCache) {
        super(AdConstants.SPLASH_AD, timeoutMillis, fromCache);
        this.loader = loader;
        // The container is attached only when a loader exists; a null loader is left for start()
        // to report.
        if (loader != null) loader.setContainer(adContainer);
    }

    public SequentialAdLoader(SplashAdSlot loader, AdContainer adContainer) {
        // By default, -1 disables the post-show timeout and fromCache is false.
        this(loader, adContainer, -1, false);
    }

    @Override
    public void start() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, ""));
        if (loader == null) {
            strategy.onError(this, AdLoader.LoadError.NO_LOADER);
            return;
        }
        loader.setListener(nextListener);
        loader.load();
    }

    @Override
    public void stop() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, ""));
        // Release is posted to the main thread instead of running inline, so stop() can be called
        // from any thread.
        if (loader != null) AppExecutor.runOnMainThread(loader::release);
    }

}
