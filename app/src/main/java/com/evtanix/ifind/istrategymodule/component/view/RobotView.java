/*
 * Draws a scrollable, zoomable candlestick chart with a dashed grid, axis labels, a line through
 * the bar positions and bitmap risk markers. All point data and positions come from a
 * RobotKLineData instance that the constructor builds and that reads this view's metrics back
 * through IRobotView. Layout values such as the origin, plot height and grid steps are computed on
 * the first draw from the view size, scrollOffset shifts every data x coordinate, and zoom passes
 * a factor to kLineData.scaleByX. While a finger is down, onDraw adds either a tip box for the
 * risk arrow under the finger or a crosshair with a data box, and holding near either edge starts
 * a Handler loop that shifts the chart every 100 ms. Each method that begins with a
 * PatchProxy.proxy call returns at once, with the proxied result where one is expected, when that
 * call reports itself supported.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人页面
 */

public class RobotView extends View implements IRobotView, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Passed to every PatchProxy.proxy call below; it decides whether each such method returns
     * early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Taken from kLineData in the constructor; when it is null, drawInfoBox fills a plain coloured
     * rectangle instead of stretching this bitmap.
     */
    private Bitmap floatBackground = null;
    /**
     * Built in both constructors with this view as its OnScaleGestureListener, so its scale events
     * arrive in onScale.
     */
    private ScaleGestureDetector pinchDetector = null;
    /**
     * Field initializers run after the View super constructor, so getContext() already returns the
     * constructor's context here.
     */
    private Context context = getContext();
    private RobotKLineData kLineData = null;
    private ScaleGestureDetector spareDetector = null;

    //触摸坐标点
    private float touchX = 0;
    private float pendingOffset = 0;
    //触摸点y坐标
    private float touchY = 0;

    /**
     * K线绘制参数
     */
    private int backgroundColor = SkinManager.getInstance().getColor(R.color.istrategy_robot_k_line_bg);
    private int axisColor = SkinManager.getInstance().getColor(R.color.white);
    private int dashColor = SkinManager.getInstance().getColor(R.color.white);
    //X轴格数
    private int xDivisions = 0;
    //Y轴格数
    private int yDivisions = 9;
    //原点X轴点坐标
    private float pointX = 0;

    /**
     * Horizontal translation added to every data point's positionX when drawing; it starts 15dp to
     * the left, and shiftChart keeps it within bounds.
     */
    private float scrollOffset = -DpToPXUtil.dpToPx(getContext(), 15);

    //宽度
    private float chartWidth = 0;
    //K线图高度
    private float contentHeight = 0;
    //原点y轴点坐标
    private float bottomY = 0;
    //x轴网格间距
    private float xStep = 0;
    //y轴网格间距
    private float yStep = 0;
    //内容宽度
    private float xLength = 0;
    //最大缩放
    private float maxZoomRange = 0;
    //最小缩放
    private float minZoomRange = 0;
    //K线图高度
    private float plotHeight = 0;
    //X轴下方预留高度
    private int bottomPadding = DpToPXUtil.dpToPx(context, 25);

    private ViewGroup parentView = null;
    //是否处于触摸状态，触摸时绘制预警提示或十字线
    private boolean showRiskArrow = false;

    /**
     * Pixels moved per auto-scroll tick: +10 near the left edge and -10 near the right edge, with
     * the sign setting the direction of shiftChart.
     */
    private float scrollSpeed = 10;
    //滑动到边缘区域阈值
    private int edgeThreshold = DpToPXUtil.dpToPx(context, 15);
    /**
     * Message code the scroll handler reacts to; the touch code posts and removes the literal 1,
     * which has the same value.
     */
    private final int fixedValue = 1;
    private boolean autoScrolling = true;
    //定时滑动到边缘区域
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs one auto-scroll tick. It removes any queued duplicate, shifts by scrollSpeed
            // and reposts itself 100 ms later, so only one loop runs. Setting autoScrolling to
            // false or removing message 1 ends the loop.
            if (msg.what == fixedValue && autoScrolling) {
                removeMessages(1);
                shiftChart(scrollSpeed);
                sendEmptyMessageDelayed(1, 100);
            }
        }
    };
    /**
     * Finger distance in pixels saved when the second pointer goes down; handleZoom divides the
     * distance at release by it, and a lift resets it to 0.
     */
    private double pinchStartDistance = 0;

    /**
     * Both constructors do the same setup. Rendering is switched to a software layer, the data
     * model is created with this view as the IRobotView it queries, and the view registers for
     * scale gestures.
     */
    public RobotView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        kLineData = new RobotKLineData(this, getContext());
        floatBackground = kLineData.getBackgroundBitmap();
        pinchDetector = new ScaleGestureDetector(context, this);
    }

    public RobotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        kLineData = new RobotKLineData(this, getContext());
        floatBackground = kLineData.getBackgroundBitmap();
        pinchDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * 绘制十字线及信息框
     * @param canvas
     */
    private void drawCrosshair(Canvas canvas) {
        // Draws a solid vertical line and a dashed horizontal line through the touch point, then
        // places the data box on the side opposite the finger.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69142, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Touch coordinates are reset to 0 on lift, so 0 in either coordinate means no active
        // touch and nothing is drawn.
        if (touchY == 0 || touchX == 0) return;
        Path crossLine = new Path();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(SkinManager.getInstance().getColor(R.color.white));
        // The vertical line spans the full plot height at touchX, from the x axis at bottomY up to
        // bottomY - plotHeight.
        crossLine.moveTo(touchX, bottomY);
        crossLine.lineTo(touchX, bottomY - plotHeight);
        canvas.drawPath(crossLine, paint);

        Path crossRow = new Path();
        Paint rowPaint = new Paint();
        rowPaint.setStyle(Paint.Style.STROKE);
        rowPaint.setAntiAlias(true);
        rowPaint.setColor(dashColor);
        // Dash pattern of 5 px on and 5 px off, the same as the grid lines.
        rowPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        crossRow.moveTo(pointX, touchY);
        crossRow.lineTo(pointX + chartWidth, touchY);
        canvas.drawPath(crossRow, rowPaint);

        // A finger in the right half (touchX over chartWidth/2, e.g. over 540 on a 1080 px view)
        // passes 1, which puts the box at the left edge; otherwise 2 puts it at the right edge.
        if (touchX > chartWidth / 2) {
            drawInfoBox(canvas, paint, 1);
        } else {
            drawInfoBox(canvas, paint, 2);
        }
    }

    private void drawGrid(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69140, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Layout is computed lazily on the first draw, when getWidth and getHeight are known; it
        // runs again whenever xLength or plotHeight is still 0.
        if (xLength == 0 || plotHeight == 0) {
            computeLayout();
        }
        // Filling the whole canvas first clears the previous frame, so the grid must be the first
        // layer onDraw paints.
        canvas.drawColor(backgroundColor);

        Paint axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(axisColor);
        Path areaPath = new Path();
        areaPath.moveTo(pointX, bottomY);
        areaPath.lineTo(pointX + chartWidth, bottomY);

        areaPath.moveTo(pointX, bottomY);
        areaPath.lineTo(pointX, bottomY - plotHeight);

        areaPath.moveTo(pointX, bottomY - plotHeight);
        areaPath.lineTo(pointX + chartWidth, bottomY - plotHeight);

        areaPath.moveTo(pointX + chartWidth, bottomY);
        areaPath.lineTo(pointX + chartWidth, bottomY - plotHeight);

        canvas.drawPath(areaPath, axisPaint);

        Paint dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(dashColor);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        Path gridPath = new Path();

        // Vertical grid lines sit at multiples of xStep inside the frame. With xDivisions at 0
        // this loop draws nothing, and with yDivisions 9 the next loop draws 8 dashed horizontal
        // lines.
        for (int i = 1; i < this.xDivisions; i++) {
            gridPath.moveTo(this.pointX + this.xStep * i, this.bottomY);
            gridPath.lineTo(this.pointX + this.xStep * i, this.bottomY - plotHeight);
        }
        for (int i = 1; i < this.yDivisions; i++) {
            gridPath.moveTo(this.pointX, this.bottomY - this.yStep * i);
            gridPath.lineTo(this.pointX + chartWidth, this.bottomY - this.yStep * i);
        }
        canvas.drawPath(gridPath, dashPaint);
    }

    private void drawAxisLabels(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69141, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finds the data points at the left and right plot edges under the current scroll; if
        // either is missing, no labels are drawn at all.
        LinePointInfo startPoint = kLineData.findPoint(pointX, scrollOffset);
        LinePointInfo endPoint = kLineData.findPoint(pointX + chartWidth, scrollOffset);

        if (endPoint != null && startPoint != null) {

            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setColor(axisColor);
            textPaint.setTextSize(DpToPXUtil.dpToPx(context, 10));

            canvas.drawText(startPoint.label, pointX, bottomY + DpToPXUtil.dpToPx(context, 10), textPaint);
            // The end label starts five sixths of the way across so the text fits inside the view,
            // e.g. at x 900 on a 1080 px chart.
            canvas.drawText(endPoint.label, pointX + chartWidth * 5 / 6, bottomY + DpToPXUtil.dpToPx(context, 10), textPaint);

            // Value labels for the visible range come from kLineData; a null or empty array skips
            // them.
            float[] yvals = kLineData.computeAxisValues(startPoint.label, endPoint.label);
            if (yvals != null) {
                int count = yvals.length;
                if (count <= 0) {
                    return;
                }
                for (int i = 0; i < count; i++) {
                    float value = yvals[i];
                    String ystr = String.valueOf(value);
                    float positionX = pointX;
                    // Value i is drawn on the grid line (i + 1) steps above the x axis, so the
                    // first value sits on the lowest dashed line rather than on the axis.
                    float positionY = bottomY - yStep * (i + 1);
                    canvas.drawText(ystr, positionX, positionY, textPaint);
                }
            }
        }

    }

    /**
     * 绘制单根K线
     * @param canvas
     * @param point
     */
    private void drawCandle(Canvas canvas, LinePointInfo point) {
        Paint linePaint = null;
        if (PatchProxy.proxy(new Object[]{canvas, point}, this, changeQuickRedirect, false, 69152, new Class[]{Canvas.class, LinePointInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2.0f);

        // The body rectangle spans bodyWidth from the scrolled x position; bodyY - bodyHeight
        // gives its other edge, e.g. bodyY 200 and bodyHeight -40 give a bottom of 240.
        Rect rect = new Rect();
        rect.left = (int) (point.positionX + scrollOffset);
        rect.right = (int) (point.positionX + scrollOffset + point.bodyWidth);
        // A negative bodyHeight draws a red outline-only body; any other height draws a filled
        // green body.
        if (point.bodyHeight < 0) {
            rect.bottom = (int) (point.bodyY - point.bodyHeight);
            rect.top = (int) point.bodyY;
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.ifind_new_red));
        } else {
            rect.top = (int) point.bodyY;
            rect.bottom = (int) (point.bodyY - point.bodyHeight);
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.ifind_new_green));
            linePaint.setStyle(Paint.Style.FILL);
        }
        canvas.drawRect(rect, linePaint);

        float lineX = point.positionX + scrollOffset + point.bodyWidth / 2;
        // When low - high is positive the wick is drawn as two segments that stop at the body
        // edges; otherwise one line joins both shadow ends straight through the body.
        if (point.low - point.high > 0) {
            canvas.drawLine(lineX, point.upperShadowY, lineX, rect.top, linePaint);
            canvas.drawLine(lineX, point.lowerShadowY, lineX, rect.bottom, linePaint);
        } else {
            canvas.drawLine(lineX, point.upperShadowY, lineX, point.lowerShadowY, linePaint);
        }
    }

    /**
     * 事件处理
     * @param event
     */
    private void handleZoom(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69136, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int nPointCount = event.getPointerCount();
        // 多点触摸事件数为2时才进行缩放事件处理
        int nAction = (event.getAction() & MotionEvent.ACTION_MASK);
        // The action is masked so that ACTION_POINTER_DOWN and ACTION_POINTER_UP match. Only
        // events with exactly two pointers are measured: the distance is stored on the second
        // finger's down, and the ratio is taken when a finger lifts.
        if (nAction == MotionEvent.ACTION_POINTER_DOWN && 2 == nPointCount) {

            Point[] pt = new Point[nPointCount];
            for (int i = 0; i < nPointCount; i++) {
                pt[i] = new Point();
                pt[i].x = (int) event.getX(i);
                pt[i].y = (int) event.getY(i);
            }
            int nTemp1 = Math.abs(pt[0].x - pt[1].x);
            int nTemp2 = Math.abs(pt[0].y - pt[1].y);
            // Euclidean distance between the two pointers, with coordinates truncated to whole
            // pixels.
            pinchStartDistance = Math.sqrt(nTemp1 * nTemp1 + nTemp2 * nTemp2);

        } else if (nAction == MotionEvent.ACTION_POINTER_UP && 2 == nPointCount) {

            double nNowLen = 0;
            Point[] pt = new Point[nPointCount];
            for (int i = 0; i < nPointCount; i++) {
                pt[i] = new Point();
                pt[i].x = (int) event.getX(i);
                pt[i].y = (int) event.getY(i);
            }

            int nTemp1 = Math.abs(pt[0].x - pt[1].x);
            int nTemp2 = Math.abs(pt[0].y - pt[1].y);
            nNowLen = Math.sqrt(nTemp1 * nTemp1 + nTemp2 * nTemp2);
            // Ratio of the end distance to the start distance, e.g. 300 / 200 = 1.5 for a spread,
            // or 100 / 200 = 0.5 for a pinch.
            float scale = (float) (nNowLen / pinchStartDistance);
            // A ratio above 3 becomes 2, and one below 0.2 becomes 0.3.
            if (scale > 3) {
                scale = 2;
            }
            if (scale < 0.2) {
                scale = 0.3f;
            }
            // The zoom is dropped when the scaled content width leaves the zoom range. For
            // example, with xLength 1000 and limits 8000 and 300, a factor of 1.5 gives 1500 and
            // passes.
            if (xLength * scale > maxZoomRange || xLength * scale < minZoomRange) {
                return;
            }
            // The limits stay 0 until setXLength first receives a nonzero length, so no zoom is
            // applied before that.
            if (maxZoomRange != 0 && minZoomRange != 0) {

                kLineData.scaleByX(scale);
            }
        }
    }

    private int measureTextWidth(Paint p, String text) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, text}, this, changeQuickRedirect, false, 69147, new Class[]{Paint.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null or empty text measures 0.
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int length = text.length();

        float[] widths = new float[length];
        p.getTextWidths(text, widths);
        int textWidth = 0;
        for (int j = 0; j < length; ++j) {
            // Each character's width is rounded up before summing, so the result can exceed the
            // true width: two characters of 10.2 px give 22, not 20.4.
            textWidth += (int) Math.ceil(widths[j]);
        }

        return textWidth;
    }

    private ArrayList<String> wrapText(Paint p, String text, int maxWidth) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, text, maxWidth}, this, changeQuickRedirect, false, 69146, new Class[]{Paint.class, String.class, Integer.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Splits text into lines that each stay under maxWidth, measured with the same rounded-up
        // character widths as measureTextWidth; null or empty text gives an empty list.
        ArrayList<String> res = new ArrayList<>();

        if (text == null || text.length() <= 0) {
            return res;
        }
        int start = 0;//截取字符串起始下标
        int end = 0;//截取字符串终止下标
        int textWidth = 0;

        int length = text.length();

        float[] widths = new float[length];
        p.getTextWidths(text, widths);

        for (int i = 0; i < length; i++) {

            textWidth += (int) Math.ceil(widths[i]);

            // When the running width reaches maxWidth, character i ends the line before it and
            // starts the next one. For "abcde" at 10 px a character and maxWidth 30, the lines are
            // "ab", "cd" and then "e".
            if (textWidth >= maxWidth) {

                end = i;
                if (res.size() == 0) {
                    res.add(text.substring(start, end));
                } else {
                    // Each new line starts at the total length of the lines already added, which
                    // equals the previous end index.
                    int fontIndex = 0;
                    for (String rtext : res) {
                        fontIndex += rtext.length();
                    }
                    res.add(text.substring(fontIndex, end));
                }
                start = end;
                // The character that overflowed becomes the first width counted in the new line.
                textWidth = (int) Math.ceil(widths[i]);
            }
        }

        // The leftover tail is added only when its width is positive and still under maxWidth.
        if (textWidth > 0 && textWidth < maxWidth) {
            int fontIndex = 0;
            end = length;
            for (String rtext : res) {
                fontIndex += rtext.length();
            }
            res.add(text.substring(fontIndex, end));
            start = end;
        }
        return res;
    }

    private void computeLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The plot starts at the view's left edge, and the x axis sits bottomPadding above the
        // bottom. For an 800 px tall view with a 75 px padding, bottomY and plotHeight are 725 and
        // yStep is 725 / 9, about 80.6.
        pointX = 0;
        bottomY = getHeight() - bottomPadding;
        chartWidth = getWidth();
        plotHeight = contentHeight = getHeight() - bottomPadding;
        xLength = chartWidth;

        if (yDivisions > 0) {
            // Both grid steps are guarded against a division count of 0.
            yStep = (plotHeight) / yDivisions;
        }
        if (xDivisions > 0) {
            xStep = (xLength) / xDivisions;
        }
        // Once the view's metrics are set, kLineData is asked to load them through the IRobotView
        // getters.
        kLineData.loadViewMetrics();
    }

    private void drawLineGroups(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69148, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each point group gets a line path when it has points, then its candles, using the same
        // scroll offset as the main series.
        List<List<LinePointInfo>> groups = kLineData.getLineGroups();
        if (groups != null && groups.size() > 0) {
            for (List<LinePointInfo> points : groups) {
                if (points.size() > 0) {
                    drawLinePath(canvas, points, RobotKLineData.KLineType.DAY_LINE);
                }
                drawCandles(canvas, points);
            }
        }
    }

    @Override
    public float getHeightLength() {
        // After computeLayout this equals plotHeight, the view height minus bottomPadding.
        return contentHeight;
    }

    public RobotKLineData getmRobotKLine() {
        return kLineData;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69139, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order sets the stacking: background and grid first, because drawColor covers everything,
        // then labels, risk arrows and candles, with the touch overlay drawn last on top.
        this.drawGrid(canvas);
        this.drawAxisLabels(canvas);
        this.drawRiskArrows(canvas);

        this.drawCandleSeries(canvas);

        // The overlay appears only while a finger is down; drawRiskTip falls back to the crosshair
        // when no arrow is hit.
        if (showRiskArrow) {
            this.drawRiskTip(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{scaleGestureDetector}, this, changeQuickRedirect, false, 69154, new Class[]{ScaleGestureDetector.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Applies the same clamp and zoom-range test as handleZoom, but to the gesture detector's
        // incremental scale factor.
        float scale = scaleGestureDetector.getScaleFactor();
        if (scale > 3) {
            scale = 2;
        }
        if (scale < 0.2) {
            scale = 0.3f;
        }
        // Returns true even when the zoom is rejected, so the detector still treats the event as
        // handled.
        if (xLength * scale > maxZoomRange || xLength * scale < minZoomRange) {
            return true;
        }
        if (maxZoomRange != 0 && minZoomRange != 0) {

            kLineData.scaleByX(scale);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the gesture detector go on delivering onScale calls for this
        // gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    //-----------------------------画面操作-----------------------------//
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69135, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Pinch tracking runs on every event before the single-touch handling below.
        handleZoom(event);

        // getAction() is not masked here, so two-finger pointer events match none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showRiskArrow = true;
                this.touchX = event.getX();
                this.touchY = event.getY();
                if (this.touchX <= this.pointX) {
                    this.touchX = this.pointX;
                }
                invalidate();
                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                showRiskArrow = true;
                this.touchX = event.getX();
                this.touchY = event.getY();

                // A finger within twice edgeThreshold (30dp) of the left edge scrolls with speed
                // +10, and a finger as close to the right edge scrolls with -10. The handler loop
                // is started only if it is not already running.
                if (this.touchX <= this.pointX + edgeThreshold * 2) {
                    scrollSpeed = 10;
                    if (!autoScrolling) {
                        autoScrolling = true;
                        scrollHandler.sendEmptyMessage(1);
                    }
                } else if (this.touchX >= this.pointX + chartWidth - edgeThreshold * 2) {
                    scrollSpeed = -10;
                    if (!autoScrolling) {
                        autoScrolling = true;
                        scrollHandler.sendEmptyMessage(1);
                    }
                } else {
                    // Leaving the edge zones stops the loop and clears any pending tick.
                    autoScrolling = false;
                    scrollHandler.removeMessages(1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling resets the touch point to 0, which hides the crosshair. It
                // also stops the auto-scroll loop and clears the pinch start distance.
                showRiskArrow = false;
                this.touchX = 0;
                this.touchY = 0;
                scrollSpeed = 0;

                autoScrolling = false;
                scrollHandler.removeMessages(1);
                pinchStartDistance = 0;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 左右移动
     * @param offSet
     */
    private void shiftChart(float offSet) {
        if (PatchProxy.proxy(new Object[]{new Float(offSet)}, this, changeQuickRedirect, false, 69137, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero offset does nothing. Shifting happens only when the content is wider than the
        // view (xLength > chartWidth).
        if (offSet != 0) {
            //只有在缩放X轴超过一定限度才进行页面Shift
            if (xLength - chartWidth <= 0) return;
            // Both limits use xLength - chartWidth plus edgeThreshold. With 1500 and 1000 and a
            // threshold of 45 px, the limit is 545. Positive steps continue while |scrollOffset|
            // is at most 545. Negative steps need scrollOffset to be at least -45 beforehand, so
            // from -35 the steps go to -45, then -55, and then stop.
            if (offSet > 0 && Math.abs(scrollOffset) <= (xLength - chartWidth) + edgeThreshold) {
                scrollOffset += offSet;
            } else if (offSet < 0 && scrollOffset >= -edgeThreshold && Math.abs(scrollOffset + offSet) <= (xLength - chartWidth) + edgeThreshold) {
                scrollOffset += offSet;
            }
            invalidate();
        }
    }

    private int adjustColor(int baseColor) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(baseColor)}, this, changeQuickRedirect, false, 69144, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Pure white is replaced by black when the current theme value is 0; any other colour or
        // theme passes through unchanged.
        int style = HxThemeManager.getCurrentTheme();
        if (style == 0 && baseColor == Color.parseColor("#ffffff")) {
            return Color.parseColor("#000000");
        }
        return baseColor;
    }

    @Override
    public float getPointX() {
        return pointX;
    }

    @Override
    public float getPointY() {
        return bottomY;
    }

    @Override
    public float getWidthLength() {
        return chartWidth;
    }

    @Override
    public float getYStep() {
        return yStep;
    }

    @Override
    public void refreshRobotView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        invalidate();
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public void setXLength(float length) {
        this.xLength = length;
        // The zoom limits are set once, from the first nonzero length: 8 times and 0.3 times it,
        // e.g. 8000 and 300 for 1000. A length of 0 leaves them unset, so a later call can set
        // them.
        if (maxZoomRange == 0 && minZoomRange == 0) {

            maxZoomRange = xLength * 8;
            minZoomRange = xLength * 0.3f;
        }

    }

    private void drawRiskArrows(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69153, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        List<RobotKLineData.RiskArrow> arrows = null;
        //draw arrow
        arrows = kLineData.getRiskArrows();
        // Each arrow whose point is null, or whose scrolled x lies outside the strip from 10dp
        // left of the plot to 20dp past its right edge, is skipped.
        if (arrows.size() > 0) {

            for (RobotKLineData.RiskArrow riskArrow : arrows) {
                if (riskArrow.point == null) {
                    continue;
                }
                if (riskArrow.point.positionX + scrollOffset < pointX - DpToPXUtil.dpToPx(getContext(), 10) || riskArrow.point.positionX + scrollOffset >= pointX + chartWidth + DpToPXUtil.dpToPx(getContext(), 20)) {
                    continue;
                }
                Bitmap bitmap = riskArrow.bitmap;
                int width = riskArrow.bitmap.getWidth();
                int height = riskArrow.bitmap.getHeight();
                int centerX = (int) (riskArrow.point.positionX + scrollOffset);
                // The bitmap is scaled into a box one bar wide, from a fifth to four fifths of a
                // grid step below the point's lower shadow; with yStep 80 that is 16 to 64 px
                // below.
                int centerY = (int) (riskArrow.point.lowerShadowY + (yStep / 5));
                int endX = (int) (riskArrow.point.positionX + scrollOffset + kLineData.barWidth);
                int endY = (int) (riskArrow.point.lowerShadowY + (yStep * 4 / 5));
                Rect src = new Rect(0, 0, width, height);
                Rect dst = new Rect(centerX, centerY, endX, endY);
                canvas.drawBitmap(bitmap, src, dst, null);

                // The drawn bounds are stored back on the arrow on each frame, so they follow
                // scrolling and zoom.
                riskArrow.left = riskArrow.point.positionX + scrollOffset;
                riskArrow.right = riskArrow.point.positionX + scrollOffset + kLineData.barWidth;
                riskArrow.top = riskArrow.point.lowerShadowY + (yStep / 5);
                riskArrow.bottom = riskArrow.point.lowerShadowY + (yStep * 4 / 5);
            }
        }
    }

    private void drawInfoBox(Canvas canvas, Paint paint, int director) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Integer(director)}, this, changeQuickRedirect, false, 69143, new Class[]{Canvas.class, Paint.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the values of the data point under touchX, and draws nothing when there is none.
        LinePointInfo info = kLineData.findPoint(touchX, scrollOffset);
        if (info == null) {
            return;
        }
        paint.setTextSize(DpToPXUtil.dpToPx(context, 10));
        // The box width is the measured width of a fixed ten-character sample at 10dp. The height
        // is set equal to it, so the box is square.
        float RECR_WIDTH = measureTextWidth(paint, "字体宽度设置字体宽度");
        float chartHeight = RECR_WIDTH;

        RectF rectF = new RectF();
        // The value column starts 40% of the box width in; for the right-side box the box's left
        // edge is added to it.
        float paddingLeft = RECR_WIDTH / 10 * 4;
        if (director == 1) {
            rectF.left = pointX;
            rectF.right = (int) RECR_WIDTH;

        } else {
            rectF.left = chartWidth - RECR_WIDTH;
            rectF.right = (int) chartWidth;

            paddingLeft += rectF.left;
        }
        rectF.top = 0;
        rectF.bottom = (int) chartHeight;
        // The bitmap is stretched into the box when present; otherwise the box is filled with the
        // skin's float colour.
        if (floatBackground != null) {
            canvas.drawBitmap(floatBackground, new Rect(0, 0, floatBackground.getWidth(), floatBackground.getHeight()), rectF, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(SkinManager.getInstance().getColor(R.color.istrategy_robot_k_line_float_rect_bg));

            canvas.drawRect(rectF, paint);
            canvas.drawRoundRect(rectF, 5, 5, paint);
        }
        // Rows are spaced 1.25 text sizes apart, and row n's baseline sits at n × rectHeight from
        // the top of the view.
        float rectHeight = paint.getTextSize() * 1.25f;
        //绘制边框
        paint.setColor(SkinManager.getInstance().getColor(R.color.white));
        canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, paint);
        canvas.drawLine(rectF.left, rectF.top, rectF.left, rectF.bottom, paint);
        canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);
        canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, paint);

        float padding = rectF.left + 15.0f;
        // 绘制左边文本
        canvas.drawText("时间", padding, 1.0f * rectHeight, paint);
        canvas.drawText("开", padding, 2.0f * rectHeight, paint);
        canvas.drawText("高", padding, 3.0f * rectHeight, paint);
        canvas.drawText("低", padding, 4.0f * rectHeight, paint);
        canvas.drawText("收", padding, 5.0f * rectHeight, paint);
        canvas.drawText("涨幅", padding, 6.0f * rectHeight, paint);
        canvas.drawText("成交", padding, 7.0f * rectHeight, paint);

        // 绘制右边文本
        canvas.drawText(info.label, paddingLeft, rectHeight * 1, paint);
        // Each value uses a colour string from the point, passed through adjustColor.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(adjustColor(Color.parseColor(info.fillColor)));
        canvas.drawText(String.valueOf(info.high), paddingLeft, 2.0f * rectHeight, paint);
        paint.setColor(adjustColor(Color.parseColor(info.textColor)));
        canvas.drawText(String.valueOf(info.originX), paddingLeft, 3.0f * rectHeight, paint);
        paint.setColor(adjustColor(Color.parseColor(info.borderColor)));
        canvas.drawText(String.valueOf(info.originY), paddingLeft, 4.0f * rectHeight, paint);
        paint.setColor(adjustColor(Color.parseColor(info.pointColor)));
        canvas.drawText(String.valueOf(info.low), paddingLeft, 5.0f * rectHeight, paint);
        paint.setColor(adjustColor(Color.parseColor(info.highlightColor)));
        canvas.drawText(info.description, paddingLeft, 6.0f * rectHeight, paint);
        paint.setColor(adjustColor(Color.parseColor(info.shadowColor)));
        canvas.drawText(String.valueOf(info.barWidth) + "万", paddingLeft, 7.0f * rectHeight, paint);
    }

    private void drawLinePath(Canvas canvas, List<LinePointInfo> points, RobotKLineData.KLineType type) {
        if (PatchProxy.proxy(new Object[]{canvas, points, type}, this, changeQuickRedirect, false, 69150, new Class[]{Canvas.class, List.class, RobotKLineData.KLineType.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The line colour comes from kLineData for the given type and is passed through
        // adjustColor for the theme.
        paint.setColor(adjustColor(Color.parseColor(kLineData.getLineColor(type))));
        paint.setStrokeWidth(2.0f);

        Path linePath = new Path();
        int size = points.size();
        if (size > 0) {
            // The path always starts at the last point, visible or not, then walks backward
            // joining only the points inside the visible strip, at the point's bodyY.
            LinePointInfo pt = points.get(size - 1);
            linePath.moveTo(pt.positionX + scrollOffset, pt.bodyY);
            for (int i = size - 2; i >= 0; i--) {
                if (points.get(i).positionX + scrollOffset < pointX - DpToPXUtil.dpToPx(getContext(), 10) || points.get(i).positionX + scrollOffset >= pointX + chartWidth + DpToPXUtil.dpToPx(getContext(), 20)) {
                    continue;
                }
                pt = points.get(i);
                linePath.lineTo(pt.positionX + scrollOffset, pt.bodyY);
            }
            canvas.drawPath(linePath, paint);
        }
    }

    private void drawCandles(Canvas canvas, List<LinePointInfo> points) {
        if (PatchProxy.proxy(new Object[]{canvas, points}, this, changeQuickRedirect, false, 69151, new Class[]{Canvas.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = points.size();
        if (size > 0) {
            // Candles are drawn from the last point to the first, and any whose scrolled x falls
            // outside the visible strip (10dp left to 20dp right) is skipped.
            for (int i = size - 1; i >= 0; i--) {
                if (points.get(i).positionX + scrollOffset < pointX - DpToPXUtil.dpToPx(getContext(), 10) || points.get(i).positionX + scrollOffset >= pointX + chartWidth + DpToPXUtil.dpToPx(getContext(), 20)) {
                    continue;
                }
                drawCandle(canvas, points.get(i));
            }
        }
    }

    private void drawRiskTip(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69145, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up the risk arrow at the touch point; a miss or an empty message shows the
        // crosshair instead.
        RobotKLineData.RiskArrow arrow = kLineData.findRiskArrow(touchX, touchY);
        if (arrow == null || arrow.message.length() <= 0) {
            drawCrosshair(canvas);
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DpToPXUtil.dpToPx(context, 10));

        RectF rectF = new RectF();

        // Rows are 1.4 text sizes apart, and box sizes are counted in these row units per
        // character. With a 30 px text size the unit is 42 px.
        float intervalRow = paint.getTextSize() * 1.4f;

        int alarmLen = arrow.message.length();
        int dateLen = arrow.date.length();

        // The default box is one unit wide per date character and three rows high, e.g. 10
        // characters give 420 × 126.
        float rectWidth = dateLen * intervalRow;
        float rectHeight = 3 * intervalRow;

        // Messages of 15 or more characters get a fixed width of 13 units and one extra row per
        // full 15 characters, e.g. 20 characters give 546 × 168.
        if (alarmLen > dateLen && alarmLen < 15) {
            rectWidth = alarmLen * intervalRow;
        } else if (alarmLen >= 15) {
            //文本过长时改为多行显示
            rectWidth = 15 * intervalRow - intervalRow * 2;
            rectHeight = ((3 + alarmLen / 15)) * intervalRow;
        }

        LinePointInfo info = arrow.point;
        if (info != null) {
            // The box is centred on the arrow's bar at the current scroll.
            rectF.left = info.positionX + scrollOffset - rectWidth / 2;
            rectF.right = rectF.left + rectWidth;
            // Left overflow is shifted back to pointX. Right overflow is moved left by the
            // overflow plus a quarter of the width: with a left of 800 and a width of 420 on a
            // 1000 px chart, the box moves 325 to span 475 to 895.
            if (rectF.left < pointX) {
                //左边溢出了
                float offset = Math.abs(pointX - rectF.left);
                rectF.left += offset;
                rectF.right = rectF.left + rectWidth;
            } else if (rectF.right >= pointX + chartWidth) {
                //右边溢出了
                float offsetWith = rectF.right - (pointX + chartWidth);
                float displaySize = rectWidth / 4;
                offsetWith = offsetWith + displaySize;
                rectF.left -= offsetWith;
                rectF.right = rectF.left + rectWidth;
            }
            // A direction containing "up" puts the box above bodyY; any other direction puts it
            // below.
            if (arrow.direction.contains("up")) {
                rectF.top = info.bodyY - rectHeight;
                rectF.bottom = info.bodyY;

                // When the box would go above the view top, its top is pinned to 0 and it is moved
                // beside the finger: a third of its width to the right when it fits, otherwise to
                // the left.
                if (rectF.top < 0) {
                    rectF.top = 0;
                    rectF.bottom = info.bodyY + Math.abs(info.bodyY - rectHeight);
                    if (touchX + rectWidth < pointX + chartWidth) {
                        rectF.left = touchX + rectWidth / 3;
                    } else {
                        rectF.left = touchX - rectWidth / 3;
                    }
                    rectF.right = rectF.left + rectWidth;
                }
            } else {
                rectF.top = info.bodyY;
                rectF.bottom = rectF.top + rectHeight;

                // A box below the point may reach at most one grid step past the x axis; any
                // excess shifts it up.
                if (rectF.bottom > bottomY + yStep) {
                    float offset = rectF.bottom - (bottomY + yStep);
                    rectF.top = rectF.top - offset;
                    rectF.bottom = rectF.bottom - offset;
                }
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(SkinManager.getInstance().getColor(R.color.istrategy_robot_k_line_float_bg));

            canvas.drawRect(rectF, paint);
            canvas.drawRoundRect(rectF, 5, 5, paint);

            //绘制边框
            paint.setColor(SkinManager.getInstance().getColor(R.color.white));
            // 绘制上边框
            canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, paint);
            // 绘制左边框
            canvas.drawLine(rectF.left, rectF.top, rectF.left, rectF.bottom, paint);
            // 绘制下边框
            canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);
            // 绘制右边框
            canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, paint);

            canvas.drawText(info.label, rectF.left + intervalRow, rectF.top + intervalRow, paint);

            // The date label goes on the first row. A short message fits on row 2; a long one is
            // wrapped to the box width minus one unit of margin on each side, one line per row
            // from row 2.
            if (alarmLen < 15) {
                canvas.drawText(arrow.message, rectF.left + intervalRow, rectF.top + 2 * intervalRow, paint);
            } else {
                ArrayList<String> textList = wrapText(paint, arrow.message, (int) (rectWidth - 2 * intervalRow));
                for (int i = 0; i < textList.size(); i++) {
                    canvas.drawText(textList.get(i), rectF.left + intervalRow, rectF.top + ((i + 2) * intervalRow), paint);
                }
            }
        }
    }

    private void drawCandleSeries(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69149, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Main series: a line through all visible points, then each visible candle, in screen
        // coordinates shifted by scrollOffset.
        List<LinePointInfo> points = kLineData.getLinePoints();
        if (points.size() > 0) {
            //根据屏幕坐标进行绘制
            drawLinePath(canvas, points, RobotKLineData.KLineType.DAY_LINE);
            drawCandles(canvas, points);
        }
    }
}
