package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** Forwards every reward-video load callback to the wrapped listener; a load is reported first. */
public class CsjRewardVideoAdProxy extends CsjLoadProxy<TTAdNative.RewardVideoAdListener> implements TTAdNative.RewardVideoAdListener {

  public CsjRewardVideoAdProxy(TTAdNative.RewardVideoAdListener listener, String posId, int adType) {
    super(listener, posId, adType);
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    reportLoad().onRewardVideoAdLoad(ad);
  }

}
