/*
 * Shows a network control tab whose toggles switch Wi-Fi, Bluetooth, mobile data and airplane mode
 * directly, and whose buttons open the matching system settings screens. onCreateView inflates the
 * layout and wires the buttons and most toggles to one onClick handler through init.
 * initToggleButton then registers a Wi-Fi receiver and a Bluetooth receiver and sets the toggles
 * from the current radio state. A toggle click only requests a change: the receivers later report
 * the transition, disable the toggle and animate an indicator while it runs, then re-enable it and
 * set its checked state when it ends. The receivers stay registered from onCreateView until
 * onDestroy.
 */
package at.software.main;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ToggleButton;

import at.software.vn.controlpanelpro.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import taurus.customview.CustomToast;

public class TabNetwork extends Fragment implements View.OnClickListener {
	private View vlWifi;
	private View vlBlueTooth;
	private ToggleButton tbWifi;
	private ToggleButton tbBlueTooth;
	private ToggleButton tbGPS;
	private ToggleButton tb3g;
	private ToggleButton tbAirplane;
	private ToggleButton tbAutoSync;
	private ToggleButton tbMobileData;

	/**
	 * Factory that stores the title in the arguments bundle, so the value survives when the system
	 * recreates the fragment.
	 */
	public static Fragment newInstance(String title) {
		TabNetwork mFragment = new TabNetwork();

		Bundle args = new Bundle();
		args.putString("title", title);
		mFragment.setArguments(args);

		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.tab_network,
				null);
		getArguments().getString("title");

		// init must run first, because the receivers registered in initToggleButton and its
		// initial state pass both write to the view fields that init assigns. The Wi-Fi state
		// broadcast is sticky, so registering soon delivers the current state to mReceiverWifi.
		init(root);
		initToggleButton();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Routes every button click to onClick, where each case is chosen by view id, and keeps
	 * references to the toggles and the two transition indicators.
	 */
	private void init(ViewGroup root) {

		root.findViewById(R.id.btnWiFi_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnWiFiip_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnBluetooth_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnGPS_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnData_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnAirplaneMode_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnCarrier_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnAPN_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnAccount_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnWireless_TabNetwork).setOnClickListener(this);
		root.findViewById(R.id.btnNetworkUsage_TabNetwork).setOnClickListener(this);

		// These indicator views are shown with an animation while the Wi-Fi or Bluetooth radio is
		// changing state, and hidden again when it settles.
		vlWifi = root.findViewById(R.id.vlWifi_TabNetwork);
		vlBlueTooth = root.findViewById(R.id.vlBlueTooth_TabNetwork);
		tbWifi = (ToggleButton) root.findViewById(R.id.tbWifi_TabNetwork);
		tbBlueTooth = (ToggleButton) root
				.findViewById(R.id.tbBluetooth_TabNetwork);
		tbGPS = (ToggleButton) root.findViewById(R.id.tbGPS_TabNetwork);
		tb3g = (ToggleButton) root.findViewById(R.id.tb3g_TabNetwork);
		tbAirplane = (ToggleButton) root.findViewById(R.id.tbAirpan_TabNetwork);
		tbAutoSync = (ToggleButton) root.findViewById(R.id.tbAutoSync_TabNetwork);

		tbMobileData = (ToggleButton) root
				.findViewById(R.id.tbMobileData_TabNetwork);

		// ToggleButton flips its checked state before calling the listener, so onClick reads the
		// new, requested state from isChecked.
		tbWifi.setOnClickListener(this);
		tbBlueTooth.setOnClickListener(this);
		tbGPS.setOnClickListener(this);
		tb3g.setOnClickListener(this);
		tbAirplane.setOnClickListener(this);
	}

