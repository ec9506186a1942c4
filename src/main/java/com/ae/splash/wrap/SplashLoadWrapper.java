package com.ae.splash.wrap;

import com.ae.mediation.adapter.tt.TTAdProxy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.mobilead.util.v0;

/**
 * Passes load callbacks through unchanged, except a successful load. That one is reported, and the
 * ad is handed on wrapped with the same posId.
 */
public class SplashLoadWrapper implements KsLoadManager.SplashScreenAdListener {

  private KsLoadManager.SplashScreenAdListener listener;
  private String posId;

  public SplashLoadWrapper(KsLoadManager.SplashScreenAdListener listener, String posId) {
    this.listener = listener;
    this.posId = posId;
  }

  @Override
  public void onError(int i, String s) {
    if (listener != null) {
      listener.onError(i, s);
    }
  }

  @Override
  public void onRequestResult(int i) {
    if (listener != null) {
      listener.onRequestResult(i);
    }
  }

  @Override
  public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
    // Reported even when there is no listener to notify.
    v0.h(posId, TTAdProxy.LOAD_SPLASH_AD);
    if (listener != null) {
      listener.onSplashScreenAdLoad(new SplashAdWrapper(splashScreenAd, posId));
    }
  }

}
