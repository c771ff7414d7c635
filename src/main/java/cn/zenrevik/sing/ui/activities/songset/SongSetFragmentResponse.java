/*
 * Passes the body of a successful focus request to the fragment's loadFocusFromJson with false.
 * Failures are left to the base handler.
 */
package cn.zenrevik.sing.ui.activities.songset;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SongSetFragmentResponse extends AsyncHttpResponseHandler {
	final SongSetFragment fragment;

	SongSetFragmentResponse(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		fragment.loadFocusFromJson(content, false);
	}
}
