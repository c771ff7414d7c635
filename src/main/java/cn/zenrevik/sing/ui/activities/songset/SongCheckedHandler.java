/*
 * Applies a loaded page of ordered songs to the fragment. Page 0 clears the accumulated list
 * before adding, later pages append, and loading more stays enabled only after a full page.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Music;

import java.util.List;

class SongCheckedHandler extends Handler {
	SongCheckedFragment fragment;

	SongCheckedHandler(SongCheckedFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Loading is stopped first so the indicator ends even when a check below returns early.
		if (fragment.listView != null) {
			fragment.listView.stopLoading();
		}

		switch (msg.what) {
		case 0:
			if (msg.obj == null) {
				return;
			}
			List<Music> lists = (List<Music>) msg.obj;
			if (lists == null) {
				return;
			}
			Logger.log(SongCheckedFragment.TAG,
					"order list result.size==" + lists.size());
			// The list is cleared before the view check, so a page 0 reset still happens if the
			// list view or adapter is gone.
			if (fragment.page == 0) {
				fragment.songs.clear();
			}
			if (fragment.listView == null || fragment.adapter == null) {
				return;
			}
			// The empty message shows only when nothing has been loaded at all. An empty later
			// page falls through and just turns loading more off.
			if (lists.size() == 0 && fragment.songs.size() == 0) {
				fragment.showError("您还没有点歌哦!");
				return;
			}

			// For example, with pageSize 20, a page of 20 rows keeps load-more on, while 7 rows
			// turn it off.
			if (lists.size() >= fragment.pageSize) {
				fragment.listView.setPullLoadEnable(true);
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
			fragment.hideAll();
			fragment.songs.addAll(lists);
			fragment.adapter.setMusicList(fragment.songs);
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
