package com.jaltalor.ad.factory;

import com.jaltalor.ad.display.AdStrategy;

/** View manager of a pooled native ad. */
public class AdLoaderFactoryD extends AdStrategy {
}
