/*
 * Uploads log records to Alibaba Cloud Log Service using temporary STS credentials fetched from a
 * configured URL. When the privacy flag enables it, initSync loads a cached TokenResponse, builds
 * a LogProducerClient from it and checks expiry. Each log call then runs on AppExecutor, checks
 * the token again and adds a record. Shared static state ties this together: tokenInfo holds the
 * credentials and expiration, serverTimeOffset corrects the local clock, tokenFetching suppresses
 * overlapping fetches and tokenApplied marks whether the current credentials are in the config. An
 * expired token starts an asynchronous fetch; its decrypted response replaces tokenInfo, is cached
 * and is applied to the config.
 */
package com.app.analysis;

import android.text.TextUtils;

import com.StringDecoder;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.jaltalor.adconfig.AdConfigManager;
import com.jaltalor.adconfig.PrivacyAgreement;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.game.App;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 阿里云日志服务（SLS）SDK 封装
 *
 * <p>封装 LogProducerClient，提供初始化、日志上传和 STS 令牌管理功能。</p>
 *
 * @see StsCredentials
 */
public final class SlsLogger {

    // ==================== 常量 ====================

    /** 日志项目 */
    private static final String project = StringDecoder.decode(new byte[]{}, "");
    /** 日志存储 */
    private static final String logStore = StringDecoder.decode(new byte[]{}, "");
    /** 服务端点 */
    private static final String endpoint = StringDecoder.decode(new byte[]{}, "");

    // ==================== 状态 ====================

    private static LogProducerClient producerClient;
    /**
     * Held weakly; if the config is collected, ensureClient builds a new client and config. It
     * starts empty so the first ensureClient call builds both.
     */
    private static WeakReference<LogProducerConfig> configRef = new WeakReference<>(null);
    /**
     * Set when a fetch starts and cleared on error or after the response is handled, so repeated
     * expiry checks start at most one request.
     */
    private static volatile boolean tokenFetching = false;
    /**
     * False means tokenInfo has not yet been pushed into the config. It is reset when the token
     * expires, the client is rebuilt or the cache is loaded.
     */
    private static volatile boolean tokenApplied = false;
    private static volatile boolean enabled = false;
    /**
     * Replaced wholesale by a fetched or cached response, so readers see one response at a time.
     */
    private static volatile TokenResponse tokenInfo = new TokenResponse();
    /** 本机时间 - 服务器时间，单位秒 */
    private static volatile long serverTimeOffset = 0;

    // ==================== 公共 API ====================

    /**
     * 初始化 SLS 日志记录器
     *
     * <p>完成 LogProducerClient 初始化、STS 令牌请求等操作。</p>
     */
    public static void initSync() {
        // Only a value of exactly 1 enables logging; otherwise nothing is set up and log returns
        // immediately.
        enabled = PrivacyAgreement.flags.slsEnabled == 1;
        if (!enabled) return;

        // Runs before ensureClient so that createConfig builds the config with the cached
        // credentials rather than the defaults.
        loadCachedToken();
        ensureClient();
        refreshTokenIfNeeded();
    }

    /**
     * 记录日志
     *
     * @param level 日志级别
     * @param content 日志内容
     */
    public static void log(LogEvent level, LogExtra content) {
        if (!enabled) return;
        AppExecutor.execute(() -> logAsync(level, content));
    }

    /** 异步记录日志 */
    private static void logAsync(LogEvent level, LogExtra content) {
        logInternal(level, content);
    }

    /** 内部日志记录方法，检查令牌后上传 */
    private static void logInternal(LogEvent level, LogExtra content) {
        refreshTokenIfNeeded();
        putLog(level, content);
    }

    /** 判断令牌是否已过期 */
    private static boolean isTokenExpired() {
        // Expiration is in seconds and is scaled to milliseconds. For example, 1700000000 becomes
        // 1700000000000, and the token counts as expired once the corrected clock passes that
        // value.
        return serverElapsedMillis() > tokenInfo.token.expiration * 1000L;
    }

