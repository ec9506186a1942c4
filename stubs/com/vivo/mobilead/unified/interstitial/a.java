// Stand-in for the vivo ad SDK's interstitial worker class `a`: loads and shows one interstitial, answering on the main looper.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class a {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;
    private boolean ready;
    private boolean destroyed;

    a(Activity activity, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    void load(boolean video) {
        this.video = video;
        VivoAdStandIn.answerLoad(activity, () -> {
            if (destroyed) {
                return;
            }
            ready = true;
            listener.onAdReady();
            if (video && mediaListener != null) {
                mediaListener.onVideoCached();
            }
        }, error -> {
            if (!destroyed) {
                listener.onAdFailed(error);
            }
        });
    }

    void show() {
        VivoAdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (!ready) {
                listener.onAdFailed(new VivoAdError(-2, "ad not ready"));
                return;
            }
            listener.onAdShow();
            if (video && mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }

    void destroy() {
        destroyed = true;
        ready = false;
    }
}
