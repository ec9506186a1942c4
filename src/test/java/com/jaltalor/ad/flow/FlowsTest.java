package com.jaltalor.ad.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.jaltalor.Loopers;
import com.jaltalor.ad.display.AdStrategy;
import com.jaltalor.ad.display.BannerViewManager;
import com.jaltalor.ad.factory.AdLoaderFactoryA;
import com.jaltalor.ad.factory.AdLoaderFactoryB;
import com.jaltalor.ad.factory.AdLoaderFactoryC;
import com.jaltalor.ad.factory.AdLoaderFactoryD;
import com.jaltalor.ad.factory.AdLoaderFactoryE;
import com.jaltalor.ad.factory.AdLoaderFactoryF;
import com.jaltalor.ad.factory.AdLoaderFactoryG;
import com.jaltalor.ad.factory.AdLoaderFactoryH;
import com.jaltalor.ad.factory.AdLoaderFactoryI;
import com.jaltalor.ad.source.AdSource;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.RewardVideoAd;
import com.jaltalor.ad.splash.SlotsTest;
import com.jaltalor.ad.splash.SplashAdSlot;
import com.jaltalor.ad.splash.VivoBannerAd;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.jaltalor.ad.splash.VivoTextInterstitialAd;
import com.jaltalor.ad.splash.VivoVideoInterstitialAd;
import com.jaltalor.ad.strategy.FallbackStrategy;
import com.jaltalor.ad.strategy.SequentialStrategy;
import com.jaltalor.ad.view.AdContainer;
import com.jaltalor.game.App;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowsTest {
    /**
     * This list is shared by every listener that run() sets, including those of earlier runs in
     * the same test.
     */
    private final List<String> ev = new ArrayList<>();
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        VivoAdStandIn.failNextLoad = null;
        VivoAdStandIn.failNextShow = null;
        Field f = RewardAd.class.getDeclaredField("rewarded");
        f.setAccessible(true);
        f.setBoolean(null, false); // reward flows of other tests may have left it set
        content = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        // Drained so that work posted by the activity's setup does not run in the middle of a
        // flow.
        Loopers.drain();
    }

    /**
     * Loads the slot and runs its SDK callback, so a pooled flow gets an ad that is already
     * loaded.
     */
    private static <T extends AdBase> T loaded(T slot) {
        slot.load();
        Loopers.drain();
        return slot;
    }

    /** Starts f, fires the SDK events (SlotsTest.fire) and returns what its Listener heard, in order. */
    private String run(AdLoader f, String events) {
        // The listener is set before start so that events raised during start are recorded too.
        ev.clear();
        f.setListener(new AdLoader.Listener() {
            public void onLoaded(AdLoader l) { ev.add("loaded"); }
            public void onFinished(AdLoader l) { ev.add("success"); }
            public void onError(AdLoader l, AdLoader.LoadError e) { ev.add(e.name()); }
            public void onDismiss(AdLoader l) { ev.add("dismiss"); }
        });
        f.start();
        SlotsTest.fire(events);
        return String.join(" ", ev);
    }

    @Test // SplashAd loads a fresh native ad, shows it on load; its close finishes and removes the view
    public void splashAd() {
        // '.' lets the ad load and show, and 'x' closes it. No view may be left afterwards.
        assertEquals("loaded success", run(new SplashAd(new VivoNativeAd("n"), new AdLoaderFactoryC()), ".x"));
        assertEquals(0, content.getChildCount());
    }

    @Test // pooled ads (InterstitialAd, AdLoaderWrapperA): shown, a click finishes, the close dismisses
    public void pooledFlows() {
        // In ".cx" the click gives success and the close gives dismiss.
        assertEquals("loaded success dismiss", run(new InterstitialAd(loaded(new VivoTextInterstitialAd("t")), new AdLoaderFactoryG()), ".cx"));
        assertEquals("loaded success dismiss", run(new AdLoaderWrapperA(loaded(new VivoNativeAd("n")), new AdLoaderFactoryD(), true), ".cx"));
        assertEquals(0, content.getChildCount());
    }

    @Test // InterstitialAd releases the shown ad after its delay, given in seconds
    public void interstitialDelayInSeconds() {
        VivoTextInterstitialAd t = loaded(new VivoTextInterstitialAd("t"));
        // A delay of 1 means 1 s: the ad is still active at 900 ms and released by 1100 ms.
        run(new InterstitialAd(t, new AdLoaderFactoryG(), 1, false), ".");
        Loopers.advance(Duration.ofMillis(900));
        assertTrue(t.isActive());
        Loopers.advance(Duration.ofMillis(200));
        assertFalse(t.isActive());
    }

    @Test // fresh slots (text, video, splash, banner): loaded, shown on load, closed
    public void freshFlows() {
        assertEquals("loaded dismiss", run(new FallbackAdLoader(new VivoTextInterstitialAd("t"), new AdLoaderFactoryH()), ".x"));
        assertEquals("loaded dismiss", run(new TimeoutAdLoader(new VivoVideoInterstitialAd("v"), new AdLoaderFactoryI()), ".x"));
        // For these two flows the close reports dismiss before success.
        assertEquals("loaded dismiss success", run(new SequentialAdLoader(new SplashAdSlot("s"), new AdContainer()), ".x"));
        assertEquals("loaded dismiss success", run(new FixedDelayAdRequest(new VivoBannerAd("b"), new SequentialStrategy(), 1000), ".x"));
        assertEquals(0, content.getChildCount());
    }

    @Test // PrimaryAdLoader sets its strategy's result from isAvailable and releases the shown ad after its timeout
    public void primaryAdLoader() {
        AdStrategy st = new FallbackStrategy();
        // There is no close here. The view stays until the 1000 ms timeout releases it.
        assertEquals("success", run(new PrimaryAdLoader(loaded(new VivoNativeAd("n")), st, 1000), "."));
        assertTrue(st.isReady());
        assertEquals(1, content.getChildCount());
        Loopers.advance(Duration.ofMillis(1000));
        assertEquals(0, content.getChildCount());
    }

    @Test // RewardAd refuses while a reward shows; its close hands the reward to the game (autoShow); the next one shows
    public void rewardAd() {
        // The first reward shows and stays open, so it reports nothing yet. The second, never
        // loaded, is refused at once.
        assertEquals("", run(new RewardAd(loaded(new RewardVideoAd("r")), new AdLoaderFactoryA(), true), "."));
        assertEquals("ALREADY_SHOWING", run(new RewardAd(new RewardVideoAd("r2"), new AdLoaderFactoryB(), true), ""));
        assertEquals(0, App.getInstance().dataCode);
        // 'x' goes to the first reward's listener, because the refused one made none. Since ev is
        // shared, this dismiss comes from the first flow's listener.
        SlotsTest.fire("x");
        assertEquals("ALREADY_SHOWING dismiss", String.join(" ", ev));
        // dataCode changes only on the close.
        assertEquals(200, App.getInstance().dataCode);
        // With the earlier reward closed, a new one goes through, and its click gives success.
        assertEquals("success", run(new RewardAd(loaded(new RewardVideoAd("r3")), new AdLoaderFactoryE()), ".c"));
    }

    @Test // a missing ad, a failed load and a failed show end each flow through onError (or onFinished where so written)
    public void missingAdAndFailures() {
        List<String> got = new ArrayList<>();
        // With no ad, the first four flows end NO_AD and the next six NO_LOADER. EmptyAdLoader2
        // ends in onFinished.
        AdLoader[] none = {new SplashAd(null, new AdLoaderFactoryC()), new InterstitialAd(null, new AdLoaderFactoryF()),
                new RewardAd(null, new AdLoaderFactoryB()), new AdLoaderWrapperA(null, new AdLoaderFactoryC()),
                new PrimaryAdLoader(null, new FallbackStrategy(), 1), new FallbackAdLoader(null, new AdLoaderFactoryF()),
                new SequentialAdLoader(null, new AdContainer()), new TimeoutAdLoader(null, new AdSource()),
                new FixedDelayAdRequest(null, new BannerViewManager(), 1), new EmptyAdLoader(), new EmptyAdLoader2()};
        for (AdLoader f : none) got.add(run(f, ""));
        assertEquals("NO_AD,NO_AD,NO_AD,NO_AD,NO_LOADER,NO_LOADER,NO_LOADER,NO_LOADER,NO_LOADER,NO_LOADER,success", String.join(",", got));
        got.clear();
        AdLoader[] fresh = {new SplashAd(new VivoNativeAd("n"), new AdLoaderFactoryC()),
                new FallbackAdLoader(new VivoTextInterstitialAd("t"), new AdLoaderFactoryF()),
                new TimeoutAdLoader(new VivoVideoInterstitialAd("v"), new AdSource()),
                new SequentialAdLoader(new SplashAdSlot("s"), new AdContainer()),
                new FixedDelayAdRequest(new VivoBannerAd("b"), new BannerViewManager(), 1)};
        // A failNextLoad serves one load, so it is set again for each flow.
        for (AdLoader f : fresh) {
            VivoAdStandIn.failNextLoad = new VivoAdError(1, "no fill");
            got.add(run(f, "."));
        }
        assertEquals("LOAD_FAILED,LOAD_FAILED,LOAD_FAILED,LOAD_FAILED,LOAD_FAILED", String.join(",", got));
        got.clear();
        AdLoader[] viewAds = {new SplashAd(new VivoNativeAd("n"), new AdLoaderFactoryC()),
                new AdLoaderWrapperA(loaded(new VivoNativeAd("n")), new AdLoaderFactoryC()),
                new FixedDelayAdRequest(new VivoBannerAd("b"), new BannerViewManager(), 1),
                new PrimaryAdLoader(loaded(new VivoNativeAd("n")), new FallbackStrategy(), 1),
                new SequentialAdLoader(new SplashAdSlot("s"), new AdContainer())};
        // Likewise, failNextShow is set per flow. PrimaryAdLoader ends NO_AD and
        // SequentialAdLoader success, unlike the other three.
        for (AdLoader f : viewAds) {
            VivoAdStandIn.failNextShow = new VivoAdError(2, "not shown");
            got.add(run(f, "."));
        }
        // 'f' fires onAdFailed after the show. In "1f", only one main task runs before the
        // failure, not a full drain, and those two fresh flows end NO_AD.
        got.add(run(new InterstitialAd(loaded(new VivoTextInterstitialAd("t")), new AdLoaderFactoryF()), "f"));
        got.add(run(new RewardAd(loaded(new RewardVideoAd("r")), new AdLoaderFactoryB()), "f"));
        got.add(run(new FallbackAdLoader(new VivoTextInterstitialAd("t"), new AdLoaderFactoryF()), "1f"));
        got.add(run(new TimeoutAdLoader(new VivoVideoInterstitialAd("v"), new AdSource()), "1f"));
        assertEquals("loaded SHOW_FAILED,loaded SHOW_FAILED,loaded SHOW_FAILED,NO_AD,loaded success,"
                + "loaded SHOW_FAILED,SHOW_FAILED,loaded NO_AD,loaded NO_AD", String.join(",", got));
        assertEquals(0, content.getChildCount());
    }
}