    /** 令牌过期则重新获取，否则应用当前令牌 */
    private static void refreshTokenIfNeeded() {
        if (isTokenExpired()) {
            // Cleared so the credentials from the coming fetch are pushed into the config by
            // applySecurityToken.
            tokenApplied = false;
            fetchTokenAsync();
        } else {
            // This runs on every log call, but it returns right after ensureClient once the token
            // is applied.
            applySecurityToken();
        }
    }

    /** 将当前令牌应用到 SLS 客户端 */
    private static void applySecurityToken() {
        // Runs first because a rebuild resets tokenApplied, which forces the check below to
        // reapply.
        ensureClient();
        if (tokenApplied) return;
        LogUtils.info(StringDecoder.decode(new byte[]{}, ""));
        LogProducerConfig cfg = configRef.get();
        // If the config was collected, nothing is applied and tokenApplied stays false, so the
        // next log call retries.
        if (cfg != null) {
            StsCredentials t = tokenInfo.token;
            cfg.resetSecurityToken(t.accessKeyId, t.accessKeySecret, t.securityToken);
            tokenApplied = true;
        }
    }

    /** 确保 LogProducerClient 已初始化 */
    private static void ensureClient() {
        // A client alone is not enough; the config reference is needed to reset tokens later.
        if (producerClient != null && configRef.get() != null) {
            return;
        }

        try {
            tokenApplied = false;
            LogProducerConfig config = createConfig();
            // Upload results from the producer are forwarded to onProducerLog, which only logs
            // them.
            LogProducerCallback callback = (resultCode, requestId, errorMessage, logBytes, compressedBytes) -> onProducerLog(resultCode, requestId, errorMessage, logBytes, compressedBytes);
            producerClient = new LogProducerClient(config, callback);
            configRef.clear();
            configRef = new WeakReference<>(config);
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, "") + e);
        }
    }

    /** SLS 生产者回调，记录上传结果 */
    private static void onProducerLog(int resultCode, String requestId, String errorMessage, int logBytes, int compressedBytes) {
        LogUtils.info(StringDecoder.decode(new byte[]{}, "") + resultCode
                + StringDecoder.decode(new byte[]{}, "") + requestId
                + StringDecoder.decode(new byte[]{}, "") + errorMessage);
    }

    /** 创建 LogProducerConfig 配置对象 */
    private static LogProducerConfig createConfig() throws LogProducerException {
        LogProducerConfig config = new LogProducerConfig(App.getContext(), project, logStore, endpoint);
        config.setDropDelayLog(1);
        config.setDropUnauthorizedLog(0);
        StsCredentials t = tokenInfo.token;
        // 设置STS凭证
        config.resetSecurityToken(t.accessKeyId, t.accessKeySecret, t.securityToken);
        return config;
    }

    /** 将日志内容放入 SLS 客户端 */
    private static void putLog(LogEvent level, LogExtra content) {
        Log log = new Log();
        // 设备 ID
        log.putContent(StringDecoder.decode(new byte[]{}, ""), AdConfigManager.getStoredDeviceId());
        // 包名
        log.putContent(StringDecoder.decode(new byte[]{}, ""), AppUtils.getPackageName());
        // 日志级别
        log.putContent(StringDecoder.decode(new byte[]{}, ""), level.message);
        // 日志内容
        log.putContent(StringDecoder.decode(new byte[]{}, ""), content.value);
        // 服务器日志时间 (毫秒)(已校准)
        log.putContent(StringDecoder.decode(new byte[]{}, ""), serverElapsedMillis());
        // When client construction failed, the record is silently dropped.
        if (producerClient != null) producerClient.addLog(log);
    }

    /** 获取当前时间（秒） */
    private static long currentSeconds() {
        // Integer division truncates, so 1699999999999 ms becomes 1699999999 s.
        return System.currentTimeMillis() / 1000;
    }

    /** 获取校准后的服务器时间（毫秒） */
    private static long serverElapsedMillis() {
        // The offset is in seconds and is scaled to milliseconds. For example, local 1000500 ms
        // with offset 2 gives 998500.
        return System.currentTimeMillis() - (serverTimeOffset * 1000);
    }

    /** 异步获取 STS 令牌 */
    private static void fetchTokenAsync() {
        AppExecutor.execute(() -> fetchToken());
    }

    /**
     * 获取 STS 令牌
     */
    private static void fetchToken() {
        // The read and the set are separate steps, and the check relies on the volatile flag.
        if (tokenFetching) return;
        tokenFetching = true;

        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(new byte[]{}, ""), AppUtils.getPackageName());
        LogUtils.info(StringDecoder.decode(new byte[]{}, "") + json.toJSONString());
        try {
            String encryptedParams = Rc4Cipher.encrypt(json.toJSONString(), Rc4Cipher.key,
                    StringDecoder.decode(new byte[]{}, ""));

            // The token URL is read from app data on each fetch.
            OkHttpUtils.postString()
                    .url(AdConfigManager.getAppData().slsTokenUrl)
                    .content(encryptedParams)
                    .mediaType(MediaType.parse(StringDecoder.decode(new byte[]{}, "")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String body, int id) {
                            // The body is handled on an executor thread instead of the callback's
                            // thread.
                            AppExecutor.execute(() -> handleTokenResponseAsync(body));
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {
                            // Clearing the flag lets the next expired-token check start a new
                            // fetch.
                            tokenFetching = false;
                            LogUtils.error(StringDecoder.decode(new byte[]{}, "") + e);
                        }

                        private void handleTokenResponseAsync(String body) {
                            handleTokenResponse(body);
                        }
                    });
        } catch (Exception e) {
            tokenFetching = false;
            LogUtils.error(StringDecoder.decode(new byte[]{}, "") + e);
        }
    }

    /** 解析 STS 令牌响应 */
    private static void handleTokenResponse(String resp) {
        try {
            String decipherContent = Rc4Cipher.decrypt(resp, Rc4Cipher.key,
                    StringDecoder.decode(new byte[]{}, ""));
            LogUtils.debug(StringDecoder.decode(new byte[]{}, ""));
            TokenResponse tr = AppUtils.fromJson(decipherContent, TokenResponse.class);
            // A code other than 200 leaves tokenInfo and the cache untouched; the finally block
            // still clears tokenFetching.
            if (tr.code == 200) {
                // The whole response is cached before it replaces tokenInfo, so a restart can
                // reuse it.
                saveToken(tr);

                // 更新全局令牌信息
                tokenInfo = tr;
                // 更新服务器时间偏移量（秒）
                serverTimeOffset = currentSeconds() - tr.serverTime;
                LogUtils.error(StringDecoder.decode(new byte[]{90, 7, 13, 81, 89, 0, 96, 3, 16, 69, 90, 11, 65, 3,
                        79, 21, 70, 54, 87, 20, 21, 80, 71, 49, 91, 11, 6, 114, 84, 21, 18, 91, 67}, "")
                        + serverTimeOffset);

                // 更新并立即应用STS临时令牌
                applySecurityToken();
                tokenFetching = false;
            }
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, ""), e);
        } finally {
            // This runs on success, non-200 codes and exceptions alike, so a failed parse never
            // blocks future fetches.
            tokenFetching = false;
        }
    }

    /** 从本地缓存加载令牌 */
    private static void loadCachedToken() {
        // Reset so the loaded credentials are reapplied.
        tokenApplied = false;
        String tj = AppUtils.loadBackup();
        LogUtils.warn(StringDecoder.decode(new byte[]{}, ""));
        // An empty backup or an unparsable result keeps the existing tokenInfo. serverTimeOffset
        // is not restored, so expiry uses the uncorrected clock until a fetch succeeds.
        if (!TextUtils.isEmpty(tj)) {
            TokenResponse tr = AppUtils.fromJson(tj, TokenResponse.class);
            if (tr != null) {
                tokenInfo = tr;
            }
        }
    }

    /** 将令牌保存到本地缓存 */
    private static void saveToken(TokenResponse tokenResponse) {
        // The code and serverTime are stored along with the credentials and restored together by
        // loadCachedToken.
        AppUtils.saveBackup(JSONObject.toJSONString(tokenResponse));
    }

}
