package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the ad settings, a JSON object, in the app's SharedPreferences.
 */
public class ConfigStore {

	static final String PREFS_NAME = "ad_config";
	static final String KEY_CONFIG = "config";

	private final Context context;

	public ConfigStore(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The stored settings, or an empty object when none (or no valid JSON) is stored.
	 */
	public static JSONObject getConfig(Context context) {
		String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
		if (json != null) {
			try {
				return new JSONObject(json);
			} catch (JSONException ignored) {
			}
		}
		return new JSONObject();
	}
}
