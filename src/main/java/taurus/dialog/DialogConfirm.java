/*
 * Builds a confirm dialog whose title, text, icon and button labels are stored by setters. They
 * are applied to the layout once, when the dialog is created, so they must be set before its first
 * show. The OK button runs the listener's onOkProgress on a background thread while a loading view
 * animates, then returns to the UI thread for onOkDone and dismissal. No, close, rating and cancel
 * actions each report to the ReadyListener, and an optional remember checkbox forwards its state.
 */
package taurus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.funtion.DialogUnit;

public class DialogConfirm extends Dialog {

	private Activity mActivity;
	private ReadyListener readyListener;
	/**
	 * -1 keeps the layout's default. For the two button names, -2 hides that button instead.
	 */
	private int title=-1,content=-1,icon=-1,nameBtnOk=-1,nameBtnNo=-1;
	private String contentSTR=null;
	/**
	 * isRemeber is fixed by the constructor and decides whether the remember checkbox is shown.
	 */
	private Boolean isShowClose=true,isContentLeft=false,isRemeber=false;
	private Animation alphaIcon;
	private Animation animLoad;
	private View viewLoad;
	
	
	public DialogConfirm(Activity macti,ReadyListener readyListener) {
		super(macti, R.style.DialogTheme);
		mActivity=macti;
		this.readyListener=readyListener;
	}
	
	public DialogConfirm(Activity macti,ReadyListener readyListener,boolean isRemeber) {
		super(macti, R.style.DialogTheme);
		mActivity=macti;
		this.readyListener=readyListener;
		this.isRemeber=isRemeber;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		DialogUnit.screenBrightness(this);
		alphaIcon =  AnimationUtils.loadAnimation(mActivity, R.anim.alphadialog);
		init();
	}
	
	private void init() {
		TextView tvwContent = (TextView) this.findViewById(R.id.dialog_content);
		TextView tvwTite = (TextView) this.findViewById(R.id.dialog_title);
		ImageView imgIcon = (ImageView) this.findViewById(R.id.dialog_icon);
		final Button btnOk = (Button) this.findViewById(R.id.dialog_positive);
		final Button btnNo = (Button) this.findViewById(R.id.dialog_negative);
		Button btnClose = (Button) this.findViewById(R.id.dialog_close);
		Button btnAdrev = (Button) this.findViewById(R.id.dialog_revmob);
		imgIcon.startAnimation(alphaIcon);
		
		viewLoad = findViewById(R.id.viewLoader_DialogConfirm);
		animLoad = AnimationUtils.loadAnimation(mActivity, R.anim.loadsound);
		
		if(isRemeber){
			CheckBox ckbRemember = (CheckBox)findViewById(R.id.ckbRemember);
			ckbRemember.setVisibility(View.VISIBLE);
			ckbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					readyListener.onRememberChecked(isChecked);
				}
			});
		}
		
		if (isContentLeft)
			tvwContent.setGravity(Gravity.LEFT);
		if (title != -1)
			tvwTite.setText(title);
		// A string set with setContentSTR wins over the resource id in content. With neither set,
		// the layout text stays.
		if (contentSTR != null)
			tvwContent.setText(contentSTR);
		else {
			if (content != -1)
				tvwContent.setText(content);
		}
		if (icon != -1)
			imgIcon.setImageResource(icon);
		// Example: setNameBtnOk(-2) hides OK, -1 keeps its layout label, and any other value is
		// used as a string resource id.
		if (nameBtnOk != -2){
			if (nameBtnOk != -1)
				btnOk.setText(nameBtnOk);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewLoad.setVisibility(View.VISIBLE);
					viewLoad.startAnimation(animLoad);
					// Disabling OK stops a second tap from starting another background run until
					// the first one finishes.
					btnOk.setEnabled(false);
					new Thread(new Runnable() {
						@Override
						public void run() {
							synchronized (this) {
								// onOkProgress runs on the worker thread, so it must not touch
								// views. The UI work after it is posted back with runOnUiThread.
								readyListener.onOkProgress();
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										viewLoad.setVisibility(View.INVISIBLE);
										viewLoad.clearAnimation();
										btnOk.setEnabled(true);
										readyListener.onOkDone();
										dismiss();
									}
								});
							}
						}
					}).start();
				}
			});
		}
		else
			btnOk.setVisibility(View.GONE);
		
		if (nameBtnNo != -2) {
			if (nameBtnNo != -1)
				btnNo.setText(nameBtnNo);
			btnNo.setOnClickListener(new NOListener());
		}
		else
			btnNo.setVisibility(View.GONE);
		if (isShowClose)
			btnClose.setOnClickListener(new CloseListener());
		else
			btnClose.setVisibility(View.GONE);
		
		btnAdrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				readyListener.onRating();
				new AppCommon().gotoDetailApp(mActivity);
			}
		});
	}

	private class CloseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			readyListener.onClose();
			dismiss();
		}
	}

	private class NOListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			readyListener.onNo();
			dismiss();
		}
	}

	@Override
	public void cancel() {
		// Back presses go through cancel(), so onCancel fires before the dialog closes.
		readyListener.onCancel();
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setTitle(int title) {
		this.title = title;
	}

	public void setContent(int content) {
		this.content = content;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setNameBtnOk(int nameBtnOk) {
		this.nameBtnOk = nameBtnOk;
	}

	public void setNameBtnNo(int nameBtnNo) {
		this.nameBtnNo = nameBtnNo;
	}

	public void setShowClose(Boolean isShowClose) {
		this.isShowClose = isShowClose;
	}

	public void setContentLeft(Boolean isContentLeft) {
		this.isContentLeft = isContentLeft;
	}

	public String getContentSTR() {
		return contentSTR;
	}

	public void setContentSTR(String contentSTR) {
		this.contentSTR = contentSTR;
	}
	
	/**
	 * Every dialog action calls into this listener without a null check, so the listener passed to
	 * the constructor must not be null.
	 */
	public interface ReadyListener{
		public void onOkDone();
		public void onOkProgress();
		public void onNo();
		public void onClose();
		public void onCancel();
		public void onRating();
		public void onRememberChecked(boolean isChecked);
	}

}
