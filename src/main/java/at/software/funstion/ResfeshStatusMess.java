/*
 * Refreshes the phone and SMS count labels on TabBackup: each method shows a loading text, counts
 * the records on a new background thread through PhoneBase or SmsBase, and posts the formatted
 * count back to the UI thread.
 */
package at.software.funstion;

import android.app.Activity;

import at.software.main.TabBackup;

import taurus.action.R;

public class ResfeshStatusMess {
	int sizeSMS = 0;
	int sizePhone = 0;

	public void resfeshPhone(final Activity mActivity) {
		TabBackup.tvwStatusPhone.setText(R.string.Loading);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The lock is the anonymous Runnable itself, a new object on each call, so
				// separate refreshes never wait on each other.
				synchronized (this) {
					sizePhone = new PhoneBase(mActivity).getCount();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The label is null-checked only here; the loading text set before the
							// thread starts needs the static label already set.
							if (TabBackup.tvwStatusPhone != null)
								TabBackup.tvwStatusPhone.setText(String.format(mActivity
										.getResources().getString(
												at.software.vn.controlpanelpro.R.string.curphone), ""
										+ sizePhone));
						}
					});
				}
			}
		}).start();
	}

	public void resfeshSMS(final Activity mActivity) {
		TabBackup.tvwStatusSMS.setText(R.string.Loading);

		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					sizeSMS = new SmsBase(mActivity).getCount();

					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (TabBackup.tvwStatusSMS != null)
								TabBackup.tvwStatusSMS.setText(String.format(mActivity
										.getResources().getString(
												at.software.vn.controlpanelpro.R.string.curmessage), ""
										+ sizeSMS));
						}
					});
				}
			}
		}).start();
	}

}
