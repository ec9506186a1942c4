package com.jaltalor.ad.flow;

import com.jaltalor.common.LogUtils;

/** One ad flow: start() runs it, its events reach the Listener through {@link #strategy}. */
public abstract class AdLoader {

    public enum LoadError { LOAD_FAILED, NO_AD, NO_LOADER, SHOW_FAILED, ALREADY_SHOWING }

    public interface Listener {
        default void onLoaded(AdLoader loader) {}
        default void onFinished(AdLoader loader) {}
        default void onError(AdLoader loader, LoadError error) {}
        default void onDismiss(AdLoader loader) {}
    }

    public final String adType;
    public final boolean fromCache;
    protected final String tag;
    protected final int timeoutMillis;
    protected final Strategy strategy = new Strategy();
    /**
     * A no-op listener by default, so events raised before setListener are simply dropped.
     */
    private Listener listener = new Listener() {};

    protected AdLoader(String adType, int timeoutMillis, boolean fromCache) {
        this.adType = adType;
        // For a null adType the tag reads "null ", as in EmptyAdLoader.
        this.tag = adType + " ";
        this.timeoutMillis = timeoutMillis;
        this.fromCache = fromCache;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void start();

    public abstract void stop();

    /** The flow's event sink: hands the events on to the Listener. */
    protected final class Strategy {
        /**
         * Only logs; the listener has no started callback.
         */
        public void onStarted(AdLoader loader) {
            LogUtils.d(tag + "started");
        }

        public void onLoaded(AdLoader loader) {
            listener.onLoaded(loader);
        }

        public void onFinished(AdLoader loader) {
            listener.onFinished(loader);
        }

        public void onError(AdLoader loader, LoadError error) {
            listener.onError(loader, error);
        }

        public void onDismiss(AdLoader loader) {
            listener.onDismiss(loader);
        }
    }
}
