/*
 * Handles a tap on one row of the collection list, bound to the row index it was built with. It
 * looks up the stored record for that row's kid and checks whether the file at its collectionPath
 * exists. If the file exists, the tap toggles playback: tapping the marked row stops it, and
 * tapping another row releases the player, plays that row and marks it. If the file is missing,
 * the download is queued again, but only when a network connection is reported.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.device.NetworkHelper;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.File;

class CollectionItemClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    final int position;

    CollectionItemClickListener(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The path comes from the data store's record for the row's kid, not from the list item
        // itself.
        File file = new File(adapter.dataStore.findById(adapter.activity.collectionList.get(this.position).kid).collectionPath);
        if (file.exists()) {
            if (adapter.activity.collectionList.get(this.position).isClicked) {
                adapter.activity.collectionList.get(this.position).isClicked = false;
                adapter.activity.releasePlayer();
            } else {
                // The player is released before playMtv so another row's playback stops first. The
                // row is marked only when playMtv returned true, so a failed start leaves every
                // row cleared by clearClickedState unmarked.
                adapter.activity.releasePlayer();
                adapter.activity.position = this.position;
                boolean ret = adapter.activity.playMtv(adapter.activity.collectionList.get(this.position));
                adapter.activity.clearClickedState(adapter.activity.collectionList);
                if (ret) {
                    adapter.activity.collectionList.get(this.position).isClicked = true;
                }
            }
            // Redraws the list so the changed clicked markers show.
            adapter.notifyDataSetChanged();
        } else {
            NetworkHelper networkHelper = AppContext.getNetworkHelper();
            // A null helper counts as no connection, so the user gets a toast and nothing is
            // queued.
            if (networkHelper == null || !networkHelper.isConnected()) {
                ToastUtils.showShortText("网络未连接，无法继续下载.");
                return;
            }
            ToastUtils.showShortText("继续下载");
            adapter.downloadManager.addCollection(adapter.activity, adapter.activity.collectionList.get(this.position));
        }
    }
}
