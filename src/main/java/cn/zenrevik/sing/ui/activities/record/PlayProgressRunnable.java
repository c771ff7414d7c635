/*
 * Each run shows the stored score, reschedules the activity's scoreRunnable 80 ms later and counts
 * up currentScore; nothing here stops the repetition.
 */
package cn.zenrevik.sing.ui.activities.record;

class PlayProgressRunnable implements Runnable {

    final SingProcessedActivity activity;

    PlayProgressRunnable(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void run() {
        activity.showScore(activity.score);
        activity.handler.postDelayed(activity.scoreRunnable, 80L);
        activity.currentScore++;
    }
}
