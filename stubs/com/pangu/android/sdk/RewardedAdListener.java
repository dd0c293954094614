// Stand-in for the Pangu ads SDK (an ad service, not rebuilt): what a rewarded ad tells its
// listener.
package com.pangu.android.sdk;

import unnamed.AdError;

public interface RewardedAdListener {
    void OnVideoComplete(PanguAd ad);

    void onAdClicked(PanguAd ad);

    void onAdHidden(PanguAd ad);

    void onAdLoadFailed(String error, AdError adError);

    void onAdLoaded(PanguAd ad);

    void onAdShowFailed(String error, AdError adError);

    void onAdShowed(PanguAd ad);

    void onVideoStart(PanguAd ad);
}
