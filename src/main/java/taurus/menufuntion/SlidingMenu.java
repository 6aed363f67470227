package taurus.menufuntion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A menu behind the content. Opening slides the content to the right until only the behind
 * offset of it shows, closing slides it back; a call or a swipe does either. A closed menu
 * takes a swipe to the right from the whole content (TOUCHMODE_FULLSCREEN), from its left edge
 * only (TOUCHMODE_MARGIN), or none (TOUCHMODE_NONE). An open one closes on a tap on the content
 * or a swipe back.
 */
public class SlidingMenu extends FrameLayout {

	/**
	 * Values for setTouchModeAbove.
	 */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private FrameLayout behind, above;
	private Drawable shadowDrawable;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean menuShowing = false;
	private OnOpenedListener onOpenedListener;
	private OnClosedListener onClosedListener;

	private final int touchSlop, marginWidth;
	private float downX, downY;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		// behind is added first, so above draws over it.
		addView(behind);
		addView(above);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The edge strip for TOUCHMODE_MARGIN, 48 dp: 96 px at density 2.
		marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		show(true);
	}

	public void showContent() {
		show(false);
	}

	/**
	 * Slides to the menu when open is true, to the content otherwise; the listener is told when
	 * the slide ends.
	 */
	public void show(final boolean open) {
		// Set before the slide, so isMenuShowing reports the target at once.
		menuShowing = open;
		// 250 ms; the end action does not run when another animation cancels this one.
		above.animate().translationX(open ? getMenuWidth() : 0)
				.setDuration(250).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (open && onOpenedListener != null)
							onOpenedListener.onOpened();
						if (!open && onClosedListener != null)
							onClosedListener.onClosed();
					}
				});
	}

	private int getMenuWidth() {
		// How far the content slides, never below zero: width 1080 with offset 200 gives 880.
		return Math.max(getWidth() - behindOffset, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int menuWidth = Math.max(getMeasuredWidth() - behindOffset, 0);
		// behind is measured again at exactly the menu's width and full height.
		behind.measure(MeasureSpec.makeMeasureSpec(menuWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps an open menu open after a resize, at the new width.
		above.setTranslationX(menuShowing ? getMenuWidth() : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// A touch on the content of an open menu belongs to the menu.
			return menuShowing && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Only a mostly horizontal swipe to the right, past the slop, from where the touch
			// mode allows, is taken.
			if (!menuShowing && opensFrom(downX) && dx > touchSlop
					&& dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean opensFrom(float x) {
		return touchModeAbove == TOUCHMODE_FULLSCREEN
				|| (touchModeAbove == TOUCHMODE_MARGIN && x < marginWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Taking the down keeps the following moves coming to this view.
			return menuShowing || opensFrom(downX);
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(dx) > touchSlop)
				dragging = true;
			if (dragging) {
				// The drag counts from where the content stood when it began, held within 0 and
				// the menu width.
				float start = menuShowing ? getMenuWidth() : 0;
				above.setTranslationX(Math.max(0,
						Math.min(getMenuWidth(), start + dx)));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap on the content of an open menu closes it; a drag ends on the nearer side.
			show(dragging && above.getTranslationX() > getMenuWidth() / 2);
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = (int) above.getTranslationX();
		// While closed there is nothing to draw over.
		if (left <= 0)
			return;
		if (fadeDegree > 0) {
			// The menu strip dims less as it opens: fade 0.5 at half open gives alpha 63. The max
			// of 1 keeps a zero width from dividing by zero.
			int alpha = (int) (255 * fadeDegree * (1 - (float) left
					/ Math.max(getMenuWidth(), 1)));
			canvas.save();
			canvas.clipRect(0, 0, left, getHeight());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		if (shadowDrawable != null) {
			// The shadow lies just left of the content's edge, over the menu.
			shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		onClosedListener = listener;
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}
}
