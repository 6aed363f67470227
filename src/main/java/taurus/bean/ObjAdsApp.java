/*
 * Holds one ad as values fixed by its constructor, with no setters. Only some of them have
 * getters, which ObjMenuAppCenter uses to filter ads and IconCreater uses to make shortcuts. Being
 * Serializable, it is written along with the ObjMenuAppCenter that lists it.
 */
package taurus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An app of the app center's "appsads" list, with the values in the order AppCommon reads them.
 */
public class ObjAdsApp implements Serializable {
	/**
	 * Keeps saved objects readable across builds as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int maxRandom;
	private boolean isPopup;
	private boolean isShortcut;
	private boolean enable;
	private String iconUrl;
	/**
	 * Url of the image for the home-screen shortcut, separate from iconUrl.
	 */
	private String iconShortcut;
	private String packageName;
	private String packageId;
	private String name1;
	private String name2;
	private String mes1;
	private String mes2;
	private List<String> listImgs;
	private int priority;
	/**
	 * dontshowin and onlyshowin are matched by substring against the running app's package name,
	 * so one string can name several packages. An empty onlyshowin lets the ad show in any app.
	 */
	private String dontshowin;
	private String onlyshowin;
	private boolean isBanner;
	private String bannerUrl;

	public ObjAdsApp(int id, int maxRandom, boolean isPopup,
			boolean isShortcut, boolean enable, String iconUrl,
			String iconShortcut, String packageName, String packageId,
			String name1, String name2, String mes1, String mes2,
			List<String> listImgs, int priority, String dontshowin,
			String onlyshowin, boolean isBanner, String bannerUrl) {
		this.id = id;
		this.maxRandom = maxRandom;
		this.isPopup = isPopup;
		this.isShortcut = isShortcut;
		this.enable = enable;
		this.iconUrl = iconUrl;
		this.iconShortcut = iconShortcut;
		this.packageName = packageName;
		this.packageId = packageId;
		this.name1 = name1;
		this.name2 = name2;
		this.mes1 = mes1;
		this.mes2 = mes2;
		this.listImgs = listImgs;
		this.priority = priority;
		this.dontshowin = dontshowin;
		this.onlyshowin = onlyshowin;
		this.isBanner = isBanner;
		this.bannerUrl = bannerUrl;
	}

	public int getId() {
		return id;
	}

	public boolean isShortcut() {
		return isShortcut;
	}

	public boolean isEnable() {
		return enable;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIconShortcut() {
		return iconShortcut;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getName1() {
		return name1;
	}

	public String getDontshowin() {
		return dontshowin;
	}

	public String getOnlyshowin() {
		return onlyshowin;
	}
}
