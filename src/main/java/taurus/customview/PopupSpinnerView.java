/*
 * A TextView that works as a drop-down picker: it shows the selected item's title and optional
 * icon, and a click opens a PopupWindow that holds a ListView of items. setItems or setItemsObj
 * fill the shared list, and setAdapter builds the ListView and adapter for it. refreshView writes
 * the chosen item into this view's text. Tapping a row dismisses the popup, updates
 * selectedPosition, redraws the text and reports the item's id and position to the ReadyListener.
 * Items must be set before the first click, because the popup panel wraps the ListView that
 * setAdapter creates.
 */
package taurus.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import taurus.action.R;
import taurus.funtion.Convest;

public class PopupSpinnerView extends TextView implements View.OnClickListener, PopupWindow.OnDismissListener {
	private Context mContext;
	private List<PopupSpinnerItem> list;
	private PopupSpinnerItemAdapter adapter;
	private PopupWindow pw;
	private ReadyListener readyListener;
	/**
	 * Index into list of the item shown as text; setAdapter sets it to -1 when the adapter is
	 * cleared.
	 */
	private int selectedPosition = 0;
	private View.OnClickListener onClickListener = null;
	private int popupWidth;
	private int popupHeight;
	private float textSize;
	private int bgPopup;
	private int bgSpinner;
	private int listPress;
	private int dividerHeight;
	private int sizeIco;
	private int textColorSpiner;
	private int mode;
	/**
	 * When true, the shown text is "title - content" instead of the title alone.
	 */
	private boolean isContentInTV = false;
	/**
	 * Built on the first click and reused for every later popup, so it keeps the ListView it was
	 * first given.
	 */
	LinearLayout llPanel;
	private ListView lv;

	public PopupSpinnerView(Context context) {
		super(context);
		mContext = context;
		initTypeArray(context, null);
		init(context);
	}

