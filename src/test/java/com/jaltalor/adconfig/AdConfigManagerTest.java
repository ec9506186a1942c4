package com.jaltalor.adconfig;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.app.analysis.AdEvent;
import com.app.analysis.AdReporter;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.jaltalor.Loopers;
import com.jaltalor.common.AppUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.game.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    private final Context ctx = App.getContext();

    @Before
    public void setUp() throws Exception {
        // The singleton outlives each test's App start; give it a process start's request count.
        field("retryCount").set(AdConfigManager.getInstance(), 0);
        // Each test starts with debugging off; fallbackWhenSuspicious turns it on as its
        // suspicious environment.
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    /**
     * The tests reach private fields by name, so renaming one of them fails here at run time with
     * NoSuchFieldException, not at compile time.
     */
    private static Field field(String name) throws Exception {
        Field f = AdConfigManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    // Guards: suspicious environment -> no request, old adData saved as fallback, LOCAL_FALLBACK, switches off,
    // and the ad reports with them.
    @Test
    public void fallbackWhenSuspicious() throws Exception {
        ConfigResponse old = new ConfigResponse();
        old.adData.ysIds = new String[]{"k1"};
        // The saved config holds "k1", so the cache written by the fallback can be told apart from
        // an empty one.
        field("savedConfig").set(AdConfigManager.getInstance(), old);
        // The copy is taken before init goes on, so the last check shows that the fallback left
        // the live adData unchanged.
        AdConfig before = AdConfigManager.getAdData().copy();
        List<ConfigStatus> got = new ArrayList<>();
        AdConfigManager.addListener(new AdConfigListener() {
            @Override
            public void onStatus(ConfigStatus s, String m) { got.add(s); }
        });
        // Reporting is on and the reporter is set up before the environment turns suspicious. The
        // silent log at the end then shows the guard switched reporting off, not that it was never
        // on.
        PrivacyAgreement.flags.adReportEnabled = 1;
        AdReporter.initSync();
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Loopers.drain(); // App.onCreate's init() goes on once the OAID answer comes
        // The listener must get exactly one status; a repeated or second status fails this list
        // comparison.
        assertEquals(Arrays.asList(ConfigStatus.LOCAL_FALLBACK), got);
        ConfigResponse cached = AppUtils.fromJson(AppUtils.loadCache(), ConfigResponse.class);
        // Code 0 with null data marks the fallback record, not an online answer.
        assertEquals(0, cached.code);
        assertNull(cached.data);
        assertArrayEquals(new String[]{"k1"}, cached.adData.ysIds);
        assertTrue(AdConfigManager.isConfigReady());
        assertTrue(AdConfigManager.getAdData().isEqual(before));
        assertEquals(0, PrivacyAgreement.flags.adReportEnabled);
        // Only the report below can now produce "JaltalorAds" lines.
        ShadowLog.clear();
        AdReporter.report("splash", AdEvent.SHOW);
        Loopers.drain();
        assertTrue(ShadowLog.getLogsForTag("JaltalorAds").isEmpty());
    }

    // Guards: no OAID -> GUID stored under the id key and kept; DeviceReporter's check at 10 s ends no queued work.
    @Test
    public void deviceIdFallsBackToGuid() {
        boolean[] ran = {false};
        // The task is due at 12 s, past the 10 s check. If that check stopped the executor, ran[0]
        // would stay false after 13 s.
        AppExecutor.scheduleSeconds(() -> ran[0] = true, 12);
        Loopers.advance(Duration.ofSeconds(13));
        assertTrue(ran[0]);
        // The OAID stub always fails, so the stored id must be the GUID. getGUID returns the one
        // kept in preferences, not a new one.
        assertEquals(DeviceIdentifier.getGUID(ctx), AdConfigManager.getStoredDeviceId());
        assertTrue(AdConfigManager.isTokenEmpty());
    }

    // Guards: a cached online config is read at construction and its adData merged over the local one.
    @Test
    public void cachedConfigMergedAtStart() throws Exception {
        // The cache must be written before the constructor runs, since that is where it is read.
        AppUtils.saveCache("{\"code\":200,\"data\":{\"slsEnabled\":1},\"adData\":{\"ysIds\":[\"c1\"],\"jlIds\":[]}}");
        // The private constructor gives a fresh instance; the singleton already ran at App start.
        Constructor<AdConfigManager> c = AdConfigManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        AdConfigManager m = c.newInstance();
        AdConfig ad = (AdConfig) field("adData").get(m);
        assertArrayEquals(new String[]{"c1"}, ad.ysIds);
        assertEquals(0, ad.jlIds.length);
        ConfigResponse cfg = (ConfigResponse) field("config").get(m);
        assertEquals(200, cfg.code);
        assertEquals(1, cfg.data.slsEnabled);
    }
}
