package unnamed;

/**
 * The caller's: told what happens while an ad shows.
 */
public interface AdEventListener {
	void onStarted();

	void onClicked();

	void onReward(RewardEvent event);

	void onHidden();

	void onShowError(String error);
}
