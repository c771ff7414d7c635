/*
 * Click handler that hands the activity's MV to the play screen as a one-item list, then has
 * MVPlayActivity release its player and close.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

class MVPlayOpenWorkListener implements View.OnClickListener {

	final MVPlayActivity activity;

	MVPlayOpenWorkListener(MVPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the play screen with this MV's kid as the only entry, at index 0, then releases
		// the player and finishes.
		ActivityNavigator.startPlayActivity(activity, new String[]{activity.mtv.kid}, 0, "other");
		activity.releaseAndFinish();
	}
}
