/*
 * Binds a plus button, a minus button and a text view in the host activity to the text size stored
 * by BaseActivity.settingManager. Each setter looks up its view by id. Each click reads the stored
 * size, moves it by one, saves it, shows it and reports it to ReadyListener. setTvwTextSize must
 * run before either button is clicked, because both click listeners write to tvwTextSize.
 */
package at.software.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import at.software.main.BaseActivity;

public class ChangeTextSizeControl {
	private Activity mActivity;
	private Button btnAdd, btnSub;
	private TextView tvwTextSize;
	private ReadyListener readyListener;
	private boolean isShowing = false;

	public ChangeTextSizeControl(Activity mActivity,
			ReadyListener readyListener) {
		super();
		this.mActivity = mActivity;
		this.readyListener = readyListener;
	}

	public void setBtnAdd(int id) {
		btnAdd = (Button) mActivity.findViewById(id);
		btnAdd.setOnClickListener(new AddSizeListener());
	}

	public void setBtnSub(int id) {
		btnSub = (Button) mActivity.findViewById(id);
		btnSub.setOnClickListener(new SubSizeListener());
	}

	public void setTvwTextSize(int id) {
		// initSettingManager is called before each read of settingManager, both here and in the
		// two click listeners.
		BaseActivity.initSettingManager(mActivity);
		tvwTextSize = ((TextView) mActivity.findViewById(id));
		tvwTextSize.setText(String.valueOf(BaseActivity.settingManager
				.getTextSize(mActivity)));
	}

	public boolean iShowing() {
		return isShowing;
	}

	private class AddSizeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			BaseActivity.initSettingManager(mActivity);
			int ts = BaseActivity.settingManager.getTextSize(mActivity);
			// The step has no upper bound. For example, a stored 12 is saved and shown as 13, and
			// onAdd(13) is called.
			ts++;
			BaseActivity.settingManager.setTextSize(mActivity, ts);
			tvwTextSize.setText(ts + "");
			readyListener.onAdd(ts);
		}

	}

	private class SubSizeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			BaseActivity.initSettingManager(mActivity);
			int ts = BaseActivity.settingManager.getTextSize(mActivity);
			// The step has no lower bound. A stored 1 becomes 0, and the next click makes it -1.
			ts--;
			BaseActivity.settingManager.setTextSize(mActivity, ts);
			tvwTextSize.setText(ts + "");
			readyListener.onSub(ts);
		}

	}

	public interface ReadyListener {
		void onAdd(int textSize);

		void onSub(int textSize);
	}
}
