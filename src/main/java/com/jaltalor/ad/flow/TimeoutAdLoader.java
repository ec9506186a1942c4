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
        public void onItemStart(String from) {
            loader.setListener(TimeoutAdLoader.this.listener);
            loader.show();
        }

        @Override
        public void onItemFailed(String from) {
            strategy.onResult(TimeoutAdLoader.this, AdLoader.LoadError.LOAD_FAILED);
        }
    };

    private final AdBase.LoadListener listener = new AdBase.LoadListener() {

        @Override
        public void onStart(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onStarted(TimeoutAdLoader.this);
        }

        @Override
        public void onRetry(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onLoaded(TimeoutAdLoader.this);
        }

        @Override
        public void onTimeout(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
        }

        @Override
        public void onSuccess(String from) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, "") + from);
            loader.release();
            strategy.onResult(TimeoutAdLoader.this, AdLoader.LoadError.NO_AD);
        }

        @Override
        public void onFailed(String from) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + from);
            loader.release();
            strategy.onFinished(TimeoutAdLoader.this);
        }

        @Override
        public void onComplete(String from) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + from);
            strategy.onReady(TimeoutAdLoader.this);
            if (loader.isReady()) {
                AppManager.setCurrentActivity(false);
            }
        }
    };
    // endregion

    public TimeoutAdLoader(VivoVideoInterstitialAd loader, AdSource adSource, int timeoutMillis, boolean autoRetry) {
        super(AdConstants.VIDEO_INTERSTITIAL_AD, timeoutMillis, autoRetry);
        this.loader = loader;
        if (loader != null) loader.setAdSource(adSource);
    }

    public TimeoutAdLoader(VivoVideoInterstitialAd loader, AdSource adSource) {
        this(loader, adSource, -1, false);
    }

    @Override
    public void start() {
        if (loader == null) {
            strategy.onResult(this, AdLoader.LoadError.NO_LOADER);
            return;
        }
        loader.setListener(nextListener);
        loader.load();
    }

    @Override
    public void stop() {
        if (loader != null) AppExecutor.runOnMainThread(loader::release);
    }

}
