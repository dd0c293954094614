/*
 * Collects the settings for one ad request through chainable setters and turns them into an
 * AdConfig by handing itself to the AdConfig constructor in build(). Most values, such as
 * placement, scene, counts, limits, listener, callback and provider, are stored as given. A few
 * getters adjust values on the way out: the timeout is kept in seconds capped at 10 and returned
 * in milliseconds, and the minimum count never comes back below 1. The context comes from the
 * ConfigStore at construction. The readSetting methods look up string values in that store's JSON
 * config and give an empty string whenever a level is absent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ixdemex.droid.style.Style;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AdConfigBuilder {

	private String placement;

	private int minCount;

	private String scene;

	/**
	 * Seconds, not milliseconds; stays 0 until setTimeoutSeconds receives a positive value, so
	 * getTimeoutMillis returns 0 by default.
	 */
	private long timeoutSeconds;

	private AdEventListener adListener;

	/**
	 * Stays null until addStyles receives a non-empty set, so callers of getStyles must handle
	 * null.
	 */
	private Set<Style> styles;

	public Set<Style> getExtraStyles() {
		return extraStyles;
	}

	/**
	 * Same lazy null-until-first-add rule as styles.
	 */
	private Set<Style> extraStyles;

	public int getPriority() {
		return priority;
	}

	private int priority;

	/**
	 * 默认4小时/14400000
	 */
	private int cacheDuration = 4 * 60 * 60 * 1000;

	private int attemptCount = 0;

	private AdProvider provider;

	private int retryCount;

	private Context context;

	public Context getContext() {
		return context;
	}

	public AdConfigBuilder setContext(Context context) {
		this.context = context;
		return this;
	}

	private int loadLimit;

	private AdCallback callback;

	private int retryLimit;

	//超时换算为毫秒，设置时单位为秒
	//最大10秒
	public long getTimeoutMillis() {
		// The 1000L literal keeps the multiplication in long; for example 7 seconds gives 7000,
		// and an unset timeout gives 0.
		return timeoutSeconds * 1000L;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public AdConfigBuilder setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	/**
	 * 清理activity
	 */
	public void clearActivity() {
		// After this, getActivity returns null, which callers must expect; the context field is
		// left untouched.
		this.activity = null;
	}

	public AdConfigBuilder(ConfigStore configStore) {
		// configStore must be non-null; only its context is kept, and the readSetting methods
		// later pass that context back to ConfigStore.getConfig.
		this.context = configStore.getContext();
	}

	public String readSettingA() {
		// Rereads the config on every call rather than caching it. optJSONObject gives null when
		// the key is missing or not an object, which returns an empty string, and optString gives
		// an empty string for a missing value, so callers get trimmed text and never null.
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	/**
	 * Follows the same one-level lookup and empty-string fallback as readSettingA.
	 */
	public String readSettingB() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingC() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingD() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingE() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingF() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingG() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingH() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingI() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingJ() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingK() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public String readSettingL() {
		JSONObject setting=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting==null){
			return "";
		}
		return setting.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	//二级级配置
	public String readNestedSettingA() {
		// Walks two object levels before reading the string; a missing or non-object value at
		// either level ends the walk with an empty string.
		JSONObject setting1=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting1==null){
			return "";
		}
		JSONObject setting2=setting1.optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting2==null){
			return "";
		}
		return setting2.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	//二级级配置
	public String readNestedSettingB() {
		JSONObject setting1=ConfigStore.getConfig(context).optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting1==null){
			return "";
		}
		JSONObject setting2=setting1.optJSONObject(com.ixdemex.droid.ads.StringDecoder.decode(""));
		if (setting2==null){
			return "";
		}
		return setting2.optString(com.ixdemex.droid.ads.StringDecoder.decode("")).trim();
	}

	public AdConfigBuilder setTimeoutSeconds(long timeoutSeconds) {
		// Non-positive values are ignored and leave the previous timeout; larger values are
		// capped, so 30 stores 10 and 5 stores 5.
		if (timeoutSeconds > 0)
			this.timeoutSeconds = Math.min(10, timeoutSeconds);
		return this;
	}

	public int getAttemptCount() {
		return attemptCount;
	}

	public AdConfigBuilder setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
		return this;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public AdConfigBuilder setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}

	public AdCallback getCallback() {
		return callback;
	}

	public AdConfigBuilder setCallback(AdCallback callback) {
		this.callback = callback;
		return this;
	}

	public int getRetryLimit() {
		return retryLimit;
	}

	public AdConfigBuilder setRetryLimit(int retryLimit) {
		this.retryLimit = retryLimit;
		return this;
	}

	public int getLoadLimit() {
		return loadLimit;
	}

	public AdConfigBuilder setLoadLimit(int loadLimit) {
		this.loadLimit = loadLimit;
		return this;
	}

	public int getMinCount() {
		// Clamps on read rather than on write: an unset 0 or a negative value like -3 comes back
		// as 1, while the field keeps what was set.
		return Math.max(minCount, 1);
	}

	public AdConfigBuilder setMinCount(int minCount) {
		this.minCount = minCount;
		return this;
	}

	public int getCacheDuration() {
		return cacheDuration;
	}

	public AdConfigBuilder setPlacement(String placement) {
		this.placement = placement;
		return this;
	}

	public String getPlacement() {
		return placement;
	}

	public String getScene() {
		return scene;
	}

	public AdConfigBuilder setScene(String scene) {
		this.scene = scene;
		return this;
	}

	public Set<Style> getStyles() {
		return styles;
	}

	public AdConfigBuilder addStyles(Set<Style> styles) {
		// A null or empty argument changes nothing; otherwise the set is created lazily and the
		// new styles are merged in, with duplicates collapsing under Style's equality.
		if (styles != null && styles.size() > 0) {
			if (this.styles == null) {
				this.styles = new HashSet<Style>();
			}
			this.styles.addAll(styles);
		}
		return this;
	}

	public AdConfigBuilder addExtraStyles(Set<Style> styles) {
		if (styles != null && styles.size() > 0) {
			// Kept separate from styles but filled by the same merge rule.
			if (this.extraStyles == null) {
				this.extraStyles = new HashSet<Style>();
			}
			this.extraStyles.addAll(styles);
		}
		return this;
	}

	public AdConfigBuilder setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public AdProvider getProvider() {
		return provider;
	}

	public AdConfigBuilder setProvider(AdProvider provider) {
		this.provider = provider;
		return this;
	}

	public AdEventListener getAdListener() {
		return adListener;
	}

	public AdConfigBuilder setAdListener(AdEventListener adListener) {
		this.adListener = adListener;
		return this;
	}

	public AdConfig build() {
		// Hands this builder instance itself, not a copy of its fields, to the AdConfig
		// constructor.
		return new AdConfig(this);
	}

}
