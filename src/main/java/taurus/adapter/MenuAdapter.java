/*
 * Turns a list of ObjMenuItem into side menu rows of three view types, chosen by the item's id.
 * Only plain entries report themselves enabled, so the list's clicks reach only them. Entry icons
 * and panel icons from urls go through one shared ImageLoaderControler, while the panel's apps
 * open their store page on tap.
 */
package taurus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.bean.ObjMenuApp;
import taurus.bean.ObjMenuItem;
import taurus.imgloader.ImageLoaderControler;

/**
 * Rows of the side menu: a header for headerId, the panel of the app center's apps for
 * panelAppId, and for any other id an entry with its icon from a resource or a url.
 */
public class MenuAdapter extends BaseAdapter {

	public static final int headerId = -1;
	public static final int panelAppId = -2;
	/**
	 * The type values are 0 to 2, below getViewTypeCount's 3, which lets the list recycle each row
	 * only into a row of the same type.
	 */
	private static final int TYPE_HEADER = 0, TYPE_PANEL = 1, TYPE_ROW = 2;

	private Activity mActivity;
	private List<ObjMenuItem> list;
	private LayoutInflater mInflater;
	private ImageLoaderControler ilc;

	public MenuAdapter(Activity mActivity, List<ObjMenuItem> list) {
		this.mActivity = mActivity;
		this.list = list;
		mInflater = LayoutInflater.from(mActivity);
		ilc = new ImageLoaderControler(mActivity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getId();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		int id = list.get(position).getId();
		return id == headerId ? TYPE_HEADER : id == panelAppId ? TYPE_PANEL
				: TYPE_ROW;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers and the app panel are not clickable; with a header item at position 0,
		// isEnabled(0) returns false.
		return getItemViewType(position) == TYPE_ROW;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ObjMenuItem item = list.get(position);
		switch (getItemViewType(position)) {
		case TYPE_HEADER:
			// A recycled convertView already has this row's type because getItemViewType sorted
			// it, so only its text needs resetting.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.menu_header, parent,
						false);
			((TextView) convertView.findViewById(R.id.row_header))
					.setText(item.getNameRes());
			return convertView;
		case TYPE_PANEL:
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.menu_app, parent,
						false);
			setApps((LinearLayout) convertView
					.findViewById(R.id.lltApps_BaseActivty));
			return convertView;
		default:
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.menu_row, parent,
						false);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			// An item built with a name string uses its icon url; one built from resource ids
			// leaves name null and takes this branch's other side.
			if (item.getName() != null) {
				title.setText(item.getName());
				// 48 is the size the loader scales the image down toward.
				ilc.setImageLoader(icon, item.getIconUrl(), 48);
			} else {
				title.setText(item.getNameRes());
				icon.setImageResource(item.getIconRes());
			}
			return convertView;
		}
	}

	/**
	 * Fills the panel with the app center's apps; a tap opens that app's store page.
	 */
	private void setApps(LinearLayout llApps) {
		// Rows are recycled, so the old app views are cleared first; otherwise a reused panel
		// would list each app twice.
		llApps.removeAllViews();
		// Until the app center is loaded, the panel stays empty.
		if (AppCommon.appCenter == null)
			return;
		for (final ObjMenuApp app : AppCommon.appCenter.getListApp()) {
			View view = mInflater.inflate(R.layout.menu_app_item, llApps, false);
			((TextView) view.findViewById(R.id.label_MenuApp)).setText(app
					.getName());
			ilc.setImageLoader((ImageView) view.findViewById(R.id.img_MenuApp),
					app.getIcon(), 48);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AppCommon().goToTaurusAppDetail(mActivity,
							app.getPackageName());
				}
			});
			llApps.addView(view);
		}
	}
}
