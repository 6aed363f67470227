/*
 * Main screen: a tabbed pager of six fragments under BaseActivity's sliding menu, plus ad setup
 * and exit handling. onCreate inflates the layout and starts the ad SDKs. It then shows an about
 * dialog that a timer replaces with an ad after 1500 ms. Finally it binds the pager, tabs and menu
 * listeners and restores the last page from preferences. A toggle button mirrors whether the menu
 * is open, and the menu and back keys read it to choose between moving the menu and showing the
 * exit dialog. The current page is saved on destroy and on confirmed exit.
 */
package at.software.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

import at.software.customview.PagerSlidingTabStrip;
import at.software.database.Constants;
import at.software.vn.controlpanelpro.R;

import com.ironsource.mobilcore.MobileCore;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.searchboxsdk.android.StartAppSearch;

import java.util.Timer;
import java.util.TimerTask;

import taurus.app.AppCommon;
import taurus.dialog.DialogAbout;
import taurus.dialog.DialogExit;
import taurus.menufuntion.SlidingMenu;
import taurus.sharepref.SharePref;

public class MainActivity extends BaseActivity implements AdBuddizDelegate {

	private ViewPager pager;
	private Adapter adapter;
	public static View viewLoadSound;
	/**
	 * Tracks whether the sliding menu is open; the listeners from setMenuEvent keep it in sync and
	 * onKeyDown reads it.
	 */
	private ToggleButton tbAction;
	private PagerSlidingTabStrip tabs;
	private SharePref pref;
	private DialogExit dialogExit;
	private AdBuddiz adBuddiz;
	/**
	 * Single-shot timer created in onloadFirst and cancelled in onDestroy.
	 */
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// pref must exist before init reads the saved page index.
		pref = new SharePref(getBaseContext());
		// Ads are set up before onloadFirst because its timer task shows an ad through adBuddiz.
		initAds();
		onloadFirst();
		init();
	}

	public void onRateClick(View view) {
		new AppCommon().gotoDetailApp(MainActivity.this);
	}

	/**
	 * Shows the about dialog, then after 1500 ms dismisses it and shows an ad. The timer thread is
	 * not a daemon; it ends after its one task, or when the activity is destroyed first. Its task
	 * hops back with runOnUiThread because dialog and ad calls belong on the UI thread.
	 */
	private void onloadFirst() {

		final DialogAbout dialogAbout = new DialogAbout(this);
		// A failure to show the dialog is swallowed so startup continues; the timer still runs and
		// dismisses it later.
		try {
			dialogAbout.setAllowClose(true);
			dialogAbout.show();
		} catch (Exception e) {
		}

		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Skips the work when the activity was destroyed during the delay, since
						// the dialog and the ad need a live window.
						if (isDestroyed())
							return;
						if (dialogAbout != null) {
							dialogAbout.dismiss();
						}
						adBuddiz.showAd();
					}
				});
			}

		};
		timer = new Timer(false);
		timer.schedule(tt, 1500);
	}

	/**
	 * Initialises the search and ad SDKs and caches an ad, registering this activity as delegate
	 * so failToLoadAd can fall back.
	 */
	private void initAds() {

		StartAppSearch.init(this);

		MobileCore.init(MainActivity.this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.PRODUCTION);
		adBuddiz = AdBuddiz.getInstance();
		adBuddiz.cacheAds(this);
		adBuddiz.setDelegate(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		adBuddiz.onStart(this);
	}

	@Override
	public void failToLoadAd(String publisherKey,
			AdBuddizDelegate.AdBuddizFailToDisplayCause cause) {

		// When the cached ad cannot be shown, an offer wall is shown instead.
		MobileCore.showOfferWall(this, null);

	}

	@Override
	public void setPaperIndex(int index) {
		// Menu rows 1 to 6 arrive here as 0 to 5, matching the adapter's six pages in the same
		// order.
		pager.setCurrentItem(index);
		super.setPaperIndex(index);
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	private void init() {

		viewLoadSound = findViewById(R.id.viewLoader_ItemActivity);

		tbAction = (ToggleButton) findViewById(R.id.tbAction_Main);

		// Initialize the ViewPager and set an adapter
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_ItemActivity);
		pager = (ViewPager) findViewById(R.id.viewpager_ItemActivity);
		adapter = new Adapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		// Converts 4 dp to pixels for the current screen density; for example, 4 dp at density 2.0
		// gives 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Bind the tabs to the ViewPager
		tabs.setViewPager(pager);
		tabs.setMenu(getSlidingMenu());

		// Restores the page saved on exit or destroy, or page 0 when nothing is stored.
		pager.setCurrentItem(pref.getInt(Constants.KEY_CATEGORYINDEX, 0));

		setMenuEvent();

	}

	private void setMenuEvent() {
		// These listeners keep tbAction matching the menu whether it was moved by a swipe, a key
		// or a button.
		getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				if (tbAction.isChecked()) {
					tbAction.setChecked(false);
				}

			}
		});
		getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				if (!tbAction.isChecked()) {
					tbAction.setChecked(true);
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for the menu and back keys so they are consumed; other keys get the default
		// handling.
		boolean check = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			getSlidingMenu().show(!tbAction.isChecked());

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tbAction.isChecked()) {
				getSlidingMenu().show(false);
			} else {

				// Back with the menu closed shows an ad and then the exit dialog, which is built
				// once and reused.
				adBuddiz.showAd();

				if (dialogExit == null) {
					dialogExit = new DialogExit(this,
							new DialogExit.ReadyListener() {

								@Override
								public void onRating() {

								}

								@Override
								public void onOkDone() {
									// Releases the camera held by TabDisplay and saves the current
									// page before killApp ends the app.
									if (TabDisplay.mCamera != null) {
										TabDisplay.mCamera.release();
										TabDisplay.mCamera = null;
									}
									pref.set(Constants.KEY_CATEGORYINDEX,
											pager.getCurrentItem());
									UIHelper.killApp(true);
								}

								@Override
								public void onNo() {

								}

								@Override
								public void onCancel() {

								}
							});
				}

				// The guard stops repeated back presses from showing the dialog again.
				if (!dialogExit.isShowing())
					dialogExit.show();
			}

		} else {
			check = super.onKeyDown(keyCode, event);
		}
		return check;
	}

	public void onActionClick(View view) {
		getSlidingMenu().showMenu();
	}

	public void onLogoClick(View view) {
		DialogAbout dialogAbout = new DialogAbout(MainActivity.this);
		dialogAbout.show();

	}

	public class Adapter extends FragmentPagerAdapter {
		/**
		 * TITLES and TABS must keep the same length and order, since getCount uses TITLES while
		 * getItem indexes TABS.
		 */
		private final Integer[] TITLES = { R.string.tabDisplay,
				 R.string.tabSound, R.string.tabNetword,
				 R.string.tabTool, R.string.BackupRestore, R.string.Uninstall
				 };

		/**
		 * Fragments are created once with the adapter, and getItem returns the same instance for
		 * each position.
		 */
		private final Fragment[] TABS = { TabDisplay.newInstance(""),
				TabSound.newInstance(""),
				TabNetwork.newInstance(""), TabTool.newInstance(""),
				TabBackup.newInstance(""), TabUninstall.newInstance("") };

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(TITLES[position]);
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			return TABS[position];
		}
	}

	@Override
	protected void onDestroy() {

		// Saves the current page so the next launch's init reopens it.
		pref.set(Constants.KEY_CATEGORYINDEX, pager.getCurrentItem());
		// Stops the timer in case its task has not run yet.
		timer.cancel();

		super.onDestroy();
	}

}
