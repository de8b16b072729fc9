/*
 * Draws a grid-cell border over a TextView's text on each draw. When selected through
 * setDBSelected, all four edges are drawn 3 px wide in the themed selected colour; otherwise only
 * the right and bottom edges are drawn as thin gray lines. The selected colour is resolved from
 * the skin once at construction, so a later skin change does not reach an existing view. cacheStr
 * is a plain value holder that drawing never reads.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DBTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 缓存的文本
     */
    private String cacheStr;

    /**
     * 是否选中
     */
    private boolean dbSelected;
    /**
     * Theme colour fetched once by initColor.
     */
    private int selectedColor;

    public DBTextView(Context context) {
        super(context);
        initColor();
    }

    public DBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor();
    }

    public DBTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColor();
    }

    private void initColor() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58742, new Class[0], Void.TYPE).isSupported){
            return;
        }
        selectedColor = HxThemeManager.getSkinColor(getContext(), R.color.form_grid_text_selected);
    }

    /**
     * 缓存的文本
     */
    public String getCacheStr() {
        return cacheStr;
    }

    /**
     * 缓存的文本
     */
    public void setCacheStr(String cacheStr) {
        this.cacheStr = cacheStr;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58743, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        super.onDraw(canvas);
        // A new Paint starts at stroke width 0, which Android draws as a one-pixel hairline for
        // the gray edges.
        Paint paint = new Paint();
        if (dbSelected) {
            paint.setColor(selectedColor);
            // The 3 px stroke is centred on lines inset 2 px from each edge, so
            // the border stays inside the view bounds.
            paint.setStrokeWidth(3);
            // 右边
            canvas.drawLine(getWidth() - 2, 0, getWidth() - 2, getHeight() - 2, paint);
            // 左边
            canvas.drawLine(2, 0, 2, getHeight() - 2, paint);
            // 下方
            canvas.drawLine(0, getHeight() - 2, getWidth() - 2, getHeight() - 2, paint);
            // 上方
            canvas.drawLine(0, 2, getWidth() - 2, 2, paint);

        } else {

            paint.setColor(Color.GRAY);
            // Lines sit at width-1 and height-1, the last pixel column and row, so they fall
            // inside the view.
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);// 右边

            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);// 下方
        }
    }

    /**
     * 返回选中状态
     */
    public boolean setDBSelected() {
        // Returns the current selection flag without changing it.
        return dbSelected;
    }

    /**
     * 设置选中状态，状态变化时重绘
     */
    public void setDBSelected(boolean dbSelected) {
        if(PatchProxy.proxy(new Object[]{new Byte(dbSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58744, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Setting the same state again causes no redraw.
        if (dbSelected != this.dbSelected) {
            this.dbSelected = dbSelected;
            invalidate();
        }
    }
}
