/*
 * Receives the room-list response for LiveRoomFragment and parses it into LiveSquareInfo. It
 * appends the top entries to the recommended list and binds the merged list to the fragment's list
 * view through a new FavRoomAdapter. Success and failure both mark the fragment as loaded and end
 * the refresh indicator.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.bean.live.LiveSquareInfo;
import cn.zenrevik.sing.ui.adapter.FavRoomAdapter;

import com.alibaba.fastjson.JSON;

/**
 * 获取直播间列表回调
 */
class LiveRoomListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final LiveRoomFragment fragment;

	LiveRoomListCallback(LiveRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// LiveRoomRefreshListener sets loading for pull-to-refresh. Only a load started another
		// way has its refresh stopped here.
		if(!fragment.loading) {
			fragment.stopRefresh(false);
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		fragment.loaded = true;

		fragment.stopRefresh(true);
		try {
			fragment.liveInfo = JSON.parseObject(content, LiveSquareInfo.class);
			if(fragment.liveInfo == null) {
				fragment.showError("暂时没有数据");
				return;
			}
			// The merged list is what gets shown, with the top entries placed after the
			// recommended ones.
			fragment.liveInfo.getRcm().addAll(fragment.liveInfo.getTop());

			// An empty merged list clears the adapter so rows from an earlier load don't stay
			// visible.
			if(fragment.liveInfo.getRcm() == null || fragment.liveInfo.getRcm().size() == 0){
				fragment.liveListView.setAdapter(null);
			}else {
				fragment.liveAdapter = new FavRoomAdapter(fragment.getActivity(), fragment.liveInfo.getRcm());
				fragment.liveListView.setAdapter(fragment.liveAdapter);
			}
		} catch (Exception e) {
			// Any exception during parsing or binding shows the same empty-data message as a null
			// result.
			fragment.showError("暂时没有数据");
		}
	}

	@Override
	public void onFailure(Throwable error) {
		fragment.loaded = true;

		fragment.stopRefresh(false);
		fragment.showErrorIcon();
	}
}
