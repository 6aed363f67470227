/*
 * Inflates the message layout once into a focusable PopupWindow that wraps its content. setContent
 * changes the text and show anchors the popup below a view, so one instance can be reused with new
 * text.
 */
package taurus.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import taurus.action.R;

/**
 * A popup with a text, shown under the view that asked for it; a touch outside closes it.
 */
public class MessageVIew {

	private PopupWindow popup;
	private TextView tvwMessage;

	public MessageVIew(Activity mActivity) {
		View root = LayoutInflater.from(mActivity).inflate(
				R.layout.popup_message, null);
		tvwMessage = (TextView) root.findViewById(R.id.tvwMessageView);
		popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		// The popup gets a transparent background so that outside touches dismiss it.
		popup.setBackgroundDrawable(new ColorDrawable(0));
	}

	public MessageVIew(Activity mActivity, String content) {
		this(mActivity);
		setContent(content);
	}

	public void setContent(String content) {
		tvwMessage.setText(content);
	}

	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}
}
