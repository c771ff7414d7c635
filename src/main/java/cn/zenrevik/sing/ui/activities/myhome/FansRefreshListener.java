/*
 * Drives paging of the fans ranking. Pull-to-refresh resets the activity to page 1 and load-more
 * advances one page, then both reload through onContentReady.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

class FansRefreshListener implements KuwoListViewListener{

	final FansPankSecond activity;
	
	FansRefreshListener(FansPankSecond activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.onContentReady();
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.onContentReady();
	}

}
