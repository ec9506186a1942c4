package com.app.analysis;

/** Ad state reported by AdReporter; code is the value sent. */
public enum AdEvent {
    LOADED("loaded"), LOAD("load"), READY("ready"), LOAD_FAILED("load_failed"),
    FAILED("failed"), SHOW("show"), CLICK("click"), CLOSE("close");

    public final String code;

    AdEvent(String code) {
        this.code = code;
    }
}
