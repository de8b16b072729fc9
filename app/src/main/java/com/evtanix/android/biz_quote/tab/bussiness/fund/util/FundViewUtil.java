/*
 * Fills a bar shape with two rounded corners at one end and a square other end, for the fund-flow
 * charts. drawRoundedBar traces one closed Path around the rectangle and adds quarter-circle arcs
 * at the end chosen by FundDirection. It then draws the path with the caller's Paint.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 资金板块相关view使用方法
 */
public class FundViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Angles are in degrees as Path.arcTo takes them, measured clockwise from the right-hand point
     * of the oval; a negative sweep turns counter-clockwise.
     */
    private static final int ANGLE_90 = 90;
    private static final int ANGLE_NEG_90 = -90;
    private static final int ANGLE_NEG_180 = -180;

    private static final int SWEEP_90 = 90;
    private static final int SWEEP_NEG_90 = -90;


    /**
     * Sets anti-aliasing on the given Paint, which stays set after the call; a zero-height bar
     * shrinks the radius to 0 and draws a flat line.
     */
    public static void drawRoundedBar(Canvas canvas, float left, float top, float right, float bottom, Paint paint, float cornerRadius, FundDirection direction) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(left), new Float(top), new Float(right), new Float(bottom), paint, new Float(cornerRadius), direction}, null, changeQuickRedirect, true, 16937, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE, FundDirection.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Paint is logged and nothing is drawn; the canvas is not checked.
        if (paint == null) {
            Log.w("FundViewUtil", "paint null");
            return;
        }
        // 设置抗锯齿绘画
        paint.setAntiAlias(true);

        // A new Path per call, so no state carries over between bars.
        Path path = new Path();
        // 计算矩形高度
        float rectHeight = bottom - top;

        // 高度小于圆角半径时，将半径缩为高度的一半
        if (rectHeight < cornerRadius) {
            // Example: height 3 with radius 4 gives a radius of 1.5, so the two arcs together span
            // exactly the height; width is not compared.
            cornerRadius = rectHeight / 2;
        }
        // In the UP branch each arc starts where the previous line ends, at (right - r, top) and
        // at (left, top + r), so the outline stays unbroken; the DOWN branch mirrors it about the
        // bottom edge.
        if (direction == FundDirection.UP) {
            // 上半部分圆角（下方为尖角）
            // 从左上角开始绘制
            path.moveTo(left + cornerRadius, top);
            // 绘制顶部直线
            path.lineTo(right - cornerRadius, top);
            // 绘制右上角圆角
            path.arcTo(new RectF(right - cornerRadius * 2, top, right, top + cornerRadius * 2), ANGLE_NEG_90, SWEEP_90);
            // 右侧直线
            path.lineTo(right, bottom);
            // 底部直线（尖角）
            path.lineTo(left, bottom);
            // 左侧直线
            path.lineTo(left, top + cornerRadius);
            // 绘制左上角圆角
            path.arcTo(new RectF(left, top, left + cornerRadius * 2, top + cornerRadius * 2), ANGLE_NEG_180, SWEEP_90);
            // 闭合路径
            path.close();
        } else {
            // 下半部分圆角（上方为尖角）
            // 从左下角开始绘制
            path.moveTo(left + cornerRadius, bottom);
            // 绘制底部直线
            path.lineTo(right - cornerRadius, bottom);
            // 绘制右下角圆角
            path.arcTo(new RectF(right - cornerRadius * 2, bottom - cornerRadius * 2, right, bottom), ANGLE_90, SWEEP_NEG_90);
            // 右侧直线
            path.lineTo(right, top);
            // 顶部直线（尖角）
            path.lineTo(left, top);
            // 左侧直线
            path.lineTo(left, bottom - cornerRadius);
            // 绘制左下角圆角
            path.arcTo(new RectF(left, bottom - cornerRadius * 2, left + cornerRadius * 2, bottom), ANGLE_NEG_180, SWEEP_NEG_90);
            // 闭合路径
            path.close();
        }
        // 绘制路径
        canvas.drawPath(path, paint);
    }

}
