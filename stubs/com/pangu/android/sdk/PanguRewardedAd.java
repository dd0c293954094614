// Stand-in for the Pangu ads SDK (an ad service, not rebuilt): a rewarded ad with no server behind
// it. Loading fills any non-empty ad unit id; showing plays the loaded ad through to the reward.
package com.pangu.android.sdk;

import android.app.Activity;

import unnamed.AdError;

public class PanguRewardedAd {

    private final String adUnitId;
    private RewardedAdListener listener;
    private PanguAd loadedAd;

    public PanguRewardedAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            String error = "No ad unit id";
            listener.onAdLoadFailed(error, new AdError(error));
            return;
        }
        loadedAd = new PanguAd(adUnitId);
        listener.onAdLoaded(loadedAd);
    }

    public void show() {
        PanguAd ad = loadedAd;
        RewardedAdListener l = listener;
        if (ad == null) {
            String error = "No ad loaded";
            l.onAdShowFailed(error, new AdError(error));
            return;
        }
        loadedAd = null;
        l.onAdShowed(ad);
        l.onVideoStart(ad);
        l.OnVideoComplete(ad);
        l.onAdHidden(ad);
    }
}
