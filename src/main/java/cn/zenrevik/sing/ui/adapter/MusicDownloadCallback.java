/*
 * Runs once the storage permission request succeeds and decides what a tap on a song's progress
 * button does. prepareDownload returns a status code. With a network, a song not yet downloaded
 * starts downloading, a downloading song is restarted or offered for cancelling, and a ready song
 * is recorded or picked for a song request. Without a network only a ready song can be recorded.
 * AppConfig holds state shared across screens: the one-time mobile data warning flag and the
 * song-request selection.
 */
package cn.zenrevik.sing.ui.adapter;

import android.util.Log;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.business.RecordSaver;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.dao.MusicDao;
import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;
import cn.zenrevik.sing.util.ToastUtils;

class MusicDownloadCallback extends PermissionCallback {
    final SongProgressClickListener holder;

    MusicDownloadCallback(SongProgressClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(int requestCode) {
        // prepareDownload runs before the network check so the offline branch can still record a
        // ready song.
        int status = this.holder.adapter.downloadService.prepareDownload(this.holder.adapter.context, this.holder.music);
        if (AppContext.getNetworkHelper().isNetworkAvailable()) {
            // 27: not downloaded yet, 25: downloading, 24: ready to sing
            if (status == 27) {
                int progress = this.holder.adapter.downloadService.getProgress(this.holder.music.getId());
                // The label shows the service's current progress while the bar itself is set to 0.
                this.holder.adapter.updateProgressButton(this.holder.holder.progressButton, 0, "下载中" + progress + "%");
                if (AppContext.getNetworkHelper().isMobileNetwork()) {
                    // Only the first tap on mobile data, while AppConfig.mobileWarningShown is
                    // false, sets the flag and shows the prompt instead of downloading; later taps
                    // download directly.
                    if (!AppConfig.mobileWarningShown) {
                        AppConfig.mobileWarningShown = true;
                        this.holder.adapter.promptForMusic("您当前使用的是2G/3G网络，演唱将产生一定的流量", this.holder.music);
                    } else {
                        int result = this.holder.adapter.downloadService.startDownload(this.holder.adapter.context, this.holder.music);
                        this.holder.adapter.broadcastAccompReady(result, this.holder.music.getId());
                    }
                } else {
                    int result2 = this.holder.adapter.downloadService.startDownload(this.holder.adapter.context, this.holder.music);
                    this.holder.adapter.broadcastAccompReady(result2, this.holder.music.getId());
                }
            } else if (status == 25) {
                // A result of -1 is taken as no live task, so the download is restarted. Any other
                // value means a task is running, and the user is asked whether to cancel it.
                int result3 = this.holder.adapter.downloadService.getTaskProgress(this.holder.music.getId());
                Logger.debug(SongListAdapter.TAG, "onClick is downloading==progress=" + result3);
                if (result3 == -1) {
                    Log.i(SongListAdapter.TAG, "restart task");
                    // The progress button is refreshed only when a stored download record exists
                    // for this id, and its label then shows the percentage the service reports.
                    if (this.holder.adapter.downloadInfoStore.findById(this.holder.music.getId()) != null) {
                        int progress2 = this.holder.adapter.downloadService.getProgress(this.holder.music.getId());
                        ProgressButtonView progressBar = (ProgressButtonView) this.holder.adapter.listView.findViewWithTag(this.holder.music.getId() + "_progressView");
                        this.holder.adapter.updateProgressButton(progressBar, progress2, "下载中" + progress2 + "%");
                    }
                    if (AppContext.getNetworkHelper().isMobileNetwork()) {
                        if (!AppConfig.mobileWarningShown) {
                            AppConfig.mobileWarningShown = true;
                            this.holder.adapter.promptForMusic("您当前使用的是2G/3G网络，演唱将产生一定的流量", this.holder.music);
                        } else {
                            int result4 = this.holder.adapter.downloadService.startDownload(this.holder.adapter.context, this.holder.music);
                            this.holder.adapter.broadcastAccompReady(result4, this.holder.music.getId());
                        }
                    } else {
                        int result5 = this.holder.adapter.downloadService.startDownload(this.holder.adapter.context, this.holder.music);
                        this.holder.adapter.broadcastAccompReady(result5, this.holder.music.getId());
                    }
                } else {
                    Log.i(SongListAdapter.TAG, "pause task");
                    this.holder.adapter.confirmCancelAccomp(this.holder.music.getId());
                }
            } else if (status == 24) {
                // Outside song-request mode a ready song starts recording. When a checked-songs
                // fragment is attached, the song's date is set to now, saved, and page 0 reloaded.
                if (!AppConfig.songRequestMode) {
                    new RecordSaver(this.holder.adapter.context).startRecord(this.holder.music, "audio", null, this.holder.adapter.sourceId);
                    if (this.holder.adapter.checkedFragment != null) {
                        this.holder.music.setDate(System.currentTimeMillis());
                        new MusicDao(this.holder.adapter.context).update(this.holder.music);
                        this.holder.adapter.checkedFragment.loadPage(0);
                    }
                } else if (!this.holder.adapter.editable) {
                    this.holder.adapter.editable = true;
                    AppConfig.selectedMusicId = this.holder.music.getId();
                    AppConfig.selectedMusicName = this.holder.music.getName();
                    this.holder.adapter.context.finish();
                }
            }
        } else if (status == 24) {
            // Offline, a ready song can still be recorded; every other status shows a toast.
            new RecordSaver(this.holder.adapter.context).startRecord(this.holder.music, "audio", null, this.holder.adapter.sourceId);
        } else {
            ToastUtils.showShortText("网络不通，您可以演唱本地歌曲");
        }
    }

    @Override
    public void onFail(int requestCode, String[] permission, int[] grantResult) {
        // On denial only a toast is shown; nothing is downloaded or recorded.
        ToastUtils.showShortRes(R.string.permission_write_storage_fail);
    }
}
