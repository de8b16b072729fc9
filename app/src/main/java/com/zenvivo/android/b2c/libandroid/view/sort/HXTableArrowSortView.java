/*
 * Draws a filled single arrow that shows the sort direction: it points up for ASCEND and down for
 * DESCEND. onMeasure sets sortHeight and gives NORMAL mode a width of 0. onDraw then reads that
 * sortHeight and skips drawing while the width is 0, so a NORMAL column takes no horizontal space.
 * The constructor sets the sizes from dp values, and the setters can override them.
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

public class HXTableArrowSortView extends HXTableBaseSortView {

    /**
     * This is the arrow's fill colour. The paint copies it in the constructor and again in
     * setBgColor.
     */
    protected int bgColor = Color.RED;
    private final Paint paint = new Paint();
    private final Path path;
    protected int triangleHeight; //三角形高度
    protected int lineHeight; //线的高度
    protected int lineWidth; //宽度
    /**
     * This is the total arrow height, recomputed by every onMeasure, so onDraw depends on a
     * measure pass having run first.
     */
    protected int sortHeight;

    public HXTableArrowSortView(Context context) {
        this(context, null);
    }

    public HXTableArrowSortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXTableArrowSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        paint.setColor(bgColor);

        //默认
        triangleHeight = TableUtil.dpToPx(6, getContext());
        lineHeight = TableUtil.dpToPx(10, getContext());
        sortWidth = TableUtil.dpToPx(8, getContext());
        lineWidth = TableUtil.dpToPx(3, getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    // The width is 0 before the first layout and whenever NORMAL mode has measured the view to
    // width 0.
    if (getWidth() == 0) {
      return;
    }

    path.reset();
        // For ascending, the tip sits at the top centre and the triangle base lies at y =
        // triangleHeight across the full width. A centred shaft of lineWidth then runs down to
        // sortHeight. With sortWidth 16 and lineWidth 6 px, the shaft runs from x = 5 to x = 11.
        if (currentSortMode == HXTableSortMode.ASCEND) {
            path.moveTo((float) sortWidth / 2, 0f);
            path.lineTo(0f, (float) triangleHeight);
            path.lineTo((float) (sortWidth - lineWidth) / 2, (float) triangleHeight);
            path.lineTo((float) (sortWidth - lineWidth) / 2, sortHeight);
            path.lineTo((float) (sortWidth + lineWidth) / 2, sortHeight);
            path.lineTo((float) (sortWidth + lineWidth) / 2, triangleHeight);
            path.lineTo(sortWidth, triangleHeight);
        } else if (currentSortMode == HXTableSortMode.DESCEND) {
            path.moveTo((float) (sortWidth - lineWidth) / 2, 0f);
            path.lineTo((float) (sortWidth - lineWidth) / 2, lineHeight);
            path.lineTo(0f, lineHeight);
            path.lineTo((float) sortWidth / 2, sortHeight);
            path.lineTo(sortWidth, lineHeight);
            path.lineTo((float) (sortWidth + lineWidth) / 2, lineHeight);
            path.lineTo((float) (sortWidth + lineWidth) / 2, 0f);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the size comes only from these fields.
        sortHeight = triangleHeight + lineHeight;
        if (currentSortMode == HXTableSortMode.NORMAL) {
            setMeasuredDimension(0, sortHeight);
        } else {
            setMeasuredDimension(sortWidth, sortHeight);
        }
    }

    /**
     * The paint colour is updated here, so a new bgColor is applied at the next draw.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * onMeasure overwrites sortHeight with triangleHeight + lineHeight, so a value set here lasts
     * only until the next measure.
     */
    public void setSortHeight(int sortHeight) {
        this.sortHeight = sortHeight;
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
    }
}
