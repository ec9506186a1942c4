package com.jaltalor.ad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.jaltalor.Loopers;
import com.jaltalor.ad.registry.*;
import com.jaltalor.ad.request.RetryAdLoader;
import com.jaltalor.adconfig.AdConfig;
import com.jaltalor.adconfig.PrivacyAgreement.*;
import com.jaltalor.envcheck.AppManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Makes n ids from a prefix. For example, ids("cp", 3) gives cp0, cp1 and cp2, so each
     * registry's count shows which list init gave it.
     */
    static String[] ids(String p, int n) {
        String[] a = new String[n];
        for (int i = 0; i < n; i++) a[i] = p + i;
        return a;
    }

    // Forgets the activities and listeners that earlier tests left in AppManager's statics.
    public static void resetAppManager() throws Exception {
        // These are private statics, so reflection is needed. The count goes back to 0 so that
        // only this test's activities count as started.
        Field f = AppManager.class.getDeclaredField("startedCount");
        f.setAccessible(true);
        f.setInt(null, 0);
        f = AppManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        // The switch fields are statics too. Each one is set here so the timings asserted below do
        // not depend on test order.
        resetAppManager();
        VivoAdStandIn.failNextLoad = null;
        SplashSwitch.enabled = 1;
        SplashSwitch.placements = 1;
        InterstitialSwitch.enabled = 1;
        InterstitialSwitch.initialDelay = 1;
        InterstitialSwitch.intervalSeconds = 8;
        RewardedSwitch.enabled = 1;
        RewardedSwitch.initialDelay = 4;
        BannerSwitch.enabled = 1;
    }

    // init: each registry gets its own ids; splash, interstitial and rewarded loops start on time; the splash
    // shows and ends by itself, then the banner queue runs.
    @Test
    public void initSetsRegistriesAndStartsLoops() {
        ViewGroup content = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        AdConfig c = new AdConfig();
        c.ysIds = ids("ys", 1); c.jlIds = ids("jl", 2); c.hfIds = ids("hf", 3); c.kpIds = ids("kp", 4);
        c.qpIds = ids("qp", 5); c.cpIds = ids("cp", 6); c.xftbIds = ids("xf", 7);
        AdManager.getInstance().init(c);
        assertEquals(1, InterstitialRegistry.getInstance().count());
        assertEquals(2, BannerRegistry.getInstance().count());
        assertEquals(3, FallbackAdSource.getInstance().count());
        assertEquals(4, DefaultAdSource.getInstance().count());
        assertEquals(5, NativeRegistry.getInstance().count());
        assertEquals(6, RewardRegistry.getInstance().count());
        assertEquals(7, SimpleRegistry.getInstance().count());
        // init starts the splash at once, so its listener is the last SDK listener before any time
        // passes.
        assertTrue(VivoAdStandIn.lastListener instanceof UnifiedVivoSplashAdListener);
        // At 1.1 s the banner queue has made a banner, and its listener is now the last one.
        Loopers.advance(Duration.ofMillis(1100));
        assertTrue(VivoAdStandIn.lastListener instanceof UnifiedVivoBannerAdListener);
        Loopers.advance(Duration.ofMillis(2400));
        // The pool is full at 5 by 3.5 s. It holds 4 by 4.1 s, after the native view appeared at 4
        // s.
        assertEquals(5, InterstitialRegistry.getInstance().size());
        Loopers.advance(Duration.ofMillis(600));
        assertEquals(4, InterstitialRegistry.getInstance().size());
        assertEquals(3, content.getChildCount()); // the splash, the banner (1 s) and the native (4 s)
        // By 4.1 s the request labelled 0 has not run. By 5.1 s it has, and one of the three views
        // is gone.
        assertFalse(bannerRequestRan(0));
        Loopers.advance(Duration.ofMillis(1000));
        assertEquals(2, content.getChildCount());
        assertTrue(bannerRequestRan(0));
    }

    // Splash retries over every id; after its attempts the banner queue runs its first request at the launch delay.
    @Test
    public void retryFallsBackToBannerQueueAtRemainingDelay() {
        Robolectric.buildActivity(Activity.class).setup();
        DefaultAdSource.getInstance().setSourceIds(ids("kp", 2));
        Loopers.advance(Duration.ofSeconds(2));
        // The bounds leave room for time that passed before the advance.
        int d = AdManager.getInstance().getRemainingDelay();
        assertTrue(d > 2000 && d <= 3000);
        // Each failNextLoad is set again before an attempt. Two different listeners show that the
        // splash tried again on the second id.
        VivoAdStandIn.failNextLoad = new VivoAdError(1, "x");
        new RetryAdLoader(1).start();
        Object first = VivoAdStandIn.lastListener;
        VivoAdStandIn.failNextLoad = new VivoAdError(1, "x");
        Loopers.drain();
        Object second = VivoAdStandIn.lastListener;
        assertNotSame(first, second);
        // d - 100 and then 200 more bracket the delay: the request labelled d has not run before
        // it and has run after it. The last listener is still the second splash's.
        Loopers.advance(Duration.ofMillis(d - 100));
        assertFalse(bannerRequestRan(d));
        Loopers.advance(Duration.ofMillis(200));
        assertTrue(bannerRequestRan(d));
        assertSame(second, VivoAdStandIn.lastListener);
        assertEquals(0, AdManager.getInstance().getRemainingDelay());
    }

    // AdRequestQueue logs "<active><label>" when it loads a request; the label of the first is its delay.
    private static boolean bannerRequestRan(int delay) {
        // A WARN line equal to "true" plus the delay, so delay 0 looks for "true0".
        return ShadowLog.getLogsForTag("JaltalorAds").stream().anyMatch(l -> l.type == Log.WARN && l.msg.equals("true" + delay));
    }
}
