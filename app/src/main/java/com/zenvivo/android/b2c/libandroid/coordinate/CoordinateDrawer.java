/*
 * Draws a rectangular coordinate frame, its four border axes and evenly spaced grid lines onto a
 * Canvas, styled by the CoordinateEntity in the entity field. drawCoordinate is the entry point:
 * it shifts the origin by the entity's offsets and lets an optional OnStartDrawListener draw first
 * with its own fillPaint and path. It then draws the left, right, bottom and top axes, then the
 * horizontal and vertical grid lines. All of these share one stroke Paint, which applyPaintStyle
 * reconfigures before each element.
 */
package com.zenvivo.android.b2c.libandroid.coordinate;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public class CoordinateDrawer {
    /**
     * Must be assigned before drawCoordinate; while it is null nothing is drawn.
     */
    public CoordinateEntity entity;
    /**
     * Reused for every axis and grid line, so its color, width and dash effect are whatever the
     * last applyPaintStyle call set.
     */
    private final Paint paint = new Paint();
    /**
     * Handed, together with path, to the draw listener, so it can fill or trace areas without
     * touching the axis paint. Both are created once and reused across draws.
     */
    private Paint fillPaint ;
    /**
     * 自定义
     */
    private Path path;

    public CoordinateDrawer(){
        paint.setAntiAlias(true);
        fillPaint =  new Paint();
        path = new Path();
    }

    /**
     * 画底轴
     * @param canvas
     * @param innerHeight
     * @param innerWidth
     * @param baseX
     * @param baseY
     */
    private void drawBottomAxis(Canvas canvas,int innerHeight,int innerWidth,int baseX,int baseY){
        // The style is applied even when the axis is hidden; the next element overwrites it
        // anyway.
        applyPaintStyle(entity.getBottomAxisColor(),entity.getBottomAxisWidth(),entity.getLineStyle());
        if(entity.isBottomAxisVisible()){
            //bottom line
            canvas.drawLine(baseX, baseY+ innerHeight, baseX + innerWidth, baseY + innerHeight, paint);
        }
    }

    /**
     * 左侧的Y轴
     * @param canvas
     * @param innerHeight
     * @param baseX
     * @param baseY
     */
    private void drawLeftAxis(Canvas canvas, int innerHeight,int baseX,int baseY){
        applyPaintStyle(entity.getLeftAxisColor(),entity.getLeftAxisWidth(),entity.getLineStyle());
        if(entity.isLeftAxisVisible()){
            //left line
            canvas.drawLine(baseX, baseY, baseX, baseY + innerHeight, paint);
        }
    }

    /**
     * 顶部的X轴
     * @param canvas
     * @param innerWidth
     * @param baseX
     * @param baseY
     */
    private void drawTopAxis(Canvas canvas,int innerWidth,int baseX,int baseY){
        applyPaintStyle(entity.getTopAxisColor(),entity.getTopAxisWidth(),entity.getLineStyle());
        if(entity.isTopAxisVisible()){
            //top line
            canvas.drawLine(baseX, baseY, baseX + innerWidth, baseY, paint);
        }
    }

    /**
     * 右侧的Y轴
     * @param canvas
     * @param innerWidth
     * @param innerHeight
     * @param baseX
     * @param baseY
     */
    private void drawRightAxis(Canvas canvas,int innerWidth,int innerHeight,int baseX,int baseY){
        applyPaintStyle(entity.getRightAxisColor(),entity.getRightAxisWidth(),entity.getLineStyle());
        if(entity.isRightAxisVisible()){
            //right vertical line
            canvas.drawLine(baseX+innerWidth, baseY, baseX + innerWidth, baseY + innerHeight, paint);
        }
    }

    private void drawHorizontalGridLines(Canvas canvas, int baseX, int baseY, int innerWidth, int innerHeight, int horizontalCount) {
        // The count is the number of equal bands, so n bands need n - 1 inner lines. For
        // innerHeight 300 and count 4, divideUnit is 75 and lines fall at 75, 150 and 225. Integer
        // division drops the remainder, so with 310 the last line sits at 231.
        if (entity.isHorizontalGridVisible() && horizontalCount > 1) { // 分割1份无意义，仅分割上下边框
            applyPaintStyle(entity.getHorizontalGridColor() != -1 ? entity.getHorizontalGridColor() : entity.getGridColor(), entity.getHorizontalGridWidth(), entity.getHorizontalGridStyle());
            int divideUnit = innerHeight / horizontalCount;
            for (int i = 1; i < horizontalCount; i++) {
                // baseX and baseY arrive without offsets, so the entity offsets are added here to
                // line up with the axes.
                canvas.drawLine(entity.getOffsetX() + baseX, baseY + divideUnit * i + entity.getOffsetY(), entity.getOffsetX() + baseX + innerWidth, baseY + divideUnit * i + entity.getOffsetY(), paint);
            }
        }
    }

    private void drawVerticalGridLines(Canvas canvas, int baseX, int baseY, int innerWidth, int innerHeight, int verticalCount) {
        if (entity.isVerticalGridVisible() && verticalCount > 1) { // 分割1份无意义，仅分割左右边框
            // A vertical color of -1 falls back to the shared grid color. Both grid directions
            // take their dash style from getHorizontalGridStyle.
            applyPaintStyle(entity.getVerticalGridColor() == -1 ? entity.getGridColor() : entity.getVerticalGridColor(), entity.getVerticalGridWidth(), entity.getHorizontalGridStyle());
            int divideUnit = innerWidth / verticalCount;
            for (int i = 1; i < verticalCount; i++) {
                float startX = baseX + divideUnit * i + entity.getOffsetX();
                float startY = baseY + entity.getOffsetY();
                canvas.drawLine(startX, startY, startX, startY + innerHeight, paint);
            }
        }
    }

    /**
     * 应用样式
     * @param color
     * @param width
     * @param lineStyle
     */
    private void applyPaintStyle(int color, float width, int lineStyle) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // Any style other than STYLE_DASHED clears the path effect, so dashes from one element
        // don't carry over to the next solid one. Dashes are 5 px on, 5 px off.
        if (lineStyle == CoordinateEntity.STYLE_DASHED) {
            paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        } else {
            paint.setPathEffect(null);
        }
    }

    /**
     * 画坐标系
     * @param canvas
     * @param baseX
     * @param baseY
     */
    public void drawCoordinate(Canvas canvas,int baseX,int baseY,int innerWidth,int innerHeight){
        if(entity == null){
            return;
        }
        if(!entity.isVisible()){
            return;
        }
        //画之前增加偏移
        int oringinalX = baseX+entity.getOffsetX();
        // The shifted origin is used for the listener and the axes. The grid calls below get the
        // raw base values and add the offsets themselves.
        int oringinalY = baseY+entity.getOffsetY();
        // The listener runs before any axis, so whatever it paints lies underneath. Its third
        // coordinate argument is the frame's bottom edge.
        if(entity.getDrawListener()!=null){
            entity.getDrawListener().onStartDraw(canvas,oringinalX,oringinalY,oringinalY+innerHeight,innerWidth,innerHeight,fillPaint,path);
        }
        paint.setStyle(Paint.Style.STROKE);
        //左侧竖轴
        drawLeftAxis(canvas,innerHeight,oringinalX,oringinalY);
        //右侧竖轴
        drawRightAxis(canvas,innerWidth,innerHeight,oringinalX,oringinalY);
        //底部横轴
        drawBottomAxis(canvas,innerHeight,innerWidth,oringinalX,oringinalY);
        //顶部横轴
        drawTopAxis(canvas,innerWidth,oringinalX,oringinalY);
        int horGridCount = entity.getHorizontalGridCount();
        int verGridCount = entity.getVerticalGridCount();
        drawHorizontalGridLines(canvas,baseX,baseY,innerWidth,innerHeight,horGridCount);
        drawVerticalGridLines(canvas,baseX, baseY, innerWidth, innerHeight, verGridCount);
    }
}
