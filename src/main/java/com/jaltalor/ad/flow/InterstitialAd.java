package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.strategy.AdLoaderFactoryF;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoTextInterstitialAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

public class InterstitialAd extends AdLoader {
    private final AdBase.LoadListener loadCallback = new AdBase.LoadListener() {
        @Override
        public void onAdReady(String msg) {
            LogUtils.v(InterstitialAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onAdReady(InterstitialAd.this);
        }

        @Override
        public void onAdStarted(String msg) {
            LogUtils.v(InterstitialAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            strategy.onAdStarted(InterstitialAd.this);
        }

        @Override
        public void onAdShown(String msg) {
            LogUtils.i(InterstitialAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.SHOW);
            if (delaySeconds > 0) {
                AppExecutor.runOnMainThreadDelayedSeconds(() -> releaseDelayed(), delaySeconds);
            }
        }

        private void releaseDelayed() {
            release();
        }

        @Override
        public void onAdFailed(String msg) {
            LogUtils.w(InterstitialAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.FAIL);
            loader.release();
            strategy.onAdFailed(InterstitialAd.this, LoadError.SHOW_FAILED);
        }

        @Override
        public void onAdSkipped(String msg) {
            LogUtils.v(InterstitialAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            loader.release();
            strategy.onAdFinished(InterstitialAd.this);
        }

        @Override
        public void onAdClosed(String msg) {
            LogUtils.i(InterstitialAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg + StringDecoder.decode(new byte[]{}, "")
                    + loader.isReady());
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.CLOSE);
            if (loader.isReady()) {
                loader.release();
                AppManager.scheduleRestart(false);
            }
            strategy.onAdClosed(InterstitialAd.this);
        }
    };

    private final VivoTextInterstitialAd loader;

    public InterstitialAd(VivoTextInterstitialAd loader, AdLoaderFactoryF factory, int delaySeconds, boolean noSlsLog) {
        super(AdConstants.INTERSTITIAL, delaySeconds, noSlsLog);
        this.loader = loader;
        if (loader != null) {
            loader.setFactory(factory);
        }
    }

    public InterstitialAd(VivoTextInterstitialAd loader, AdLoaderFactoryF factory) {
        this(loader, factory, -1, false);
    }

    @Override
    public void load() {
        VivoTextInterstitialAd loader = this.loader;
        if (loader == null) {
            SlsLogger.log(LogEvent.INTERSTITIAL, LogExtra.FAIL);
            strategy.onAdFailed(this, LoadError.NO_AD);
            return;
        }
        loader.setAdListener(loadCallback);
        loader.show();
    }

    @Override
    public void release() {
        VivoTextInterstitialAd loader = this.loader;
        if (loader != null) {
            AppExecutor.runOnMainThread(loader::release);
        }
    }
}
