/*
 * Exercises four settings pages of the main screen, one test each, against system settings, audio,
 * wifi, Bluetooth, camera and storage values held by Robolectric shadows. Each test seeds those
 * values before open(page) builds the activity and moves the pager. It then checks the labels the
 * page shows, drives its dialogs, toggles and buttons, and reads back the setting or manager state
 * each one changed. Shortcut buttons are checked by the intent they start, and after
 * checkActivities() by the toast shown when no activity can take it.
 */
package at.software.main;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import at.software.vn.controlpanelpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Kept so a test can pause, resume or destroy the same screen.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	private void open(int page) throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		((ViewPager) activity.findViewById(R.id.viewpager_ItemActivity))
				.setCurrentItem(page);
		// 300 ms lets the page fill its labels from the seeded values.
		Host.settle(300);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Settings.System.getInt without a default throws SettingNotFoundException for a name never
	 * set; Host.setUp() sets each name read here.
	 */
	private int setting(String name) throws Exception {
		return Settings.System.getInt(activity.getContentResolver(), name);
	}

	private String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.tvwText_CustomToast)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private static void checkActivities() {
		// From here on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, which the pages turn into a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void displayPage() throws Exception {
		// 180 on the 0 to 255 scale reads as High on the page.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 180);
		// A keyboard that is both enabled and the default; its package label is what both input
		// rows show.
		InputMethodInfo keyboard = new InputMethodInfo("com.example.keys",
				"com.example.keys.Ime", "Keys", "com.example.keys.Settings");
		shadowOf((InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
				java.util.Collections.singletonList(keyboard));
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
		PackageInfo keys = new PackageInfo();
		keys.packageName = "com.example.keys";
		keys.applicationInfo = new ApplicationInfo();
		keys.applicationInfo.packageName = "com.example.keys";
		keys.applicationInfo.nonLocalizedLabel = "Keys Keyboard";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(keys);
		open(0);
		assertEquals("Keys Keyboard", text(R.id.tvwInputSetting_TabDisplay));
		assertEquals("Keys Keyboard", text(R.id.tvwKeyBoardSetting_TabDisplay));
		assertEquals("High", text(R.id.tvwBrightness_TabDisplay));
		// Host.setUp() set the timeout to 60000 ms, shown as 1 min.
		assertEquals("1 min", text(R.id.tvwScreenTimeout_TabDisplay));
		assertEquals("English", text(R.id.tvwLocale_TabDisplay));

		// brightness: the bar previews on the window, close stores it, cancel stores nothing
		click(R.id.btnBrightness_TabDisplay);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.skbBrightNess_DialogBrightNess);
		// The bar opens at the stored brightness.
		assertEquals(180, bar.getProgress());
		bar.setProgress(30);
		// Cancel drops the moved value of 30, and the stored 180 stays.
		dialog.findViewById(R.id.btnCancel_DialogBrightNess).performClick();
		assertEquals(180, setting(Settings.System.SCREEN_BRIGHTNESS));
		click(R.id.btnBrightness_TabDisplay);
		dialog = ShadowDialog.getLatestDialog();
		bar = (SeekBar) dialog.findViewById(R.id.skbBrightNess_DialogBrightNess);
		bar.setProgress(220);
		// The preview is a fraction of 255: 220/255 is about 0.86.
		assertEquals(220 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.01);
		dialog.findViewById(R.id.btnClose_DialogBrightNess).performClick();
		// Close stores 220, which reads as Very high.
		assertEquals(220, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals("Very high", text(R.id.tvwBrightness_TabDisplay));
		// the lowest level is stored as 10 and still reads "Very low" when the page refills
		click(R.id.btnBrightness_TabDisplay);
		dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.skbBrightNess_DialogBrightNess)).setProgress(0);
		dialog.findViewById(R.id.btnClose_DialogBrightNess).performClick();
		assertEquals(10, setting(Settings.System.SCREEN_BRIGHTNESS));
		// Pausing and resuming makes the page read the stored value again.
		controller.pause().resume();
		Host.settle(300);
		assertEquals("Very low", text(R.id.tvwBrightness_TabDisplay));
		click(R.id.btnBrightness_TabDisplay);
		dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.ckbAuto_DialogBrightNess)).performClick();
		dialog.findViewById(R.id.btnClose_DialogBrightNess).performClick();
		// The auto box sets the mode to 1, automatic, and the window stops overriding brightness.
		assertEquals(1, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals("Automatic", text(R.id.tvwBrightness_TabDisplay));
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
				activity.getWindow().getAttributes().screenBrightness, 0);

		// screen timeout: eight choices, the current one checked, the picked one stored
		click(R.id.btnScreenTimeout_TabDisplay);
		dialog = ShadowDialog.getLatestDialog();
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rdiGroup_DialogScreenTimeout);
		assertEquals(8, group.getChildCount());
		// Child 2 is checked because it matches the seeded 1 min; child 5 is 10 min, stored as
		// 600000 ms, and picking it also closes the dialog.
		assertTrue(((RadioButton) group.getChildAt(2)).isChecked());
		assertEquals("30 min", ((RadioButton) group.getChildAt(6)).getText().toString());
		assertEquals("Never", ((RadioButton) group.getChildAt(7)).getText().toString());
		group.getChildAt(5).performClick();
		assertEquals(600000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals("10 min", text(R.id.tvwScreenTimeout_TabDisplay));
		assertFalse(dialog.isShowing());

		// toggles write their settings; the flashlight switches the torch and frees the camera
		click(R.id.tbAutoXoay_TabDisplay);
		// Host.setUp() started rotation at 1, so one click writes 0.
		assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
		// Auto time was seeded at 1, so the toggle starts checked and one click writes 0.
		assertTrue(((ToggleButton) activity.findViewById(R.id.tbAutoTime_TabDisplay)).isChecked());
		click(R.id.tbAutoTime_TabDisplay);
		assertEquals(0, Settings.Global.getInt(activity.getContentResolver(),
				Settings.Global.AUTO_TIME));
		click(R.id.tbFlashLight_TabDisplay);
		// The torch's camera is held in the static TabDisplay.mCamera, so the test can reach it
		// and see the field cleared afterwards.
		Camera camera = TabDisplay.mCamera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		click(R.id.tbFlashLight_TabDisplay);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(null, TabDisplay.mCamera);

		// shortcuts open their settings screens, or say that none answers
		click(R.id.btnDateTime_TabDisplay);
		// Before checkActivities() a started intent is only recorded, whether or not any activity
		// resolves it.
		assertEquals("android.settings.DATE_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());
		checkActivities();
		click(R.id.btnAllDisplaySettings_TabDisplay);
		// With checking on, the all display settings intent finds no activity, so the page shows
		// its not found toast.
		assertEquals(activity.getString(R.string.ActivityNotFound), toast());
	}

	@Test
	public void soundPage() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// Silent is child 3 in the dialog; child 2 switches to vibrate.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		open(1);
		assertEquals("Silent", text(R.id.tvwRingMode_TabSound));

		click(R.id.btnRingMode_TabSound);
		Dialog dialog = ShadowDialog.getLatestDialog();
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rdiGroup_DialogRingMode);
		assertTrue(((RadioButton) group.getChildAt(3)).isChecked());
		group.getChildAt(2).performClick();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals("Vibrate only", text(R.id.tvwRingMode_TabSound));

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		click(R.id.btnVolume_TabSound);
		dialog = ShadowDialog.getLatestDialog();
		SeekBar music = (SeekBar) dialog.findViewById(R.id.skbMusic_DialogVolumn);
		// The bar's maximum is the stream's maximum, and it opens at the current volume of 3.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), music.getMax());
		assertEquals(3, music.getProgress());
		// Dragging alone changes nothing; the volume is written only when tracking stops, and the
		// dialog itself is the seek bar listener.
		music.setProgress(5);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		((SeekBar.OnSeekBarChangeListener) dialog).onStopTrackingTouch(music);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		click(R.id.btnNotifi_TabSound);
		// The notification button starts the ringtone picker for a result, typed as notification.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.TYPE_NOTIFICATION,
				picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// Feeding the picked URI back as the result makes the page store it as the default
		// notification sound.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_NOTIFICATION));

		click(R.id.tbSoundEffect_TabSound);
		// Sound effects started at 1 in Host.setUp(), so one click writes 0.
		assertEquals(0, setting(Settings.System.SOUND_EFFECTS_ENABLED));
		click(R.id.btnAllSound_TabSound);
		assertEquals(Settings.ACTION_SOUND_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void networkPage() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE);
		// Wifi starts off, so the first click turns it on.
		wifi.setWifiEnabled(false);
		open(2);
		ToggleButton tbWifi = (ToggleButton) activity.findViewById(R.id.tbWifi_TabNetwork);
		click(R.id.tbWifi_TabNetwork);
		assertTrue(wifi.isWifiEnabled());
		// While the state is ENABLING the toggle is disabled and vlWifi shows; ENABLED enables and
		// checks the toggle again and hides vlWifi.
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(
				WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING));
		// settle(0) still idles the looper twice, so the broadcast reaches the page's receiver.
		Host.settle(0);
		assertFalse(tbWifi.isEnabled());
		assertTrue(activity.findViewById(R.id.vlWifi_TabNetwork).isShown());
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(
				WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		Host.settle(0);
		assertTrue(tbWifi.isEnabled() && tbWifi.isChecked());
		assertFalse(activity.findViewById(R.id.vlWifi_TabNetwork).isShown());

		ToggleButton tbBlue = (ToggleButton) activity.findViewById(R.id.tbBluetooth_TabNetwork);
		click(R.id.tbBluetooth_TabNetwork);
		// After the click the toggle must match the adapter, whichever way it went.
		assertEquals(tbBlue.isChecked(), BluetoothAdapter.getDefaultAdapter().isEnabled());
		// A STATE_OFF broadcast unchecks the toggle.
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(
				BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		Host.settle(0);
		assertFalse(tbBlue.isChecked());

		click(R.id.tbAirpan_TabNetwork);
		// Airplane mode is written as a global setting.
		assertEquals(1, Settings.Global.getInt(activity.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON));
		click(R.id.btnAPN_TabNetwork);
		assertEquals(Settings.ACTION_APN_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
		checkActivities();
		click(R.id.btnNetworkUsage_TabNetwork);
		assertEquals(activity.getString(R.string.ActivityNotFound), toast());

		// Destroying the screen must unregister both the wifi and the Bluetooth receivers.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)).isEmpty());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)).isEmpty());
	}

	@Test
	public void toolsPage() throws Exception {
		// The arguments are total, free and available blocks: external has 500 available of 1000,
		// internal 1000 of 2000.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 500);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000, 1500, 1000);
		open(3);
		// external: 500 of 1000 blocks of 4 KB free; internal: 1000 of 2000 used
		assertEquals("2.0 MB / 4.1 MB", text(R.id.tvwSSize_TabTool));
		// The labels divide bytes by 1,000,000 to one decimal: 500 x 4096 = 2,048,000 gives 2.0
		// MB, 1000 x 4096 gives 4.1 MB and 2000 x 4096 gives 8.2 MB.
		assertEquals("4.1 MB / 8.2 MB", text(R.id.tvwISize_TabTool));
		ProgressBar ext = (ProgressBar) activity.findViewById(R.id.prbSSize_TabTool);
		// 500 of 1000 blocks puts the bar at half its maximum.
		assertEquals(ext.getMax() / 2, ext.getProgress());

		ToggleButton usb = (ToggleButton) activity.findViewById(R.id.tbDevelop_TabTool);
		// USB debugging starts off, and one click writes ADB_ENABLED as 1.
		assertFalse(usb.isChecked());
		click(R.id.tbDevelop_TabTool);
		assertEquals(1, Settings.Secure.getInt(activity.getContentResolver(),
				Settings.Secure.ADB_ENABLED));
		click(R.id.btnStorage_TabTool);
		// The storage button opens the internal storage settings screen.
		assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
	}
}
