package com.jaltalor.game;

import android.app.Application;
import android.content.Context;

import com.app.analysis.AdReporter;
import com.app.analysis.AnalysisLoader;
import com.app.analysis.DeviceReporter;
import com.app.analysis.SlsLogger;
import com.jaltalor.ad.AdManager;
import com.jaltalor.adconfig.AdConfigListener;
import com.jaltalor.adconfig.AdConfigManager;
import com.jaltalor.adconfig.ConfigResponse;
import com.jaltalor.adconfig.ConfigStatus;
import com.jaltalor.adconfig.PrivacyAgreement;
import com.jaltalor.envcheck.AppManager;

// The app's Application: its onCreate starts the ad and analytics layer.
public class App extends Application {
    private static Context context;
    private static App instance;

    // The last reward result handed to the game (setData), read by the game.
    public volatile int dataCode;
    public volatile int dataValue;

    private boolean adsStarted;

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return instance;
    }

    public void setData(int code, int value) {
        dataCode = code;
        dataValue = value;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        AppManager.init(this);
        applySwitches(AdConfigManager.getConfig());
        AdConfigManager.addListener(new AdConfigListener() {
            @Override
            public void onConfig(ConfigResponse config) {
                applySwitches(config);
                startAds();
            }

            @Override
            public void onStatus(ConfigStatus status, String msg) {
                // No fresh config now: the ads start with what AdConfigManager holds.
                applySwitches(AdConfigManager.getConfig());
                startAds();
            }

            @Override
            public void onRetryConfig(ConfigResponse config) {
                applySwitches(config);
            }

            @Override
            public void onRetrying() {
                AdManager.getInstance().configure(AdConfigManager.getAdData());
            }
        });
        AdConfigManager.init();
        AnalysisLoader.initAll(this);
        DeviceReporter.schedule();
    }

    // The config's switches, handed on to the reports that read them.
    private static void applySwitches(ConfigResponse config) {
        PrivacyAgreement.apply(config);
        AdReporter.initSync();
        SlsLogger.initSync();
    }

    private synchronized void startAds() {
        if (adsStarted) return;
        adsStarted = true;
        AdManager.getInstance().init(AdConfigManager.getAdData());
    }
}
