/*
 * Offers four ringer choices as radio buttons: ring only, ring and vibrate, vibrate only and
 * silent. init reads the ringer mode and the ringer vibrate setting from AudioManager and checks
 * the matching button by its child position. The change listener is attached afterwards, so this
 * initial check applies nothing. A selection writes the ringer mode, plus both vibrate settings
 * for the two normal choices. It then reports a string resource id through ReadyListener and
 * closes the dialog.
 */
package at.software.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import at.software.vn.controlpanelpro.R;

public class DialogRingmode extends Dialog implements RadioGroup.OnCheckedChangeListener {
	private Activity mActivity;
	private RadioGroup group;
	private AudioManager manager;
	private ReadyListener readyListener;

	public DialogRingmode(Activity activity, ReadyListener readyListener) {
		super(activity, R.style.DialogTheme);
		mActivity = activity;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ringmode);
		init();
	}

	private void init() {
		manager = (AudioManager) mActivity
				.getSystemService(Context.AUDIO_SERVICE);
		// Child positions 0–3 are used here, but onCheckedChanged switches on view ids. Both must
		// match the layout's button order.
		group = (RadioGroup) findViewById(R.id.rdiGroup_DialogRingMode);
		int ringMode = manager.getRingerMode();
		// Normal mode is split by the ringer vibrate setting; vibrating only in silent mode rings
		// only here.
		if (ringMode == AudioManager.RINGER_MODE_NORMAL
				&& (manager
						.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_ON)) {
			((RadioButton) group.getChildAt(0)).setChecked(true);
		} else if (ringMode == AudioManager.RINGER_MODE_NORMAL
				&& (manager
						.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON)) {
			((RadioButton) group.getChildAt(1)).setChecked(true);
		} else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
			((RadioButton) group.getChildAt(2)).setChecked(true);
		} else if (ringMode == AudioManager.RINGER_MODE_SILENT) {
			((RadioButton) group.getChildAt(3)).setChecked(true);
		}

		// The listener is attached after the initial setChecked, so opening the dialog does not
		// change any audio setting.
		group.setOnCheckedChangeListener(this);
		
		ImageView imgIcon = (ImageView) findViewById(R.id.imgIcon_DialogRingMode);
		imgIcon.startAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.alphadialog));
		
		Button buttonClose = (Button) findViewById(R.id.btnClose_DialogRingMode);
		buttonClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogRingmode.this.dismiss();
			}
		});

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rdiRingonly_DialogRingMode:
			// Ring only means normal mode with vibration turned off for both the ringer and
			// notifications.
			manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			manager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
			manager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			readyListener.onChecked(R.string.RingOnly);
			break;
		case R.id.rdiRingVibi_DialogRingMode:
			manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			manager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			manager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			readyListener.onChecked(R.string.RingandVibrate);
			break;
		case R.id.rdiVibi_DialogRingMode:
			// The vibrate-only and silent choices change only the ringer mode. The stored vibrate
			// settings stay as they were.
			manager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			readyListener.onChecked(R.string.VibrateOnly);
			break;
		case R.id.rdiSlient_DialogRingMode:
			manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			readyListener.onChecked(R.string.Slient);
			break;
		// An unknown id reports nothing to the listener, but the dialog still closes below.
		default:
			break;
		}
		// Any selection closes the dialog, so each opening applies at most one change.
		DialogRingmode.this.dismiss();
	}

	public interface ReadyListener {
		void onChecked(int ringMessage);
	}

}
