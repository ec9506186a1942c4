package com.app.analysis;

/** Outcome logged by SlsLogger; value is the value sent. */
public enum LogExtra {
    SHOW("show"), FAIL("fail"), CLOSE("close"), TIMEOUT("timeout"), NO_AD("no_ad"), COMPLETE("complete");

    public final String value;

    LogExtra(String value) {
        this.value = value;
    }
}
