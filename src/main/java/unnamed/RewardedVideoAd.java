/*
 * Loads a rewarded video ad and relays its events through BaseRewardedAd's hooks. loadAd first
 * needs an activity: it uses the current one, or asks BaseExtraActivity to provide one and reports
 * an error if that fails. requestAd then builds a loader for the ad unit, attaches a listener that
 * logs each SDK callback and maps it to a hook, and starts loading. A loaded ad is wrapped in a
 * holder and passed to onAdReady, completion grants the reward, and hiding or a show failure
 * detaches the listener.
 */
package unnamed;

import android.app.Activity;

import com.ixdemex.droid.activity.BaseExtraActivity;
import com.ixdemex.droid.ads.StringDecoder;
import com.ixdemex.droid.style.Style;
import com.pangu.android.sdk.PanguAd;
import com.pangu.android.sdk.RewardedAdListener;

public class RewardedVideoAd extends BaseRewardedAd {

	/**
	 * Set on the first load failure and never reset here, so later failures are only logged and
	 * not reported again through onError.
	 */
	private boolean loadFailed = false;

	@Override
	protected void loadAd() {
		BaseExtraActivity.ActivityCallback activityCallback = new BaseExtraActivity.ActivityCallback() {
			@Override
			public void onActivityReady(Activity activity) {
				requestAd(activity);
			}

			@Override
			public void onActivityFailed() {
				String err=com.ixdemex.droid.ads.StringDecoder.decode("");
				onError(err);
			}
		};
		Activity activity=currentActivity();
		// Both paths end in the same callback, so requestAd runs only once an activity is
		// available.
		if (activity == null) {
			BaseExtraActivity.requestActivity(config.getContext(), activityCallback);
		} else {
			activityCallback.onActivityReady(activity);
		}

	}

	private void requestAd(Activity activity) {
		// A new loader per request; the listener below refers to it both for removal and for
		// building the holder.
		final PanguRewardedLoader loader = new PanguRewardedLoader(adUnitInfo, activity);
		loader.setListener(new RewardedAdListener() {
			@Override
			public void OnVideoComplete(PanguAd ad) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.toString());
				onReward(new RewardEvent());
			}

			@Override
			public void onAdClicked(PanguAd ad) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.toString());
				onClicked();
			}

			@Override
			public void onAdHidden(PanguAd ad) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.toString());
				// Detached before onHidden so no further callbacks from this loader reach this
				// listener.
				loader.removeListener(this);
				onHidden();
			}

			@Override
			public void onAdLoadFailed(String error, AdError adError) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+adError.toString());
				if (loadFailed) {
					return;
				}
				onError(adError.getMessage());
				loadFailed = true;
			}

			@Override
			public void onAdLoaded(PanguAd ad) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.toString());
				// The holder keeps both the loader and this listener, and is tagged with a fixed
				// style and the current ad unit before being offered.
				AdHolder<PanguRewardedLoader> holder = new RewardedAdHolder(loader, this);
				holder.setStyle(Style.pangu_rewards_video);
				holder.setAdUnitInfo(adUnitInfo);
				onAdReady(holder);
			}

			@Override
			public void onAdShowFailed(String error, AdError adError) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+adError.toString());
				onShowError(adError.getMessage());
				loader.removeListener(this);
			}

			@Override
			public void onAdShowed(PanguAd ad) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.toString());
			}

			@Override
			public void onVideoStart(PanguAd ad) {
				AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.toString());
				onStarted();
				// Also reports the start together with the priority taken from the config.
				AdAnalytics.getInstance().trackVideoStart(config.getPriority());
			}
		});
		// Loading starts only after the listener is attached, so even early callbacks reach it.
		loader.load();
	}

}
