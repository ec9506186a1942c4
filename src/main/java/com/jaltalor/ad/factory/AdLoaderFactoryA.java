package com.jaltalor.ad.factory;

/** Reward handler of a reward ad. */
public class AdLoaderFactoryA extends AdLoaderFactoryB {
}
