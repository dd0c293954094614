package unnamed;

/**
 * The caller's: told when an ad is loaded and ready to show, or why it could not be.
 */
public interface AdCallback {
	void onAdReady(AdHolder<?> holder);

	void onError(String error);
}
