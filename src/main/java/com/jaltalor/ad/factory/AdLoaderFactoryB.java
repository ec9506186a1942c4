package com.jaltalor.ad.factory;

import com.jaltalor.ad.source.AdSource;

/** Reward handler of a reward ad: the AdSource that shows it. */
public class AdLoaderFactoryB extends AdSource {
}
