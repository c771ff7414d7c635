package cn.zenrevik.sing.ui.activities.msgsystem;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * Opens the home page of the member whose message is shown.
 */
class ProfileOpenListener implements View.OnClickListener {
	final FamilyMessageLookActivity activity;

	ProfileOpenListener(FamilyMessageLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", activity.uid);
		bundle.putString("uname", activity.getIntent().getStringExtra("nick"));
		ActivityNavigator.startActivity(activity, MyHomeNewActivity.class, bundle);
	}
}
