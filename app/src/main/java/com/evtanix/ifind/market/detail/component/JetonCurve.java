/*
 * Draws a chip-distribution chart: one horizontal line per price level, whose length is
 * proportional to the volume at that price, plus the price labels of a linked curve's left scale.
 * The host supplies the CurveView with setCurveSurfaceView, the cache index with setCurPos and the
 * data with updateJetonCurve, which triggers a redraw. On each draw, line positions are mapped
 * from the scale's first and last values and its vertical padding, so lines follow the curve's
 * price axis. Without a linked scale, or when both bounds are equal, no lines are drawn. cleanData
 * drops the data, so later draws show only the scale labels.
 */
package com.evtanix.ifind.market.detail.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveScaleModel;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGraph;
import com.evtanix.ifind.market.detail.newcurve.view.CurveScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveUnit;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class JetonCurve extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "JetonCurve";

    private Paint paint;
    private int equalColor;
    private int aboveColor;
    private int belowColor;
    private int textSize;
    private float density;

    private CurveView curveView = null;

    /**
     * Holds the lineMap entries reached through sortedKeys, along with closePrice, medianPrice,
     * peakPrice and maxWeight; replaced by updateJetonCurve or by the recomputation in
     * getJetonLines.
     */
    private JetonObj.JetonResultModel resultModel = null;

    /**
     * Source of resultModel; used to drop and recompute the cached result at curPos when no line
     * is visible.
     */
    private JetonObj jetonObj = null;

    /**
     * Set to the median price at the start of each line pass; lines at this price get equalColor
     * and are never dropped for crowding.
     */
    private double currentPrice = 0;
    private CurveComponentModel scaleModel;
    /**
     * Key passed to jetonObj for cache removal and recomputation; set by the host through
     * setCurPos.
     */
    private int curPos;

    public JetonCurve(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Later draws skip the lines but still render the scale labels; invalidate is not called here,
     * so the view changes only at its next redraw.
     */
    public void cleanData() {
        jetonObj = null;
        resultModel = null;
    }

    public JetonCurve(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public JetonCurve(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * pt 股价转换后的string
     */
    private String formatPrice(String pt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pt}, this, changeQuickRedirect, false, 72112, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unparsable text is returned unchanged; otherwise CurveObj.formatValue writes the display
        // form into the buffer.
        double db;
        try {
            db = Double.parseDouble(pt);
        } catch (Exception e) {
            Log.printStackTrace(e);
            return pt;
        }
        StringBuffer formatCurveStrBuffer = new StringBuffer();
        CurveObj.formatValue(db, formatCurveStrBuffer);
        return formatCurveStrBuffer.toString();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72109, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Lines are drawn first so the scale labels paint over them.
        drawJetonLines(canvas);
        drawScale3(canvas);
    }

    private void drawJetonLines(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72110, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jetonObj == null || resultModel == null) {
            return;
        }
        // Must be set before the lines are built, because buildJetonLines uses it to keep the
        // median line from being dropped.
        currentPrice = resultModel.medianPrice;

        List<JetonLine> lines = getJetonLines();
        if (lines == null) {
            return;
        }
        double closePrice = resultModel.closePrice;
        for (int i = 0, size = lines.size(); i < size; i++) {
            JetonLine line = lines.get(i);
            float x = (float) line.getLength();
            float y = (float) line.getTop();

            double jetonPrice = line.price;
            // The median check comes before the close comparison; a line exactly at the close
            // price that is not the median matches no branch and keeps the color the paint last
            // had.
            if (jetonPrice == currentPrice) {
                paint.setColor(equalColor);
            } else if (jetonPrice < closePrice) {
                paint.setColor(belowColor);
            } else if (jetonPrice > closePrice) {
                paint.setColor(aboveColor);
            }
            // Each line starts at the left edge and runs right for its computed length at the
            // level's y.
            canvas.drawLine(0, y, x, y, paint);
        }
    }

    private void drawScale3(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72111, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("AM_CURVE", "JetonCurve drawScale() called with: canvas = [" + canvas + "]," + " canvas width = [ " + canvas.getWidth() + " ],  canvas height = [ " + canvas.getHeight() + " ]");

        // Each link of the chain is checked, so a missing curve, unit, graph or scale quietly
        // skips the labels.
        if (curveView == null || curveView.getKlineUnit() == null) {
            return;
        }
        CurveUnit unit = curveView.getKlineUnit();
        if (unit == null || unit.getCurveGraph() == null) {
            return;
        }
        CurveGraph graph = unit.getCurveGraph();
        if (graph == null || graph.getLeftCurveScale() == null) {
            return;
        }
        CurveScale scale = graph.getLeftCurveScale();
        if (scale == null || scale.getModel() == null) {
            return;
        }
        scaleModel = scale.getModel();
        if (!(scaleModel instanceof CurveScaleModel) || ((CurveScaleModel) scaleModel).getItemCount() <= 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setAlpha(159);
        paint.setTextAlign(Paint.Align.RIGHT);

        int padding = 5;
        int rightPadding = 4;
        //左侧刻度
        int itemCount = ((CurveScaleModel) scaleModel).getItemCount();
        //每个刻度之间的高
        int scaleItemHeight = itemCount > 1 ? (getHeight() - padding * 2) / (itemCount - 1) : 0;
        //字高
        float txtHeight = (paint.descent() - paint.ascent());

        double db1, db2;

        db1 = parsePrice(((CurveScaleModel) scaleModel).getItemValue(0));
        db2 = parsePrice(((CurveScaleModel) scaleModel).getItemValue(itemCount - 1));
        // The range from the first and last labels is handed to CurveObj before any label is
        // formatted.
        CurveObj.setValueRange(db1, db2);
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(((CurveScaleModel) scaleModel).getItemValueColor(i));
            String pt = ((CurveScaleModel) scaleModel).getItemValue(i);

            int fi = (int) paint.ascent();
            float x = getWidth() - rightPadding;
            // Subtracting the negative ascent puts the first label's top at the padding; the last
            // label is lifted a full text height and the middle ones half a height, so each sits
            // around its tick.
            float y = scaleItemHeight * i + padding - fi;
            if (i != 0) {
                if (i == itemCount - 1) {
                    y = y - txtHeight;
                } else {
                    y = y - txtHeight / 2;
                }
            }
            canvas.drawText(formatPrice(pt), x, y, paint);
        }
    }

    private List<JetonLine> getJetonLines() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72115, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (resultModel == null) {
            return null;
        }
        // The zero defaults make the equality check below return null when the scale is empty or
        // its values cannot be parsed.
        double minPrice = 0, maxPrice = 0;
        int topMargin = 0, bottomMargin = 0, height;
        CurveView surface = curveView;
        boolean hasScale = false;
        CurveScale scale = null;
        if (surface != null) {
            CurveUnit unit = surface.getKlineUnit();
            if (unit != null) {
                CurveGraph graph = unit.getCurveGraph();
                if (graph != null) {
                    scale = graph.getLeftCurveScale();
                }
            }
            if (scale != null) {
                bottomMargin = scale.getParams().paddingBottom;
                topMargin = scale.getParams().paddingTop;
                hasScale = true;
            }
        }
        if (!hasScale) {
            return null;
        }

        // The usable plotting height excludes the scale's top and bottom padding, so levels match
        // the positions of the curve's own prices.
        height = getHeight() - topMargin - bottomMargin;
        scaleModel = scale.getModel();
        if (scaleModel instanceof CurveScaleModel && ((CurveScaleModel) scaleModel).getItemCount() > 0) {
            try {
                minPrice = Double.parseDouble(((CurveScaleModel) scaleModel).getItem(0).getValue());
                maxPrice = Double.parseDouble(((CurveScaleModel) scaleModel).getItem(((CurveScaleModel) scaleModel).getItemCount() - 1).getValue());
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
        }
        // Equal bounds would divide by zero in buildJetonLines, so nothing is drawn.
        if (minPrice == maxPrice) {
            return null;
        }
        // Item 0's value is passed first, which buildJetonLines places at the top edge, and the
        // last item's value goes to the bottom edge.
        List<JetonLine> lines = buildJetonLines(minPrice, maxPrice, height, topMargin);
        if (lines == null || lines.size() == 0) {
            // 缓存结果无可见线条时，重新计算后再构建
            jetonObj.removeCache(curPos);
            resultModel = jetonObj.getResult(curPos);
            lines = buildJetonLines(minPrice, maxPrice, height, topMargin);
        }
        return lines;
    }

    /**
     * Maps each level between the two bounds to a y coordinate, with the first argument at
     * topMargin and the second at topMargin + height; levels outside that band are skipped. For
     * example, bounds 10 and 8, height 200, top margin 5 and price 9.5 give (10 - 9.5) / 2 × 200 +
     * 5 = 55 px.
     */
    private ArrayList<JetonLine> buildJetonLines(double maxPrice, double minPrice, int height, int topMargin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(maxPrice), new Double(minPrice), new Integer(height), new Integer(topMargin)}, this, changeQuickRedirect, false, 72116, new Class[]{Double.TYPE, Double.TYPE, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<JetonLine> existJetonLines = new ArrayList<>();
        if (resultModel == null || resultModel.sortedKeys == null) {
            return existJetonLines;
        }

        double height1, minHeight = 0;
        JetonLine lineModel;

        // Levels closer than 1.5 dp to the last kept line are dropped; for example, density 2
        // gives a 3 px threshold.
        double minHeightDiff = 1.5 * density;
        // Walks sortedKeys from the last index down to 0 and compares each level only with the
        // previously kept one; minHeight starts at 0, so a level within the threshold of the top
        // edge is also dropped unless it is exempt.
        for (int i = resultModel.sortedKeys.length - 1; i >= 0; i--) {
            lineModel = resultModel.lineMap.get(resultModel.sortedKeys[i]);
            if (lineModel.price > maxPrice || lineModel.price < minPrice) {
                continue;
            }
            height1 = ((maxPrice - lineModel.price) / (maxPrice - minPrice)) * height + topMargin;

            // A level is exempt from dropping when its price is the median or its type equals
            // resultModel.peakPrice.
            boolean jump = Math.abs(height1 - minHeight) < minHeightDiff && (lineModel.price != currentPrice && lineModel.type != resultModel.peakPrice);
            if (jump) {
                continue;
            }

            minHeight = height1;

            // Length scales volume against maxWeight across the view width; for example, volume
            // 50, maxWeight 200 and width 400 give 100 px.
            double size = (float) ((lineModel.volume / resultModel.maxWeight) * getWidth());
            JetonLine jetonLine = new JetonLine();
            jetonLine.volume = lineModel.volume;
            jetonLine.index = lineModel.index;
            jetonLine.price = lineModel.price;
            jetonLine.type = lineModel.type;

            jetonLine.setTop(height1);
            jetonLine.setLength(size);

            existJetonLines.add(jetonLine);
        }
        return existJetonLines;
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        // density converts dp to px, so the stroke is 1 dp wide.
        density = getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        equalColor = getResources().getColor(R.color.jetonline_yellow);
        aboveColor = getResources().getColor(R.color.jetonline_blue);
        belowColor = getResources().getColor(R.color.jetonline_red);
        textSize = getResources().getDimensionPixelSize(R.dimen.DP_9);
    }


    /**
     * [description: 解析股价]
     */
    private double parsePrice(String pt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pt}, this, changeQuickRedirect, false, 72113, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Unparsable input yields 0.
        double db = 0;
        try {
            db = Double.parseDouble(pt);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return db;
    }

    public void setCurveSurfaceView(CurveView curveView) {
        // The linked view supplies the left scale whose values and padding position both labels
        // and lines; it is read at draw time, so setting it alone does not trigger a redraw.
        this.curveView = curveView;
    }

    public void updateJetonCurve(JetonObj.JetonResultModel resultModel, JetonObj jetonObj) {
        if (PatchProxy.proxy(new Object[]{resultModel, jetonObj}, this, changeQuickRedirect, false, 72114, new Class[]{JetonObj.JetonResultModel.class, JetonObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument leaves the previous data in place and skips the redraw.
        if (resultModel != null && jetonObj != null) {
            this.resultModel = resultModel;
            this.jetonObj = jetonObj;
            invalidate();
        }
    }

    /**
     * Used only when getJetonLines falls back to recomputing the result.
     */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

}
