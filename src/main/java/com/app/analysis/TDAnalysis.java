/*
 * An Analysis provider that configures and starts the TalkingData SDK with the app ID from
 * AdConfigManager's app data.
 */
package com.app.analysis;

import android.content.Context;

import com.StringDecoder;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSDKConfig;
import com.jaltalor.adconfig.AdConfigManager;
import com.jaltalor.common.LogUtils;

public final class TDAnalysis implements Analysis {
    @Override
    public void init(Context context) {
        TalkingDataSDKConfig config = new TalkingDataSDKConfig();
        // Turns off IMEI/MEID, MAC, app list, location, VAID and UDID collection, leaving only
        // Wi-Fi enabled.
        config.setIMEIAndMEIDEnabled(false).setMACEnabled(false).setAppListEnabled(false)
              .setLocationEnabled(false).setWifiEnabled(true).setVAIDEnabled(false)
              .setUDIDEnabled(false);
        // The config is set before initSDK so these collection settings apply from initialization.
        TalkingDataSDK.setConfig(config);
        TalkingDataSDK.initSDK(context, AdConfigManager.getAppData().tdAppId,
                StringDecoder.decode(new byte[]{}, ""), "");
        LogUtils.d(StringDecoder.decode(new byte[]{}, ""));
        TalkingDataSDK.startA(context);
        TalkingDataSDK.setReportUncaughtExceptions(true);
    }
}
