// Stand-in for the Kuaishou ad SDK's KsLoadManager: only the splash load listener SplashLoadWrapper wraps.
package com.kwad.sdk.api;

public interface KsLoadManager {

    interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adCount);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
