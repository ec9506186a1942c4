// Stand-in for the OAID library's DeviceID: this host has no OAID provider, so a lookup answers onOAIDGetError on the main looper.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        Exception error = new UnsupportedOperationException("no OAID provider on this device");
        new Handler(Looper.getMainLooper()).post(() -> getter.onOAIDGetError(error));
    }
}
