/*
 * Shows the system screen brightness and auto mode in a dialog. Moving the slider previews the
 * level on the host activity's window only. Settings.System is written only when OK is pressed,
 * and the chosen level is then reported as a label string resource to ReadyListener. init finds
 * the views, fills them from the settings and then attaches the handlers. The Cancel button and
 * the cancel() override both reload the controls with fillValue before closing.
 */
package at.software.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import at.software.vn.controlpanelpro.R;

public class DialogBirghtness extends Dialog {
	private Activity mActivity;
	private CheckBox ckbAuto;
	private SeekBar skbBrightNess;
	private ReadyListener readyListener;

	public DialogBirghtness(Activity activity, ReadyListener readyListener) {
		super(activity, R.style.DialogTheme);
		mActivity = activity;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_birghtness);
		init();
	}

	/**
	 * Loads the stored brightness and mode into the controls. If either setting is missing, the
	 * exception is printed and the controls keep their current state.
	 */
	private void fillValue() {
		try {
			int curBrightnessValue = Settings.System.getInt(
					mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			// The max is set before the progress. Otherwise a stored level above the SeekBar
			// default max of 100 would be clamped.
			skbBrightNess.setMax(255);
			skbBrightNess.setProgress(curBrightnessValue);
			int curMode = Settings.System.getInt(
					mActivity.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS_MODE);
			if(curMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				ckbAuto.setChecked(true);
			}else {
				ckbAuto.setChecked(false);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	private void init() {
		ckbAuto = (CheckBox) findViewById(R.id.ckbAuto_DialogBrightNess);
		skbBrightNess = (SeekBar) findViewById(R.id.skbBrightNess_DialogBrightNess);
		// fillValue runs before the slider listener is attached. Setting the initial progress
		// therefore does not trigger a window preview.
		fillValue();
		
		skbBrightNess
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Maps progress 0–255 onto the window range 0.0–1.0. For example, 128 /
						// 255 gives about 0.502.
						float newB = (float) progress / (float) 255;
						// A progress of 12 or less (12/255 ≈ 0.047) is not previewed, so the
						// window keeps the last level above 0.05. A progress of 13 (≈ 0.051) is
						// applied.
						if (newB > 0.05) {
							WindowManager.LayoutParams lp = mActivity
									.getWindow().getAttributes();
							lp.screenBrightness = newB;
							mActivity.getWindow().setAttributes(lp);
						}
					}
				});

		ImageView imgIcon = (ImageView) findViewById(R.id.imgIcon_DialogBrightNess);
		imgIcon.startAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.alphadialog));
		
		Button btnOk = (Button) findViewById(R.id.btnClose_DialogBrightNess);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label starts as automatic, and the manual branch overwrites it.
				int text = R.string.automatic;
				if (ckbAuto.isChecked()) {
					// Automatic mode stores a fixed level of 122 with the mode. The window
					// override is removed so the last dragged preview no longer holds.
					Settings.System
							.putInt(mActivity.getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS,
									122);
					Settings.System
							.putInt(mActivity.getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS_MODE,
									Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
					WindowManager.LayoutParams lp = mActivity.getWindow()
							.getAttributes();
					lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
					mActivity.getWindow().setAttributes(lp);
					text = R.string.automatic;
				} else {
					int newBrightness = skbBrightNess.getProgress();
					// Thresholds are strict. For example, 180 gives high, 60 gives low and 30
					// gives verylow.
					if (newBrightness > 200)
						text = R.string.veryhigh;
					else if (newBrightness > 150)
						text = R.string.high;
					else if (newBrightness > 70)
						text = R.string.normal;
					else if (newBrightness > 40)
						text = R.string.low;
					else if (newBrightness > 10)
						text = R.string.verylow;
					// Progress 0–10 is raised to 10 before it is stored, so the manual level saved
					// is never below 10.
					if (newBrightness <= 10) {
						text = R.string.verylow;
						newBrightness = 10;
					}
					Settings.System
							.putInt(mActivity.getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS_MODE,
									Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					Settings.System
							.putInt(mActivity.getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS,
									newBrightness);
				}
				// The listener receives a string resource id for the label, not the brightness
				// number.
				readyListener.onClose(text);
				DialogBirghtness.this.dismiss();
			}
		});
		
		Button btnCancel = (Button) findViewById(R.id.btnCancel_DialogBrightNess);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads the controls from the settings. Settings.System is not written on this
				// path.
				fillValue();
				DialogBirghtness.this.dismiss();
			}
		});

	}
	
	@Override
	public void cancel() {
		// Back-key and outside-touch cancels reload the controls in the same way before the dialog
		// closes.
		fillValue();
		super.cancel();
	}

	public interface ReadyListener {
		void onClose(int message);
	}
}
