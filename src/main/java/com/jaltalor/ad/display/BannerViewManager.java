package com.jaltalor.ad.display;

import android.view.View;

import com.jaltalor.ad.view.AdContainer;

/** View manager of a banner: puts the banner view over the current activity. */
public class BannerViewManager {

    private final AdContainer container = new AdContainer();

    public void bindView(View view) {
        container.addAdView(view);
    }

    /**
     * Raises the banner's frame above content added after it.
     */
    public void onShown(View view) {
        container.onAdViewShown(view);
    }

    public void release() {
        container.release();
    }
}
