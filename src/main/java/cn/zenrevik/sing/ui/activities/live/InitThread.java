/*
 * Background thread that, once started, runs the activity's player controller initialization off
 * the calling thread.
 */
package cn.zenrevik.sing.ui.activities.live;

class InitThread extends Thread {
    final LiveRoomActivity activity;

    InitThread(LiveRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.playerController.init();
    }
}
