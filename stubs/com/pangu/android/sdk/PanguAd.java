// Stand-in for the Pangu ads SDK (an ad service, not rebuilt): the ad that its callbacks name.
package com.pangu.android.sdk;

public class PanguAd {

    private final String adUnitId;

    public PanguAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "PanguAd{adUnitId=" + adUnitId + "}";
    }
}
