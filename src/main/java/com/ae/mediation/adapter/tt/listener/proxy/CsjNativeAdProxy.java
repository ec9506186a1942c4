package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.vivo.mobilead.util.v0;
import java.util.List;

/** Forwards every native load callback to the wrapped listener; a load is reported first. */
public class CsjNativeAdProxy implements TTAdNative.NativeAdListener {

  private TTAdNative.NativeAdListener listener;
  private String posId;
  private int adType;

  public CsjNativeAdProxy(TTAdNative.NativeAdListener listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onNativeAdLoad(List<TTNativeAd> ads) {
    v0.h(posId, adType);
    listener.onNativeAdLoad(ads);
  }

}
