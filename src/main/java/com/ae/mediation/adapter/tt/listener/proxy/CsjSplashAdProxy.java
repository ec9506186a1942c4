package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/** Forwards every splash load callback to the wrapped listener; a load is reported first. */
public class CsjSplashAdProxy extends CsjLoadProxy<TTAdNative.CSJSplashAdListener> implements TTAdNative.CSJSplashAdListener {

  public CsjSplashAdProxy(TTAdNative.CSJSplashAdListener listener, String posId, int adType) {
    super(listener, posId, adType);
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onSplashAdLoad(CSJSplashAd ad) {
    reportLoad().onSplashAdLoad(ad);
  }

}
