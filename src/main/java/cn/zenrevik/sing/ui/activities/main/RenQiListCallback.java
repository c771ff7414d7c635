/*
 * Reply handler for RenQiListFragment's popularity list. A JSON object body is cached to file and
 * parsed onto the screen, and the pull-to-refresh ends in every success case.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.logic.FileCacheUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Shows the fetched popularity ranking and caches it as "RenQiRank".
 */
class RenQiListCallback extends AsyncHttpResponseHandler {
	final RenQiListFragment fragment;

	RenQiListCallback(RenQiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		fragment.hideAll();
		if (content != null && content.startsWith("{")) {
			// Saved before parsing, so the cache holds the raw body even if parseAndShow cannot
			// use it.
			FileCacheUtils.saveFile(content, "RenQiRank");
			fragment.parseAndShow(content);
		}
		// Called even when the body was skipped, so the refresh header never stays open after a
		// reply.
		fragment.stopRefresh(true);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.stopRefresh(false);
		// The error icon appears only while needsFetch is set; otherwise whatever is on screen
		// stays.
		if (fragment.needsFetch) {
			fragment.showErrorIcon();
		}
	}
}
