/*
 * Draws a dashed vertical cursor line at one x position, from 0 to mHeight. drawCursor is the
 * entry point: it does nothing while hidden, otherwise it resets the inherited paint, applies the
 * theme cursor colour and stroke width, then calls draw. dataPos is only stored and returned,
 * never used in drawing.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.fennevex.R;

/** 竖直虚线光标 */
public class CurveDashLine extends CurveView {
    private boolean visible = true;
    private float cursorX;
    private int dataPos;
    /**
     * Defaults to 0, which Android draws as a one-pixel hairline stroke.
     */
    private float lineWidth;

    @Override
    public void draw(int top, int left, Canvas canvas) {
        this.mPaint.setStyle(Paint.Style.STROKE);
        // A new dash effect (10 on, 4 off) and a new Path are made each call; this works because
        // reset in drawCursor has cleared the paint just before.
        this.mPaint.setPathEffect(new DashPathEffect(new float[]{10, 4}, 0));
        Path path = new Path();
        path.moveTo(cursorX, 0);
        path.lineTo(cursorX, mHeight);
        canvas.drawPath(path, this.mPaint);
    }

    public int getDataPos() {
        return dataPos;
    }

    /** 绘制光标 */
    public void drawCursor(int top, int left, Canvas canvas, float x, float y) {
        if (visible) {
            this.cursorX = x;
            // Clears any style or effect left on the shared paint, so colour, width, STROKE and
            // dash are applied fresh each time.
            this.mPaint.reset();
            int color = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.curve_cursor);
            this.mPaint.setColor(color);
            this.mPaint.setStrokeWidth(lineWidth);
            draw(top, left, canvas);
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public CurveDashLine setDataPos(int dataPos) {
        this.dataPos = dataPos;
        return this;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
