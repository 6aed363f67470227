/*
 * Links a search toggle button to a search panel that slides in and out, and forwards the trimmed
 * search text to a ReadyListener. Checking the toggle shows the panel and plays the tabup
 * animation; unchecking plays tabdown, clears the text and notifies the listener. The animation
 * callbacks enable the EditText when tabup starts and disable it when tabdown starts. They hide
 * the panel when tabdown ends and report onShowAnimEnd when tabup ends.
 */
package taurus.customview;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import taurus.action.R;
import taurus.controlpanel.ControlPanelManager;

public class SearchManager implements Animation.AnimationListener {
	private ControlPanelManager controlPanelManager;
	private ToggleButton tbSearch;
	private FrameLayout fltPanelSearch;
	private EditText edtSearch;
	private ReadyListener searchReadyListener;
	private Animation tabup, tabdown;

	public interface ReadyListener {
		public void onTextChangeListener(String s);

		public void onTBSearchListener(View v);

		public void onShowAnimEnd();
	}

	private class TBSearchListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onActonClick(v);
		}
	}

	public void onActonClick(View v) {

		// The control panel is optional; passing null skips its click effect.
		if (controlPanelManager != null) {
			controlPanelManager.effectOnclick(v);
		}

		if (tbSearch.isChecked()) {
			fltPanelSearch.setVisibility(View.VISIBLE);
			fltPanelSearch.startAnimation(tabup);
		} else {
			fltPanelSearch.startAnimation(tabdown);
			// Clearing the text fires the watcher, so the listener receives onTextChangeListener
			// with an empty string before onTBSearchListener.
			edtSearch.setText("");
			searchReadyListener.onTBSearchListener(v);
		}
	}

	public SearchManager(Activity mActivity, ControlPanelManager controlPanelManager,
			ReadyListener searchReadyListener, ToggleButton tbSearch, int idPaneSearch,
			int idEidtTextSearch) {

		this.searchReadyListener = searchReadyListener;
		this.controlPanelManager = controlPanelManager;

		if (tabup == null) {
			tabup = AnimationUtils.loadAnimation(mActivity, R.anim.tabup);
			tabdown = AnimationUtils.loadAnimation(mActivity, R.anim.tabdown);
			tabup.setAnimationListener(this);
			tabdown.setAnimationListener(this);
		}

		fltPanelSearch = (FrameLayout) mActivity.findViewById(idPaneSearch);
		edtSearch = (EditText) mActivity.findViewById(idEidtTextSearch);
		this.tbSearch = tbSearch;
		this.tbSearch.setOnClickListener(new TBSearchListener());
		edtSearch.addTextChangedListener(new TextSearchListener());

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == tabdown) {
			// The panel is hidden only after the slide-out animation ends, so the animation stays
			// visible while it plays.
			fltPanelSearch.setVisibility(View.GONE);
		}

		if (animation == tabup) {
			new onShowAnimEnd();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (animation == tabup)
			edtSearch.setEnabled(true);
		if (animation == tabdown)
			edtSearch.setEnabled(false);
	}

	// creating an instance notifies the listener that the show animation ended
	private class onShowAnimEnd {
		/**
		 * Constructing an instance is the whole action; the object itself is not used afterwards.
		 */
		public onShowAnimEnd() {
			searchReadyListener.onShowAnimEnd();
		}
	}

	private class TextSearchListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// Leading and trailing spaces are removed, so "  cat " reaches the listener as "cat".
			searchReadyListener.onTextChangeListener(s.toString().trim());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	}

}
