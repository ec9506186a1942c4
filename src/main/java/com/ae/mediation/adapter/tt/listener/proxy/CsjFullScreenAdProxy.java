package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.mobilead.util.v0;

/** Forwards every full-screen-video load callback to the wrapped listener; a load is reported first. */
public class CsjFullScreenAdProxy implements TTAdNative.FullScreenVideoAdListener {

  private TTAdNative.FullScreenVideoAdListener listener;
  private String posId;
  private int adType;

  public CsjFullScreenAdProxy(TTAdNative.FullScreenVideoAdListener listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    v0.h(posId, adType);
    listener.onFullScreenVideoAdLoad(ad);
  }

}
