package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppManager;

/**
 * Shows a Vivo native splash ad in two phases, through the ad and strategy held by
 * AbstractAdShower. start() attaches showCallback and calls load(). When the load succeeds,
 * showCallback switches the ad's listener to loadCallback and calls show(). A load failure, a show
 * failure and a missing ad are each reported as different LoadError values. Both a click and a
 * close end with onFinished, and a close schedules a forced restart when the ad still reports
 * ready after stop().
 */
public class SplashAd extends AbstractAdShower {
    private final AdBase.LoadListener loadCallback = new AdBase.LoadListener() {
        @Override
        public void onShowRequested(String msg) {
            LogUtils.v(SplashAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onStarted(SplashAd.this);
        }

        @Override
        public void onShowPosted(String msg) {
            LogUtils.v(SplashAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onLoaded(SplashAd.this);
        }

        @Override
        public void onShown(String msg) {
            LogUtils.v(SplashAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.SPLASH, LogExtra.SHOW);
        }

        @Override
        public void onShowFailed(String msg) {
            LogUtils.w(SplashAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.SPLASH, LogExtra.FAIL);
            // The ad is released before onError so the strategy can try another source straight
            // away.
            ad.release();
            strategy.onError(SplashAd.this, AdLoader.LoadError.SHOW_FAILED);
        }

        @Override
        public void onClicked(String msg) {
            LogUtils.v(SplashAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            ad.release();
            strategy.onFinished(SplashAd.this);
        }

        @Override
        public void onClosed(String msg) {
            LogUtils.d(SplashAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.SPLASH, LogExtra.CLOSE);
            // stop() runs before the readiness check, so isReady() below reflects the state after
            // stopping.
            stop();
            if (ad.isReady()) {
                // Passes true to scheduleRestart, where the interstitial and reward flows pass
                // false.
                AppManager.scheduleRestart(true);
            }
            // A close is reported as onFinished, the same as a click, so the strategy treats both
            // as the normal end of the splash.
            strategy.onFinished(SplashAd.this);
        }
    };

    private final AdBase.AdItemCallback showCallback = new AdBase.AdItemCallback() {
        @Override
        public void onLoadSuccess(String msg) {
            // The listener is swapped to loadCallback before show(), so the show events go to the
            // display handlers and not back to this load callback.
            ad.setListener(loadCallback);
            ad.show();
        }

        @Override
        public void onLoadFailed(String msg) {
            // LOAD_FAILED separates a failed fetch from SHOW_FAILED, which is reported later when
            // rendering fails.
            strategy.onError(SplashAd.this, AdLoader.LoadError.LOAD_FAILED);
        }
    };

    public SplashAd(VivoNativeAd ad, AdStrategy adStrategy, int delaySeconds, boolean fromCache) {
        super(AdConstants.SPLASH, ad, adStrategy, delaySeconds, fromCache);
    }

    public SplashAd(VivoNativeAd ad, AdStrategy adStrategy, boolean fromCache) {
        // Passes -1 as the delay; the shortest constructor also sets fromCache to false.
        this(ad, adStrategy, -1, fromCache);
    }

    public SplashAd(VivoNativeAd ad, AdStrategy adStrategy) {
        this(ad, adStrategy, false);
    }

    @Override
    public void start() {
        if (ad == null) {
            SlsLogger.log(LogEvent.SPLASH, LogExtra.FAIL);
            strategy.onError(this, AdLoader.LoadError.NO_AD);
            return;
        }
        // Loading must finish before the ad can be shown; showCallback calls show() only after a
        // successful load.
        ad.setListener(showCallback);
        ad.load();
    }
}
