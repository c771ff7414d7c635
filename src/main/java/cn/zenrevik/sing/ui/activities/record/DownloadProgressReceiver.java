/*
 * Receives download broadcasts and updates SingActivity, but only for the music currently loaded.
 * The integer flag extra picks a branch. Inside each branch, a localPath equal to "IWantSing"
 * selects one path and a type extra of "orig" selects another; with neither, the broadcast is
 * ignored. These paths drive the download dialog, the record controller's playback and progress,
 * and the recorded and downloading flags.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.sing.util.ToastUtils;

class DownloadProgressReceiver extends BroadcastReceiver {

    final SingActivity activity;

    DownloadProgressReceiver(SingActivity singactivity) {
        activity = singactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The null check must come first, since calling equals on a null action would throw.
        if ((action != null) && (action.equals("cn.zenrevik.sing.download.progress"))) {
            String musicId = intent.getStringExtra("musicId");

            // Broadcasts for any other music id are dropped, and when no music is loaded all of
            // them are dropped.
            if (activity.music != null && activity.music.getId().equals(musicId)) {
                String type = intent.getStringExtra("type");

                // A missing flag reads as 0, which matches no case, so such broadcasts change
                // nothing.
                int flag = intent.getIntExtra("flag", 0);
                int progress = intent.getIntExtra("progress", 0);

                switch (flag) {
                    case 24:
                        if ("IWantSing".equals(activity.localPath)) {
                            // Clearing localPath ends the "IWantSing" mode, so later broadcasts
                            // for this music take the type-based paths.
                            activity.localPath = null;
                            if (null != activity.downloadDialog && activity.downloadDialog.isShowing()) {
                                activity.downloadDialog.dismiss();
                            }
                            // Playback starts only when no resume is pending and the controller
                            // has no player yet, so this branch never creates a second player.
                            if (!activity.pendingResume) {
                                if (!activity.recordController.hasPlayer()) {
                                    activity.startPlayback();
                                }
                            }
                            activity.downloading = false;
                        } else if ("orig".equals(type)) {
                            if (activity.downloadDialog != null) {
                                activity.downloadDialog.dismiss();
                            }

                            if (activity.recordController != null) {
                                // Resets the controller's playback, and the lines below clear
                                // recorded so the take starts over.
                                activity.recordController.resetPlayback();
                            }

                            activity.recorded = false;
                        }
                        break;

                    case 31:
                        if ("IWantSing".equals(activity.localPath)) {
                            ToastUtils
                                    .showShortText("未找到资源文件");
                            // In this mode the activity closes right after the toast.
                            activity.finish();
                        } else if ("orig".equals(type)) {
                            ToastUtils.showShortText("");

                            if (activity.recordController != null) {
                                activity.recordController.resetRecording();
                            }

                            if (null != activity.downloadDialog) {
                                activity.downloadDialog.dismiss();
                            }

                            activity.recorded = false;
                        }
                        break;

                    case 25:
                        if ("IWantSing".equals(activity.localPath)) {
                            if (null != activity.downloadDialog) {
                                activity.downloadDialog.setProgress(progress);
                            }
                        } else if (-1 != progress && "orig".equals(type)) {
                            activity.recordController.setProgress(progress);
                            if (null != activity.downloadDialog && activity.downloadDialog.isShowing()) {
                                activity.downloadDialog.setProgress(progress);
                            }
                        }
                        break;

                    case 32:
                        if ("IWantSing".equals(activity.localPath)) {
                            // Only clears localPath; the dialog and playback are left as they are.
                            activity.localPath = null;
                        }
                        break;
                }
            }
        }
    }
}
