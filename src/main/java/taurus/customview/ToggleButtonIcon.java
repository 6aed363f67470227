/*
 * A ToggleButton that draws an icon beside its text, taken from XML attributes for the drawable,
 * its size and its side. The icon is sized before it is attached as a compound drawable; the
 * one-argument constructor reads no attributes and adds no icon.
 */
package taurus.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import taurus.action.R;
import taurus.funtion.Convest;

public class ToggleButtonIcon extends ToggleButton {
	private int icoW = 20;
	private int icoH = 20;
	private int icon = R.drawable.ico_rate;
	private int mode = 0;

	public ToggleButtonIcon(Context context) {
		super(context);
	}

	public ToggleButtonIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeArray(context, attrs);
	}

	public ToggleButtonIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypeArray(context, attrs);
	}

	private void initTypeArray(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonIcon);

		// The width and height are read in pixels; both default to 20 dp.
		icoW = a.getDimensionPixelSize(R.styleable.ButtonIcon_IcoW, Convest.getDP(context, 20));
		icoH = a.getDimensionPixelSize(R.styleable.ButtonIcon_IcoH, Convest.getDP(context, 20));
		icon = a.getResourceId(R.styleable.ButtonIcon_Icon, R.drawable.ico_rate);
		mode = a.getInteger(R.styleable.ButtonIcon_modeIcon, 0);

		Drawable img = getResources().getDrawable(icon);
		// setCompoundDrawables uses the drawable's bounds as given, so without this the icon would
		// have no size.
		img.setBounds(0, 0, icoW, icoH);

		// mode selects the side: 0 left, 1 top, 2 right, 3 bottom
		if (mode == 0) {
			setCompoundDrawables(img, null, null, null);
		} else if (mode == 1) {
			setCompoundDrawables(null, img, null, null);
		} else if (mode == 2) {
			setCompoundDrawables(null, null, img, null);
		} else if (mode == 3) {
			setCompoundDrawables(null, null, null, img);
		}

		a.recycle();
	}
}
