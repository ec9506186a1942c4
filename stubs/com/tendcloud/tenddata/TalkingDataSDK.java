// Stand-in for TalkingData's TalkingDataSDK: an analytics SDK that records what it was set up with.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {
    public static volatile TalkingDataSDKConfig config;
    public static volatile String appId;
    public static volatile String channelId;
    public static volatile String custom;
    public static volatile boolean started;
    public static volatile boolean reportUncaughtExceptions;

    public static void setConfig(TalkingDataSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void initSDK(Context context, String id, String channel, String customValue) {
        appId = id;
        channelId = channel;
        custom = customValue;
    }

    public static void startA(Context context) {
        started = true;
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        reportUncaughtExceptions = enabled;
    }
}
