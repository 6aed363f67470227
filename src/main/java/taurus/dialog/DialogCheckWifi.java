/*
 * Checks for a network connection and, when there is none, shows a confirm dialog whose OK button
 * opens the Wi-Fi settings screen. The dialog is built on the first failed check and reused by
 * later calls to show(). Only the OK callback does anything.
 */
package taurus.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import taurus.action.R;
import taurus.customview.CustomToast;
import taurus.funtion.Internet;

public class DialogCheckWifi {

	private Activity mActivity;
	private DialogConfirm dialogWifi;
	/**
	 * -1 means no custom text, so show() falls back to the default Wi-Fi message.
	 */
	private int content=-1;
	
	public DialogCheckWifi(Activity mActivity){
		this.mActivity = mActivity;
	}
	
	public boolean show() {
		boolean isConnected = Internet.hasConnection(mActivity);
		if (!isConnected) {
			if (dialogWifi == null)
				dialogWifi = new DialogConfirm(mActivity, new OnWifiDialog());
			if (content!=-1)
				dialogWifi.setContent(content);
			else
				dialogWifi.setContent(R.string.CheckWifiContent);
			dialogWifi.setTitle(R.string.Wifi);
			dialogWifi.setNameBtnOk(R.string.CheckWifiButtonOk);
			// -2 makes the confirm dialog hide its No button.
			dialogWifi.setNameBtnNo(-2);
			if (!dialogWifi.isShowing())
				dialogWifi.show();
		}
		// True means connected and no dialog was shown, so callers should continue only on true.
		return isConnected;
	}
	
	public void setContent(int content){
		this.content=content;
	}
	
	private class OnWifiDialog implements DialogConfirm.ReadyListener {

		@Override
		public void onClose() {
		}

		@Override
		public void onNo() {
		}

		@Override
		public void onOkProgress() {
		}

		@Override
		public void onOkDone() {
			try {
				mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			} catch (ActivityNotFoundException ale) {
				CustomToast.showRandom(mActivity, "Activity Not Found");
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onRating() {
		}

		@Override
		public void onRememberChecked(boolean checked) {
		}
	}

}
