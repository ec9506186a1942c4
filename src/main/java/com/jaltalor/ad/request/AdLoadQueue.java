/*
 * Runs ad placement requests one at a time from a double-ended queue. start begins a chain only
 * when none is running, and processNext takes the head and schedules its load after the entry's
 * delay. When the loader reports loaded or failed, processNext is called again, so the next
 * request starts only after the previous one reports. createLoader maps a placement name and
 * config flags to a loader and falls back to an empty loader. Per-name timings in a static map let
 * repeated reward requests within about two seconds be dropped.
 */
package com.jaltalor.ad.request;

import com.StringDecoder;
import com.jaltalor.ad.AdConstants;
import com.jaltalor.ad.factory.AdLoaderFactoryB;
import com.jaltalor.ad.factory.AdLoaderFactoryC;
import com.jaltalor.ad.factory.AdLoaderFactoryF;
import com.jaltalor.ad.flow.AdLoader;
import com.jaltalor.ad.flow.AdLoaderWrapperA;
import com.jaltalor.ad.flow.EmptyAdLoader;
import com.jaltalor.ad.flow.EmptyAdLoader2;
import com.jaltalor.ad.flow.InterstitialAd;
import com.jaltalor.ad.flow.RewardAd;
import com.jaltalor.ad.placement.PlacementEntry;
import com.jaltalor.ad.placement.PlacementList;
import com.jaltalor.ad.placement.TimingStats;
import com.jaltalor.ad.registry.BannerRegistry;
import com.jaltalor.ad.registry.InterstitialRegistry;
import com.jaltalor.ad.registry.RewardRegistry;
import com.jaltalor.ad.splash.RewardVideoAd;
import com.jaltalor.ad.splash.VivoNativeAd;
import com.jaltalor.ad.splash.VivoTextInterstitialAd;
import com.jaltalor.adconfig.PrivacyAgreement;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;

import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告请求队列，也是广告加载过程的主调度器
 */
public final class AdLoadQueue {

    /**
     * Pending requests; addFirst puts an entry ahead of everything, including entries added from
     * callbacks while a load is in flight.
     */
    private final Deque<PlacementEntry> requestQueue = new ConcurrentLinkedDeque<>();
    /**
     * True while a processNext chain is active; cleared only when the queue is found empty, after
     * which the add methods restart the chain.
     */
    private volatile boolean running = false;

    /**
     * Counts interstitial loads that were not served from cache, for the every-Nth extra request.
     */
    private final AtomicInteger loadCount = new AtomicInteger();

    /**
     * Latest timing per placement name, shared by every instance; each doLoad replaces the entry,
     * so isNotDuplicate sees the previous load of that name.
     */
    private static final Map<String, TimingStats> recordCache = new ConcurrentHashMap<>();
    /**
     * Request most recently started; onLoaded stamps its loaded time.
     */
    private PlacementEntry currentRequest;

    public void start() {
        if (!running) {
            running = true;
            processNext();
        }
    }

