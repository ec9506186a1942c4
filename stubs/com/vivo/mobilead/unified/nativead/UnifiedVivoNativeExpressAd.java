// Stand-in for the vivo ad SDK's UnifiedVivoNativeExpressAd: a native express ad whose load answers with a view on the main looper,
// shown once attached.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdStandIn;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final UnifiedVivoNativeExpressAdListener listener;

    /**
     * Params is ignored here; the SDK requests by its ad position.
     */
    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        VivoAdStandIn.lastListener = listener;
    }

    public void loadAd() {
        VivoAdStandIn.answerLoad(activity,
                () -> {
                    VivoNativeExpressView view = new VivoNativeExpressView(activity);
                    listener.onAdReady(VivoAdStandIn.reportShowWhenAttached(view, () -> listener.onAdShow(view), listener::onAdFailed));
                },
                listener::onAdFailed);
    }
}
