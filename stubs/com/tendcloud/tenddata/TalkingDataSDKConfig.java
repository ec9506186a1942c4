// Stand-in for TalkingData's TalkingDataSDKConfig: which device data the analytics SDK may collect.
package com.tendcloud.tenddata;

public class TalkingDataSDKConfig {
    public boolean imeiAndMeidEnabled;
    public boolean macEnabled;
    public boolean appListEnabled;
    public boolean locationEnabled;
    public boolean wifiEnabled;
    public boolean vaidEnabled;
    public boolean udidEnabled;

    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        this.imeiAndMeidEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        this.macEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        this.appListEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setWifiEnabled(boolean enabled) {
        this.wifiEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setVAIDEnabled(boolean enabled) {
        this.vaidEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setUDIDEnabled(boolean enabled) {
        this.udidEnabled = enabled;
        return this;
    }
}
