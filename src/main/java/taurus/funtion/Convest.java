package taurus.funtion;

import android.content.Context;

public class Convest {

	// Scales a dp value by the screen density, rounded to the nearest pixel
	public static int getDP(Context mContext, float dp) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Example: 10 dp at density 1.5 gives 15.0 + 0.5, truncated to 15.
		return (int) (dp * scale + 0.5f);
	}

}
