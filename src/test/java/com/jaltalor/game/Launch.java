package com.jaltalor.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jaltalor.ad.registry.DefaultAdSource;
import com.jaltalor.adconfig.AdConfigManager;
import com.jaltalor.envcheck.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The start: Robolectric, as the Android host, creates App from the manifest and resumes an activity. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // setup() creates, starts and resumes the activity, so it should be the current one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Work posted to the main looper at start, such as the OAID answer, runs here before the
        // prints.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JaltalorAds")) {
            // Only the first line of each non-empty message is printed, so long messages stay one
            // line.
            if (!item.msg.isEmpty()) System.out.println("log: " + item.msg.split("\n")[0]);
        }
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + (App.getInstance() == RuntimeEnvironment.getApplication() ? " (App.onCreate ran)" : ""));
        System.out.println("local config: " + AdConfigManager.getAppData());
        System.out.println("online config ready: " + AdConfigManager.isConfigReady());
        System.out.println("splash ids handed to AdManager: " + DefaultAdSource.getInstance().count());
        System.out.println("current activity: " + AppManager.getCurrentActivity()
                + (AppManager.getCurrentActivity() == activity ? " (the resumed one)" : ""));
    }
}
