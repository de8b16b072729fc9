/*
 * Places icon bitmaps on the chart at points where a signal series is non-zero. drawIcon reads
 * three aligned series: dataIds[0] gives the signal and dataIds[1] the icon resource id. The
 * vertical anchor comes from dataIds[2] or, when the line description asks for a zero axis, from
 * an all-zero array. For each visible point the anchor is mapped to y with CurveDrawUtil.valueToY,
 * and the icon is loaded through loadIconBitmap and BitmapCacheManager. The icon is centered on
 * the x position, placed above the anchor for signal 1 and below it otherwise, and clamped into
 * the drawing area.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.util.Log;

/**
 * 画icon的画法
 */
public class IconDrawer extends BaseSystemIndicatorDrawer {
    private static final String TAG = "IconDrawer";

    public IconDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPositions, int dataLength, int start, int end, int minWidth, int maxWidth, int pointNum, CurveDrawResult curveDrawResult) {
        // With no data, nothing is drawn; the incoming result is returned unchanged either way.
        if (dataLength >= 1) {
            drawIcon(canvas, paint, lineDesc, curveObj,
                    axisPositions, dataLength, start, end, minWidth, maxWidth);
        }
        return curveDrawResult;
    }

    /**
     * 画icon主图标图片
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param start  显示数据开始位置
     * @param end    显示数据结束位置
     */
    public static void drawIcon(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj, float[] axisPositions,
                                int dataLength, int start, int end, int minWidth, int maxWidth) {
        if (lineDesc == null || curveObj == null) {
            return;
        }
        if (axisPositions == null || axisPositions.length <= 0) {
            Log.debug(TAG, "drawIcon axisPos == null || axisPos.length <= 0");
            return;
        }

        int[] dataIds = lineDesc.getDrawDataIds();
        // At least two ids are needed: one for the signal and one for the icon id.
        if (dataIds == null || dataIds.length < 2) {
            Log.debug(TAG, "drawIcon dataIds is null");
            return;
        }

        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return;
        }
        double max = maxMin.getMaxValue();
        double min = maxMin.getMinValue();
        // maxValue/minValue 无效
        if (CurveUtilTool.isInvalidValue(max) || CurveUtilTool.isInvalidValue(min)) {
            return;
        }

        // maxValue == minValue，且不需要处理
        if (!lineDesc.isMaxMinEqu() && max == min) {
            return;
        }

        double[] dataSignals = null;
        double[] dataValues = null;
        double[] dataRelays = null;
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[0]);
        CurveObj.EQCurveItemData itemData2 = curveObj.getEqCurveItemData(dataIds[1]);
        if (itemData2 != null) {
            dataValues = itemData2.getData7();
        }
        if (itemData != null) {
            dataSignals = itemData.getData7();
        }
        if (dataValues == null || dataSignals == null) {
            return;
        }

        // On a zero-axis line every icon is anchored at value 0, using a new zero-filled array of
        // matching length.
        if (lineDesc.isRelayZeroAxis()) {
            dataRelays = new double[dataValues.length];
        } else {
            // 如果是中继折线数据
            if (dataIds.length >= 3) {
                double[] priceDatas = null;
                CurveObj.EQCurveItemData itemData3 = curveObj.getEqCurveItemData(dataIds[2]);
                if (itemData3 != null) {
                    priceDatas = itemData3.getData7();
                }
                dataRelays = priceDatas;
            }
        }
        if (dataRelays == null) {
            return;
        }

        // 数据异常时
        if ((dataValues.length != dataSignals.length)
                || (dataValues.length != dataRelays.length)) {
            return;
        }
        int totalSize = dataValues.length;
        if (start >= totalSize || end > totalSize) {
            return;
        }
        // The last visible point, at offset end - start - 1, must have an axis position: start 10
        // and end 40 need at least 30 positions.
        if (end - start - 1 >= axisPositions.length) {
            Log.debug(TAG, "drawIcon last index >= axisPos.length: end=" + end + ", start=" + start + ", axisPOs.length=" + axisPositions.length);
            return;
        }
        int i = start;
        int j = 0;
        for (i = start, j = 0; i < end && (axisPositions.length > j); i++, j++) {
            float positionX = axisPositions[j];
            double dataRelay = dataRelays[i];
            double dataValueLowest = dataValues[i];
            double dataSignal = dataSignals[i];

            // 图标id <= 0 || 中继值无效 || 信号是0 || id超出int范围
            if ((dataValueLowest <= 0) || CurveUtilTool.isInvalidValue(dataRelay) || dataSignal == 0
                    || dataValueLowest > Integer.MAX_VALUE) {
                continue;
            }
            float positionYRelay = CurveDrawUtil.valueToY(dataRelay, max, min,
                    minWidth, maxWidth);
            // A negative y from valueToY skips the point.
            if (!CurveDrawUtil.allNonNegative(positionYRelay)) {
                continue;
            }
            // Each point does its own lookup, and the cast drops any fraction, so 12.7 loads id
            // 12.
            Bitmap bitmap = loadIconBitmap((int) dataValueLowest);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            int bmpHeight = bitmap.getHeight();
            int bmpWidth = bitmap.getWidth();
            if (bmpHeight <= 0 || bmpWidth <= 0) {
                continue;
            }
            // bmpWidth / 2 is integer division, so a 25 px wide icon starts 12 px left of the
            // position.
            float startX = positionX - (bmpWidth / 2);
            float startY = 0;
            // Signal 1 puts the icon's bottom edge on the anchor; any other non-zero signal puts
            // its top edge there.
            if (dataSignal == 1) {
                startY = positionYRelay - bmpHeight;
            } else {
                startY = positionYRelay;
            }
            // The left edge is kept from going right of the position or left of 0.
            if (startX > axisPositions[j]) {
                startX = axisPositions[j];
            } else if (startX < 0) {
                startX = 0;
            }

            // The top edge is clamped into minWidth..maxWidth; when clamped to maxWidth, the icon
            // is drawn below that bound.
            if (startY <= minWidth) {
                startY = minWidth;
            } else if (startY >= maxWidth) {
                startY = maxWidth;
            }
            canvas.drawBitmap(bitmap, startX, startY, paint);
        }
    }

    /**
     * 加载icon的位图
     *
     * @param resId 资源id
     * @return icon的位图
     */
    public static Bitmap loadIconBitmap(int resId) {
        // Non-positive ids return null without touching the cache.
        if (resId <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        Application application = ApplicationUtil.getApplication();
        if (application != null) {
            // With no Application available this returns null, and drawIcon skips the point.
            bitmap = BitmapCacheManager.getInstance().getPageResourceBitmap(application, 0, resId);
        }
        return bitmap;
    }
}
