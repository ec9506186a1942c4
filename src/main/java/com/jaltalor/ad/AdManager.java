/*
 * Coordinates ad loading for the app through one eagerly created singleton. init hands each group
 * of source ids from an AdConfig to its registry singleton and marks the manager configured. It
 * then starts the splash, interstitial and rewarded loaders when a current view exists, and
 * registers a listener whose onStarted calls loadDelayed. Each loader runs only when its
 * PrivacyAgreement switch is enabled, and a disabled splash switch falls back to loadBanner. The
 * loader field is a shared queue fed by showDelayed, after each list's delay, and by loadDelayed.
 */
package com.jaltalor.ad;

import com.StringDecoder;
import com.jaltalor.ad.placement.PlacementEntry;
import com.jaltalor.ad.placement.PlacementList;
import com.jaltalor.ad.registry.BannerRegistry;
import com.jaltalor.ad.registry.DefaultAdSource;
import com.jaltalor.ad.registry.FallbackAdSource;
import com.jaltalor.ad.registry.InterstitialRegistry;
import com.jaltalor.ad.registry.NativeRegistry;
import com.jaltalor.ad.registry.RewardRegistry;
import com.jaltalor.ad.registry.SimpleRegistry;
import com.jaltalor.ad.request.AdLoadQueue;
import com.jaltalor.ad.request.AdRequestQueue;
import com.jaltalor.ad.request.FixedIntervalAdLoader;
import com.jaltalor.ad.request.RetryAdLoader;
import com.jaltalor.ad.request.TimedAdLoader;
import com.jaltalor.adconfig.AdConfig;
import com.jaltalor.adconfig.PrivacyAgreement;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() { return instance; }

    AdLoadQueue loader = new AdLoadQueue();
    /**
     * Volatile so that a configure call on one thread is seen by startLoading on another. Until
     * configure has run, startLoading does nothing.
     */
    private volatile boolean configured = false;
    private AdManager() {}

    public void configure(AdConfig config) {
        LogUtils.log(StringDecoder.decode(new byte[]{}, ""));
        InterstitialRegistry.getInstance().setSourceIds(config.ysIds);
        BannerRegistry.getInstance().setSourceIds(config.jlIds);
        FallbackAdSource.getInstance().setSourceIds(config.hfIds);
        DefaultAdSource.getInstance().setSourceIds(config.kpIds);
        NativeRegistry.getInstance().setSourceIds(config.qpIds);
        RewardRegistry.getInstance().setSourceIds(config.cpIds);
        SimpleRegistry.getInstance().setSourceIds(config.xftbIds);
        configured = true;
    }

    public void init(AdConfig config) {
        LogUtils.log(StringDecoder.decode(new byte[]{}, ""));
        // configure must come before startLoading, because startLoading checks the configured flag
        // and would otherwise skip every loader.
        configure(config);
        startLoading();
        AppManager.addListener(readyListener);
    }

    private static final AppManager.AppStateListener readyListener = new AppManager.AppStateListener() {
        @Override
        public void onStarted() { AdManager.getInstance().loadDelayed(); }
    };

    public void startLoading() {
        // With no current view this returns without loading, and nothing in this class retries it.
        // The registered listener's later onStarted only calls loadDelayed.
        if (AppManager.hasCurrentView() && configured) {
            loadSplash();
            loadInterstitial();
            loadRewarded();
        }
    }

    public void loadSplash() {
        if (PrivacyAgreement.SplashSwitch.isEnabled()) {
            new RetryAdLoader(PrivacyAgreement.SplashSwitch.placements).start();
        } else {
            loadBanner();
        }
    }

    public void loadInterstitial() {
        if (PrivacyAgreement.InterstitialSwitch.isEnabled()) {
            new FixedIntervalAdLoader(PrivacyAgreement.InterstitialSwitch.initialDelay, PrivacyAgreement.InterstitialSwitch.intervalSeconds).start();
        }
    }

    public void loadRewarded() {
        if (PrivacyAgreement.RewardedSwitch.isEnabled()) {
            // Unlike the interstitial loader, which takes a configured interval, this passes the
            // fixed value 20 as its second argument.
            new TimedAdLoader(PrivacyAgreement.RewardedSwitch.initialDelay, 20).start();
        }
    }

    /**
     * Only the size of BannerRegistry decides the result; the other registries do not affect it.
     */
    public boolean hasCachedAds() { return BannerRegistry.getInstance().size() > 0; }

    public void showDelayed(PlacementList placementList) {
        if (!placementList.isEmpty()) {
            // An empty list schedules nothing. Otherwise its entries reach the shared loader only
            // after getDelayMillis has passed.
            AppExecutor.scheduleMillis(() -> doShow(placementList), placementList.getDelayMillis());
        }
    }

    private void doShow(PlacementList placementList) { loader.addAll(placementList); }

    public void loadBanner() {
        LogUtils.log(StringDecoder.decode(new byte[]{}, ""));
        int remaining = getRemainingDelay();
        boolean enabled = PrivacyAgreement.BannerSwitch.isEnabled();
        AdRequestQueue queue = new AdRequestQueue(PrivacyAgreement.AdIds.firstTimeout, PrivacyAgreement.AdIds.retryTimeout, PrivacyAgreement.AdIds.rotation);
        if (enabled) {
            // The entry waits the time left until five seconds after launch. The queue is started
            // even when the switch is off and no entry was added.
            queue.addRequestFirst(PlacementEntry.create(StringDecoder.decode(new byte[]{}, ""), remaining));
        }
        queue.start();
    }

    public void loadDelayed() {
        LogUtils.log(StringDecoder.decode(new byte[]{}, ""));
        if (PrivacyAgreement.BannerSwitch.isEnabled()) {
            loader.addLast(PlacementEntry.create(StringDecoder.decode(new byte[]{}, ""), 1000));
        }
    }

    // Milliseconds left until five seconds have passed since launch, or 0.
    public int getRemainingDelay() {
        long elapsed = AppManager.getElapsedSinceLaunch();
        // For 1200 ms elapsed this gives 3800; at 5000 ms or later it gives 0.
        return elapsed >= 5000L ? 0 : (int) (5000L - elapsed);
    }
}
