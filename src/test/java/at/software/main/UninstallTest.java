/*
 * Tests the app list on page 5 of MainActivity's pager against Robolectric's package manager
 * shadow. setUp fills it with two user apps and one system app. open() builds the activity, moves
 * to that page and waits before returning the list, and row() finds a shown row by its title. The
 * tests check the row details, the expand actions, the checked counter with its delete intents,
 * and that destroying the activity while that page is loading leaves no uncaught throwable on any
 * thread.
 */
package at.software.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import at.software.vn.controlpanelpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {

	/**
	 * Set by open() or by the crash test. It is kept so a test can pause, resume or destroy the
	 * same activity it opened.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowPackageManager packages;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Each install writes a temporary APK of that many zero bytes and points sourceDir at it.
		// The sizes shown in the list therefore follow these byte counts.
		install("com.example.notes", "Notes", "1.2", 1572864, 0);
		install("com.example.chess", "Chess", "3.0", 2048, 0);
		// FLAG_SYSTEM marks this package as a system app. The list test expects only two rows, so
		// it is left out of the list.
		install("com.android.system", "System UI", "15", 100, ApplicationInfo.FLAG_SYSTEM);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.example.notes", "com.example.notes.Main");
		// Only Notes gets a launcher activity. Chess has none, which the launch-error case in the
		// row-actions test relies on.
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"),
				resolve(launch));
	}

	/**
	 * Copies the intent's component into a ResolveInfo. The intent must name a component, or
	 * getComponent() is null and this throws.
	 */
	private static android.content.pm.ResolveInfo resolve(Intent intent) {
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = intent.getComponent().getPackageName();
		info.activityInfo.name = intent.getComponent().getClassName();
		return info;
	}

	/**
	 * Registers a package whose label, version, flags and APK path come from the arguments. Both
	 * name and nonLocalizedLabel carry the label.
	 */
	private void install(String name, String label, String version, int size, int flags)
			throws Exception {
		File apk = File.createTempFile(name, ".apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[size]);
		out.close();
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.name = label;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.flags = flags;
		packages.installPackage(info);
	}

	/**
	 * Item 5 of the pager is the page with the app list. The list is read only after
	 * Host.settle(1500), so the rows the tests look up are there.
	 */
	private ListView open() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		((ViewPager) activity.findViewById(R.id.viewpager_ItemActivity)).setCurrentItem(5);
		Host.settle(1500);
		return (ListView) activity.findViewById(R.id.appslist);
	}

	/**
	 * Searches only the list's current child views. A row that is not laid out is not found, and
	 * the lookup fails with an AssertionError naming the title.
	 */
	private View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.apptitle)).getText().toString().equals(title))
				return row;
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Reads the uninstall button's text, which carries the counts as (checked/total).
	 */
	private String button() {
		return ((Button) activity.findViewById(R.id.btnUninstallAll_TabUninstall)).getText()
				.toString();
	}

	@Test
	public void listsTheUserAppsWithTheirDetails() throws Exception {
		ListView list = open();
		// Two rows: of the three installed packages, the system app is not listed.
		assertEquals(2, list.getAdapter().getCount());
		View notes = row(list, "Notes");
		assertEquals("1.2", ((TextView) notes.findViewById(R.id.appVision)).getText().toString());
		// 1572864 bytes divided by 1048576 gives 1.5, shown as MB. Chess's 2048 bytes divided by
		// 1024 gives 2, shown as KB.
		assertEquals("1.5 MB", ((TextView) notes.findViewById(R.id.appSize)).getText().toString());
		assertEquals("2 KB", ((TextView) row(list, "Chess").findViewById(R.id.appSize))
				.getText().toString());
		// Nothing is checked yet, so the counter reads 0 of the 2 listed apps.
		assertEquals("Uninstall (0/2)", button());
	}

	@Test
	public void aRowOpensItsActionsThatLaunchOrShowDetails() throws Exception {
		ListView list = open();
		View notes = row(list, "Notes");
		notes.findViewById(R.id.expandable_toggle_button).performClick();
		Host.settle(0);
		// The row is looked up afresh after settling, so the check reads the view the list holds
		// now.
		notes = row(list, "Notes");
		assertTrue(notes.findViewById(R.id.expandable).isShown());
		// Notes has a launcher entry, so the launch button starts an activity in its package.
		notes.findViewById(R.id.btnLancher).performClick();
		assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity()
				.getComponent().getPackageName());
		// The detail button opens the system app-details settings, with a package: URI for the
		// row's app.
		notes.findViewById(R.id.btnDetail).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.example.notes", details.getDataString());
		// A second toggle click collapses the row again.
		notes.findViewById(R.id.expandable_toggle_button).performClick();
		Host.settle(0);
		assertFalse(row(list, "Notes").findViewById(R.id.expandable).isShown());

		// no launch intent: the package name is tried as an action, and nothing answers
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		View chess = row(list, "Chess");
		chess.findViewById(R.id.btnLancher).performClick();
		assertEquals("Error launching app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingWhileTheAppsAreScannedDoesNotCrash() throws Exception {
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Collects throwables from any thread that dies uncaught, so a crash on a background
		// thread fails the assertion below.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crashes.add(e);
			}
		});
		try {
			controller = Robolectric.buildActivity(MainActivity.class).setup();
			((ViewPager) controller.get().findViewById(R.id.viewpager_ItemActivity))
					.setCurrentItem(5);
			// The activity is destroyed straight after switching to the app page, before settling.
			// Work begun for that page then finishes after the activity is gone.
			controller.pause().stop().destroy();
			Host.settle(1500);
		} finally {
			// Restored in finally so later tests keep the previous handler, even if building the
			// activity throws.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		// Comparing with an empty list makes a failure print the collected throwables.
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	@Test
	public void checkedAppsAreCountedAndUninstalled() throws Exception {
		ListView list = open();
		row(list, "Notes").findViewById(R.id.ckbUninstall_RowApp).performClick();
		row(list, "Chess").findViewById(R.id.ckbUninstall_RowApp).performClick();
		assertEquals("Uninstall (2/2)", button());
		activity.findViewById(R.id.btnUninstallAll_TabUninstall).performClick();
		java.util.Set<String> deleted = new java.util.HashSet<String>();
		// Drains every started intent until getNextStartedActivity returns null. A set is used
		// because the order of the delete intents is not fixed.
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			assertEquals(Intent.ACTION_DELETE, i.getAction());
			deleted.add(i.getDataString());
		}
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList(
				"package:com.example.notes", "package:com.example.chess")), deleted);

		// an app that has gone is dropped from the checks on the next resume
		packages.removePackage("com.example.chess");
		controller.pause().resume();
		Host.settle(1500);
		// After the resume, 1/1 means Notes is still checked and the total counts only Notes.
		assertEquals("Uninstall (1/1)", button());
	}
}
