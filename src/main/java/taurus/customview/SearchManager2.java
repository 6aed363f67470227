/*
 * Links a search toggle button to an EditText without any panel or animation. Each toggle click
 * enables or disables the EditText to match the checked state, clears its text and passes the
 * state to the listener. Every text change reaches the listener trimmed.
 */
package taurus.customview;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

public class SearchManager2 {
	private ToggleButton tbSearch;
	private EditText edtSearch;
	private ReadyListener searchReadyListener;

	public interface ReadyListener {
		public void onTextChangeListener(String s);

		public void onTBSearchListener(View v, boolean isChecked);
	}

	private class TBSearchListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The listener is attached only to tbSearch, so the clicked view is always that
			// ToggleButton.
			ToggleButton t = (ToggleButton) v;
			onActonClick(v, t.isChecked());
		}
	}

	public void onActonClick(View v, boolean isChecked) {

		if (isChecked) {
			edtSearch.setEnabled(true);
		} else {
			edtSearch.setEnabled(false);
		}

		// The text is cleared in both states, and the watcher reports the empty string before
		// onTBSearchListener runs.
		edtSearch.setText("");
		searchReadyListener.onTBSearchListener(v, isChecked);
	}

	public SearchManager2(Activity mActivity, ReadyListener searchReadyListener,
			ToggleButton tbSearch, int idEidtTextSearch) {

		this.searchReadyListener = searchReadyListener;
		edtSearch = (EditText) mActivity.findViewById(idEidtTextSearch);
		this.tbSearch = tbSearch;
		this.tbSearch.setOnClickListener(new TBSearchListener());
		edtSearch.addTextChangedListener(new TextSearchListener());

	}

	private class TextSearchListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// Leading and trailing spaces are removed before the text reaches the listener.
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
