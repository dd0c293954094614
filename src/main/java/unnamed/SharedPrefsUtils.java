/*
 * Float access to one private SharedPreferences file named by the caller; putFloat applies
 * asynchronously, yet a following getFloat already sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {

	private final SharedPreferences preferences;

	public SharedPrefsUtils(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public float getFloat(String key, float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}

	public void putFloat(String key, float value) {
		preferences.edit().putFloat(key, value).apply();
	}
}
