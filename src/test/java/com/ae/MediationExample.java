package com.ae;

import com.ae.mediation.adapter.tt.TTAdProxy;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilead.util.v0;

/** The mediation layer's part: wrap the app's listener, fire its load, print what v0 reported. */
public class MediationExample {
    public static void main(String[] args) {
        TTAdNative.RewardVideoAdListener app = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("app: error " + code);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                System.out.println("app: reward video loaded");
            }
        };
        TTAdNative.RewardVideoAdListener wrapped = TTAdProxy.get(app, "demo-pos", TTAdProxy.LOAD_REWARD_VIDEO_AD);
        System.out.println("wrapped in " + wrapped.getClass().getSimpleName());
        wrapped.onRewardVideoAdLoad(new TTRewardVideoAd() {});
        System.out.println("v0 reported: " + v0.reports);
    }
}
