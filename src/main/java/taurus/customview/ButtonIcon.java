/*
 * A Button that puts one drawable icon, sized from XML attributes, on one side of its text. Both
 * XML constructors call initTypeArray, which reads the width, height, resource and side and
 * attaches the icon. The Context-only constructor attaches no icon.
 */
package taurus.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import taurus.action.R;
import taurus.funtion.Convest;

public class ButtonIcon extends Button {

	private int icoW = 20;
	private int icoH = 20;
	private int icon = R.drawable.ico_rate;
	//Mode==0 viet icon len truc x
	//Mode==1 viet icon len truc y
	private int mode = 0;
	
	public ButtonIcon(Context context) {
		super(context);
	}
	
	public ButtonIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initTypeArray(context, attrs);
	}

	public ButtonIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initTypeArray(context, attrs);
    }
	
	/**
	 * Sizes are read in pixels and default to 20 dp.
	 */
	private void initTypeArray(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonIcon);                          
		icoW = ta.getDimensionPixelSize(R.styleable.ButtonIcon_IcoW, Convest.getDP(context, 20));
		icoH = ta.getDimensionPixelSize(R.styleable.ButtonIcon_IcoH, Convest.getDP(context, 20));
		icon = ta.getResourceId(R.styleable.ButtonIcon_Icon, R.drawable.ico_rate);
		mode = ta.getInteger(R.styleable.ButtonIcon_modeIcon, 0);

		Drawable img = getResources().getDrawable(icon);
		// setCompoundDrawables draws with the bounds already set on the drawable, so they are
		// fixed here to icoW by icoH pixels.
		img.setBounds(0, 0, icoW, icoH);

		// Mode picks the side: 0 left, 1 top, 2 right, 3 bottom. Any other value leaves the
		// compound drawables as they were.
		if (mode == 0) this.setCompoundDrawables(img, null, null, null);
		else if (mode == 1) this.setCompoundDrawables(null, img, null, null);
		else if (mode == 2) this.setCompoundDrawables(null, null, img, null);
		else if (mode == 3) this.setCompoundDrawables(null, null, null, img);
		
		ta.recycle();
	}
}
