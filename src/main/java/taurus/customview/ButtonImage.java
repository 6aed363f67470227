/*
 * An ImageButton that shows a bitmap resource rescaled to a fixed pixel size. initTypeArray sets
 * the image when the button is inflated from XML. setIcon swaps in another resource later and
 * reuses icoW and icoH. Those are the inflated sizes, or the field defaults of 20 when the button
 * was built from code.
 */
package taurus.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import taurus.action.R;

public class ButtonImage extends ImageButton {

	private int icoW = 20;
	private int icoH = 20;
	private int icon = R.drawable.ico_rate;
	
	public ButtonImage(Context context) {
		super(context);
	}
	
	public ButtonImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initTypeArray(context, attrs);
	}

	public ButtonImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initTypeArray(context, attrs);
    }
	
	private void initTypeArray(Context context, AttributeSet attrs) {
		// Uses the ButtonIcon styleable; the mode attribute is ignored here.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonIcon);                          
		icoW = ta.getDimensionPixelSize(R.styleable.ButtonIcon_IcoW, 20);
		icoH = ta.getDimensionPixelSize(R.styleable.ButtonIcon_IcoH, 20);
		icon = ta.getResourceId(R.styleable.ButtonIcon_Icon, R.drawable.ico_rate);
		ta.recycle();
		
		Drawable img = getResources().getDrawable(icon);
		// The cast requires a bitmap drawable resource; any other drawable type throws
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) img).getBitmap();
		// The bitmap is scaled to the raw icoW x icoH pixel values with filtering; unlike
		// ButtonIcon, the defaults of 20 are pixels, not dp.
		Drawable d = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, icoW, icoH, true));
		setImageDrawable(d);
	}
	
	/**
	 * Stores the new id so that getIcon returns it, then rescales the bitmap the same way as
	 * initTypeArray.
	 */
	public void setIcon(int icon) {
		this.icon = icon;
		
		Drawable img = getResources().getDrawable(this.icon);
		Bitmap bitmap = ((BitmapDrawable) img).getBitmap();
		Drawable d = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, icoW, icoH, true));
		setImageDrawable(d);
	}
	
	public int getIcon() {
		return this.icon;
	}
}
