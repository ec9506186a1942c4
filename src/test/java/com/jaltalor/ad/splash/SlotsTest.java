package com.jaltalor.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.jaltalor.Loopers;
import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.display.BannerViewManager;
import com.jaltalor.ad.factory.AdLoaderFactoryA;
import com.jaltalor.ad.factory.AdLoaderFactoryF;
import com.jaltalor.ad.factory.AdLoaderFactoryI;
import com.jaltalor.ad.view.AdContainer;
import com.jaltalor.envcheck.AppManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlotsTest {
    private ActivityController<Activity> ac;
    private ViewGroup content;

    /** Fires SDK events on the vivo ad made last: c click, x close, f fail; '.' drains, '1' runs one main task. */
    public static void fire(String events) {
        // One error object is used for every 'f'.
        VivoAdError err = new VivoAdError(9, "test");
        for (char e : events.toCharArray()) {
            // Read for each event, because a drain or a task may make a new ad and change the last
            // listener.
            Object l = VivoAdStandIn.lastListener;
            if (e == '.') {
                Loopers.drain();
            } else if (e == '1') {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else if (l instanceof UnifiedVivoSplashAdListener) {
                UnifiedVivoSplashAdListener s = (UnifiedVivoSplashAdListener) l;
                // The splash has no close callback, so 'x' is its skip.
                if (e == 'c') s.onAdClick(); else if (e == 'x') s.onAdSkip(); else s.onAdFailed(err);
            } else if (l instanceof UnifiedVivoBannerAdListener) {
                UnifiedVivoBannerAdListener s = (UnifiedVivoBannerAdListener) l;
                if (e == 'c') s.onAdClick(); else if (e == 'x') s.onAdClose(); else s.onAdFailed(err);
            } else if (l instanceof UnifiedVivoNativeExpressAdListener) {
                UnifiedVivoNativeExpressAdListener s = (UnifiedVivoNativeExpressAdListener) l;
                // Native express callbacks take a view argument, and null is passed.
                if (e == 'c') s.onAdClick(null); else if (e == 'x') s.onAdClose(null); else s.onAdFailed(err);
            } else {
                // Any other listener is cast to the interstitial type. One of another type would
                // throw ClassCastException.
                UnifiedVivoInterstitialAdListener s = (UnifiedVivoInterstitialAdListener) l;
                if (e == 'c') s.onAdClick(); else if (e == 'x') s.onAdClose(); else s.onAdFailed(err);
            }
        }
        // Final drain, so work posted by the last event has run when fire returns.
        Loopers.drain();
    }

    /**
     * Records both callback interfaces of one slot into a single list, in the order they arrive.
     */
    static class Rec implements AdBase.AdItemCallback, AdBase.LoadListener {
        final List<String> ev = new ArrayList<>();

        Rec(AdBase s) {
            // setListener is overloaded, so the casts pick each overload.
            s.setListener((AdBase.AdItemCallback) this);
            s.setListener((AdBase.LoadListener) this);
        }

        public void onLoadSuccess(String id) { ev.add("loaded"); }
        public void onLoadFailed(String id) { ev.add("loadFailed"); }
        public void onShowRequested(String id) { ev.add("start"); }
        public void onShowPosted(String id) { ev.add("posted"); }
        public void onShown(String id) { ev.add("shown"); }
        public void onShowFailed(String id) { ev.add("showFailed"); }
        public void onClicked(String id) { ev.add("clicked"); }
        public void onClosed(String id) { ev.add("closed"); }
        public void onRewarded(String id) { ev.add("rewarded"); }
        public String toString() { return String.join(" ", ev); }
    }

    @Before
    public void setUp() {
        VivoAdStandIn.failNextLoad = null;
        VivoAdStandIn.failNextShow = null;
        ac = Robolectric.buildActivity(Activity.class).setup();
        content = ac.get().findViewById(android.R.id.content);
        // Drained so work from the activity's setup does not mix into a slot's events.
        Loopers.drain();
    }

    /** Loads and shows s (each twice: the second must do nothing), fires events, ends it; returns what it told. */
    private String run(AdBase s, Runnable show, String events, Runnable end, int views) {
        Rec r = new Rec(s);
        // Loading and showing twice checks that repeats do nothing: each expected string holds
        // every event once.
        s.load();
        s.load();
        Loopers.drain();
        show.run();
        show.run();
        Loopers.drain();
        // views is 1 for slots placed in the content view and 0 for interstitial and reward slots.
        assertEquals(views, content.getChildCount());
        fire(events);
        end.run();
        Loopers.drain();
        // After end, every view must be gone and the slot inactive.
        assertEquals(0, content.getChildCount());
        assertFalse(s.isActive());
        return r.toString();
    }

    @Test // splash slot: load, show into an AdContainer on the activity, click, skip, release
    public void splashSlot() {
        SplashAdSlot s = new SplashAdSlot("s1");
        s.setContainer(new AdContainer());
        assertEquals("loaded start posted shown clicked closed", run(s, s::show, "cx", s::release, 1));
    }

    @Test // banner slot through a BannerViewManager
    public void bannerSlot() {
        VivoBannerAd b = new VivoBannerAd("b1");
        b.setViewManager(new BannerViewManager());
        assertEquals("loaded start posted shown clicked closed", run(b, b::show, "cx", b::release, 1));
    }

    @Test // native slot through an AdStrategy; AdClickHelper's checks set its flags
    public void nativeSlot() {
        VivoNativeAd n = new VivoNativeAd("n1");
        n.setViewManager(new AdStrategy());
        assertEquals("loaded start posted shown clicked closed", run(n, n::show, "cx", () -> {
            assertTrue(n.isReady() && n.isAvailable() && n.canShow());
            n.release();
        }, 1));
    }

    @Test // text and video interstitials, shown by their AdSource whose foreground event releases them
    public void interstitialSlots() throws Exception {
        // With the count at 1, stopping ac brings it to 0, and restarting gives the foreground
        // event that releases the ad.
        Field f = AppManager.class.getDeclaredField("startedCount");
        f.setAccessible(true);
        f.setInt(null, 1); // activities of earlier tests were never stopped
        for (AbstractInterstitialAd a : new AbstractInterstitialAd[]{new VivoTextInterstitialAd("t1"), new VivoVideoInterstitialAd("v1")}) {
            a.setAdSource(a instanceof VivoTextInterstitialAd ? new AdLoaderFactoryF() : new AdLoaderFactoryI());
            assertEquals("loaded start posted shown clicked closed", run(a, a::show, "cx", () -> {
                assertTrue(a.isReady());
                ac.pause().stop();
                ac.restart().resume();
            }, 0));
            // The foreground event has released it.
            assertFalse(a.isReady());
        }
    }

    @Test // reward video: shown by its reward handler, hands onRewarded on
    public void rewardSlot() {
        RewardVideoAd r = new RewardVideoAd("r1");
        r.setAdSource(new AdLoaderFactoryA());
        assertEquals("loaded start posted shown clicked closed rewarded", run(r, r::show, "cx", () -> {
            // This call is what gives "rewarded", after "closed".
            r.handleRewardCallback();
            r.release();
        }, 0));
    }

    @Test // a failed load reaches onLoadFailed and leaves nothing to show; a failed show reaches onShowFailed
    public void loadAndShowFailures() {
        VivoBannerAd b = new VivoBannerAd("b2");
        b.setViewManager(new BannerViewManager());
        Rec r = new Rec(b);
        // After a failed load, show does nothing: only loadFailed is recorded and no view appears.
        VivoAdStandIn.failNextLoad = new VivoAdError(1, "no fill");
        b.load();
        Loopers.drain();
        b.show();
        Loopers.drain();
        assertEquals("loadFailed", r.toString());
        assertEquals(0, content.getChildCount());
        SplashAdSlot s = new SplashAdSlot("s2");
        s.setContainer(new AdContainer());
        // After a failed show, the view is still added (views 1) but nothing follows showFailed.
        // release still removes it.
        VivoAdStandIn.failNextShow = new VivoAdError(2, "not shown");
        assertEquals("loaded start posted showFailed", run(s, s::show, "", s::release, 1));
    }
}
