/*
 * Shows no ad: start() opens the secondary activity and at once reports finished to the strategy.
 */
package com.jaltalor.ad.flow;

import com.jaltalor.envcheck.AppManager;

public class EmptyAdLoader2 extends AdLoader {

    public EmptyAdLoader2() {
        super(null, -1, false);
    }

    @Override
    public void start() {
        AppManager.openSecondaryActivity();
        strategy.onFinished(this);
    }

    @Override
    public void stop() {}

}
