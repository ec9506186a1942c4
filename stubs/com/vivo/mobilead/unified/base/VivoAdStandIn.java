// Stand-in for the vivo ad SDK (no SDK type): test control and the load and show answers shared by the stand-in ads.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.function.Consumer;

public final class VivoAdStandIn {
    /** If set, the next load answers onAdFailed(it) and this is cleared. */
    public static volatile VivoAdError failNextLoad;
    /** If set, the next ad view shown answers onAdFailed(it) instead of its show, and this is cleared. */
    public static volatile VivoAdError failNextShow;
    /** The listener of the ad created last. */
    public static volatile Object lastListener;

    private VivoAdStandIn() {
    }

    /** Answers a load on the main looper: ready, or failed if failNextLoad was set or there is no activity. */
    public static void answerLoad(Activity activity, Runnable ready, Consumer<VivoAdError> failed) {
        VivoAdError error = failNextLoad;
        failNextLoad = null;
        if (error == null && activity == null) {
            error = new VivoAdError(-1, "no activity to show the ad in");
        }
        VivoAdError result = error;
        post(result == null ? ready : () -> failed.accept(result));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Reports the ad shown (or failed, see failNextShow) once, on the main looper, when its view is first attached
     *  to a window, if it still is then. */
    public static <V extends View> V reportShowWhenAttached(V view, Runnable onShow, Consumer<VivoAdError> failed) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(() -> {
                    if (!v.isAttachedToWindow()) return;
                    VivoAdError error = failNextShow;
                    failNextShow = null;
                    if (error == null) onShow.run(); else failed.accept(error);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** A view ad (splash, banner): its load answers with a view made on the activity, shown once attached. */
    public abstract static class ViewAd {
        private final Activity activity;
        protected boolean destroyed;

        protected ViewAd(Activity activity, Object listener) {
            this.activity = activity;
            lastListener = listener;
        }

        public void loadAd() {
            answerLoad(activity, () -> {
                if (!destroyed) onReady(reportShowWhenAttached(new FrameLayout(activity), () -> {
                    if (!destroyed) onShown();
                }, this::failed));
            }, this::failed);
        }

        private void failed(VivoAdError error) {
            if (!destroyed) onFailed(error);
        }

        public void destroy() {
            destroyed = true;
        }

        protected abstract void onReady(View view);

        protected abstract void onShown();

        protected abstract void onFailed(VivoAdError error);
    }
}
