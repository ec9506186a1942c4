package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.util.v0;
import java.util.List;

/** Forwards every native-express load callback to the wrapped listener; a load is reported first. */
public class CsjNativeExpressAdProxy implements TTAdNative.NativeExpressAdListener {

  private TTAdNative.NativeExpressAdListener listener;
  private String posId;
  private int adType;

  public CsjNativeExpressAdProxy(TTAdNative.NativeExpressAdListener listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
    v0.h(posId, adType);
    listener.onNativeExpressAdLoad(ads);
  }

}
