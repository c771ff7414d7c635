/*
 * Shows a non-cancelable "提示" dialog with the given message and stores it in currentDialog; its
 * only button finishes the activity through DialogFinishListener. Nothing is shown once the
 * activity is destroyed.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.app.AlertDialog;

/**
 * 显示信息对话框
 */
class ShowMessageDialogTask implements Runnable {

    final LiveRoomActivity activity;
    final String message;

    ShowMessageDialogTask(LiveRoomActivity liveRoomActivity, String text) {
        activity = liveRoomActivity;
        message = text;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            // With cancel disabled, back press and outside taps can't dismiss it, so the button is
            // the only way out.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("确定", new DialogFinishListener(this));
            activity.currentDialog = dialogBuilder.create();
            activity.currentDialog.setTitle("提示");
            activity.currentDialog.setMessage(message);
            activity.currentDialog.show();
        }
    }
}
