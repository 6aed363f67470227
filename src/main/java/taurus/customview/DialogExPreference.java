/*
 * Makes the abstract DialogPreference usable from preference XML through its two-argument
 * attribute-set constructor.
 */
package taurus.customview;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class DialogExPreference extends DialogPreference {
	public DialogExPreference(Context oContext, AttributeSet oAttText) {
		super(oContext, oAttText);
	}
}
