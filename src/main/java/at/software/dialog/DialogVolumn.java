/*
 * Shows one seek bar for each of six audio streams: system, ring, notification, alarm, voice call
 * and music. init sizes each bar to its stream's maximum and sets it to the current volume before
 * attaching the listener, so setup changes nothing. A volume is written only when a drag ends.
 * onStopTrackingTouch matches the bar by reference to pick its stream. onProgressChanged does
 * nothing, so progress changes that end no touch drag, such as key presses, are not applied. The
 * close button only dismisses the dialog.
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
import android.widget.SeekBar;

import at.software.vn.controlpanelpro.R;

public class DialogVolumn extends Dialog implements
		SeekBar.OnSeekBarChangeListener {
	private Activity mActivity;
	private SeekBar skbSystem, skbRing, skbNotify, skbAlarm, skbPhone, skbMusic;
	private AudioManager manager;

	public DialogVolumn(Activity activity) {
		super(activity, R.style.DialogTheme);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_volumn);
		init();
	}

	private void init() {
		skbSystem = (SeekBar) findViewById(R.id.skbSystem_DialogVolumn);
		skbRing = (SeekBar) findViewById(R.id.skbRinger_DialogVolumn);
		skbNotify = (SeekBar) findViewById(R.id.skbNotification_DialogVolumn);
		skbAlarm = (SeekBar) findViewById(R.id.skbAlarm_DialogVolumn);
		skbPhone = (SeekBar) findViewById(R.id.skbCallphone_DialogVolumn);
		skbMusic = (SeekBar) findViewById(R.id.skbMusic_DialogVolumn);

		manager = (AudioManager) mActivity
				.getSystemService(Context.AUDIO_SERVICE);

		// The max comes from the stream, so each bar position equals a volume index. A stream max
		// of 7 gives positions 0–7.
		skbSystem.setMax(manager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
		skbSystem.setProgress(manager
				.getStreamVolume(AudioManager.STREAM_SYSTEM));

		skbRing.setMax(manager.getStreamMaxVolume(AudioManager.STREAM_RING));
		skbRing.setProgress(manager.getStreamVolume(AudioManager.STREAM_RING));

		skbNotify.setMax(manager
				.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
		skbNotify.setProgress(manager
				.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

		skbAlarm.setMax(manager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
		skbAlarm.setProgress(manager
				.getStreamVolume(AudioManager.STREAM_ALARM));

		skbPhone.setMax(manager
				.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
		skbPhone.setProgress(manager
				.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

		skbMusic.setMax(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		skbMusic.setProgress(manager.getStreamVolume(AudioManager.STREAM_MUSIC));

		// All six bars share this dialog as their listener, and onStopTrackingTouch tells them
		// apart.
		skbSystem.setOnSeekBarChangeListener(this);
		skbRing.setOnSeekBarChangeListener(this);
		skbNotify.setOnSeekBarChangeListener(this);
		skbAlarm.setOnSeekBarChangeListener(this);
		skbPhone.setOnSeekBarChangeListener(this);
		skbMusic.setOnSeekBarChangeListener(this);

		ImageView imgIcon = (ImageView) findViewById(R.id.imgIcon_DialogVolumn);
		imgIcon.startAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.alphadialog));
		
		Button button = (Button) findViewById(R.id.btnClose_DialogVolumn);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogVolumn.this.dismiss();
			}
		});

	}

	/**
	 * Progress is not applied while dragging. The stream volume changes only when the touch is
	 * released.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The bar is matched by reference to its field. A bar that matches none of the six fields
		// changes no volume.
		if (seekBar == skbSystem) {
			// FLAG_ALLOW_RINGER_MODES lets the new volume change the ringer mode, and
			// FLAG_PLAY_SOUND plays a feedback sound. Every branch passes the same flags.
			manager.setStreamVolume(AudioManager.STREAM_SYSTEM,
					seekBar.getProgress(), AudioManager.FLAG_ALLOW_RINGER_MODES
							| AudioManager.FLAG_PLAY_SOUND);
		} else if (seekBar == skbRing) {
			manager.setStreamVolume(AudioManager.STREAM_RING,
					seekBar.getProgress(), AudioManager.FLAG_ALLOW_RINGER_MODES
							| AudioManager.FLAG_PLAY_SOUND);
		} else if (seekBar == skbNotify) {
			manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
					seekBar.getProgress(), AudioManager.FLAG_ALLOW_RINGER_MODES
							| AudioManager.FLAG_PLAY_SOUND);
		} else if (seekBar == skbAlarm) {
			manager.setStreamVolume(AudioManager.STREAM_ALARM,
					seekBar.getProgress(), AudioManager.FLAG_ALLOW_RINGER_MODES
							| AudioManager.FLAG_PLAY_SOUND);
		} else if (seekBar == skbPhone) {
			manager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					seekBar.getProgress(), AudioManager.FLAG_ALLOW_RINGER_MODES
							| AudioManager.FLAG_PLAY_SOUND);
		} else if (seekBar == skbMusic) {
			manager.setStreamVolume(AudioManager.STREAM_MUSIC,
					seekBar.getProgress(), AudioManager.FLAG_ALLOW_RINGER_MODES
							| AudioManager.FLAG_PLAY_SOUND);
		}

	}

}
