package com.jaltalor.ad.factory;

import com.jaltalor.ad.source.AdSource;

/** AdSource of a text interstitial. */
public class AdLoaderFactoryF extends AdSource {
}
