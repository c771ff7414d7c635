/*
 * Reads the row position stored in the tag of a tapped delete button and asks the adapter to
 * confirm deleting that work.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;

class WorkDeleteClickListener implements View.OnClickListener {

	final WorkListAdapter adapter;

	WorkDeleteClickListener(WorkListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag is set to the row position in WorkListAdapter.getView each time the row is
		// bound.
		int position = (Integer)v.getTag();
		adapter.confirmDelete(position);
	}

}
