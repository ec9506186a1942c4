package com.ae.splash.wrap;

import com.ae.mediation.adapter.tt.TTAdProxy;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.mobilead.util.v0;

/**
 * Forwards every splash interaction to the wrapped listener, which may be null. Only clicks and
 * show starts are also passed to v0.
 */
public class SplashInteractionWrapper implements KsSplashScreenAd.SplashScreenAdInteractionListener {

  private KsSplashScreenAd.SplashScreenAdInteractionListener listener;
  private String posId;

  public SplashInteractionWrapper(KsSplashScreenAd.SplashScreenAdInteractionListener listener,
      String posId) {
    this.listener = listener;
    this.posId = posId;
  }

  @Override
  public void onAdClicked() {
    // Reported before forwarding, and even when listener is null.
    v0.e(posId, TTAdProxy.LOAD_SPLASH_AD);
    if (listener != null) {
      listener.onAdClicked();
    }
  }

  @Override
  public void onAdShowEnd() {
    if (listener != null) {
      listener.onAdShowEnd();
    }
  }

  @Override
  public void onAdShowError(int i, String s) {
    if (listener != null) {
      listener.onAdShowError(i, s);
    }
  }

  @Override
  public void onAdShowStart() {
    // Reported ahead of the listener, so it happens even if the listener throws.
    v0.f(posId, TTAdProxy.LOAD_SPLASH_AD);
    if (listener != null) {
      listener.onAdShowStart();
    }
  }

  @Override
  public void onDownloadTipsDialogCancel() {
    if (listener != null) {
      listener.onDownloadTipsDialogCancel();
    }
  }

  @Override
  public void onDownloadTipsDialogDismiss() {
    if (listener != null) {
      listener.onDownloadTipsDialogDismiss();
    }
  }

  @Override
  public void onDownloadTipsDialogShow() {
    if (listener != null) {
      listener.onDownloadTipsDialogShow();
    }
  }

  @Override
  public void onSkippedAd() {
    if (listener != null) {
      listener.onSkippedAd();
    }
  }

}
