package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.strategy.AdLoaderFactoryB;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.RewardVideoAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;
import com.jaltalor.game.App;

public class RewardAd extends AdLoader {
    private final boolean autoShow;

    private final AdBase.LoadListener loadCallback = new AdBase.LoadListener() {
        @Override
        public void onAdReady(String msg) {
            LogUtils.d(RewardAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            rewarded = false;
        }

        @Override
        public void onAdStarted(String msg) {
            LogUtils.i(RewardAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            rewarded = true;
        }

        @Override
        public void onAdShown(String msg) {
            LogUtils.i(RewardAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.REWARD, LogExtra.SHOW);
            rewarded = true;
            if (delaySeconds > 0) {
                AppExecutor.runOnMainThreadDelayedSeconds(loader::handleRewardCallback, delaySeconds);
            }
        }

        @Override
        public void onRewarded(String msg) {
            if (autoShow) {
                App.getInstance().setData(200, 0);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            LogUtils.e(RewardAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.REWARD, LogExtra.FAIL);
            rewarded = false;
            loader.release();
            AppManager.openSecondaryActivity();
            strategy.onAdFailed(RewardAd.this, LoadError.SHOW_FAILED);
        }

        @Override
        public void onAdSkipped(String msg) {
            LogUtils.i(RewardAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg);
            rewarded = false;
            loader.release();
            strategy.onAdFinished(RewardAd.this);
        }

        @Override
        public void onAdClosed(String msg) {
            LogUtils.i(RewardAd.this.logPrefix + StringDecoder.decode(new byte[]{}, "") + msg + StringDecoder.decode(new byte[]{}, "")
                    + loader.isReady());
            SlsLogger.log(LogEvent.REWARD, LogExtra.CLOSE);
            if (loader.isReady()) {
                loader.handleRewardCallback();
                AppManager.scheduleRestart(false);
            }
            strategy.onAdClosed(RewardAd.this);
        }
    };

    private final RewardVideoAd loader;

    private volatile static boolean rewarded = false;

    public RewardAd(RewardVideoAd loader, AdLoaderFactoryB handler, boolean autoShow, int delaySeconds, boolean noSlsLog) {
        super(AdConstants.REWARD_VIDEO, delaySeconds, noSlsLog);
        this.loader = loader;
        if (loader != null) {
            loader.setRewardHandler(handler);
        }
        this.autoShow = autoShow;
    }

    public RewardAd(RewardVideoAd loader, AdLoaderFactoryB handler, boolean autoShow) {
        this(loader, handler, autoShow, -1, false);
    }

    public RewardAd(RewardVideoAd loader, AdLoaderFactoryB handler) {
        this(loader, handler, false, -1, false);
    }

    @Override
    public void load() {
        if (loader == null) {
            SlsLogger.log(LogEvent.REWARD, LogExtra.FAIL);
            AppManager.openSecondaryActivity();
            strategy.onAdFailed(this, LoadError.NO_AD);
            return;
        }
        if (rewarded) {
            SlsLogger.log(LogEvent.REWARD, LogExtra.FAIL);
            AppManager.openSecondaryActivity();
            strategy.onAdFailed(this, LoadError.ALREADY_SHOWING);
            return;
        }

        loader.setAdListener(loadCallback);
        loader.show();
    }

    @Override
    public void release() {
        RewardVideoAd loader = this.loader;
        if (loader != null) {
            AppExecutor.runOnMainThread(loader::release);
        }
    }
}
