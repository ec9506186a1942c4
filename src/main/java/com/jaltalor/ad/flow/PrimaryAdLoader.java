/*
 * Shows an already built native ad through a supplied strategy, with no separate load step. The
 * constructor tells the strategy whether the ad is available. start() attaches the listener and
 * calls show() straight away. Success reports finished as soon as the ad is shown, and may
 * schedule a delayed release. Failure releases the ad and reports NO_AD.
 */
package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;

public class PrimaryAdLoader extends AbstractAdShower {

    private final AdBase.LoadListener listener = new AdBase.LoadListener() {
        @Override
        public void onShown(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
            SlsLogger.log(LogEvent.NATIVE_AD, LogExtra.TIMEOUT);
            // With timeoutMillis 3000, ad.release() runs on the main thread 3 s after showing;
            // zero or less schedules nothing.
            if (timeoutMillis > 0)
                AppExecutor.runOnMainThreadDelayedMillis(ad::release, timeoutMillis);
            // Finished is reported at show time, not at close, and any delayed release still runs
            // later.
            strategy.onFinished(PrimaryAdLoader.this);
        }

        @Override
        public void onShowFailed(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
            SlsLogger.log(LogEvent.NATIVE_AD, LogExtra.NO_AD);
            ad.release();
            strategy.onError(PrimaryAdLoader.this, AdLoader.LoadError.NO_AD);
        }

        @Override
        public void onClicked(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            // A click releases the ad but sends nothing to the strategy.
            ad.release();
        }

        @Override
        public void onClosed(String from) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, "") + from);
            SlsLogger.log(LogEvent.NATIVE_AD, LogExtra.COMPLETE);
            // Closing goes through the inherited stop().
            stop();
        }
    };

    public PrimaryAdLoader(VivoNativeAd ad, AdStrategy adStrategy, int timeoutMillis) {
        super(AdConstants.NATIVE_AD, ad, adStrategy, timeoutMillis, false);
        // Reads this.ad as the superclass stored it; with no ad, the strategy's result is left
        // unset.
        if (this.ad != null) {
            if (this.ad.isAvailable()) {
                adStrategy.setResult(AdStrategy.Result.AVAILABLE);
            } else {
                adStrategy.setResult(AdStrategy.Result.UNAVAILABLE);
            }
        }
    }

    @Override
    public void start() {
        // A missing ad is logged as NO_AD for analytics but reported to the strategy as NO_LOADER.
        if (ad == null) {
            SlsLogger.log(LogEvent.NATIVE_AD, LogExtra.NO_AD);
            strategy.onError(this, AdLoader.LoadError.NO_LOADER);
        } else {
            ad.setListener(listener);
            ad.show();
        }
    }

}
