/*
 * Draws a pie chart of PieDataEntity values and lets a tap enlarge one slice. draw sums the values
 * and sweeps each slice clockwise from the top in proportion to its share. For each slice it then
 * adds the trailing border and the label line with its text, and it finishes with a white center
 * disk. The sweep angles and the center that draw writes back into the theme are the state
 * onTouchEvent later uses to map a tap to a slice, so touches do nothing until a draw has run. A
 * tap toggles selectedIndex and notifies the callback, and the next draw paints that slice at the
 * selected radius.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.pie;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.pie.entity.PieDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.pie.theme.PieLabelMode;
import com.zenvivo.android.b2c.libandroid.chart.graphic.pie.theme.PieTheme;
import com.zenvivo.android.b2c.libandroid.chart.graphic.pie.theme.PieTouchMode;
import com.zenvivo.android.b2c.libandroid.symbol.LineSymbol;
import com.zenvivo.android.b2c.libandroid.symbol.TextSymbol;
import com.zenvivo.android.b2c.libandroid.util.HXChartUtil;

import java.util.ArrayList;
import java.util.List;

/***********************************************
 * 类描述：饼图
 ***********************************************/

public class SimplePieChart extends BaseChart<PieDataEntity> {
    /**
     * Marks that no slice is selected; drawLabelLine also compares an entity's label color against
     * it.
     */
    private static final int NONE = -1;
    /**
     * Android measures arc angles clockwise from the positive x axis, so 270 starts the first
     * slice at the top.
     */
    public static final int START_ANGLE = 270;
    public static final int FULL_ANGLE = 360;

    // 圆形相关
    private RectF arcRect = new RectF();

    private PieTheme theme = new PieTheme();

    /**
     * Index into entities of the enlarged slice, or NONE.
     */
    private int selectedIndex = NONE;

    /**
     * Holds one sweep per entity in draw order; each draw rebuilds it and selectSliceAt reads it.
     */
    private List<Float> sweepAngles = new ArrayList<>();

    /**
     * draw calls paint.reset() on every pass, so these settings hold only until the first draw;
     * each helper sets the style, width and color it needs.
     */
    public SimplePieChart() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    public PieTheme getTheme() {
        return theme;
    }

    /**
     * 获取数据的总值
     */
    public float getTotalValue() {
        // Returns 0 for an empty list, and draw skips drawing when the sum is 0.
        float sum = 0;
        for (BaseChartEntity baseChartEntity : entities) {
            PieDataEntity entity = (PieDataEntity) baseChartEntity;
            sum += entity.getValue();
        }
        return sum;
    }

