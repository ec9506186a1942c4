package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.mobilead.util.v0;

/** Forwards every splash load callback to the wrapped listener; a load is reported first. */
public class CsjSplashAdProxy implements TTAdNative.CSJSplashAdListener {

  private TTAdNative.CSJSplashAdListener listener;
  private String posId;
  private int adType;

  public CsjSplashAdProxy(TTAdNative.CSJSplashAdListener listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onSplashAdLoad(CSJSplashAd ad) {
    v0.h(posId, adType);
    listener.onSplashAdLoad(ad);
  }

}
