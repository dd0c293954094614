/*
 * Copies what an AdConfigBuilder holds into final fields once, in the constructor, so later
 * reassignments in the builder don't reach it. BaseRewardedAd takes the activity, the AdCallback
 * and the AdEventListener from it while an ad loads and shows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class AdConfig {

	private final Context context;
	private final int priority;
	private final Activity activity;
	private final AdCallback callback;
	private final AdEventListener adListener;

	public AdConfig(AdConfigBuilder builder) {
		context = builder.getContext();
		priority = builder.getPriority();
		activity = builder.getActivity();
		callback = builder.getCallback();
		adListener = builder.getAdListener();
	}

	public Context getContext() {
		return context;
	}

	public int getPriority() {
		return priority;
	}

	public Activity getActivity() {
		return activity;
	}

	public AdCallback getCallback() {
		return callback;
	}

	public AdEventListener getAdListener() {
		return adListener;
	}
}
