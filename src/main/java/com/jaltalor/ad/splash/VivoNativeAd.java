/*
 * Wraps a vivo native express ad in the same AdBase cycle, with an AdStrategy deciding readiness
 * and attaching the view. load creates the SDK ad for the current activity. onAdReady keeps the
 * express view, records three flags from AdClickHelper and reports where the ad came from before
 * setting READY. show posts bindView to the main thread and onAdShow marks SHOWN. Except for
 * failures, every callback reports a matching AdEvent to AdReporter, and release drops the
 * strategy and destroys the express view.
 */
package com.jaltalor.ad.splash;

import com.StringDecoder;
import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.tap.AdClickHelper;
import com.app.analysis.AdEvent;
import com.app.analysis.AdReporter;
import com.app.analysis.LifecycleHooks;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class VivoNativeAd extends AdBase {
    private final String label = StringDecoder.字符串(new byte[]{}, "");
    private final AdParams adParams;
    private VivoNativeExpressView expressView;
    /**
     * Starts as a default AdStrategy, so isReady and bindView work without setViewManager; it
     * becomes null only in release.
     */
    private AdStrategy viewManager = new AdStrategy();
    private final UnifiedVivoNativeExpressAdListener nativeAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            expressView = view;
            // The flags are taken from the delivered view before state changes, so they are
            // already set when READY is announced to statusTracker.
            setAdTextFree(!AdClickHelper.containsAdText(expressView));
            setNativeSupported(AdClickHelper.isSupportedNativeView(expressView));
            setAdTextPresent(AdClickHelper.isAdTextPresent(expressView));
            // Describes where the ready ad came from for the report
            String stateDesc;
            // preloaded takes precedence. Otherwise the cache description is used only when
            // caching is enabled and this ad came from cache; for example, preloaded false,
            // cacheEnabled true and fromCache false select the last branch.
            if (preloaded) {
                stateDesc = StringDecoder.字符串(new byte[]{}, "");
            } else {
                if (cacheEnabled && fromCache) {
                    stateDesc = StringDecoder.字符串(new byte[]{}, "");
                } else {
                    stateDesc = StringDecoder.字符串(new byte[]{}, "");
                }
            }
            AdReporter.report(adId, AdEvent.READY, stateDesc);
            state = State.READY;
            statusTracker.onReady(adId);
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            LogUtils.error(StringDecoder.字符串(new byte[]{}, "") + adId + StringDecoder.字符串(new byte[]{}, "") + state + StringDecoder.字符串(new byte[]{}, "") + adError);
            AdReporter.report(adId, AdEvent.FAILED, String.valueOf(adError));
            // LOADING failures become LOAD_FAILED and SHOWING failures become SHOW_FAILED; in
            // other states, such as READY or SHOWN, the failure is only logged and reported.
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
        public void onAdShow(VivoNativeExpressView view) {
            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            LifecycleHooks.onPause();
            AdReporter.report(adId, AdEvent.SHOW);
            viewManager.onShown(view);
            state = State.SHOWN;
            eventDispatcher.onShown(adId);
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            AdReporter.report(adId, AdEvent.CLICK);
            eventDispatcher.onClicked(adId);
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
            AdReporter.report(adId, AdEvent.CLOSE);
            notifyClosed();
        }
    };

    public VivoNativeAd(String adId) {
        super(adId);
        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setVideoPlayMute(true);
        builder.setVideoPolicy(1);
        // Video is muted, policy 1 is passed as is, and the express width is set to 360.
        builder.setNativeExpressWidth(360);
        adParams = builder.build();
    }

    public void setViewManager(AdStrategy viewManager) {
        if (viewManager != null) {
            this.viewManager = viewManager;
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the strategy, not from the state field, so a READY state alone does
        // not make this return true.
        return viewManager.isReady();
    }

    @Override
    public void load() {
        LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
        if (state == State.IDLE) {
            statusTracker.onLoadStart(adId);
            state = State.LOADING;
            // The SDK ad object is not kept; only the view it delivers in onAdReady is stored, and
            // release destroys that view.
            UnifiedVivoNativeExpressAd ad = new UnifiedVivoNativeExpressAd(AppManager.getCurrentActivity(), adParams, nativeAdListener);
            ad.loadAd();
            statusTracker.onLoadRequested(adId);
        }
    }

    public void show() {
        LogUtils.info(StringDecoder.字符串(new byte[]{}, "") + adId);
        // Only a READY ad shows; SHOWING is set before the post, so repeated calls are ignored.
        if (state == State.READY) {
            eventDispatcher.onShowRequested(adId);
            state = State.SHOWING;
            AppExecutor.runOnMainThread(this::bindView);
            eventDispatcher.onShowPosted(adId);
        }
    }

    // Called on the main thread to attach the loaded view
    private void bindView() {
        if (viewManager != null) viewManager.bindView(expressView);
    }

    @Override
    public void release() {
        LogUtils.warn(StringDecoder.字符串(new byte[]{}, "") + state + StringDecoder.字符串(new byte[]{}, "") + adId);
        // RELEASED is set first, so repeated calls do nothing and load, which needs IDLE, cannot
        // restart.
        if (state != State.RELEASED) {
            state = State.RELEASED;
            if (viewManager != null) {
                viewManager.release();
                viewManager = null;
            }
            if (expressView != null) {
                expressView.destroy();
                expressView = null;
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

    @Override
    public String getSlotType() {
        return "";
    }

}
