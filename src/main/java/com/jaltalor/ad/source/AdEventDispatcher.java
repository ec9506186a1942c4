package com.jaltalor.ad.source;

import com.jaltalor.envcheck.AppManager;

/** While armed, tells its Callback when the app comes back to the foreground. */
public class AdEventDispatcher implements AppManager.AppStateListener {

    /**
     * Raised at most once per arm.
     */
    public interface Callback {
        void onEvent();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Registers for app state changes until disarm or the next return to the foreground.
     */
    protected void arm() {
        AppManager.addListener(this);
    }

    protected void disarm() {
        AppManager.removeListener(this);
    }

    @Override
    public void onForeground() {
        // Disarmed before the callback runs, so it fires once, and the callback may arm again.
        disarm();
        if (callback != null) callback.onEvent();
    }
}
