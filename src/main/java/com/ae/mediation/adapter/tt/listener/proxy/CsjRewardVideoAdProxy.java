package com.ae.mediation.adapter.tt.listener.proxy;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilead.util.v0;

/** Forwards every reward-video load callback to the wrapped listener; a load is reported first. */
public class CsjRewardVideoAdProxy implements TTAdNative.RewardVideoAdListener {

  private TTAdNative.RewardVideoAdListener listener;
  private String posId;
  private int adType;

  public CsjRewardVideoAdProxy(TTAdNative.RewardVideoAdListener listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  @Override
  public void onError(int i, String s) {
    listener.onError(i, s);
  }

  @Override
  public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    v0.h(posId, adType);
    listener.onRewardVideoAdLoad(ad);
  }

}
