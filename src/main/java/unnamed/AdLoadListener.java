package unnamed;

/**
 * Takes the ad SDK's load result: hands a loaded ad to its loader, and tells the response handler.
 */
public class AdLoadListener<T> {

	private final BaseAdLoader<T> loader;
	private AdResponseHandler responseHandler;

	public AdLoadListener(BaseAdLoader<T> loader) {
		this.loader = loader;
	}

	public void setResponseHandler(AdResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	public void onAdLoaded(T ad) {
		loader.setAd(ad);
		responseHandler.onAdLoaded();
	}

	public void onAdFailedToLoad(String message) {
		responseHandler.onAdFailedToLoad(message);
	}
}
