/*
 * Lists eight screen-off timeouts as radio buttons. init reads SCREEN_OFF_TIMEOUT and labels each
 * button from its millisecond value with initRadio. It checks the button whose value equals the
 * current timeout, then attaches the change listener. A selection writes the chosen value to
 * Settings.System, passes it in milliseconds to ReadyListener and closes the dialog.
 */
package at.software.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import at.software.vn.controlpanelpro.R;

public class DialogScreenTimeout extends Dialog implements
		RadioGroup.OnCheckedChangeListener {
	private Activity mActivity;
	private RadioGroup group;
	/**
	 * Timeouts are in milliseconds. For example, min5 is 300000.
	 */
	private int sec15 = 15 * 1000;
	private int sec30 = 30 * 1000;
	private int min1 = 1 * 60 * 1000;
	private int min2 = 2 * 60 * 1000;
	private int min5 = 5 * 60 * 1000;
	private int min10 = 10 * 60 * 1000;
	private int min30 = 30 * 60 * 1000;
	/**
	 * -1 is the value stored and labelled for the never-sleep choice.
	 */
	private int never = -1;
	private ReadyListener readyListener;

	public DialogScreenTimeout(Activity activity, ReadyListener readyListener) {
		super(activity, R.style.DialogTheme);
		mActivity = activity;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_screentimeout);
		init();
	}

	private void init() {
		group = (RadioGroup) findViewById(R.id.rdiGroup_DialogScreenTimeout);
		try {
			int time = Settings.System.getInt(
					mActivity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			// Labels are assigned by child position 0–7, while onCheckedChanged maps view ids. The
			// layout order must agree with both.
			initRadio(0, sec15);
			initRadio(1, sec30);
			initRadio(2, min1);
			initRadio(3, min2);
			initRadio(4, min5);
			initRadio(5, min10);
			initRadio(6, min30);
			initRadio(7, never);
			// Only exact matches are checked. A stored 45000 leaves no button checked.
			if (time == min30)
				((RadioButton) group.getChildAt(6)).setChecked(true);
			else if (time == min10)
				((RadioButton) group.getChildAt(5)).setChecked(true);
			else if (time == min5)
				((RadioButton) group.getChildAt(4)).setChecked(true);
			else if (time == min2)
				((RadioButton) group.getChildAt(3)).setChecked(true);
			else if (time == min1)
				((RadioButton) group.getChildAt(2)).setChecked(true);
			else if (time == sec30)
				((RadioButton) group.getChildAt(1)).setChecked(true);
			else if (time == sec15)
				((RadioButton) group.getChildAt(0)).setChecked(true);
			else if (time == never)
				((RadioButton) group.getChildAt(7)).setChecked(true);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			// dismiss is called, but init continues past the catch and still attaches the listener
			// and close button.
			dismiss();
		}

		group.setOnCheckedChangeListener(this);

		ImageView imgIcon = (ImageView) findViewById(R.id.imgIcon_DialogScreenTimeout);
		imgIcon.startAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.alphadialog));
		
		Button buttonClose = (Button) findViewById(R.id.btnClose_DialogScreenTimeout);
		buttonClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogScreenTimeout.this.dismiss();
			}
		});

	}

	private void initRadio(int index, int curTime) {
		if (curTime == never) {
			((RadioButton) group.getChildAt(index))
					.setText(R.string.neversleep);
		} else {
			// Values under 60000 are labelled in seconds (30000 gives 30). Larger values are
			// labelled in whole minutes (600000 gives 10).
			if(curTime < 1000 * 60) {
				int i= (curTime / 1000);
				((RadioButton) group.getChildAt(index)).setText(String.format(
						mActivity.getResources().getString(R.string.seconds), i ));
			}else {
				int i= (curTime / 1000) / 60;
				((RadioButton) group.getChildAt(index)).setText(String.format(
						mActivity.getResources().getString(R.string.minute), i) );
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unmatched id falls through to this default, so five minutes is written.
		int time = min5;
		switch (checkedId) {
		case R.id.rdi15_DialogScreenTimeout:
			time = sec15;
			break;
		case R.id.rdi30_DialogScreenTimeout:
			time = sec30;
			break;
		case R.id.rdi60_DialogScreenTimeout:
			time = min1;
			break;
		case R.id.rdi120_DialogScreenTimeout:
			time = min2;
			break;
		case R.id.rdi300_DialogScreenTimeout:
			time = min5;
			break;
		case R.id.rdi600_DialogScreenTimeout:
			time = min10;
			break;
		// The rdi180 id maps to min30, which is 1800000 ms.
		case R.id.rdi180_DialogScreenTimeout:
			time = min30;
			break;
		case R.id.rdinever_DialogScreenTimeout:
			time = never;
			break;
		default:
			break;
		}
		// The write happens for every change event, including the default case.
		Settings.System.putInt(mActivity.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, time);
		readyListener.onChecked(time);
		DialogScreenTimeout.this.dismiss();
	}

	public interface ReadyListener {
		void onChecked(int timeout);
	}

}
