package com.jaltalor.ad.flow;

import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.jaltalor.common.LogUtils;

/** Shows a pooled native ad through an AdStrategy. */
public class AdLoaderWrapperA extends AbstractAdShower {

    /**
     * Show events of the ad are turned into flow events of this loader.
     */
    private final AdBase.LoadListener listener = new AdBase.LoadListener() {
        @Override
        public void onShowRequested(String from) {
            strategy.onStarted(AdLoaderWrapperA.this);
        }

        @Override
        public void onShowPosted(String from) {
            strategy.onLoaded(AdLoaderWrapperA.this);
        }

        @Override
        public void onShown(String from) {
            LogUtils.i(tag + "shown " + from);
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.SHOW);
        }

        @Override
        public void onShowFailed(String from) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.FAIL);
            ad.release();
            strategy.onError(AdLoaderWrapperA.this, AdLoader.LoadError.SHOW_FAILED);
        }

        @Override
        public void onClicked(String from) {
            ad.release();
            strategy.onFinished(AdLoaderWrapperA.this);
        }

        @Override
        public void onClosed(String from) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.CLOSE);
            stop();
            strategy.onDismiss(AdLoaderWrapperA.this);
        }
    };

    public AdLoaderWrapperA(VivoNativeAd ad, AdStrategy adStrategy, boolean fromCache) {
        // A timeout of -1, so the flow has no timer of its own.
        super(AdConstants.INTERSTITIAL, ad, adStrategy, -1, fromCache);
    }

    public AdLoaderWrapperA(VivoNativeAd ad, AdStrategy adStrategy) {
        this(ad, adStrategy, false);
    }

    @Override
    public void start() {
        // A missing ad is logged as no ad and ends the flow without a show.
        if (ad == null) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.NO_AD);
            strategy.onError(this, AdLoader.LoadError.NO_AD);
            return;
        }
        // The listener is set before show so the first show event already reaches it.
        ad.setListener(listener);
        ad.show();
    }
}
