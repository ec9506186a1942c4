package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import java.util.List;

/** Forwards every feed load callback to the wrapped listener; a load is reported first. */
public class CsjFeedAdProxy extends CsjLoadProxy<TTAdNative.FeedAdListener> implements TTAdNative.FeedAdListener {

  public CsjFeedAdProxy(TTAdNative.FeedAdListener listener, String posId, int adType) {
    super(listener, posId, adType);
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onFeedAdLoad(List<TTFeedAd> ads) {
    reportLoad().onFeedAdLoad(ads);
  }

}
