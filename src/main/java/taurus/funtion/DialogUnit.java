/*
 * Sets a dialog window's dim amount to 0.9, so the content behind the dialog is darkened strongly.
 */
package taurus.funtion;

import android.app.Dialog;
import android.view.WindowManager;

public class DialogUnit {

    public static void screenBrightness(Dialog dialog){
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount =0.9f;
        dialog.getWindow().setAttributes(lp);
    }
}
