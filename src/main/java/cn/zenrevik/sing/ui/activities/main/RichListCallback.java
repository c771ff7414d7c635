/*
 * Reply handler for RichListFragment's wealth list. A JSON object body is cached to file and
 * parsed onto the screen, and the pull-to-refresh ends in every success case.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.logic.FileCacheUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Shows the fetched wealth ranking and caches it as "RichListRank".
 */
class RichListCallback extends AsyncHttpResponseHandler {
	final RichListFragment fragment;

	RichListCallback(RichListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		fragment.hideAll();
		if (content != null && content.startsWith("{")) {
			// Saved before parsing, so the cache holds the raw body even if parseRichList cannot
			// use it.
			FileCacheUtils.saveFile(content, "RichListRank");
			fragment.parseRichList(content);
		}
		fragment.stopRefresh(true);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.stopRefresh(false);
		// The error icon appears only while cacheMissing is set; a list already shown stays
		// without one.
		if (fragment.cacheMissing) {
			fragment.showErrorIcon();
		}
	}
}
