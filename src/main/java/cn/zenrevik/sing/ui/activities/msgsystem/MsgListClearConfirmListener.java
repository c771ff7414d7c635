/*
 * On the positive button, deletes the stored messages of the activity's type through deleteByType.
 * Only if that succeeds does it show a toast, empty the adapter, set the list's no-data state and
 * show the no-messages view.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.DialogInterface;

import cn.zenrevik.sing.util.ToastUtils;

class MsgListClearConfirmListener implements
		DialogInterface.OnClickListener {
    final MsgListActivity activity;

    MsgListClearConfirmListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
            if (activity.messageManager.deleteByType(String.valueOf(activity.type))) {
				ToastUtils.showShortText("内容已清空");
                activity.adapter.clearMessages();
                activity.adapter.notifyDataSetChanged();
                activity.listView.setNoDataStatus(true);
                activity.showErrorView("暂无消息");
			}
		}
	}

}
