/*
 * Moves a ViewFlipper from the activity's layout backward or forward using one of two sets of XML
 * slide animations. The constructor finds the flipper and loads the four animations for the chosen
 * type once. previousView and nextView then install the left or right pair before changing the
 * shown child, so each switch uses the animations that match its direction.
 */
package taurus.funtion;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import taurus.action.R;

public class ViewFlipperEffectsManager {

	private ViewFlipper vfMainView;
	private Activity activity;

    public static final int TYPE_TRANS = 0;
    public static final int TYPE_TRANS2 = 1;

    /**
     * Loaded once by getAnimation and reused for every switch rather than reloaded per call.
     */
    Animation animUpLeft ;
    Animation animDownLeft ;
    Animation animUpRight;
    Animation animDownRight;
    /**
     * Defaults to TYPE_TRANS; any value other than the two constants loads nothing, leaving the
     * animations null so children switch with no animation.
     */
    int type = TYPE_TRANS;

	/**
	 * idVF must name a ViewFlipper in the activity's current content view, since later calls use
	 * the flipper found here.
	 */
	public ViewFlipperEffectsManager(Activity ac,int idVF) {
		this.activity = ac;
        vfMainView = (ViewFlipper) ac.findViewById(idVF);
        getAnimation();
	}

    public ViewFlipperEffectsManager(Activity ac,int idVF,int type) {
        this.activity = ac;
        this.type = type;
        vfMainView = (ViewFlipper) ac.findViewById(idVF);
        getAnimation();
    }

    private void getAnimation(){
        if(type == TYPE_TRANS){
            animUpLeft = AnimationUtils.loadAnimation(activity,R.anim.trans_in_animation_left);
            animDownLeft = AnimationUtils.loadAnimation(activity,R.anim.trans_out_animation_left);
            animUpRight = AnimationUtils.loadAnimation(activity,R.anim.trans_in_animation_right);
            animDownRight = AnimationUtils.loadAnimation(activity,R.anim.trans_out_animation_right);
        }else if(type == TYPE_TRANS2){
            animUpLeft = AnimationUtils.loadAnimation(activity,R.anim.trans2_in_animation_left);
            animDownLeft = AnimationUtils.loadAnimation(activity,R.anim.trans2_out_animation_left);
            animUpRight = AnimationUtils.loadAnimation(activity,R.anim.trans2_in_animation_right);
            animDownRight = AnimationUtils.loadAnimation(activity,R.anim.trans2_out_animation_right);
        }
    }

	/**
	 * childIndex -1 steps back one child, wrapping from the first to the last: on child 0 of 3 it
	 * shows child 2. Any other value jumps straight to that index, still with the left-side
	 * animations.
	 */
	public void previousView(int childIndex){
		vfMainView.setInAnimation(animUpLeft);
		vfMainView.setOutAnimation(animDownLeft);
		if(childIndex != -1){
			vfMainView.setDisplayedChild(childIndex);
		}else{
			vfMainView.showPrevious();
		}
	}

	/**
	 * Same as previousView with the right-side animations; -1 uses showNext, which wraps from the
	 * last child to the first.
	 */
	public void nextView(int childIndex){
        vfMainView.setInAnimation(animUpRight);
        vfMainView.setOutAnimation(animDownRight);
		if(childIndex != -1){
			vfMainView.setDisplayedChild(childIndex);
		}else{
			vfMainView.showNext();
		}
	}

	public int getDisplayChild(){
		return vfMainView.getDisplayedChild();
	}

	/**
	 * @return the vfMainView
	 */
	public ViewFlipper getVfMainView() {
		return vfMainView;
	}

}
