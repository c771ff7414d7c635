/*
 * Answers the delete confirmation dialog for one family message. On the positive button, and only
 * when the fragment has a message manager, it deletes the message there; on success it removes the
 * message from the fragment's list and refreshes the adapter, and otherwise it shows a failure
 * toast.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.util.ToastUtils;

class FamilyDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MsgListBean item;
    final FamilyItemLongClickListener parent;

    FamilyDeleteConfirmListener(FamilyItemLongClickListener parent, MsgListBean entry) {
        this.parent = parent;
        this.item = entry;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
            if (parent.fragment.messageManager != null) {
                if (!parent.fragment.messageManager.delete(item)) {
					ToastUtils.showShortText("删除失败");
				} else {
                    parent.fragment.messageList.remove(item);
                    parent.fragment.adapter.notifyDataSetChanged();
				}
			}
			
		}
	}

}
