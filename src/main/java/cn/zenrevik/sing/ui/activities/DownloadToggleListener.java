/*
 * Click handler on a row's progress button, attached only while a stored item is mid-download. It
 * looks up the stored collectionPath through adapter.dataStore. If that file exists it toggles
 * playback as ItemClickListener does; otherwise, when the network is connected, it asks
 * adapter.downloadManager to resume the download. Both adapter fields hold the instances from the
 * most recent row binding.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.device.NetworkHelper;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.File;

class DownloadToggleListener implements View.OnClickListener {

    final CollectionAdapter adapter;
    final int position;

    DownloadToggleListener(final CollectionAdapter adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // 如果收藏的文件存在
        final String filePath = this.adapter.dataStore
                .findById(this.adapter.activity.collectionList
                        .get(this.position).kid).collectionPath;
        final File collectionFile = new File(filePath);
        if (collectionFile.exists()) {
            // 再次点击时停止播放
            if (this.adapter.activity.collectionList.get(this.position).isClicked) {
                this.adapter.activity.collectionList.get(this.position).isClicked = false;
                this.adapter.activity.releasePlayer();
            } else {
                // 先释放之前的播放器再播放
                this.adapter.activity.releasePlayer();
                // activity.position is set before playback starts so the position and state
                // listeners look up the tag of this row.
                this.adapter.activity.position = this.position;
                // 设置点击的标示
                final boolean isSuccess = this.adapter.activity.playMtv(this.adapter.activity.collectionList
                        .get(this.position));
                // Every flag is cleared after the play attempt and only this row is set, and only
                // when playMtv succeeded; so at most one row stays marked, and none after a
                // failure.
                this.adapter.activity.clearClickedState(this.adapter.activity.collectionList);
                if (isSuccess) {
                    this.adapter.activity.collectionList.get(this.position).isClicked = true;
                }
            }
            this.adapter.notifyDataSetChanged();
        } else {
            // Without a connected NetworkHelper the download is not resumed and the user only sees
            // a toast.
            final NetworkHelper networkHelper = AppContext
                    .getNetworkHelper();
            if (networkHelper != null && networkHelper.isConnected()) {
                ToastUtils.showShortText("继续下载");
                this.adapter.downloadManager
                        .addCollection(
                                this.adapter.activity,
                                this.adapter.activity.collectionList
                                        .get(this.position));
            } else {
                ToastUtils.showShortText("网络未连接，无法继续下载.");
            }
        }
    }
}
