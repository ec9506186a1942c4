package com.jaltalor.adconfig;

/** Hears what AdConfigManager got; every method is optional. */
public interface AdConfigListener {
    default void onStatus(ConfigStatus status, String msg) {}

    default void onConfig(ConfigResponse config) {}

    default void onRetrying() {}

    default void onRetryConfig(ConfigResponse config) {}
}
