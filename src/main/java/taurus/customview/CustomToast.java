/*
 * Shows long-duration toasts built from custom layouts. Every show method builds its view inside
 * runOnUiThread, so it may be called from any thread. The show and showRandom methods use a left
 * or right hand layout. Their image is animated by getAnim, which also moves the toast to the
 * matching bottom corner. The showTransfer methods use the toast_transfer layout without
 * animation. Any exception while building a toast is caught and discarded, so a failure just shows
 * nothing.
 */
package taurus.customview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import taurus.action.R;

public class CustomToast {
	
	/**
	 * The layout ids double as type codes: show inflates type directly, and getAnim compares type
	 * with these constants to choose the corner and the animation.
	 */
	public static final int RIGHTBOTTOM = R.layout.toast_right;
	public static final int LEFTBOTTOM = R.layout.toast_left;

	public static void showRandom(final Activity activity, final int mes) {
		
		int type;
		type = CustomToast.LEFTBOTTOM;
		
		// nextInt(2) yields 0 or 1, so each corner layout is picked with equal chance.
		switch (new Random().nextInt(2)) {
			case 0: type = CustomToast.LEFTBOTTOM; break;
			case 1: type = CustomToast.RIGHTBOTTOM; break;
		}
		
		// The overloads without a gravity argument center the text.
		CustomToast.show(activity, mes, type, Gravity.CENTER);
	}
	
	public static void showRandom(final Activity activity, final String mes) {
		
		int type;
		type = CustomToast.LEFTBOTTOM;
		
		switch (new Random().nextInt(2)) {
			case 0: type = CustomToast.LEFTBOTTOM; break;
			case 1: type = CustomToast.RIGHTBOTTOM; break;
		}
		
		CustomToast.show(activity, mes, type, Gravity.CENTER);
	}
	
	public static void showRandom(final Activity activity, final int mes, final int gravityTextView) {
		
		int type;
		type = CustomToast.LEFTBOTTOM;
		
		switch (new Random().nextInt(2)) {
			case 0: type = CustomToast.LEFTBOTTOM; break;
			case 1: type = CustomToast.RIGHTBOTTOM; break;
		}
		
		CustomToast.show(activity, mes, type, gravityTextView);
	}
	
	public static void showRandom(final Activity activity, final String mes, final int gravityTextView) {
		
		int type;
		type = CustomToast.LEFTBOTTOM;
		
		switch (new Random().nextInt(2)) {
			case 0: type = CustomToast.LEFTBOTTOM; break;
			case 1: type = CustomToast.RIGHTBOTTOM; break;
		}
		
		CustomToast.show(activity, mes, type, gravityTextView);
	}
	
