/*
 * Lists installed non-system apps in an expandable list, lets the user launch an app or open its
 * details screen, and uninstalls the apps whose package names are in listAppChecked. Each onResume
 * rescans packages on a worker thread under the fragment's monitor and drops checked names that
 * are no longer installed. It then hands the list to the adapter on the UI thread. From there
 * LoadIconsTask fetches launcher icons in the background and refreshes the adapter. The uninstall
 * button text shows the checked count over the listed count, and clicking the button starts one
 * system uninstall request per checked package.
 */
package at.software.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import at.software.bean.App;
import at.software.bean.AppListAdapter;
import at.software.customview.listviewexpand.ExpandableListView;
import at.software.vn.controlpanelpro.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabUninstall extends Fragment implements View.OnClickListener {
	/**
	 * Passed to loadInstalledApps. While this is false, packages flagged FLAG_SYSTEM are left out.
	 */
	private static final boolean INCLUDE_SYSTEM_APPS = false;

	private ExpandableListView mAppsList;
	private AppListAdapter mAdapter;
	public static Button btnUnin;

	/**
	 * Replaced on each scan by the worker thread and read by the UI-thread callbacks by position,
	 * so list view positions index into it.
	 */
	private List<App> mApps;
	/**
	 * Package names of the checked apps. The same list is handed to the adapter when the adapter
	 * is first created, and onClick uninstalls each entry.
	 */
	private List<String> listAppChecked = new ArrayList<String>();
	/**
	 * The host activity, taken in onResume for the background work, which may end after the
	 * fragment is detached.
	 */
	private Activity mActivity;

	public static Fragment newInstance(String title) {
		TabUninstall mFragment = new TabUninstall();

		Bundle args = new Bundle();
		args.putString("title", title);
		mFragment.setArguments(args);

		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater
				.inflate(R.layout.tab_uninstall, null);
		getArguments().getString("title");
		init(root);
		return root;
	}

	public void onResume() {
		// Package scanning and file sizing run off the UI thread. Views are only touched later,
		// inside runOnUiThread. One scan runs at a time.
		mActivity = getActivity();
		new Thread(new Runnable() {
			public void run() {
				// Locking on the fragment makes overlapping resumes run their scans one after
				// another instead of interleaving writes to mApps and listAppChecked.
				synchronized (TabUninstall.this) {
					mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);

					List<String> listTemp = new ArrayList<String>();
					if (listAppChecked != null && listAppChecked.size() > 0
							&& mApps != null) {
						// A checked name is kept only if some scanned app has the same package
						// name, so after an app is uninstalled its name is collected in listTemp.
						// Removal happens afterwards so listAppChecked is not modified while it is
						// being iterated.
						for (String appChecked : listAppChecked) {
							try {
								boolean check = false;
								for (App app : mApps) {
									if (app.getPackageName().equals(appChecked)) {
										check = true;
										break;
									}
								}
								if (!check) {
									listTemp.add(appChecked);
								}
							} catch (ConcurrentModificationException e) {
								e.printStackTrace();
							}
						}
					}
					for (String string : listTemp) {
						listAppChecked.remove(string);
					}
					// The adapter is built once and reused, and later scans only replace its
					// items.
					if (mAdapter == null) {
						mAdapter = new AppListAdapter(mActivity,
								listAppChecked);
					}

					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							mAdapter.setListItems(mApps);

							// The first scan attaches the adapter, and later scans only notify it.
							if (mAppsList.getAdapter() == null) {
								mAppsList.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// Update the uninstall button with the number of
							// checked apps out of all listed apps
							btnUnin.setText(String.format(mActivity.getResources()
									.getString(R.string.uninall),
									String.valueOf(listAppChecked.size()) + "/"
											+ String.valueOf(mApps.size())));

							// Load icons asynchronously
							new LoadIconsTask()
									.execute(mApps.toArray(new App[0]));
						}
					});
				}
			}
		}).start();
		super.onResume();
	}

	private void init(ViewGroup root) {

		btnUnin = (Button) root.findViewById(R.id.btnUninstallAll_TabUninstall);
		btnUnin.setOnClickListener(this);
		mAppsList = (ExpandableListView) root.findViewById(R.id.appslist);

		mAppsList
				.setItemActionListener(
						new ExpandableListView.OnActionClickListener() {

							@Override
							public void onClick(View listView, View buttonview,
									int position) {
								// Both buttons are the ones registered by this
								// setItemActionListener call, btnLancher and btnDetail, and
								// position selects the app in mApps.
								if (buttonview.getId() == R.id.btnLancher) {

									Intent i = getActivity()
											.getPackageManager()
											.getLaunchIntentForPackage(
													mApps.get(position)
															.getPackageName());
									if (i != null) {
										try {
											startActivity(i);
										} catch (ActivityNotFoundException e) {
											Toast.makeText(getActivity(),
													"Error launching app",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										// With no launch intent, an Intent whose action is the
										// package name is tried instead. An
										// ActivityNotFoundException here shows the same error
										// toast.
										try {
											Intent i1 = new Intent(mApps.get(
													position).getPackageName());
											startActivity(i1);
										} catch (ActivityNotFoundException e) {
											Toast.makeText(getActivity(),
													"Error launching app",
													Toast.LENGTH_SHORT).show();
										}
									}
								} else if (buttonview.getId() == R.id.btnDetail) {
									Intent i = new Intent();
									i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									i.addCategory(Intent.CATEGORY_DEFAULT);
									i.setData(Uri.parse("package:"
											+ mApps.get(position)
													.getPackageName()));
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									getActivity().startActivity(i);
								}
							}
						}, R.id.btnLancher, R.id.btnDetail);
	}

	private List<App> loadInstalledApps(boolean includeSysApps) {
		List<App> apps = new ArrayList<App>();

		PackageManager packageManager = mActivity.getPackageManager();

		// get a list of installed apps.
		List<PackageInfo> packs = packageManager.getInstalledPackages(0);

		for (int i = 0; i < packs.size(); i++) {
			PackageInfo packageInfo = packs.get(i);
			ApplicationInfo appInfo = packageInfo.applicationInfo;

			// Skip system apps if they shall not be included
			if (!includeSysApps) {
				// FLAG_SYSTEM is bit 0, so the masked value is 1 exactly when the flag is set.
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
					continue;
				}
			}

			App app = new App();
			app.setTitle(packageInfo.applicationInfo.loadLabel(packageManager)
					.toString());
			app.setPackageName(packageInfo.packageName);
			app.setVersionName(packageInfo.versionName);
			app.setVersionCode(packageInfo.versionCode);
			app.setInstallDir(packageInfo.applicationInfo.sourceDir);
			app.setInstallSize(calculateSize(app.getInstallDir()));

			CharSequence description = packageInfo.applicationInfo
					.loadDescription(packageManager);
			app.setDescription((description != null) ? description.toString()
					: "");

			// Leave out this app itself
			if (!packageInfo.packageName.equals(mActivity
					.getApplicationContext().getPackageName())) {
				apps.add(app);
			}
		}

		return apps;
	}

	/**
	 * Returns the size of the file at installPath in the largest unit it exceeds, with up to two
	 * decimals, and a missing file gives "0 Bytes". For example, 1536 bytes is above 1024 and
	 * becomes "1.5 KB", while exactly 1024 bytes is not above it and stays "1024 Bytes".
	 */
	private String calculateSize(String installPath) {
		File file = new File(installPath);

		double size = 0;
		String unit = "Bytes";
		if (file.exists()) {
			size = file.length();
			if (size > 1024 * 1024 * 1024) {
				size = size / (1024.0 * 1024 * 1024);
				unit = "GB";
			} else if (size > 1024 * 1024) {
				size = size / (1024.0 * 1024.0);
				unit = "MB";
			} else if (size > 1024) {
				size = size / 1024.0;
				unit = "KB";
			}
		}

		return new DecimalFormat("###.##").format(size) + " " + unit;
	}

	/**
	 * Builds a map from package name to icon off the UI thread and stores it in the adapter, then
	 * refreshes the list on the UI thread. Packages without a launch intent, or whose icon lookup
	 * fails, map to null.
	 */
	private class LoadIconsTask extends AsyncTask<App, Void, Void> {

		@Override
		protected Void doInBackground(App... apps) {
			Map<String, Drawable> icons = new HashMap<String, Drawable>();

			PackageManager manager = mActivity.getApplicationContext()
					.getPackageManager();
			for (App app : apps) {
				String pkgName = app.getPackageName();
				Drawable ico = null;
				try {
					Intent i = manager.getLaunchIntentForPackage(pkgName);
					if (i != null) {
						ico = manager.getActivityIcon(i);
					}
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("ERROR", "Unable to find icon for package '"
							+ pkgName + "': " + e.getMessage());
				}

				icons.put(app.getPackageName(), ico);
			}

			mAdapter.setIcons(icons);

			return null;
		}

		protected void onPostExecute(Void result) {
			mAdapter.notifyDataSetChanged();
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUninstallAll_TabUninstall:
			// Starts one ACTION_DELETE intent with a package: URI per checked name, in list order,
			// each asking the system to uninstall that package.
			for (String app : listAppChecked) {
				Intent intent = new Intent(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:" + app));
				getActivity().startActivity(intent);
			}

			break;

		default:
			break;
		}
	}
}
