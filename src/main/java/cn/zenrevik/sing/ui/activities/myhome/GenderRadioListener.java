/*
 * Keeps MyEditActivity.gender in step with the gender radio group. The man button's id selects one
 * fixed string, and any other checked id selects the other.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.widget.RadioGroup;

class GenderRadioListener implements RadioGroup.OnCheckedChangeListener{
	
	final MyEditActivity activity;
	GenderRadioListener(MyEditActivity myeditactivity){
		activity = myeditactivity;
	}
	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		if (i == cn.zenrevik.sing.R.id.about_me_edit_man)
		{
			activity.gender = "\u7537";
			return;
		} else
		{
			activity.gender = "\u5973";
			return;
		}
	}
}
