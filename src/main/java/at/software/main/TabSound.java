/*
 * Shows a sound settings tab: it labels the current ringer mode, mirrors and toggles the system
 * sound-effects setting, and lets the user pick the default ringtone, notification and alarm
 * tones. onCreateView wires the views in init, then fillValue reads the current state into them,
 * so init must run first. Each tone button starts the system ringtone picker with its own request
 * code, and onActivityResult uses that code to store the picked tone as the default for the
 * matching type. The volume and ring-mode buttons open dialogs, and the ring-mode dialog reports
 * its chosen label back to update tvwRingMode.
 */
package at.software.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import at.software.database.Constants;
import at.software.dialog.DialogRingmode;
import at.software.dialog.DialogVolumn;
import at.software.vn.controlpanelpro.R;

import taurus.customview.ButtonIcon;
import taurus.customview.CustomToast;

public class TabSound extends Fragment implements View.OnClickListener {
	private ToggleButton tbSoundEffect;
	private TextView tvwRingMode;

	/**
	 * Factory that stores the title in the arguments bundle, so the value survives when the
	 * fragment is recreated.
	 */
	public static Fragment newInstance(String title) {
		TabSound mFragment = new TabSound();

		Bundle args = new Bundle();
		args.putString("title", title);
		mFragment.setArguments(args);

		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater
				.inflate(R.layout.tab_sound, null);
		getArguments().getString("title");

		init(root);
		fillValue();
		return root;
	}

	/**
	 * Registers this fragment as the click handler for the sound-effects toggle and the six
	 * buttons, and keeps the label that fillValue and the ring-mode dialog write to.
	 */
	private void init(ViewGroup root) {
		tbSoundEffect = (ToggleButton) root
				.findViewById(R.id.tbSoundEffect_TabSound);
		ButtonIcon btnRing = (ButtonIcon) root.findViewById(R.id.btnRing_TabSound);
		ButtonIcon btnNotyfy = (ButtonIcon) root.findViewById(R.id.btnNotifi_TabSound);
		ButtonIcon btnAlarm = (ButtonIcon) root.findViewById(R.id.btnAlarm_TabSound);
		ButtonIcon btnVolumn = (ButtonIcon) root.findViewById(R.id.btnVolume_TabSound);
		ButtonIcon btnRingMode = (ButtonIcon) root.findViewById(R.id.btnRingMode_TabSound);
		ButtonIcon btnAllSound = (ButtonIcon) root.findViewById(R.id.btnAllSound_TabSound);
		tvwRingMode = (TextView) root
				.findViewById(R.id.tvwRingMode_TabSound);

		tbSoundEffect.setOnClickListener(this);
		btnRing.setOnClickListener(this);
		btnNotyfy.setOnClickListener(this);
		btnAlarm.setOnClickListener(this);
		btnVolumn.setOnClickListener(this);
		btnRingMode.setOnClickListener(this);
		btnAllSound.setOnClickListener(this);
		
	}

	/**
	 * Turns the ringer mode plus the ringer vibrate setting into one of four labels, and sets the
	 * sound-effects toggle from the stored system value.
	 */
	private void fillValue() {
		// set ringmode
		AudioManager manager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		// With RINGER_MODE_NORMAL, VIBRATE_SETTING_ONLY_SILENT rings without vibrating, as
		// VIBRATE_SETTING_OFF does.
		int ringMode = manager.getRingerMode();
		// Example: RINGER_MODE_NORMAL with VIBRATE_SETTING_ON fails this test and gives
		// RingandVibrate. RINGER_MODE_VIBRATE skips both normal-mode branches and gives
		// VibrateOnly. Any other mode leaves the label as laid out.
		if (ringMode == AudioManager.RINGER_MODE_NORMAL
				&& manager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
						!= AudioManager.VIBRATE_SETTING_ON) {
			tvwRingMode.setText(R.string.RingOnly);
		} else if (ringMode == AudioManager.RINGER_MODE_NORMAL
				&& manager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
						== AudioManager.VIBRATE_SETTING_ON) {
			tvwRingMode.setText(R.string.RingandVibrate);
		} else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
			tvwRingMode.setText(R.string.VibrateOnly);
		} else if (ringMode == AudioManager.RINGER_MODE_SILENT) {
			tvwRingMode.setText(R.string.Slient);
		}

