/*
 * Draws a K-line graph on top of CurveGraph and routes its touches. calculateAxisPos builds one
 * array of candle centre x positions per zoom level into the parent unit, and drawHistoryDashLine
 * later reads it back by the unit's zoom index. draw renders the base graph, then translates the
 * canvas to the graph's corner and stacks the cfq names, the revolution date and the trade tip,
 * each starting where the previous one ended. It then draws the date floater, the loading view and
 * the history dash line. dispatchEvent sends touches to action id 20, the sub views, the cfq
 * marker squares or the base class. isHistoryCursor and the rect bounds carry a marker press from
 * down to up.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.biz_quote.charts.curve.CfqLocation;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiUtil;
import com.evtanix.android.biz_quote.charts.curve.view.imp.BaseGraphMovingProcess;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.group.ChinextRevolutionGroupHandler;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KlineGraph extends CurveGraph {
    private static final String TAG = "KlineGraph";
    private static final double ROUNDING_BIAS = 0.05d;
    /**
     * Most methods check this first. When the redirect supports the call, its result is returned
     * and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CurveLoadingView loadingView;
    /**
     * Set from the tapped marker's position just before the click callback with code 16 fires, so
     * the listener can read it through getClickedPos.
     */
    private int clickedPos;

    public KlineGraph(CurveCursor.Mode mode, int gridRow, int gridCol) {
        super(mode, gridRow, gridCol);
        this.needShowMaxMinArrow = true;
    }

    private boolean isCursorMoving() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9278, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BaseGraphMovingProcess baseGraphMovingProcess;
        // True only when all four hold: chinextText exists, the cursor is visible, a moving
        // process exists, and that process has Chinext registered.
        return (this.chinextText == null || !getParentUnit().isCursorVisible() || (baseGraphMovingProcess = this.graphMovingProcess) == null || !baseGraphMovingProcess.isChinextRegistered()) ? false : true;
    }

    private boolean shouldDrawBsPoints() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9279, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BaseGraphMovingProcess baseGraphMovingProcess = this.graphMovingProcess;
        // A missing moving process counts as having no deal info, so no trade tip is drawn.
        boolean bsPointEnabled = baseGraphMovingProcess != null && baseGraphMovingProcess.hasDealInfo();
        boolean isSupportCompareTime = KlineBSPointUtils.isSupportCompareTime();
        return this.tradeDealTips != null && getParentUnit().isCursorVisible() && bsPointEnabled && isSupportCompareTime;
    }

    private void dispatchHistoryTouch(MotionEvent motionEvent, float eventX, float eventY) {
        if (PatchProxy.proxy(new Object[]{motionEvent, new Float(eventX), new Float(eventY)}, this, changeQuickRedirect, false, 9272, new Class[]{MotionEvent.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only an up event that lands outside the horizontal range while history is shown goes to
        // the base class. Every other event is dropped here.
        if (isShowHistory() && motionEvent.getAction() == MotionEvent.ACTION_UP && isOutOfHorizontalRange(eventX, eventY)) {
            super.dispatchEvent(motionEvent);
        }
    }

    private void dispatchToSubViews(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 9274, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both sub views get every event, whether or not it falls inside the graph.
        CurveDateText curveDateText = this.curveDateText;
        if (curveDateText != null) {
            curveDateText.dispatchEvent(motionEvent);
        }
        if (getBottomFloater() != null) {
            getBottomFloater().dispatchEvent(motionEvent);
        }
    }

    private boolean handleLocationTouch(float eventX, float eventY, MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(eventX), new Float(eventY), motionEvent}, this, changeQuickRedirect, false, 9273, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Without a moving process or marker list, no marker can take the touch, and dispatchEvent
        // falls back to the base class.
        if (this.graphMovingProcess == null || this.cfqLocations == null) {
            return false;
        }
        for (CfqLocation cfqLocation : this.cfqLocations) {
            float cfqLeft = cfqLocation.getCfqLeft();
            float cfqTop = cfqLocation.getCfqTop();
            // Markers with a negative left or top are skipped. Marker coordinates are graph-local,
            // so mLeft and mTop are added to compare them with event coordinates.
            if (!(cfqLeft < 0.0f) && !(cfqTop < 0.0f)) {
                float left = cfqLeft + this.mLeft;
                float top = cfqTop + this.mTop;
                // The marker hit area is a square whose side comes from the shared dimension
                // table.
                int size = CurveConfig.dimensionValues[11];
                if (isPointInSquare(left, top, eventX, eventY, size)) {
                    // A down inside a marker arms the history cursor and records the
                    // marker square in rectLeft through rectBottom. A move that was not
                    // armed here goes to the base class instead.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        this.isHistoryCursor = true;
                        rectLeft = left;
                        rectRight = left + size;
                        rectTop = top;
                        rectBottom = top + size;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && !this.isHistoryCursor) {
                        return super.dispatchEvent(motionEvent);
                    }
                    // The up event clears the armed flag before the callback, so a second up
                    // without a new down does not click again. The listener is non-null here
                    // because dispatchEvent checks it before calling this method.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.isHistoryCursor) {
                        this.isHistoryCursor = false;
                        this.clickedPos = cfqLocation.getPosition();
                        this.onCurveViewClickListener.onCurveViewClicked(this, 16, motionEvent);
                    }
                    // Every action inside a marker square is consumed, except a move that was not
                    // armed. The first matching marker in list order wins.
                    return true;
                }
            }
        }
        return false;
    }

    private float drawCursorInfo(Canvas canvas) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9265, new Class[]{Canvas.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float height = 0.0f;
        // Returns 0 when nothing is drawn, so the next overlay starts at the top.
        if (this.cfqText != null && isKlineDataReady() && getParentUnit().isCursorVisible()) {
            // The returned height is the y where drawStatusText begins.
            height = this.cfqText.drawMultiLine(canvas, this.graphMovingProcess.getCfqNames(), this.mWidth);
        }
        return height;
    }

    private float drawStatusText(Canvas canvas, float startY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, new Float(startY)}, this, changeQuickRedirect, false, 9266, new Class[]{Canvas.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        String revolutionDateText = ChinextRevolutionGroupHandler.Companion.getInstance().getRevolutionDateText();
        // Draws the revolution date below the cfq names and returns the y after it. Without a
        // moving cursor or a date text, startY is passed through unchanged.
        if (isCursorMoving() && !TextUtils.isEmpty(revolutionDateText)) {
            return this.chinextText.drawDate(revolutionDateText, canvas, startY);
        }
        return startY;
    }

    private void drawOverlays(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9263, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order is fixed by the data flow: the cfq names give a height, the status text starts
        // there, and the trade tip starts where the status text ended.
        drawBsPoints(canvas, drawStatusText(canvas, drawCursorInfo(canvas)));
    }

    private void drawHistoryDashLine(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9262, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is drawn without a dash line or while history is hidden.
        if (this.dashLine == null || !isShowHistory()) {
            Log.verbose("HistoryFenshi", " KlineGraph drawHistoryDashLine no drawDashHistory  ");
            return;
        }
        int dataPos = this.historyView.getDataPos();
        int pageZoomIndex = getParentUnit().getPageZoomIndex();
        float[] axisPositions = getParentUnit().getAixsPosList().get(pageZoomIndex);
        boolean isCursorVisible = getParentUnit().isCursorVisible();
        Log.verbose("HistoryFenshi", " KlineGraph drawHistoryDashLine  isShowHistory isCurveVisible " + isCursorVisible + "  pos: " + dataPos + "  drawStart: " + getParentUnit().getDrawStart() + " drawEnd: " + getParentUnit().getKlineDrawEnd());
        // The line is drawn only while the cursor is hidden and the history position lies in the
        // visible window [drawStart, klineDrawEnd], both ends inclusive. The x comes from the
        // current zoom level's positions at the index relative to drawStart. For example, dataPos
        // 120 with drawStart 100 uses index 20.
        if (dataPos >= getParentUnit().getDrawStart() && dataPos <= getParentUnit().getKlineDrawEnd() && !isCursorVisible) {
            float axisPos = getAxisX(0.0f, axisPositions, dataPos - getParentUnit().getDrawStart());
            // The dash line takes the graph's height before drawing so it spans the full graph.
            this.dashLine.mHeight = getHeight();
            Log.verbose("HistoryFenshi", " KlineGraph drawDashLine  x: " + axisPos);
            this.dashLine.drawCursor(0, 0, canvas, axisPos, 0.0f);
        }
    }

    /**
     * The cursor x of the unit's root view, where the date text is centred.
     */
    private float getCursorOffset() {
        // A missing unit or root view yields 0.
        CurveUnit unit = getParentUnit();
        CurveView rootView = unit != null ? unit.getRootView() : null;
        return rootView != null ? rootView.mCursorX : 0f;
    }

    private void drawDateText(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9267, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the floater should not show, the date text is hidden rather than simply skipped, so
        // it does not remain from an earlier frame.
        if (!shouldDrawTimeFloater()) {
            CurveDateText curveDateText = this.curveDateText;
            if (curveDateText != null) {
                curveDateText.setGone(true);
                return;
            }
            return;
        }
        float cursorOffset = getCursorOffset();
        CurveDateText curveDateText2 = this.curveDateText;
        // With the zone stat switch on, nothing is drawn and the date text's visibility is left as
        // it was.
        if (curveDateText2 == null || isZoneStatSwitch()) {
            return;
        }
        curveDateText2.setCursorX(cursorOffset);
        this.curveDateText.setGone(false);
        // In history mode the date text shows the time only.
        this.curveDateText.setOnlyShowTime(isShowHistory());
        this.curveDateText.draw(0, 0, canvas);
    }

    private void updateLoadingView(Canvas canvas) {
        CurveLoadingView curveLoadingView;
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9269, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a graph model, the loading view is always hidden.
        if (graphModel != null) {
            int defaultLeftMargin = getDefaultLeftMargin();
            CurveDataBean dataModel = getDataModel();
            boolean hasData = dataModel != null && dataModel.getDataCount() > 0;
            // isRequesting is false when there is no data model, even if a request is in flight.
            boolean isRequesting = dataModel != null && graphModel.isRequestingHistory();
            // The loading view is drawn only with data present and either a left margin beyond the
            // default or a request in flight. Otherwise it is made INVISIBLE and its popup dismissed.
            if (hasData && (this.mLeft > defaultLeftMargin || isRequesting) && (curveLoadingView = this.loadingView) != null) {
                curveLoadingView.mVisibleablity = View.VISIBLE;
                int left = this.mLeft;
                // The left offset is the larger of (space - LOGO_SKIP_MARGIN_TRIPLE) and
                // LOGO_SKIP_MARGIN_HALF. For example, with a triple of 90 and a half of 15, mLeft
                // 200 and default margin 50 give space 150 and 150 - 90 = 60, so the view is drawn
                // at left 50 + 60 = 110. With mLeft 100 the gap 50 - 90 is below 15, so it is
                // drawn at 65.
                int marginTriple = CurveGraph.LOGO_SKIP_MARGIN_TRIPLE;
                int offset = CurveGraph.LOGO_SKIP_MARGIN_HALF;
                int space = left - defaultLeftMargin;
                if (space - marginTriple > offset) {
                    offset = space - marginTriple;
                }
                curveLoadingView.draw(0, defaultLeftMargin + offset, canvas);
                return;
            }
        }
        CurveLoadingView curveLoadingView2 = this.loadingView;
        if (curveLoadingView2 != null) {
            // Hiding also dismisses the popup, so it does not stay on screen while the view is
            // invisible.
            curveLoadingView2.mVisibleablity = View.INVISIBLE;
            curveLoadingView2.dismissPopup();
        }
    }

    private void drawBsPoints(Canvas canvas, float startY) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startY)}, this, changeQuickRedirect, false, 9264, new Class[]{Canvas.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shouldDrawBsPoints()) {
            // Once the tip is drawn, the unit's bs point data is cleared.
            this.tradeDealTips.drawTradeTip(canvas, this.graphMovingProcess.getDealText(), startY);
            KlineBSPointUtils.clearBsPointData(getParentUnit());
        }
    }

    private void onTouchEnded(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 9271, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isUpOrCancel = motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL;
        // An up or cancel ends line drawing, whether or not the touch was consumed.
        if (isUpOrCancel && isDrawLineMode()) {
            cancelDrawLine();
        }
    }

    private boolean isKlineDataReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9277, new Class[0], Boolean.TYPE);
        // True only when a moving process exists, reports cfq names, and returns a non-null name
        // list.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (this.graphMovingProcess == null || !this.graphMovingProcess.hasCfqNames() || this.graphMovingProcess.getCfqNames() == null) ? false : true;
    }

    private boolean shouldDrawTimeFloater() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9268, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (getCurveObj() == null) {
            return false;
        }
        int currentPeriod = getParentUnit().getCurrentPeriod();
        // The date floater needs a date text, period 5 and a market that HistoryFenshiUtil
        // supports.
        boolean canShowDate = this.curveDateText != null && currentPeriod == 5 && HistoryFenshiUtil.isSupportedMarket(getParentUnit().getStockInfo());
        if (!isShowHistory()) {
            // Outside history, an enabled module suppresses the floater entirely. Otherwise the
            // unit's isDrawTimeFloater flag decides.
            if (HexinUtils.isModuleEnabled()) {
                return false;
            }
            return canShowDate && getParentUnit().isDrawTimeFloater();
        }
        int dataPos = this.historyView.getDataPos();
        // In history mode, the floater shows only while the history position is inside the visible
        // window, with both ends inclusive.
        return canShowDate && dataPos >= getParentUnit().getDrawStart() && dataPos <= getParentUnit().getKlineDrawEnd();
    }

    public void setLoadingView(CurveLoadingView curveLoadingView) {
        this.loadingView = curveLoadingView;
    }

    @Override
    public void calculateAxisPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int width = this.mWidth;
        // A zero or negative width or height leaves the previous axis positions untouched.
        if (width <= 0 || this.mHeight <= 0) {
            return;
        }
        CurveUnit unit = getParentUnit();
        // The list is cleared first because buildAxisPositions appends one array per level. That
        // keeps each list index equal to its zoom level.
        unit.clearAixsPosList();
        buildAxisPositions(unit, width);
    }

    @Override
    public boolean dispatchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 9270, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // With action id 20, every touch inside the graph is consumed here. Only the up event
        // reports a click, and nothing reaches the sub views or the cfq markers.
        if (contain(x, y) && this.actionId == 20) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                CurveView.OnCurveViewClickListener onCurveViewClickListener = this.onCurveViewClickListener;
                if (onCurveViewClickListener != null) {
                    onCurveViewClickListener.onCurveViewClicked(this, this.actionId, motionEvent);
                }
            }
            return true;
        }
        // Once the touch leaves the marker rectangle, the armed press is dropped. A later up is
        // then no click and a later move goes to the base class.
        if (this.isHistoryCursor && !isInRect(x, y)) {
            this.isHistoryCursor = false;
        }
        dispatchToSubViews(motionEvent);
        // Touches inside the graph reach the markers, then the base class, only while a click
        // listener is set.
        if (contain(x, y) && this.onCurveViewClickListener != null) {
            if (handleLocationTouch(x, y, motionEvent)) {
                onTouchEnded(motionEvent);
                return true;
            }
            return super.dispatchEvent(motionEvent);
        }
        // Events outside the graph, or with no listener, return false after ending line drawing
        // and possibly handing a history up event to the base class.
        onTouchEnded(motionEvent);
        dispatchHistoryTouch(motionEvent, x, y);
        return false;
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 9261, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base graph is drawn first so the overlays paint over it.
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        canvas.save();
        // All overlays below use graph-local coordinates. restore balances the save.
        canvas.translate(this.mLeft, this.mTop);
        drawOverlays(canvas);
        drawDateText(canvas);
        updateLoadingView(canvas);
        drawHistoryDashLine(canvas);
        canvas.restore();
    }

    public int getLevelCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9280, new Class[0], Integer.TYPE);
        // The number of zoom levels, which is also the number of arrays buildAxisPositions adds.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : KlineWidthUtil.getDefaultZoomCount();
    }

    public float getWidthWithSpace(int zoomIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 9281, new Class[]{Integer.TYPE}, Float.TYPE);
        // The width of one candle plus its gap at the given zoom level.
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : KlineWidthUtil.getZoomSpacing(zoomIndex);
    }

    @Override
    public void layoutGraphChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.layoutGraphChildren();
        if (this.cfqText != null) {
            // The cfq text is measured, then placed at the graph's left edge and topGap below the
            // graph's top.
            this.cfqText.onMeasure(0, 0);
            CurveText curveText = this.cfqText;
            curveText.mLeft = this.mLeft;
            curveText.mTop = this.mTop + this.topGap;
        }
        CurveLoadingView curveLoadingView = this.loadingView;
        if (curveLoadingView != null) {
            // The loading view is as tall as the graph and LOGO_SKIP_MARGIN wide.
            curveLoadingView.mHeight = this.mHeight;
            curveLoadingView.mWidth = CurveGraph.LOGO_SKIP_MARGIN;
        }
    }

    public void buildAxisPositions(CurveUnit curveUnit, int width) {
        if (PatchProxy.proxy(new Object[]{curveUnit, new Integer(width)}, this, changeQuickRedirect, false, 9276, new Class[]{CurveUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int levelCount = getLevelCount();
        for (int level = 0; level < levelCount; level++) {
            float widthWithSpace = getWidthWithSpace(level);
            // Adding 0.05 before truncating lets a quotient just short of a whole number round up.
            // For example, 1000 / 10.004 = 99.96 gives 100 points, while 1000 / 7 = 142.86 gives
            // 142.
            int pointCount = (int) ((width / widthWithSpace) + 0.05d);
            Log.info("AM_CURVE", "KlineGraph calculateAxisPos(), kline: horiPoints=" + pointCount + ", mWidth=" + width + ", index=" + level + " stepwidth=" + widthWithSpace);
            curveUnit.saveDrawCount(level, pointCount);
            float[] positions = new float[pointCount];
            float halfWidth = widthWithSpace / 2.0f;
            // Each position is the centre of its slot, and the first is moved 2 further right.
            // With width 10 the positions are 7, 15, 25 and so on, and with 100 points the last is
            // 995.
            positions[0] = 2.0f + halfWidth;
            for (int index = 1; index < pointCount; index++) {
                positions[index] = (index * widthWithSpace) + halfWidth;
            }
            curveUnit.addAixsPos(positions);
        }
    }

    @Override
    public void onMeasure(int topOfCanvas, int leftOfCanvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas)}, this, changeQuickRedirect, false, 9260, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The old width is read before super.onMeasure updates mWidth. The graph values, max/min
        // range and horizontal scale are rebuilt only when the width actually changed.
        int oldWidth = this.mWidth;
        super.onMeasure(topOfCanvas, leftOfCanvas);
        if (oldWidth != this.mWidth) {
            boolean isStartPositionFixed = isBaseStartPositionForMeasure();
            getParentUnit().setGraphValueForMeasure(graphModel, getCurveObj(), isStartPositionFixed);
            extendMaxMin();
            CurveScale curveScale = getHorizontalScale();
            if (curveScale != null) {
                curveScale.updateScale(graphModel);
            }
        }
    }

    public int getClickedPos() {
        return this.clickedPos;
    }

    public CurveLoadingView getLoadingView() {
        return this.loadingView;
    }

    private boolean isPointInSquare(float left, float top, float eventX, float eventY, int size) {
        // Both edges are included: a square at left 10 with size 30 accepts x from 10 to 40. A
        // negative corner or a size of 0 never matches.
        return !(left < 0.0f) && !(top < 0.0f) && size > 0 && eventX >= left && eventX <= left + ((float) size) && eventY >= top && eventY <= top + ((float) size);
    }
}
