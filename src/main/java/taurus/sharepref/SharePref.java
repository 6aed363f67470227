/*
 * Wraps the app's default shared preferences so callers read and write int and boolean values by
 * key, with each write committed at once.
 */
package taurus.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, the same store as the settings screen.
 */
public class SharePref {

	private SharedPreferences pref;

	public SharePref(Context mContext) {
		pref = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public int getInt(String key, int defValue) {
		return pref.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return pref.getBoolean(key, defValue);
	}

	/**
	 * commit() writes before it returns, so a value set here is seen right away by any new
	 * SharePref.
	 */
	public void set(String key, int value) {
		pref.edit().putInt(key, value).commit();
	}

	public void set(String key, boolean value) {
		pref.edit().putBoolean(key, value).commit();
	}
}