		// set sound effect toggle button
		try {
			// getInt throws SettingNotFoundException when the key is absent; the toggle then keeps
			// its layout default.
			int modeSoundEffect = Settings.System.getInt(getActivity()
					.getContentResolver(),
					Settings.System.SOUND_EFFECTS_ENABLED);
			if (modeSoundEffect == 1) {
				tbSoundEffect.setChecked(true);
			} else {
				tbSoundEffect.setChecked(false);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		// Cancelled pickers are ignored. Each request code is the one passed to
		// startActivityForResult in onClick, paired with the same ringtone type.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			// Ring
			case Constants.id_Ringtore:
				// The picked URI is written as the device's actual default ringtone, not as a
				// setting stored inside this app.
				uri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
						RingtoneManager.TYPE_RINGTONE, uri);
				break;
			// Notify
			case Constants.id_Notify:
				uri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
						RingtoneManager.TYPE_NOTIFICATION, uri);
				break;
			// Alarm
			case Constants.id_Alarm:
				uri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
						RingtoneManager.TYPE_ALARM, uri);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRing_TabSound:
			// The three tone cases build the same picker and differ only in ringtone type and
			// request code.
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			// set title cho picker
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
			// khong hien thi option silent
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			// hien thi 1 option la default
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			// type
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_RINGTONE);

			// Passing the current default makes the picker open with that tone already selected.
			Uri uCurrent = RingtoneManager.getActualDefaultRingtoneUri(
					getActivity(), RingtoneManager.TYPE_RINGTONE);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
					uCurrent);
			// The request code maps back to TYPE_RINGTONE in onActivityResult.
			startActivityForResult(intent, Constants.id_Ringtore);
			break;
		case R.id.btnNotifi_TabSound:
			Intent i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			// set title cho picker
			i.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
			// khong hien thi option silent
			i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			// hien thi 1 option la default
			i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			// type
			i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_NOTIFICATION);

			Uri uCurrenti = RingtoneManager.getActualDefaultRingtoneUri(
					getActivity(), RingtoneManager.TYPE_NOTIFICATION);
			i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uCurrenti);
			startActivityForResult(i, Constants.id_Notify);
			break;
		case R.id.btnAlarm_TabSound:
			Intent in = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			// set title cho picker
			in.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
			// khong hien thi option silent
			in.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			// hien thi 1 option la default
			in.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			// type
			in.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_ALARM);

			Uri uCurrentin = RingtoneManager.getActualDefaultRingtoneUri(
					getActivity(), RingtoneManager.TYPE_ALARM);
			in.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uCurrentin);
			startActivityForResult(in, Constants.id_Alarm);
			break;

		case R.id.btnVolume_TabSound:
			new DialogVolumn(getActivity()).show();
			break;
		case R.id.btnRingMode_TabSound:
			// onChecked receives a string resource id, so setText(int) shows the matching label.
			DialogRingmode dialogRingmode = new DialogRingmode(getActivity(),
					new DialogRingmode.ReadyListener() {

						@Override
						public void onChecked(int text) {
							tvwRingMode.setText(text);
						}
					});
			dialogRingmode.show();
			break;
		case R.id.btnAllSound_TabSound:
			try {
				Intent intent1 = new Intent(Settings.ACTION_SOUND_SETTINGS);
				startActivity(intent1);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;
		case R.id.tbSoundEffect_TabSound:
			// Writes 1 or 0 to the same key that fillValue reads, so reopening the tab shows the
			// new value.
			if (tbSoundEffect.isChecked()) {
				Settings.System.putInt(getActivity().getContentResolver(),
						Settings.System.SOUND_EFFECTS_ENABLED, 1);
			} else {
				Settings.System.putInt(getActivity().getContentResolver(),
						Settings.System.SOUND_EFFECTS_ENABLED, 0);
			}
			break;
		}

	}

}