	/**
	 * Here mes is a string resource id. From another thread the work is posted and the method
	 * returns at once; on the UI thread it runs immediately.
	 */
	public static void show(final Activity activity, final int mes, final int type, final int gravityTextView) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				// A missing view id in the inflated layout leads to an exception that the empty
				// catch swallows, and no toast appears.
				try {
				View layout = activity.getLayoutInflater().inflate(type, (ViewGroup) activity.findViewById(R.id.flvFrame_CustomToast));
				TextView textview = (TextView) layout.findViewById(R.id.tvwText_CustomToast);
				ImageView img = (ImageView) layout.findViewById(R.id.imgRoboHand_CustomToast);
				textview.setText(mes);
				textview.setGravity(gravityTextView);
					
				Toast toastView = new Toast(activity); 
				toastView.setView(layout);
					
	        	toastView.setDuration(Toast.LENGTH_LONG);
				// getAnim is also what sets the toast's corner gravity. When the image is GONE
				// that call is skipped and the toast keeps its default position.
				if (img.getVisibility() != View.GONE) img.startAnimation(getAnim(activity, toastView, type));
	        	toastView.show();
				} catch (Exception e) {}
        	
			}
		});
	}
	
	/**
	 * Takes the text itself rather than a resource id. The LEFT gravity set first is replaced by
	 * gravityTextView before the toast is shown.
	 */
	public static void show(final Activity activity, final String mes, final int type, final int gravityTextView) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				try {
				View layout = activity.getLayoutInflater().inflate(type, (ViewGroup) activity.findViewById(R.id.flvFrame_CustomToast));
				TextView textview = (TextView) layout.findViewById(R.id.tvwText_CustomToast);
				ImageView img = (ImageView) layout.findViewById(R.id.imgRoboHand_CustomToast);
				textview.setText(mes);
				textview.setGravity(Gravity.LEFT);
					
				Toast toastView = new Toast(activity); 
				
				toastView.setView(layout);
				textview.setGravity(gravityTextView);
	        	toastView.setDuration(Toast.LENGTH_LONG);
			
				if (img.getVisibility() != View.GONE) img.startAnimation(getAnim(activity, toastView, type));
				
	        	toastView.show();
				} catch (Exception e) {}
				
			}
		});
	}
	
	/**
	 * Transfer toasts sit at the bottom of the screen. Only the four-argument overload lets the
	 * caller choose another gravity through gravityToast.
	 */
	public static void showTransfer(final Activity activity, final int mes, final int gravityTextView) {
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				try {
				Toast toastView = new Toast(activity);
				toastView.setView(initTextViewTransfer(activity, mes, gravityTextView));
	        	toastView.setDuration(Toast.LENGTH_LONG);
	        	toastView.setGravity(Gravity.BOTTOM, 0, 0);
	        	toastView.show();
				} catch (Exception e) {}
				
			}
		});
	}
	
	public static void showTransfer(final Activity activity, final int mes) {
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				try {
				Toast toastView = new Toast(activity);
				toastView.setView(initTextViewTransfer(activity, mes, Gravity.CENTER));
	        	toastView.setDuration(Toast.LENGTH_LONG);
	        	toastView.setGravity(Gravity.BOTTOM, 0, 0);
	        	toastView.show();
				} catch (Exception e) {}
				
			}
		});
	}
	
	public static void showTransfer(final Activity activity, final String mes) {
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				try {
				Toast toastView = new Toast(activity);
				toastView.setView(initTextViewTransfer(activity, mes, Gravity.CENTER));
	        	toastView.setDuration(Toast.LENGTH_LONG);
	        	toastView.setGravity(Gravity.BOTTOM, 0, 0);
	        	toastView.show();
				} catch (Exception e) {}
				
			}
		});
	}
	
	public static void showTransfer(final Activity activity, final int mes, final int gravityTextView, final int gravityToast) {
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				try {
				Toast toastView = new Toast(activity);
				toastView.setView(initTextViewTransfer(activity, mes, gravityTextView));
	        	toastView.setDuration(Toast.LENGTH_LONG);
	        	toastView.setGravity(gravityToast, 0, 0);
	        	toastView.show();
				} catch (Exception e) {}
				
			}
		});
	}
	
	/**
	 * Inflates toast_transfer and fills its text view. This overload takes a string resource id,
	 * and the one below it takes the text itself.
	 */
	private static View initTextViewTransfer(Activity activity, int mes, int gravityTextView) {
		View layout = activity.getLayoutInflater().inflate(R.layout.toast_transfer, (ViewGroup) activity.findViewById(
				R.id.flvFrame_CustomToast));
		
		TextView textview = (TextView) layout.findViewById(R.id.tvwText_CustomToast);
		textview.setText(mes);
		textview.setGravity(gravityTextView);
		
		return layout;
	}
	
	private static View initTextViewTransfer(Activity activity, String mes, int gravityTextView) {
		View layout = activity.getLayoutInflater().inflate(R.layout.toast_transfer, (ViewGroup) activity.findViewById(
				R.id.flvFrame_CustomToast));
		
		TextView textview = (TextView) layout.findViewById(R.id.tvwText_CustomToast);
		textview.setText(mes);
		textview.setGravity(gravityTextView);
		
		return layout;
	}
	
	/**
	 * Returns null for any type other than the two constants, and the toast gravity is then left
	 * unchanged. For the two known types it pairs the hand animation with the bottom-left or
	 * bottom-right position.
	 */
	public static Animation getAnim(final Activity activity, final Toast toastView, final int type) {
	
		Animation anim = null;
		
		if (type == CustomToast.LEFTBOTTOM) {
			anim = AnimationUtils.loadAnimation(activity, R.anim.retorehandrobo_toast_left2);
			toastView.setGravity(Gravity.BOTTOM|Gravity.LEFT, 0, 0);
		}
		
		if (type == CustomToast.RIGHTBOTTOM) {
			toastView.setGravity(Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
			anim = AnimationUtils.loadAnimation(activity, R.anim.retorehandrobo_toast_right2);
		}
		
		return anim;
		
	}
}
