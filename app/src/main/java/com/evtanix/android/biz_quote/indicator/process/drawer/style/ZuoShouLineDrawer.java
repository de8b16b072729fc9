/*
 * Draws a dashed horizontal line at the previous close across the chart width, labeled on the left
 * with the formatted price and on the right with the fixed text 0.00%. draw calls drawZuoShouLine
 * only once the curve object reports its data ready, and it returns the incoming result unchanged.
 * drawZuoShouLine maps the price to a y coordinate through valueToY, which uses the range of tag 1
 * and returns -1 whenever the line should not appear. All drawing goes through the instance's own
 * Paint, not the one passed to draw.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 昨收线
 *
 */
public class ZuoShouLineDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Hook checked first by each method; a supported proxy result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final float DEFAULT_SCALE = 2.0f;
    /**
     * Dash pattern 6, 6, 6, 6 with phase 0 gives 6 pixel dashes separated by 6 pixel gaps; it is
     * static and shared by every instance.
     */
    public static final PathEffect DASH_EFFECT = new DashPathEffect(new float[]{DEFAULT_SCALE * 3, DEFAULT_SCALE * 3,
            DEFAULT_SCALE * 3, DEFAULT_SCALE * 3}, 0);

    /**
     * Tolerance for treating two prices as equal in valueToY.
     */
    private static final Double EPSILON = 0.00001;

    /**
     * Paint owned by this drawer, so the line and label styles never touch the paint the caller
     * passes to draw; it is reset after each use.
     */
    private final Paint paint = new Paint();

    /**
     * Static and shared by all instances: when non-null it replaces the previous close for every
     * drawer, and Double.parseDouble throws NumberFormatException if it is not numeric.
     */
    private static String debugZuoShou;

    public ZuoShouLineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    public static void setDebugZuoShou(String debugZuoShou) {
        ZuoShouLineDrawer.debugZuoShou = debugZuoShou;
    }

    @Override
    public CurveDrawResult draw(Canvas canvas,
                                CurveGraph curveGraph,
                                Paint paint,
                                CurveObj curveObj,
                                float[] axisPos,
                                int zoomIndex,
                                int start,
                                int end,
                                int maxY,
                                int minY,
                                int stdWidth,
                                CurveDrawResult curveDrawResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas,curveGraph,paint,curveObj,axisPos,new Integer(zoomIndex),new Integer(start),new Integer(end),new Integer(maxY),new Integer(minY),new Integer(stdWidth),curveDrawResult},this,changeQuickRedirect,false,15031,new Class[]{Canvas.class,CurveGraph.class,Paint.class,CurveObj.class,float[].class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,CurveDrawResult.class},CurveDrawResult.class);
        if(result.isSupported){
            return (CurveDrawResult) result.result;
        }
        if (curveObj.isDataReady()) {
            drawZuoShouLine(canvas, lineDesc, curveObj, stdWidth, maxY, minY);
        }
        return curveDrawResult;
    }

    public void drawZuoShouLine(Canvas canvas,
                                CurveLineParser.EQCurveLineDesc desc,
                                CurveObj curveObj,
                                int stdWidth,
                                int maxY,
                                int minY)  {
        if(PatchProxy.proxy(new Object[]{canvas,desc,curveObj,new Integer(stdWidth),new Integer(maxY),new Integer(minY)},this,changeQuickRedirect,false,15032,new Class[]{Canvas.class,CurveLineParser.EQCurveLineDesc.class,CurveObj.class,Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }



        // Nothing is drawn while curveObj.enabled is true.
        if( curveObj.enabled ){
            return;
        }

        double zuoshouValue = curveObj.getPrevClose();

        if( debugZuoShou!=null ){
            zuoshouValue = Double.parseDouble(debugZuoShou);
        }

        if (CurveUtilTool.isInvalidMarker(zuoshouValue)) {
            return;
        }

        // The band is narrowed by one pixel at each end, so a line landing exactly on the top or
        // bottom edge is rejected. Here maxY is the upper pixel and minY the lower one, as
        // valueToY's range check requires.
        float line_y = valueToY(zuoshouValue, maxY+1, minY-1, curveObj);   //最大值、最小值不在draw内画
        if (line_y == -1.0f) {
            return;
        }
        // An empty or missing first color in the descriptor skips both the line and the labels.
        String color = desc.getColor(0);
        if (color != null && !"".equals(color)) {
            int lineColor = ThemeManager.getCurveColor2(color);
            paint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            path.moveTo(0, line_y);
            path.lineTo(stdWidth, line_y);
            paint.setColor(lineColor);
            paint.setStrokeWidth(desc.getLineWidth());
            paint.setPathEffect(DASH_EFFECT);

            canvas.drawPath(path, paint);

            paint.setPathEffect(null);
            // reset clears the stroke style, width and dash so the text settings start from
            // defaults.
            paint.reset();


            // draw number part
            int commonTextColor = CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.gray_999999);
            float tSize = CurveConfig.dimensionValues[54];
            paint.setTextSize(tSize);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(commonTextColor);

            Typeface typeface = CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace();
            paint.setTypeface(typeface);


            int curveType = curveObj.getCurveType();
            String zuoshouStr=StringUtils.formatWithDecimalPlaces(String.valueOf(zuoshouValue), curveType);

            // Centers the text on the line: with ascent -24 and descent 6, the height is 30 and
            // txtY is line_y + 9, so the glyphs span line_y - 15 to line_y + 15.
            float txtHeight = paint.descent() - paint.ascent();
            float txtY = line_y - paint.descent() + txtHeight / 2;

            // Near the top, within two heights (60 pixels in the example), the baseline is pinned
            // at 78; near the bottom it is pinned at minY - 57. The bottom check runs last, so it
            // wins on a chart too short for both.
            if (line_y <= txtHeight * 2) {
                txtY = (txtHeight * 2) - paint.descent() + txtHeight / 2+ txtHeight*0.3f;
            }
            if (line_y >= minY - txtHeight * 2) {
                txtY = (minY - txtHeight * 2)- paint.descent() + txtHeight / 2 -txtHeight*0.2f;
            }
            int paddingLeft = ApplicationUtil.getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);
            canvas.drawText(zuoshouStr, paddingLeft, txtY, paint);

            {
                // The right label shares the left label's baseline and is right-aligned to
                // stdWidth minus the same padding.
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setColor(ThemeManager.getThemeColor(ApplicationUtil.getContext(), com.evtanix.ifind.android.R.color.curve_scale_default));
                canvas.drawText("0.00%", stdWidth - paddingLeft, txtY, paint);
            }

            // This final reset leaves the field clean for the next call.
            paint.reset();
        }
    }

    /**
     * convert value to Y coordinate  横线的值对应到Y值
     * if value is out of [maxY, minY], return -1;
     */
    private float valueToY(double value, int maxY, int minY,CurveObj curveObj ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value),new Integer(maxY),new Integer(minY),curveObj},this,changeQuickRedirect,false,15033,new Class[]{Double.TYPE,Integer.TYPE,Integer.TYPE,CurveObj.class},Float.TYPE);
        if(result.isSupported){
            return ((Float) result.result).floatValue();
        }
        // The range always comes from tag 1, whatever the descriptor's class id.
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(1);
        if (maxMin == null) {
            return -1f;
        }
        double max = maxMin.getMaxValue();
        double min = maxMin.getMinValue();
        // -1 marks a line not to draw: a flat range, or a price within 0.00001 of the range's max
        // or min.
        if (Math.abs(max - min) <= EPSILON) {
            return -1f;
        }
        if (Math.abs(value - max) <= EPSILON) {
            return -1f;
        }
        if (Math.abs(value - min) <= EPSILON) {
            return -1f;
        }
        float ret = CurveDrawUtil.valueToY(value, max, min, maxY, minY);
        // Only a y strictly inside the band is kept; with maxY 1 and minY 399, a result of 1 or
        // 399 is rejected.
        if (ret <= maxY || ret >= minY) {
            return -1f;
        }
        return ret;
    }


}
