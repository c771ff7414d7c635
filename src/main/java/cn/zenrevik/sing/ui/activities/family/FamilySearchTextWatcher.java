/*
 * Acts only after each change, once the text is final; the other two callbacks are left empty.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button is shown only while the search box holds text.
 */
class FamilySearchTextWatcher implements TextWatcher {
	final FamilySearchActivity activity;

	FamilySearchTextWatcher(FamilySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
		// text comes and goes.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
