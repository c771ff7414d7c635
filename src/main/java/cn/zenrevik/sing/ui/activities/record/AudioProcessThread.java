/*
 * Runs song processing off the UI thread and reports the outcome to the activity through
 * finishSave.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.logic.AudioLogic;

class AudioProcessThread extends Thread {

    final SingProcessedActivity activity;
    final AudioLogic audioLogic;

    AudioProcessThread(SingProcessedActivity singProcessedActivity, AudioLogic audiologic) {
        activity = singProcessedActivity;
        audioLogic = audiologic;
    }

    @Override
    public void run() {
        int result = audioLogic.processSong(activity.kgeRecord);
        // A zero return becomes finishSave(true, 1). Any other value, such as -98, is passed on
        // unchanged as the error code.
        if (0 == result) {
            activity.finishSave(true, 1);
        } else {
            activity.finishSave(false, result);
        }
    }

}
