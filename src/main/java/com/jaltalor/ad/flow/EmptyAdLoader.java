package com.jaltalor.ad.flow;

/** The loader of a request that matched nothing: ends at once. */
public class EmptyAdLoader extends AdLoader {

    public EmptyAdLoader() {
        // No ad type and no timeout; the tag reads "null ".
        super(null, -1, false);
    }

    @Override
    public void start() {
        strategy.onError(this, LoadError.NO_LOADER);
    }

    @Override
    public void stop() {}
}
