/*
 * Wraps a vivo banner ad in the AdBase load, show and release cycle, moving the inherited state
 * through IDLE, LOADING, READY, SHOWING and SHOWN, or into a failure state. load creates the SDK
 * ad, and the listener callbacks then advance state and notify statusTracker or eventDispatcher.
 * show only posts bindView to the main thread; the banner counts as SHOWN once the SDK calls
 * onAdShow. The ready View is held between onAdReady and show.
 */
package com.jaltalor.ad.splash;

import android.view.View;

import com.StringDecoder;
import com.jaltalor.ad.display.BannerViewManager;
import com.app.analysis.AdEvent;
import com.app.analysis.AdReporter;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoBannerAd extends AdBase {
    /**
     * Set only through setViewManager; if it is never set, bindView and release skip it.
     */
    private BannerViewManager bannerViewManager;
    private final AdParams adParams;
    private UnifiedVivoBannerAd bannerAd;
    private View bannerView;
    private final String label = StringDecoder.字符串(new byte[]{}, "");
    private final UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdReady(View view) {
            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            // Kept so show can later hand it to the view manager; nothing is attached until show
            // runs.
            bannerView = view;

            state = State.READY;
            statusTracker.onReady(adId);

        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.error(StringDecoder.字符串(new byte[]{}, "") + adId + StringDecoder.字符串(new byte[]{}, "") + state + StringDecoder.字符串(new byte[]{}, "") + vivoAdError);

            AdReporter.report(adId, AdEvent.FAILED, String.valueOf(vivoAdError));
            // A failure while LOADING becomes LOAD_FAILED, and one while SHOWING becomes
            // SHOW_FAILED. The first branch leaves state at LOAD_FAILED, so the second cannot also
            // fire. In any other state, such as READY or SHOWN, a failure is only logged and
            // reported.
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

            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            state = State.SHOWN;
            bannerViewManager.onShown(bannerView);
            eventDispatcher.onShown(adId);

        }

        @Override
        public void onAdClick() {
            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            eventDispatcher.onClicked(adId);
        }

        @Override
        public void onAdClose() {
            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            notifyClosed();
        }
    };

    public VivoBannerAd(String adId) {
        super(adId);
        // Video is muted, policy 1 is passed as is, and a 20 second refresh interval is requested.
        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setVideoPlayMute(true);
        builder.setVideoPolicy(1);
        builder.setRefreshIntervalSeconds(20);
        adParams = builder.build();
    }

    public void setViewManager(BannerViewManager viewManager) {
        // A null argument is ignored, so a manager that is already set is kept.
        if (viewManager != null) {
            bannerViewManager = viewManager;
        }
    }

    @Override
    public void load() {
        LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
        // Only an IDLE ad loads, so calls while loading, after a result or after release do
        // nothing, and a failed ad is not reloaded here.
        if (state == State.IDLE) {
            statusTracker.onLoadStart(adId);
            state = State.LOADING;
            bannerAd = new UnifiedVivoBannerAd(AppManager.getCurrentActivity(), adParams, bannerAdListener);
            bannerAd.loadAd();
            statusTracker.onLoadRequested(adId);
        }
    }

    public void show() {
        LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
        // State becomes SHOWING before the post, so a second show is ignored and a failure during
        // display maps to SHOW_FAILED.
        if (state == State.READY) {
            eventDispatcher.onShowRequested(adId);
            state = State.SHOWING;
            AppExecutor.runOnMainThread(this::bindView);
            eventDispatcher.onShowPosted(adId);
        }
    }

    // Called on the main thread to attach the loaded banner view
    private void bindView() {
        if (null != bannerViewManager) bannerViewManager.bindView(bannerView);
    }

    @Override
    public void release() {
        LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
        // RELEASED is set first, so later calls do nothing and load cannot start again, since it
        // needs IDLE.
        if (state != State.RELEASED) {
            state = State.RELEASED;
            if (null != bannerViewManager) {
                bannerViewManager.release();
                bannerViewManager = null;
            }
            bannerView = null;
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        }
    }

    @Override
    public String toString() {
        return StringDecoder.字符串(new byte[]{}, "") +
                adId + "" + StringDecoder.字符串(new byte[]{}, "") +
                fromCache + StringDecoder.字符串(new byte[]{}, "") +
                cacheEnabled + StringDecoder.字符串(new byte[]{}, "") +
                state + "";
    }
}
