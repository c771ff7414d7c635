package cn.zenrevik.sing.ui.activities.songset;

import com.b.a.a.f;

class SongSetFragmentHandler extends f {
	final SongSetFragment fragment;

	SongSetFragmentHandler(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int statusCode, String content) {
		super.a(statusCode, content);
		if(fragment.needNetwork==true){
			fragment.hideAll();
		}
		fragment.needNetwork=false;
		fragment.parseSongSetList(content,false);
	}
	@Override
	public void b() {
		super.b();
		if (fragment.needNetwork) {
			fragment.showLoading();
		}
	}
	@Override
	public void a(Throwable error, String content) {
		super.a(error, content);
		if (fragment.needNetwork) {
			fragment.showErrorIcon();
		}
	}
}
