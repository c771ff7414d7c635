/*
 * Routes taps on four category tabs by view id. Three of them open song-category screens through
 * the fragment's openPage. The fourth starts a recording screen directly, and any other id is
 * ignored.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicActivity;

class CategoryClickListener implements OnClickListener {
	final SongSetFragment fragment;

	CategoryClickListener(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabCommodity:
			fragment.openPage(ThemeSongActivity.class);
			break;
		case R.id.tabLike:
			fragment.openPage(LanguageSongActivity.class);
			break;
		case R.id.tabHot:
			fragment.openPage(SingerSongActivity.class);
			break;
		case R.id.tabCategory:
			// Unlike the other tabs, this one needs two string extras, mode and action, so the
			// intent is built here instead of going through openPage.
			Intent intentSongGoods = new Intent(fragment.getActivity(),SingNoMusicActivity.class);
			intentSongGoods.putExtra("mode", "audio");
			intentSongGoods.putExtra("action", "record");
			fragment.startActivity(intentSongGoods);
			break;
		default:
			break;
		}
	}
	
}
