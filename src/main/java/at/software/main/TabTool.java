/*
 * Shows a tools tab with external and internal storage usage, buttons that open system settings
 * screens, and a toggle for USB debugging. onCreateView inflates the layout. It then calls init,
 * which wires every button and both progress bars to the shared onClick and keeps the storage
 * views in fields, and initToggleButton, which copies the current debugging setting into the
 * toggle. onResume fills the storage text and bars each time the tab becomes visible, so the
 * values refresh after returning from a settings screen. onClick maps each view id to one settings
 * intent, or writes the debugging setting for the toggle.
 */
package at.software.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import at.software.funstion.SDCardSize;
import at.software.vn.controlpanelpro.R;

import taurus.customview.CustomToast;

public class TabTool extends Fragment implements View.OnClickListener {
	// Components View
	private TextView tvwSSize;
	private ProgressBar prbSSize;
	private TextView tvwISize;
	private ProgressBar prbISize;
	private ToggleButton tbDevelop;

	/**
	 * Creates the fragment with its title stored under the "title" key of the arguments Bundle,
	 * which onCreateView reads back.
	 */
	public static Fragment newInstance(String title) {
		TabTool mFragment = new TabTool();

		Bundle args = new Bundle();
		args.putString("title", title);
		mFragment.setArguments(args);

		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater
				.inflate(R.layout.tab_tool, null);
		getArguments().getString("title");
		// init must run before initToggleButton, because init assigns the tbDevelop field that
		// initToggleButton sets.
		init(root);
		initToggleButton();
		return root;
	}
	/**
	 * Reads sizes through SDCardSize on every resume. The views used here are assigned in init,
	 * which onCreateView runs before the fragment resumes.
	 */
	public void onResume(){
		// set SDcard
		double avS = SDCardSize.getAvailableExternalMemorySize();
		double toS = SDCardSize.getTotalExternalMemorySize();
		tvwSSize.setText(SDCardSize.formatSize(avS, true)
				+ " / "
				+ SDCardSize.formatSize(toS, true));
		// Sizes are divided by 1024 before the int cast so large volumes stay within int range: 64
		// GB is 68,719,476,736 bytes, beyond the int maximum, but 67,108,864 after dividing. This
		// bar shows available space out of total.
		prbSSize.setMax((int) (toS / 1024));
		prbSSize.setProgress((int) (avS / 1024));
		
		// set Private Memory
		double toI = SDCardSize.getTotalInternalMemorySize();
		// Unlike the external bar, the internal figures show used space, which is total minus
		// free: a 32 GB volume with 12 GB free shows 20 GB out of 32 GB.
		double avI = toI - SDCardSize.getFreeInternalMemorySize();
		tvwISize.setText(SDCardSize.formatSize(avI, true) + " / "
				+ SDCardSize.formatSize(toI, true));
		prbISize.setMax((int) (toI / 1024));
		prbISize.setProgress((int) (avI / 1024));
		super.onResume();
	}
	private void init(ViewGroup root) {
		root.findViewById(R.id.btnAllApps_TabTool).setOnClickListener(this);
		root.findViewById(R.id.btnApplication_TabTool).setOnClickListener(this);
		root.findViewById(R.id.btnStorage_TabTool).setOnClickListener(this);
		root.findViewById(R.id.btnPrivacy_TabTool).setOnClickListener(this);
		root.findViewById(R.id.btnBatteryUsege_TabTool).setOnClickListener(this);
		root.findViewById(R.id.btnAccessibility_TabTool).setOnClickListener(this);
		root.findViewById(R.id.btnSecurity_TabTool).setOnClickListener(this);
		this.tvwSSize = (TextView) root.findViewById(R.id.tvwSSize_TabTool);
		this.prbSSize = (ProgressBar) root.findViewById(R.id.prbSSize_TabTool);
		this.tvwISize = (TextView) root.findViewById(R.id.tvwISize_TabTool);
		this.prbISize = (ProgressBar) root.findViewById(R.id.prbISize_TabTool);
		
		// Both bars are clickable and share the storage button's case in onClick.
		this.prbSSize.setOnClickListener(this);
		this.prbISize.setOnClickListener(this);
		this.tbDevelop = (ToggleButton) root.findViewById(R.id.tbDevelop_TabTool);
		this.tbDevelop.setOnClickListener(this);
	}
	private void initToggleButton(){
		// A missing setting reads as 0. The toggle is checked only when the value is exactly 1,
		// and any other value leaves it unchecked.
		int adb = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
		if(adb == 1){
			this.tbDevelop.setChecked(true);
		}
		else{
			this.tbDevelop.setChecked(false);
		}
	}
	@Override
	public void onClick(View view) {
		// Each settings case catches ActivityNotFoundException, for devices without a matching
		// screen, and shows the ActivityNotFound string through CustomToast.showRandom instead of
		// crashing.
		switch (view.getId()) {
		case R.id.btnAllApps_TabTool:
			try {
				Intent intent = new Intent(
						Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast
						.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnApplication_TabTool:
			try {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast
						.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnStorage_TabTool:
		case R.id.prbSSize_TabTool:
		case R.id.prbISize_TabTool:
			try {
				Intent intent = new Intent(
						Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast
						.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnPrivacy_TabTool:
			try {
				Intent intent = new Intent(Settings.ACTION_PRIVACY_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast
						.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;
		case R.id.btnBatteryUsege_TabTool:
			try {
				Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast
						.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;
		case R.id.btnAccessibility_TabTool:
			try {
				Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast
						.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnSecurity_TabTool:
			try {
				Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast
						.showRandom(getActivity(), R.string.ActivityNotFound);
			}
			break;
		case R.id.tbDevelop_TabTool:
			// By the time onClick runs, the ToggleButton has already flipped, so isChecked is the
			// state the user chose and is written as 1 or 0.
			if(tbDevelop.isChecked()){
				Settings.Secure.putInt(getActivity().getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
			}
			else{
				Settings.Secure.putInt(getActivity().getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
			}
			break;
		default:
			break;
		}
	}
}
