/*
 * Puts a sliding side menu behind each screen and routes taps on its rows. onCreate applies the
 * saved language and settings, styles the menu, then builds a fixed list of header, panel and
 * function rows. A background thread fetches an app list and, when it is non-empty, rebuilds the
 * rows on the UI thread with a header and one row per app placed before the function rows. Taps on
 * ids 1 to 6 close the menu and call setPaperIndex with 0 to 5, id 7 opens SettingActivity, and
 * ids above 100 open the matching app. The settings manager is a single static instance that
 * SettingActivity also uses.
 */
package at.software.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import at.software.setting.LanguageSetting;
import at.software.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

import taurus.action.R;
import taurus.adapter.MenuAdapter;
import taurus.app.AppCommon;
import taurus.app.AppInstall;
import taurus.bean.ObjAdsApp;
import taurus.bean.ObjMenuAppCenter;
import taurus.bean.ObjMenuItem;
import taurus.facebook.FacebookControler;
import taurus.menuapp.SlidingFragmentActivity;
import taurus.menufuntion.SlidingMenu;

@SuppressLint("NewApi")
public class BaseActivity extends SlidingFragmentActivity implements
		OnItemClickListener {

	public ListView lvMenu;
	/**
	 * Rows behind the menu adapter; they are cleared and refilled in place rather than replaced,
	 * and the adapter is then notified.
	 */
	public List<ObjMenuItem> listItemMenu = new ArrayList<ObjMenuItem>();
	public MenuAdapter adapterMenu;
	/**
	 * App entries fetched by the thread in initListView; onItemClick searches it by id for rows
	 * above 100, and the reference is replaced when the fetch returns a result.
	 */
	public List<ObjAdsApp> listAppsAds = new ArrayList<ObjAdsApp>();

 
	/**
	 * Static, so BaseActivity and SettingActivity share one instance; it is created on the first
	 * initSettingManager call.
	 */
	public static SettingManager settingManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Language is applied before the menu layout is inflated, so the menu's strings use the
		// chosen locale.
		LanguageSetting.changeLanguage(this);
		initSettingManager(this);

		// set menu
		setBehindContentView(R.layout.menu_frame);

		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.8f);
		// Full-screen touch mode lets a swipe anywhere on the content drag the menu open.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// initListView looks up the menu's list view, so it runs after the menu layout is set.
		initListView();

	}

	@Override
	protected void onResume() {
		 
		// Reapplied on every return, so a language picked in SettingActivity also takes effect
		// here.
		LanguageSetting.changeLanguage(this);

		initSettingManager(this);

		// Rebinds the menu rows after the language and settings are reloaded.
		adapterMenu.notifyDataSetChanged();

		super.onResume();
	}

	/**
	 * Creates the shared manager only when it is still null, but calls onLoad on every call, so
	 * each caller sees freshly loaded values.
	 */
	public static void initSettingManager(Activity mActivity) {
		if (settingManager == null)
			settingManager = new SettingManager(mActivity);
		settingManager.onLoad(mActivity);
	}

	private void initListView() {
		lvMenu = (ListView) findViewById(R.id.lvMenuItem_BaseActivty);

		// Cleared first so that a repeated call does not duplicate the rows.
		listItemMenu.clear();

		// Static layout: a header, the app panel, a second header, then function rows with ids 1
		// to 7 that onItemClick maps to actions; header and panel rows use MenuAdapter's own ids.
		listItemMenu.add(new ObjMenuItem(MenuAdapter.headerId,
				R.string.GoodApplication, 0));
		listItemMenu
				.add(new ObjMenuItem(MenuAdapter.panelAppId, 0, 0));
		listItemMenu.add(new ObjMenuItem(MenuAdapter.headerId,
				R.string.Functions, 0));
		listItemMenu.add(new ObjMenuItem(1,
				at.software.vn.controlpanelpro.R.string.tabDisplay,
				R.drawable.menu_app));
		listItemMenu.add(new ObjMenuItem(2,
				at.software.vn.controlpanelpro.R.string.tabSound,
				R.drawable.menu_sound));
		listItemMenu.add(new ObjMenuItem(3,
				at.software.vn.controlpanelpro.R.string.tabNetword,
				R.drawable.menu_share));
		listItemMenu.add(new ObjMenuItem(4,
				at.software.vn.controlpanelpro.R.string.tabTool,
				R.drawable.menu_topapp));
		listItemMenu.add(new ObjMenuItem(5,
				R.string.BackupRestore,
				R.drawable.menu_backup2));
		listItemMenu.add(new ObjMenuItem(6,
				at.software.vn.controlpanelpro.R.string.Uninstall,
				R.drawable.menu_uninstall));
		listItemMenu
				.add(new ObjMenuItem(7, R.string.Setting, R.drawable.menu_setting));

		adapterMenu = new MenuAdapter(this, listItemMenu);

		lvMenu.setAdapter(adapterMenu);
		lvMenu.setOnItemClickListener(this);

		// Fetches the app list off the UI thread; the menu is rebuilt only if at least one app
		// comes back, otherwise the static rows stay.
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (this) {

					listAppsAds.clear();

					ObjMenuAppCenter ads = new AppCommon()
							.getMenuAppCenter(BaseActivity.this);

					if (ads != null) {

						// The reference is replaced here, and both the UI runnable below and
						// onItemClick read this field, so they see the fetched entries.
						listAppsAds = ads.getListAdsApp(BaseActivity.this);
					}

					// show
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// The null check covers getListAdsApp returning null.
							if (listAppsAds != null && listAppsAds.size() > 0) {

								// The rebuild keeps the static rows but inserts an extra header
								// and one row per app before the functions header; with 2 apps
								// there are 13 rows instead of 10, and function row 1 moves from
								// position 3 to position 6.
								listItemMenu.clear();

								listItemMenu.add(new ObjMenuItem(
										MenuAdapter.headerId,
										R.string.GoodApplication, 0));
								listItemMenu.add(new ObjMenuItem(
										MenuAdapter.panelAppId, 0, 0));
								listItemMenu.add(new ObjMenuItem(
										MenuAdapter.headerId, R.string.bestapps,
										0));

								for (ObjAdsApp ads : listAppsAds) {

									// App rows take the app's own id, which onItemClick expects to
									// be above 100 to tell them apart from function rows.
									listItemMenu.add(new ObjMenuItem(ads
											.getId(), ads.getName1(), ads
											.getIconUrl()));
								}

								listItemMenu.add(new ObjMenuItem(
										MenuAdapter.headerId,
										R.string.Functions, 0));
								listItemMenu.add(new ObjMenuItem(1,
										at.software.vn.controlpanelpro.R.string.tabDisplay,
										R.drawable.menu_app));
								listItemMenu.add(new ObjMenuItem(2,
										at.software.vn.controlpanelpro.R.string.tabSound,
										R.drawable.menu_sound));
								listItemMenu.add(new ObjMenuItem(3,
										at.software.vn.controlpanelpro.R.string.tabNetword,
										R.drawable.menu_share));
								listItemMenu.add(new ObjMenuItem(4,
										at.software.vn.controlpanelpro.R.string.tabTool,
										R.drawable.menu_topapp));
								listItemMenu.add(new ObjMenuItem(5,
										R.string.BackupRestore,
										R.drawable.menu_backup2));
								listItemMenu.add(new ObjMenuItem(6,
										at.software.vn.controlpanelpro.R.string.Uninstall,
										R.drawable.menu_uninstall));
								listItemMenu.add(new ObjMenuItem(7,
										R.string.Setting,
										R.drawable.menu_setting));

								adapterMenu.notifyDataSetChanged();

							}

						}
					});

				}

			}
		}).start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Looks rows up by id, not by position, because positions shift when app rows are
		// inserted.
		int idClick = listItemMenu.get(position).getId();

		// Ids above 100 are app rows and open the first app with an equal id; such ids match no
		// case below, so the switch falls to default.
		if (idClick > 100) {
			for (ObjAdsApp ads : listAppsAds) {
				if (ads.getId() == idClick) {
					new AppInstall(BaseActivity.this).goTOApp(ads
							.getPackageName(), ads.getPackageId());
					break;
				}
			}
		}

		Intent myIntent;
		// Ids 1 to 6 close the menu and select pager page id minus 1; id 7 starts SettingActivity
		// without closing the menu.
		switch (idClick) {

		case 1:
			getSlidingMenu().showContent();
			setPaperIndex(0);
			break;
		case 2:
			getSlidingMenu().showContent();
			setPaperIndex(1);
 
			break;
		case 3:
			getSlidingMenu().showContent();
			setPaperIndex(2);
 
			break;
		case 4:
			getSlidingMenu().showContent();
			setPaperIndex(3);
 
			break;
		case 5:
			getSlidingMenu().showContent();
			setPaperIndex(4);
 
			break;
		case 6:
			getSlidingMenu().showContent();
			setPaperIndex(5);
 
			break;

		case 7:
			myIntent = new Intent(BaseActivity.this, SettingActivity.class);
			startActivity(myIntent);
			break;

		default:
			break;
		}

	}

	/**
	 * Page-selection hook that is empty here, so in this class a function row tap only closes the
	 * menu; subclasses override it.
	 */
	public void setPaperIndex(int index) {
	}

	public void onFaceBookClick(View view) {
		// Plays the press animation on the tapped view, then starts a share with the app name
		// formatted into the invite text.
		Animation animation = AnimationUtils.loadAnimation(getBaseContext(),
				at.software.vn.controlpanelpro.R.anim.scale_press);
		view.startAnimation(animation);
		FacebookControler.FacebookShareCall(
				BaseActivity.this,
				String.format(getString(R.string.invitedapp),
						getString(at.software.vn.controlpanelpro.R.string.app_name)));
	}
}
