/*
 * Chooses between launching an installed app and showing it in the store, by asking the package
 * manager whether the package exists.
 */
package taurus.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppInstall {

	private Activity mActivity;

	public AppInstall(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Starts the app when it is installed; otherwise opens its page in the store.
	 */
	public void goTOApp(String packageName, String packageId) {
		Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(
				packageName);
		// An installed package with no launcher activity has a null intent, so it also goes to the
		// store page.
		if (isInstalled(packageName) && intent != null) {
			mActivity.startActivity(intent);
		} else {
			new AppCommon().goToTaurusAppDetail(mActivity, packageName);
		}
	}

	public boolean isInstalled(String packageName) {
		try {
			mActivity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
