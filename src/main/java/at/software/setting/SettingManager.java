/*
 * Reads the status bar flag and the language from the default shared preferences when constructed
 * and keeps them until onLoad is called again. The text size skips this copy and goes to the
 * preferences on each get and set.
 */
package at.software.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.software.database.Constants;
import at.software.main.SettingActivity;

/**
 * The values that the settings screen stores, read again by onLoad.
 */
public class SettingManager {

	public static final String DEFAULT_LANGUAGE = "en";

	private boolean statusBar;
	private String language;

	public SettingManager(Activity mActivity) {
		onLoad(mActivity);
	}

	public void onLoad(Activity mActivity) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(mActivity);
		// With no stored values, the status bar defaults to shown and the language to "en".
		statusBar = pref.getBoolean(SettingActivity.KEY_STATUSBAR, true);
		language = pref.getString(SettingActivity.KEY_LANGUAGE,
				DEFAULT_LANGUAGE);
	}

	public boolean getSatusBar() {
		return statusBar;
	}

	public String getLanguage() {
		return language;
	}

	public int getTextSize(Activity mActivity) {
		return PreferenceManager.getDefaultSharedPreferences(mActivity)
				.getInt(Constants.KEY_TEXTSIZE, Constants.DEFAULTEXTSIZE);
	}

	public void setTextSize(Activity mActivity, int textSize) {
		// commit stores the value before it returns.
		PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
				.putInt(Constants.KEY_TEXTSIZE, textSize).commit();
	}
}
