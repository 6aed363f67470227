package taurus.facebook;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.error.EasyFacebookError;

import taurus.action.R;
import taurus.customview.CustomToast;
import taurus.dialog.DialogShareFacebook;

/**
 * Signs in to Facebook, then lets the user edit and post the message it was started with. It ends
 * when the dialog closes.
 */
public class ShareMessageFacebook extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebookshare);
		String message = getIntent().getStringExtra(
				FacebookControler.KEY_MESSAGE);
		try {
			DialogShareFacebook dialog = new DialogShareFacebook(this,
					GraphApi.login(this), message);
			// The activity only hosts the dialog, so closing it ends the activity.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					finish();
				}
			});
			dialog.show();
		} catch (EasyFacebookError e) {
			CustomToast.showRandom(this, R.string.errorsharefb);
			finish();
		}
	}
}
