/*
 * register attaches the listener to the application's sensor service at UI rate. onSensorChanged
 * stamps each reading with elapsedRealtime and passes it to onAcceleration. onAcceleration alone
 * holds the enabled switch, the threshold and the interval, so it can be fed values directly.
 */
package com.tordabex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 摇一摇检测：加速度超过重力的倍数阈值即算一次摇动，两次通知至少间隔SHAKE_INTERVAL_MS
 */
public class ShakeControl implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * 合加速度达到重力加速度的该倍数时视为摇动
     */
    static final float SHAKE_THRESHOLD_GRAVITY = 2.2f;
    static final long SHAKE_INTERVAL_MS = 1000;

    private final List<OnShakeListener> listeners = new CopyOnWriteArrayList<>();
    private SensorManager sensorManager;
    private boolean enabled = true;
    private long lastShakeTime;

    /**
     * 注册加速度传感器监听，重复调用只注册一次
     */
    public void register(Context context) {
        // sensorManager is only set after registerListener succeeds, so a call that found no
        // service or no accelerometer can be retried later.
        if (sensorManager != null || context == null) {
            return;
        }
        SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null && manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)) {
            sensorManager = manager;
        }
    }

    /**
     * 清除上次摇动时间，下一次摇动立即生效
     */
    public void reset() {
        lastShakeTime = 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addListener(OnShakeListener listener) {
        // Duplicates are skipped. The copy-on-write list lets a listener change the list while
        // onShake is being delivered.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        onAcceleration(event.values[0], event.values[1], event.values[2], SystemClock.elapsedRealtime());
    }

    void onAcceleration(float x, float y, float z, long now) {
        if (!enabled) {
            return;
        }
        // At rest the magnitude is about 9.81 m/s², which gives roughly 1.0. A reading must reach
        // about 21.6 m/s² (2.2 × 9.80665) to count.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (gForce < SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        // Zero means no shake yet, or just reset. After a notified shake at 5000 ms, a strong
        // reading at 5600 is dropped and leaves lastShakeTime unchanged, so one at 6000 is
        // notified.
        if (lastShakeTime != 0 && now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        lastShakeTime = now;
        for (OnShakeListener listener : listeners) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
