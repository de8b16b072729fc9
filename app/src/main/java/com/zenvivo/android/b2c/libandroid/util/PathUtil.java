/*
 * Writes a rectangle outline with its own radius for each corner into the given Path, replacing
 * what it held, with each corner drawn as a quadratic curve whose control point is the corner
 * itself.
 */
package com.zenvivo.android.b2c.libandroid.util;

import android.graphics.Path;
import android.graphics.RectF;

final public class PathUtil {
  private PathUtil() {
  }

  /**
   * 绘制圆角 path ，通过 lineTo 和 quadTo 画出圆角矩形
   *
   * @param rectF          画路径的相对位置
   * @param path           画好的path
   * @param bottomLeftSize 左下角圆角半径
   * @param topLeftSize    左上角圆角半径
   * @param topRightSize   右上角圆角半径
   * @param bottomRightSize 右下角圆角半径
   */
  public static void addRoundRectPath(RectF rectF, Path path, int bottomLeftSize, int topLeftSize, int topRightSize, int bottomRightSize) {
    int maxRadius = Math.max(Math.max(bottomLeftSize, topLeftSize), Math.max(topRightSize, bottomRightSize));
    float windowMaxRadius = Math.min(rectF.height(), rectF.width());
    // If any radius is more than half of either side, every positive radius becomes half the
    // shorter side, not only the oversized one, and zero radii stay square. For a 100x40 rect with
    // radii 30, 0, 10, 10 the maximum needs 60, so the radii become 20, 0, 20, 20.
    if (rectF.height() < 2 * maxRadius || rectF.width() < 2 * maxRadius) {
      //如果圆角超出矩形尺寸则将半径限制为短边的一半
      bottomLeftSize = bottomLeftSize > 0 ? (int) (windowMaxRadius / 2) : bottomLeftSize;
      topLeftSize = topLeftSize > 0 ? (int) (windowMaxRadius / 2) : topLeftSize;
      topRightSize = topRightSize > 0 ? (int) (windowMaxRadius / 2) : topRightSize;
      bottomRightSize = bottomRightSize > 0 ? (int) (windowMaxRadius / 2) : bottomRightSize;
    }

    path.reset();
    float left = rectF.left;
    float top = rectF.top;
    float right = rectF.right;
    float bottom = rectF.bottom;
    if (bottomLeftSize == 0 && topLeftSize == 0 && topRightSize == 0 && bottomRightSize == 0) {
      path.moveTo(left, top);
      path.lineTo(right, top);
      path.lineTo(right, bottom);
      path.lineTo(left, bottom);
      path.close();
    } else {
      // Traced clockwise on screen: up the left edge from just above the bottom-left corner,
      // across the top, down the right and back along the bottom.
      path.moveTo(left, bottom - bottomLeftSize);
      path.lineTo(left, top + topLeftSize);
      path.quadTo(left - 0, top - 0, left + topLeftSize, top);
      path.lineTo(right - topRightSize, top);
      path.quadTo(right + 0, top - 0, right, top + topRightSize);
      path.lineTo(right, bottom - bottomRightSize);
      path.quadTo(right + 0, bottom + 0, right - bottomRightSize, bottom);
      path.lineTo(left + bottomLeftSize, bottom);
      path.quadTo(left - 0, bottom + 0, left, bottom - bottomLeftSize);
      path.close();
    }
  }
}
