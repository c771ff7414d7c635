/*
 * Acts only on the positive button (which == -1, BUTTON_POSITIVE) and ends the recording. Mode 1
 * then reports event -12 and saves through RecordSaver with the activity's music, mode, activity
 * name and key; any other mode only reports -11.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

import cn.zenrevik.sing.business.RecordSaver;

class RecordDialogClickListener implements DialogInterface.OnClickListener {

    final SingProcessedActivity activity;
    final int mode;

    RecordDialogClickListener(SingProcessedActivity singProcessedActivity,
        int i) {
        activity = singProcessedActivity;
        mode = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            activity.finishRecord();
            if (mode == 1) {
                activity.reportSaveEvent(-12);
                new RecordSaver(activity.activity).save(activity.music,
                    activity.mode, activity.squareActivityName, activity.saveKey);
            } else {
                activity.reportSaveEvent(-11);
            }
        }
    }
}
