/*
 * A plain value object for one spinner choice: a fixed id to identify it, plus an icon resource, a
 * title and a content text that can be changed after creation.
 */
package taurus.customview;

/**
 * One choice of a PopupSpinnerView; an icon of -1 means none.
 */
public class PopupSpinnerItem {

	/**
	 * Fixed for the item's life, unlike the other fields.
	 */
	private int id;
	private int icon;
	private String title;
	private String content;

	public PopupSpinnerItem(int id, int icon, String title, String content) {
		this.id = id;
		this.icon = icon;
		this.title = title;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
