package com.jaltalor.adconfig;

/** Outcome of a config request other than success. */
public enum ConfigStatus {
    NETWORK_ERROR,
    TOKEN_INVALID,
    ACCOUNT_BLOCKED,
    SERVICE_UNAVAILABLE,
    UNKNOWN_ERROR,
    PARSE_ERROR,
    LOCAL_FALLBACK
}
