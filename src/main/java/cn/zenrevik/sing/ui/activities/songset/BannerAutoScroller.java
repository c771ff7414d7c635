package cn.zenrevik.sing.ui.activities.songset;

class BannerAutoScroller implements Runnable {
	final SongSetFragment fragment;

	BannerAutoScroller(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.focusPager != null) {
			fragment.focusPager.setCurrentItem(fragment.pageIndex, true);
			// advance to the next banner page, wrapping around at the end
			fragment.pageIndex = ++fragment.pageIndex % fragment.focusCount;
		}
	}
}
