/*
 * Turns shake detection back on after the two-second delay by cancelling vibration and registering
 * the sensor again. Both steps run only with a non-null vibrator, and registering also needs the
 * shake listener.
 */
package cn.zenrevik.sing.ui.activities;

class ShakeResetTask implements Runnable {
    final ShakeDetectListener listener;

    ShakeResetTask(ShakeDetectListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.vibrator != null) {
            this.listener.activity.vibrator.cancel();
            if (this.listener.activity.shakeListener != null)
                this.listener.activity.shakeListener.registerSensor();
        }
    }
}
