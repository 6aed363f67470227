package at.software.main;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import appcenter.AppCenterServer;
import phone.ContactsProvider;
import phone.SmsProvider;
import taurus.app.AppCommon;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone and the network give the app: the SMS and contacts providers, and the app
 * center on this machine.
 */
final class Host {

	/**
	 * Started once and shared by every test in the JVM. setUp reuses it rather than opening a
	 * second server.
	 */
	static AppCenterServer server;

	static void setUp() throws IOException {
		Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY);
		Robolectric.setupContentProvider(ContactsProvider.class,
				android.provider.ContactsContract.AUTHORITY);
		if (server == null)
			server = new AppCenterServer(new File("stubs/appcenter/www"));
		// Points the app at the local server and clears cached static state, so each test fetches
		// the feed and builds settings anew.
		AppCommon.hostName = server.getHostName();
		AppCommon.appCenter = null;
		BaseActivity.settingManager = null;
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		// Baseline the pages are checked against, e.g. the 60000 ms timeout reads "1 min" and is
		// the third timeout choice.
		Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
		Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
		Settings.System.putInt(cr, Settings.System.SOUND_EFFECTS_ENABLED, 1);
		Settings.Global.putInt(cr, Settings.Global.AUTO_TIME, 1);
	}

	/**
	 * Runs what the UI thread has been handed, waiting for background work for up to a second.
	 */
	static void settle(long millis) throws InterruptedException {
		// The loop runs at least once, so settle(0) still drains the main looper. The final idle
		// runs anything posted during the last sleep.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
