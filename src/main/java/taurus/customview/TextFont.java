/*
 * A TextView that can take its typeface from a font file under the app's assets, either from the
 * Font attribute in XML or through setTextFont.
 */
package taurus.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import taurus.action.R;

/**
 * TextView that loads its typeface from the asset path in the ButtonFont Font attribute.
 */
public class TextFont extends TextView {
	private String font = "";

	/**
	 * This constructor reads no attributes, so the view keeps the default typeface until
	 * setTextFont is called.
	 */
	public TextFont(Activity context) {
		super(context);
	}

	public TextFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeArray(context, attrs);
	}

	public TextFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypeArray(context, attrs);
	}

	private void initTypeArray(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonFont);
		font = a.getString(R.styleable.ButtonFont_Font);
		a.recycle();

		// A missing or empty attribute keeps the default typeface; a path that names no asset font
		// makes createFromAsset throw.
		if (font != null && !font.equals("")) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), font));
		}

	}

	/**
	 * The path is relative to the assets folder, and the typeface is applied right away.
	 */
	public void setTextFont(Context c, String patch) {
		setTypeface(Typeface.createFromAsset(c.getAssets(), patch));
	}

}
