package com.jaltalor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.jaltalor.game.App;

// App facts, preferences (one SharedPreferences file) and JSON parsing.
public final class AppUtils {
    private static final String PREFS = "jaltalor_prefs";
    private static final String KEY_CONFIG_CACHE = "config_cache";
    private static final String KEY_TOKEN_BACKUP = "token_backup";

    private AppUtils() {}

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPackageName() {
        return App.getContext().getPackageName();
    }

    // versionName from the manifest, "" if the package is unknown.
    public static String getAppVersionName() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            return "";
        }
    }

    public static String getStringPref(String key) {
        return prefs().getString(key, "");
    }

    public static void putStringPref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBooleanPref(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    // The online config JSON last saved.
    public static String loadCache() {
        return getStringPref(KEY_CONFIG_CACHE);
    }

    public static void saveCache(String json) {
        putStringPref(KEY_CONFIG_CACHE, json);
    }

    // The token JSON last saved.
    public static String loadBackup() {
        return getStringPref(KEY_TOKEN_BACKUP);
    }

    public static void saveBackup(String json) {
        putStringPref(KEY_TOKEN_BACKUP, json);
    }
}
