/*
 * Base for a loaded ad of type T: subclasses show it through the protected ad field, while style
 * and ad unit are set after construction and read null until then.
 */
package unnamed;

import com.ixdemex.droid.style.Style;

/**
 * A loaded ad, handed to the caller to show.
 */
public abstract class AdHolder<T> {

	protected final T ad;
	private Style style;
	private AdUnitInfo adUnitInfo;

	protected AdHolder(T ad) {
		this.ad = ad;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public AdUnitInfo getAdUnitInfo() {
		return adUnitInfo;
	}

	public void setAdUnitInfo(AdUnitInfo adUnitInfo) {
		this.adUnitInfo = adUnitInfo;
	}

	public abstract void show();
}
