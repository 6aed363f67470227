/*
 * Builds accelerating translate and fade animations that hold their end state once they finish.
 */
package taurus.funtion;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationInit {

	public AnimationInit() {
	}

	/**
	 * Offsets are fractions of the view's own size: fromX 0 to toX 1 slides the view right by its
	 * own width. time is in milliseconds.
	 */
	public Animation getTranslate(float fromX,float toX,float fromY,float toY,int time){
		Animation trans = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,fromX,
				Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		trans.setDuration(time);
		// Keeps the view at its end position after the animation ends instead of snapping back.
		trans.setFillAfter(true);
		trans.setInterpolator(new AccelerateInterpolator());
		return trans;
	}

	/**
	 * Alpha runs from fromAlpha to toAlpha, where 0 is transparent and 1 opaque, over time ms, and
	 * stays at toAlpha.
	 */
	public Animation getAlpha(float fromAlpha,float toAlpha,int time){
		Animation alpha = new AlphaAnimation(fromAlpha,toAlpha);
		alpha.setDuration(time);
		alpha.setFillAfter(true);
		alpha.setInterpolator(new AccelerateInterpolator());
		return alpha;
	}

}
