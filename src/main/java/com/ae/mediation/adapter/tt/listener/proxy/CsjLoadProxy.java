package com.ae.mediation.adapter.tt.listener.proxy;

import com.vivo.mobilead.util.v0;

/** What the CSJ proxies share: the wrapped listener, and a load reported for posId and adType before it is forwarded. */
abstract class CsjLoadProxy<L> {

  protected final L listener;
  private final String posId;
  private final int adType;

  CsjLoadProxy(L listener, String posId, int adType) {
    this.listener = listener;
    this.posId = posId;
    this.adType = adType;
  }

  /** Reports the load, then hands back the listener to forward it to. */
  protected L reportLoad() {
    v0.h(posId, adType);
    return listener;
  }
}
