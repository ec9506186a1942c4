/*
 * Sends an encrypted device risk report to a server ten seconds after schedule is called. The
 * report goes out only when the stored preference flag is unset, a token is present and a risk is
 * detected. It carries the stored device ID, the package name and a risk code. The JSON body is
 * RC4-encrypted before posting, and the reply is decrypted and checked for code 200 before a
 * preference flag is set.
 */
package com.app.analysis;

import com.StringDecoder;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.jaltalor.adconfig.AdConfigManager;
import com.jaltalor.common.ApiResponse;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;
import com.jaltalor.envcheck.AppExecutor;
import com.jaltalor.envcheck.AppManager;
import com.jaltalor.envcheck.DeviceStatus;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public final class DeviceReporter {
    private static final String reportUrl = StringDecoder.decode(new byte[]{}, "");
    private static final String reportedKey = StringDecoder.decode(new byte[]{}, "");

    public static void schedule() {
        // Defers the check by 10 seconds through AppExecutor instead of running it on the caller.
        AppExecutor.scheduleSeconds(DeviceReporter::reportIfAllowed, 10);
    }

    private static void reportIfAllowed() {
        if (shouldReport()) {
            sendReport();
        }
    }

    private static boolean shouldReport() {
        // Returns false as soon as the stored preference is true or the token is empty, so risk
        // detection runs only when both checks pass.
        if (AppUtils.getBooleanPref(reportedKey)) return false;
        if (AdConfigManager.isTokenEmpty()) return false;
        return DeviceStatus.isRiskDetected();
    }

    private static void sendReport() {
        JSONObject params = new JSONObject();
        params.put(StringDecoder.decode(new byte[]{}, ""), AdConfigManager.getStoredDeviceId());
        params.put(StringDecoder.decode(new byte[]{}, ""), AppUtils.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, ""), riskLevel());
        AppManager.logMessage(StringDecoder.decode(new byte[]{}, "") + params.toJSONString());
        try {
            // Encrypts the same JSON that was just logged; an exception here is caught below and
            // no request is sent.
            String json = Rc4Cipher.encrypt(params.toJSONString(), Rc4Cipher.key, StringDecoder.decode(new byte[]{}, ""));
            OkHttpUtils.postString().url(reportUrl).content(json).mediaType(MediaType.parse(StringDecoder.decode(new byte[]{}, ""))).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    LogUtils.e(response);
                }
                @Override
                public void onResponse(String body, int id) {
                    try {
                        String decrypted = Rc4Cipher.decrypt(body, Rc4Cipher.key, StringDecoder.decode(new byte[]{}, ""));
                        LogUtils.d(StringDecoder.decode(new byte[]{}, "") + decrypted);
                        // Only a decrypted reply with code 200 sets the boolean preference;
                        // transport errors, decrypt failures and other codes leave it unchanged.
                        if (AppUtils.fromJson(decrypted, ApiResponse.class).code == 200) {
                            AppUtils.putBooleanPref(StringDecoder.decode(new byte[]{}, ""), true);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    // Code of the first device risk found, in order of priority; 0 if none.
    private static int riskLevel() {
        // Checks run in this order, so a device with both ADB and VPN on reports 4.
        if (DeviceStatus.isSecurityCheckFailed()) return 5;
        if (DeviceStatus.isAdbEnabled()) return 4;
        if (DeviceStatus.isVpnActive()) return 2;
        if (DeviceStatus.isDeveloperOptionsEnabled()) return 1;
        return 0;
    }
}
