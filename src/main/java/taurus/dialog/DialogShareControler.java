/*
 * Builds a share message about the running app, copies it to the clipboard, then either shows a
 * DialogShare dialog or hands off to AppCommon.share, depending on a saved boolean preference.
 * shareApp composes the title and body and passes them to the String-title ShareNomal; the
 * int-title overload runs the same steps with a string-resource title. The two ShareNomal bodies
 * are identical apart from the title type, so a change to one usually belongs in the other.
 */
package taurus.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.ClipboardManager;

import taurus.action.R;
import taurus.app.AppCommon;
import taurus.constants.Constants;
import taurus.sharepref.SharePref;

@SuppressLint("ServiceCast")
public class DialogShareControler {


    /**
     * gioithieu is a string resource id; 0 means none was given and selects the default
     * R.string.ilikeit text.
     */
    public void shareApp(Activity mActivity, String appName, int gioithieu,boolean isTrim) {

        String smsBody = null;
        if (gioithieu == 0) {
            smsBody = mActivity.getResources().getString(R.string.ilikeit);
        } else {
            smsBody = mActivity.getResources().getString(gioithieu);
        }

        // The title is the Application string, a space, the app name in double quotes followed by
        // a space, then the Useful string in lower case.
        String title = mActivity.getString(R.string.Application) + " " + "\""
                + appName + "\" " + mActivity.getString(R.string.Useful).toLowerCase();
        // The body is the chosen text, a newline, then a Play Store details link built from this
        // activity's package name, not from appName.
        String content = smsBody
                + "\n"
                + "Link Download here : https://play.google.com/store/apps/details?id="
                + mActivity.getPackageName();
        ShareNomal(mActivity, title, content,isTrim);
    }

    public void ShareNomal(Activity mActivity, int title, String content,boolean isTrim) {
        // KEY_SHARE reads as false when never saved, so sharing shows DialogShare until that
        // preference is true; after that it calls AppCommon.share directly.
        boolean check = new SharePref(mActivity).getBoolean(Constants.KEY_SHARE, false);
        // Before Honeycomb only android.text.ClipboardManager exists, so the text is set directly;
        // on later versions a ClipData labelled with the Question string becomes the primary clip.
        // Either way the clipboard is written before any dialog or share starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) mActivity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mActivity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(mActivity.getString(R.string.Question),
                    content);
            clipboard.setPrimaryClip(clip);
        }
        if (!check) {
            new DialogShare(mActivity, title, content,isTrim).show();
        } else {
            new AppCommon().share(mActivity, title, content,isTrim);
        }
    }

    /**
     * Same flow as the int-title overload, but the title is already plain text, as built by
     * shareApp.
     */
    public void ShareNomal(Activity mActivity, String title, String content,boolean isTrim) {
        boolean check = new SharePref(mActivity).getBoolean(Constants.KEY_SHARE, false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) mActivity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mActivity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(mActivity.getString(R.string.Question),content);
            clipboard.setPrimaryClip(clip);
        }
        if (!check) {
            new DialogShare(mActivity, title, content,isTrim).show();
        } else {
            new AppCommon().share(mActivity, title, content,isTrim);
        }
    }

}
