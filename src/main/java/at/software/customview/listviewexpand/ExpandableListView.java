/*
 * Wraps any adapter it is given in an inner adapter that reuses the caller's rows and only adds
 * behaviour: the expandable part's visibility and click listeners on the toggle and action
 * buttons. The single openPosition field is shared by all rows, so at most one row is open; a
 * toggle tap changes it and has every row redrawn.
 */
package at.software.customview.listviewexpand;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import at.software.vn.controlpanelpro.R;

/**
 * A ListView whose rows open and close: a tap on a row's expandable_toggle_button shows its
 * expandable part and closes the one open before. Taps on the action buttons of a row are told to
 * the listener with the row's position.
 */
public class ExpandableListView extends ListView {

	private OnActionClickListener listener;
	/**
	 * Empty until setItemActionListener, so by default rows get no action listeners.
	 */
	private int[] buttonIds = new int[0];
	/**
	 * -1 means no row is open.
	 */
	private int openPosition = -1;

	public ExpandableListView(Context context) {
		super(context);
	}

	public ExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemActionListener(OnActionClickListener listener,
			int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ExpandAdapter(adapter));
	}

	private class ExpandAdapter extends BaseAdapter {
		private ListAdapter inner;

		ExpandAdapter(ListAdapter inner) {
			this.inner = inner;
			// Passes the inner adapter's changes on, so the list refreshes when the wrapped data
			// changes.
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each row from the inner adapter must hold views with ids expandable,
			// expandable_toggle_button and every action id, or findViewById returns null here.
			View row = inner.getView(position, convertView, parent);
			row.findViewById(R.id.expandable).setVisibility(
					position == openPosition ? View.VISIBLE : View.GONE);
			row.findViewById(R.id.expandable_toggle_button).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the open row closes it; tapping another row opens that one,
							// which closes the old one since only one position is kept.
							openPosition = openPosition == position ? -1
									: position;
							notifyDataSetChanged();
						}
					});
			for (int id : buttonIds) {
				row.findViewById(id).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null)
									listener.onClick(ExpandableListView.this,
											v, position);
							}
						});
			}
			return row;
		}
	}

	public interface OnActionClickListener {
		void onClick(View listView, View buttonview, int position);
	}
}
