/*
 * Wires a hide button to a panel in an activity's layout. A click starts the tabdown animation on
 * the panel and, if a message view was given, fades the message in. When tabdown ends, the panel
 * and button are set GONE and the button is disabled. The optional ReadyListener is then told.
 * Three seconds after the click a Timer thread posts the message fade-out back to the UI thread.
 */
package taurus.customview;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import taurus.action.R;

public class HideAdsManager implements
	Animation.AnimationListener, View.OnClickListener {
	
	private Activity mActivity;
	private Animation tabdown;
	private ReadyListener readyListener;
	private LinearLayout fllHideAds;
	private Button btnHideAds;
	private TextView tvwMess;
	
	/**
	 * Views are looked up by id once, so the activity's content view must already be set. An
	 * idMessText of 0 or less means there is no message view. The panel and button start out
	 * visible.
	 */
	public HideAdsManager (Activity mActivity, int idBtnHide, int idPanelFrame, int idMessText) {
		this.mActivity = mActivity;
		
		// tabdown is null in any new instance, so each manager loads its own copy and registers
		// itself as that animation's listener.
		if (tabdown == null) {
			tabdown = AnimationUtils.loadAnimation(mActivity, R.anim.tabdown);
			tabdown.setAnimationListener(this);
		}
		
		if (idMessText > 0) tvwMess = (TextView) mActivity.findViewById(idMessText);
		
		fllHideAds = (LinearLayout) mActivity.findViewById(idPanelFrame);
		
		btnHideAds = (Button) mActivity.findViewById(idBtnHide);
		btnHideAds.setOnClickListener(this);
		
		fllHideAds.setVisibility(View.VISIBLE);
		btnHideAds.setVisibility(View.VISIBLE);
	}
	
	public HideAdsManager (Activity mActivity, int idBtnHide, int idPanelFrame, int idMessText, ReadyListener readyListener) {
		this.mActivity = mActivity;
		this.readyListener = readyListener;
		
		if (tabdown == null) {
			tabdown = AnimationUtils.loadAnimation(mActivity, R.anim.tabdown);
			tabdown.setAnimationListener(this);
		}
		
		if (idMessText > 0) tvwMess = (TextView) mActivity.findViewById(idMessText);
		
		fllHideAds = (LinearLayout) mActivity.findViewById(idPanelFrame);
		
		btnHideAds = (Button) mActivity.findViewById(idBtnHide);
		btnHideAds.setOnClickListener(this);
		
		fllHideAds.setVisibility(View.VISIBLE);
		btnHideAds.setVisibility(View.VISIBLE);
	}
	
	public void setReadyListener(ReadyListener readyListener) {
		this.readyListener = readyListener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only tabdown's end hides the views. Because this waits for the slide to finish, the
		// panel disappears after the animation has played, not at the click.
		if (animation == tabdown) {
			fllHideAds.setVisibility(View.GONE);
			
			btnHideAds.setVisibility(View.GONE);
			btnHideAds.setEnabled(false);
			if (readyListener != null) readyListener.onHideButtonPress();
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	@Override
	public void onClick(View v) {

		// A second click before the animation ends restarts tabdown and shows the message again
		// with a new timer.
		if (v == btnHideAds) {
			fllHideAds.startAnimation(tabdown);
			this.showMes();
		}
		
	}
	
	private void showMes() {
		if (tvwMess != null) {
			tvwMess.setVisibility(View.VISIBLE);
			Animation anim1 = AnimationUtils.loadAnimation(mActivity, R.anim.alpha50);
			tvwMess.startAnimation(anim1);
			
			// fade the message out again after three seconds
			final Timer timer = new Timer(false);
			TimerTask tt = new TimerTask() {
				
				@Override
				public void run() {
					// the timer's thread ends with its one task
					timer.cancel();
					// The timer runs on its own thread, and views may only be touched on the UI
					// thread, so the fade-out is posted through runOnUiThread.
					mActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Animation anim2 = AnimationUtils.loadAnimation(mActivity, R.anim.alpha100to0);
							tvwMess.startAnimation(anim2);
							tvwMess.setVisibility(View.GONE);
						}
					});
				}
			};
			
			timer.schedule(tt, 3000);
		}
	}
	
	/**
	 * Called once tabdown has finished and the panel and button are gone and disabled.
	 */
	public interface ReadyListener {
		public void onHideButtonPress();
	}
}
