/*
 * Runs a Runnable on the View's next animation frame through the API 16 method.
 */
package taurus.customview.imagezoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	public static void postOnAnimation(View v,Runnable r){
		v.postOnAnimation(r);
	}
}