    /*
     * 获取广告位中的下一个请求并加载它
     * */
    private void processNext() {
        PlacementEntry next = requestQueue.pollFirst();
        if (next == null) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, ""));
            running = false;
            return;
        }

        LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + next.label);
        // The load is deferred by the entry's own delay on the executor rather than run inline.
        AppExecutor.scheduleMillis(() -> loadRequest(next), next.delayMillis);
    }

    private void loadRequest(PlacementEntry request) {
        doLoad(request);
    }

    private void doLoad(PlacementEntry request) {
        // createLoader runs before the cache entry is replaced, so its duplicate check compares
        // against the prior request of the same name, not this one.
        AdLoader adLoader = createLoader(request);
        // Any extra request is pushed to the head now but is only polled after this loader reports
        // back.
        countAndLoadEveryNth(adLoader);

        // The listener is set before start because its callbacks are what advance the queue.
        adLoader.setListener(loaderCallback);
        request.timing.loadStartMillis = System.currentTimeMillis();
        currentRequest = request;
        recordCache.put(request.name, currentRequest.timing);
        adLoader.start();
    }

    /*
     * 返回 true 表示该广告位不是短时间内的重复请求，可以加载
     * */
    private boolean isNotDuplicate(PlacementEntry currentRequest) {
        TimingStats prev = recordCache.get(currentRequest.name);
        LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + prev + StringDecoder.decode(new byte[]{}, "") + currentRequest.timing);
        long now = System.currentTimeMillis();
        // All three gaps must hold: start times more than 2000 ms apart, previous load begun more
        // than 2000 ms ago, and finished more than 200 ms ago; for example, a previous load begun
        // 1500 ms ago makes this false.
        return prev == null
                || Math.abs(prev.startMillis - currentRequest.timing.startMillis) > 2000 && (now - prev.loadStartMillis) > 2000 && (now - prev.loadedMillis) > 200;
    }

    /*
     * 每加载 N 次插屏广告，在队首插入一个额外请求
     * */
    private void countAndLoadEveryNth(AdLoader adLoader) {
        if (adLoader.adType == AdConstants.INTERSTITIAL) {
            boolean needLoadMore = !adLoader.fromCache && PrivacyAgreement.AdConfig.isCountEnabled();
            if (needLoadMore) {
                loadCount.incrementAndGet();
                LogUtils.debug(StringDecoder.decode(new byte[]{}, "") + loadCount.get() + StringDecoder.decode(new byte[]{}, "") + PrivacyAgreement.AdConfig.everyNth);
                // With everyNth of 3, the extra request is queued on the 3rd, 6th, 9th counted
                // load, and so on.
                if (loadCount.get() % PrivacyAgreement.AdConfig.everyNth == 0) {
                    addFirst(PlacementEntry.create(StringDecoder.decode(new byte[]{}, "")));
                }
            }
        }
    }

    private final AdLoader.Listener loaderCallback = new AdLoader.Listener() {
        @Override
        public void onLoaded(AdLoader adLoader) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, "") + adLoader.adType + StringDecoder.decode(new byte[]{}, ""));

            if (currentRequest != null) {
                currentRequest.timing.loadedMillis = System.currentTimeMillis();
            }
            processNext();
        }

        @Override
        public void onError(AdLoader adLoader, AdLoader.LoadError error) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, "") + adLoader.adType + StringDecoder.decode(new byte[]{}, "") + error);
            if (adLoader.adType == AdConstants.INTERSTITIAL) {// 插屏广告加载失败时，在队首插入一个补充请求
                // The start call inside addFirst does nothing while running is true, so the
                // processNext call below takes this replacement first.
                addFirst(PlacementEntry.create(StringDecoder.decode(new byte[]{}, "")));
            }
            processNext();
        }
    };

    private final AppManager.AppStateListener requestCompleteListener = new AppManager.AppStateListener() {

        @Override
        public void onForeground() {
            // Removing itself first means one foreground event resumes the chain only once per
            // registration.
            AppManager.removeListener(requestCompleteListener);

            processNext();
        }
    };

    public void addLast(PlacementEntry request) {
        requestQueue.offerLast(request);
        start();
    }

    public void addFirst(PlacementEntry request) {
        requestQueue.offerFirst(request);
        start();
    }

    /**
     * Items go to the tail in list order; like the other add methods, this starts the chain only
     * if none is running.
     */
    public void addAll(PlacementList list) {
        requestQueue.addAll(list.getItems());
        start();
    }

    /**
     * 为指定的广告位创建广告加载器。
     * 未匹配或条件不满足时返回空广告加载器
     */
    public AdLoader createLoader(PlacementEntry request) {
        String name = request.name;
        if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
            if (PrivacyAgreement.AdConfig.isNativeEnabled()) {
                // takeReady may return null, which is logged and still handed to the wrapper.
                VivoNativeAd adWrapper = (VivoNativeAd) InterstitialRegistry.getInstance().takeReady();
                AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + (adWrapper == null ? StringDecoder.decode(new byte[]{}, "") : adWrapper.getSlotType()));
                return new AdLoaderWrapperA(adWrapper, new AdLoaderFactoryC());
            }
        } else if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
            if (PrivacyAgreement.AdConfig.isNativeEnabled() && PrivacyAgreement.AdConfig.isTextEnabled()) {
                VivoNativeAd adWrapper = (VivoNativeAd) InterstitialRegistry.getInstance().takeReady();
                AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + (adWrapper == null ? StringDecoder.decode(new byte[]{}, "") : adWrapper.getSlotType()));
                return new AdLoaderWrapperA(adWrapper, new AdLoaderFactoryC());
            }
        } else if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
            if (PrivacyAgreement.AdConfig.isNativeEnabled()) { // isNativeEnabled 是否开启原生广告
                VivoNativeAd adWrapper = (VivoNativeAd) InterstitialRegistry.getInstance().takeReady();
                AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + (adWrapper == null ? StringDecoder.decode(new byte[]{}, "") : adWrapper.getSlotType()));
                // Same as the branches above, except for the extra true argument to the wrapper.
                return new AdLoaderWrapperA(adWrapper, new AdLoaderFactoryC(), true);
            }
        } else if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
            VivoTextInterstitialAd adWrapper = (VivoTextInterstitialAd) RewardRegistry.getInstance().takeReady();
            AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + (adWrapper == null ? StringDecoder.decode(new byte[]{}, "") : adWrapper.getSlotType()));
            return new InterstitialAd(adWrapper,
                    new AdLoaderFactoryF());
        } else if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
            if (isNotDuplicate(request)) { // 如果是短时间内重复的请求，不显示激励广告
                RewardVideoAd adWrapper = (RewardVideoAd) BannerRegistry.getInstance().takeReady();
                AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + (adWrapper == null ? StringDecoder.decode(new byte[]{}, "") : adWrapper.getSlotType()));
                return new RewardAd(adWrapper, new AdLoaderFactoryB(), true);
            }
            // For a duplicate reward request an empty loader is returned, and the foreground
            // listener is registered so processNext runs again when the app returns to the
            // foreground.
            AppManager.addListener(requestCompleteListener);
            return new EmptyAdLoader2();
        }
        // Reached for unknown names and for matched names whose config flags are off.
        return new EmptyAdLoader();
    }

}
