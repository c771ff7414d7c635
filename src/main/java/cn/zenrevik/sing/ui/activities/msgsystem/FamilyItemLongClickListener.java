/*
 * Long-pressing a family message opens a confirmation dialog, and FamilyDeleteConfirmListener
 * handles the answer for that message.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.util.DialogUtils;

class FamilyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MsgFamilyFragment fragment;

    FamilyItemLongClickListener(MsgFamilyFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Row 0 is skipped and rows map to adapter item pos - 1; true is returned for every row,
		// so the long press is always consumed.
		if (pos >= 1) {
            MsgListBean entry = (MsgListBean) fragment.adapter.getItem(pos - 1);

            DialogUtils.createAlertDialogWithTextMessage(fragment.getActivity(),
					new FamilyDeleteConfirmListener(this, entry),
					R.string.game_alert_dialog_title,
					R.string.game_alert_dialog_positive_button,
					-1,
					R.string.game_alert_dialog_negative_button,
					"确定删除该条消息");
		}
		
		return true;
	}

}
