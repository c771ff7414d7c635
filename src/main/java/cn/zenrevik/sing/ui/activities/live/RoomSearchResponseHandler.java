/*
 * Parses the room-search response into the activity's searchResults and shows the results list. An
 * empty result or a parse error shows the history title and hides the results instead. It reaches
 * the activity through the RoomSearchSubmitListener that started the request.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import cn.zenrevik.sing.bean.live.FavRoomInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class RoomSearchResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RoomSearchSubmitListener submitListener;

	RoomSearchResponseHandler(RoomSearchSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject jsonObject = JSON.parseObject(content);
			this.submitListener.activity.searchResults = JSON.parseArray(
					jsonObject.getString("roomlist"), FavRoomInfo.class);
			// A null or empty room list is handled in the same way as a parse error below.
			if ((this.submitListener.activity.searchResults == null)
					|| (this.submitListener.activity.searchResults.size() <= 0)) {
				this.submitListener.activity.historyTitle
						.setVisibility(View.VISIBLE);
				this.submitListener.activity.resultListView
						.setVisibility(View.INVISIBLE);
				return;
			}
			// A new adapter is made for each successful search, so results are never merged with
			// earlier ones.
			this.submitListener.activity.resultAdapter = new RoomSearchResultAdapter(
					this.submitListener.activity);
			this.submitListener.activity.resultListView
					.setAdapter(this.submitListener.activity.resultAdapter);
			this.submitListener.activity.resultListView
					.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			this.submitListener.activity.historyTitle
					.setVisibility(View.VISIBLE);
			this.submitListener.activity.resultListView
					.setVisibility(View.INVISIBLE);
		}
	}
}
