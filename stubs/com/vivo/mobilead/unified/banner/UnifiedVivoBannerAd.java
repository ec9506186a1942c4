// Stand-in for the vivo ad SDK's UnifiedVivoBannerAd: a banner ad whose load answers with a view on the main looper.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;

public class UnifiedVivoBannerAd extends VivoAdStandIn.ViewAd {
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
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
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
