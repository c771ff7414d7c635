/*
 * On a shake, it plays the shake animation and stops the sensor so no second shake fires while the
 * music request runs. It then schedules ShakeResetTask two seconds later to turn detection back
 * on.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Handler;

class ShakeDetectListener implements ShakeListener.OnShakeListener {
    final ShakeActivity activity;

    ShakeDetectListener(ShakeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShake() {
        //摇一摇
        this.activity.startShakeAnimation();
        this.activity.shakeListener.stopSensor();
        this.activity.requestShakeMusic();

        //2s后重置状态
        new Handler().postDelayed(new ShakeResetTask(this), 2000L);
    }
}
