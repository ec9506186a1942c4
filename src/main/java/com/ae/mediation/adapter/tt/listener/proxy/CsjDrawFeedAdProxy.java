package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import java.util.List;

/** Forwards every draw-feed load callback to the wrapped listener; a load is reported first. */
public class CsjDrawFeedAdProxy extends CsjLoadProxy<TTAdNative.DrawFeedAdListener> implements TTAdNative.DrawFeedAdListener {

  public CsjDrawFeedAdProxy(TTAdNative.DrawFeedAdListener listener, String posId, int adType) {
    super(listener, posId, adType);
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
    reportLoad().onDrawFeedAdLoad(ads);
  }

}
