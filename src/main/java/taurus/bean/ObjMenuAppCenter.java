package taurus.bean;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import taurus.app.AppInstall;

/**
 * What the app center served on one day: its apps and its ads.
 */
public class ObjMenuAppCenter implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ObjMenuApp> listApp;
	private List<ObjAdsApp> listAdsApp;
	private GregorianCalendar dateTime;

	public ObjMenuAppCenter(List<ObjMenuApp> listApp, List<ObjAdsApp> listAdsApp) {
		this.listApp = listApp;
		this.listAdsApp = listAdsApp;
		// Keeps only the date at midnight: created at 15:40, it holds that day at 00:00, so two
		// reads on one day compare equal.
		Calendar c = Calendar.getInstance();
		dateTime = new GregorianCalendar(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	public GregorianCalendar getDateTime() {
		return dateTime;
	}

	public List<ObjMenuApp> getListApp() {
		return listApp;
	}

	public List<ObjAdsApp> getListAdsApp(Activity mActivity) {
		// Same as getListAdsAppNoSub; a new filtered list on each call.
		return getListAdsAppNoSub(mActivity);
	}

	/**
	 * The enabled ads of apps that are not installed. An ad with an onlyshowin list is kept only
	 * in the apps it names, and one with a dontshowin list is left out of those it names.
	 */
	public List<ObjAdsApp> getListAdsAppNoSub(Activity mActivity) {
		String packageName = mActivity.getPackageName();
		AppInstall appInstall = new AppInstall(mActivity);
		List<ObjAdsApp> list = new ArrayList<ObjAdsApp>();
		for (ObjAdsApp ads : listAdsApp) {
			// An app already installed is not advertised.
			if (!ads.isEnable() || appInstall.isInstalled(ads.getPackageName()))
				continue;
			// An empty onlyshowin means the ad may show in every app.
			if (ads.getOnlyshowin().length() > 0
					&& !ads.getOnlyshowin().contains(packageName))
				continue;
			if (ads.getDontshowin().contains(packageName))
				continue;
			list.add(ads);
		}
		return list;
	}

	public ObjMenuApp getThisApp() {
		for (ObjMenuApp app : listApp) {
			if (app.isThisApp())
				return app;
		}
		// Null when this app is not in the list.
		return null;
	}
}
