/*
 * Checks the main screen as a whole: its six pages and tab strip, the about dialog and its ad
 * request, and the side menu opened by toggle, keys and swipes. It also covers the menu rebuilt
 * from the app center feed that the test host serves, the exit dialog and the Facebook share flow.
 * Each test builds a new MainActivity after Host.setUp(), and Host.settle lets timers and posted
 * work run before the checks. Static counters and flags on MobileCore and GraphApi record what the
 * app asked for, so tests read them as before-and-after differences.
 */
package at.software.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import at.software.customview.PagerSlidingTabStrip;
import at.software.vn.controlpanelpro.R;

import com.easy.facebook.android.apicall.GraphApi;
import com.ironsource.mobilcore.MobileCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import taurus.app.AppCommon;
import taurus.bean.ObjMenuItem;
import taurus.facebook.FacebookControler;
import taurus.facebook.ShareMessageFacebook;
import taurus.menuapp.SlidingFragmentActivity;
import taurus.menufuntion.SlidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so helpers such as pager() and titles() look views up in the current screen.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/**
	 * Half a second lets the first posted work run; the about dialog's timer needs the longer 1.6
	 * s waits used below.
	 */
	private MainActivity start() throws InterruptedException {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle(500);
		return activity;
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.viewpager_ItemActivity);
	}

	private LinearLayout titles() {
		// The strip's first child is the layout that holds one title view per page, in page order.
		return (LinearLayout) ((PagerSlidingTabStrip) activity
				.findViewById(R.id.tabs_ItemActivity)).getChildAt(0);
	}

	private ToggleButton tbAction() {
		return (ToggleButton) activity.findViewById(R.id.tbAction_Main);
	}

	private static void slide() {
		// idleFor moves the main looper's clock 400 ms ahead, so the menu's slide has finished
		// before its state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void clickMenuEntry(int id) {
		ListView lv = (ListView) activity.findViewById(R.id.lvMenuItem_BaseActivty);
		// An entry's list position differs from its id once feed entries are inserted, so the
		// position is looked up by id.
		for (int i = 0; i < activity.listItemMenu.size(); i++)
			if (activity.listItemMenu.get(i).getId() == id) {
				// performItemClick with a null view still hands this position and id to the list's
				// item click listener.
				lv.performItemClick(null, i, id);
				return;
			}
		throw new AssertionError("no menu entry " + id);
	}

	@Test
	public void startsWithItsSixPages() throws Exception {
		start();
		assertEquals(6, pager().getAdapter().getCount());
		String[] expected = { "DISPLAY", "SOUND", "NETWORK", "TOOLS",
				"BACKUP & RESTORE", "UNINSTALL" };
		for (int i = 0; i < 6; i++)
			assertEquals(expected[i], ((TextView) titles().getChildAt(i))
					.getText().toString());
	}

	@Test
	public void aboutDialogClosesAfterItsTimerAndAnAdIsAskedFor() throws Exception {
		// Read before start, since the about dialog's timer adds one to this static count.
		int walls = MobileCore.offerWallsShown;
		start();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// 1.6 s passes the dialog's timer, which closes it and asks for one offer wall.
		Host.settle(1600);
		assertFalse(about.isShowing());
		assertEquals(walls + 1, MobileCore.offerWallsShown);
		// a screen closed before the timer runs shows no ad
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		Host.settle(1600);
		// The second screen was destroyed before its timer ran, so the count stays at walls + 1.
		assertEquals(walls + 1, MobileCore.offerWallsShown);
	}

	@Test
	public void theLastPageComesBackOnTheNextStart() throws Exception {
		ActivityController<MainActivity> first = Robolectric
				.buildActivity(MainActivity.class).setup();
		activity = first.get();
		// Page 3, chosen before the screen is destroyed, must be the page the next screen opens
		// on.
		pager().setCurrentItem(3);
		first.pause().stop().destroy();
		start();
		assertEquals(3, pager().getCurrentItem());
	}

	@Test
	public void tabTitlesAndThePagerFollowEachOther() throws Exception {
		start();
		// Clicking a title moves the pager; moving the pager marks its title selected and clears
		// the old one.
		titles().getChildAt(2).performClick();
		assertEquals(2, pager().getCurrentItem());
		assertTrue(titles().getChildAt(2).isSelected());
		pager().setCurrentItem(4);
		assertTrue(titles().getChildAt(4).isSelected());
		assertFalse(titles().getChildAt(2).isSelected());
	}

	@Test
	public void actionToggleAndKeysOpenAndCloseTheSideMenu() throws Exception {
		start();
		SlidingMenu menu = activity.getSlidingMenu();
		// The toggle opens the menu, and the toggle's checked state follows the menu both ways.
		activity.onActionClick(tbAction());
		slide();
		assertTrue(menu.isMenuShowing());
		assertTrue(tbAction().isChecked());
		// Back closes an open menu instead of asking to exit; the menu key flips it open, then
		// shut.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		slide();
		assertFalse(menu.isMenuShowing());
		assertFalse(tbAction().isChecked());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		slide();
		assertTrue(tbAction().isChecked());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		slide();
		assertFalse(tbAction().isChecked());
	}

	@Test
	public void menuEntriesShowPagesAndSettings() throws Exception {
		start();
		// Entries 1 to 6 pick pages 0 to 5 and close the menu; entry 7 starts the settings screen.
		for (int id = 1; id <= 6; id++) {
			activity.getSlidingMenu().showMenu();
			slide();
			clickMenuEntry(id);
			slide();
			assertEquals(id - 1, pager().getCurrentItem());
			assertFalse(activity.getSlidingMenu().isMenuShowing());
		}
		clickMenuEntry(7);
		assertEquals(SettingActivity.class.getName(), shadowOf(activity)
				.getNextStartedActivity().getComponent().getClassName());
	}

	private void swipe(float fromX, float toX) {
		// Touches go to the sliding menu view, which wraps the content.
		swipe(activity.getSlidingMenu(), fromX, toX);
	}

	private static void swipe(View root, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// All four events share down time t and come 10 ms apart at y=200; the first move goes 40
		// px past fromX, the second reaches toX.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, fromX + 40, 200, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 200, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 200, 0));
		slide();
	}

	@Test
	public void aSwipeOpensTheMenuFromAnywhereOnlyOnTheFirstPage() throws Exception {
		start();
		pager().setCurrentItem(2);
		// On page 2 a swipe from x=150 does nothing; a swipe from the left edge at x=5 opens the
		// menu.
		swipe(150, 310);
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		swipe(5, 300);
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		activity.getSlidingMenu().showContent();
		slide();
		pager().setCurrentItem(0);
		// On the first page the same swipe from x=150 opens it, and the toggle follows.
		swipe(150, 310);
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertTrue(tbAction().isChecked());
		// a host window whose content takes no touches, in margin mode: only its left edge opens it
		SlidingMenu plain = Robolectric.buildActivity(SlidingFragmentActivity.class).setup().get()
				.getSlidingMenu();
		plain.setContent(new View(activity));
		plain.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		swipe(plain.getRootView(), 100, 300);
		assertFalse(plain.isMenuShowing());
		swipe(plain.getRootView(), 5, 300);
		assertTrue(plain.isMenuShowing());
	}

	@Test
	public void theMenuIsRebuiltFromTheAppCenterFeed() throws Exception {
		start();
		// best is the index of the best-apps header, and ads counts entries with ids over 100,
		// which come from the feed.
		int best = -1, ads = 0;
		for (int i = 0; i < activity.listItemMenu.size(); i++) {
			ObjMenuItem item = activity.listItemMenu.get(i);
			if (item.getNameRes() == taurus.action.R.string.bestapps)
				best = i;
			if (item.getId() > 100)
				ads++;
		}
		assertTrue(best > 0);
		assertEquals(2, ads);
		// The first feed entry goes right after the header.
		assertEquals("Backup Easily", activity.listItemMenu.get(best + 1).getName());
		// The fetched feed is kept in this private file.
		assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath(
				"appcenter.samplestudio").exists());
		clickMenuEntry(101);
		assertEquals("market://details?id=at.software.vn.breasily", shadowOf(activity)
				.getNextStartedActivity().getDataString());
		// the apps panel shows the enabled apps of the feed
		ListView lv = (ListView) activity.findViewById(R.id.lvMenuItem_BaseActivty);
		// Adapter position 1 holds the apps panel, with one child per enabled app, 2 in this feed.
		View panel = lv.getAdapter().getView(1, null, lv);
		assertEquals(2, ((LinearLayout) panel.findViewById(R.id.lltApps_BaseActivty))
				.getChildCount());
		// the ad marked isShortcut gets its home-screen shortcut
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0);
		// The shortcut is sent as a broadcast, the first one recorded in this test, and carries
		// the entry's name.
		assertEquals("Backup Easily", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}

	@Test
	public void theFixedMenuStaysWhenTheAppCenterCannotBeHad() throws Exception {
		// Port 1 on the loopback address refuses connections, so the feed cannot be fetched.
		AppCommon.hostName = "http://127.0.0.1:1/";
		start();
		// Only the ten fixed entries remain, and no app center data is kept.
		assertEquals(10, activity.listItemMenu.size());
		assertEquals(null, AppCommon.appCenter);
	}

	@Test
	public void backAsksToExitAndOkEndsTheProcess() throws Exception {
		start();
		// Waiting past the about dialog's timer first keeps its ad out of the count read next.
		Host.settle(1600);
		int walls = MobileCore.offerWallsShown;
		pager().setCurrentItem(5);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Back on the last page shows the exit dialog and asks for one offer wall.
		assertEquals(walls + 1, MobileCore.offerWallsShown);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		GridView grid = (GridView) exit.findViewById(taurus.action.R.id.lvItem);
		assertEquals(2, grid.getAdapter().getCount());
		// Negative only closes the dialog; the app keeps running.
		exit.findViewById(taurus.action.R.id.dialog_negative).performClick();
		assertFalse(exit.isShowing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// The dialog's rate button opens this app's own store page.
		exit.findViewById(taurus.action.R.id.dialog_revmob).performClick();
		assertEquals("market://details?id=at.software.vn.controlpanelpro",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		exit.findViewById(taurus.action.R.id.dialog_positive).performClick();
		// Positive kills the process, and the current page index 5 has been saved under
		// KEY_CATEGORYINDEX.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(5, new taurus.sharepref.SharePref(activity).getInt(
				"KEY_CATEGORYINDEX", 0));
	}

	@Test
	public void rateLogoAndFacebookButtons() throws Exception {
		start();
		Host.settle(1600);
		// Rate opens the app's store page by market URI.
		activity.onRateClick(null);
		assertEquals("market://details?id=at.software.vn.controlpanelpro",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onLogoClick(null);
		Dialog about = ShadowDialog.getLatestDialog();
		// Tapping the about dialog's frame closes it.
		about.findViewById(taurus.action.R.id.fltFrame_AboutDialog).performClick();
		assertFalse(about.isShowing());

		activity.onFaceBookClick(activity.findViewById(R.id.btnRate_Main));
		// The share goes to ShareMessageFacebook through an intent that carries the message under
		// KEY_MESSAGE.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertTrue(share.getStringExtra(FacebookControler.KEY_MESSAGE).contains(
				"Control Panel Pro"));
		// The share activity is built from that same intent and shows a dialog for the text to
		// post.
		ShareMessageFacebook fb = Robolectric.buildActivity(ShareMessageFacebook.class,
				share).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(taurus.action.R.id.edtName_DialogCP))
				.setText("Try it");
		// posts is a static record of what was posted, cleared so that index 0 is this post.
		GraphApi.posts.clear();
		dialog.findViewById(taurus.action.R.id.btnOk_DialogCP).performClick();
		Host.settle(300);
		assertEquals("Try it", GraphApi.posts.get(0));
		assertEquals(fb.getString(taurus.action.R.string.thanksharefb),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(
						taurus.action.R.id.tvwText_CustomToast)).getText().toString());
		// A successful post thanks the user by toast and finishes the activity.
		assertTrue(fb.isFinishing());
	}

	@Test
	public void aRefusedFacebookPostShowsTheErrorToast() throws Exception {
		start();
		Host.settle(1600);
		Intent intent = new Intent(activity, ShareMessageFacebook.class)
				.putExtra(FacebookControler.KEY_MESSAGE, "hello");
		ShareMessageFacebook fb = Robolectric.buildActivity(ShareMessageFacebook.class,
				intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// refuse makes the next post fail; it is reset in finally because the flag is static and
		// would carry into later tests.
		GraphApi.refuse = true;
		try {
			dialog.findViewById(taurus.action.R.id.btnOk_DialogCP).performClick();
			Host.settle(300);
		} finally {
			GraphApi.refuse = false;
		}
		// A refused post shows the error toast instead of the thanks.
		assertEquals(fb.getString(taurus.action.R.string.errorsharefb),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(
						taurus.action.R.id.tvwText_CustomToast)).getText().toString());
		assertNotNull(dialog);
	}
}
