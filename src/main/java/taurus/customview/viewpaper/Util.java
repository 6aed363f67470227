package taurus.customview.viewpaper;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
	
	/**
	 * This method converts dp unit to equivalent pixels, depending on device density. 
	 * 
	 * @param mRes Resources to get device density
	 * @param dp A value in dp (density independent pixels) unit
	 * @return A int value to represent px equivalent to dp depending on device density
	 */
	public static int dpToPx(Resources mRes,int dp) {
		// The float result is truncated, not rounded. For example, 1 dp at density 1.5 gives 1.5,
		// which becomes 1 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mRes
				.getDisplayMetrics());
	}
	
}
