// Stand-in for the vivo ad SDK's UnifiedVivoInterstitialAd: an interstitial (text or video) run by its worker `a`.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdStandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final a worker;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.worker = new a(activity, listener);
        VivoAdStandIn.lastListener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        worker.setMediaListener(mediaListener);
    }

    public void loadAd() {
        worker.load(false);
    }

    public void loadVideoAd() {
        worker.load(true);
    }

    public void showAd() {
        worker.show();
    }

    public void destroy() {
        worker.destroy();
    }
}
