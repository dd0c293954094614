package unnamed;

/**
 * Told of a load's result.
 */
public interface AdResponseHandler {
	void onAdLoaded();

	void onAdFailedToLoad(String message);
}
