/*
 * Singleton rotating source that creates a new FloatIconAd for each load key; its setSourceIds
 * override only forwards the ids to RotatingAdSource.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.FloatIconAd;

public class SimpleRegistry extends RotatingAdSource {

    private static final String KEY_NAME = StringDecoder.decode(new byte[]{}, "");

    private static final SimpleRegistry INSTANCE = new SimpleRegistry();

    @Override
    protected AdBase createItem(String loadKey) {
        return newSimpleAd(loadKey);
    }

    private SimpleRegistry() {
        super(StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void setSourceIds(String[] sourceIds) {
        super.setSourceIds(sourceIds);
    }

    public static SimpleRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a fresh ad on each call; being protected, a subclass can override it to return
     * another FloatIconAd.
     */
    protected FloatIconAd newSimpleAd(String loadKey) {
        return new FloatIconAd(loadKey);
    }
}
