/*
 * Reply handler for SongFriendsFragment. Success clears loading, hides the loading views, parses
 * the body and ends the refresh with true; failure clears loading and ends the refresh with false.
 */
package cn.zenrevik.sing.ui.activities.main;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Shows the fetched friend feed and caches it; a failure with nothing listed shows the error
 * icon.
 */
class SongFriendsFragmentCallback extends AsyncHttpResponseHandler {
	final SongFriendsFragment fragment;

	SongFriendsFragmentCallback(SongFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		fragment.loading = false;
		fragment.hideAll();
		fragment.parseFriends(content, true);
		fragment.stopRefresh(true);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.loading = false;
		fragment.stopRefresh(false);
		// A null adapter and an empty adapter both count as nothing listed, so rows already shown
		// keep the error icon away.
		if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
			fragment.showErrorIcon();
		}
	}
}
