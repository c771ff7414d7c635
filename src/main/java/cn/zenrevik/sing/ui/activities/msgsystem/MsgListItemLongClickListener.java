/*
 * Long-pressing a notification row opens a confirmation dialog, and MsgListDeleteConfirmListener
 * handles the answer for that row's message.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.util.DialogUtils;

class MsgListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MsgListActivity activity;

    MsgListItemLongClickListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Row 0 is skipped and rows map to adapter item pos - 1; true is returned for every row,
		// so the long press is always consumed.
		if (pos >= 1) {
            MsgListBean message = (MsgListBean) activity.adapter.getItem(pos - 1);
			
            DialogUtils.createAlertDialogWithTextMessage(activity,
					new MsgListDeleteConfirmListener(this, message),
					R.string.game_alert_dialog_title,
					R.string.game_alert_dialog_positive_button,
					-1,
					R.string.game_alert_dialog_negative_button,
					"确定删除该条消息");
		}
		
		return true;
	}

}
