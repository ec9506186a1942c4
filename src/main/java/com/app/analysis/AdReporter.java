/*
 * Sends ad-state events to a report URL read from app config. initSync copies an enable flag from
 * the privacy flags and the URL into static fields, and it must run before any report call. Until
 * it does, reportEnabled is false and every report returns at once. Both report overloads hand the
 * work to AppExecutor. There, send builds a JSON payload of device id, package name, source, event
 * code, value and version name, encrypts it with Rc4Cipher and posts it through OkHttpUtils, only
 * logging the response or error.
 */
package com.app.analysis;

import com.StringDecoder;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.jaltalor.adconfig.AdConfigManager;
import com.jaltalor.adconfig.PrivacyAgreement;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;
import com.jaltalor.envcheck.AppExecutor;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 广告状态上报，参数加密后异步提交到配置的上报地址
 */
public final class AdReporter {
    /**
     * Empty until initSync runs; send reads it on executor threads.
     */
    private static String adStateReportUrl = "";
    /**
     * Only a flag value of exactly 1 enables reporting; 0 or any other value drops every event.
     */
    private static boolean reportEnabled = false;

    public static void initSync() {
        reportEnabled = PrivacyAgreement.flags.adReportEnabled == 1;
        adStateReportUrl = AdConfigManager.getAppData().adStateReportUrl;
    }

    /**
     * Variant without a value; the payload then carries an empty string in the value field.
     */
    public static void report(String source, AdEvent event) {
        if (!reportEnabled) return;
        // The request is built and sent on an executor thread, so the caller never waits for
        // encryption or network setup.
        AppExecutor.execute(() -> sendAsync(source, event));
    }

    private static void sendAsync(String source, AdEvent event) {
        send(source, event, "");
    }

    /**
     * The value string goes into the payload unchanged, next to the source and event code.
     */
    public static void report(String source, AdEvent event, String value) {
        if (!reportEnabled) return;
        AppExecutor.execute(() -> sendAsyncWithTag(source, event, value));
    }

    private static void sendAsyncWithTag(String source, AdEvent event, String value) {
        send(source, event, value);
    }

    /**
     * Reads the device id, package name and version name at send time, not at report time, so they
     * reflect the state when the executor runs.
     */
    private static void send(String source, AdEvent event, String value) {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(new byte[]{}, ""), AdConfigManager.getStoredDeviceId());
        json.put(StringDecoder.decode(new byte[]{}, ""), AppUtils.getPackageName());
        json.put(StringDecoder.decode(new byte[]{}, ""), source);
        json.put(StringDecoder.decode(new byte[]{}, ""), event.code);
        json.put(StringDecoder.decode(new byte[]{}, ""), value);
        json.put(StringDecoder.decode(new byte[]{}, ""), AppUtils.getAppVersionName());
        LogUtils.info(StringDecoder.decode(new byte[]{}, "") + json.toJSONString());
        // Encryption or request building can throw; catching here keeps the failure from escaping
        // into the executor thread, and the event is then lost.
        try {
            String encryptedParams = Rc4Cipher.encrypt(json.toJSONString(), Rc4Cipher.key,
                    StringDecoder.decode(new byte[]{}, ""));

            // The post is asynchronous: this catch covers only failures before the request is
            // queued, and later outcomes arrive in the callback below.
            OkHttpUtils.postString()
                    .url(adStateReportUrl)
                    .content(encryptedParams)
                    .mediaType(MediaType.parse(StringDecoder.decode(new byte[]{}, "")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String body, int id) {
                            LogUtils.info(StringDecoder.decode(new byte[]{}, "") + body);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {
                            // Network and HTTP failures are only logged; there is no retry, so the
                            // event is dropped.
                            LogUtils.error(StringDecoder.decode(new byte[]{}, "") + e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, "") + e);
        }
    }
}
