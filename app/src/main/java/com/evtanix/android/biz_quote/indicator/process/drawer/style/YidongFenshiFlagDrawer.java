/*
 * Works out screen positions for mark entries attached to a curve and hands them to a proxy API
 * that draws them. The draw override calls drawYidongMarkFlag3 and returns the result unchanged.
 * That method reads a list of maps from the first draw data item's ext data and uses the second
 * item's data array as a time series. Each entry's time, given in seconds, is matched to a data
 * index with CurveUtil.findIndex to give x from axisPos, while its value under key "37065" gives y
 * within the range of tag 2. Each positioned map is updated in place and sorted by its isdraw flag
 * into one of two lists, and all three lists go to CurveGraphLine_drawYidongMarkFlag.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 系统指标-分时异动标记绘图器
 */
public class YidongFenshiFlagDrawer extends BaseSystemIndicatorDrawer {

    private static final String TAG = "YidongFenshiFlagDrawer";

    public YidongFenshiFlagDrawer(CurveLineParser.EQCurveLineDesc desc) {
        super(desc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int end, int top, int bottom, int width,
                                CurveDrawResult result) {
        drawYidongMarkFlag3(graph, canvas, lineDesc, curveObj, axisPos, start, end, top, bottom);
        return result;
    }

    /**
     * 计算异动标记的位置并交由曲线视图绘制
     *
     * @param graph      CurveGraph
     * @param canvas     画布
     * @param desc       线配置
     * @param curveObj   曲线数据对象
     * @param axisPos    线段的端点位置
     * @param start      数据起始索引
     * @param end        数据结束索引（不含）
     * @param top        曲线区域顶部
     * @param bottom     曲线区域底部
     */
    public static void drawYidongMarkFlag3(CurveGraph graph, Canvas canvas, CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj, float[] axisPos, int start, int end, int top, int bottom) {
        if (desc ==null|| curveObj == null) {
            Log.debug(TAG, "drawYidongMarkFlag curve desc is null or curveObj is null when drawArrawIcon()");
            return;
        }
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(TAG, "drawYidongMarkFlag axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        // Two ids are needed: the first holds the mark entries, the second the time series used to
        // place them.
        if (dataIds == null || dataIds.length <= 1) {
            Log.debug(TAG, "drawYidongMarkFlag dataIds is null or length < 1");
            return;
        }
        // The range comes from the fixed tag 2, not from the line's class id.
        CurveObj.TagMaxMin tagMaxMin = curveObj.getTagMaxMin(2);
        if (tagMaxMin == null) {
            return;
        }

        double maxValue = tagMaxMin.getMaxValue();
        double minValue = tagMaxMin.getMinValue();
        Log.info(TAG, "drawYidongMarkFlag():  maxValue = " + maxValue + ", minValue = " + minValue);
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            Log.debug(TAG, "maxValue or minValue is a invalidate value when drawYidongMarkFlag");
            return;
        }

        if (!desc.isMaxMinEqu() && (maxValue == minValue)) {
            return;
        }
        CurveObj.EQCurveItemData curveItemData = curveObj.getEqCurveItemData(dataIds[0]);
        if (curveItemData == null) {
            return;
        }
        Object ext = curveItemData.getExtData();
        ArrayList<HashMap<String, Object>> list = null;
        // Ext data of any type other than ArrayList leaves list null and stops drawing.
        if (ext instanceof ArrayList) {
            list = (ArrayList<HashMap<String, Object>>) ext;
        }
        if (list == null) {
            Log.debug(TAG, "drawYidongMarkFlag ext data is null");
            return;
        }
        // The second item supplies the time series; without it no mark can be positioned.
        CurveObj.EQCurveItemData klineItemData = curveObj.getEqCurveItemData(dataIds[1]);
        if (klineItemData == null) {
            Log.debug(TAG, "drawYidongMarkFlag kline data is null");
            return;
        }
        double[] kline = klineItemData.data;
        // Both lists are sized to the input list, which is the most either can hold.
        final ArrayList<HashMap<String, Object>> notDrawList = new ArrayList<HashMap<String, Object>>(list.size());
        final ArrayList<HashMap<String, Object>> drawList = new ArrayList<HashMap<String, Object>>(list.size());

        for (HashMap<String, Object> data : list) {
            if (data == null) {
                continue;
            }
            String timeStr = (String) data.get("time");
            // Entries whose time string is not numeric are skipped and get no position.
            if (!StringUtils.isNumeric(timeStr)) {
                Log.debug(TAG, "drawYidongMarkFlag yidong time is invalidate time = " + timeStr);
                continue;
            }

            // 秒转换为毫秒后取日期时间值
            double time = CurveUtil.toPackedDate((long) Double.parseDouble(timeStr) * 1000L);

            // Entries lacking the value key are skipped, and the stored value is cast to Double.
            if (!data.containsKey(String.valueOf(37065))) {
                continue;
            }
            double yidongMark = (Double) data.get(String.valueOf(37065));
            // 查找异动时间对应的数据位置
            int findIndex = CurveUtil.findIndex(start, end - 1, kline, time);
            // axisPos is read at findIndex - start, so the bounds check uses that offset.
            if (findIndex < start || findIndex - start >= axisPos.length) {
                Log.warn(TAG, TAG + "drawYidongMarkFlag(): finded index invalidate and findindex = " + findIndex);
                continue;
            }
            // findIndex searches kline from start to end - 1, and x is read at the offset from
            // start: start 100 and index 130 use axisPos[30]. The + 0 leaves x as is.
            int xPos = (int) axisPos[findIndex - start] + 0;
            // Unlike the area drawer, y is mapped across the full top..bottom span with no
            // one-pixel inset.
            int yPos = CurveDrawUtil.valueToY(yidongMark, maxValue, minValue, top, bottom);
            // The point, top and bottom are written into the entry map itself, so the original
            // list passed on below carries them too.
            data.put("key_point_data", new Point(xPos, yPos));
            data.put("key_curve_top", top);
            data.put("key_curve_bottom", bottom);
            // Entries with isdraw true go to drawList, the others to notDrawList.
            if ((Boolean) data.get("isdraw")) {
                drawList.add(data);
            } else {
                notDrawList.add(data);
            }
            Log.info(TAG, "drawYidongMarkFlag(): [pox,poy] = [" + xPos + "," + yPos + "]");
        }

        // The full list goes along with both lists, including entries skipped above, which got no
        // position in this call.
        CurveNeedProxyUtil.curveNeedProxyApi.CurveGraphLine_drawYidongMarkFlag(TAG, graph, list, notDrawList, drawList);
    }

}
