/*
 * Preference screen for the status bar and language options, with a read-only version line. It
 * loads the preference XML and finds the three preferences by key. It then syncs the window's
 * fullscreen flag and the language title from the shared settings manager. While in the foreground
 * it listens for preference changes: a status bar change reapplies the fullscreen flag, and a
 * language change updates the title and relaunches this activity without animation so the new
 * locale takes effect.
 */
package at.software.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.WindowManager;

import at.software.setting.LanguageSetting;
import at.software.vn.controlpanelpro.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	private CheckBoxPreference cbp_status;
	private ListPreference lp_language;
	private Preference tvwVersion;

	/**
	 * Keys must match those in the preferences XML; init casts what it finds to the expected
	 * preference types.
	 */
	public final static String KEY_STATUSBAR = "cbp_status";
	public final static String KEY_LANGUAGE = "lp_language";
	public final static String KEY_VERSION = "tvwVersion";
	private String KEYCHECKLANGUAGE = "isChangLang";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is set before super.onCreate so the inflated preferences use it.
		LanguageSetting.changeLanguage(this);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
		addPreferencesFromResource(R.xml.preferences);
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		init();
		onLoad();
	}

	@Override
	protected void onResume() {
		LanguageSetting.changeLanguage(this);
		super.onResume();
		// onPause unregisters the listener, so each return registers it again.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	private void init() {
		PreferenceScreen preferenceScreen = getPreferenceScreen();

		cbp_status = (CheckBoxPreference) preferenceScreen
				.findPreference(KEY_STATUSBAR);

		lp_language = (ListPreference) preferenceScreen
				.findPreference(KEY_LANGUAGE);
		tvwVersion = preferenceScreen
				.findPreference(KEY_VERSION);
	}

	/**
	 * Brings the screen in line with the stored settings once at start; later changes arrive
	 * through onSharedPreferenceChanged.
	 */
	private void onLoad() {
		ckbStatusOnChange();

		lpLanguageOnLoad();
		initVersion();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Changes to any other key, including the version entry, are ignored.
		if (key.equals(KEY_STATUSBAR)) {
			ckbStatusOnChange();
		} else if (key.equals(KEY_LANGUAGE)) {
			lpLanguageOnChange();
		}
	}

	private void initVersion() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String version = info.versionName;
			// Prefixes versionName with "Version "; if the package lookup fails, the summary keeps
			// whatever the XML gave it.
			tvwVersion.setSummary("Version " + version);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void ckbStatusOnChange() {

		// Reloads the shared manager first so the checkbox reflects the value just written.
		BaseActivity.initSettingManager(this);

		// With the status bar on, the fullscreen flag is cleared; with it off, the flag is added,
		// which hides the status bar.
		if (BaseActivity.settingManager.getSatusBar()) {
			cbp_status.setChecked(true);

			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			cbp_status.setChecked(false);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

	}

	private void lpLanguageOnLoad() {

		BaseActivity.initSettingManager(this);

		List<String> list = new ArrayList<String>();
		String[] listShow = getResources().getStringArray(
				R.array.lp_language_entries_show);
		String[] listValues = getResources().getStringArray(
				R.array.lp_language_entry_values);

		// The values and display arrays are parallel, so the stored value's index in the values
		// picks the label; if the stored value is the second entry, the title becomes the second
		// label. The stored value must appear in the values array.
		for (int i = 0; i < listValues.length; i++)
			list.add(listValues[i]);

		String language = BaseActivity.settingManager.getLanguage();
		lp_language.setTitle(listShow[list.indexOf(language)]);

	}

	private void lpLanguageOnChange() {

		BaseActivity.initSettingManager(this);

		List<String> list = new ArrayList<String>();
		String[] listShow = getResources().getStringArray(
				R.array.lp_language_entries_show);
		String[] listValues = getResources().getStringArray(
				R.array.lp_language_entry_values);

		for (int i = 0; i < listValues.length; i++)
			list.add(listValues[i]);

		String language = BaseActivity.settingManager.getLanguage();
		lp_language.setTitle(listShow[list.indexOf(language)]);

		// Finishes and relaunches itself without animation so the whole screen is rebuilt in the
		// new language.
		this.finish();
		Intent myIntent = new Intent(SettingActivity.this,
				SettingActivity.class);
		myIntent.putExtra(KEYCHECKLANGUAGE, true);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(myIntent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Unregistered while paused, so preference changes made elsewhere are not handled here
		// until onResume registers again.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

}
