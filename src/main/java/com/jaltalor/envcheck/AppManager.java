package com.jaltalor.envcheck;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.jaltalor.common.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Tracks the app's activities (current one, foreground state) and tells listeners about starts.
public final class AppManager {

    public interface AppStateListener {
        // An activity was created and has started for the first time.
        default void onStarted() {}

        // The app came to the foreground (no started activity before).
        default void onForeground() {}
    }

    private static final List<AppStateListener> listeners = new ArrayList<>();
    private static final Set<Activity> notStartedYet = new HashSet<>();
    private static volatile Activity currentActivity;
    private static volatile int startedCount;
    private static long launchTime;

    private AppManager() {}

    public static void init(Application app) {
        launchTime = SystemClock.elapsedRealtime();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notStartedYet.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (notStartedYet.remove(activity)) {
                    for (AppStateListener l : copyListeners()) l.onStarted();
                }
                if (startedCount == 1) {
                    for (AppStateListener l : copyListeners()) l.onForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                notStartedYet.remove(activity);
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }

    private static List<AppStateListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public static void addListener(AppStateListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public static void removeListener(AppStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    // The activity resumed last, until it is destroyed.
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    // The current activity has a window with its views.
    public static boolean hasCurrentView() {
        Activity activity = currentActivity;
        return activity != null && activity.getWindow().peekDecorView() != null;
    }

    // The app is in the foreground: some activity is started.
    public static boolean isActive() {
        return startedCount > 0;
    }

    public static long getElapsedSinceLaunch() {
        return SystemClock.elapsedRealtime() - launchTime;
    }

    public static void logMessage(String msg) {
        logMessageWithFlag(msg, false);
    }

    // With full set, a long message goes out in pieces so that the log does not cut it.
    public static void logMessageWithFlag(String msg, boolean full) {
        if (!full || msg.length() <= 3000) {
            LogUtils.i(msg);
            return;
        }
        for (int i = 0; i < msg.length(); i += 3000) {
            LogUtils.i(msg.substring(i, Math.min(msg.length(), i + 3000)));
        }
    }

    // The game's hooks after an ad. The game's activities belong to the host, so each hook
    // logs and hands input back to the game's current activity.

    // No ad will show (none matched, or a reward ad failed): the game goes on.
    public static void openSecondaryActivity() {
        logMessage("game hook: go on without an ad");
        AppExecutor.runOnMainThread(AppManager::focusGame);
    }

    // A fullscreen ad closed; adOnTop false hands the screen back to the game.
    public static void setCurrentActivity(boolean adOnTop) {
        logMessage("game hook: ad on top " + adOnTop);
        if (!adOnTop) AppExecutor.runOnMainThread(AppManager::focusGame);
    }

    // An ad closed and the game resumes (afterSplash: the closed ad was the splash).
    public static void scheduleRestart(boolean afterSplash) {
        logMessage("game hook: resume after " + (afterSplash ? "splash" : "ad"));
        AppExecutor.runOnMainThread(AppManager::focusGame);
    }

    private static void focusGame() {
        Activity activity = currentActivity;
        View decor = activity == null ? null : activity.getWindow().peekDecorView();
        if (decor != null) decor.requestFocus();
    }
}
