/*
 * Draws buy/sell markers on an intraday chart. draw forwards the graph's point model to
 * drawBSPoint, which first checks the switch, the point list, the axes and the colors. It then
 * maps each point's price to a y within the indicator's max/min range and its index to an x from
 * axisPos, and it drops points whose date differs from their bar's trading day, as judged by
 * matchesTradeDate. Outside share mode, each surviving point gets a dot. The first B and the first
 * other point also get a label: either a colored tag with a letter and a pointer, or, in share
 * mode, a dashed line to a theme bitmap. Layout flags and the last label edge carry over between
 * loop iterations, so the order of points matters.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.core.templatemodule.curve.perf.PerfLog;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.landevex.utils.DataSizeUtils;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.List;

/**
 * 分时 买卖点
 */
public class BSPointFenshiFlagDrawer extends BaseSystemIndicatorDrawer {
    private static final String LOG_TAG = "BSPointFenshiFlagDrawer";

    public BSPointFenshiFlagDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                       CurveObj curveObj, float[] axisPos, int zoomType,
                                       int startIndex, int endIndex, int top, int bottom, int chartWidth,
                                       CurveDrawResult standFrameNewsResult) {

        drawBSPoint(canvas, paint, lineDesc, curveObj, curveGraph.getBsPointDataModel(), axisPos, chartWidth, startIndex, endIndex, top, bottom, curveGraph.isSpecialRid());
        return standFrameNewsResult;
    }

    public static void drawBSPoint(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj,
                                   CurveGraph.BSPointDataModel bsPointDataModel, float[] axisPos, int chartWidth, int startIndex, int endIndex, int top, int bottom, boolean isBSShare) {
        // Nothing is drawn unless the switch is on, points and axes exist, and lineDesc supplies
        // at least two non-empty colors: the first for buys, the second for sells.
        if (!KlineBSPointUtils.isCurveObjBsPointEnabled(curveObj)) {

            HXLog.indicatorLogger().i(LOG_TAG, "drawKBSPoint: kbsPoint switch is not open");
            return;
        }
        if (bsPointDataModel == null || DataSizeUtils.sizeOfList(bsPointDataModel.pointList) <= 0) {
            PerfLog.debug("FenshiBSPoints", "drawBSPoint: bsPointModelList is null");
            return;
        }
        if (axisPos == null || axisPos.length <= 0) {
            HXLog.indicatorLogger().i("FenshiBSPoints", "drawBSPoint axisPos == null || axisPos.length <= 0");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (DataSizeUtils.sizeOfArray(colors) < 2 || !StringUtils.areAllNotEmpty(colors)) {
            return;
        }

        int bColor = ThemeManager.getCurveColor2(colors[0]);// 买点颜色
        int sColor = ThemeManager.getCurveColor2(colors[1]);// 卖点颜色

        CurveObj.TagMaxMin tageMaxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if(tageMaxMin == null) return;
        double maxValue = tageMaxMin.getMaxValue();
        double minValue = tageMaxMin.getMinValue();
        // The drawing band is inset by one pixel on each side. Prices map into this band, and a
        // label that would cross realTop is moved below its point.
        int realTop = top + 1;
        int realBottom = bottom - 1;

        List<BSPointModel> bsPointModelList = bsPointDataModel.pointList;
        HXLog.indicatorLogger().i("FenshiBSPoints", "drawBSPoint: bsPointModelList size is " + bsPointModelList.size());

        //空间足够时卖点图标画在点的上方，否则画在下方
        boolean drawS = true;
        //空间足够时买点图标画在点的上方，否则画在下方
        boolean drawB = true;

        //圆点角标大小
        float pointRadius = BSPointUtils.scaleDimen(6);
        //线圆角大小
        float circleRadius = BSPointUtils.scaleDimen(4);
        float signHeight = BSPointUtils.scaleDimen(6);
        float upOffHeight = BSPointUtils.scaleDimen(26);
        float downOffHeight = BSPointUtils.scaleDimen(28);
        float textSize = BSPointUtils.scaleDimen(31);
        // If any scaled size comes back as zero, the call draws nothing.
        if (!BSPointUtils.isAllNonZero(pointRadius, circleRadius, signHeight, upOffHeight, downOffHeight, textSize))
            return;

        // 上一个绘制的位置
        float lastRectRightX = -1;
        //是否是第一次绘制
        boolean firstDrawB = true;
        boolean firstDrawS = true;
        //画点的时候，x, y轴坐标位置
        float x = 0f;
        float y = 0f;

        Context mContext = ApplicationUtil.getApplication().getApplicationContext();
        Resources resources = mContext.getResources();
        // These pixel offsets are used only in share mode: the gap between the point and the
        // bitmap, and the overlap between the line end and the bitmap.
        float signTopOffHeight = resources.getDimensionPixelOffset(R.dimen.dp_14);
        float signBottomOffHeight = resources.getDimensionPixelOffset(R.dimen.dp_2);
        for (int i = 0; i < bsPointModelList.size(); i++) {
            BSPointModel pointModel = bsPointModelList.get(i);
            if (pointModel != null) {
                String xValue;
                int index;
                double priceDouble;
                try {
                    // A price that does not parse skips the point.
                    priceDouble = Double.parseDouble(pointModel.getPrice());
                } catch (NumberFormatException e) {
                    continue;
                }

                index = pointModel.getIndex();
                // index is used directly as the axisPos slot, so it is checked against the visible
                // window and the axis length first.
                if (index < startIndex || index >= endIndex || index >= axisPos.length) {
                    continue;
                }

                x = axisPos[index];
                y = CurveDrawUtil.valueToY(priceDouble, maxValue, minValue, realTop, realBottom);

                // A y of -1 from valueToY means the price has no position, so the point is
                // skipped.
                if (y == -1) {
                    continue;
                }

                xValue = pointModel.getType();
                // Points with no type, or whose date does not match their bar's trading day, are
                // skipped before anything is drawn for them.
                if (TextUtils.isEmpty(xValue) || !matchesTradeDate(curveObj, pointModel)) {
                    continue;
                }
                // 买点为第一个颜色，卖点为第二个颜色


                int color = bColor;
                // Only an exact "S" picks the sell color; any other type is drawn in the buy
                // color.
                if ("S".equals(xValue)) {
                    color = sColor;
                }
                // Outside share mode, every accepted point gets a translucent dot at alpha 204.
                if (!isBSShare) {
                    paint.setColor(color);
                    paint.setAlpha(204);
                    canvas.drawCircle(x, y, pointRadius, paint);
                }


                // Only the first B and the first non-B point in list order get a label. Later
                // points keep just their dot, so at most two labels are drawn per call.
                if ("B".equals(xValue)) {
                    if (!firstDrawB) {
                        continue;
                    } else {
                        firstDrawB = false;
                    }

                } else {
                    if (!firstDrawS) {
                        continue;
                    } else {
                        firstDrawS = false;
                    }
                }

                paint.setTextSize(textSize);
                float descent = paint.descent();
                float fontHeight = descent - paint.ascent();
                float textWidth = paint.measureText(xValue);

                float signWidth = (fontHeight + paint.descent() * 2) / 6f; //角标小三角宽度

                // The label is as wide as the font is tall and centered on x, and x is clamped so
                // the label stays within 0..chartWidth.
                float rectHalfWidth = fontHeight / 2;
                //覆盖超出左边界的矩形x轴位置
                if (x - rectHalfWidth < 0) {
                    x = rectHalfWidth;
                }
                //超出右边界的矩形x轴位置
                if (x + rectHalfWidth > chartWidth) {
                    x = chartWidth - rectHalfWidth;
                }

                //覆盖矩阵的x轴位置
                if (lastRectRightX != -1 && x - rectHalfWidth - lastRectRightX < rectHalfWidth * 2 && x + rectHalfWidth < chartWidth) {
                    // If the previous label's left edge, kept in lastRectRightX, is less than one
                    // label width from this label's left edge, this label moves right. With half
                    // width 10, previous edge 50 and x 65: 65-10-50 = 5 < 20, so x becomes 50+30 =
                    // 80 and the label spans 70..90.
                    x = lastRectRightX + rectHalfWidth * 3;
                }

                if (!isBSShare) {


                    // lastRectRightX keeps this label's left edge for the next label's overlap
                    // check. It is updated only in this branch.
                    lastRectRightX = x - rectHalfWidth;//左边界
                    float rectRightX = x + rectHalfWidth;//右边界
                    float rectLeftX = x - signWidth;//三角形左顶点
                    float signRightX = x + signWidth;//三角形右顶点
                    // The default layout sits above the point: the text baseline is upOffHeight
                    // above y, the rectangle ends at the baseline plus descent, and a triangle
                    // hangs signHeight below that, toward the point.
                    float textBaseline = y - upOffHeight;//文字基线
                    float signBaseY = textBaseline + descent;//三角形底边
                    float rectTop = signBaseY - fontHeight;//上边界
                    float rectBottom;//下边界
                    float signTipY = signBaseY + signHeight;//三角形尖端
                    // 上方空间不够时画在点的下方
                    if (rectTop < realTop) {
                        // In the flipped layout, the rectangle starts downOffHeight minus descent
                        // below the point, the triangle tip points up signHeight above the
                        // rectangle's top, and the text sits descent above its bottom.
                        signBaseY = y + downOffHeight - descent;
                        rectBottom = signBaseY + fontHeight;
                        signTipY = signBaseY - signHeight;
                        textBaseline = rectBottom - descent;
                        rectTop = signBaseY;
                    } else {
                        rectBottom = signBaseY;
                    }

                    // The rectangle and triangle keep the dot's buy or sell color at alpha 179.
                    // The letter is then drawn in opaque white, centered on x.
                    paint.setAlpha(179);
                    canvas.drawRoundRect(new RectF(lastRectRightX, rectTop, rectRightX, rectBottom), circleRadius, circleRadius, paint);
                    Path path = SHARED_PATH;
                    path.reset();
                    path.moveTo(rectLeftX, signBaseY);
                    path.lineTo(signRightX, signBaseY);
                    path.lineTo(x, signTipY);
                    path.close();
                    canvas.drawPath(path, paint);
                    paint.setAlpha(255);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(xValue, x - textWidth / 2, textBaseline, paint);
                } else {
                    boolean isBuySide = false;
                    if ("B".equals(pointModel.getType())) {
                        isBuySide = true;
                    }
                    //中心点线与买卖点间隔
                    float firrstLineheight = signTopOffHeight;
                    // The space check uses the height of the sell-up bitmap for both sides. Once a
                    // point lacks room, drawS and drawB stay false for the rest of the loop, so
                    // every later bitmap also goes below its point.
                    if (y - realTop <= BitmapFactory.decodeResource(resources, com.evtanix.ifind.android.R.drawable.bs_s_up).getHeight() + signTopOffHeight) {//绘制空间不够
                        drawS = false;
                        drawB = false;
                    } else {
                        firrstLineheight = signTopOffHeight;
                    }
                    int sourceId;
                    int lineColor = -1;
                    if (isBuySide) {
                        lineColor = bColor;
                        if (drawB) {
                            // A negative offset draws the dashed line upward to an up bitmap;
                            // otherwise the line goes down by signTopOffHeight to a down bitmap.
                            firrstLineheight = -firrstLineheight;
                            sourceId = com.evtanix.ifind.android.R.drawable.bs_b_up;

                        } else {
                            sourceId = com.evtanix.ifind.android.R.drawable.bs_b_down;


                        }
                    } else {
                        lineColor = sColor;
                        if (drawS) {
                            firrstLineheight = -firrstLineheight;
                            sourceId = com.evtanix.ifind.android.R.drawable.bs_s_up;

                        } else {
                            sourceId = com.evtanix.ifind.android.R.drawable.bs_s_down;


                        }
                    }


                    //中心点到图片的线
                    paint.reset();
                    // paint.reset clears the alpha, text size and stroke settings from earlier
                    // steps before the dashed line is set up. After the bitmap is drawn, the paint
                    // is left reset with anti-alias on.
                    paint.setColor(lineColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
                    paint.setStrokeWidth(2);

                    Path linePath = SHARED_PATH;
                    linePath.reset();
                    linePath.moveTo(x, y);//从中心点开始
                    linePath.lineTo(x, y + firrstLineheight);//绘制线到图片的位置

                    canvas.drawPath(linePath, paint);

                    paint.reset();
                    paint.setAntiAlias(true);
                    Bitmap bitmap = ThemeManager.getThemeBitmap(mContext,
                            CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getCurrentPageId(), sourceId);
                    if (bitmap != null) {
                        int bitmapHeight = bitmap.getHeight();
                        int bitmapWidith = bitmap.getWidth();
                        float topY = -1;

                        // drawS and drawB always change together, so drawS sets the bitmap layout
                        // for both sides. An up bitmap sits above the line end and overlaps it by
                        // signBottomOffHeight; a down bitmap hangs below the line end with the
                        // same overlap. Example: offset -14, bitmap height 40 and overlap 2 give
                        // topY = y-14-40+2 = y-52.
                        topY = drawS ? y + firrstLineheight - bitmapHeight + signBottomOffHeight : y + firrstLineheight - signBottomOffHeight;

                        canvas.drawBitmap(bitmap, x - (bitmapWidith / 2), topY, paint);
                    }
                }
            }
        }
    }

    /**
     * Returns true, keeping the point, whenever an input needed for the check is missing or the
     * index is past the time array. Only a full comparison can reject a point.
     */
    private static boolean matchesTradeDate(CurveObj curveObj, BSPointModel pointModel) {
        String tradeDate = pointModel.getDate();
        if (TextUtils.isEmpty(tradeDate)) {
            return true;
        }
        StuffCurveStruct timeStruct = curveObj.getBaseFile();
        if (timeStruct == null) {
            return true;
        }
        double[] timeArr = timeStruct.getData(1);
        if (timeArr == null) {
            return true;
        }
        int index = pointModel.getIndex();
        if (index >= timeArr.length) {
            return true;
        }
        // A converted time above POWERS_OF_TEN[8] gets 1990 times that constant added before it is
        // turned into a string.
        long realTime = (long) curveObj.toRealTime(timeArr[index]);
        if (realTime > CurveDataBase.POWERS_OF_TEN[8]) {
            realTime += CurveDataBase.POWERS_OF_TEN[8] * 1990L;
        }
        String timestamp = String.valueOf(realTime);
        // 取前 8 位与买卖点日期比较
        if (timestamp.length() > 8) {
            // The first eight digits are compared as text with the point's date, so a time of
            // 12345678901 gives "12345678". A string of eight or fewer digits is not compared, and
            // the point is kept.
            String dateStr = timestamp.substring(0, 8);
            return TextUtils.equals(tradeDate, dateStr);
        }
        return true;
    }
}
