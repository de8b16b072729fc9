/*
 * Chart helpers for density-based unit conversion, the direction and length of a drag between two
 * touch points, and placing a tooltip view beside a touch point inside the chart.
 */
package com.zenvivo.android.b2c.libandroid.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.zenvivo.android.b2c.libandroid.HXChartView;

/**
 * 图表工具类
 */
public final class HXChartUtil {
  private HXChartUtil() {
  }

  /**
   * 把长度从 DP 转换成 PX
   *
   * @param dp 长度，单位 DP.
   * @param context 上下文.
   * @return 单位 PX.
   */
  public static int dpToPx(final int dp, final Context context) {
    // A null context or a negative size gives 0; otherwise the float result is truncated toward
    // zero by the cast.
    if (context == null || dp < 0) {
      return 0;
    }
    return (int)
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  /**
   * 把字体尺寸从 SP 转换成 PX
   *
   * @param size 长度，单位 SP.
   * @param context 上下文.
   * @return 单位 PX.
   */
  public static int spToPx(final int size, final Context context) {
    if (context == null || size < 0) {
      return 0;
    }

    return (int)
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
  }

  /**
   * 角度值： （0-360°）
   *
   * @param x1 按压坐标的X.
   * @param y1 按压坐标的Y.
   * @param x2 抬起坐标的X.
   * @param y2 抬起坐标的Y.
   */
  public static float calculateAngle(float x1, float y1, float x2, float y2) {
    // atan2 yields -180..180 with 0 pointing right; adding 90 and wrapping negatives puts 0 at
    // straight up, growing clockwise on screen where y grows downward. Dragging right gives 90,
    // down 180, left 270, up 0.
    float angle = (float) Math.toDegrees(Math.atan2((y2 - y1), (x2 - x1))) + 90;
    if (angle < 0) {
      angle = angle + 360;
    } else if (angle > 360) {
      angle = angle - 360;
    }
    return angle;
  }

  /**
   * 滑动的起始点和结束点在屏幕上的距离.
   */
  public static float calculateDistance(float x1, float y1, float x2, float y2) {
    float xDistance = x2 - x1;
    float yDistance = y2 - y1;
    float distance = (float) Math.sqrt((xDistance) * (xDistance) + (yDistance) * (yDistance));
    return distance;
  }

  public static void positionTooltip(
      HXChartView hxChartView, View tooltipView, float realX, float realY) {
    if (tooltipView == null) {
      return;
    }
    final int contentRightMargin = 20;
    final float contentTooltipMargin = contentRightMargin * 2.0f;
    // The tooltip starts 20 px right of and below the touch point; if it would reach the chart's
    // right edge or the bottom of the coordinate area, it is moved back by its own size plus 40,
    // ending 20 px left of or above the point. With realX 100 and width 50: 120, flipped to 30,
    // right edge at 80.
    float contentTooltipX = realX + contentRightMargin;
    float contentTooltipY = realY + contentRightMargin;
    final float widthMax = hxChartView.getRight();
    final float heightMax =
        hxChartView.getCoordinateTop() + hxChartView.getCoordinateHeight();
    if (contentTooltipX + tooltipView.getWidth() >= widthMax) {
      contentTooltipX = contentTooltipX - tooltipView.getWidth() - contentTooltipMargin;
    }
    // 防止底部超出坐标区域
    if (contentTooltipY + tooltipView.getHeight() >= heightMax) {
      contentTooltipY = contentTooltipY - tooltipView.getHeight() - contentTooltipMargin;
    }
    tooltipView.setVisibility(View.VISIBLE);
    tooltipView.setTranslationX(contentTooltipX);
    tooltipView.setTranslationY(contentTooltipY);
  }
}
