package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

public abstract class BaseAdLoader<T> implements AdLoader {

	protected Context context;
	protected AdUnitInfo adUnitInfo;
	protected AdUnitConfig adUnitConfig;
	protected T ad;
	protected AdLoadListener loadListener;
	protected com.unity3d.scar.adapter.common.pSUit8
			errorListener;

	public BaseAdLoader(Context context, AdUnitInfo adUnitInfo, AdUnitConfig adUnitConfig, com.unity3d.scar.adapter.common.pSUit8 errorListener) {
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
			loadListener.setResponseHandler(responseHandler);
			sendRequest(request,responseHandler);
		} else {
			errorListener.handleError(com.unity3d.scar.adapter.common.Z29Ay4.K4Q7pp(adUnitInfo));
		}
	}

}
