// Stand-in for Google Mobile Ads (needs Google Play services and Google's ad servers): an ad
// request, built with the AdInfo it carries.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {

    private final AdInfo adInfo;

    private AdRequest(Builder builder) {
        adInfo = builder.adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
