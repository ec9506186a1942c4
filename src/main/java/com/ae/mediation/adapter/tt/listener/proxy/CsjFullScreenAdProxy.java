package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/** Forwards every full-screen-video load callback to the wrapped listener; a load is reported first. */
public class CsjFullScreenAdProxy extends CsjLoadProxy<TTAdNative.FullScreenVideoAdListener> implements TTAdNative.FullScreenVideoAdListener {

  public CsjFullScreenAdProxy(TTAdNative.FullScreenVideoAdListener listener, String posId, int adType) {
    super(listener, posId, adType);
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    reportLoad().onFullScreenVideoAdLoad(ad);
  }

}
