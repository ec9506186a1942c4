package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vivo.mobilead.util.v0;
import java.util.List;

/** Forwards every feed load callback to the wrapped listener; a load is reported first. */
public class CsjFeedAdProxy implements TTAdNative.FeedAdListener {

  private TTAdNative.FeedAdListener listener;
  private String posId;
  private int adType;

  public CsjFeedAdProxy(TTAdNative.FeedAdListener listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onFeedAdLoad(List<TTFeedAd> ads) {
    v0.h(posId, adType);
    listener.onFeedAdLoad(ads);
  }

}
