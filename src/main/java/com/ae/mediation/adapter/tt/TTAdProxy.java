package com.ae.mediation.adapter.tt;

import com.ae.mediation.adapter.AdWatchers;
import com.ae.mediation.adapter.tt.listener.proxy.CsjSplashAdProxy;
import com.ae.mediation.adapter.tt.listener.proxy.CsjDrawFeedAdProxy;
import com.ae.mediation.adapter.tt.listener.proxy.CsjFeedAdProxy;
import com.ae.mediation.adapter.tt.listener.proxy.CsjFullScreenAdProxy;
import com.ae.mediation.adapter.tt.listener.proxy.CsjNativeAdProxy;
import com.ae.mediation.adapter.tt.listener.proxy.CsjNativeExpressAdProxy;
import com.ae.mediation.adapter.tt.listener.proxy.CsjRewardVideoAdProxy;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.mobilead.util.v0;

public class TTAdProxy {
    // Wraps known listener types in reporting proxies unless the app id is normal.
    public static <T> T get(T t, String posId, int adType) {
        // Null returns before the app-id check, so callers never get a proxy around null.
        if (t == null) {
            return null;
        }
        // A normal app id skips all wrapping, and the caller gets its own listener object back.
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return t;
        }
        // Checks run in this order and the first matching interface wins. A listener implementing
        // several of these is wrapped only as the first match.
        if (t instanceof TTAdNative.FeedAdListener) {
            return (T) new CsjFeedAdProxy((TTAdNative.FeedAdListener) t, posId, adType);
        } else if (t instanceof TTAdNative.DrawFeedAdListener) {
            return (T) new CsjDrawFeedAdProxy((TTAdNative.DrawFeedAdListener) t, posId, adType);
        } else if (t instanceof TTAdNative.NativeAdListener) {
            return (T) new CsjNativeAdProxy((TTAdNative.NativeAdListener) t, posId, adType);
        } else if (t instanceof TTAdNative.CSJSplashAdListener) {
            return (T) new CsjSplashAdProxy((TTAdNative.CSJSplashAdListener) t, posId, adType);
        } else if (t instanceof TTAdNative.RewardVideoAdListener) {
            return (T) new CsjRewardVideoAdProxy((TTAdNative.RewardVideoAdListener) t, posId, adType);
        } else if (t instanceof TTAdNative.FullScreenVideoAdListener) {
            return (T) new CsjFullScreenAdProxy((TTAdNative.FullScreenVideoAdListener) t, posId, adType);
        } else if (t instanceof TTAdNative.NativeExpressAdListener) {
            return (T) new CsjNativeExpressAdProxy((TTAdNative.NativeExpressAdListener) t, posId, adType);
        }
        // Listeners of any other type are returned unwrapped, so the caller sees no reporting for
        // them.
        return t;
    }

    /**
     * Type codes passed to v0 alongside posId. Values 5 and 6 are not defined here.
     */
    public static final int LOAD_FEED_AD = 1;
    public static final int LOAD_STREAM = 2;
    public static final int LOAD_DRAW_FEED_AD = 3;
    public static final int LOAD_NATIVE_AD = 4;
    public static final int LOAD_SPLASH_AD = 7;
    public static final int LOAD_REWARD_VIDEO_AD = 8;
    public static final int LOAD_FULL_SCREEN_VIDEO_AD = 9;
    public static final int LOAD_NATIVE_EXPRESS_AD = 10;
    public static final int LOAD_EXPRESS_DRAW_FEED_AD = 11;
    public static final int LOAD_BANNER_EXPRESS_AD = 12;

    /**
     * Each reportRequest method reports one request for posId under its own type code. Like get,
     * it does nothing when the app id is normal.
     */
    public static void reportRequestFeed(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_FEED_AD);
    }

    public static void reportRequestStream(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_STREAM);
    }

    public static void reportRequestDrawFeed(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_DRAW_FEED_AD);
    }

    public static void reportRequestNative(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_NATIVE_AD);
    }

    public static void reportRequestSplash(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_SPLASH_AD);
    }

    public static void reportRequestReward(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_REWARD_VIDEO_AD);
    }

    public static void reportRequestFullScreen(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_FULL_SCREEN_VIDEO_AD);
    }

    public static void reportRequestNativeExpress(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_NATIVE_EXPRESS_AD);
    }

    public static void reportRequestExpressDraw(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_EXPRESS_DRAW_FEED_AD);
    }

    public static void reportRequestBannerExpress(String posId) {
        if (AdWatchers.getInstance().getInitWatcher(1).isAppIdNormal()) {
            return;
        }
        v0.k(posId, LOAD_BANNER_EXPRESS_AD);
    }

}
