/*
 * Fills reusable rows from a list of App objects and keeps a caller-owned list of checked package
 * names in step with each row's check box. Package names key both that list and the icon map. Each
 * tick changes the shared list in place and relabels the static uninstall button in TabUninstall
 * with checked and total counts.
 */
package at.software.bean;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import at.software.main.TabUninstall;
import at.software.vn.controlpanelpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the uninstall page. The check box of a row adds its package to the checked list, or
 * takes it out, and the uninstall button shows how many are checked.
 */
public class AppListAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater mInflater;
	private List<App> mApps = new ArrayList<App>();
	private Map<String, Drawable> mIcons = new HashMap<String, Drawable>();
	/**
	 * The caller's own list, changed in place, so the caller sees every tick; the contains check
	 * before add keeps each package name in it once.
	 */
	private List<String> listAppChecked;

	public AppListAdapter(Activity mActivity, List<String> listAppChecked) {
		this.mActivity = mActivity;
		this.mInflater = LayoutInflater.from(mActivity);
		this.listAppChecked = listAppChecked;
	}

	public void setListItems(List<App> list) {
		mApps = list;
	}

	public void setIcons(Map<String, Drawable> icons) {
		mIcons = icons;
	}

	@Override
	public int getCount() {
		return mApps.size();
	}

	@Override
	public Object getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view is only inflated when there is none to reuse, so every part of
		// the row below is set again each time.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.row_tapuninstall, null);
		final App app = mApps.get(position);
		((TextView) convertView.findViewById(R.id.apptitle)).setText(app
				.getTitle());
		((TextView) convertView.findViewById(R.id.appVision)).setText(app
				.getVersionName());
		((TextView) convertView.findViewById(R.id.appSize)).setText(app
				.getInstallSize());
		Drawable icon = mIcons.get(app.getPackageName());
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.appicon);
		// With no icon for the package the launcher image is set, so a recycled row never keeps
		// the previous app's icon.
		if (icon != null)
			imgIcon.setImageDrawable(icon);
		else
			imgIcon.setImageResource(R.drawable.ic_launcher);

		CheckBox ckb = (CheckBox) convertView
				.findViewById(R.id.ckbUninstall_RowApp);
		ckb.setOnClickListener(null);
		// The tick comes from the checked list, not from the recycled view, so each app keeps its
		// own state while scrolling.
		ckb.setChecked(listAppChecked.contains(app.getPackageName()));
		ckb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					if (!listAppChecked.contains(app.getPackageName()))
						listAppChecked.add(app.getPackageName());
				} else {
					listAppChecked.remove(app.getPackageName());
				}
				// With 3 of 40 apps ticked, the text "3/40" fills the uninall format string.
				TabUninstall.btnUnin.setText(String.format(mActivity
						.getResources().getString(R.string.uninall),
						listAppChecked.size() + "/" + mApps.size()));
			}
		});
		return convertView;
	}
}
