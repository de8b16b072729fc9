/*
 * Watches gravity sensor readings to detect the device turning to landscape or back to portrait,
 * and posts the changes to the app's shared Handler. When MiddlewareProxy.hasSelfStockManager() is
 * false, a landscape reading sends MSG_VERTICAL with the tilt side in arg1. The messageSent flag
 * then suppresses repeats until a portrait reading sends MSG_STOP and clears it. Separately, a
 * portrait reading arms pendingVertical when a listener is set, and the next landscape reading
 * calls onVerticalDetected and disarms it. Readings that match neither pattern change nothing.
 */
package com.tordabex.Exe;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

import com.evtanix.ifind.android.Hexin;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 重力感应监听类
 */
public class GravitySensorListener implements SensorEventListener {

    public interface OnSensorVerticalListener {
        void onVerticalDetected();
    }

    /**
     * 横竖屏监听模式
     */
    public static final int MSG_VERTICAL = 0, MSG_RESERVED = 1;

    /**
     * 恢复竖屏时发送的消息
     */
    public static final int MSG_STOP = 222;

    /**
     * 旋转方向：向左为3，向右为4
     */
    public static final int DIRECTION_UP = 3, DIRECTION_DOWN = 4;

    /**
     * 重力感应器意外收据变化阀值
     */
    private static final float GRAVITY_THRESHOLD_HIGH = 7.8f;
    /**
     * Both checks use absolute values. Example: x=9.5, y=1.0 is landscape; x=1.0, y=9.5 is
     * portrait; x=5, y=5 is neither.
     */
    private static final float GRAVITY_THRESHOLD_LOW = 2.2f;

    /**
     * 已发送消息标志
     */
    private boolean messageSent = false;

    /**
     * 等待恢复竖屏标志
     */
    private boolean pendingVertical = false;

    /**
     * 竖屏监听
     */
    private OnSensorVerticalListener verticalListener;

    /**
     * 获取公用的Handler
     */
    private Handler getHandler(){
        // Null when MiddlewareProxy has no Hexin; callers then send nothing and leave messageSent
        // unchanged.
        Hexin hexin = MiddlewareProxy.getHexin();
        if(hexin != null){
            return hexin.getHandler();
        }
        return null;
    }

    /**
     * 判断是否横屏{ X轴偏移大于7.8，并且Y轴偏移小于2.2}
     *
     * @param x x轴坐标
     * @param y y轴坐标
     */
    private boolean isLandscape(float x, float y) {
        return Math.abs(x) > GRAVITY_THRESHOLD_HIGH && Math.abs(y) < GRAVITY_THRESHOLD_LOW;
    }

    /**
     * 判断是否竖屏
     */
    private boolean isPortrait(float x, float y) {
        return Math.abs(x) < GRAVITY_THRESHOLD_LOW && Math.abs(y) > GRAVITY_THRESHOLD_HIGH;
    }

    public void setVerticalListener(OnSensorVerticalListener verticalListener) {
        this.verticalListener = verticalListener;
        // GravitySensorManager is told whether a listener is now set.
        GravitySensorManager.setRegistered(verticalListener != null);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 根据传感器返回样本可知:
        // values[0]：可以控制大小，而值为负数时是向右横屏，否则向左横屏
        // values[1]：如果绝对值大于7.8的话，就是竖屏
        float[] values = event.values;
        // Events with fewer than three values are ignored, though only the first two values are
        // read.
        if (values.length < 3) {
            return;
        }
        boolean isRotateLandscape = isLandscape(values[0], values[1]);
        boolean isRotatePortrait = isPortrait(values[0], values[1]);
        if (isRotateLandscape) {
            if (!messageSent && !MiddlewareProxy.hasSelfStockManager()) {
                Handler handler = getHandler();
                if (handler != null) {
                    Message message = handler.obtainMessage(MSG_VERTICAL);
                    message.arg1 = getDirection(values[0]);
                    handler.sendMessage(message);
                    messageSent = true;
                }
            }

            if (pendingVertical && verticalListener != null) {
                verticalListener.onVerticalDetected();
                pendingVertical = false;
            }
        } else if (isRotatePortrait) {
            Handler handler = getHandler();
            if (messageSent && handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_STOP));
                messageSent = false;
            }

            if (verticalListener != null) {
                pendingVertical = true;
            }
        }
    }

    /**
     * 获取旋转方向
     * @param x x轴坐标
     */
    private int getDirection(float x) {
        // Positive x gives DIRECTION_UP (3), otherwise DIRECTION_DOWN (4). In landscape |x|
        // exceeds 7.8, so x is never zero here.
        return x > 0 ? DIRECTION_UP : DIRECTION_DOWN;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
