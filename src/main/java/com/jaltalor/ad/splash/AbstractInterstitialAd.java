/*
 * Wraps an SDK interstitial ad in a state machine shared with AdBase. load() moves IDLE to LOADING
 * and builds the SDK ad, the SDK listener moves it to READY, LOAD_FAILED, SHOWN or SHOW_FAILED,
 * and show() moves READY to SHOWING and hands the SDK ad to the attached AdSource. Subclasses
 * reach the freshly built ad through bindAd. An event from the attached AdSource fires the ad's
 * close callback and then releases it, and once released neither load() nor show() acts again.
 * Steps are also passed to the base class's status tracker or event dispatcher and, for SDK
 * callbacks, to AdReporter.
 */
package com.jaltalor.ad.splash;

import com.StringDecoder;
import com.jaltalor.ad.source.AdEventDispatcher;
import com.jaltalor.ad.source.AdSource;
import com.app.analysis.AdEvent;
import com.app.analysis.AdReporter;
import com.app.analysis.LifecycleHooks;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.a;

import java.lang.reflect.Field;

public abstract class AbstractInterstitialAd extends AdBase {

    /**
     * Set through setAdSource. show() hands the SDK ad to it, and release() detaches it, destroys
     * it and sets it to null.
     */
    protected AdSource adSource;
    private final String adTag;
    /**
     * Built once in the constructor with video muted, and passed to the SDK ad built in load().
     */
    private final AdParams adParams;
    /**
     * Null until load() first builds an ad, and forceClose returns early while it is null.
     */
    private UnifiedVivoInterstitialAd vivoAd;

    public AbstractInterstitialAd(String posId, String tag) {
        super(posId);
        this.adTag = tag;
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPlayMute(true);
        this.adParams = builder.build();
    }

