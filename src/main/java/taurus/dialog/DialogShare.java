/*
 * Shows a themed dialog offering to share some content, with a share button and a checkbox whose
 * state is saved under Constants.KEY_SHARE. One constructor takes the title as a string resource
 * id and the other as text. The OK handler chooses the matching AppCommon.share overload by
 * testing the int title against 0. OK does not dismiss the dialog, so it stays open after sharing.
 */
package taurus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.constants.Constants;
import taurus.funtion.DialogUnit;
import taurus.sharepref.SharePref;

public class DialogShare extends Dialog{

	private Activity mActivity;
	/**
	 * 0 means no resource id was given, and the OK handler relies on that. The String constructor
	 * leaves it at 0.
	 */
	private int title = 0;
	private String titleText;
	private String content;
	private boolean isTrim = false;

	public DialogShare(Activity macti, int title, String content, boolean isTrim)
	{	
			super(macti, R.style.DialogTheme);
			mActivity = macti;
			this.title = title;
			this.content = content;
			this.isTrim = isTrim;
	}	
	
	public DialogShare(Activity macti, String title, String content, boolean isTrim)
	{	
			super(macti, R.style.DialogTheme);
			mActivity = macti;
			this.titleText = title;
			this.content = content;
			this.isTrim = isTrim;
	}	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		DialogUnit.screenBrightness(this);
		init();
	}	

	private void init()
	{
		Button btnOk = (Button)findViewById(R.id.btnOk_DialogShare);
		CheckBox cbRate = (CheckBox)findViewById(R.id.ckDont_DialogShare);
		
		// The first two words come from resources and follow the locale, with the With word
		// lowercased; only the tail is fixed English text.
		String txtShareShow = mActivity.getString(R.string.Share) + " " + mActivity.getString(R.string.With).toLowerCase()
				+ " SMS or Facebook or ...";
		btnOk.setText(txtShareShow);
		
		cbRate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each change writes the box's current state, so unchecking stores false. This
				// dialog never reads the flag itself.
				new SharePref(mActivity).set(Constants.KEY_SHARE, isChecked);
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A title of 0 selects the String overload, so a dialog built with the int
				// constructor and id 0 passes a null titleText.
				if (title != 0)
					new AppCommon().share(mActivity, title, content, isTrim);
				else
					new AppCommon().share(mActivity, titleText, content, isTrim);
			}
		});
		
	}
}
