/*
 * Wraps a vivo unified splash ad in a slot driven by a shared state field. load() asks the SDK for
 * an ad, and the listener stores the delivered view and marks the slot READY. show() then attaches
 * that view to the container on the main thread, and later SDK callbacks report the show, clicks
 * and closing. setContainer must come before show() for the view to be attached, and release()
 * tears down the container, view and SDK ad.
 */
package com.jaltalor.ad.splash;

import android.view.View;

import com.StringDecoder;
import com.app.analysis.AdEvent;
import com.app.analysis.AdReporter;
import com.jaltalor.ad.view.AdContainer;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdSlot extends AdBase {
    private final String tag = StringDecoder.decode(new byte[]{}, "");

    private AdContainer container;
    private View adView;
    private final AdParams adParams;
    private UnifiedVivoSplashAd splashAd;

    /**
     * Request parameters are built once per slot and reused by load(): muted video, fetch timeout
     * 5000 and splash orientation 1.
     */
    public SplashAdSlot(String slotId) {
        super(slotId);

        AdParams.Builder builder = new AdParams.Builder(slotId);
        builder.setVideoPlayMute(true);
        builder.setFetchTimeout(5000);
        builder.setSplashOrientation(1);
        adParams = builder.build();
    }

    public void setContainer(AdContainer container) {
        if (container != null) {
            // A null argument is ignored, so a container set earlier is kept.
            this.container = container;
        }
    }

    @Override
    public void load() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + adId);

        // STEP 1. 检查状态
        if (state != State.IDLE) {
            // Nothing in this class sets IDLE again, so a second load() on the same slot returns
            // here.
            return;
        }

        // STEP 2. 通知加载请求开始
        statusTracker.onLoadStart(adId);
        state = State.LOADING;

        // STEP 3. 执行业务逻辑
        splashAd = new UnifiedVivoSplashAd(
                AppManager.getCurrentActivity(),
                adListener,
                adParams
        );
        // The result does not come back from this call but through adListener, and the slot stays
        // LOADING until onAdReady or onAdFailed runs.
        splashAd.loadAd();

        // STEP 4. 通知加载请求已发出
        statusTracker.onLoadRequested(adId);
    }

    public void show() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + state
                + StringDecoder.decode(new byte[]{}, "") + adId);

        // STEP 1. 检查状态
        if (state != State.READY) {
            return;
        }

        // STEP 2. 通知展示请求开始
        eventDispatcher.onShowRequested(adId);
        // SHOWING is set before posting the attach, so another show() call returns at the READY
        // check instead of attaching twice.
        state = State.SHOWING;

        // STEP 3. 执行业务逻辑
        AppExecutor.runOnMainThread(this::attachToContainer);

        // STEP 4. 通知展示请求已发出
        eventDispatcher.onShowPosted(adId);
    }

    private void attachToContainer() {
        // With no container set, the view is never attached, yet the state remains SHOWING.
        if (container != null) container.addAdView(adView);
    }

    @Override
    public void release() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + adId);

        // STEP 1. 检查状态
        if (state == State.RELEASED) {
            return;
        }
        // Marking RELEASED first makes any later release() return at the check above.
        state = State.RELEASED;

        // STEP 2. 执行业务逻辑
        if (container != null) {
            container.release();
            container = null;
        }

        adView = null;

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    private final UnifiedVivoSplashAdListener adListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdReady(View view) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + adId);

            AdReporter.report(adId, AdEvent.LOAD);

            // The view is kept until show() attaches it or release() clears it.
            adView = view;
            state = State.READY;

            statusTracker.onReady(adId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, "") + adId
                    + StringDecoder.decode(new byte[]{}, "")
                    + state + StringDecoder.decode(new byte[]{}, "") + vivoAdError);

            AdReporter.report(adId, AdEvent.LOAD_FAILED, String.valueOf(vivoAdError));

            // Which branch runs depends on the state at failure time: LOADING becomes LOAD_FAILED,
            // SHOWING becomes SHOW_FAILED, and a failure while READY or SHOWN only logs and
            // reports.
            if (state == State.LOADING) {
                state = State.LOAD_FAILED;
                statusTracker.onFailed(adId);
            }

            if (state == State.SHOWING) {
                state = State.SHOW_FAILED;
                notifyShowFailed();
            }
        }

        @Override
        public void onAdShow() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + adId);

            AdReporter.report(adId, AdEvent.SHOW);

            state = State.SHOWN;
            container.onAdViewShown(adView);
            eventDispatcher.onShown(adId);
        }

        @Override
        public void onAdClick() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + adId);

            AdReporter.report(adId, AdEvent.CLICK);

            eventDispatcher.onClicked(adId);
        }

        @Override
        public void onAdSkip() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + adId);

            AdReporter.report(adId, AdEvent.CLOSE);

            // A skip and a countdown end are handled the same way, both reporting CLOSE and
            // notifying closure.
            notifyClosed();
        }

        @Override
        public void onAdTimeOver() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + adId);

            AdReporter.report(adId, AdEvent.CLOSE);

            notifyClosed();
        }
    };
}
