package com.jaltalor.ad.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaltalor.envcheck.AppManager;

/** Holds an ad view over the current activity's content until released. */
public class AdContainer {

    private FrameLayout frame;

    public void addAdView(View view) {
        Activity activity = AppManager.getCurrentActivity();
        // A new frame per call, sized to fill the activity, laid over its content.
        frame = new FrameLayout(activity);
        frame.addView(view);
        activity.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onAdViewShown(View view) {
        // Does nothing if no view was added or the container was released.
        if (frame != null) frame.bringToFront();
    }

    public void release() {
        // Removed only while still attached; calling release twice does nothing the second time.
        if (frame != null && frame.getParent() != null) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        frame = null;
    }
}
