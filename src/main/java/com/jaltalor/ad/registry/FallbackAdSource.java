/*
 * An eagerly created singleton rotating source with no pool: each acquire builds a new item of the
 * type createFallbackItem returns, from the next source id.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.ad.splash.VivoBannerAd;

public class FallbackAdSource  extends RotatingAdSource {


    private static final String TAG = StringDecoder.decode(new byte[]{},
            "");

    private static final FallbackAdSource INSTANCE = new FallbackAdSource();

    @Override
    protected AdBase createItem(String sourceId) {
        return createFallbackItem(sourceId);
    }

    private FallbackAdSource() {
        super(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Overrides only to make setSourceIds public, so callers outside the package can supply ids.
     */
    @Override
    public void setSourceIds(String[] slotIds) {
        super.setSourceIds(slotIds);
    }

    public static FallbackAdSource getInstance() {
        return INSTANCE;
    }

    protected VivoBannerAd createFallbackItem(String sourceId) {
        return new VivoBannerAd( sourceId);
    }
}
