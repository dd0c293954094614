// Stand-in for Google Mobile Ads (needs Google Play services and Google's ad servers): told of a
// rewarded load's result.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public abstract void onAdLoaded(RewardedAd rewardedAd);

    public abstract void onAdFailedToLoad(String message);
}
