package at.software.funstion;

import android.app.Activity;

import at.software.main.TabBackup;

import taurus.action.R;

public class ResfeshStatusMess {
	int sizeSMS = 0;
	int sizePhone = 0;

	public void resfeshPhone(Activity mActivity) {
		TabBackup.tvwStatusPhone.setText(R.string.Loading);
		final Activity mActivity2 = mActivity;

		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					sizePhone = 0;
					sizePhone = new PhoneBase(mActivity2).getCount();
					mActivity2.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (TabBackup.tvwStatusPhone != null)
								TabBackup.tvwStatusPhone.setText(String.format(mActivity2
										.getResources().getString(
												at.software.vn.controlpanelpro.R.string.curphone), ""
										+ sizePhone));
						}
					});
				}
			}
		}).start();
	}

	public void resfeshSMS(Activity mActivity) {
		TabBackup.tvwStatusSMS.setText(R.string.Loading);
		final Activity mActivity2 = mActivity;

		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					sizeSMS = 0;
					sizeSMS = new SmsBase(mActivity2).getCount();

					mActivity2.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (TabBackup.tvwStatusSMS != null)
								TabBackup.tvwStatusSMS.setText(String.format(mActivity2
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
