package cn.zenrevik.sing.ui.activities.msgsystem;

import android.widget.RadioGroup;

import cn.zenrevik.sing.R;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MsgActivity activity;
	
	CheckedChangeListener(MsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps radio0 to radio2 onto pages 0 to 2. Any other id leaves the pager where it is.
		switch (checkedId) {
		case R.id.radio0:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.radio1:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.radio2:
			activity.viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}
	
}
