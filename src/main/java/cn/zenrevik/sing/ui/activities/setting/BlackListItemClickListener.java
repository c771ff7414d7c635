/*
 * Records which black-list row was tapped and then reveals the activity's bottom bar.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.view.View;
import android.widget.AdapterView;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {

	final BlackListActivity activity;
	
	BlackListItemClickListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored on the activity so later actions can read which row was chosen; position is the
		// adapter index, starting at 0.
		activity.selectedIndex = position;
		activity.showBottomBar();
	}

}
