/*
 * Contract for turning touch events into a zoom-and-pan Matrix for displayed content. Callers
 * supply the image and view rectangles and feed it touches, and registered listeners receive each
 * new matrix. It can be switched on and off, and it exposes the current matrix and scale.
 */
package com.evtanix.b2c.android.common_video_lib.drawable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public interface VideoZoomableController {

    interface Listener {

        /**
         * 矩阵变化
         * @param newTransform 新矩阵
         */
        void onTransformChanged(Matrix newTransform);
    }

    /**
     * 添加形状变化监听器
     */
    void addListener(Listener listener);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    /**
     * 设置缩放
     */
    void setScale(float scaleFactor);

    /**
     * 获取当前形状矩阵
     */
    Matrix getMatrix();

    /**
     * 设置图片大小
     */
    void setImageBounds(RectF rect);

    /**
     * 设置视图大小
     */
    void setViewBounds(RectF rect);

    /**
     * 处理触摸事件
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * 得到缩放比例
     */
    float getScale();
}
