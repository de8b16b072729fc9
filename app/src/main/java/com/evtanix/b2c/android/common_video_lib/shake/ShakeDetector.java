/*
 * Turns accelerometer readings into shake callbacks. start registers this listener and clears the
 * counting state, onSensorChanged filters and classifies each reading, and stop unregisters it. A
 * reading counts as one shake when an axis exceeds the threshold with the opposite sign to that
 * axis's last counted value. checkShakeTimeout fires the listener once the shared counter reaches
 * requiredShakes times six, and clears the counter when no shake was counted for over two seconds.
 */
package com.evtanix.b2c.android.common_video_lib.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.util.concurrent.TimeUnit;

public class ShakeDetector implements SensorEventListener {

    /*
     * Acceleration (m/s²) an axis must exceed to register as shake.
     * 这个力度越大，越难触发事件
     * Must be greater than 1G (one earth gravity unit).
     */
    private static final float ACCELERATION_THRESHOLD = 13.042845F;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Readings less than 20 ms (20,000,000 ns) after the last accepted one are dropped before any
     * axis is examined.
     */
    private static final long MIN_INTERVAL_NANOS = TimeUnit.NANOSECONDS.convert(20L, TimeUnit.MILLISECONDS);
    private static final float SHAKE_TIMEOUT_NANOS = TimeUnit.NANOSECONDS.convert(2L, TimeUnit.SECONDS);
    private final int requiredShakes;
    private final ShakeListener listener;
    @Nullable
    private SensorManager sensorManager;

    private boolean registered = false;
    private long lastTimestamp;
    private long lastShakeTime;
    /**
     * Last counted value per axis; zero means the next crossing on that axis counts in either
     * direction.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private int shakeCount;

    public interface ShakeListener {
        /**
         * Handle the shake.
         * 摇一摇的事件
         */
        void onShake();
    }

    public ShakeDetector(ShakeListener shakeListener) {
        this(shakeListener, 1);
    }

    /**
     *
     * @param shakeListener 一摇的监听者，事件回调
     * @param requiredShakes 要求的次数，多次取决于requiredShakes*6次
     */
    public ShakeDetector(ShakeListener shakeListener, int requiredShakes) {
        this.listener = shakeListener;
        this.requiredShakes = requiredShakes;
    }

    private boolean isAboveThreshold(float x) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; each method here that calls PatchProxy follows this pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x)}, this, changeQuickRedirect, false, 47157, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Math.abs(x) > ACCELERATION_THRESHOLD;
    }

    private void checkShakeTimeout(long timestamp) {
        if (PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, 47159, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with requiredShakes 1 the listener fires on the sixth counted reversal, and the
        // count is cleared first so the next event starts from zero.
        if (this.shakeCount >= this.requiredShakes * 6) {
            resetShakeState();
            listener.onShake();
        }
        // Measured from the last counted shake, not the first, so reversals that keep coming less
        // than two seconds apart keep accumulating.
        if (timestamp - lastShakeTime > SHAKE_TIMEOUT_NANOS) {
            resetShakeState();
        }
    }

    private void recordShake(long timestamp) {
        lastShakeTime = timestamp;
        shakeCount++;
    }

    /**
     * Zeroing the last axis values makes the next above-threshold reading on any axis count, since
     * the sign product is then zero; lastShakeTime is left as is.
     */
    private void resetShakeState() {
        shakeCount = 0;
        lastX = 0f;
        lastY = 0f;
        lastZ = 0f;
    }

    public void start(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47155, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }

        Sensor accelerometer = PrivacyProxy.getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);

        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            // Minus one so the interval check in onSensorChanged does not drop the first reading
            // after start.
            lastTimestamp = -1L;

            // In case we start called twice without calling {@link #stop}.
            if (registered) {

                /*
                 * Ensure we don't register the listener twice.
                 */
                sensorManager.unregisterListener(this);
            }

            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
            registered = true;

            lastShakeTime = 0;
            resetShakeState();
        }
    }
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            registered = false;
            sensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 47158, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((event.timestamp - lastTimestamp) < MIN_INTERVAL_NANOS) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        // Subtracting standard gravity brings z near zero for a device lying flat face up, so only
        // motion pushes it past the threshold.
        float z = event.values[2] - SensorManager.GRAVITY_EARTH;
        lastTimestamp = event.timestamp;

        // Axes are tried in x, y, z order and at most one counts per reading. Example: lastX 14
        // and x -15 give a negative product, so a shake is counted and lastX becomes -15; a later
        // x of -16 is not counted on x.
        if (isAboveThreshold(x) && (x * lastX) <= 0) {
            recordShake(event.timestamp);
            lastX = x;
        } else if (isAboveThreshold(y) && (y * lastY) <= 0) {
            recordShake(event.timestamp);
            lastY = y;
        } else if (isAboveThreshold(z) && (z * lastZ) <= 0) {
            recordShake(event.timestamp);
            lastZ = z;
        }
        // Called on every accepted reading, counted or not, so the timeout is checked even while
        // the device is still.
        checkShakeTimeout(event.timestamp);
    }


}
