/*
 * Detects shakes from the accelerometer and calls the registered OnShakeListener. The constructor
 * registers for sensor events at game rate, and stopSensor unregisters. Each event is compared
 * with the previous reading kept in lastX, lastY and lastZ.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;

    private float lastX;
    private float lastY;
    private float lastZ;

    private long lastShakeTime;
    private OnShakeListener shakeListener;

    public ShakeListener(Context context) {
        this.context = context;
        registerSensor();
    }

    public void registerSensor() {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // If the device has no accelerometer, nothing is registered and no events arrive.
        if (sensor != null) {
            sensorManager
                    .registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopSensor() {
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = (currentTime - lastShakeTime);
        // Events closer than 70 ms to the last processed one are dropped, which also keeps the
        // divisor below from being zero.
        if (timeInterval < 70) {
            return;
        }
        lastShakeTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Speed is the change magnitude per millisecond times 10000. With a 100 ms gap, a change
        // of 40 gives 40 / 100 * 10000 = 4000, which meets the threshold. On the first event
        // lastShakeTime is 0, so the huge interval makes the speed near zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / timeInterval * 10000;
        if (speed >= 4000) {
            shakeListener.onShake();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
    }

}
