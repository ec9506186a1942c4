package com.jaltalor.adconfig;

/** The config shipped in the app's assets. */
public class LocalConfig {
    public AgreementInfo appData = new AgreementInfo();
    public AdConfig adData = new AdConfig();
}
