/*
 * Pull-to-refresh clears the no-data state, calls onRetry and refreshes the list; load-more
 * advances page by one and then calls loadLocalMessages.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

class FamilyListRefreshListener implements KuwoListViewListener {
    final MsgFamilyFragment fragment;

    FamilyListRefreshListener(MsgFamilyFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onRefresh() {
        fragment.listView.setNoDataStatus(false);
        fragment.onRetry();
        fragment.refreshList();
	}

	@Override
	public void onLoadMore() {
        fragment.page++;
        fragment.loadLocalMessages();
	}

}
