package com.jaltalor.ad.display;

import com.jaltalor.ad.view.AdContainer;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** View manager of a native express ad; ready once its view was shown and the ad was available. */
public class AdStrategy {

    public enum Result { AVAILABLE, UNAVAILABLE }

    private final AdContainer container = new AdContainer();
    /**
     * Starts AVAILABLE, so a shown view counts as ready unless setResult(UNAVAILABLE) is called.
     */
    private Result result = Result.AVAILABLE;
    private boolean shown = false;

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Both must hold: a view that was never shown is not ready, even while the result is
     * AVAILABLE.
     */
    public boolean isReady() {
        return shown && result == Result.AVAILABLE;
    }

    public void bindView(VivoNativeExpressView view) {
        container.addAdView(view);
    }

    /**
     * Marks the view as shown before raising its frame, so isReady is already true by then.
     */
    public void onShown(VivoNativeExpressView view) {
        shown = true;
        container.onAdViewShown(view);
    }

    public void release() {
        container.release();
    }
}
