/*
 * Answers the delete confirmation for one message list entry: on the positive button, with a
 * message manager present, a successful delete removes the entry from the activity's list and a
 * failed one shows a toast.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.util.ToastUtils;

class MsgListDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MsgListBean message;

    final MsgListItemLongClickListener parent;

    MsgListDeleteConfirmListener(MsgListItemLongClickListener parent, MsgListBean item) {
        this.parent = parent;
        this.message = item;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Whatever button was pressed, the adapter is refreshed again after this check.
		if(which == DialogInterface.BUTTON_POSITIVE) {
			//删除数据库中的此条消息
            if (parent.activity.messageManager != null) {
                if (!parent.activity.messageManager.delete(message)) {
					ToastUtils.showShortText("删除失败");
				} else {
                    parent.activity.messages.remove(message);
                    parent.activity.adapter.notifyDataSetChanged();
				}
			}
			
		}
		// 刷新列表
        parent.activity.adapter.notifyDataSetChanged();
	}

}
