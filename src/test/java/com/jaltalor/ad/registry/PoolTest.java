package com.jaltalor.ad.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaltalor.Loopers;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PoolTest {

    @Before
    public void setUp() {
        // This is a static, so it is cleared before each test.
        VivoAdStandIn.failNextLoad = null;
        Robolectric.buildActivity(Activity.class).setup();
        Loopers.drain();
    }

    @Test // a pool fills to its target from ids after its delay, drops a failed load; takeReady empties it, then it refills
    public void poolFillsAndEmpties() {
        InterstitialRegistry p = InterstitialRegistry.getInstance();
        p.setSourceIds(new String[]{"a", "b", "c"});
        // The target is 5 (see the refill below). The one failed load is dropped, leaving 4 until
        // the next refill.
        VivoAdStandIn.failNextLoad = new VivoAdError(1, "no fill");
        // Nothing loads before 3 s: the pool is empty at 2.9 s and holds 4 at 3.0 s.
        Loopers.advance(Duration.ofMillis(2900));
        assertEquals(0, p.size());
        Loopers.advance(Duration.ofMillis(100));
        assertEquals(4, p.size());
        Set<Object> taken = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            VivoNativeAd ad = (VivoNativeAd) p.takeReady();
            assertTrue(ad.isLoaded());
            taken.add(ad);
        }
        // Four distinct ads, so takeReady never handed the same ad twice.
        assertEquals(4, taken.size());
        assertNull(p.takeReady());
        // Once the pool is empty, one drain refills it to the full 5.
        Loopers.drain();
        assertEquals(5, p.size());
        // Ids stay in the singleton, so they are cleared for later tests.
        p.setSourceIds(new String[0]);
    }

    @Test // ids are handed round-robin, each acquire a fresh slot; none without ids
    public void rotationOverThreeIds() {
        DefaultAdSource s = DefaultAdSource.getInstance();
        s.setSourceIds(new String[0]);
        // With no ids, acquire gives null.
        assertNull(s.acquire());
        s.setSourceIds(new String[]{"a", "b", "c"});
        List<String> ids = new ArrayList<>();
        AdBase prev = null;
        for (int i = 0; i < 4; i++) {
            AdBase a = s.acquire();
            assertNotSame(prev, a);
            prev = a;
            a.setListener(new AdBase.AdItemCallback() {
                @Override
                public void onLoadSuccess(String id) {
                    ids.add(id);
                }
            });
            a.load();
        }
        Loopers.drain();
        String got = String.join("", ids);
        // The rotation may start at any id, so the four ids must be a run of "abc" repeated, for
        // example "bcab".
        assertTrue(got, got.length() == 4 && "abcabc".contains(got));
        s.setSourceIds(new String[0]);
    }
}
