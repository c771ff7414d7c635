/*
 * Merges a loaded page of recordings into the fragment's records list on the handler's thread.
 * Index 0 means a fresh load, so records is cleared before appending. A page holding at least
 * pageSize items turns pull-to-load on, and a shorter page turns it off.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SongListHandler2 extends Handler {
    private final SongNativeFragment fragment;

    SongListHandler2(SongNativeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                if(msg.obj == null || this.fragment.listView == null || this.fragment.adapter == null) {
                    break;
                }

                List songs = (List)msg.obj;
                if(songs == null) {
                    break;
                }

                if(this.fragment.index == 0) {
                    this.fragment.records.clear();
                }

                // An empty page with no earlier rows shows the fixed error text and returns before
                // the list is touched.
                if(songs.size() == 0 && this.fragment.records.size() == 0) {
                    this.fragment.showError("\u60a8\u8fd8\u6ca1\u6709\u5f55\u5236\u6b4c\u66f2\u54e6\uff01");
                    return;
                }

                // With pageSize 20, a 20-item page enables loading more, while a 7-item page
                // disables it.
                if(songs.size() >= this.fragment.pageSize) {
                    this.fragment.listView.setPullLoadEnable(true);
                } else {
                    this.fragment.listView.setPullLoadEnable(false);
                }

                this.fragment.hideAll();
                this.fragment.records.addAll(songs);
                this.fragment.adapter.setSongs(this.fragment.records);
                this.fragment.adapter.notifyDataSetChanged();
            default:
        }
    }
}
