package com.jaltalor.ad.factory;

import com.jaltalor.ad.source.AdSource;

/** AdSource of a video interstitial. */
public class AdLoaderFactoryI extends AdSource {
}
