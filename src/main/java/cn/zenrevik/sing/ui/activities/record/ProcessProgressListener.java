/*
 * Logs each processing step and turns it into a percentage on progressDialog4.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.logic.AudioLogic;

class ProcessProgressListener implements AudioLogic.ProcessListener {

    final SingProcessedActivity activity;

    ProcessProgressListener(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onProcess(int state, int current, int total) {
        Logger.d(activity.tag, "process: " + state + "      current: " + current + "      total:" + total);

        // Each state owns a 25-point band, and current fills that band. For example, state 2,
        // current 3, total 5 gives 50 + 25*2/5 = 60. total must be positive.
        activity.progressDialog4.setProgress((int) (25D * (double) state + 25D * (double) (current - 1) / (double) total));
    }
}
