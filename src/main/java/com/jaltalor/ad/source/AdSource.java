package com.jaltalor.ad.source;

import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

/**
 * Shows an interstitial; once it was shown, the app's return to the foreground fires the callback, which
 * closes the ad.
 */
public class AdSource extends AdEventDispatcher {

    private UnifiedVivoInterstitialAd ad;
    private boolean shown = false;

    public boolean isReady() {
        return shown;
    }

    /**
     * The ad is kept before showAd so destroy can reach it even if it is never reported as shown.
     */
    public void show(UnifiedVivoInterstitialAd ad) {
        this.ad = ad;
        ad.showAd();
    }

    /**
     * Only a reported show arms the foreground callback; until then isReady stays false.
     */
    public void onAdShown(UnifiedVivoInterstitialAd ad) {
        shown = true;
        arm();
    }

    public void destroy() {
        // Disarmed first so no later foreground reaches the callback; clearing ad makes a second
        // destroy skip it.
        disarm();
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
