/*
 * Lifecycle and event hooks whose bodies are empty, so calls do nothing.
 */
package com.app.analysis;

public final class LifecycleHooks {
    public static void onResume() {}
    public static void onPause() {}
    public static void markAdShown() {}

    public static void onEvent(String eventName) {}
}
