/*
 * Handles taps in the fans ranking list by opening the tapped fan's home page. It passes the fan's
 * uid, name and avatar path to the owning activity.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.FansBean;

class FansItemClickListener2 implements AdapterView.OnItemClickListener{

	final FansPankSecond activity;
	
	FansItemClickListener2(FansPankSecond activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header
		if (position >= 1) {
			// The header shifts every row down by one, so the adapter index is position minus 1.
			// Tapping list row 1 opens fan 0.
			FansBean bean = (FansBean) activity.fansAdapter.getItem(position - 1);
			activity.openMyHome(bean.getUid(), bean.getUSER_NAME(), bean.getHEAD_PIC_PATH());
		}
	}

}