    @Override
    public void draw(Canvas canvas) {
        if (entities == null || entities.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        if (theme.radius <= 0) {
            return;
        }
        // Once written back, a positive center is reused as it is on later draws instead of being
        // recomputed from left, top, width and height.
        int cx = theme.centerX <= 0 ? left + width / 2 : theme.centerX;
        int cy = theme.centerY <= 0 ? top + height / 2 : theme.centerY;
        theme.centerX = cx;
        theme.centerY = cy;
        // This runs before the zero-total check, so a zero total leaves no sweeps and onTouchEvent
        // then ignores touches.
        sweepAngles.clear();
        paint.reset();
        paint.setAntiAlias(true);
        float total = getTotalValue();
        if (total == 0) {
            return;
        }
        int lineSegmentSize = entities.size();
        float startAngle = START_ANGLE;
        int radius;
        for (int i = 0; i < lineSegmentSize; i++) {
            PieDataEntity entity = entities.get(i);
            // The selected slice uses the larger of selectedRadius and radius, so a selectedRadius
            // below radius has no visible effect.
            if (selectedIndex == i)
                radius = theme.selectedRadius <= theme.radius ? theme.radius : theme.selectedRadius;
            else
                radius = theme.radius;
            arcRect.left = cx - radius;
            arcRect.right = cx + radius;
            arcRect.top = cy - radius;
            arcRect.bottom = cy + radius;
            // Example: values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees; the
            // first slice covers 270 to 360 and the second 360 to 630.
            float sweepAngle = entity.getValue() / total * FULL_ANGLE;
            sweepAngles.add(sweepAngle);
            paint.setColor(entity.getColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);
            // The border uses the base radius even for an enlarged slice, while the label starts
            // at the slice's own radius.
            drawSliceBorder(canvas, cx, cy, startAngle, theme.radius, sweepAngle);
            drawLabel(canvas, cx, cy, startAngle, entity, radius, sweepAngle);
            startAngle += sweepAngle;
        }
        drawCenterCircle(canvas, cx, cy);
    }

    // 画饼图内部每部分的边框
    private void drawSliceBorder(Canvas canvas, int cx, int cy, float startAngle, int radius, float sweepAngle) {
        if (theme.borderWidth <= 0) {
            return;
        }

        // Ends at the slice's trailing edge, which is also the next slice's leading edge; the last
        // slice ends at 630, the same ray as the first start.
        float x = (float) (cx + radius * Math.cos(Math.toRadians(startAngle + sweepAngle)));
        float y = (float) (cy + radius * Math.sin(Math.toRadians(startAngle + sweepAngle)));

        paint.setColor(theme.borderColor);
        paint.setStrokeWidth(theme.borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        LineSymbol.drawSolidLine(canvas, cx, cy, x, y, theme.borderWidth, theme.borderColor, paint);
    }

    /**
     * 画标签
     */
    private void drawLabel(Canvas canvas, int cx, int cy, float startAngle, PieDataEntity entity, int radius, float sweepAngle) {
        // Label lines are drawn in every mode except NONE, which draws nothing here.
        if (theme.labelMode != PieLabelMode.NONE) {
            drawLabelLine(canvas, cx, cy, startAngle, entity, radius, sweepAngle);
        }
    }

    /**
     * 画标签线
     */
    private void drawLabelLine(Canvas canvas, int cx, int cy, float startAngle, PieDataEntity entity, int radius, float sweepAngle) {
        // Aims the label line at the middle of the slice, for example 270 + 90/2 = 315 for a first
        // slice of 90 degrees.
        float offsetAngle = startAngle + sweepAngle / 2;
        float startX = (float) (cx + radius * Math.cos(Math.toRadians(offsetAngle)));
        float startY = (float) (cy + radius * Math.sin(Math.toRadians(offsetAngle)));
        // The first segment runs outward along that angle from the slice edge for lineLength.
        float midX = (float) (cx + (radius + theme.lineLength) * Math.cos(Math.toRadians(offsetAngle)));
        float midY = (float) (cy + (radius + theme.lineLength) * Math.sin(Math.toRadians(offsetAngle)));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(theme.lineWidth);
        // A label color equal to NONE falls back to the slice color.
        paint.setColor(entity.getLabelColor() != NONE ? entity.getLabelColor() : entity.getColor());
        canvas.drawLine(startX, startY, midX, midY, paint);
        // The second segment runs horizontally for labelGap away from the pie: rightward on the
        // right half and leftward on the left half.
        float endX = isRightSide(offsetAngle) ? midX + theme.labelGap : midX - theme.labelGap;
        float endY = midY;
        canvas.drawLine(midX, midY, endX, midY, paint);
        // The text sits at the end of the horizontal segment, and the TextSymbol helper is chosen
        // by side.
        if (isRightSide(offsetAngle)) {
            TextSymbol.drawLeftText(entity.getLabel3(), theme.labelColor, theme.labelSize, theme.labelTypeface, endX, endY, theme.labelSpacing, paint, canvas);
        } else {
            TextSymbol.drawRightText(entity.getLabel3(), theme.labelColor, theme.labelSize, theme.labelTypeface, endX, endY, theme.labelSpacing, paint, canvas);
        }
    }

    /**
     * 该点是否位于饼图右半边
     *
     * @param angle 角度
     * @return true 右半边 false 左半边
     */
    private boolean isRightSide(float angle) {
        // Angles here run from 270 to 630; the range 270 to 450 sweeps from the top through the
        // right to the bottom, so 315 counts as right and 500 as left.
        return angle <= (360 + 90) && angle >= 270;
    }

    /**
     * 画中心环形背景
     */
    private void drawCenterCircle(Canvas canvas, int cx, int cy) {
        // Painted last, so it covers the inner part of every slice.
        if (theme.centerRadius > 0) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, theme.centerRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, int touchSlop) {
        // sweepAngles stays empty until a draw with a nonzero total has run.
        if (theme.touchMode == null || sweepAngles.isEmpty()) {
            return false;
        }
        // Only SCALE is handled; ALPHA returns false.
        if (theme.touchMode != PieTouchMode.SCALE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down position and time in the inherited fields that isTapped
                // compares against.
                zoomRatio = event.getX();
                zoomStep = event.getY();
                animationDuration = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_UP:
                // A release that is not a tap falls through to default and returns false.
                if (isTapped(event, touchSlop)) {
                    selectSliceAt(event);
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean isTapped(MotionEvent event, int touchSlop) {
        // A tap is a release within 220 ms of the down event and no more than touchSlop pixels
        // from it on either axis.
        return Math.abs(animationDuration - System.currentTimeMillis()) <= 220
                && (Math.abs(zoomRatio - event.getX()) <= touchSlop)
                && (Math.abs(zoomStep - event.getY()) <= touchSlop);
    }

    private void selectSliceAt(MotionEvent event) {
        if (theme.selectedRadius <= 0) {
            return;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        float distance = HXChartUtil.calculateDistance(touchX, touchY, theme.centerX, theme.centerY);
        // Taps inside the center disk or beyond the base radius select nothing and leave the
        // selection unchanged.
        if (distance < theme.centerRadius || distance > theme.radius) {
            return;
        }
        float angle = HXChartUtil.calculateAngle(theme.centerX, theme.centerY, touchX, touchY);
        int size = sweepAngles.size();
        float curAngle = 0;
        int curIndex = -1;
        // Finds the first slice whose running sum of sweeps reaches the tap angle; sweeps of 90
        // and 270 with an angle of 120 give index 1. If no slice matches, curIndex stays -1, which
        // clears the selection.
        for (int i = 0; i < size; i++) {
            curAngle += sweepAngles.get(i);
            if (angle <= curAngle) {
                curIndex = i;
                break;
            }
        }
        // Tapping the selected slice again clears the selection.
        if (selectedIndex == curIndex) {
            selectedIndex = NONE;
        } else {
            selectedIndex = curIndex;
        }
        // Called for every tap handled here, including one that clears the selection.
        callBack.onChartEvent();
    }
}