	public PopupSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initTypeArray(context, attrs);
		init(context);
	}

	public PopupSpinnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initTypeArray(context, attrs);
		init(context);
	}

	private void initTypeArray(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopupSpinner);

		// A width or height of 0 means it is taken from this view the first time the popup opens.
		popupWidth = Convest.getDP(context, a.getInt(R.styleable.PopupSpinner_popupWidth, 0));
		popupHeight = Convest.getDP(context, a.getInt(R.styleable.PopupSpinner_popupHeight, 0));
		// Read as a plain number and later passed to TextView.setTextSize(float), which uses sp
		// units, so the default 12 becomes 12sp.
		textSize = a.getInt(R.styleable.PopupSpinner_textsize, 12);

		if (textSize != 0) {
			pixelsToSp(context, textSize);
		}

		bgPopup = a.getResourceId(R.styleable.PopupSpinner_bgPopup, R.drawable.spinnerlistbg);
		bgSpinner = a.getResourceId(R.styleable.PopupSpinner_bgSpinner, R.drawable.spinnerpopup);
		listPress = a.getResourceId(R.styleable.PopupSpinner_listPress, R.drawable.listrowpress);
		// ListView divider heights are in pixels, so the default is a 1 px divider.
		dividerHeight = a.getInt(R.styleable.PopupSpinner_dividerHeight, 1);
		// Falls back to the colour the view already has from XML or its theme.
		textColorSpiner = a.getColor(R.styleable.PopupSpinner_textcolorSpiner, getCurrentTextColor());
		// 0 drops the popup below this view; 1 centres it on screen with a different animation.
		mode = a.getInt(R.styleable.PopupSpinner_modeShowPopUp, 0);
		// Passed through Convest.getDP in refreshView before it sets the icon bounds.
		sizeIco = a.getInt(R.styleable.PopupSpinner_sizeIcon, 30);

		a.recycle();
	}

	/**
	 * Divides by the display's scaledDensity; for example 24 px at a scaledDensity of 2.0 gives
	 * 12.
	 */
	public static float pixelsToSp(Context context, Float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);

		if (textSize != 0) {
			setTextSize(textSize);
		}

		setTextColor(textColorSpiner);
		// The view itself stays the click listener because setOnClickListener is overridden to
		// store the caller's listener; onClick opens the popup first and then forwards the click.
		super.setOnClickListener(this);
		setBackgroundResource(bgSpinner);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public ListView getLv() {
		return lv;
	}

	/**
	 * The ListView is created once and then reconfigured on later calls. A non-null adapter resets
	 * the selection to 0; null sets it to -1, and refreshView then returns early.
	 */
	private void setAdapter(PopupSpinnerItemAdapter adapter) {
		if (adapter != null) {
			this.adapter = adapter;
			if (lv == null)
				lv = new ListView(getContext());

			lv.setCacheColorHint(0);
			lv.setAdapter(adapter);
			lv.setDividerHeight(dividerHeight);
			lv.setSelector(getResources().getDrawable(listPress));
			lv.setOnItemClickListener(new onItemClick());
			lv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			selectedPosition = 0;
		} else {
			selectedPosition = -1;
			this.adapter = null;
		}
		refreshView(selectedPosition);
	}

	/**
	 * sets the selected item to display in the top TextView
	 * 
	 * @param index
	 */
	public void refreshView(int index) {
		PopupSpinnerItem popupSpinnerItem;
		// The index is stored before the adapter check, so it is kept even when nothing can be
		// shown yet.
		selectedPosition = index;

		// to avoid null pointer exception
		if (adapter == null)
			return;

		try {
			popupSpinnerItem = list.get(selectedPosition);
		} catch (IndexOutOfBoundsException e) {
			// An index outside the list falls back to showing the first item, while
			// selectedPosition keeps the value it was given.
			popupSpinnerItem = list.get(0);
		}

		if (!isContentInTV) {
			setText(popupSpinnerItem.getTitle());
		} else {
			setText(popupSpinnerItem.getTitle() + " - " + popupSpinnerItem.getContent());
		}

		// An icon of -1 marks an item with no icon.
		if (popupSpinnerItem.getIcon() != -1) {
			final int size = Convest.getDP(getContext(), sizeIco);
			Drawable img = getContext().getResources().getDrawable(popupSpinnerItem.getIcon());
			// setCompoundDrawables draws using the drawable's own bounds, so they must be set to
			// the square icon size first.
			img.setBounds(0, 0, size, size);
			setCompoundDrawables(img, null, null, null);
		}
	}

	/**
	 * @return item currently selected
	 */
	public PopupSpinnerItem getSelectedItem() {
		// Throws if the list was never set or selectedPosition is outside it.
		return (list.get(selectedPosition));
	}

	@Override
	public void onClick(View v) {
		// A new window is built each time the popup is not showing; onDismiss clears pw so the
		// next click rebuilds it.
		if (pw == null || !pw.isShowing()) {
			pw = new PopupWindow(v);

			if (popupWidth == 0) {
				// The first measured width is stored in the field, so later popups reuse it even
				// if the view resizes.
				popupWidth = getMeasuredWidth();
			}

			if (popupHeight == 0) {
				int h = getMeasuredHeight() * 3;
				int wp = ViewGroup.LayoutParams.WRAP_CONTENT;
				popupHeight = Math.min(h, wp);
			}

			if (llPanel == null) {
				llPanel = new LinearLayout(mContext);
				llPanel.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

				llPanel.setBackgroundResource(bgPopup);
				llPanel.addView(lv);
			}

			pw.setContentView(llPanel);
			pw.setWidth(popupWidth);
			pw.setHeight(popupHeight);
			pw.setOutsideTouchable(true);
			pw.setFocusable(true);
			// A background drawable is set together with outside-touchable so that touching
			// outside the window dismisses it.
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.setClippingEnabled(true);
			if (mode == 1) {
				pw.setAnimationStyle(R.style.AnimationPopupCenter);
				pw.showAtLocation(v, Gravity.CENTER, 0, 0);
			} else {
				pw.setAnimationStyle(R.style.AnimationPopupDropDown);
				pw.showAsDropDown(v, 0, 0);
			}

			pw.setOnDismissListener(this);
		}

		// The caller's listener runs on every click, whether or not a popup was opened.
		if (onClickListener != null)
			onClickListener.onClick(v);
	}

	public void setReadyListener(ReadyListener readyListener) {
		this.readyListener = readyListener;
	}

	public interface ReadyListener {
		public void onItemClick(int id, int position);
	}

	private class onItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// dismiss pupup close..
			if (pw != null)
				pw.dismiss();

			// If refreshView throws, the selection falls back to item 0.
			selectedPosition = position;
			try {
				refreshView(selectedPosition);
			} catch (Exception e) {
				selectedPosition = 0;
				refreshView(0);
			}

			// Reports the item's own id, not the row: with setItems, row 0 reports id 1.
			// readyListener must be set before any row is tapped.
			readyListener.onItemClick(list.get(position).getId(), position);

		}
	}

	/**
	 * Any exception, including one from having no adapter yet, resets the selection to 0 and is
	 * printed.
	 */
	public void notifyAdapter() {
		try {
			adapter.notifyDataSetChanged();
			refreshView(selectedPosition);
		} catch (Exception e) {
			selectedPosition = 0;
			refreshView(0);
			e.printStackTrace();
		}
	}

	/**
	 * Replace the items with the given titles
	 * 
	 * @param items
	 */
	public void setItems(List<String> items) {
		// An empty list is rejected the same way as null.
		if (items == null || items.size() == 0)
			throw new NullPointerException("Items Array is null.");

		if (list == null)
			list = new ArrayList<PopupSpinnerItem>();

		list.clear();

		// Ids start at 1 and follow list order, so ["A", "B"] gives ids 1 and 2, no icon (-1) and
		// empty content.
		int id = 1;
		for (String string : items) {
			list.add(new PopupSpinnerItem(id, -1, string, ""));
			id++;
		}

		adapter = new PopupSpinnerItemAdapter();
		// setAdapter resets selectedPosition to 0, so the following refresh always shows the first
		// item.
		setAdapter(adapter);
		refreshView(selectedPosition);
	}

	public void setItemsObj(List<PopupSpinnerItem> items) {
		if (items == null || items.size() == 0)
			throw new NullPointerException("Items Array is null.");

		// The same list given again keeps its items.
		if (list != null && list != items)
			list.clear();

		// The caller's list object is kept by reference, so later changes the caller makes to it
		// appear after notifyAdapter.
		list = items;

		// A later call reuses the existing adapter and keeps the current selection; refreshView
		// shows item 0 if that index no longer fits.
		if (adapter == null) {
			adapter = new PopupSpinnerItemAdapter();
			setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		refreshView(selectedPosition);
	}

	public List<PopupSpinnerItem> getList() {
		return list;
	}

	/**
	 * Update especific List Item (By Id) "Title" and "Content"
	 * 
	 * @param id
	 * @param title
	 * @param content
	 */
	public void updateList(int id, String title, String content) {
		// Only the first item with a matching id changes; a null title or content leaves that
		// field as it was. The rows and the shown text update only after notifyAdapter.
		for (PopupSpinnerItem item : list) {
			if (item.getId() == id) {

				if (title != null)
					item.setTitle(title);

				if (content != null)
					item.setContent(content);

				break;
			}
		}
	}

	/**
	 * Update especific List Item (By Id) Name and Icon
	 */
	public void updateList(int id, String title, int icon) {
		for (PopupSpinnerItem item : list) {
			if (item.getId() == id) {

				if (title != null)
					item.setTitle(title);

				// An icon of 0 keeps the current icon.
				if (icon != 0)
					item.setIcon(icon);

				break;
			}
		}
	}

	/**
	 * Add a New Item Into ListView
	 * 
	 * @param i
	 * @param icon
	 * @param title
	 * @param content
	 */
	public void addToList(int i, int icon, String title, String content) {
		// The id is chosen by the caller and not checked for duplicates; updateList and removeAt
		// act on the first match only.
		list.add(new PopupSpinnerItem(i, icon, title, content));
	}

	/**
	 * Remove And Item from a ListView
	 */
	public void removeAt(int id) {
		for (PopupSpinnerItem item : list) {
			if (item.getId() == id) {
				list.remove(item);
				// Leaving the loop right after remove is required, because the for-each iterator
				// throws ConcurrentModificationException if it continues after the list changes.
				break;
			}
		}
	}

	@Override
	public void onDismiss() {
		pw = null;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private class PopupSpinnerItemAdapter extends BaseAdapter {
		private ViewHolder mViewHolder;
		private LayoutInflater mInflater = null;

		public PopupSpinnerItemAdapter() {
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			if (list != null) {
				return list.size();
			} else {
				return 0;
			}
		}

		@Override
		public PopupSpinnerItem getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, not item ids; item ids reach the ReadyListener through
			// onItemClick instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PopupSpinnerItem item;

			// Inflated rows keep their ViewHolder in the view tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.popup_spinner_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.imgIcon = (ImageView) convertView
						.findViewById(R.id.imgIcon_PopupSpinnerItem);
				mViewHolder.tvwTitle = (TextView) convertView
						.findViewById(R.id.tvwTitle_PopupSpinnerItem);
				mViewHolder.tvwContent = (TextView) convertView
						.findViewById(R.id.tvwContent_PopupSpinnerItem);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			item = list.get(position);

			if (item.getIcon() != -1) {
				mViewHolder.imgIcon.setVisibility(View.VISIBLE);
				// The icon is applied as the ImageView's background; rows whose item has an icon
				// of -1 hide the ImageView entirely.
				mViewHolder.imgIcon.setBackgroundResource(item.getIcon());
			} else {
				mViewHolder.imgIcon.setVisibility(View.GONE);
			}

			if (item.getTitle() != null) {
				mViewHolder.tvwTitle.setText(item.getTitle());
			}

			if (item.getContent() != null) {
				mViewHolder.tvwContent.setText(item.getContent());
			}

			return convertView;
		}

		class ViewHolder {
			ImageView imgIcon;
			TextView tvwTitle;
			TextView tvwContent;
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// No range check here; refreshView falls back to showing the first item for an index
		// outside the list.
		refreshView(selectedPosition);
	}

	public boolean isContentInTV() {
		return isContentInTV;
	}

	public void setContentInTV(boolean isContentInTV) {
		// Takes effect on the next refreshView call, such as a selection or notifyAdapter.
		this.isContentInTV = isContentInTV;
	}
}
