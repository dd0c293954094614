/*
 * Base for loaders of one ad type T: load() wraps the unit config's query info and the unit's ad
 * string into an AdRequest and hands it, with the response handler, to the subclass's sendRequest.
 * Without a unit config no request is made, and a query-not-found error goes to the error handler
 * instead.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

public abstract class BaseAdLoader<T> implements AdLoader {

	protected Context context;
	protected AdUnitInfo adUnitInfo;
	protected AdUnitConfig adUnitConfig;
	protected T ad;
	protected AdLoadListener loadListener;
	protected IAdsErrorHandler errorListener;

	public BaseAdLoader(Context context, AdUnitInfo adUnitInfo, AdUnitConfig adUnitConfig, IAdsErrorHandler errorListener) {
		this.context = context;
		this.adUnitInfo = adUnitInfo;
		this.adUnitConfig = adUnitConfig;
		this.errorListener = errorListener;
	}

	protected abstract void sendRequest(AdRequest request, AdResponseHandler responseHandler);

	public void setAd(T ad) {
		this.ad = ad;
	}

	@Override
	public void load(AdResponseHandler responseHandler) {
		if (adUnitConfig != null) {
			AdInfo adInfo = new AdInfo(adUnitConfig.getQueryInfo(),
					adUnitInfo.getAdString());
			AdRequest request = new AdRequest.Builder().setAdInfo(adInfo).build();
			// loadListener is not assigned in this class, so a subclass must set it before load
			// runs; it receives the handler before the request goes out.
			loadListener.setResponseHandler(responseHandler);
			sendRequest(request,responseHandler);
		} else {
			errorListener.handleError(GMAAdsError.QueryNotFoundError(adUnitInfo));
		}
	}

}
