/*
 * Handles the song-set HTTP response for the fragment. A loading view on start and an error icon
 * on failure appear only while the fragment's needNetwork flag is set. A success clears that flag
 * and hands the body to parseSongSetList.
 */
package cn.zenrevik.sing.ui.activities.songset;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SongSetFragmentHandler extends AsyncHttpResponseHandler {
	final SongSetFragment fragment;

	SongSetFragmentHandler(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if(fragment.needNetwork==true){
			fragment.hideAll();
		}
		// Cleared after any success, so later requests skip the loading view, the error icon and
		// the hideAll step.
		fragment.needNetwork=false;
		fragment.parseSongSetList(content,false);
	}
	@Override
	public void onStart() {
		super.onStart();
		if (fragment.needNetwork) {
			fragment.showLoading();
		}
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (fragment.needNetwork) {
			fragment.showErrorIcon();
		}
	}
}
