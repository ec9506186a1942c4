package com.jaltalor.ad.strategy;

import com.jaltalor.ad.display.BannerViewManager;

/** View manager of the interval banner. */
public class SequentialStrategy extends BannerViewManager {
}
