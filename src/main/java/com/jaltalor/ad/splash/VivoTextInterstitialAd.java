/*
 * An interstitial whose binding step starts a plain loadAd on the SDK ad, passing adId and its own
 * label to AbstractInterstitialAd.
 */
package com.jaltalor.ad.splash;

import com.StringDecoder;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

public class VivoTextInterstitialAd extends AbstractInterstitialAd {


    public VivoTextInterstitialAd(String adId) {
        super(adId, StringDecoder.字符串(new byte[]{}, ""));
    }

    @Override
    protected void bindAd(UnifiedVivoInterstitialAd vivoInterstitialAd) {
        vivoInterstitialAd.loadAd();
    }

}
