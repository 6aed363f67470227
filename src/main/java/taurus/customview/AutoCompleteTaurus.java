package taurus.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

import taurus.funtion.ConstantsLibrary;

public class AutoCompleteTaurus extends AutoCompleteTextView {
	public AutoCompleteTaurus(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		// Each adapter item must be a HashMap whose KEY_AUTOCOMPLE entry is a CharSequence, or
		// this cast throws.
		return (CharSequence) ((HashMap<String, Object>)selectedItem).get(ConstantsLibrary.KEY_AUTOCOMPLE);
	}
}
