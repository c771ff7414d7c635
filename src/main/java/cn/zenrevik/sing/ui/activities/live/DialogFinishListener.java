/*
 * Positive-button handler for the dialog built by ShowMessageDialogTask: it dismisses the dialog
 * and then finishes the live room activity.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

/**
 * 对话框完成监听
 */
class DialogFinishListener implements DialogInterface.OnClickListener {
  final ShowMessageDialogTask task;

  DialogFinishListener(final ShowMessageDialogTask taskArg) {
    this.task = taskArg;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.task.activity.finish();
  }

}
