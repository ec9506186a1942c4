// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: the ad methods SplashAdWrapper forwards and its interaction listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {

    View getView(Context context, SplashScreenAdInteractionListener listener);

    boolean isAdEnable();

    boolean isVideo();

    int getECPM();

    void setBidEcpm(int ecpm);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String message);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }
}
