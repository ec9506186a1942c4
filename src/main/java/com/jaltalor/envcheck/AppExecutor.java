package com.jaltalor.envcheck;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

// One background HandlerThread (made on first use, and again once it has died) and the main looper.
public final class AppExecutor {
    private static HandlerThread thread;
    private static Handler handler;

    private AppExecutor() {}

    private static synchronized Handler background() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("AppExecutor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    private static void postBackground(Runnable task, long delayMillis) {
        if (!background().postDelayed(task, delayMillis)) {
            // The looper was quitting: start a new thread.
            synchronized (AppExecutor.class) {
                thread = null;
            }
            background().postDelayed(task, delayMillis);
        }
    }

    public static void execute(Runnable task) {
        postBackground(task, 0);
    }

    public static void scheduleSeconds(Runnable task, long seconds) {
        postBackground(task, seconds * 1000L);
    }

    public static void scheduleMillis(Runnable task, long millis) {
        postBackground(task, millis);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runOnMainThread(Runnable task) {
        main().post(task);
    }

    public static void runOnMainThreadDelayedMillis(Runnable task, long millis) {
        main().postDelayed(task, millis);
    }

    public static void runOnMainThreadDelayedSeconds(Runnable task, long seconds) {
        main().postDelayed(task, seconds * 1000L);
    }
}
