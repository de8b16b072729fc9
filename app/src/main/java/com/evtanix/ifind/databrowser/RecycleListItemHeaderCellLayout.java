/*
 * Draws a one-pixel gray border on the right and bottom edges of a LinearLayout header cell after
 * its normal drawing.
 */
package com.evtanix.ifind.databrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 绘制DBTemplate listview 表头边线
 */
public class RecycleListItemHeaderCellLayout extends LinearLayout {
    public RecycleListItemHeaderCellLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so every constructor calls setWillNotDraw(false) for
        // the border to appear.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);


        // Lines sit at width - 1 and height - 1 so they stay inside the view; a 100x40 cell gets x
        // = 99 and y = 39.
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);  // 右边线
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);  // 底边线

    }

    public  RecycleListItemHeaderCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }


    public RecycleListItemHeaderCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }
}
