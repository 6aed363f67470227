/*
 * Shows an exit dialog with OK, No and rating buttons and, when there are apps to list, a grid of
 * them from the app center. show() reloads the app list before super.show(), so on the first show
 * init sees that list and builds the grid adapter only if it is non-empty. Later shows refresh the
 * adapter and replay the grid effect. Tapping a grid item hands its package name and id to
 * AppInstall, and each button reports to the ReadyListener.
 */
package taurus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.app.AppInstall;
import taurus.bean.ObjAdsApp;
import taurus.bean.ObjMenuAppCenter;
import taurus.funtion.AnimDialogExit;
import taurus.funtion.DialogUnit;
import taurus.imgloader.ImageLoaderControler;

public class DialogExit extends Dialog {

	private Activity mActivity;
	private ReadyListener readyListener;
	private GridView lv;
	private ObjMenuAppCenter appCenter;
	private List<ObjAdsApp> list;
	private LEAdapter adapter;
	private ImageLoaderControler ilc;
	
	public DialogExit(Activity macti, ReadyListener readyListener) {
		super(macti, R.style.DialogTheme);
		mActivity = macti;
		this.readyListener = readyListener;
		// appCenter may be null, and show() then leaves list as it was.
		appCenter = new AppCommon().getMenuAppCenter(mActivity);
		ilc = new ImageLoaderControler(mActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);
		DialogUnit.screenBrightness(this);
		init();
	}

	private void init() {
		final Button btnOk = (Button) findViewById(R.id.dialog_positive);
		final Button btnNo = (Button) findViewById(R.id.dialog_negative);
		Button btnAdrev = (Button) findViewById(R.id.dialog_revmob);
		lv = (GridView) findViewById(R.id.lvItem);
		// init runs once, so if the list is empty at the first show the grid gets no adapter for
		// as long as this dialog exists.
		if (list != null && list.size() != 0) {
			adapter = new LEAdapter(mActivity);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					new AppInstall(mActivity).goTOApp(list.get(position).getPackageName(),list.get(position).getPackageId());
				}
			});
			new AnimDialogExit().setEffectGridView(mActivity, lv);
		}
		btnOk.setOnClickListener(new OkListener());
		btnNo.setOnClickListener(new NOListener());
		btnAdrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				readyListener.onRating();
				new AppCommon().gotoDetailApp(mActivity);
			}
		});
	}

	@Override
	public void show() {
		// The list is loaded before super.show() because that call creates the dialog on first
		// use, and init reads list.
		if (appCenter != null)
			list = appCenter.getListAdsAppNoSub(mActivity);
		if (adapter != null && list != null && list.size()!=0) {
			adapter.notifyDataSetChanged();
		}
		// lv is null until init runs, so on the first show the effect is applied by init instead
		// of here.
		if (lv != null)
			new AnimDialogExit().setEffectGridView(mActivity, lv);
		super.show();
	}
	
	public class LEAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private ViewHolder mViewHolder;

		public LEAdapter(Context mContext) {
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// Reads the outer list field live, so a list replaced in show() is picked up by
			// notifyDataSetChanged.
			return (list == null || list.size() == 0) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so item data is taken from list by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the tag, avoiding repeated findViewById
			// calls.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_exitdialog, null);
				mViewHolder = new ViewHolder();
				mViewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img);
				mViewHolder.tvwName = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(mViewHolder);
			} else
				mViewHolder = (ViewHolder) convertView.getTag();
			
			final ObjAdsApp item = list.get(position);
			ilc.setImageLoader(mViewHolder.imgIcon, item.getIconUrl(),110);
			mViewHolder.tvwName.setText(item.getName1());
			return convertView;
		}
		
		class ViewHolder {
			ImageView imgIcon;
			TextView tvwName;
		}
		
	}

	private class NOListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			readyListener.onNo();
			dismiss();
		}
	}

	private class OkListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			readyListener.onOkDone();
			dismiss();
		}
	}

	@Override
	public void cancel() {
		// Back presses reach the listener through onCancel before the dialog is cancelled.
		readyListener.onCancel();
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	public interface ReadyListener{
		public void onOkDone();
		public void onNo();
		public void onCancel();
		public void onRating();
	}

}
