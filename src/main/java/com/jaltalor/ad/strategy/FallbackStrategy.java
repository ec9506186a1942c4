package com.jaltalor.ad.strategy;

import com.jaltalor.ad.display.AdStrategy;

/** View manager of the timed native ad. */
public class FallbackStrategy extends AdStrategy {
}
