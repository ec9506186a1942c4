package com.jaltalor.ad.factory;

/** AdSource of a text interstitial. */
public class AdLoaderFactoryG extends AdLoaderFactoryF {
}
