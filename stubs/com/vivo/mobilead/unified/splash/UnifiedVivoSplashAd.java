// Stand-in for the vivo ad SDK's UnifiedVivoSplashAd: a splash ad whose load answers with a view on the main looper.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;

public class UnifiedVivoSplashAd extends VivoAdStandIn.ViewAd {
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, listener);
        this.listener = listener;
    }

    @Override
    protected void onReady(View view) {
        listener.onAdReady(view);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
