package cn.zenrevik.sing.ui.activities.songset;

import com.b.a.a.f;

class SongSetFragmentResponse extends f {
	final SongSetFragment fragment;

	SongSetFragmentResponse(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int statusCode, String content) {
		super.a(statusCode, content);
		fragment.parseSongSetList(content,false);
	}
}
