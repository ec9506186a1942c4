// Stand-in for the vivo ad SDK (no SDK type): test control and the load answer shared by the stand-in ads.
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

    /** A view ad (splash, banner): its load answers with a view made on the activity. */
    public abstract static class ViewAd {
        private final Activity activity;
        private boolean destroyed;

        protected ViewAd(Activity activity, Object listener) {
            this.activity = activity;
            lastListener = listener;
        }

        public void loadAd() {
            answerLoad(activity, () -> {
                if (!destroyed) onReady(new FrameLayout(activity));
            }, error -> {
                if (!destroyed) onFailed(error);
            });
        }

        public void destroy() {
            destroyed = true;
        }

        protected abstract void onReady(View view);

        protected abstract void onFailed(VivoAdError error);
    }
}
