/*
 * Builds one TextView tab per page of a ViewPager inside a horizontal scroll view and keeps the
 * pager, the tabs and an optional SlidingMenu in step. Tab taps and page changes both end in
 * select, which records currentPosition, marks the selected tab, sets the menu's touch mode and
 * scrolls the tab into view; onDraw then paints the underline, dividers and indicator from that
 * same position. Styling is read from XML attributes once, in the constructor, and the tabs only
 * exist after setViewPager.
 */
package at.software.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.software.vn.controlpanelpro.R;

import taurus.menufuntion.SlidingMenu;

/**
 * A row of page titles bound to a ViewPager: a tap on a title shows its page, and the current
 * page's title is marked by the indicator bar under it and kept in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * Null until setMenu; while it is null select leaves touch modes alone.
	 */
	private SlidingMenu menu;
	/**
	 * Index of the selected tab, shared by select and onDraw; it is 0 before any pager is set.
	 */
	private int currentPosition = 0;
	private Paint paint = new Paint();

	private int indicatorColor, underlineColor, dividerColor;
	private int indicatorHeight, underlineHeight, dividerPadding;
	private int tabPadding, scrollOffset, tabBackground, tabTextSize;
	private boolean shouldExpand, textAllCaps;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the underline, dividers and indicator
		// would never be painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// Defaults are in dp turned into pixels: on a density of 2.0 the 8 dp indicator is 16 px
		// high.
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(
				R.styleable.PagerSlidingTabStrip_indicatorColor, 0xFF666666);
		underlineColor = a.getColor(
				R.styleable.PagerSlidingTabStrip_underlineColor, 0x1A000000);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_dividerColor,
				0x1A000000);
		indicatorHeight = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_indicatorHeight, (int) (8 * dp));
		underlineHeight = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_underlineHeight, (int) (2 * dp));
		dividerPadding = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_dividerPadding, (int) (12 * dp));
		tabPadding = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight,
				(int) (24 * dp));
		scrollOffset = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_scrollOffset, (int) (52 * dp));
		tabBackground = a.getResourceId(
				R.styleable.PagerSlidingTabStrip_tabBackground, 0);
		shouldExpand = a.getBoolean(
				R.styleable.PagerSlidingTabStrip_shouldExpand, false);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_textAllCaps,
				true);
		tabTextSize = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_tabTextSize, (int) (12 * dp));
		// The TypedArray must be handed back after the last read and not used again.
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clearing first lets the strip be bound to another pager without doubling the tabs.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			// Each page title must be non-null, as toString is called on it.
			String title = pager.getAdapter().getPageTitle(i).toString();
			tab.setText(textAllCaps ? title.toUpperCase() : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			// The size was read as pixels, so it is applied as pixels rather than sp.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackground != 0)
				tab.setBackgroundResource(tabBackground);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// With shouldExpand each tab gets width 0 and weight 1, so all share the row equally;
			// otherwise each is as wide as its text plus padding.
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT));
		}
		// This replaces any page change listener already set on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// No page change event fires for the page already showing, so it is marked here.
		select(pager.getCurrentItem());
	}

	/**
	 * The side menu opens by a swipe from anywhere on the first page, and from the edge on the
	 * others, where a swipe turns the page.
	 */
	public void setMenu(SlidingMenu menu) {
		this.menu = menu;
		select(currentPosition);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * For position 2 of 5: only tab 2 is selected, the menu opens only from the edge, and the
	 * strip scrolls to tab 2's left edge minus scrollOffset, never below 0.
	 */
	private void select(int position) {
		currentPosition = position;
		for (int i = 0; i < tabsContainer.getChildCount(); i++)
			tabsContainer.getChildAt(i).setSelected(i == position);
		if (menu != null)
			menu.setTouchModeAbove(position == 0 ? SlidingMenu.TOUCHMODE_FULLSCREEN
					: SlidingMenu.TOUCHMODE_MARGIN);
		View tab = tabsContainer.getChildAt(position);
		// getChildAt gives null for a position with no tab, such as before setViewPager, so the
		// scroll is skipped then.
		if (tab != null)
			smoothScrollTo(Math.max(tab.getLeft() - scrollOffset, 0), 0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight,
				tabsContainer.getWidth(), height, paint);
		paint.setColor(dividerColor);
		// One divider fewer than tabs, so none follows the last tab.
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawRect(tab.getRight() - 1, dividerPadding, tab.getRight(),
					height - dividerPadding, paint);
		}
		View current = tabsContainer.getChildAt(currentPosition);
		if (current != null) {
			paint.setColor(indicatorColor);
			// Drawn after the underline so it covers that stretch under the current tab.
			canvas.drawRect(current.getLeft(), height - indicatorHeight,
					current.getRight(), height, paint);
		}
	}
}
