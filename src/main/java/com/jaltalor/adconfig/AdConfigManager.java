/*
 * Keeps the app's ad configuration as a singleton. On construction it reads a bundled JSON asset
 * into a LocalConfig, copies its ad settings, and overlays any online config cached on disk.
 * init() makes sure a device id is stored and then calls requestConfig, which posts an
 * RC4-encrypted request to appData.configUrl. The decrypted response is cached, merged and passed
 * to the listeners. Most failures trigger a retry 5 seconds later, and retryCount decides which
 * listener callbacks fire: onStatus and onConfig belong to the first attempt, onRetrying and
 * onRetryConfig to later ones.
 */
package com.jaltalor.adconfig;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.StringDecoder;
import com.alibaba.fastjson.JSONObject;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.DeviceIdFetcher;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;
import com.jaltalor.envcheck.DeviceStatus;
import com.jaltalor.ad.AdConfigKeys;
import com.jaltalor.game.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public final class AdConfigManager {
    public static final String KEY_PREFIX = StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY_TOKEN = StringDecoder.decode(new byte[]{}, "");
    /**
     * Parsed bundled asset; its adData is the base that every merge starts from again.
     */
    private final LocalConfig localConfig;
    private final AgreementInfo appData;
    /**
     * Working ad settings, made of the bundled values plus cached or online overrides; mergeAdData
     * replaces the whole object.
     */
    private AdConfig adData;

    private final List<AdConfigListener> listeners;
    private final com.zhy.http.okhttp.callback.StringCallback responseCallback;
    /**
     * Config read from the disk cache at startup, replaced only by the fallback in requestConfig.
     * Online responses are written to disk but not stored here, so mergeAdData compares against
     * the startup cache.
     */
    private ConfigResponse savedConfig;
    /**
     * Number of requests sent. It is 1 during the first request, and the notify methods use it to
     * tell a first attempt from a retry.
     */
    private int retryCount = 0;
    private ConfigResponse config;
    /**
     * Set by a code 200 response or by the local fallback.
     */
    private boolean configReady = false;

    private AdConfigManager() {
        config = new ConfigResponse();
        listeners = new LinkedList<>();
        // onError reports NETWORK_ERROR, which schedules a retry. onResponse hands the body to
        // AppExecutor.execute instead of parsing it inline.
        responseCallback = new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + e);
                AdConfigManager.this.reportStatus(ConfigStatus.NETWORK_ERROR, StringDecoder.decode(new byte[]{}, ""));
            }

            private void postResponse(String responseBody) {
                AdConfigManager.this.handleResponse(responseBody);
            }

            @Override
            public void onResponse(String responseBody, int responseCode) {
                AppExecutor.execute(() -> postResponse(responseBody));
            }
        };
        // Order matters: appData and adData read from localConfig, and applyCachedConfig needs the
        // savedConfig that loadCachedConfig sets.
        localConfig = loadLocalConfig();
        appData = localConfig.appData;
        LogUtils.v(StringDecoder.decode(new byte[]{}, "") + appData);
        adData = localConfig.adData.copy();

        loadCachedConfig();
        applyCachedConfig();
    }

    /**
     * Holder idiom: the instance is built by class initialization on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    public static AdConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A listener added after a callback has fired does not get that callback replayed.
     */
    public static void addListener(AdConfigListener configListener) {
        getInstance().listeners.add(configListener);
    }


    public static boolean isConfigReady() {
        return getInstance().configReady;
    }


    private void notifyStatus(ConfigStatus configStatus, String msg) {
        // With retryCount 1 every status is delivered. With retryCount 3, NETWORK_ERROR is dropped
        // but SERVICE_UNAVAILABLE still goes out. The local fallback runs with retryCount 0, so it
        // is always delivered.
        if (retryCount > 1 && configStatus != ConfigStatus.SERVICE_UNAVAILABLE) { //最多回调1次
            return;
        }
        for (AdConfigListener item : listeners) {
            item.onStatus(configStatus, msg);
        }
    }

    private void notifyConfig(ConfigResponse configData) {
        // Only the first request's successful config reaches onConfig; later successes go through
        // onRetryConfig and onRetrying.
        if (retryCount > 1) { //最多回调1次
            return;
        }
        for (AdConfigListener item : listeners) {
            item.onConfig(configData);
        }
    }

    //重试后广告配置有变化时回调
    private void notifyRetrying() {
        if (retryCount <= 1) { //重试才回调
            return;
        }
        for (AdConfigListener item : listeners) {
            item.onRetrying();
        }
    }

    //在线重新获取到新的配置后回调
    private void notifyRetryConfig(ConfigResponse configResponse) {
        if (retryCount <= 1) { //重试才回调
            return;
        }
        for (AdConfigListener item : listeners) {
            item.onRetryConfig(configResponse);
        }
    }

    private void reportStatus(ConfigStatus configStatus, String msg) {
        LogUtils.e(StringDecoder.decode(new byte[]{}, "") + configStatus + StringDecoder.decode(new byte[]{}, "") + msg);
        notifyStatus(configStatus, msg);
        // These two statuses end the cycle; every other status schedules another request.
        if (configStatus == ConfigStatus.SERVICE_UNAVAILABLE || configStatus == ConfigStatus.LOCAL_FALLBACK) {
            return;
        }
        scheduleRetry();
    }


    public static AgreementInfo getAppData() {
        return getInstance().appData;
    }

    public static AdConfig getAdData() {
        return getInstance().adData;
    }

    public static ConfigResponse getConfig() {
        return getInstance().config;
    }


    //读取本地缓存在线配置 json
    private void loadCachedConfig() {
        String json = AppUtils.loadCache();
        LogUtils.i(StringDecoder.decode(new byte[]{}, "") + json);
        // A missing or empty cache leaves config as a fresh ConfigResponse and savedConfig null.
        if (!TextUtils.isEmpty(json)) {
            ConfigResponse local = AppUtils.fromJson(json, ConfigResponse.class);
            if (local != null) {
                savedConfig = local;
                // config is a copy, so replacing or changing it later leaves savedConfig as the
                // cached baseline.
                config = local.copy();
            }
        }
    }

    //合并本地缓存的广告配置
    private void applyCachedConfig() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, "") + savedConfig);
        if (savedConfig != null) {
            // Cached ad values are layered over the bundled defaults before any network result.
            adData.merge(savedConfig.adData);
        }
    }

    private void saveConfig(ConfigResponse configResponse) {
        //缓存配置内容
        AppUtils.saveCache(JSONObject.toJSONString(configResponse));
    }

    private void updateConfigIfChanged(ConfigResponse configResponse) {
        // Listeners are notified before config is replaced. On a first response notifyRetryConfig
        // delivers nothing, so config changes silently and the change reaches listeners through
        // notifyConfig.
        boolean isEqual = configResponse.isDataEqual(config.data);
        if (!isEqual) {
            notifyRetryConfig(configResponse);
            config = configResponse.copy();
        }
    }

    //合并在线广告配置
    private void mergeAdData(AdConfig adConfig) {
        // With a cache, the online ad config is compared with the cached one; without a cache, an
        // empty online ad config counts as no change.
        boolean isEqual = savedConfig != null ? adConfig.isEqual(savedConfig.adData) : adConfig.isEmpty();
        if (!isEqual) { //非默认值，才需要合并
            // The result is rebuilt from a fresh copy of the bundled values, not merged into the
            // current adData, so overrides from the cache or an earlier response do not linger.
            adData = localConfig.adData.copy();
            adData.merge(adConfig);
            notifyRetrying();
        }
    }

    private static LocalConfig loadLocalConfig() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, ""));
        AssetManager mgr = App.getContext().getAssets();
        StringBuilder builder = new StringBuilder();
        try {
            InputStream open = mgr.open(StringDecoder.decode(new byte[]{}, ""));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            String line = null;
            // Lines are joined without separators, which keeps JSON valid because newlines in JSON
            // are only whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            open.close();
        } catch (IOException e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            // A missing or unreadable asset yields a default LocalConfig instead of an exception.
            return new LocalConfig();
        }
        return AppUtils.fromJson(builder.toString(), LocalConfig.class);
    }

    /**
     * Any exception, including a failed decrypt or a null parse result reaching newConfig.code,
     * becomes PARSE_ERROR and leads to a retry.
     */
    private void handleResponse(String responseBody) {
        try {
            String result = Rc4Cipher.decrypt(responseBody, Rc4Cipher.key, StringDecoder.decode(new byte[]{}, ""));
            AppManager.logMessageWithFlag(StringDecoder.decode(new byte[]{}, "") + result, true);
            ConfigResponse newConfig = AppUtils.fromJson(result, ConfigResponse.class);
            // On success the response is saved, config and adData are updated, and then listeners
            // are notified, so getConfig and getAdData already hold the new values inside
            // onConfig.
            if (newConfig.code == 200) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, "") + newConfig.adData);
                configReady = true;
                saveConfig(newConfig); //保存到本地缓存
                updateConfigIfChanged(newConfig);
                mergeAdData(newConfig.adData);
                notifyConfig(newConfig);
            } else if (newConfig.code == 102) {
                reportStatus(ConfigStatus.TOKEN_INVALID, StringDecoder.decode(new byte[]{}, ""));
            } else if (newConfig.code == 103) {
                reportStatus(ConfigStatus.ACCOUNT_BLOCKED, StringDecoder.decode(new byte[]{}, ""));
            } else if (newConfig.code == 300) {
                reportStatus(ConfigStatus.SERVICE_UNAVAILABLE, StringDecoder.decode(new byte[]{}, ""));
            } else {
                reportStatus(ConfigStatus.UNKNOWN_ERROR, StringDecoder.decode(new byte[]{}, ""));
            }
        } catch (Exception e) {
            LogUtils.e(e);
            reportStatus(ConfigStatus.PARSE_ERROR, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    private void requestConfig() {
        // When DeviceStatus flags the environment, no request is sent. A new ConfigResponse keeps
        // only the cached adData, with its other fields at their defaults, and is written to the
        // cache, and LOCAL_FALLBACK ends the cycle.
        if (DeviceStatus.isSuspiciousEnvironment()) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, ""));
            ConfigResponse fallback = new ConfigResponse();
            if (savedConfig != null) {
                fallback.adData = savedConfig.adData;
            }
            saveConfig(fallback);

            savedConfig = fallback;
            config = fallback;
            configReady = true;
            // fallback 的作用是：不请求接口，直接用旧配置。
            reportStatus(ConfigStatus.LOCAL_FALLBACK, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        LogUtils.d(StringDecoder.decode(new byte[]{}, "") + retryCount);
        // Incremented before sending, so the first request runs with retryCount 1, which the
        // notify methods treat as the first attempt.
        retryCount++;
        JSONObject params = new JSONObject();
        params.put(StringDecoder.decode(new byte[]{}, ""), getStoredDeviceId());
        params.put(StringDecoder.decode(new byte[]{}, ""), AppUtils.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, ""), AppUtils.getAppVersionName());
        AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + params.toJSONString());
        try {
            String encryptBody = Rc4Cipher.encrypt(params.toJSONString(), Rc4Cipher.key, StringDecoder.decode(new byte[]{}, ""));
            // Each phase of the call times out after 2 seconds, and a timeout arrives as onError
            // and then a retry.
            com.zhy.http.okhttp.OkHttpUtils.postString().url(appData.configUrl).content(encryptBody).mediaType(MediaType.parse(StringDecoder.decode(new byte[]{}, ""))).build().connTimeOut(2 * 1000).readTimeOut(2 * 1000).writeTimeOut(2 * 1000).execute(responseCallback);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
        }
    }

    public static String getStoredDeviceId() {
        return AppUtils.getStringPref(AdConfigKeys.deviceIdKey);
    }

    public static String getStoredToken() {
        return AppUtils.getStringPref(AdConfigKeys.tokenKey);
    }


    public static boolean isTokenEmpty() {
        return EMPTY_TOKEN.equals(getStoredToken());
    }

    public static void init() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, ""));
        // requestConfig runs only after a device id is stored, because that id is sent in the
        // request body.
        ensureDeviceId(getInstance()::requestConfig);
    }

    //重试5次
    private void scheduleRetry() {
        // A request after a failure only counts once it runs. The sixth request leaves retryCount
        // at 6, so this check stops the cycle: one initial request plus at most five retries, each
        // 5 seconds apart.
        if (retryCount > 5) {
            return;
        }
        AppExecutor.scheduleSeconds(this::requestConfig, 5);
    }


    /**
     * An empty stored id triggers a fetch. On success the fetched id is stored; on failure a GUID
     * from DeviceIdentifier, with some characters stripped, is stored instead. Both paths also
     * overwrite the token preference before calling onDone. An existing id runs onDone at once and
     * leaves the token unchanged.
     */
    private static void ensureDeviceId(final Runnable onDone) {
        String deviceId = AppUtils.getStringPref(AdConfigKeys.deviceIdKey);
        LogUtils.v(StringDecoder.decode(new byte[]{}, "") + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            new DeviceIdFetcher().fetch(App.getContext(), new DeviceIdFetcher.Callback() {
                @Override
                public void onSuccess(String oaid) {
                    LogUtils.i(StringDecoder.decode(new byte[]{}, "") + oaid);
                    AppUtils.putStringPref(AdConfigKeys.deviceIdKey, oaid);
                    AppUtils.putStringPref(AdConfigKeys.tokenKey, StringDecoder.decode(new byte[]{}, ""));
                    onDone.run();
                }

                @Override
                public void onFailure(String msg) {
                    LogUtils.w(StringDecoder.decode(new byte[]{}, "") + msg);
                    String guid = DeviceIdentifier.getGUID(App.getContext()).replace(StringDecoder.decode(new byte[]{}, ""), "");
                    AppUtils.putStringPref(AdConfigKeys.deviceIdKey, guid);
                    AppUtils.putStringPref(AdConfigKeys.tokenKey, StringDecoder.decode(new byte[]{}, ""));
                    onDone.run();
                }
            });
        } else {
            onDone.run();
        }
    }
}
