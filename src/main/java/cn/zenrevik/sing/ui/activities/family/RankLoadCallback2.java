package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.Family;
import cn.zenrevik.sing.parser.FamilyListParser;

import com.alibaba.fastjson.JSONException;

import java.util.List;

class RankLoadCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RankListListener listener;

	RankLoadCallback2(RankListListener rankListListener) {
		listener = rankListListener;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		listener.activity.rankList.stopLoadMore();
		try {
			List<Family> list = new FamilyListParser().parseFamilies(content);
			// A null or empty parse leaves the list unchanged and load-more enabled.
			if (list != null && list.size() > 0) {
				// a page shorter than 50 entries is the last one
				if(list.size()<50){
					listener.activity.rankList.setPullLoadEnable(false);
				}
				// New entries are appended to the existing ones. For example, a page of 50 keeps
				// load-more on, while a page of 37 turns it off.
				listener.activity.families.addAll(list);
				listener.activity.rankAdapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			// malformed responses are ignored
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		// the next load asks for the failed page again
		listener.activity.page--;
		listener.activity.rankList.stopLoadMore();
	}
}
