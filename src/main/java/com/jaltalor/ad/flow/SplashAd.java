package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.strategy.AdStrategy;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppManager;

public class SplashAd extends AbstractAdShower {
    private final AdBase.LoadListener loadCallback = new AdBase.LoadListener() {
        @Override
        public void onAdReady(String msg) {
            LogUtils.v(SplashAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onAdReady(SplashAd.this);
        }

        @Override
        public void onAdStarted(String msg) {
            LogUtils.v(SplashAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onAdStarted(SplashAd.this);
        }

        @Override
        public void onAdShown(String msg) {
            LogUtils.v(SplashAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.SPLASH, LogExtra.SHOW);
        }

        @Override
        public void onAdFailed(String msg) {
            LogUtils.w(SplashAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.SPLASH, LogExtra.FAIL);
            ad.release();
            strategy.onAdFailed(SplashAd.this, AdLoader.LoadError.SHOW_FAILED);
        }

        @Override
        public void onAdSkipped(String msg) {
            LogUtils.v(SplashAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            ad.release();
            strategy.onAdFinished(SplashAd.this);
        }

        @Override
        public void onAdClosed(String msg) {
            LogUtils.d(SplashAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.SPLASH, LogExtra.CLOSE);
            release();
            if (ad.isReady()) {
                AppManager.scheduleRestart(true);
            }
            strategy.onAdFinished(SplashAd.this);
        }
    };

    private final AdBase.AdItemCallback showCallback = new AdBase.AdItemCallback() {
        @Override
        public void onLoadSuccess(String msg) {
            ad.setAdListener(loadCallback);
            ad.show();
        }

        @Override
        public void onLoadFailed(String msg) {
            strategy.onAdFailed(SplashAd.this, AdLoader.LoadError.LOAD_FAILED);
        }
    };

    public SplashAd(VivoNativeAd ad, AdStrategy strategy, int delaySeconds, boolean noSlsLog) {
        super(AdConstants.SPLASH, ad, strategy, delaySeconds, noSlsLog);
    }

    public SplashAd(VivoNativeAd ad, AdStrategy strategy, boolean noSlsLog) {
        this(ad, strategy, -1, noSlsLog);
    }

    public SplashAd(VivoNativeAd ad, AdStrategy strategy) {
        this(ad, strategy, false);
    }

    @Override
    public void load() {
        if (ad == null) {
            SlsLogger.log(LogEvent.SPLASH, LogExtra.FAIL);
            strategy.onAdFailed(this, AdLoader.LoadError.NO_AD);
            return;
        }
        ad.setLoadCallback(showCallback);
        ad.load();
    }
}
