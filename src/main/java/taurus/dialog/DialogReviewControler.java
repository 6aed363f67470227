/*
 * Decides whether to promote the app named by packageName, shows DialogReview when it is chosen,
 * and returns whether it was shown. Nothing happens if that package is already installed. While
 * KEY_REVIEW is false, the dialog shows always for max 0, or else when nextInt(max) returns 1.
 * While the flag is true, it is reset to false, always for max 0 or else by chance, so the prompt
 * can come back on a later call.
 */
package taurus.dialog;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.Random;

import taurus.app.AppCommon;
import taurus.app.AppInstall;
import taurus.constants.Constants;
import taurus.sharepref.SharePref;

public class DialogReviewControler {

	public boolean reviewApp(final Activity mActivity, final String packageName, int max, List<String> listImage, String title, String contentQuick, String contentFull)
	{
		boolean isShow = false;
		
		boolean checkPres = new SharePref(mActivity).getBoolean(Constants.KEY_REVIEW, false);
		boolean checkIntall = new AppInstall(mActivity).isInstalled(packageName);
		
		if (!checkIntall)
		{
			if (!checkPres)
			{
				if (max == 0)
				{
					showDialogReview(mActivity, packageName, listImage, title, contentQuick, contentFull);
					isShow = true;
				}
				else
				{
					Random random = new Random();
		            
					// With max 3, nextInt returns 0 to 2 and only 1 shows the dialog, so it shows
					// one time in three; max 1 never shows it.
					switch (random.nextInt(max))
					{
						case 1:
							showDialogReview(mActivity, packageName, listImage, title, contentQuick, contentFull);
							isShow = true;
							break;
					}
				}
			}
			else
			{
				if (max != 0)
				{
					Random random = new Random();
		            
					// The chance is halved here: with max 3 the draw runs from 0 to 5, so the flag
					// clears one time in six. The dialog is not shown on this call either way.
					switch (random.nextInt(max*2))
					{
						case 1:
							new SharePref(mActivity).set(Constants.KEY_REVIEW, false);
							break;
					}
				}
				else
				{
					new SharePref(mActivity).set(Constants.KEY_REVIEW, false);
				}
			}
		}
		return isShow;
	}
	
	public void showDialogReview(final Activity mActivity, final String packageName, List<String> listImage, String title, String contentQuick, String contentFull)
	{
		DialogReview reviewDialog = new DialogReview(mActivity, new DialogReview.ReadyListener() {
			
			@Override
			public void onOk(View view) {
				// Without a store app, the store page opens in the browser.
				new AppCommon().goToTaurusAppDetail(mActivity, packageName);
				// Setting the flag suppresses the dialog until the reset branch in reviewApp
				// clears it again.
				new SharePref(mActivity).set(Constants.KEY_REVIEW, true);
			}
			
			// Closing writes nothing, so KEY_REVIEW stays false and the dialog can show on the
			// next call.
			@Override
			public void onClose(View view) {
				
			}
		});
		
		reviewDialog.setTitle(title);
		reviewDialog.setContentQuick(contentQuick);
		reviewDialog.setContentFull(contentFull);
		reviewDialog.setListImage(listImage);
		
		if(!reviewDialog.isShowing())
			reviewDialog.show();
	}
}