    /**
     * A null source is ignored and any source already set is kept. Otherwise the new source gets
     * sourceListener as its callback, so its event reaches onSourceEvent.
     */
    public void setAdSource(AdSource source) {
        if (source != null) {
            this.adSource = source;
            source.setCallback(this.sourceListener);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the source alone, not from state. With no source attached this is
        // false even after the SDK reports onAdReady.
        return this.adSource != null && this.adSource.isReady();
    }

    @Override
    public void load() {
        LogUtils.info(this.adTag + StringDecoder.decode(new byte[0x0], "") + this.adId);
        // Only an IDLE ad loads. A repeated call while LOADING, or after READY or RELEASED, does
        // nothing, so load() builds at most one SDK ad per instance.
        if (this.state == State.IDLE) {
            this.statusTracker.onLoadStart(this.adId);
            this.state = State.LOADING;
            // The SDK ad is bound to whatever activity AppManager reports as current at the moment
            // of the call.
            this.vivoAd = new UnifiedVivoInterstitialAd(AppManager.getCurrentActivity(), this.adParams, this.adListener);
            this.vivoAd.setMediaListener(this.mediaListener);
            // bindAd runs after both listeners are attached, so a subclass receives a fully wired
            // ad.
            this.bindAd(vivoAd);
            this.statusTracker.onLoadRequested(this.adId);
        }
    }

    public void show() {
        LogUtils.info(this.adTag + StringDecoder.decode(new byte[0x0], "") + this.state + StringDecoder.decode(new byte[0x0], "") + this.adId);
        // Show runs only from READY, which only onAdReady sets. State becomes SHOWING before the
        // source shows the ad, because onAdShow reports a show only when it finds SHOWING.
        if (this.state == State.READY) {
            this.eventDispatcher.onShowRequested(this.adId);
            this.state = State.SHOWING;
            this.adSource.show(this.vivoAd);
            this.eventDispatcher.onShowPosted(this.adId);
        }
    }

    public void onSourceEvent() {
        LogUtils.info(this.adTag + StringDecoder.decode(new byte[0x0], "") + this.state + StringDecoder.decode(new byte[0x0], "") + this.adId);
        // Skipping an ad that is already released keeps the forced close and release from running
        // twice on the same instance.
        if (this.state != State.RELEASED) {
            // forceClose runs while state is not yet RELEASED, and release() afterwards detaches
            // and destroys the source.
            forceClose();
            this.release();
        }
    }

    /**
     * Reaches into the SDK ad's internal delegate via reflection and fires its close callback.
     */
    private void forceClose() {
        LogUtils.warn(this.adTag + StringDecoder.decode(new byte[0x0], "") + this.state + StringDecoder.decode(new byte[0x0], "") + this.adId);
        if (this.vivoAd == null) {
            return;
        }
        try {
            // The delegate is read from a non-public field of the SDK ad class. A missing field or
            // an access failure throws and lands in the catch below, so such a case is only
            // logged.
            Field delegateField = UnifiedVivoInterstitialAd.class.getDeclaredField(StringDecoder.decode(new byte[0x0], ""));
            delegateField.setAccessible(true);
            Object delegate = delegateField.get(this.vivoAd);
            if (delegate == null) {
                return;
            }
            LogUtils.verbose(this.adTag + StringDecoder.decode(new byte[0x0], "") + String.valueOf(delegate.getClass()));
            // Only a delegate of type a is handled, and its listener field is looked up on the
            // delegate's direct superclass rather than on its own class.
            if (delegate instanceof a) {
                Class<?> superClz = delegate.getClass().getSuperclass();
                if (superClz != null) {
                    Field listenerField = superClz.getDeclaredField(StringDecoder.decode(new byte[0x0], ""));
                    listenerField.setAccessible(true);
                    Object listener = listenerField.get(delegate);
                    // Any other value, including null, is left alone. A listener of the SDK
                    // interface type has its close callback fired directly.
                    if (listener instanceof UnifiedVivoInterstitialAdListener) {
                        LogUtils.debug(this.adTag + StringDecoder.decode(new byte[0x0], ""));
                        ((UnifiedVivoInterstitialAdListener)listener).onAdClose();
                    }
                }
            }

        } catch (Exception e) {
            // Every exception is caught and logged, so forceClose never throws into onSourceEvent
            // and release() still runs after it.
            LogUtils.error(e);
        }
    }

    @Override
    public void release() {
        LogUtils.info(this.adTag + StringDecoder.decode(new byte[0x0], "") + this.state + StringDecoder.decode(new byte[0x0], "") + this.adId);
        // A second call finds RELEASED and does nothing. The source is detached, destroyed and
        // dropped only on the first call.
        if (this.state != State.RELEASED) {
            this.state = State.RELEASED;
            if (this.adSource != null) {
                this.adSource.setCallback(null);
                this.adSource.destroy();
                this.adSource = null;
            }
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[0x0], "") + this.adId + "" + StringDecoder.decode(new byte[0x0], "") + this.channel + StringDecoder.decode(new byte[0x0], "") + this.priority + StringDecoder.decode(new byte[0x0], "") + this.state + "";
    }

    /**
     * Forwards the source's event to onSourceEvent of the enclosing instance.
     */
    private final AdEventDispatcher.Callback sourceListener = new AdEventDispatcher.Callback() {

        @Override
        public void onEvent() {
            AbstractInterstitialAd.this.onSourceEvent();
        }

    };

    private final UnifiedVivoInterstitialAdListener adListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            LogUtils.info(AbstractInterstitialAd.this.adTag + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.adId);
            AdReporter.report(AbstractInterstitialAd.this.adId, AdEvent.LOADED);
            // Entering READY is what allows show() to proceed.
            AbstractInterstitialAd.this.state = State.READY;
            AbstractInterstitialAd.this.statusTracker.onReady(AbstractInterstitialAd.this.adId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.error(AbstractInterstitialAd.this.adTag + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.adId + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.state + StringDecoder.decode(new byte[0x0], "") + vivoAdError);
            AdReporter.report(AbstractInterstitialAd.this.adId, AdEvent.LOAD_FAILED, String.valueOf(vivoAdError));
            // One failure callback serves both phases. During LOADING it counts as a load failure
            // and goes to the status tracker, and during SHOWING it counts as a show failure and
            // goes through notifyShowFailed. In any other state it is only logged and reported.
            if (AbstractInterstitialAd.this.state == State.LOADING) {
                AbstractInterstitialAd.this.state = State.LOAD_FAILED;
                AbstractInterstitialAd.this.statusTracker.onFailed(AbstractInterstitialAd.this.adId);
            }
            if (AbstractInterstitialAd.this.state == State.SHOWING) {
                AbstractInterstitialAd.this.state = State.SHOW_FAILED;
                AbstractInterstitialAd.this.notifyShowFailed();
            }
        }

        @Override
        public void onAdShow() {
            LogUtils.info(AbstractInterstitialAd.this.adTag + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.adId + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.state);
            // The show counts only while SHOWING, so a repeated onAdShow after SHOWN is not
            // reported or dispatched a second time.
            if (AbstractInterstitialAd.this.state == State.SHOWING) {
                LifecycleHooks.markAdShown();
                AdReporter.report(AbstractInterstitialAd.this.adId, AdEvent.SHOW);
                AbstractInterstitialAd.this.state = State.SHOWN;
                AbstractInterstitialAd.this.adSource.onAdShown(AbstractInterstitialAd.this.vivoAd);
                AbstractInterstitialAd.this.eventDispatcher.onShown(AbstractInterstitialAd.this.adId);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.info(AbstractInterstitialAd.this.adTag + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.adId + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.state);
            // Clicks count only after onAdShow has moved state to SHOWN.
            if (AbstractInterstitialAd.this.state == State.SHOWN) {
                AdReporter.report(AbstractInterstitialAd.this.adId, AdEvent.CLICK);
                AbstractInterstitialAd.this.eventDispatcher.onClicked(AbstractInterstitialAd.this.adId);
            }
        }

        @Override
        public void onAdClose() {
            LogUtils.info(AbstractInterstitialAd.this.adTag + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.adId + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.state + StringDecoder.decode(new byte[0x0], "") + AbstractInterstitialAd.this.closed);
            // When the base class's closed flag is already set, the close is neither reported nor
            // notified again. This covers both an SDK close and one fired by forceClose.
            if (AbstractInterstitialAd.this.closed) {
                return;
            }
            AdReporter.report(AbstractInterstitialAd.this.adId, AdEvent.CLOSE);
            AbstractInterstitialAd.this.notifyClosed();
        }

    };

    /**
     * Video callbacks are only logged and never change state.
     */
    private final MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            LogUtils.debug(StringDecoder.decode(new byte[0x0], ""));
        }

        @Override
        public void onVideoPause() {
            LogUtils.debug(StringDecoder.decode(new byte[0x0], ""));
        }

        @Override
        public void onVideoPlay() {
            LogUtils.debug(StringDecoder.decode(new byte[0x0], ""));
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtils.debug(StringDecoder.decode(new byte[0x0], ""));
        }

        @Override
        public void onVideoCompletion() {
            LogUtils.debug(StringDecoder.decode(new byte[0x0], ""));
        }

        @Override
        public void onVideoCached() {
            LogUtils.debug(StringDecoder.decode(new byte[0x0], ""));
        }

    };

    /**
     * Called by load() once for each SDK ad it builds, after the listeners are attached and before
     * the load request is reported.
     */
    protected abstract void bindAd(UnifiedVivoInterstitialAd ad);

}
