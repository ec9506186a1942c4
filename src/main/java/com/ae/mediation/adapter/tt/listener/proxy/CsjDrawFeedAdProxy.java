package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.vivo.mobilead.util.v0;
import java.util.List;

/** Forwards every draw-feed load callback to the wrapped listener; a load is reported first. */
public class CsjDrawFeedAdProxy implements TTAdNative.DrawFeedAdListener {

  private TTAdNative.DrawFeedAdListener listener;
  private String posId;
  private int adType;

  public CsjDrawFeedAdProxy(TTAdNative.DrawFeedAdListener listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
    v0.h(posId, adType);
    listener.onDrawFeedAdLoad(ads);
  }

}
