package taurus.bean;

/**
 * One row of the side menu: a name and an icon given either as resources or as text and an icon
 * url.
 */
public class ObjMenuItem {

	private int id;
	private int nameRes;
	private int iconRes;
	private String name;
	private String iconUrl;

	/**
	 * For rows from resource ids; name stays null, which MenuAdapter uses to pick this form.
	 */
	public ObjMenuItem(int id, int nameRes, int iconRes) {
		this.id = id;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
	}

	/**
	 * For rows from text and an icon url loaded over the network.
	 */
	public ObjMenuItem(int id, String name, String iconUrl) {
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
	}

	public int getId() {
		return id;
	}

	public int getNameRes() {
		return nameRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
