package unnamed;

import android.app.Activity;

/**
 * A rewarded ad of one network: loadAd does the network's load, and the on* calls pass what
 * happens on to the caller's AdCallback and AdEventListener.
 */
public abstract class BaseRewardedAd {

	protected AdConfig config;
	protected AdUnitInfo adUnitInfo;

	public void load(AdConfig config, AdUnitInfo adUnitInfo) {
		this.config = config;
		this.adUnitInfo = adUnitInfo;
		loadAd();
	}

	protected abstract void loadAd();

	protected Activity currentActivity() {
		return config.getActivity();
	}

	protected void onAdReady(AdHolder<?> holder) {
		config.getCallback().onAdReady(holder);
	}

	protected void onError(String error) {
		config.getCallback().onError(error);
	}

	protected void onStarted() {
		config.getAdListener().onStarted();
	}

	protected void onClicked() {
		config.getAdListener().onClicked();
	}

	protected void onReward(RewardEvent event) {
		config.getAdListener().onReward(event);
	}

	protected void onHidden() {
		config.getAdListener().onHidden();
	}

	protected void onShowError(String error) {
		config.getAdListener().onShowError(error);
	}
}
