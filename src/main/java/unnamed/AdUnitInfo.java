package unnamed;

/**
 * An ad unit: its id, and the ad string that a SCAR load sends with it.
 */
public class AdUnitInfo {

	private final String adUnitId;
	private final String adString;

	public AdUnitInfo(String adUnitId, String adString) {
		this.adUnitId = adUnitId;
		this.adString = adString;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public String getAdString() {
		return adString;
	}
}
