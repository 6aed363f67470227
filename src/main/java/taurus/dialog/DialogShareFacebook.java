/*
 * Dialog that posts a status message to Facebook through a GraphApi passed in by the caller.
 * onCreate inflates the layout, dims the background and loads this app's menu entry before init
 * wires the views. init prefills the text field and greets the account's first name. On OK it runs
 * setStatus on a background thread, then returns to the UI thread to show a result toast and
 * close. The checkSendSuccess flag carries the outcome from the worker thread to the UI callback.
 */
package taurus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.error.EasyFacebookError;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.bean.ObjMenuApp;
import taurus.customview.CustomToast;
import taurus.funtion.DialogUnit;

public class DialogShareFacebook extends Dialog {

	private Activity mActivity;

	private ObjMenuApp thisApp;
	private View viewLoader;
	private GraphApi gApi;
	/**
	 * Text prefilled into the edit field; null or empty leaves the field as the layout defines it.
	 */
	private String message = "";
	/**
	 * Written by the worker thread, then read and reset to false on the UI thread after each
	 * attempt.
	 */
	boolean checkSendSuccess = false;

	public DialogShareFacebook(Activity macti, GraphApi gApi) {
		super(macti, R.style.DialogTheme);
		this.mActivity = macti;
		this.gApi = gApi;
		this.message = "";
	}

	public DialogShareFacebook(Activity macti, GraphApi gApi, String message) {
		super(macti, R.style.DialogTheme);
		this.mActivity = macti;
		this.gApi = gApi;
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_facebook);
		DialogUnit.screenBrightness(this);
		// thisApp supplies the icon URL and package name for the post, so it must be loaded before
		// init sets up the click handler that reads it.
		thisApp = new AppCommon().getMenuAppCenter(mActivity).getThisApp();
		init();
	}

	private void init() {
		final EditText edtContent = (EditText) findViewById(R.id.edtName_DialogCP);
		TextView tvwName = (TextView) findViewById(R.id.tvwName);
		viewLoader = findViewById(R.id.viewLoader_DialogCP);
		if (message != null && !message.equals("")) {
			edtContent.setText(message);
		}
		try {
			// With no GraphApi the dialog closes at once; if getMyAccountInfo throws, the error is
			// printed, no greeting is set and the dialog stays open.
			if (gApi != null) {
				tvwName.setText("Hi! "
						+ gApi.getMyAccountInfo().getFirst_name());
			} else {
				this.dismiss();
			}
		} catch (EasyFacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Button btnOk = (Button) findViewById(R.id.btnOk_DialogCP);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling OK and showing the loader keeps a second post from being started while
				// one is running.
				btnOk.setEnabled(false);
				viewLoader.setVisibility(View.VISIBLE);
				viewLoader.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.loadsound));
				new Thread(new Runnable() {

					@Override
					public void run() {

						synchronized (this) {
							try {
								// This local message shadows the field: it is the edited text at
								// click time, posted with the app icon, developer page link, app
								// details link and app name.
								String message = edtContent.getText().toString();
								String iconUrl = thisApp.getIcon();
								String actionUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
								String actionName = "Example Studio";
								String link = "https://play.google.com/store/apps/details?id="
										+ thisApp.getPackageName();
								String appName = mActivity.getString(R.string.app_name);

								gApi.setStatus(message, iconUrl, actionUrl,
										actionName, link, appName);
								checkSendSuccess = true;

							} catch (EasyFacebookError e) {
								checkSendSuccess = false;
								e.printStackTrace();
							} catch (Exception e) {
								checkSendSuccess = false;
								e.printStackTrace();
							}

							// Views may only be changed on the UI thread, so the result is shown
							// via runOnUiThread; every exception type ends in the errorsharefb
							// toast.
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									btnOk.setEnabled(true);
									if (checkSendSuccess) {
										CustomToast.showRandom(mActivity,
												R.string.thanksharefb);
									} else {
										CustomToast.showRandom(mActivity,
												R.string.errorsharefb);
									}
									checkSendSuccess = false;
									viewLoader.clearAnimation();
									viewLoader.setVisibility(View.GONE);
									dismiss();
								}
							});
						}

					}
				}).start();
			}
		});
	}

	/**
	 * A cancel, such as a back press, just dismisses the dialog through super.dismiss.
	 */
	@Override
	public void cancel() {
		super.dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
