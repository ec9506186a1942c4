// Stand-in for the vivo ad SDK's VivoNativeExpressView: the view group a native express ad is shown in.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VivoNativeExpressView extends FrameLayout {

    public VivoNativeExpressView(Context context) {
        super(context);
        TextView label = new TextView(context); // the ad label a rendered template shows
        label.setText("广告");
        addView(label);
    }

    /** Releases the view: empties it and takes it out of its parent. */
    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
