/*
 * Fills the area under a polyline with a solid colour or a vertical gradient. The draw override
 * passes its arguments to drawLineWithShadow and returns the result it was given. That method
 * takes the value range for the line's class id and the getData7 series of the first draw data id.
 * It maps each usable value in [start, end) to an x from axisPos and a y between top + 1 and
 * bottom - 1, and builds SHARED_PATH from the bottom-left corner through the points and back down
 * to the bottom. It then picks colours from the line's colour tags, fills the path and clears the
 * paint's shader.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;

/**
 * 系统指标-分时异动面积绘图器，绘制带渐变填充的折线区域
 */
public class YidongFenshiAreaDrawer extends BaseSystemIndicatorDrawer {

    private static final String TAG = "YidongFenshiAreaDrawer";

    public YidongFenshiAreaDrawer(CurveLineParser.EQCurveLineDesc desc) {
        super(desc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int end, int top, int bottom, int width,
                                CurveDrawResult result) {
        // The area is drawn straight onto the canvas, and the result object is returned as passed
        // in.
        drawLineWithShadow(canvas, paint, lineDesc, curveObj, axisPos, start, end, top, bottom);
        return result;
    }

    /**
     * 使用 Path 绘制带填充的线
     *
     * @param canvas
     * @param paint
     * @param desc        线配置
     * @param curveObj    曲线数据对象
     * @param axisPos     线段的端点位置
     * @param start       数据起始索引
     * @param end         数据结束索引（不含）
     * @param top         曲线区域顶部
     * @param bottom      曲线区域底部
     */
    public static void drawLineWithShadow(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj, float[] axisPos, int start, int end, int top, int bottom) {
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(TAG, "drawLineWithShadow axisPos == null || axisPos.length <= 0");
            return;
        }
        // The range is looked up by the line's class id; without it no value can be mapped to y,
        // so nothing is drawn.
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(desc.getClassId());
        if (maxMin == null) {
            Log.debug(TAG, "drawLineWithShadow maxMin is null");
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        double diff = maxValue - minValue;
        // 判断最大最小值是否合法
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }
        // 最大值最小值相同且不允许相等时不绘制
        if (!desc.isMaxMinEqu() && diff == 0) {
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(TAG, "drawLineWithShadow dataIds == null || dataIds.length <= 0");
            return;
        }
        // Only the first draw data id is used, and its getData7 array supplies the values.
        CurveObj.EQCurveItemData curveData = curveObj.getEqCurveItemData(dataIds[0]);
        double[] draw = null;
        if (curveData != null) {
            draw = curveData.getData7();
        }
        if (draw == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        //上下各留1像素，保证线不会压住边框
        int contentTop = top + 1;
        int drawHeight = bottom - 1;
        SHARED_PATH.reset();
        float curveTop = top;
        boolean isFirst = true;
        // 相邻两点的横向间距，-1 表示尚未计算
        float itemSpace = -1;
        float lastY = 0;
        float lastX = 0;
        // i walks the data while coordinatePoint walks axisPos from 0, so axisPos[0] belongs to
        // draw[start]; both advance on every pass, skipped ones included, which keeps them
        // aligned.
        for (int i = start, coordinatePoint = 0; i < end; i++, coordinatePoint++) {
            if (draw.length <= i) {
                continue;
            }
            // Values equal to Integer.MAX_VALUE or Integer.MIN_VALUE are left out, so the line
            // joins the points on either side of them directly.
            if (draw[i] == Integer.MAX_VALUE || Integer.MIN_VALUE == draw[i]) {
                continue;
            }
            if (coordinatePoint > axisPos.length - 1) {
                Log.debug(TAG, "drawLineWithShadow coordinatePoint > axisPos.length -1");
                continue;
            }
            // The spacing is taken once, from the first kept point past coordinate 0 and the axis
            // position before it; axis positions 40 and 50 give 10.
            if (itemSpace == -1 && coordinatePoint > 0) {
                itemSpace = axisPos[coordinatePoint] - axisPos[coordinatePoint - 1];
            }
            float x1 = axisPos[coordinatePoint] + 0.5F;
            int y1 = CurveDrawUtil.valueToY(draw[i], maxValue, minValue, contentTop, drawHeight);
            // A point is added only when allNonNegative accepts y1, which is then clamped into
            // contentTop..drawHeight; with 11..109, a y of 120 becomes 109.
            if (CurveDrawUtil.allNonNegative(y1)) {
                y1 = Math.max(Math.min(y1, drawHeight), contentTop);
                // The first kept point opens the path at the bottom-left (x 0.5) and rises
                // vertically to its y, so the fill starts at the left edge rather than at the
                // first data x.
                if (isFirst) {
                    SHARED_PATH.moveTo(0.5F, drawHeight);
                    curveTop = y1;
                    SHARED_PATH.lineTo(0.5F, curveTop);
                    isFirst = false;
                }
                lastY = y1;
                // curveTop keeps the smallest y seen, which is the highest point, and later
                // becomes where the gradient starts.
                curveTop = Math.min(curveTop, lastY);
                // 画线
                SHARED_PATH.lineTo(x1, lastY);
                // 记录下最后一个点
                lastX = x1;
            }
        }
        // lastX stays 0 when no point was added, so there is no area to close.
        if (lastX == 0) {
            Log.warn(TAG, "YidongFenshiAreaDrawer_drawLineWithShadow() lastPox == 0");
            return;
        }
        //支持一个折线多个颜色，目前至多支持两个
        String topColorTag = desc.getColor(0);
        String bottomColorTag = desc.getColor(1);
        if (TextUtils.isEmpty(topColorTag)) {
            return;
        }
        // 没有第二个颜色时使用第一个颜色
        if (TextUtils.isEmpty(bottomColorTag)) {
            bottomColorTag = topColorTag;
        }
        int topColor = ThemeManager.getCurveColor2(topColorTag);
        int bottomColor = ThemeManager.getCurveColor2(bottomColorTag);
        // 数据全为0 重置颜色
        if (curveObj.isAllDrawDataZero()) {
            topColor = ThemeManager.getCurveColor2("white");
            bottomColor = ThemeManager.getCurveColor2("white");
        }
        //线为单色，不需要设置渐变
        if (topColor == bottomColor) {
            paint.setColor(topColor);
        } else {
            paint.setColor(topColor);
            // The gradient runs vertically from the highest curve point down to the bottom line,
            // and CLAMP keeps the end colours beyond that span.
            LinearGradient linearGradient = new LinearGradient(0,
                    curveTop,
                    0,
                    drawHeight,
                    topColor,
                    bottomColor,
                    Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
        }
        // 最后一个点向右延伸一个间距后闭合到底部
        float space = (itemSpace != -1) ? itemSpace : 0;
        float endX = lastX + space + 0.5F;
        SHARED_PATH.lineTo(endX, lastY);
        SHARED_PATH.lineTo(endX, drawHeight);
        SHARED_PATH.close();
        canvas.drawPath(SHARED_PATH, paint);
        // Clearing the shader keeps the gradient from carrying over to later uses of this paint.
        paint.setShader(null);
    }
}