	/**
	 * xu ly su kien cac toggle button
	 */
	private final BroadcastReceiver mReceiverBlueTooth = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action, but the check keeps other intents from
			// reaching the switch.
			if (intent.getAction().equals(
					BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// If the extra is missing, ERROR is returned; it matches no case, so the UI is
				// left unchanged.
				final int state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				// Transitional states show the indicator and disable the toggle so it cannot be
				// clicked mid-change. Final states hide the indicator, re-enable the toggle and
				// set its checked state to the real result.
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					Log.e("bluetooth", "Bluetooth off");
					// The visibility check means a repeated state does not restart or clear the
					// animation twice; for example, two TURNING_ON intents in a row start it only
					// once.
					if (vlBlueTooth.getVisibility() == View.VISIBLE) {
						vlBlueTooth.setVisibility(View.INVISIBLE);
						vlBlueTooth.clearAnimation();
					}
					tbBlueTooth.setEnabled(true);
					tbBlueTooth.setChecked(false);
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.e("bluetooth", "Turning Bluetooth off...");
					if (vlBlueTooth.getVisibility() == View.INVISIBLE) {
						vlBlueTooth.setVisibility(View.VISIBLE);
						vlBlueTooth.startAnimation(AnimationUtils
								.loadAnimation(getActivity(),
										R.anim.loadsound));
					}
					tbBlueTooth.setEnabled(false);
					break;
				case BluetoothAdapter.STATE_ON:
					Log.e("bluetooth", "Bluetooth on");
					if (vlBlueTooth.getVisibility() == View.VISIBLE) {
						vlBlueTooth.setVisibility(View.INVISIBLE);
						vlBlueTooth.clearAnimation();
					}
					tbBlueTooth.setEnabled(true);
					tbBlueTooth.setChecked(true);
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Log.e("bluetooth", "Turning Bluetooth on...");
					if (vlBlueTooth.getVisibility() == View.INVISIBLE) {
						vlBlueTooth.setVisibility(View.VISIBLE);
						vlBlueTooth.startAnimation(AnimationUtils
								.loadAnimation(getActivity(),
										R.anim.loadsound));
					}
					tbBlueTooth.setEnabled(false);
					break;
				}
			}
		}
	};
	/**
	 * Same pattern as the Bluetooth receiver, driven by the Wi-Fi radio states.
	 */
	private final BroadcastReceiver mReceiverWifi = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// NETWORK_STATE_CHANGED_ACTION intents do not carry this extra, so they read as
			// WIFI_STATE_UNKNOWN, match no case, and change nothing.
			final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN);
			switch (state) {
			case WifiManager.WIFI_STATE_DISABLED:
				Log.e("wifi", "WIFI_STATE_DISABLED");
				if (vlWifi.getVisibility() == View.VISIBLE) {
					vlWifi.setVisibility(View.INVISIBLE);
					vlWifi.clearAnimation();
				}
				tbWifi.setEnabled(true);
				tbWifi.setChecked(false);
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				Log.e("wifi", "WIFI_STATE_DISABLING...");
				if (vlWifi.getVisibility() == View.INVISIBLE) {
					vlWifi.setVisibility(View.VISIBLE);
					vlWifi.startAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.loadsound));
				}
				tbWifi.setEnabled(false);
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				Log.e("wifi", "WIFI_STATE_ENABLED");
				if (vlWifi.getVisibility() == View.VISIBLE) {
					vlWifi.setVisibility(View.INVISIBLE);
					vlWifi.clearAnimation();
				}
				tbWifi.setEnabled(true);
				tbWifi.setChecked(true);
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				Log.e("wifi", "WIFI_STATE_ENABLING...");
				if (vlWifi.getVisibility() == View.INVISIBLE) {
					vlWifi.setVisibility(View.VISIBLE);
					vlWifi.startAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.loadsound));
				}
				tbWifi.setEnabled(false);
				break;
			}
		}
	};

	private void initToggleButton() {

		// The Wi-Fi receiver hears both radio state changes and network state changes, but only
		// radio state changes affect the UI.
		IntentFilter filterw = new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION);
		filterw.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filterw.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		getActivity().registerReceiver(mReceiverWifi, filterw);

		IntentFilter filterb = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		getActivity().registerReceiver(mReceiverBlueTooth, filterb);

		// If any lookup below throws, the toggles not yet set keep their layout defaults. The
		// receivers are already registered and will correct Wi-Fi and Bluetooth on their next
		// broadcast.
		try {
			ConnectivityManager manager = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// getNetworkInfo returns null for a network type the device lacks; a device without a
			// mobile radio shows 3G off.
			Boolean isWifi = manager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			Boolean is3g = mobile != null && mobile.isConnectedOrConnecting();
			// tbWifi here reflects a connection, not the radio, so Wi-Fi that is on but not
			// connected starts unchecked until mReceiverWifi reports WIFI_STATE_ENABLED.
			tbWifi.setChecked(isWifi);
			tb3g.setChecked(is3g);

			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			tbBlueTooth.setChecked(bluetooth.isEnabled());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Each settings button starts a system screen and shows a toast when no activity handles
		// the intent.
		switch (view.getId()) {
		case R.id.btnWiFi_TabNetwork:
			try {
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnWiFiip_TabNetwork:
			try {
				Intent intent = new Intent(Settings.ACTION_WIFI_IP_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnBluetooth_TabNetwork:
			try {
				Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnGPS_TabNetwork:
			try {
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnData_TabNetwork:
			try {
				// Targets an explicit phone-app component rather than a public action. The broad
				// catch also turns errors other than a missing activity into the same toast.
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.phone",
						"com.android.phone.Settings"));
				startActivity(intent);
			} catch (Exception e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnAirplaneMode_TabNetwork:
			try {
				Intent intent = new Intent(
						Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnCarrier_TabNetwork:
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setClassName("com.android.phone",
						"com.android.phone.NetworkSetting");
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnNetworkUsage_TabNetwork:
			try {
				Intent intent = new Intent(
						Intent.ACTION_MANAGE_NETWORK_USAGE);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnAPN_TabNetwork:
			try {
				Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnAccount_TabNetwork:
			try {
				Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		case R.id.btnWireless_TabNetwork:
			try {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomToast.showRandom(getActivity(), R.string.ActivityNotFound);
			}

			break;
		// Only requests the change; mReceiverWifi then disables the toggle during the transition
		// and sets its final state.
		case R.id.tbWifi_TabNetwork:
			WifiManager wifiManager = (WifiManager) getActivity()
					.getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(tbWifi.isChecked());
			break;
		case R.id.tbBluetooth_TabNetwork:
			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			// A device without Bluetooth has no adapter, and the toggle goes back off.
			if (bluetooth == null) {
				tbBlueTooth.setChecked(false);
				break;
			}
			// enable and disable return before the radio changes, and mReceiverBlueTooth follows
			// the transition that results.
			if (tbBlueTooth.isChecked())
				bluetooth.enable();
			else
				bluetooth.disable();
			break;
		case R.id.tb3g_TabNetwork:

			ConnectivityManager conman = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				// hidden API: toggle mobile data via the internal service
				final Class<?> conmanClass = Class.forName(conman.getClass()
						.getName());
				final Field iConnectivityManagerField = conmanClass
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(conman);
				final Class<?> iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);

				// On any failure along this chain tb3g goes back to the state it had before the
				// click.
				setMobileDataEnabledMethod.invoke(iConnectivityManager,
						tb3g.isChecked());
			} catch (Exception e) {
				e.printStackTrace();
				tb3g.setChecked(!tb3g.isChecked());
			}
			break;
		case R.id.tbAirpan_TabNetwork:
			// Airplane mode is kept in the global table.
			if (tbAirplane.isChecked()) {
				// Only the stored value changes here. Neither receiver listens for airplane mode,
				// so nothing in this tab updates in response.
				Settings.Global.putInt(getActivity().getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 1);
			} else {
				Settings.Global.putInt(getActivity().getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations made from onCreateView through initToggleButton.
		getActivity().unregisterReceiver(mReceiverBlueTooth);
		getActivity().unregisterReceiver(mReceiverWifi);
	}

}
