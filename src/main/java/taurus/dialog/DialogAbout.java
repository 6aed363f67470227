/*
 * Shows the about layout as a themed dialog that closes when its frame is tapped, unless
 * setAllowClose(false) was called. Touching outside closes it either way.
 */
package taurus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import taurus.action.R;
import taurus.funtion.DialogUnit;

public class DialogAbout extends Dialog implements View.OnClickListener{
	
	private LinearLayout fltFrame;
	/**
	 * Defaults to true and is read at click time, so it can be changed while the dialog is open.
	 */
	private boolean isAllowClose = true;
	
	public DialogAbout(Activity macti) {
		super(macti, R.style.DialogTheme);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_about);
		// Runs after setContentView so the frame view exists when init looks it up.
		DialogUnit.screenBrightness(this);
		init();
	}
	
	private void init(){
		fltFrame = (LinearLayout)findViewById(R.id.fltFrame_AboutDialog);
		fltFrame.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==fltFrame) {
			if(isAllowClose)
				dismiss();
		}
	}

	public void setAllowClose(boolean isAllowClose) {
		this.isAllowClose = isAllowClose;
	}

}
