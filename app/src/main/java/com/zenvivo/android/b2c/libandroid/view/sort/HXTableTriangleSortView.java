/*
 * Draws a stacked pair of triangles, the upper pointing up and the lower pointing down. ASCEND
 * paints the upper one in sortColor and DESCEND paints the lower one; every other state paints
 * both in normalColor. EMPTY mode draws nothing but keeps its measured size.
 */
package com.zenvivo.android.b2c.libandroid.view.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode;
import com.zenvivo.android.b2c.libandroid.util.TableUtil;

public class HXTableTriangleSortView extends HXTableBaseSortView {

  protected int sortColor = Color.RED; //选中排序的三角形颜色
  protected int normalColor = Color.GRAY;
  /**
   * This value is used as raw pixels. Unlike the constructor defaults, it is not converted from
   * dp.
   */
  protected int triangleSpace = 4; //三角形之间距离
  protected int triangleHeight; //三角形高度

  private final Paint paint;
  private final Path path;

  public HXTableTriangleSortView(Context context) {
    this(context, null);
  }

  public HXTableTriangleSortView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HXTableTriangleSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    //默认
    sortWidth = TableUtil.dpToPx(6, getContext());
    triangleHeight = TableUtil.dpToPx(5, getContext());

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);

    path = new Path();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (currentSortMode == HXTableSortMode.EMPTY) {
      return;
    }

    //上方三角形
    path.reset();
    path.moveTo(0f, triangleHeight);
    path.lineTo(getWidth(), triangleHeight);
    path.lineTo((float) getWidth() / 2, 0f);
    path.close();
    if (currentSortMode == HXTableSortMode.ASCEND) {
      paint.setColor(sortColor);
    } else {
      paint.setColor(normalColor);
    }
    canvas.drawPath(path, paint);

    //下方三角形
    path.reset();
    // The lower triangle has its tip at the bottom centre and its base triangleSpace below the
    // upper base. With triangleHeight 10 and triangleSpace 4, the height is 24, so the base is at
    // y = 14 and the tip at y = 24.
    path.moveTo((float) getWidth() / 2, getHeight());
    path.lineTo(0f, triangleHeight + triangleSpace);
    path.lineTo(getWidth(), triangleHeight + triangleSpace);
    path.close();
    if (currentSortMode == HXTableSortMode.DESCEND) {
      paint.setColor(sortColor);
    } else {
      paint.setColor(normalColor);
    }
    canvas.drawPath(path, paint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both triangles are triangleHeight tall and separated by triangleSpace. The measure specs are
    // ignored.
    int sortHeight = triangleHeight * 2 + triangleSpace;
    setMeasuredDimension(sortWidth, sortHeight);
  }

  /**
   * onDraw reads these colours, and this setter does not request a redraw.
   */
  public void setColor(int normalColor, int sortColor) {
    this.normalColor = normalColor;
    this.sortColor = sortColor;
  }

  public void setNormalColor(int normalColor) {
    this.normalColor = normalColor;
  }

  public void setSortColor(int sortColor) {
    this.sortColor = sortColor;
  }

  public void setTriangleHeight(int triangleHeight) {
    this.triangleHeight = triangleHeight;
  }

  public void setTriangleSpace(int triangleSpace) {
    this.triangleSpace = triangleSpace;
  }
}
