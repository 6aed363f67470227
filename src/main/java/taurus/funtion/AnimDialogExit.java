/*
 * Gives a GridView or ListView a randomly chosen layout animation, so its children animate in one
 * after another as the list is laid out. Both overloads ask randomAnim for one of seven XML
 * animations and wrap it in a LayoutAnimationController.
 */
package taurus.funtion;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Random;

import taurus.action.R;

public class AnimDialogExit {

    public AnimDialogExit() {

    }

	public void setEffectGridView(Context mContext,GridView lv){
		Animation anim = randomAnim(mContext);
		// When randomAnim yields null, the view keeps whatever layout animation it already had.
		if(anim != null){
			// A delay of 0.1f starts each child after 10% of the animation's duration past the
			// previous one: with a 500 ms animation, children start 50 ms apart.
			LayoutAnimationController controller =
					new LayoutAnimationController(anim,0.1f);
			lv.setLayoutAnimation(controller);
		}
	}

	public void setEffectGridView(Context mContext,ListView lv){
		Animation anim = randomAnim(mContext);
		if(anim != null){
			LayoutAnimationController controller =
					new LayoutAnimationController(anim,0.1f);
			lv.setLayoutAnimation(controller);
		}
	}

	private Animation randomAnim(Context mContext){
		Animation anim = null;
		Random rd = new Random();
		// nextInt(7) gives 0 to 6 with equal chance, one value per case below, so each animation
		// is picked about one time in seven.
		int num = rd.nextInt(7);
		switch (num) {
		case 0:
			anim  = AnimationUtils.loadAnimation(mContext, R.anim.anim_listgame_alpha);
			break;
		case 1:
			anim  = AnimationUtils.loadAnimation(mContext, R.anim.anim_listgame_translate);
			break;
		case 2:
			anim  = AnimationUtils.loadAnimation(mContext, R.anim.transcale_up);
			break;
		case 3:
			anim  = AnimationUtils.loadAnimation(mContext, R.anim.transcale_left);
			break;
		case 4:
			anim  = AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
			break;
		case 5:
			anim  = AnimationUtils.loadAnimation(mContext, R.anim.retore_in1);
			break;
		case 6:
			anim  = AnimationUtils.loadAnimation(mContext, R.anim.transcale_right);
			break;
		 
		}
		return anim;
	}


}
