/*
 * Draws a crosshair cursor over a chart area, built on the paint and size fields inherited from
 * CurveView. drawCursor stores the touch point, sets the paint colour and stroke width, then calls
 * draw. draw draws a vertical line over the padded height and, when allowed, a horizontal line and
 * an optional centre dot. One Path and the inherited paint are reused on every call, so drawCursor
 * must run before draw to set the colour and width. The optional CursorUiStateHolder chooses
 * dashed or solid strokes and whether the horizontal line appears.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.fennevex.R;

/** 分时叉线绘制 */
public class CurveCursor extends CurveView {

    public enum Mode {/** 光标模式 */
        Cursor,
        /** 技术图光标模式 */
        TechCursor
    }

    /**
     * Both coordinates start at -1, so draw does nothing until drawCursor supplies positive
     * values; a coordinate of exactly 0 also suppresses drawing.
     */
    private float cursorX = -1;
    private float cursorY = -1;
    private float lineWidth = 1;
    /** 水平线的X偏移量 */
    private float offsetX = 0;
    /** 水平线的偏移位置(0:左侧偏移offsetX,2:右侧偏移offsetX,其他:不偏移) */
    private int offsetXPosition = 0;
    /** 是否绘制中心点 */
    private boolean drawCenter = false;
    @NonNull
    private final Path path = new Path();
    @NonNull
    private final PathEffect dashEffect = new DashPathEffect(new float[]{10, 4}, 0);
    @Nullable
    private CursorUiStateHolder uiStateHolder;

    /**
     * Style and path effect are set again on each call because drawing the centre dot leaves the
     * shared paint on FILL with no effect.
     */
    private void drawLine(float startX, float startY, float endX, float endY, @NonNull Canvas canvas) {
        this.mPaint.setStyle(Paint.Style.STROKE);
        if (uiStateHolder != null && uiStateHolder.isDrawDash2()) {
            this.mPaint.setPathEffect(dashEffect);
        } else {
            this.mPaint.setPathEffect(null);
        }
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, this.mPaint);
    }

    private boolean isCursorVisible() {
        // With no holder set, the horizontal line is shown by default.
        return uiStateHolder == null || uiStateHolder.isDrawHorizontal2();
    }

    @Override
    public void draw(int top, int left, Canvas canvas) {
        if (cursorX > 0 && cursorY > 0) {
            //画竖线
            drawLine(cursorX, this.mParams.paddingTop,
                    cursorX, this.mHeight - this.mParams.paddingBottom, canvas);

            // cursorY is in the caller's coordinates and must fall inside [top, top + mHeight]; it
            // is made local by subtracting top, e.g. top 100 and cursorY 150 give y 50.
            if (isCursorVisible() && cursorY >= top && cursorY <= (top + this.mHeight)) {
                float y = cursorY - top;
                // Position 2 shortens the line on the right and 0 shortens it on the left; other
                // values span 0 to mWidth, e.g. offsetX 20, width 300: position 0 draws 20..300,
                // position 2 draws 0..280.
                float endX = offsetXPosition == 2 ? mWidth - offsetX : mWidth;
                float startX = offsetXPosition == 0 ? offsetX : 0;
                //画横线
                drawLine(startX, y, endX, y, canvas);
                if (drawCenter) {
                    // After the dot the paint keeps the theme colour, so the next drawCursor call
                    // must set the cursor colour again.
                    this.mPaint.setStyle(Paint.Style.FILL);
                    this.mPaint.setPathEffect(null);
                    this.mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dxjl_cursor_center));
                    canvas.drawCircle(cursorX, y, HexinApplication.getApplication().getResources().getDimension(R.dimen.dp_2), this.mPaint);
                }
            }
        }
    }

    /** 绘制光标 */
    public void drawCursor(int top, int left, Canvas canvas, float x, float y, int color) {
        this.cursorX = x;
        this.cursorY = y;
        this.mPaint.setColor(color);
        this.mPaint.setStrokeWidth(lineWidth);
        draw(top, left, canvas);
    }

    /** 设置uiState提供者 */
    public void setUiStateHolder(CursorUiStateHolder uiStateHolder) {
        this.uiStateHolder = uiStateHolder;
    }

    public void setDrawCenter(boolean drawCenter) {
        this.drawCenter = drawCenter;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetXPosition(int offsetXPosition) {
        this.offsetXPosition = offsetXPosition;
    }
}
