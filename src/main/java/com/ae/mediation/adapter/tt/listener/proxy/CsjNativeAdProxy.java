package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import java.util.List;

/** Forwards every native load callback to the wrapped listener; a load is reported first. */
public class CsjNativeAdProxy extends CsjLoadProxy<TTAdNative.NativeAdListener> implements TTAdNative.NativeAdListener {

  public CsjNativeAdProxy(TTAdNative.NativeAdListener listener, String posId, int adType) {
    super(listener, posId, adType);
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onNativeAdLoad(List<TTNativeAd> ads) {
    reportLoad().onNativeAdLoad(ads);
  }

}
