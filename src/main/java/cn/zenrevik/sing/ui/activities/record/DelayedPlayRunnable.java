/*
 * Completes the delayed start posted by ControlClickListener: it closes the loading dialog, then
 * starts playback on the activity's audio business.
 */
package cn.zenrevik.sing.ui.activities.record;

class DelayedPlayRunnable implements Runnable {

    final ControlClickListener owner;

    DelayedPlayRunnable(ControlClickListener controlclicklistener) {
        owner = controlclicklistener;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        owner.activity.audioBusiness.start();
    }
}
