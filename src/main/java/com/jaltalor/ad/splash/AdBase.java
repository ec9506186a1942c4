package com.jaltalor.ad.splash;

import com.jaltalor.common.LogUtils;

/**
 * One ad slot over an SDK ad. Load events go through {@link #statusTracker} to the {@link AdItemCallback},
 * show events through {@link #eventDispatcher} to the {@link LoadListener}.
 */
public abstract class AdBase {

    public enum State { IDLE, LOADING, READY, LOAD_FAILED, SHOWING, SHOWN, SHOW_FAILED, RELEASED }

    /** Load phase: the slot loaded or failed to. */
    public interface AdItemCallback {
        default void onLoadSuccess(String adId) {}
        default void onLoadFailed(String adId) {}
    }

    /** Show phase, in the order of a show; onRewarded for a reward slot. */
    public interface LoadListener {
        default void onShowRequested(String adId) {}
        default void onShowPosted(String adId) {}
        default void onShown(String adId) {}
        default void onShowFailed(String adId) {}
        default void onClicked(String adId) {}
        default void onClosed(String adId) {}
        default void onRewarded(String adId) {}
    }

    protected final String adId;
    /**
     * Volatile so a state set on one thread is seen by the readers below on others.
     */
    protected volatile State state = State.IDLE;
    /**
     * Set before onClosed runs, so the listener already sees the slot as closed.
     */
    protected volatile boolean closed = false;
    protected boolean fromCache = false;
    protected boolean cacheEnabled = false;
    protected boolean preloaded = false;
    protected String channel = "vivo";
    protected int priority = 0;
    private boolean adTextFree;
    private boolean nativeSupported;
    private boolean adTextPresent;
    /**
     * No-op defaults, so events raised before setListener are dropped, not a null dereference.
     */
    private AdItemCallback itemCallback = new AdItemCallback() {};
    private LoadListener loadListener = new LoadListener() {};

    protected final StatusTracker statusTracker = new StatusTracker();
    protected final EventDispatcher eventDispatcher = new EventDispatcher();

    protected AdBase(String adId) {
        this.adId = adId;
    }

    public abstract void load();

    public abstract void release();

    /**
     * The two setListener overloads fill separate fields, so setting one leaves the other in
     * place.
     */
    public void setListener(AdItemCallback callback) {
        this.itemCallback = callback;
    }

    public void setListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /** Whether the ad reached the user. */
    public boolean isReady() {
        // True only in SHOWN; SHOWING and READY do not count.
        return state == State.SHOWN;
    }

    public boolean isLoaded() {
        return state == State.READY;
    }

    public boolean isActive() {
        // True while a show is running or done, so a slot is active before it is ready.
        return state == State.SHOWING || state == State.SHOWN;
    }

    /** The view tree is one whose texts could be inspected. */
    public boolean canShow() {
        return nativeSupported;
    }

    /** The ad shows its texts, its ad label among them. */
    public boolean isAvailable() {
        // Both flags must hold: with no texts, or with texts marked ad-text-free, the ad is not
        // available.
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

    /**
     * Show failure and close skip the EventDispatcher and go to the listener directly.
     */
    protected void notifyShowFailed() {
        loadListener.onShowFailed(adId);
    }

    protected void notifyClosed() {
        closed = true;
        loadListener.onClosed(adId);
    }

    /** Load events of the slot, handed on to its AdItemCallback. */
    protected final class StatusTracker {
        /**
         * Load start and request are logged only; the callback hears only of ready or failed.
         */
        public void onLoadStart(String id) {
            LogUtils.d("load start " + id);
        }

        public void onLoadRequested(String id) {
            LogUtils.d("load requested " + id);
        }

        public void onReady(String id) {
            itemCallback.onLoadSuccess(id);
        }

        public void onFailed(String id) {
            itemCallback.onLoadFailed(id);
        }
    }

    /** Show events of the slot, handed on to its LoadListener. */
    protected final class EventDispatcher {
        public void onShowRequested(String id) {
            loadListener.onShowRequested(id);
        }

        public void onShowPosted(String id) {
            loadListener.onShowPosted(id);
        }

        public void onShown(String id) {
            loadListener.onShown(id);
        }

        public void onClicked(String id) {
            loadListener.onClicked(id);
        }

        public void onRewarded(String id) {
            loadListener.onRewarded(id);
        }
    }
}
