package com.jaltalor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Runs the work that the main looper and AppExecutor's background looper have due, as the host would. */
public final class Loopers {

    /** Runs due work on all loopers until none is left. */
    public static void drain() {
        // At most 20 rounds, so tasks that keep posting new work cannot hang a test. A task run on
        // one looper may post to another, so rounds repeat until a full pass finds every live
        // looper idle.
        for (int round = 0; round < 20; round++) {
            boolean idle = true;
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                ShadowLooper shadow = shadowOf(looper);
                if (looper.getThread().isAlive() && !shadow.isIdle()) {
                    idle = false;
                    shadow.idle();
                }
            }
            if (idle) return;
        }
    }

    /** Lets the given time pass on the shared clock, running what falls due on the way. */
    public static void advance(Duration duration) {
        long end = SystemClock.uptimeMillis() + duration.toMillis();
        drain();
        while (SystemClock.uptimeMillis() < end) {
            // Time moves in steps of at most 100 ms with a drain after each, so work handed
            // between loopers runs close to its due time. For example, 250 ms runs as 100, 100 and
            // 50.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
            drain();
        }
    }
}
