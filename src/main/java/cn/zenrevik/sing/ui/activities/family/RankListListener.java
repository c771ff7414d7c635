package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.widget.KuwoListView;

class RankListListener implements KuwoListView.KuwoListViewListener {
	final FamilyRankClassActivity activity;

	RankListListener(FamilyRankClassActivity familyRankClassActivity) {
		activity = familyRankClassActivity;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// page advances before the URL is built, so each load requests the page after the last one
		// asked for; a load that can't start goes back a page.
		activity.page++;
		activity.requestUrl=KsingUrls.buildFmHotTotalRankingUrl(UserSession.getFamilyId(),activity.page);
		if (!NetworkRequestUtil.getAsync(activity.requestUrl, activity, new RankLoadCallback2(this))) {
			activity.page--;
			activity.rankList.stopLoadMore();
		}
	}
}
