package com.jaltalor.ad.splash;

import com.jaltalor.common.LogUtils;

/**
 * One ad slot over an SDK ad. Load events go through {@link #statusTracker} to the {@link AdItemCallback},
 * show events through {@link #eventDispatcher} to the {@link LoadListener}.
 */
public abstract class AdBase {

    public enum State { IDLE, LOADING, READY, LOAD_FAILED, SHOWING, SHOWN, SHOW_FAILED, RELEASED }

    /** Load phase: the slot loaded (onItemStart) or failed to (onItemFailed). */
    public interface AdItemCallback {
        default void onItemStart(String adId) {}
        default void onItemFailed(String adId) {}
    }

    /**
     * Show phase, in the order of a show: requested (onStart), posted (onRetry), shown (onTimeout), show failed
     * (onSuccess), clicked (onFailed), closed (onComplete); onRewarded for a reward slot.
     */
    public interface LoadListener {
        default void onStart(String adId) {}
        default void onRetry(String adId) {}
        default void onTimeout(String adId) {}
        default void onSuccess(String adId) {}
        default void onFailed(String adId) {}
        default void onComplete(String adId) {}
        default void onRewarded(String adId) {}
    }

    protected final String adId;
    protected volatile State state = State.IDLE;
    protected volatile boolean closed = false;
    protected boolean fromCache = false;
    protected boolean cacheEnabled = false;
    protected boolean preloaded = false;
    protected String channel = "vivo";
    protected int priority = 0;
    private boolean adTextFree;
    private boolean nativeSupported;
    private boolean adTextPresent;
    private AdItemCallback itemCallback = new AdItemCallback() {};
    private LoadListener loadListener = new LoadListener() {};

    protected final StatusTracker statusTracker = new StatusTracker();
    protected final EventDispatcher eventDispatcher = new EventDispatcher();

    protected AdBase(String adId) {
        this.adId = adId;
    }

    public abstract void load();

    public abstract void release();

    public void setListener(AdItemCallback callback) {
        this.itemCallback = callback;
    }

    public void setListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /** Whether the ad reached the user. */
    public boolean isReady() {
        return state == State.SHOWN;
    }

    public boolean isLoaded() {
        return state == State.READY;
    }

    public boolean isActive() {
        return state == State.SHOWING || state == State.SHOWN;
    }

    /** The view tree is one whose texts could be inspected. */
    public boolean canShow() {
        return nativeSupported;
    }

    /** The ad shows its texts, its ad label among them. */
    public boolean isAvailable() {
        return adTextPresent && !adTextFree;
    }

    public String getSlotType() {
        return channel;
    }

    public void setAdTextFree(boolean adTextFree) {
        this.adTextFree = adTextFree;
    }

    public void setNativeSupported(boolean nativeSupported) {
        this.nativeSupported = nativeSupported;
    }

    public void setAdTextPresent(boolean adTextPresent) {
        this.adTextPresent = adTextPresent;
    }

    protected void notifyShowFailed() {
        loadListener.onSuccess(adId);
    }

    protected void notifyClosed() {
        closed = true;
        loadListener.onComplete(adId);
    }

    /** Load events of the slot, handed on to its AdItemCallback. */
    protected final class StatusTracker {
        public void onLoadStart(String id) {
            LogUtils.d("load start " + id);
        }

        public void onLoadRequested(String id) {
            LogUtils.d("load requested " + id);
        }

        public void onReady(String id) {
            itemCallback.onItemStart(id);
        }

        public void onFailed(String id) {
            itemCallback.onItemFailed(id);
        }
    }

    /** Show events of the slot, handed on to its LoadListener. */
    protected final class EventDispatcher {
        public void onShowRequested(String id) {
            loadListener.onStart(id);
        }

        public void onShowPosted(String id) {
            loadListener.onRetry(id);
        }

        public void onShown(String id) {
            loadListener.onTimeout(id);
        }

        public void onClicked(String id) {
            loadListener.onFailed(id);
        }

        public void onRewarded(String id) {
            loadListener.onRewarded(id);
        }
    }
}
