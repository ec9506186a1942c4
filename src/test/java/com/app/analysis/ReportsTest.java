package com.app.analysis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.jaltalor.Loopers;
import com.jaltalor.adconfig.AdConfigManager;
import com.jaltalor.adconfig.PrivacyAgreement;
import com.jaltalor.envcheck.DeviceStatus;
import com.jaltalor.game.App;
import com.tendcloud.tenddata.TalkingDataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final Context ctx = App.getContext();

    // riskLevel is private and the hidden pref keys keep every public path from reaching it (see report).
    private int risk(int adb, int dev, boolean vpn) throws Exception {
        ContentResolver r = ctx.getContentResolver();
        Settings.Global.putInt(r, Settings.Global.ADB_ENABLED, adb);
        Settings.Global.putInt(r, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, dev);
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (vpn) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Method m = DeviceReporter.class.getDeclaredMethod("riskLevel");
        m.setAccessible(true);
        return (int) m.invoke(null);
    }

    // Guards: DeviceStatus readings from Settings/ConnectivityManager and the risk order 5 > 4 > 2 > 1 > 0.
    @Test
    public void riskOrder() throws Exception {
        assertEquals(0, risk(0, 0, false));
        assertFalse(DeviceStatus.isRiskDetected());
        assertEquals(1, risk(0, 1, false));
        assertTrue(DeviceStatus.isRiskDetected());
        assertFalse(DeviceStatus.isSuspiciousEnvironment());
        assertEquals(2, risk(0, 1, true));
        assertTrue(DeviceStatus.isVpnActive());
        assertTrue(DeviceStatus.isSuspiciousEnvironment());
        assertEquals(4, risk(1, 1, false));
        assertFalse(DeviceStatus.isSecurityCheckFailed());
        assertEquals(5, risk(1, 0, true));
        assertTrue(DeviceStatus.isSecurityCheckFailed());
    }

    // Guards: SlsLogger.log adds nothing while off; on, a Log put id, package, level, content, time under
    // hidden keys (all ""), so it holds the time, put last.
    @Test
    public void slsLogReachesProducer() {
        Loopers.drain();
        LogProducerClient.addedLogs.clear();
        PrivacyAgreement.flags.slsEnabled = 0;
        SlsLogger.initSync();
        SlsLogger.log(LogEvent.SPLASH, LogExtra.SHOW);
        Loopers.drain();
        assertTrue(LogProducerClient.addedLogs.isEmpty());
        PrivacyAgreement.flags.slsEnabled = 1;
        SlsLogger.initSync(); // no cached token: expired, its fetch stops at the hidden charset
        long t0 = System.currentTimeMillis();
        SlsLogger.log(LogEvent.REWARD, LogExtra.COMPLETE);
        Loopers.drain();
        assertEquals(1, LogProducerClient.addedLogs.size());
        Map<String, String> content = LogProducerClient.addedLogs.get(0).getContent();
        assertEquals(Set.of(""), content.keySet());
        long t = Long.parseLong(content.get(""));
        assertTrue(t >= t0 && t <= System.currentTimeMillis());
        ShadowLog.clear(); // the failed fetch is tried again on the next log
        SlsLogger.log(LogEvent.REWARD, LogExtra.CLOSE);
        Loopers.drain();
        assertTrue(reporterLogs().contains("java.io.UnsupportedEncodingException: "));
    }

    // Guards: ServiceLoader finds TDAnalysis and TalkingData starts with the config's tdAppId.
    @Test
    public void analysisLoaderStartsTalkingData() {
        String keep = AdConfigManager.getAppData().tdAppId;
        AdConfigManager.getAppData().tdAppId = "td-test";
        TalkingDataSDK.appId = null;
        TalkingDataSDK.started = false;
        AnalysisLoader.initAll(ctx);
        AdConfigManager.getAppData().tdAppId = keep;
        assertEquals("td-test", TalkingDataSDK.appId);
        assertTrue(TalkingDataSDK.started);
    }

    private static List<String> reporterLogs() {
        List<String> m = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("JaltalorAds")) m.add(i.msg);
        return m;
    }

    // Guards: AdReporter sends only when enabled; the send runs on the executor and stops at the hidden charset.
    @Test
    public void adReportOnlyWhenEnabled() {
        Loopers.drain();
        ShadowLog.clear();
        PrivacyAgreement.flags.adReportEnabled = 0;
        AdReporter.initSync();
        AdReporter.report("splash", AdEvent.SHOW);
        Loopers.drain();
        assertEquals(new ArrayList<>(), reporterLogs());
        PrivacyAgreement.flags.adReportEnabled = 1;
        AdReporter.initSync();
        AdReporter.report("splash", AdEvent.SHOW, "v");
        Loopers.drain();
        assertEquals(Arrays.asList("{\"\":\"" + com.jaltalor.common.AppUtils.getAppVersionName() + "\"}",
                "java.io.UnsupportedEncodingException: "), reporterLogs());
    }
}
