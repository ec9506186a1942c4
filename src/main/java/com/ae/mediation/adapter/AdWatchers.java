package com.ae.mediation.adapter;

import java.util.HashMap;
import java.util.Map;

/** The mediation layer's record of each network's init, one watcher per network type. */
public class AdWatchers {

    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AdWatchers INSTANCE = new AdWatchers();

    private final Map<Integer, InitWatcher> initWatchers = new HashMap<>();

    public static AdWatchers getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads asking for the same type at once share one watcher instead of
     * each creating its own.
     */
    public synchronized InitWatcher getInitWatcher(int type) {
        InitWatcher watcher = initWatchers.get(type);
        if (watcher == null) {
            watcher = new InitWatcher();
            initWatchers.put(type, watcher);
        }
        return watcher;
    }

    /** The host sets whether the network's app id is normal; until then it is not. */
    public static class InitWatcher {

        /**
         * Volatile so a value set on one thread is seen by readers on others; it stays false until
         * setAppIdNormal is called.
         */
        private volatile boolean appIdNormal;

        public boolean isAppIdNormal() {
            return appIdNormal;
        }

        public void setAppIdNormal(boolean appIdNormal) {
            this.appIdNormal = appIdNormal;
        }
    }
}
