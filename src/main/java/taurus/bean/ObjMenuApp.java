package taurus.bean;

import android.app.Activity;

import java.io.Serializable;

/**
 * An app of the app center's "apps" list. It remembers whether it is the app that read it.
 */
public class ObjMenuApp implements Serializable {
	/**
	 * Changing this makes instances serialized before unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String icon;
	private String packageName;
	private String name;
	private boolean enable;
	private boolean thisApp;

	public ObjMenuApp(Activity mActivity, String icon, String packageName,
			String name, boolean enable) {
		this.icon = icon;
		this.packageName = packageName;
		this.name = name;
		this.enable = enable;
		// Set once from the activity given, so getThisApp can find the running app's entry. A null
		// packageName throws here.
		this.thisApp = packageName.equals(mActivity.getPackageName());
	}

	public String getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isThisApp() {
		return thisApp;
	}
}
