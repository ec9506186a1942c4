package com.jaltalor.ad.tap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Inspections of an ad's view tree. */
public final class AdClickHelper {

    /** The label an ad view shows to mark itself as an ad. */
    public static final String AD_LABEL = "广告";

    /** Whether a text in the tree shows the ad label. */
    public static boolean containsAdText(ViewGroup group) {
        // A match anywhere in the tree counts, for example a label text of "广告" inside another
        // text.
        return hasText(group, AD_LABEL);
    }

    /** Whether the view is a rendered template: a group with children to inspect. */
    public static boolean isSupportedNativeView(View view) {
        // A group with no children is not supported, nor is a plain View.
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
    }

    /** Whether the tree shows any text. */
    public static boolean isAdTextPresent(View view) {
        // Every string contains the empty part, so any TextView with non-empty text counts.
        return hasText(view, "");
    }

    private static boolean hasText(View view, String part) {
        // TextView subclasses such as Button count as texts too.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return !TextUtils.isEmpty(text) && text.toString().contains(part);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth first, stopping at the first match; a null child yields false.
                if (hasText(group.getChildAt(i), part)) return true;
            }
        }
        return false;
    }
}
