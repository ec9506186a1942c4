package com.jaltalor.ad.splash;

import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

/** Reward video slot: a video interstitial whose reward handler is its AdSource. */
public class RewardVideoAd extends AbstractInterstitialAd {

    public RewardVideoAd(String adId) {
        super(adId, "reward ");
    }

    @Override
    protected void bindAd(UnifiedVivoInterstitialAd ad) {
        // Loads the video form of the interstitial for this slot.
        ad.loadVideoAd();
    }

    /**
     * The reward reaches the slot's LoadListener as onRewarded, under this slot's adId.
     */
    public void handleRewardCallback() {
        eventDispatcher.onRewarded(adId);
    }
}
