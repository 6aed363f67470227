/*
 * Decides at construction whether to show DialogRate: never once KEY_RATE is true, always for max
 * 0, otherwise only when Random.nextInt(max) returns 1.
 */
package taurus.dialog;

import android.app.Activity;

import java.util.Random;

import taurus.constants.Constants;
import taurus.sharepref.SharePref;

public class DialogRateControler {

	public DialogRateControler(Activity mActivity, int max) {
		
		boolean check = new SharePref(mActivity).getBoolean(Constants.KEY_RATE, false);
		if (!check)
		{
			if (max == 0)
			{
				new DialogRate(mActivity).show();
			}
			else
			{
				Random random = new Random();
	            
				// With max 4 the dialog shows about one time in four; max 1 always draws 0 and
				// never shows it, and a negative max throws.
				switch (random.nextInt(max))
				{
					case 1:
						new DialogRate(mActivity).show();
						break;
				}
			}
		}
	}

}
