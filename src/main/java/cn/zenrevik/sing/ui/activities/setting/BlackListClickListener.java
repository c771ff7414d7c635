/*
 * Click listener that hides the black-list activity's bottom bar, the counterpart to the item
 * click that shows it.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.view.View;

class BlackListClickListener implements View.OnClickListener {

	final BlackListActivity activity;
	
	BlackListClickListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideBottomBar();
	}

}
