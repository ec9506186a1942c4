package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import java.util.List;

/** Forwards every native-express load callback to the wrapped listener; a load is reported first. */
public class CsjNativeExpressAdProxy extends CsjLoadProxy<TTAdNative.NativeExpressAdListener> implements TTAdNative.NativeExpressAdListener {

  public CsjNativeExpressAdProxy(TTAdNative.NativeExpressAdListener listener, String posId, int adType) {
    super(listener, posId, adType);
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
    reportLoad().onNativeExpressAdLoad(ads);
  }

}
