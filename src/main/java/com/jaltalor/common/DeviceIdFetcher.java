package com.jaltalor.common;

import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

// Reads the device's OAID through the OAID library; an empty OAID counts as a failure.
public class DeviceIdFetcher {

    public interface Callback {
        void onSuccess(String oaid);

        void onFailure(String msg);
    }

    public void fetch(Context context, Callback callback) {
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                if (TextUtils.isEmpty(result)) {
                    callback.onFailure("empty OAID");
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onOAIDGetError(Exception error) {
                callback.onFailure(String.valueOf(error));
            }
        });
    }
}
