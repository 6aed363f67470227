/*
 * Checks the settings screen and the text-size control under Robolectric. The status-bar checkbox
 * switches the window's full-screen flag. Picking another language finishes the screen and
 * restarts it with translated titles, and a freshly built MainActivity uses them too. The version
 * entry shows the version name. Plus and minus clicks step the stored text size and report each
 * step to a listener. Host.setUp runs before every test.
 */
package at.software.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.software.database.Constants;
import at.software.dialog.ChangeTextSizeControl;
import at.software.vn.controlpanelpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/**
	 * Reads the window's layout flags and masks them with FLAG_FULLSCREEN, so any other flags set
	 * on the window do not affect the answer.
	 */
	private static boolean fullScreen(Activity activity) {
		return (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void statusBarSwitchesFullScreen() {
		// The controller is kept, not just the activity, so the test can pause and resume the same
		// screen.
		ActivityController<SettingActivity> controller = Robolectric
				.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		CheckBoxPreference status = (CheckBoxPreference) settings
				.findPreference(SettingActivity.KEY_STATUSBAR);
		// The checkbox starts checked and the window is not full screen, so a checked status bar
		// means the bar is shown.
		assertTrue(status.isChecked());
		assertFalse(fullScreen(settings));
		// still after leaving the screen and coming back
		controller.pause().resume();
		// Each change to the checkbox takes effect on the window at once: unchecking sets the
		// full-screen flag and checking again clears it.
		status.setChecked(false);
		assertTrue(fullScreen(settings));
		status.setChecked(true);
		assertFalse(fullScreen(settings));
	}

	@Test
	public void anotherLanguageRestartsTheScreensInIt() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListPreference language = (ListPreference) settings
				.findPreference(SettingActivity.KEY_LANGUAGE);
		assertEquals("English", language.getTitle().toString());
		// Choosing vi finishes this screen and starts a new one, whose intent is picked up below.
		language.setValue("vi");
		assertTrue(settings.isFinishing());
		Intent restart = shadowOf(settings).getNextStartedActivity();
		// The restarted screen is built from that intent, and its language and status-bar titles
		// are now the Vietnamese ones.
		settings = Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
		assertEquals("Tiếng Việt", ((ListPreference) settings
				.findPreference(SettingActivity.KEY_LANGUAGE)).getTitle().toString());
		assertEquals("Thanh trạng thái", settings.findPreference(SettingActivity.KEY_STATUSBAR)
				.getTitle().toString());

		// A MainActivity built from scratch also shows a Vietnamese page title, so the choice
		// outlives the settings screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Âm thanh", ((ViewPager) main.findViewById(R.id.viewpager_ItemActivity))
				.getAdapter().getPageTitle(1).toString());
	}

	@Test
	public void versionShowsTheVersionName() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("Version 1.0", settings.findPreference(SettingActivity.KEY_VERSION)
				.getSummary().toString());
	}

	/** A host screen with the plus and minus buttons and the size label. */
	public static class TextSizeActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			// Ids 1 and 2 become Buttons and id 3 a TextView, matching the ids handed to
			// setBtnAdd, setBtnSub and setTvwTextSize below.
			for (int id = 1; id <= 3; id++) {
				TextView view = id == 3 ? new TextView(this) : new Button(this);
				view.setId(id);
				root.addView(view);
			}
			setContentView(root);
		}
	}

	@Test
	public void plusAndMinusStepTheStoredTextSize() {
		Activity host = Robolectric.buildActivity(TextSizeActivity.class).setup().get();
		final List<String> told = new ArrayList<String>();
		ChangeTextSizeControl control = new ChangeTextSizeControl(host,
				new ChangeTextSizeControl.ReadyListener() {
					public void onAdd(int textSize) {
						told.add("add " + textSize);
					}

					public void onSub(int textSize) {
						told.add("sub " + textSize);
					}
				});
		control.setBtnAdd(1);
		control.setBtnSub(2);
		control.setTvwTextSize(3);
		TextView label = (TextView) host.findViewById(3);
		// Before any click, the label shows DEFAULTEXTSIZE.
		assertEquals(String.valueOf(Constants.DEFAULTEXTSIZE), label.getText().toString());
		host.findViewById(1).performClick();
		host.findViewById(1).performClick();
		host.findViewById(2).performClick();
		// Starting from DEFAULTEXTSIZE D, the clicks go to D+1, then D+2, then back to D+1. The
		// listener hears add D+1, add D+2 and sub D+1, and both the label and the stored size end
		// at D+1.
		int expected = Constants.DEFAULTEXTSIZE + 1;
		assertEquals(String.valueOf(expected), label.getText().toString());
		assertEquals(expected, BaseActivity.settingManager.getTextSize(host));
		assertEquals("sub " + expected, told.get(2));
		assertEquals("add " + (expected + 1), told.get(1));
	}
}
