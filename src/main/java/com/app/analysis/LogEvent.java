package com.app.analysis;

/** Ad kind logged by SlsLogger; message is the value sent. */
public enum LogEvent {
    SPLASH("splash"), INTERSTITIAL("interstitial"), TEXT_INTERSTITIAL_AD("text_interstitial"),
    NATIVE_AD("native"), REWARD("reward");

    public final String message;

    LogEvent(String message) {
        this.message = message;
    }
}
