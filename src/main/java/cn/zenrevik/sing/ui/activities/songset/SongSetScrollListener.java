package cn.zenrevik.sing.ui.activities.songset;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image loading pauses while the song list flings and resumes when it slows or stops.
 */
class SongSetScrollListener implements AbsListView.OnScrollListener {
	SongSetScrollListener(SongSetFragment fragment) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
