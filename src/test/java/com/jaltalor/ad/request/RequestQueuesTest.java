package com.jaltalor.ad.request;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.jaltalor.Loopers;
import com.jaltalor.ad.AdManagerTest;
import com.jaltalor.ad.flow.AdLoader;
import com.jaltalor.ad.placement.PlacementEntry;
import com.jaltalor.ad.registry.InterstitialRegistry;
import com.jaltalor.adconfig.PrivacyAgreement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestQueuesTest {

    @Before
    public void setUp() throws Exception {
        // The queues read AppManager for a started activity, so it is reset. nativeEnabled and
        // everyNth are statics set per test.
        AdManagerTest.resetAppManager();
        PrivacyAgreement.AdConfig.nativeEnabled = 1;
        PrivacyAgreement.AdConfig.everyNth = 2;
    }

    static void at(int ms) {
        Loopers.advance(Duration.ofMillis(ms));
    }

    static boolean loaded(PlacementEntry e) {
        return e.timing.loadStartMillis != 0;
    }

    // AdLoadQueue: one request after another after its delay, in the background too; every 2nd interstitial adds one.
    @Test
    public void loadQueueOrderEveryNthAndNoStall() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        ViewGroup content = c.get().findViewById(android.R.id.content);
        InterstitialRegistry.getInstance().setSourceIds(new String[]{"n"});
        // The pool is full (5) before entries are queued, so the native branch has an ad to show.
        at(3100);
        assertEquals(5, InterstitialRegistry.getInstance().size());
        // Hidden names are "": "" takes the first (native interstitial) branch, any other name gets EmptyAdLoader.
        PlacementEntry a = PlacementEntry.create("", 300), x = PlacementEntry.create("x", 200), b = PlacementEntry.create("", 100);
        AdLoadQueue q = new AdLoadQueue();
        q.addLast(a);
        q.addLast(x);
        q.addLast(b);
        // Each delay counts from the previous load. a loads at 300 ms, x at 500 ms and b at 600
        // ms.
        at(290);
        assertFalse(loaded(a));
        at(20);
        assertTrue(loaded(a) && !loaded(x));
        assertEquals(1, content.getChildCount());
        // x still loads while the activity is stopped, because this queue keeps going in the
        // background.
        c.pause().stop();
        at(200);
        assertTrue(loaded(x) && !loaded(b));
        c.start().resume();
        at(100);
        assertTrue(loaded(b));
        // Three views: a, b and the extra one that every 2nd interstitial adds (b is the 2nd). x
        // adds none.
        assertEquals(3, content.getChildCount());
        PlacementEntry d = PlacementEntry.create("x", 0);
        // Added at the front with delay 0, it loads on the next drain.
        q.addFirst(d);
        Loopers.drain();
        assertTrue(loaded(d));
    }

    // AdRequestQueue loads nothing while no activity is started, and again after the app went to the background.
    @Test
    public void requestQueueWaitsForForeground() {
        List<PlacementEntry> made = new ArrayList<>();
        // createLoader is overridden only to record which entries the queue took.
        AdRequestQueue q = new AdRequestQueue(1, 2, null) {
            @Override
            public AdLoader createLoader(PlacementEntry r) {
                made.add(r);
                return super.createLoader(r);
            }
        };
        PlacementEntry a = PlacementEntry.create("", 500), b = PlacementEntry.create("", 0);
        q.addRequestFirst(a);
        q.start();
        // With no started activity, a stays unloaded even well past its 500 ms delay.
        at(1000);
        assertTrue(made.isEmpty());
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Loopers.drain();
        assertEquals(List.of(a), made);
        // Back in the background, b with delay 0 waits past 500 ms until an activity starts again.
        c.pause().stop();
        q.submit(b);
        at(500);
        assertEquals(1, made.size());
        c.start();
        Loopers.drain();
        assertEquals(List.of(a, b), made);
    }

    // The hidden pattern matches no list, so every list rotates over the one default value "".
    @Test
    public void rotatingStringsFallBackToDefault() {
        RotatingStrings r = RotatingStrings.parse("A,B");
        assertEquals("", r.nextValue());
        assertEquals("", r.nextValue());
        // "[]" shows that the parsed list itself is empty.
        assertEquals("[]", r.toString());
    }
}
