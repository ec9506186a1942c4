package com.ae.splash.wrap;

import android.content.Context;
import android.view.View;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Forwards every call to the wrapped splash ad. The interaction listener is handed on wrapped, so
 * clicks and show starts are reported under the same posId.
 */
public class SplashAdWrapper implements KsSplashScreenAd {

  private KsSplashScreenAd ad;
  private String posId;

  public SplashAdWrapper(KsSplashScreenAd ad, String posId) {
    this.ad = ad;
    this.posId = posId;
  }

  @Override
  public View getView(Context context, SplashScreenAdInteractionListener listener) {
    return ad.getView(context, new SplashInteractionWrapper(listener, posId));
  }

  @Override
  public boolean isAdEnable() {
    return ad.isAdEnable();
  }

  @Override
  public boolean isVideo() {
    return ad.isVideo();
  }

  @Override
  public int getECPM() {
    return ad.getECPM();
  }

  @Override
  public void setBidEcpm(int ecpm) {
    ad.setBidEcpm(ecpm);
  }

}
