/*
 * Opens a tapped family message: types 8 and 9 open the dynamic with the entry's source id, and
 * all other types open the message itself.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.MsgListBean;

class FamilyItemClickListener implements AdapterView.OnItemClickListener {
    final MsgFamilyFragment fragment;

    FamilyItemClickListener(MsgFamilyFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Row 0 is skipped and later rows are shifted by one, so list row 1 reads adapter item 0.
		if (pos >= 1) {
            MsgListBean entry = (MsgListBean) fragment.adapter.getItem(pos - 1);
			
			if (entry.getType() == 8 || entry.getType() == 9) {
                fragment.openFamilyDynamic(entry.getSourceId());
			} else {
                fragment.openMessage(entry);
			}
		}
	}

}
