package at.software.main;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import at.software.dialog.DialogBirghtness;
import at.software.dialog.DialogScreenTimeout;
import at.software.vn.controlpanelpro.R;

import java.util.List;
import java.util.Locale;

import taurus.app.AppInstall;
import taurus.customview.CustomToast;

public class TabDisplay extends Fragment implements OnClickListener {

	private TextView tvwBrightNess;
	private TextView tvwScreenTimeout;
	private TextView tvwInputSetting;
	private TextView tvwKeyboardSetting;
	private TextView tvwLocale;
	private ToggleButton tbAutoXoay;
	private ToggleButton tbAutoTime;
	private ToggleButton tbFlashLight;
	private ImageView imgCurent;
	private int textBrightness;
	/**
	 * Static so the opened camera and its torch state outlive this fragment instance. It is opened
	 * when the torch is switched on and released when it is switched off, and initToggleButton
	 * reads its flash mode back on resume.
	 */
	public static Camera mCamera;

	/**
	 * The title goes into the fragment arguments so it is kept when the fragment is recreated.
	 */
	public static Fragment newInstance(String string) {
		TabDisplay mFragment = new TabDisplay();
		Bundle args = new Bundle();
		args.putString("title", string);
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent, so its layout parameters come from the container
		// it is later added to.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.tab_display,
				null);
		getArguments().getString("title");
		init(root);
		return root;
	}

	@Override
	public void onResume() {
		// Hiển thị Wallpaper hiện tại
		initCurrentWallpaper();

		// Xử lý đóng mở các nút toggle button bao gồm Flash Light - Auto Time
		// - Auto Xoay...
		initToggleButton();

		// Xử lý đổ chuỗi độ sáng
		fillBrightness();

		// Xử lý đổ chuỗi thời gian tắt màn hình - đọc từ hệ thống
		fillScreenTimout(0);

		// Xử lý đổ ngôn ngữ
		fillLocale();

		// Xử lý đổ tên bàn phím mặc định
		fillInputSetting();

		super.onResume();
	}

	private void init(ViewGroup root) {
		tvwBrightNess = (TextView) root.findViewById(R.id.tvwBrightness_TabDisplay);
		tvwInputSetting = (TextView) root.findViewById(R.id.tvwInputSetting_TabDisplay);
		tvwKeyboardSetting = (TextView) root.findViewById(R.id.tvwKeyBoardSetting_TabDisplay);
		tvwLocale = (TextView) root.findViewById(R.id.tvwLocale_TabDisplay);
		tvwScreenTimeout = (TextView) root.findViewById(R.id.tvwScreenTimeout_TabDisplay);
		imgCurent = (ImageView) root.findViewById(R.id.imgCurrent_TabDisplay);

		root.findViewById(R.id.btnBrightness_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnScreenTimeout_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnAllDisplaySettings_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnLocale_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnDateTime_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnInputSetting_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnKeyBoardSetting_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnWallpaper_TabDisplay).setOnClickListener(this);
		root.findViewById(R.id.btnLiveWallpaper_TabDisplay).setOnClickListener(this);

		tbAutoXoay = (ToggleButton) root.findViewById(R.id.tbAutoXoay_TabDisplay);
		tbAutoTime = (ToggleButton) root.findViewById(R.id.tbAutoTime_TabDisplay);
		tbFlashLight = (ToggleButton) root.findViewById(R.id.tbFlashLight_TabDisplay);

		tbAutoXoay.setOnClickListener(this);
		tbAutoTime.setOnClickListener(this);
		tbFlashLight.setOnClickListener(this);
	}

	// Xử lý đóng mở các nút toggle button bao gồm Flash Light - Auto Time -
	// Auto Xoay...
	private void initToggleButton() {
		// One try covers all three toggles. If the rotation setting is missing, the auto-time and
		// flashlight toggles are skipped too and keep their previous state.
		try {
			// Xử lý Auto Xoay
			int curAutoXoay = Settings.System.getInt(getActivity()
					.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
			// Only 1 counts as enabled. Any other stored value unchecks the toggle.
			if (curAutoXoay == 1) {
				tbAutoXoay.setChecked(true);
			} else {
				tbAutoXoay.setChecked(false);
			}

			// Xử lý AutoTime
			int curAutoTime = Settings.Global.getInt(getActivity()
					.getContentResolver(), Settings.Global.AUTO_TIME);
			if (curAutoTime == 1) {
				tbAutoTime.setChecked(true);
			} else {
				tbAutoTime.setChecked(false);
			}

			// Xử lý FlashLight
			if (mCamera != null) {
				Parameters params = mCamera.getParameters();
				if (params.getFlashMode().equals(Parameters.FLASH_MODE_TORCH)) {
					tbFlashLight.setChecked(true);
				} else {
					tbFlashLight.setChecked(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Hiển thị Wallpaper hiện tại
	private void initCurrentWallpaper() {
		// The wallpaper drawable is loaded off the UI thread and handed to the UI thread in a
		// local, so overlapping loads each show their own. The activity is taken now, while the
		// fragment is attached.
		final Activity activity = getActivity();
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (this) {
					WallpaperManager wallpaperManager = WallpaperManager
							.getInstance(activity);
					final Drawable wallpaperDrawable = wallpaperManager.getDrawable();
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							imgCurent.setImageDrawable(wallpaperDrawable);
						}
					});
				}
			}
		}).start();
	}

	// Dò tìm độ sáng màn hình hiện tại
	private void fillBrightness() {
		// This is the default label. If a setting lookup throws, the label stays "automatic".
		textBrightness = R.string.automatic;
		// Taken now, while the fragment is attached; the thread may end after it is detached.
		final Activity activity = getActivity();
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (this) {
					try {
						int curMode = Settings.System.getInt(activity
								.getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE);
						int curBrightnessValue = Settings.System
								.getInt(activity.getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS);
						// Automatic mode has its own label. Otherwise the 0–255 value is bucketed
						// with strict thresholds: 201 is very high, 200 is high, 71 is normal and
						// 70 is low; 40 and below (the dialog stores 10 at least) is very low.
						if (curMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
							textBrightness = R.string.automatic;
						} else if (curBrightnessValue > 200) {
							textBrightness = R.string.veryhigh;
						} else if (curBrightnessValue > 150) {
							textBrightness = R.string.high;
						} else if (curBrightnessValue > 70) {
							textBrightness = R.string.normal;
						} else if (curBrightnessValue > 40) {
							textBrightness = R.string.low;
						} else {
							textBrightness = R.string.verylow;
						}
					} catch (SettingNotFoundException e) {
						e.printStackTrace();
					}

					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								// textBrightness is a string resource id, not text. If setting it
								// fails, the label falls back to the error string.
								tvwBrightNess.setText(textBrightness);
							} catch (Exception e) {
								e.printStackTrace();
								tvwBrightNess.setText(R.string.Error);
							}

						}
					});
				}

			}
		}).start();

	}

	// Dò tìm tgian ngủ hiện tại
	private void fillScreenTimout(int curTime) {
		try {
			// Zero or negative means "read the stored setting". onResume passes 0. A -1 from the
			// dialog is also replaced by the system value, so the -1 branch below only sees the
			// stored setting.
			if (curTime <= 0) {
				curTime = Settings.System.getInt(getActivity()
						.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT);
			}

			if (curTime == -1) {
				tvwScreenTimeout.setText(R.string.neversleep);
			} else if (curTime < 60000) {
				// The value is in milliseconds. For example, 30000 shows as 30 seconds.
				curTime = curTime / 1000;
				tvwScreenTimeout
						.setText(String.format(
								getResources().getString(R.string.seconds),
								curTime));
			} else {
				// Integer division truncates, so 90000 ms shows as 1 minute and 600000 ms as 10
				// minutes.
				curTime = curTime / 1000 / 60;
				tvwScreenTimeout.setText(String.format(getResources()
						.getString(R.string.minute), curTime));
			}
		} catch (SettingNotFoundException e) {
			tvwScreenTimeout.setText(R.string.Error);
			e.printStackTrace();
		}

	}

	// Dò tìm ngôn ngữ hiện tại
	private void fillLocale() {
		tvwLocale.setText(Locale.getDefault().getDisplayLanguage());
	}

	// Dò tìm bàn phím mặc định hiện tại
	private void fillInputSetting() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The label comes from the enabled input method whose id equals the default input method
		// setting.
		for (int i = 0; i < imm.getEnabledInputMethodList().size(); i++) {
			InputMethodInfo imi = imm.getEnabledInputMethodList().get(i);
			if (imi.getId().equals(
					Settings.Secure.getString(getActivity()
							.getContentResolver(),
							Settings.Secure.DEFAULT_INPUT_METHOD))) {
				PackageManager packageManager = getActivity()
						.getPackageManager();
				List<PackageInfo> packs = packageManager
						.getInstalledPackages(0);
				// The installed packages are scanned for the one owning that input method, so its
				// application label can be shown in both text views.
				for (int j = 0; j < packs.size(); j++) {
					PackageInfo p = packs.get(j);
					if (p.packageName.equals(imi.getPackageName())) {
						tvwInputSetting.setText(p.applicationInfo.loadLabel(
								packageManager).toString());
						tvwKeyboardSetting.setText(p.applicationInfo.loadLabel(
								packageManager).toString());

						return;
					}
				}
				// The loop stops after the matching input method even if no package matched. In
				// that case both labels keep their previous text.
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Chuyển tới màn hinh đổi hình hậu cảnh mặc định của máy
		case R.id.btnWallpaper_TabDisplay:
			try {
				Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;

			// Chuyển tới màn hinh đổi hình hậu cảnh động của máy
		case R.id.btnLiveWallpaper_TabDisplay:
			try {
				Intent intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;
			// Xử lý tăng giảm độ sáng
		case R.id.btnBrightness_TabDisplay:
			new DialogBirghtness(getActivity(),
					new DialogBirghtness.ReadyListener() {

						@Override
						public void onClose(int text) {
							// The dialog reports a string resource id for the new brightness
							// label.
							tvwBrightNess.setText(text);

						}
					}).show();
			break;
		// Xử lý thời gian chờ trước khi tắt màn hình
		case R.id.btnScreenTimeout_TabDisplay:
			new DialogScreenTimeout(getActivity(),
					new DialogScreenTimeout.ReadyListener() {

						@Override
						public void onChecked(int time) {
							// The dialog passes the chosen timeout in milliseconds. Zero or less
							// makes fillScreenTimout re-read the system value.
							fillScreenTimout(time);
						}
					}).show();
			break;
		case R.id.btnKeyBoardSetting_TabDisplay:
			// Xử lý phim tắt của bàn phím
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			for (int i = 0; i < imm.getEnabledInputMethodList().size(); i++) {
				InputMethodInfo imi = imm.getEnabledInputMethodList().get(i);
				if (imi.getId().equals(
						Settings.Secure.getString(getActivity()
								.getContentResolver(),
								Settings.Secure.DEFAULT_INPUT_METHOD))) {

					try {
						Intent intent = new Intent();
						intent.setClassName(imi.getPackageName(),
								imi.getSettingsActivity());
						getActivity().startActivity(intent);
						// This break only leaves the for loop. The switch is left by the break
						// after it.
						break;
					} catch (Exception e) {
						e.printStackTrace();
						// If the input method's settings activity cannot be started, control goes
						// to AppInstall with its package name instead.
						new AppInstall(getActivity()).goTOApp(
								imi.getPackageName(), "");
						break;
					}
				}
			}
			break;
		case R.id.btnInputSetting_TabDisplay:
			// Xử lý phim tắt thay đổi phương pháp viết
			try {
				Intent intent = new Intent(
						Settings.ACTION_INPUT_METHOD_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;

		case R.id.btnLocale_TabDisplay:
			// Xử lý phím tắt ngôn ngữ
			try {
				Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;

		case R.id.btnDateTime_TabDisplay:
			// Xử lý phím tắt ngay giờ
			try {
				Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;

		case R.id.btnAllDisplaySettings_TabDisplay:
			// Xử lý phím tắt cài đặt hiển thị
			try {
				Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;
		case R.id.tbAutoXoay_TabDisplay:
			// Xử lý phím tắt Auto Xoay
			if (tbAutoXoay.isChecked()) {
				// Writing system settings needs the WRITE_SETTINGS permission. Otherwise putInt
				// throws.
				Settings.System.putInt(getActivity().getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 1);
			} else {
				Settings.System.putInt(getActivity().getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
			}
			break;

		case R.id.tbAutoTime_TabDisplay:
			// Xử lý phím tắt Auto Time
			// Auto time is kept in the global table.
			if (tbAutoTime.isChecked()) {
				Settings.Global.putInt(getActivity().getContentResolver(),
						Settings.Global.AUTO_TIME, 1);
			} else {
				Settings.Global.putInt(getActivity().getContentResolver(),
						Settings.Global.AUTO_TIME, 0);
			}
			break;

		case R.id.tbFlashLight_TabDisplay:
			// Xử lý phím tắt FlashLight
			if (mCamera == null){
				// Camera.open() with no argument opens the first back-facing camera. The static
				// field keeps it while the torch is on. Without a back camera it returns null,
				// and a busy camera throws; the toggle then goes back off.
				try {
					mCamera = Camera.open();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				if (mCamera == null) {
					tbFlashLight.setChecked(false);
					CustomToast.showRandom(getActivity(), R.string.Error);
					break;
				}
			}
			
			// When onClick runs, a ToggleButton has already switched, so isChecked() gives the new
			// requested state.
			if (tbFlashLight.isChecked()) {
				Parameters params = mCamera.getParameters();
				params.setFlashMode(Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(params);
			} else {
				Parameters params = mCamera.getParameters();
				params.setFlashMode(Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(params);
				// Released once the torch is off, so that other apps can use the camera.
				mCamera.release();
				mCamera = null;
			}
			break;
		}

	}

}
