package com.jaltalor.ad.factory;

/** Reward handler of a reward ad. */
public class AdLoaderFactoryE extends AdLoaderFactoryB {
}
