package taurus.controlpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of a ControlPanelManager: its container, its button or toggle, its icon and its text.
 */
public class ControlPanelItem {

	/**
	 * The whole cell, beside view, the control inside it.
	 */
	private View container;
	private View view;
	private ImageView imageView;
	private TextView textView;

	/**
	 * All four are stored as given; none is checked for null.
	 */
	public ControlPanelItem(View container, View view, ImageView imageView,
			TextView textView) {
		this.container = container;
		this.view = view;
		this.imageView = imageView;
		this.textView = textView;
	}

	public View getContainer() {
		return container;
	}

	public View getView() {
		return view;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTextView() {
		return textView;
	}
}
