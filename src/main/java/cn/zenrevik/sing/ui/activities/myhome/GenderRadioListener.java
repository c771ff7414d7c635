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
		// Every other checked id maps to the second value, including -1 when the group is cleared.
		if (i == 0x7f0d03e8)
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
