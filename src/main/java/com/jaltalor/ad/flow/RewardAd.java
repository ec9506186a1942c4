package com.jaltalor.ad.flow;

import com.StringDecoder;
import com.app.analysis.LogEvent;
import com.app.analysis.LogExtra;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.factory.AdLoaderFactoryB;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.RewardVideoAd;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;
import com.jaltalor.game.App;

/**
 * Shows a rewarded video through the AdLoader flow and keeps one static rewarded flag shared by
 * every instance. start() refuses to show while that flag is set, so two reward ads cannot
 * overlap. The loader's callbacks set the flag when the ad is posted or shown, and clear it when
 * it is requested, fails, is clicked or is closed. On failure, and when start() refuses, the code
 * opens the secondary activity and then reports onError. The reward itself is applied to the app
 * only when autoShow is true.
 */
public class RewardAd extends AdLoader {
    private final boolean autoShow;

    private final AdBase.LoadListener loadCallback = new AdBase.LoadListener() {
        @Override
        public void onShowRequested(String msg) {
            LogUtils.d(RewardAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            // Cleared when the show is requested, so a new show does not begin blocked by an
            // earlier ad.
            rewarded = false;
        }

        @Override
        public void onShowPosted(String msg) {
            LogUtils.i(RewardAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            // Set as soon as the ad is posted, so a second RewardAd.start() called before this ad
            // ends fails with ALREADY_SHOWING.
            rewarded = true;
        }

        @Override
        public void onShown(String msg) {
            LogUtils.i(RewardAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.REWARD, LogExtra.SHOW);
            rewarded = true;
            if (timeoutMillis > 0) {
                // Only a positive timeoutMillis schedules the reward handling; it then runs on the
                // main thread even if the user never closes the ad.
                AppExecutor.runOnMainThreadDelayedSeconds(loader::handleRewardCallback, timeoutMillis);
            }
        }

        @Override
        public void onRewarded(String msg) {
            // Without autoShow the reward event is ignored here and the caller must handle the
            // reward itself.
            if (autoShow) {
                App.getInstance().setData(200, 0);
            }
        }

        @Override
        public void onShowFailed(String msg) {
            LogUtils.e(RewardAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            SlsLogger.log(LogEvent.REWARD, LogExtra.FAIL);
            // Cleared before the error is reported, so a retry started from the strategy's onError
            // is not refused as already showing.
            rewarded = false;
            loader.release();
            // The secondary activity is opened before the strategy hears of the error, the same
            // order used by both refusal paths in start().
            AppManager.openSecondaryActivity();
            strategy.onError(RewardAd.this, LoadError.SHOW_FAILED);
        }

        @Override
        public void onClicked(String msg) {
            LogUtils.i(RewardAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg);
            rewarded = false;
            loader.release();
            strategy.onFinished(RewardAd.this);
        }

        @Override
        public void onClosed(String msg) {
            LogUtils.i(RewardAd.this.tag + StringDecoder.decode(new byte[]{}, "") + msg + StringDecoder.decode(new byte[]{}, "")
                    + loader.isReady());
            SlsLogger.log(LogEvent.REWARD, LogExtra.CLOSE);
            rewarded = false;
            // When the loader is still ready after closing, its reward handling runs and a
            // non-forced restart is scheduled; unlike the interstitial, the loader is not released
            // here.
            if (loader.isReady()) {
                loader.handleRewardCallback();
                AppManager.scheduleRestart(false);
            }
            strategy.onDismiss(RewardAd.this);
        }
    };

    private final RewardVideoAd loader;

    /**
     * The flag is static and volatile, so every RewardAd instance on any thread sees the latest
     * value; it is a single gate for all reward ads, not a per-instance state.
     */
    private volatile static boolean rewarded = false;

    public RewardAd(RewardVideoAd loader, AdLoaderFactoryB adSource, boolean autoShow, int delaySeconds, boolean fromCache) {
        super(AdConstants.REWARD_VIDEO, delaySeconds, fromCache);
        this.loader = loader;
        if (loader != null) {
            loader.setAdSource(adSource);
        }
        this.autoShow = autoShow;
    }

    public RewardAd(RewardVideoAd loader, AdLoaderFactoryB adSource, boolean autoShow) {
        // Passes -1 as the delay and false for the cache flag; the shorter constructor below also
        // sets autoShow to false.
        this(loader, adSource, autoShow, -1, false);
    }

    public RewardAd(RewardVideoAd loader, AdLoaderFactoryB adSource) {
        this(loader, adSource, false, -1, false);
    }

    @Override
    public void start() {
        if (loader == null) {
            SlsLogger.log(LogEvent.REWARD, LogExtra.FAIL);
            AppManager.openSecondaryActivity();
            strategy.onError(this, LoadError.NO_AD);
            return;
        }
        // A flag left set by another instance whose ad has not yet been clicked, closed or failed
        // blocks this show.
        if (rewarded) {
            SlsLogger.log(LogEvent.REWARD, LogExtra.FAIL);
            AppManager.openSecondaryActivity();
            strategy.onError(this, LoadError.ALREADY_SHOWING);
            return;
        }

        // The listener is attached before show() so that onShowRequested clears the flag at the
        // start of this show.
        loader.setListener(loadCallback);
        loader.show();
    }

    @Override
    public void stop() {
        RewardVideoAd loader = this.loader;
        if (loader != null) {
            AppExecutor.runOnMainThread(loader::release);
        }
    }
}
