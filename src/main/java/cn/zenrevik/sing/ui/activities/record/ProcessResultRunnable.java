/*
 * Applies the processing outcome to the screen. It closes the progress dialog and re-enables
 * delete. On success it hands the record to SingAddCoverActivity and finishes; on failure it shows
 * a message for the error code.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.os.Bundle;

import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

class ProcessResultRunnable implements Runnable {

    final SingProcessedActivity activity;
    final boolean success;
    final int errorCode;

    ProcessResultRunnable(SingProcessedActivity singProcessedActivity,
        boolean flag, int i) {
        activity = singProcessedActivity;
        success = flag;
        errorCode = i;
    }

    @Override
    public void run() {
        // Dismissal is skipped when the activity is destroyed or the dialog is already closed.
        if (activity.progressDialog4 != null
                && activity.progressDialog4.isShowing()
                && !activity.isDestroyed) {
            activity.progressDialog4.dismiss();
        }

        activity.deleteButton.setClickable(true);

        if (success) {
            ToastUtils.showShortText("");
            Bundle bundle = new Bundle();
            // The beat percent computed by ScoreResultHandler is copied onto the record before the
            // record is serialized into the bundle.
            activity.kgeRecord.bitPeople = activity.beatPercent;
            bundle.putSerializable("", activity.kgeRecord);

            ActivityNavigator.startActivity(activity.activity,
                    SingAddCoverActivity.class, bundle);
            activity.activity.finish();
        } else {
            // Starts as the code's digits. -98, -95 and -94 replace it with fixed messages. Any
            // other code calls activity.showToast and then also toasts the number itself.
            String s2 = "" + errorCode;
            switch (errorCode) {
            case -98:
                s2 = "您的录音文件找不到额~";
                break;

            case -95:
                s2 = "哎哟，没有发现您的存储卡";
                break;

            case -94:
                s2 = "您的存储卡空间不足额~";
                break;
            default:
                activity.showToast(errorCode);
            }

            ToastUtils.showShortText(s2);
        }
    }
}
