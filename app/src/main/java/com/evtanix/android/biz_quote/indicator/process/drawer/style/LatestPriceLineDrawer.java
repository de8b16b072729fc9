/*
 * Draws a dashed horizontal line across the chart at the latest price, using a price and color
 * read from the first draw-data item of its line description. The line is drawn only when the
 * price maps strictly inside the vertical pixel band that draw passes in, and each missing or
 * mistyped input is logged at debug level before the method returns.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 现价线：以虚线展示现价，颜色取自数据。
 */
public class LatestPriceLineDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Static hook checked by every PatchProxy.proxy call below; a supporting patch's result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "LatestPriceLineDrawer";

    /**
     * Six pixels on and six off, starting at phase 0; shared by all instances because the effect
     * holds no state.
     */
    public static final PathEffect dashEffect = new DashPathEffect(new float[]{6, 6, 6, 6}, 0);

    public LatestPriceLineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                CurveObj handler, float[] maxMin, int mod, int start,
                                int end, int valuePixel, int left, int right, CurveDrawResult result) {
        // If a patch handles the call, its result is returned and nothing is drawn.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, curveGraph, paint, handler, maxMin, new Integer(mod), new Integer(start), new Integer(end), new Integer(valuePixel), new Integer(left), new Integer(right), result}, this, changeQuickRedirect, false, 14976, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxy.isSupported) {
            return (CurveDrawResult) proxy.result;
        }
        // right is used as the line length, valuePixel as the top pixel bound and left as the
        // bottom bound; result is returned unchanged.
        drawLatestPriceLine(canvas, paint, lineDesc, handler, right, valuePixel, left);
        return result;
    }

    /**
     * 绘制 虚线表示的现价线。
     * @param canvas          canvas
     * @param paint           paint
     * @param lineDesc        线段描述类
     * @param curveObj          数据对象
     * @param width           宽
     * @param maxPixel        极大值像素点纵坐标
     * @param minPixel        极小值像素点纵坐标
     */
    private void drawLatestPriceLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj, int width, int maxPixel, int minPixel) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, curveObj, new Integer(width), new Integer(maxPixel), new Integer(minPixel)}, this, changeQuickRedirect, false, 14977, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first id is read; a null or empty array means nothing is drawn.
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug(TAG, "drawLatestPriceLine: saveDataIds is null or empty");
            return;
        }

        // 仅需要 price 数据
        CurveObj.EQCurveItemData curveItemData = curveObj.getEqCurveItemData(saveDataIds[0]);
        // Null when the handler holds no item for that id.
        if (curveItemData == null) {
            Log.debug(TAG, "drawLatestPriceLine: itemData is null");
            return;
        }
        Object latestPriceObject = curveItemData.getExtData();
        Object latestPriceColorObject = curveItemData.getExtDataColor();
        // Both the price and its color must be present with exactly these boxed types, or nothing
        // is drawn.
        if (!(latestPriceObject instanceof Double) || !(latestPriceColorObject instanceof Integer)) {
            String illegalLog = "drawLatestPriceLine: latest price data is illegal, latestPrice= " + latestPriceObject + ", color= " + latestPriceColorObject;
            Log.debug(TAG, illegalLog);
            return;
        }

        // Both casts unbox safely because the instanceof checks above passed.
        double latestPrice = (double) latestPriceObject;
        int latestPriceColor = (int) latestPriceColorObject;

        // Bounds move one pixel inward, so with top 10 and bottom 200 only y values strictly
        // between 11 and 199 are kept.
        float latestPriceLineAxisY = getValidLineAxisY(latestPrice, maxPixel + 1, minPixel - 1, curveObj, lineDesc.getClassId());
        if (latestPriceLineAxisY == -1) {
            Log.debug(TAG, "drawLatestPriceLine: latestPriceLineAxisY is invalid");
            return;
        }

        // Stroke style is needed for drawPath to draw a line rather than fill the path.
        paint.setStyle(Paint.Style.STROKE);

        // A new path is built on each call, so nothing is shared between draws.
        Path path = new Path();
        path.moveTo(0, latestPriceLineAxisY);
        path.lineTo(width, latestPriceLineAxisY);

        paint.setColor(latestPriceColor);
        paint.setStrokeWidth(lineDesc.getLineWidth());
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
        // The path effect is cleared and the paint reset because the caller passes in a paint that
        // later drawers reuse.
        paint.setPathEffect(null);
        paint.reset();
    }

    /**
     * 检验现价是否在 Curve 坐标轴上,
     * 无效返回 -1，有效返回对应的 line axisY 值
     */
    private float getValidLineAxisY(double latestPrice, int maxPixel, int minPixel, CurveObj curveObj, int classId) {
        // A supporting patch's Float result is unboxed and returned instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(latestPrice), new Integer(maxPixel), new Integer(minPixel), curveObj, new Integer(classId)}, this, changeQuickRedirect, false, 14978, new Class[]{Double.TYPE, Integer.TYPE, Integer.TYPE, CurveObj.class, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // The range used for the mapping comes from the tag min/max of this class id; with no
        // range there is no valid y.
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(classId);
        if (maxMin == null) {
            Log.debug(TAG, "getValidLineAxisY: maxMin is null");
            return -1;
        }
        double max = maxMin.getMaxValue();
        double min = maxMin.getMinValue();

        // Maps the price linearly from the min/max value range onto the pixel band between the two
        // bounds.
        float lineAxisY = CurveDrawUtil.valueToY(latestPrice, max, min, maxPixel, minPixel);
        // Strict comparison rejects a y on either bound as well as any y outside them, and both
        // cases return -1.
        if (lineAxisY <= maxPixel || lineAxisY >= minPixel) {
            Log.debug(TAG, "getValidLineAxisY: lineAxisY is out of curve axisY");
            return -1;
        }
        return lineAxisY;
    }


}
