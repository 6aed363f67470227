/*
 * Shows a themed dialog asking the user to rate the app, with a fading icon, an OK button, a close
 * button and a checkbox. The checkbox and the OK button both write Constants.KEY_RATE through
 * SharePref, and DialogRateControler reads that flag before offering this dialog again. onCreate
 * calls init only after setContentView, so findViewById can find the views.
 */
package taurus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.constants.Constants;
import taurus.funtion.DialogUnit;
import taurus.sharepref.SharePref;

public class DialogRate extends Dialog{

	private Activity mActivity;
	private Animation alphaIcon;

	public DialogRate(Activity macti)
	{	
			super(macti, R.style.DialogTheme);
			mActivity = macti;
	}	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rate);
		DialogUnit.screenBrightness(this);
		// The animation is loaded before init because init starts it on the icon right away.
		alphaIcon = AnimationUtils.loadAnimation(mActivity, R.anim.alphadialog);
		init();
	}	

	private void init()
	{
		ImageView imgIco = (ImageView)findViewById(R.id.imgIcon_DialogRate);
		Button btnOk = (Button)findViewById(R.id.btnOk_DialogRate);
		final Button btnClose = (Button)findViewById(R.id.btnClose_DialogRate);
		CheckBox cbRate = (CheckBox)findViewById(R.id.ckDont_DialogRate);
		
		imgIco.startAnimation(alphaIcon);
		
		// Each change writes the box's current state, so unchecking stores false again. The close
		// button's label switches between the Close and luckhac strings to match.
		cbRate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				new SharePref(mActivity).set(Constants.KEY_RATE, isChecked);
				if (isChecked)
					btnClose.setText(R.string.Close);
				else
					btnClose.setText(R.string.luckhac);
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// OK does not dismiss the dialog. It opens the app's detail page and sets KEY_RATE
				// to true, so the controller will not offer the dialog again.
				new AppCommon().gotoDetailApp(mActivity);
				new SharePref(mActivity).set(Constants.KEY_RATE, true);
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
