/*
 * Loads a rewarded ad for the unit id through RewardedAd.load and sends both outcomes to
 * loadListener, an AdLoadListener bound to this loader, which stores a loaded ad with setAd before
 * telling its response handler.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

/**
 * Loads a SCAR rewarded ad through Google Mobile Ads.
 */
public class ScarRewardedAdLoader extends BaseAdLoader<RewardedAd> {

	public ScarRewardedAdLoader(Context context, AdUnitInfo adUnitInfo, AdUnitConfig adUnitConfig, IAdsErrorHandler errorListener) {
		super(context, adUnitInfo, adUnitConfig, errorListener);
		// Bound to this loader, so a loaded ad lands on it through setAd.
		loadListener = new AdLoadListener<>(this);
	}

	@Override
	protected void sendRequest(AdRequest request, AdResponseHandler responseHandler) {
		// Results come later through this callback; loadListener needs its response handler set by
		// then, as AdLoadListener calls it directly.
		RewardedAd.load(context, adUnitInfo.getAdUnitId(), request, new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd rewardedAd) {
				loadListener.onAdLoaded(rewardedAd);
			}

			@Override
			public void onAdFailedToLoad(String message) {
				loadListener.onAdFailedToLoad(message);
			}
		});
	}
}
