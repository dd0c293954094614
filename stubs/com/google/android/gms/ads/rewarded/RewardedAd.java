// Stand-in for Google Mobile Ads (needs Google Play services and Google's ad servers): no ad server
// is asked; a request whose AdInfo carries a non-empty ad string is filled, any other fails.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

public class RewardedAd {

    private final String adUnitId;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdInfo adInfo = request.getAdInfo();
        if (adInfo == null || adInfo.getAdString() == null || adInfo.getAdString().isEmpty()) {
            callback.onAdFailedToLoad("No fill: the request carries no ad string");
            return;
        }
        callback.onAdLoaded(new RewardedAd(adUnitId));
    }
}
