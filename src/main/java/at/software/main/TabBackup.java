/*
 * Backup tab that lists existing SMS and phone backups and starts new ones. init hands each list
 * view, its data list, its adapter and its empty-state image to an SmsBase or PhoneBase helper,
 * which then reads the stored backups. The two backup buttons call that helper's backup method
 * with a progress bar id and the pressed button. The status text views and both helpers are static
 * fields replaced on every view creation, and onResume refreshes both status lines.
 */
package at.software.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.software.bean.ListSMSAdapter;
import at.software.bean.ObjBackupSMS;
import at.software.database.Constants;
import at.software.funstion.PhoneBase;
import at.software.funstion.ResfeshStatusMess;
import at.software.funstion.SmsBase;
import at.software.vn.controlpanelpro.R;

import java.util.ArrayList;
import java.util.List;

import taurus.app.AppInstall;
import taurus.customview.ButtonIcon;
import taurus.customview.MessageVIew;

public class TabBackup extends Fragment implements OnClickListener {

	private ListView lvSms, lvPhone;
	/**
	 * Static, so these point at the views of the most recently created instance.
	 */
	public static TextView tvwStatusSMS, tvwStatusPhone;
	private Button btnbrP, btnbrS;
	private List<ObjBackupSMS> listAllBackupSMS = new ArrayList<ObjBackupSMS>();
	private List<ObjBackupSMS> listAllBackupPhone = new ArrayList<ObjBackupSMS>();
	private ListSMSAdapter smsAdapter, phoneAdapter;
	/**
	 * Static helpers, replaced on every init and used by onClick.
	 */
	public static PhoneBase phoneBase;
	public static SmsBase smsBase;

	/**
	 * Stores the title in the arguments, which the fragment keeps when it is recreated.
	 */
	public static Fragment newInstance(String title) {
		TabBackup mFragment = new TabBackup();
		Bundle args = new Bundle();
		args.putString("title", title);
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.tab_backup,
				null);
		getArguments().getString("title");

		init(root);

		return root;
	}

	@Override
	public void onResume() {
		// Refreshes both status lines each time the fragment resumes, after init has set the
		// static text views.
		new ResfeshStatusMess().resfeshPhone(getActivity());
		new ResfeshStatusMess().resfeshSMS(getActivity());
		super.onResume();
	}

	private void init(ViewGroup root) {
		btnbrP = (Button) root.findViewById(R.id.btnbackupPhone_TabBR);
		btnbrS = (Button) root.findViewById(R.id.btnbackupSMS_TabBR);
		tvwStatusSMS = (TextView) root
				.findViewById(R.id.tvwSmsCurrentStatus_TabBR);
		tvwStatusPhone = (TextView) root
				.findViewById(R.id.tvwPhoneCurrentStatus_TabBR);
		lvSms = (ListView) root.findViewById(R.id.lvAllSMS_TabBR);
		lvPhone = (ListView) root.findViewById(R.id.lvAllPhone_TabBR);

		btnbrP.setOnClickListener(this);
		btnbrS.setOnClickListener(this);

		// SMS
		smsBase = new SmsBase(getActivity());
		smsBase.setAdaper(smsAdapter);
		smsBase.setListAllBackupSMS(listAllBackupSMS);
		smsBase.setLvSms(lvSms);
		smsBase.setTvwNoBackup((ImageView) root
				.findViewById(R.id.imgNoS_TabBR));
		// Reading happens last, once every setter above has been called.
		smsBase.readAllbackUpSMS();

		// Phone
		phoneBase = new PhoneBase(getActivity());
		phoneBase.setAdaper(phoneAdapter);
		phoneBase.setListAllBackupPhone(listAllBackupPhone);
		phoneBase.setLvPhone(lvPhone);
		phoneBase.setTvwNoBackup((ImageView) root
				.findViewById(R.id.imgNoP_TabBR));
		// Same order as the SMS helper: setters first, then the read.
		phoneBase.readAllbackUpPhone();

		// Opens the separate backup app
		ButtonIcon btnAppBackup = (ButtonIcon) root
				.findViewById(R.id.btnAppBackup);
		btnAppBackup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AppInstall(getActivity()).goTOApp(
						"at.software.vn.breasily", "");

			}
		});

		Button btnShowPatch = (Button) root.findViewById(R.id.btnShowPatch);
		btnShowPatch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows a message view anchored to the tapped button, built with the backup folder
				// constant.
				MessageVIew mv = new MessageVIew(getActivity(),
						Constants.FOLDERSDCARD);
				mv.show(v);

			}
		});

	}

	@Override
	public void onClick(View view) {

		// Dispatches by view id; only the two backup buttons use this listener, and the other
		// buttons have their own.
		switch (view.getId()) {
		case R.id.btnbackupPhone_TabBR:
			// Each backup gets its own progress bar id and the button that started it.
			phoneBase.backUpPhone(R.id.prbLoaderPhone_TabBR, btnbrP);
			break;

		case R.id.btnbackupSMS_TabBR:
			smsBase.backUpSMS(R.id.prbLoaderSMS_TabBR, btnbrS);

			break;

		default:
			break;
		}
	}

}
