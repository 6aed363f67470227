/*
 * Builds accelerating slide, fade, scale and translate animations and installs pairs of them on a
 * ViewFlipper as its in and out animations, plus a dp-to-pixel helper. The flipper helpers pair
 * the per-direction translate builders, so the incoming child enters from one edge while the
 * outgoing child leaves toward the opposite edge in the same time. Unlike AnimationInit, these
 * animations set no fill-after, so views do not stay at an animation's end state.
 */
package taurus.funtion;

import android.app.Activity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class VFEffect {

    public VFEffect() {

    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 11 dp at density 1.5 is 16.5, plus 0.5 is 17.0, giving 17.
     */
    public int getDP(Activity ac,float dp){
        float scale = ac.getResources().getDisplayMetrics().density;
        return (int) (dp*scale + 0.5f);
    }

    /**
     * The new child enters from the right edge while the old one leaves to the left, both lasting
     * time ms.
     */
    public void rightToLeft_Flipper(ViewFlipper vf,int time) {
        vf.setInAnimation(getTranslate_inFromRight(time));
        vf.setOutAnimation(getTranslate_outToLeft(time));
    }

    /**
     * Mirror of rightToLeft_Flipper: the new child enters from the left and the old one exits to
     * the right.
     */
    public void lefttoRight_Flipper(ViewFlipper vf,int time) {
        vf.setInAnimation(getTranslate_inFromLeft(time));
        vf.setOutAnimation(getTranslate_outToRight(time));
    }

    /**
     * Fade-in takes 1000 ms but fade-out only 500 ms, so the old child is gone halfway through the
     * new one's fade-in.
     */
    public void showTo_Flipper(ViewFlipper vf) {
        vf.setInAnimation(getAlpha(0.0f, 1f,1000));
        vf.setOutAnimation(getAlpha(1f,0.0f,500));
    }

    /**
     * RELATIVE_TO_PARENT values are fractions of the parent's size: +1.0 starts a full parent
     * width to the right, and 0 ends at the view's own place.
     */
    public Animation getTranslate_inFromRight(int time) {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(time);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Moves from the view's own place to one full parent width to the left, fully out of sight.
     */
    public Animation getTranslate_outToLeft(int time) {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(time);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public Animation getTranslate_inFromLeft(int time) {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(time);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public Animation getTranslate_outToRight(int time) {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(time);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    public Animation getAlpha(float fromAlpha, float toAlpha,int time) {
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(time);
        alpha.setInterpolator(new AccelerateInterpolator());
        return alpha;
    }

    /**
     * Parameters come as fromX, fromY, toX, toY and are reordered here into the constructor's
     * fromX, toX, fromY, toY order. The pivots are absolute pixel positions within the view.
     */
    public Animation getScale(float fromXScale, float fromYScale,
                              float toXscale, float toYScale, float fromXPivotScale,
                              float fromYpivotScale, int time) {
        ScaleAnimation scale = new ScaleAnimation(fromXScale, toXscale,
                fromYScale, toYScale, fromXPivotScale, fromYpivotScale);
        scale.setDuration(time);
        scale.setInterpolator(new AccelerateInterpolator());
        scale.setFillAfter(false);
        return scale;
    }

    /**
     * Deltas are absolute pixel offsets from the view's position, reordered into the constructor's
     * fromX, toX, fromY, toY order as in getScale.
     */
    public Animation getTranslate(float fromXDelta, float fromYDelta,
                                  float toXDelta, float toYDelta,int time) {
        Animation trans = new TranslateAnimation(fromXDelta,toXDelta,
                fromYDelta,toYDelta);
        trans.setDuration(time);
        trans.setZAdjustment(2);
        trans.setInterpolator(new AccelerateInterpolator());
        return trans;
    }

    /**
     * Loads an animation resource by id; an unknown id throws Resources.NotFoundException.
     */
    public Animation getAnimaFromXML(Activity ac, int id) {
        return AnimationUtils.loadAnimation(ac, id);
    }

}
