/*
 * Applies messages from SongListFetchTask to the SongListActivity's list view and adapter. It
 * appends or replaces rows and switches pull-to-load on or off from the page size.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SongListHandler extends Handler {

    final SongListActivity activity;

    SongListHandler(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List list;
        // Runs for every message, including failures (what 1), which then do nothing else.
        activity.hideContentView();
        switch (msg.what) {
            case 2:
                list = (List) msg.obj;
                if (activity.listView != null) {
                    if (list != null) {

                        // On refresh, the old rows are dropped so the new page replaces them
                        // rather than appending.
                        if (activity.refreshing) {
                            activity.adapter.clearMusic();
                        }

                        // A short page ends paging: 12 items set no-data status and disable
                        // pull-load, while 20 or more keep it enabled.
                        if (list.size() < 20) {
                            activity.listView.setNoDataStatus(true);
                            activity.listView.setPullLoadEnable(false);
                        } else {
                            activity.listView.setPullLoadEnable(true);
                        }

                        activity.adapter.appendMusic(list);
                        // The first load attaches the adapter; while loading more it is already
                        // attached, so only a data-change notify is needed.
                        if (!activity.loading) {// 是否可以设置Adapter
                            activity.listView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }

                    // Called even when the list is null, as long as the list view exists.
                    activity.stopLoading();
                }

                break;
            default:
                break;
        }
    }
}
