/*
 * Keeps a PanguRewardedLoader and one listener; show passes that listener to the loader's show,
 * replacing any set before.
 */
package unnamed;

import com.pangu.android.sdk.RewardedAdListener;

public class RewardedAdHolder extends AdHolder<PanguRewardedLoader> {

	private final RewardedAdListener listener;

	public RewardedAdHolder(PanguRewardedLoader loader, RewardedAdListener listener) {
		super(loader);
		this.listener = listener;
	}

	@Override
	public void show() {
		ad.show(listener);
	}
}
