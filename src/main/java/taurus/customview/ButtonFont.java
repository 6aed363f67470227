package taurus.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import taurus.action.R;

public class ButtonFont extends Button {

	 private String font = "";
	 
	 /**
	  * Built from code, no font attribute is read, so the button keeps the default typeface.
	  */
	 public ButtonFont(Activity context) {
        super(context);
    }
    
    public ButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initTypeArray(context, attrs);
    }
    
    public ButtonFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initTypeArray(context, attrs);
    }
    
    private void initTypeArray(Context context, AttributeSet attrs) {
    	TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonFont);
    	
    	// asset path of the font
    	this.font = ta.getString(R.styleable.ButtonFont_Font);
    	
    	// The font path is read out first, because the TypedArray must not be used after recycle.
    	ta.recycle();
    	
    	// The path is relative to the app's assets folder. Without the attribute the button keeps
    	// the default typeface.
    	if (this.font != null)
    		this.setTypeface(Typeface.createFromAsset(context.getAssets(), this.font));
    }
	 
}
