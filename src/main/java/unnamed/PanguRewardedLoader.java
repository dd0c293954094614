/*
 * Wraps one SDK rewarded ad built from the unit id and activity: set a listener, load, then show,
 * which first installs the listener it is given.
 */
package unnamed;

import android.app.Activity;

import com.pangu.android.sdk.PanguRewardedAd;
import com.pangu.android.sdk.RewardedAdListener;

/**
 * Drives the Pangu SDK's rewarded ad for one ad unit.
 */
public class PanguRewardedLoader {

	private final PanguRewardedAd rewardedAd;

	public PanguRewardedLoader(AdUnitInfo adUnitInfo, Activity activity) {
		rewardedAd = new PanguRewardedAd(activity, adUnitInfo.getAdUnitId());
	}

	public void setListener(RewardedAdListener listener) {
		rewardedAd.setListener(listener);
	}

	public void removeListener(RewardedAdListener listener) {
		// Identity check: clears only if this listener is still current, so one set since stays.
		if (rewardedAd.getListener() == listener) {
			rewardedAd.setListener(null);
		}
	}

	public void load() {
		rewardedAd.load();
	}

	public void show(RewardedAdListener listener) {
		rewardedAd.setListener(listener);
		rewardedAd.show();
	}
}
