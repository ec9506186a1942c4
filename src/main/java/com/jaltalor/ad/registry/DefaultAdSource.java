/*
 * An eagerly created singleton rotating source that, unlike AdPool, keeps no pool: every acquire
 * builds a fresh SplashAdSlot from the next source id.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.SplashAdSlot;

public class DefaultAdSource extends RotatingAdSource {


    private static final String TAG = StringDecoder.decode(new byte[]{},
            "");

    private static final DefaultAdSource INSTANCE = new DefaultAdSource();

    @Override
    protected AdBase createItem(String sourceId) {
        return createDefaultItem(sourceId);
    }

    private DefaultAdSource() {
        super(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Overrides only to widen access from protected to public and adds no behaviour.
     */
    @Override
    public void setSourceIds(String[] slotIds) {
        super.setSourceIds(slotIds);
    }

    public static DefaultAdSource getInstance() {
        return INSTANCE;
    }

    protected SplashAdSlot createDefaultItem(String sourceId) {
        return new SplashAdSlot( sourceId);
    }
}
