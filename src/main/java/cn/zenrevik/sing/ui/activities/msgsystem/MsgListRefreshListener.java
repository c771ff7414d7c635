/*
 * Pull-to-refresh clears the no-data state, resets page to 0 and calls onContentReady; load-more
 * advances page by one and calls loadMessages.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

class MsgListRefreshListener implements KuwoListViewListener {
    final MsgListActivity activity;

    MsgListRefreshListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

	@Override
	public void onRefresh() {
        activity.listView.setNoDataStatus(false);

        activity.page = 0;
        activity.onContentReady();
	}

	@Override
	public void onLoadMore() {
        activity.page++;
        activity.loadMessages();
	}

}
