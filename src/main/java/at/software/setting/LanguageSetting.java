package at.software.setting;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageSetting {

	/**
	 * Puts the stored language into the default locale and the activity's resources, so the views
	 * inflated after it read that language.
	 */
	public static void changeLanguage(Activity mActivity) {
		// Built from the language code alone, "en" unless another was stored, so no country is
		// set.
		Locale locale = new Locale(new SettingManager(mActivity).getLanguage());
		Locale.setDefault(locale);
		Resources resources = mActivity.getResources();
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		// Views already inflated keep their text; only later lookups see the new locale.
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
