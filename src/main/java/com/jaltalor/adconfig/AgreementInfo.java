package com.jaltalor.adconfig;

/** Service addresses and analytics app id of the local config. */
public class AgreementInfo {
    public String adStateReportUrl;
    public String slsTokenUrl;
    public String configUrl;
    public String tdAppId;

    @Override
    public String toString() {
        return "AgreementInfo{adStateReportUrl=" + adStateReportUrl + ", slsTokenUrl=" + slsTokenUrl
                + ", configUrl=" + configUrl + ", tdAppId=" + tdAppId + "}";
    }
}
