/*
 * The clear button asks for confirmation through showDialog only when the adapter has rows; with
 * an empty list it shows a no-data toast, and with no adapter it does nothing.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;

class MsgListClearClickListener implements View.OnClickListener {
    final MsgListActivity activity;

    MsgListClearClickListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

	@Override
	public void onClick(View v) {
        if (activity.adapter != null) {
            if (activity.adapter.getCount() > 0) {
                activity.showDialog();
			} else {
				ToastUtils.showShortText("暂无数据，无需清空");
			}
		}
	}

}
