/*
 * Draws a pie or ring chart from a list of weighted pieces, with optional leader-line labels, and
 * can report which piece a tap lands on. setData copies the pieces and schedules a redraw. onDraw
 * then recomputes the centred rectangles in updateRects and calls drawPieces, which turns each
 * value's share of the total into an arc through drawSector and, when markers are on, labels each
 * arc through drawMarkerLineAndText. drawSector also builds the per-piece hit paths that
 * handleTouch tests against a down event, so taps can only be reported after a draw. Marker layout
 * can set requiredHeight, which onMeasure then applies.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.evtanix.interfacemoudle.proxy.callback.hangqing.F9PieChartClickListener;
import com.fennevex.RefitView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PieChartView";

    private static final float FULL_ANGLE = 360;
    private TextPaint textPaint;
    private float circleRadius = 100;
    private float textSize = 14;
    /**
     * Full line height from the font metrics (descent minus the negative ascent); plus 4 it
     * becomes the minimum vertical gap between two markers on the same side.
     */
    private float textHeight;
    /**
     * Bottom of the font metrics, subtracted from the horizontal line's y so the label's
     * descenders stay above the line.
     */
    private float fontBottom;
    private RectF pieRect = new RectF();
    //是否需要点击饼图
    private boolean needClickPieChart = false;
    private RectF hollowRect = new RectF();
    private RectF outerRect = new RectF();

    private List<PieceDataHolder> pieces = new ArrayList<>();
    /**
     * Length in pixels of the radial part of a marker line, measured outward from the circle's
     * edge before the horizontal part starts.
     */
    private float markerLineLength = 50f;
    private float horizontalLineLength = 100f;
    /**
     * Angle in degrees where the first piece begins, clockwise from 3 o'clock as Canvas.drawArc
     * counts it; -90 would be 12 o'clock, but initAttributes overwrites it and falls back to 0
     * when the attribute is absent.
     */
    private float startAngle = -90f;
    /**
     * lastMarkerY and lastMarkerOnLeft carry the previous marker's line y and side from one
     * drawMarkerLineAndText call to the next; drawPieces resets both at the start of every pass.
     */
    private float lastMarkerY = 0f;
    private boolean lastMarkerOnLeft = false;
    /**
     * Height in pixels that onMeasure forces once a marker has overflowed the view; 0 means the
     * normal measured height is kept.
     */
    private float requiredHeight = 0f;
    //本view控制是否需要显示marker
    private boolean needMarker = false;
    //是否需要绘制空心的饼图
    private boolean hollow = false;
    /**
     * Stroke width of the ring when hollow is on, and also the inset of hollowRect inside
     * outerRect for hit testing.
     */
    private float hollowWidth = 50f;
    //用于手势点击饼图的扇形区域，按数据索引排列
    private ArrayList<Path> sectorPaths = new ArrayList<>();
    private F9PieChartClickListener clickListener = null;
    //手势判断用的辅助区域
    private Region region = new Region();
    private RectF bounds = new RectF();
    //是否为满圆
    private boolean fullCircle = false;

    public PieChartView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Tests a down event against the hit paths from the last draw and reports the index of the
     * first path that contains it. Each path becomes a Region clipped to its bounds cast to int,
     * because Region.contains takes integer coordinates. The empty placeholder paths added by
     * drawPieces never contain a point, so the reported index still matches the position in
     * pieces. When the last draw produced a full circle, every tap reports index 0.
     */
    private void handleTouch(MotionEvent event) {
        // When the changeQuickRedirect hook reports the call as supported, the hook has handled it
        // and the rest of the body is skipped; the same guard opens most methods in this file.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 56950, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!fullCircle) {
            for (int i = 0; i < sectorPaths.size(); i++) {
                Path path = sectorPaths.get(i);
                if (region == null) {
                    region = new Region();
                }
                if (bounds == null) {
                    bounds = new RectF();
                }
                path.computeBounds(bounds, true);
                region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                if (region.contains((int) event.getX(), (int) event.getY())) {
                    if (clickListener != null) {
                        clickListener.pieChartClick(i, circleRadius, event.getX(), event.getY());
                    }
                    return;
                }
            }
        } else {
            if (clickListener != null) {
                clickListener.pieChartClick(0, circleRadius, event.getX(), event.getY());
            }
        }
    }

    /**
     * Lays the pieces out clockwise from startAngle, each taking value/total of 360 degrees. With
     * startAngle -90 and values 1 and 3 (total 4), the first arc starts at -90 with sweep 90+1=91
     * and mid angle -44.5, and the second starts at -90+1/4*360=0 with sweep 271 and mid angle
     * 135.5. All arcs are drawn before any marker, so marker lines lie on top of every sector.
     */
    private void drawPieces(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56942, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets marker stacking so that the first right-hand marker is compared against the top
        // edge at y 0.
        lastMarkerY = 0;
        lastMarkerOnLeft = false;

        float totalValue = 0;
        for (PieceDataHolder piece : pieces) {
            totalValue += piece.value;
        }

        // An empty list, or values summing to zero or less, draws nothing and returns before
        // sectorPaths is cleared, so the hit paths from the previous pass stay in place.
        if (totalValue <= 0) {
            return;
        }

        float sweepAngle;
        float arcStart;
        float totalBefore = 0;

        // Hit paths are rebuilt on every draw; fullCircle is cleared here and set again by
        // drawSector if any sweep reaches 360.
        sectorPaths.clear();
        fullCircle = false;
        Path pathDefault = new Path();
        for (PieceDataHolder piece : pieces) {
            //非正值不绘制，放入空路径占位以保持索引对应
            if (piece.value <= 0){
                sectorPaths.add(pathDefault);
                continue;
            }
            // totalBefore only accumulates positive values, so a skipped piece leaves no gap
            // between its neighbours.
            arcStart = startAngle + totalBefore / totalValue * FULL_ANGLE;
            totalBefore += piece.value;
            //每个扇形多画1度，与下一个扇形重叠
            sweepAngle = piece.value / totalValue * FULL_ANGLE + 1;
            drawSector(canvas, piece.color, arcStart, sweepAngle);
            // Because the sweep includes the extra degree, midAngle lies half a degree past the
            // true centre; it is stored on the piece for the marker loop below.
            piece.midAngle = arcStart + sweepAngle / 2;
        }

        // Markers are drawn in piece order, and the side-by-side stacking in drawMarkerLineAndText
        // depends on that order.
        if (needMarker) {
            for (PieceDataHolder piece : pieces) {
                if (piece.value <= 0) {
                    continue;
                }
                drawMarkerLineAndText(canvas, piece.color, piece.textColor, piece.midAngle, piece.marker);
            }
        }
    }

    /**
     * Dimensions fall back to the current field values and are read as whole pixels. The
     * TypedArray is recycled before textPaint is created, and textPaint has to exist before
     * updateTextMetrics runs.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 56938, new Class[]{AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PieChartView, defStyle, 0);

        circleRadius = typedArray.getDimensionPixelSize(R.styleable.PieChartView_circleRadius, (int) circleRadius);
        textSize = typedArray.getDimensionPixelSize(R.styleable.PieChartView_textSize, (int) textSize);
        markerLineLength = typedArray.getDimensionPixelSize(R.styleable.PieChartView_markerLineLength, (int) markerLineLength);
        horizontalLineLength = typedArray.getDimensionPixelSize(R.styleable.PieChartView_horizontalLineLength, (int) horizontalLineLength);
        startAngle = typedArray.getFloat(R.styleable.PieChartView_startAngle, 0);
        needMarker = typedArray.getBoolean(R.styleable.PieChartView_isNeedMarker, false);
        hollow = typedArray.getBoolean(R.styleable.PieChartView_isHollow, false);
        hollowWidth = typedArray.getDimensionPixelSize(R.styleable.PieChartView_hollowDrawWidth, 50);
        typedArray.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        updateTextMetrics();
    }

    /**
     * Centres a square of side 2*circleRadius in the view; e.g. width 400, height 300 and radius
     * 100 give pieRect (100, 50, 300, 250), and hollowWidth 50 then gives hollowRect (150, 100,
     * 250, 200).
     */
    private void updateRects() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pieRect.left = (getWidth() / 2.0f) - circleRadius;
        pieRect.top = (getHeight() / 2.0f) - circleRadius;
        pieRect.right = pieRect.left + 2 * circleRadius;
        pieRect.bottom = pieRect.top + 2 * circleRadius;

        // The hit-test rectangles follow pieRect. The hollow rectangle is inset
        // by hollowWidth on each side; its path is cut from the outer one so taps near the centre
        // miss.
        outerRect.set(pieRect);
        hollowRect.left = outerRect.left + hollowWidth;
        hollowRect.top = outerRect.top + hollowWidth;
        hollowRect.right = outerRect.right - hollowWidth;
        hollowRect.bottom = outerRect.bottom - hollowWidth;
    }


    /**
     * Has to run after every textSize change, because marker spacing and baseline placement use
     * the cached textHeight and fontBottom.
     */
    private void updateTextMetrics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textPaint.setTextSize(textSize);
        Paint.FontMetrics paintFontMetrics = textPaint.getFontMetrics();
        textHeight = paintFontMetrics.descent - paintFontMetrics.ascent;
        fontBottom = paintFontMetrics.bottom;
    }

    public float getTextSize() {
        return textSize;
    }


    /**
     * Rectangles are recomputed on each draw so they follow the current view size and radius
     * before drawPieces reads them.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56941, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        Log.i(TAG, "onDraw: ");
        updateRects();
        drawPieces(canvas);
    }


    /**
     * 绘制提示标记函数
     */
    public void drawMarkerLineAndText(Canvas canvas, int color, int textColor, float rotateAngel, String text) {
        // Draws one leader line from the circle's edge at rotateAngel, then a horizontal run and a
        // label, stacking markers so labels on one side stay at least minSpace apart. A marker
        // that would leave the view is not drawn; instead the view asks for more height and
        // redraws.
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(color), new Integer(textColor), new Float(rotateAngel), text}, this, changeQuickRedirect, false, 56947, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Float.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "drawMarkerLineAndText: " + rotateAngel + "\t" + getMeasuredHeight());
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        Path path = new Path();
        path.close();

        // The line starts on the circle at rotateAngel (degrees, clockwise from 3 o'clock) and
        // runs markerLineLength further out along the same ray to the elbow at (lineX, lineY).
        path.moveTo((float) (getWidth() / 2 + circleRadius * Math.cos(Math.toRadians(rotateAngel))), (float) (getHeight() / 2 + circleRadius * Math.sin(Math.toRadians(rotateAngel))));
        float lineX = (float) (getWidth() / 2 + (markerLineLength + circleRadius) * Math.cos(Math.toRadians(rotateAngel)));
        float lineY = (float) (getHeight() / 2 + (markerLineLength + circleRadius) * Math.sin(Math.toRadians(rotateAngel)));
        float lineEndX;

        float minSpace = textHeight + 4;
        // Only angles strictly between 90 and 270 count as left, so -44.5 or 300 put the marker on
        // the right.
        boolean onLeft = 270 > rotateAngel && rotateAngel > 90;
        // Right-hand markers stack downward from the top and left-hand ones upward from the
        // bottom, so switching sides restarts the reference at 0 or at the measured height.
        if (lastMarkerOnLeft != onLeft) {
            if (onLeft) {
                lastMarkerY = getMeasuredHeight();
            } else {
                lastMarkerY = 0;
            }
        }
        //标记超出view高度的部分
        float overflow;
        if (onLeft) {
            lineEndX = lineX - horizontalLineLength;
            // When too close to the marker below, this one is lifted to exactly minSpace above it
            // and its elbow moves left by the same amount.
            if (lastMarkerY - lineY < minSpace) {
                lineY = lastMarkerY - minSpace;
                lineX -= minSpace;
            }
            if (lineY - minSpace < 0) {
                overflow = minSpace - lineY;
            } else {
                overflow = 0;
            }
        } else {
            lineEndX = lineX + horizontalLineLength;
            // When too close to the marker above, this one is pushed to exactly minSpace below it
            // and its elbow moves right by the same amount.
            if (lineY - lastMarkerY < minSpace) {
                lineY = lastMarkerY + minSpace;
                lineX += minSpace;
            }
            if (lineY + minSpace > getMeasuredHeight()) {
                overflow = lineY + minSpace - getMeasuredHeight();
            } else {
                overflow = 0;
            }
        }

        // The height grows by twice the overflow because the pie stays centred and the extra space
        // is split above and below; e.g. measured height 300 and lineY+minSpace of 320 give
        // overflow 20 and requiredHeight 340. The stacking state is not advanced here, and the
        // relayout and invalidate redraw the whole chart.
        if (overflow > 0) {
            requiredHeight = getMeasuredHeight() + overflow * 2;
            requestLayout();
            invalidate();
        } else {
            lastMarkerOnLeft = onLeft;
            lastMarkerY = lineY;
            path.lineTo(lineX, lineY);
            path.lineTo(lineEndX, lineY);
            canvas.drawPath(path, paint);

            textPaint.setColor(textColor);
            if (text == null) {
                text = "";
            }
            // The baseline is raised by the font bottom plus 4px so the text sits just above the
            // horizontal line.
            lineY = lineY - fontBottom - 4;
            float maxTextWidth;
            float xOffset;
            // Left labels end 4px before the elbow and are clamped at x 0; right labels start 4px
            // after the elbow and may use the width up to the right edge minus 4.
            if (onLeft) {
                maxTextWidth = lineX - 4;
                xOffset = Math.max(0, lineX - textPaint.measureText(text) - 4);
            } else {
                maxTextWidth = getWidth() - lineX - 4;
                xOffset = lineX + 4;
            }
            text = RefitView.ellipsizeText(text, textSize, maxTextWidth, TextUtils.TruncateAt.MIDDLE, false);
            canvas.drawText(text, xOffset, lineY, textPaint);
            textPaint.setTextSize(textSize);
        }
    }

    /**
     * 绘制扇型色块函数
     */
    public void drawSector(Canvas canvas, int color, float startAngle, float sweepAngle) {
        // Draws one arc in pieRect: a filled wedge to the centre normally, or a ring stroke
        // hollowWidth thick when hollow is on. With clicks enabled, it also appends to sectorPaths
        // the wedge over outerRect minus the wedge over hollowRect. Both wedges start at their
        // rectangle's centre, so they are closed sectors and the difference is an annular hit
        // area.
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(color), new Float(startAngle), new Float(sweepAngle)}, this, changeQuickRedirect, false, 56946, new Class[]{Canvas.class, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        if (hollow) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(hollowWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(color);
        //空心时不连接圆心
        canvas.drawArc(pieRect, startAngle, sweepAngle, !hollow, paint);

        //手势点击饼图方法主要代码
        if (needClickPieChart) {
            // One sweep of 360 or more marks a full circle; a single positive piece always does
            // this, since its sweep is 360+1. handleTouch then skips hit testing.
            if (sweepAngle >= FULL_ANGLE) {
                fullCircle = true;
            }
            Path outPath = new Path();
            outPath.moveTo(outerRect.centerX(), outerRect.centerY());
            outPath.arcTo(outerRect, startAngle, sweepAngle);
            Path innerPath = new Path();
            innerPath.moveTo(hollowRect.centerX(), hollowRect.centerY());
            innerPath.arcTo(hollowRect, startAngle, sweepAngle);
            Path topPath = new Path();
            topPath.op(outPath, innerPath, Path.Op.DIFFERENCE);
            sectorPaths.add(topPath);
        }
    }

    /**
     * After the normal measure, a height set by marker overflow replaces the measured height,
     * rounded up, while the width comes from the spec size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 56948, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (requiredHeight > 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) Math.ceil(requiredHeight));
        }
    }

    /**
     * Only the down event is hit-tested, and only when clicks are enabled; the return value still
     * comes from View, so the view's clickable state decides whether later events of the gesture
     * arrive.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 56949, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && needClickPieChart) {
            handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置绘图数据
     */
    public void setData(List<PieceDataHolder> data) {
        // A null list keeps the current pieces. Otherwise the elements are copied into pieces, so
        // later adds or removes on the caller's list don't reach the chart, but the holder objects
        // are shared and drawPieces writes midAngle into them. postInvalidate lets this be called
        // off the UI thread.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 56945, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            pieces.clear();
            pieces.addAll(data);
        }
        postInvalidate();
    }

    public void setF9PieChartClickListener(F9PieChartClickListener f9PieChartClickListener) {
        clickListener = f9PieChartClickListener;
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setMarkerLineLength(int markerLineLength) {
        this.markerLineLength = markerLineLength;
    }

    /**
     * Hit paths are only built during draws while this is on, so enabling it works from the next
     * draw on.
     */
    public void setNeedClickPieChart(boolean needClickPieChart) {
        this.needClickPieChart = needClickPieChart;
    }

    public void setPieChartCircleRadius(int pieChartCircleRadius) {
        if (PatchProxy.proxy(new Object[]{new Integer(pieChartCircleRadius)}, this, changeQuickRedirect, false, 56940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.circleRadius = pieChartCircleRadius;
        invalidate();
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * Refreshes the cached metrics but requests no redraw.
     */
    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 56944, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textSize = textSize;
        updateTextMetrics();
    }

    /**
     * One slice of the chart; value is its raw weight and not a percentage. The chart itself reads
     * only value, color, textColor, marker and midAngle. The three-argument constructor copies
     * color into textColor, and the others leave textColor at 0 unless setTextColor is called.
     */
    public static final class PieceDataHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 扇形颜色
         */
        private int color;
        /**
         * 扇型的角度中值
         */
        private float midAngle;
        /**
         * 文本颜色
         */
        private int textColor;
        /**
         * 标注文字
         */
        private String marker;
        /**
         * 色块的值，不是百分比
         */
        private float value;

        /**
         * name, showValue, prefix, number and colorStr are only exposed through accessors; the
         * chart never reads them.
         */
        private String name;
        private String showValue;
        private String prefix;
        private String number;
        private String colorStr;

        public PieceDataHolder(float value, int color, String marker) {
            this.value = value;
            this.color = color;
            this.textColor = color;
            this.marker = marker;
        }

        public PieceDataHolder(String name, float value, String showValue, int color, String prefix, String number) {
            this.name = name;
            this.value = value;
            this.showValue = showValue;
            this.color = color;
            this.prefix = prefix;
            this.number = number;
        }


        public PieceDataHolder(float value, int color) {
            this.value = value;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getShowValue() {
            return showValue;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }

        public void setColorStr(String colorStr) {
            this.colorStr = colorStr;
        }

        public String getColorStr() {
            return colorStr;
        }
    }
}
