/*
 * Caps the signature field of MyEditActivity at 50 characters and shows how many remain.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zenrevik.sing.R;

class TextLimitWatcher implements TextWatcher
{
	final MyEditActivity activity; 
	
	TextLimitWatcher(MyEditActivity myeditactivity)
	{
		activity = myeditactivity;
	}
	
	@Override
	public void afterTextChanged(Editable editable)
	{
	}
	
	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
	
	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		// The length is read from the field rather than the callback's text, so it counts the
		// whole current content.
		int l = activity.signatureEdit.getText().toString().length();
		String s = activity.signatureEdit.getText().toString();
		// the signature is limited to 50 characters
		if (50 - l < 0)
		{
			// setText fires this watcher again with the 50-character text, and that second call
			// updates the counter to 0. For example, 52 characters are cut to the first 50.
			activity.signatureEdit.setText(s.substring(0, 50));
			return;
		} else
		{
			activity.signatureCountText.setText((new StringBuilder("\u8FD8\u53EF\u4EE5\u8F93\u5165")).append(50 - l).append("\u4E2A\u5B57").toString());
			activity.signatureCountText.setTextColor(activity.getResources().getColor(R.color.common_textcolor_gray));
			return;
		}
	}
}
