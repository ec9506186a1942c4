package com.ae;

import static org.junit.Assert.*;

import com.ae.mediation.adapter.AdWatchers;
import com.ae.mediation.adapter.tt.TTAdProxy;
import com.ae.mediation.adapter.tt.listener.proxy.*;
import com.ae.splash.wrap.*;
import com.bytedance.sdk.openadsdk.TTAdNative.*;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsLoadManager.SplashScreenAdListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener;
import com.vivo.mobilead.util.v0;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediationTest {

    final List<String> calls = new ArrayList<>();
    Object[] last;

    // A listener of the given types that records "<method><args><reports so far>".
    @SuppressWarnings("unchecked")
    <T> T rec(Class<?>... types) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), types, (p, m, a) -> {
            last = a;
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)) + v0.reports.size());
            return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? (Object) false : null;
        });
    }

    @Before
    public void setUp() {
        v0.reports.clear();
        AdWatchers.getInstance().getInitWatcher(1).setAppIdNormal(false);
    }

    // get: null stays null, the first matching type in order is wrapped, others pass; a normal app id wraps and reports nothing.
    @Test
    public void proxyChoiceNullNormalIdAndUnknownType() {
        assertNull(TTAdProxy.get(null, "p", 1));
        Class<?>[] t = {FeedAdListener.class, DrawFeedAdListener.class, NativeAdListener.class, CSJSplashAdListener.class,
                RewardVideoAdListener.class, FullScreenVideoAdListener.class, NativeExpressAdListener.class};
        Class<?>[] p = {CsjFeedAdProxy.class, CsjDrawFeedAdProxy.class, CsjNativeAdProxy.class, CsjSplashAdProxy.class,
                CsjRewardVideoAdProxy.class, CsjFullScreenAdProxy.class, CsjNativeExpressAdProxy.class};
        for (int i = 0; i < t.length; i++) {
            assertEquals(p[i], TTAdProxy.get(rec(Arrays.copyOfRange(t, i, t.length)), "p", 1).getClass());
        }
        Runnable r = () -> {};
        assertSame(r, TTAdProxy.get(r, "p", 1));
        TTAdProxy.reportRequestSplash("p");
        TTAdProxy.reportRequestReward("q");
        AdWatchers.getInstance().getInitWatcher(1).setAppIdNormal(true);
        Object l = rec(t);
        assertSame(l, TTAdProxy.get(l, "p", 1));
        TTAdProxy.reportRequestFeed("p");
        assertEquals(List.of("k:p:7", "k:q:8"), v0.reports);
    }

    // A proxy hands every call on unchanged and reports a load for its posId and type first.
    @Test
    public void proxyForwardsAndReportsLoad() {
        RewardVideoAdListener w = TTAdProxy.get(rec(RewardVideoAdListener.class), "p", 8);
        TTRewardVideoAd ad = new TTRewardVideoAd() {};
        w.onError(3, "e");
        w.onRewardVideoAdLoad(ad);
        assertEquals(List.of("onError[3, e]0", "onRewardVideoAdLoad[" + ad + "]1"), calls);
        assertEquals(List.of("h:p:8"), v0.reports);
    }

    // Splash wrappers: the load, show start and click are reported (type 7) before they are handed on; a null listener is fine.
    @Test
    public void splashWrappersReportThenForward() {
        SplashLoadWrapper w = new SplashLoadWrapper(rec(SplashScreenAdListener.class), "s");
        w.onRequestResult(1);
        w.onError(2, "e");
        KsSplashScreenAd ad = rec(KsSplashScreenAd.class);
        w.onSplashScreenAdLoad(ad);
        KsSplashScreenAd wrapped = (KsSplashScreenAd) last[0];
        assertTrue(wrapped instanceof SplashAdWrapper);
        wrapped.getView(null, rec(SplashScreenAdInteractionListener.class));
        SplashScreenAdInteractionListener i = (SplashScreenAdInteractionListener) last[1];
        assertTrue(i instanceof SplashInteractionWrapper);
        wrapped.setBidEcpm(5);
        i.onAdShowStart();
        i.onAdClicked();
        i.onAdShowError(4, "x");
        assertEquals(List.of("onRequestResult[1]0", "onError[2, e]0", "onSplashScreenAdLoad[" + wrapped + "]1", "getView[null, " + i + "]1", "setBidEcpm[5]1", "onAdShowStart2", "onAdClicked3", "onAdShowError[4, x]3"), calls);
        new SplashLoadWrapper(null, "n").onSplashScreenAdLoad(ad);
        SplashInteractionWrapper n = new SplashInteractionWrapper(null, "n");
        n.onAdClicked();
        n.onAdShowStart();
        n.onSkippedAd();
        assertEquals(List.of("h:s:7", "f:s:7", "e:s:7", "h:n:7", "e:n:7", "f:n:7"), v0.reports);
    }
}
