package com.jaltalor.common;

import android.util.Log;

// Logging over android.util.Log with one tag; each level has a short and a long name.
public final class LogUtils {
    private static final String TAG = "JaltalorAds";

    private LogUtils() {}

    private static String text(Object o) {
        return o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o);
    }

    public static void log(Object o) { Log.i(TAG, text(o)); }

    public static void v(Object o) { Log.v(TAG, text(o)); }

    public static void d(Object o) { Log.d(TAG, text(o)); }

    public static void i(Object o) { Log.i(TAG, text(o)); }

    public static void w(Object o) { Log.w(TAG, text(o)); }

    public static void e(Object o) { Log.e(TAG, text(o)); }

    public static void verbose(Object o) { v(o); }

    public static void debug(Object o) { d(o); }

    public static void info(Object o) { i(o); }

    public static void warn(Object o) { w(o); }

    public static void error(Object o) { e(o); }

    public static void error(String msg, Throwable t) { Log.e(TAG, msg, t); }
}
