/*
 * Handles the reply for the hot singer list. On success the body is parsed into the activity's
 * singerList, shown, and saved with FileCacheUtils under the key "singerHot".
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.SingerListParser;

import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SingerHotCallback extends AsyncHttpResponseHandler {
	SingerSongActivity activity;

	SingerHotCallback(SingerSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int arg0, String content) {
		super.onSuccess(arg0, content);
		try {
			SingerListParser parser = new SingerListParser();
			activity.singerList = parser.parseSingers(content);
			// The list is shown and cached only when parsing gives a non-null list, so a null
			// result writes nothing to the cache.
			if (activity.singerList != null) {
				activity.showSingers();
				FileCacheUtils.saveFile(content, "singerHot");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable arg0, String content) {
		super.onFailure(arg0, content);
	}
}
