/*
 * Shows a dialog that shares one of two texts by SMS, clipboard, mail, a general share call, or a
 * ReadyListener callback. A checkbox picks the text: ticked uses content2 and unticked uses
 * content1, and the box appears only when content2 has text. Every button except the callback one
 * adds the same footer with the app name and the download link before handing the text on.
 */
package taurus.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.customview.CustomToast;
import taurus.funtion.DialogUnit;

@SuppressLint("ServiceCast")
public class DialogShare2Mes extends Dialog {

	private Activity mActivity;
	private String content1, content2;
	/**
	 * -1 keeps the checkbox label from the layout; any other value is used as a string resource id
	 * for that label.
	 */
	private int ckText = -1;
	private String title;

	private ReadyListener readyListener;

	/**
	 * Receives the chosen text alone, without the footer that the other buttons add.
	 */
	public interface ReadyListener {
		public void onFaceBookShare(String content2);

	}

	public DialogShare2Mes(Activity macti, String title, String content1,
			String content2, int ckText, ReadyListener readyListener) {
		super(macti, R.style.DialogTheme);
		this.mActivity = macti;
		this.title = title;
		this.content2 = content2;
		this.content1 = content1;
		this.ckText = ckText;
		this.readyListener = readyListener;
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_mes);
		DialogUnit.screenBrightness(this);
		init();
	}

	private void init() {
		final CheckBox cbRate = (CheckBox) findViewById(R.id.ckDont_DialogShare);
		if (ckText != -1) {
			cbRate.setText(ckText);
		}
		// Without a second text the box is hidden and disabled, so the user cannot switch to an
		// empty content2.
		if (content2 != null && !content2.equals("")) {
			cbRate.setEnabled(true);
			cbRate.setVisibility(View.VISIBLE);
		} else {
			cbRate.setEnabled(false);
			cbRate.setVisibility(View.GONE);
		}
		Button btnSms = (Button) findViewById(R.id.btnSms);
		btnSms.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.setAnimation(AnimationUtils.loadAnimation(mActivity,
						R.anim.scale_press));

				// With content1 "Hi" this builds "Hi", a blank line, "Share from" plus the quoted
				// app name, a newline, then the link; a null chosen text is joined as the word
				// "null".
				String content = "";
				if (cbRate.isChecked()) {
					content = content2;
				} else {
					content = content1;
				}

				content += "\n";
				content += "\n";
				content += "Share from \""
						+ mActivity.getString(R.string.app_name) + "\"";
				content += "\n";
				content += mActivity.getString(R.string.linkDownload);

				// ACTION_VIEW with the mms-sms type opens a messaging app with sms_body as the
				// draft.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("sms_body", content);
				sendIntent.setType("vnd.android-dir/mms-sms");
				try {
					mActivity.startActivity(sendIntent);
				} catch (ActivityNotFoundException e) {
					CustomToast.showRandom(mActivity, "Activity Not Found");
				}
			}
		});

		Button btnCopy = (Button) findViewById(R.id.btnCopy);
		btnCopy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String content = "";
				if (cbRate.isChecked()) {
					content = content2;
				} else {
					content = content1;
				}

				content += "\n";
				content += "\n";
				content += "Share from \""
						+ mActivity.getString(R.string.app_name) + "\"";
				content += "\n";
				content += mActivity.getString(R.string.linkDownload);

				// API levels below 11 only have the older text clipboard; newer ones take a
				// ClipData labelled with the Question string.
				if (Build.VERSION.SDK_INT < 11) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(content);
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData
							.newPlainText(
									mActivity.getString(R.string.Question),
									content);
					clipboard.setPrimaryClip(clip);
				}
				CustomToast.showRandom(mActivity, R.string.CopyMess);
			}

		});

		Button btnGMail = (Button) findViewById(R.id.btnGmail);
		btnGMail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.setAnimation(AnimationUtils.loadAnimation(mActivity,
						R.anim.scale_press));

				String content = "";
				if (cbRate.isChecked()) {
					content = content2;
				} else {
					content = content1;
				}
				content += "\n";
				content += "\n";
				content += "Share from \""
						+ mActivity.getString(R.string.app_name) + "\"";
				content += "\n";
				content += mActivity.getString(R.string.linkDownload);

				// The mailto: URI aims the chooser at mail apps, with title as the subject and the
				// full text as the body.
				Intent i = new Intent(Intent.ACTION_SENDTO);
				i.setData(Uri.parse("mailto:"));

				i.putExtra(Intent.EXTRA_SUBJECT, title);
				i.putExtra(Intent.EXTRA_TEXT, content);

				try {
					mActivity.startActivity(Intent.createChooser(i,
							mActivity.getString(R.string.Share)));

				} catch (android.content.ActivityNotFoundException ex) {
					CustomToast.showRandom(mActivity, "Activity Not Found");
				}

			}

		});

		Button btnOther = (Button) findViewById(R.id.btnOther);
		btnOther.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				String content = "";
				if (cbRate.isChecked()) {
					content = content2;
				} else {
					content = content1;
				}

				content += "\n";
				content += "\n";
				content += "Share from \""
						+ mActivity.getString(R.string.app_name) + "\"";
				content += "\n";
				content += mActivity.getString(R.string.linkDownload);

				new AppCommon().share(mActivity, title, content, false);
			}
		});

		Button btnFaceBook = (Button) findViewById(R.id.btnFB);
		btnFaceBook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.setAnimation(AnimationUtils.loadAnimation(mActivity,
						R.anim.scale_press));

				// Picks the text in the same way as the other buttons but skips the footer before
				// passing it to the callback.
				String content = "";
				if (cbRate.isChecked()) {
					content = content2;
				} else {
					content = content1;
				}
				readyListener.onFaceBookShare(content);
			}
		});
	}

}
