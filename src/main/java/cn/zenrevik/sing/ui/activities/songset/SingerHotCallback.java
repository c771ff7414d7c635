package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.SingerListParser;

import com.alibaba.fastjson.JSONException;
import com.b.a.a.f;

class SingerHotCallback extends f {
	SingerSongActivity activity;

	SingerHotCallback(SingerSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		super.b();
	}

	@Override
	public void a(int arg0, String content) {
		super.a(arg0, content);
		try {
			SingerListParser parser = new SingerListParser();
			activity.singerList = parser.parseSingers(content);
			// The raw response is cached as "singerHot" only after it parses to a non-null list,
			// so unparseable JSON never reaches the cache.
			if (activity.singerList != null) {
				activity.showSingers();
				FileCacheUtils.saveFile(content, "singerHot");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(Throwable arg0, String content) {
		super.a(arg0, content);
	}
}
