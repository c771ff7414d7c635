/*
 * Confirms leaving SingActivity. It cancels the current music's download when both the downloader
 * and the music are present, then finishes the activity in every case.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

class ExitDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final SingActivity activity;

    ExitDialogClickListener(SingActivity singactivity) {
        activity = singactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (activity.musicDownloader != null && activity.music != null)
            activity.musicDownloader.cancelDownload(activity,
                activity.music.getId());
        activity.finish();
    }
}
