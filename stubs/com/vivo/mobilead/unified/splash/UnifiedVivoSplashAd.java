// Stand-in for the vivo ad SDK's UnifiedVivoSplashAd: a splash ad whose load answers with a view on the main looper;
// once shown, it ends by itself after its countdown.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;

public class UnifiedVivoSplashAd extends VivoAdStandIn.ViewAd {
    /** How long a shown splash stays before it ends with onAdTimeOver. */
    public static final long COUNTDOWN_MILLIS = 5000;

    private final UnifiedVivoSplashAdListener listener;

    /**
     * Params is ignored in this stub; the SDK requests by its ad position.
     */
    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, listener);
        this.listener = listener;
    }

    @Override
    protected void onReady(View view) {
        listener.onAdReady(view);
    }

    @Override
    protected void onShown() {
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) listener.onAdTimeOver();
        }, COUNTDOWN_MILLIS);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
