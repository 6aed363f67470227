/*
 * A list adapter shows each backup entry as a row with the entry's date as title, a status text, a
 * checkbox mirroring the entry's status flag, and a restore button. The row style and the restore
 * routine both depend on the type passed to the constructor, and that type never changes
 * afterwards. Pressing restore opens a confirmation dialog. Confirming hands the entry's name,
 * plus that row's progress bar and button, to PhoneBase or SmsBase. Recycled rows reuse views
 * looked up once and kept in an AppViewHolder stored as the view's tag.
 */
package at.software.bean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.software.funstion.PhoneBase;
import at.software.funstion.SmsBase;
import at.software.vn.controlpanelpro.R;

import java.util.List;

import taurus.dialog.DialogConfirm;

public class ListSMSAdapter extends BaseAdapter{
	/**
	 * Only the reference to the caller's list is kept, so getCount and getItem always read its
	 * current contents.
	 */
	private List<ObjBackupSMS> listBSMS;
	private LayoutInflater mInflater;
	private Activity mActivity;
	
	/**
	 * These codes are public and not final, and type is compared against their current values.
	 */
	public static int TYPE_PHONE=0;
	public static int TYPE_SMS=1;
	
	/**
	 * If the type matches neither code, the checkbox drawable and status text are left as the
	 * layout or a recycled row had them.
	 */
	private int type=0;
	public ListSMSAdapter(Activity act,List<ObjBackupSMS> lst,int typee){
		mActivity=act;
		mInflater=LayoutInflater.from(act);
		listBSMS=lst;
		type=typee;
	}
	
	@Override
	public int getCount() {
		return listBSMS.size();
	}

	@Override
	public Object getItem(int position) {
		return listBSMS.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids describe slots rather than entries and shift when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.row_vlsms, null);
            holder=new AppViewHolder();
            holder.tvwName=(TextView)convertView.findViewById(R.id.tvwTitle_LvSMSRow);
            holder.tvwStatus=(TextView)convertView.findViewById(R.id.tvwStatus_LvSMSRow);
            holder.btnAction=(Button)convertView.findViewById(R.id.BtnRestore_LvSMSRow);
            holder.prbLoader=(ProgressBar)convertView.findViewById(R.id.prbLoader_LvSMSRow);
            holder.ckbActive=(CheckBox)convertView.findViewById(R.id.ckbActive_LvSMSRow);
            convertView.setTag(holder);
		}else holder=(AppViewHolder)convertView.getTag();

		final ObjBackupSMS sms=listBSMS.get(position);
		holder.setTvwName(sms.getDate());
		// The status text fills the string resource's placeholder with getNum, so an entry with
		// num "12" shows that resource's text with 12 in it.
		if(type==TYPE_SMS){
			holder.ckbActive.setButtonDrawable(R.drawable.cbs);
			holder.setTvwStatus(String.format(mActivity.getResources().getString(R.string.message), sms.getNum()));
		}else if(type==TYPE_PHONE){
			holder.ckbActive.setButtonDrawable(R.drawable.cbp);
			holder.setTvwStatus(String.format(mActivity.getResources().getString(R.string.phonecontact), sms.getNum()));
		}
		// The check state is set on every bind so a recycled row doesn't keep the previous entry's
		// state.
		holder.ckbActive.setChecked(sms.isStatus());
		// A final copy is needed because the anonymous listener can't capture holder, which is
		// assigned in two branches.
		final AppViewHolder holder1=holder;
		// The listener is replaced on each bind, so a click acts on the entry currently shown in
		// this row.
		holder.btnAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogConfirm dialogRestore=new DialogConfirm(mActivity, new DialogConfirm.ReadyListener() {		
					@Override
					public void onOkProgress() {
					}
					@Override
					public void onNo() {
					}
					@Override
					public void onCancel() {
					}
					@Override
					public void onClose() {
					}
					@Override
					public void onOkDone() {
						// Any type other than TYPE_PHONE takes the SMS restore path.
						if(type==TYPE_PHONE)new PhoneBase(mActivity).restorePhone(sms.getName(),holder1.prbLoader, holder1.btnAction);
						else new SmsBase(mActivity).restoreSMS(sms.getName(),holder1.prbLoader, holder1.btnAction);
					}
					@Override
					public void onRating() {
					}
					@Override
					public void onRememberChecked(boolean b) {
					}
				});		
				dialogRestore.setTitle(R.string.restoreTitle);
				dialogRestore.setContent(R.string.restorequestion);
				dialogRestore.setShowClose(false);
				if(!dialogRestore.isShowing()) dialogRestore.show();
			}
		});
		return convertView;
	}

	/**
	 * The outer class reads these private fields directly, while the setters only set text.
	 */
	public  class AppViewHolder{
		private TextView tvwName;
		private TextView tvwStatus;		
		private Button btnAction;		
		private ProgressBar prbLoader;		
		private CheckBox ckbActive;
		
		public void setTvwName(String txt) {
			this.tvwName.setText(txt);
		}

		public void setTvwStatus(String txt) {
			this.tvwStatus.setText(txt);
		}
	}

}
