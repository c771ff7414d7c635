/*
 * Reply handler for SongFriendsActivity's friend feed. Both outcomes clear loading, end the
 * pull-to-refresh and show the content view; only failure also shows a network toast.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.util.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Shows the fetched friend feed and caches it; a failure leaves what is shown.
 */
class SongFriendsActivityCallback extends AsyncHttpResponseHandler {
	final SongFriendsActivity activity;

	SongFriendsActivityCallback(SongFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		activity.loading = false;
		// The body goes to parseFriends with no null or format check here.
		activity.parseFriends(content, true);
		activity.stopRefresh(true);
		activity.showContentView();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loading = false;
		activity.stopRefresh(false);
		activity.showContentView();
		// No error view is used; the toast is the only sign of failure, and the content view stays
		// visible.
		ToastUtils.showShortText("网络连接失败，请稍后再试");
	}
}
