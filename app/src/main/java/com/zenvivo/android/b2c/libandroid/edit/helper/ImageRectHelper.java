/*
 * Tracks the image's on-screen rectangle while the user pans and zooms, applying each step to
 * imageRect through one shared Matrix and then correcting it with fitInView. setViewHolder must be
 * called before translating, scaling or resetting, since those read the view size and the default
 * rect from the holder. scale is the cumulative zoom relative to the default rect, kept between 1
 * and maxScale by scaleBy. getDeltaX and getDeltaY measure the rect's movement since the last
 * translateImage, including the fitInView correction.
 */
package com.zenvivo.android.b2c.libandroid.edit.helper;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.zenvivo.android.b2c.libandroid.edit.callback.IDoodleViewHolder;

/**
 * 辅助拖动和缩放的工具类
 */
public class ImageRectHelper {
    //最大缩放系数
    private final float maxScale = 1e6f;

    //当前缩放系数
    private float scale = 1f;

    //矩阵
    private final Matrix matrix = new Matrix();

    //图片显示区域(左上右下）
    private RectF imageRect = new RectF();

    //上次刷新时的左边坐标
    private float lastLeft;
    //上次刷新时的上边坐标
    private float lastTop;

    //持有view实例的操作
    private IDoodleViewHolder viewHolder;

    public ImageRectHelper() {
    }

    /**
     * 适应屏幕（修正偏移）
     */
    private void fitInView() {
        final float fitWidth = viewHolder.getViewWidth();
        final float fitHeight = viewHolder.getViewHeight();

        RectF rect = imageRect;
        float rectHeight = rect.height();
        float rectWidth = rect.width();
        float deltaX = 0, deltaY = 0;

        // A rect no taller than the view is centred: view 1000, height 600, top 50 gives deltaY
        // 200 - 50 = 150. A taller one is shifted only enough to close a gap at the top or bottom
        // edge.
        if (rectHeight <= fitHeight) {
            deltaY = (fitHeight - rectHeight) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < fitHeight) {
            deltaY = fitHeight - rect.bottom;
        }

        // Same rule horizontally: centred when narrower, otherwise the left or right gap is
        // closed.
        if (rectWidth <= fitWidth) {
            deltaX = (fitWidth - rectWidth) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < fitWidth) {
            deltaX = fitWidth - rect.right;
        }
        // setTranslate replaces the whole matrix, so no earlier scale is applied again here.
        matrix.setTranslate(deltaX, deltaY);
        matrix.mapRect(imageRect);
    }

    private void applyScale(float ratio, float cx, float cy) {
        // Scaling about (cx, cy) keeps that screen point fixed while the rect grows or shrinks.
        matrix.setScale(ratio, ratio, cx, cy);
        matrix.mapRect(imageRect);

        // Back at exactly 1, the rect is replaced by the default rect, dropping any float drift
        // from repeated zooms.
        if (scale == 1) {
            imageRect = viewHolder.getDefaultImageRectF();
        } else {
            fitInView();
        }
    }

    /**
     * 图片平移（设置矩阵）
     *
     * @param transX
     * @param transY
     * @param dx
     * @param dy
     */
    public void translateImage(float transX, float transY, float dx, float dy) {
        //设置矩阵
        matrix.setTranslate(transX, transY);
        //记录上次的位置
        lastLeft = imageRect.left;
        // Recorded before the move so the deltas cover both the pan and the fitInView correction.
        lastTop = imageRect.top;

        //更新imageRect
        matrix.mapRect(imageRect);

        // 适应屏幕（修正偏移）
        fitInView();
    }

    public float getDeltaX() {
        // lastLeft changes only in translateImage, so after scaleBy or resetImageRect this delta
        // also includes those moves.
        return imageRect.left - lastLeft;
    }

    public float getDeltaY() {
        return imageRect.top - lastTop;
    }

    public RectF getImageRect() {
        // Returns the live field, so changes made by the caller alter this helper's state.
        return imageRect;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 图片矩形变为默认值
     */
    public void resetImageRect() {
        imageRect = viewHolder.getDefaultImageRectF();
    }

    /**
     * 图片缩放
     */
    public void scaleBy(float deltaRatio, float cx, float cy, float sx, final float sy) {
        // Zooming out below the initial size stops at it; scale never drops under 1 from this path.
        if (scale == 1 && deltaRatio < 1) {
            return;
        }

        // Zooming out past 1 is cut to land exactly on 1: scale 2 with deltaRatio 0.4 would give
        // 0.8, so the ratio becomes 0.5 and scale 1.
        if (scale * deltaRatio < 1) {
            deltaRatio = 1f / scale;
            scale = 1f;
        } else {
            scale *= deltaRatio;
        }

        // When clamped, only the remaining step up to maxScale is applied as the ratio,
        // so the rect stays in line with the stored scale.
        if (scale > maxScale) {
            // Example: scale 5e5 with deltaRatio 4 would give 2e6, so the ratio becomes 4 × (1e6 /
            // 2e6) = 2 and scale is 1e6.
            deltaRatio *= maxScale / scale;
            scale = maxScale;
        }
        applyScale(deltaRatio, cx, cy);
    }

    public void setViewHolder(IDoodleViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
