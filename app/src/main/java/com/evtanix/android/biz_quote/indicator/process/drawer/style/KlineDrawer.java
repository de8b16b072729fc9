/*
 * Draws candlestick (K-line) bars for a price chart onto an Android Canvas and returns a
 * CurveDrawResult whose code 0 means success and 1001 carries a failure reason. The draw override
 * pulls shared data and flags from the CurveGraph and passes them to drawKlineWithResult, which
 * calls the static drawKlineData and, for one tech type, reports the outcome. drawKlineData checks
 * its inputs, then walks the visible bars and picks a colouring mode for each bar; the static
 * candle helpers draw the body and wicks. After the loop it may draw gap rectangles and max/min
 * labels. A single Paint is shared across all steps, so its colour, stroke width and style carry
 * over from one bar to the next.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveGraphSharingData;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.android.biz_quote.core.component.tech.MyTechSetting;
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager;
import com.evtanix.android.biz_quote.indicator.process.drawer.SystemIndicatorDrawerUtil;
import com.evtanix.android.biz_quote.indicator.process.helper.ShareDataHelper;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Candle drawer for a system indicator line; the line description passed to the constructor
 * supplies the colour keys, data ids and scaling used by every draw.
 */
public class KlineDrawer extends BaseSystemIndicatorDrawer {

    private static final String TAG = "KlineDrawer";

    /**
     * Indicator flag values read from per-bar data: getColorByValue maps 1, 2 and 3 to the red,
     * grey and green theme colours, and the KC arrow code treats RED_FLAG as an upward signal.
     */
    public static final double RED_FLAG = 1;//红
    public static final double GREY_FLAG = 2;//灰
    public static final double GREEN_FLAG = 3;//绿

    public static final int RISE_COLOR = 1;

    /**
     * Appended to a colour key when the graph asks for the new colour set; see getColorKey.
     */
    private static final String STANDARD_SUFFIX = "_standard";

    public KlineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * Runs drawKlineData with the same arguments and then, only when the line's tech type is 8234,
     * hands the result to LineDrawer.reportDrawResult, flagged as a failure whenever the result
     * code is not 0.
     */
    private CurveDrawResult drawKlineWithResult(Canvas canvas,
                                                Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj,
                                                float[] xPoses, int dispKLine, CurveGraphSharingData sharingData,
                                                int startIndex, int endIndex, int top, int bottom, int lineWidth, boolean needMaxMin,
                                                boolean requestTwice,
                                                boolean isKC,
                                                boolean useNewColor) {
        CurveDrawResult drawResult = drawKlineData(canvas, paint, lineDesc,
                curveObj, xPoses, dispKLine, sharingData, startIndex,
                endIndex,
                top, bottom, lineWidth, needMaxMin, requestTwice, isKC, useNewColor);
        int drawType = lineDesc.getTechType();
        // Tech type 8234 is the only one reported; every other type returns the result without
        // reporting it.
        if (drawType == 8234) {
            LineDrawer.reportDrawResult(curveObj, drawResult, drawResult.getResultCode() != 0);
        }
        return drawResult;
    }

    /**
     * Draws nothing and returns the caller's result unchanged when the graph has no unit data
     * model. Otherwise the candles are drawn, but the new result replaces the caller's result only
     * when the caller passed null and the graph is a K-line unit, so an earlier result from
     * another line is kept.
     */
    @Override
    public CurveDrawResult draw(Canvas canvas,
                                CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] xPoses,
                                int dispKLine, int startIndex, int endIndex,
                                int top, int bottom, int lineWidth, CurveDrawResult drawResult) {
        // sharingData may be null; drawKlineData then skips the signal arrows.
        CurveGraphSharingData sharingData = ShareDataHelper.getSharingData(curveGraph);
        boolean needMaxMin = curveGraph.isNeedShowMaxMinArrow();
        CurveDataBean dataModel = curveGraph.getUnitDataModel();
        if (null == dataModel) {
            return drawResult;
        }
        CurveDrawResult tempResult = drawKlineWithResult(canvas, paint, lineDesc,
                curveObj, xPoses,
                dispKLine,
                sharingData, startIndex, endIndex, top,
                bottom, lineWidth, needMaxMin,
                dataModel.isRequestTwice(),
                curveGraph.isKlineUnit(),
                curveGraph.isUseNewColor());
        if (drawResult == null && curveGraph.isKlineUnit()) {
            drawResult = tempResult;
        }
        return drawResult;
    }

    /**
     * Validates inputs in a fixed order and returns at the first failure with code 1001 and a
     * short reason, so nothing is drawn for a bad call. Bars from startIndex up to endIndex
     * (exclusive) are paired with xPoses from index 0. Each bar uses the first mode that applies:
     * a fixed line when zoomed out, the jcmm colouring, the gs colouring, or the rise/fall
     * colouring, which dkqs may tint. Signal arrows, gap rectangles and max/min labels are then
     * drawn over the candles.
     */
    public static CurveDrawResult drawKlineData(Canvas canvas,
                                                Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj,
                                                float[] xPoses, int dispKLine, CurveGraphSharingData sharingData,
                                                int startIndex, int endIndex, int top, int bottom, int lineWidth, boolean needMaxMinArrow,
                                                boolean requestTwice,
                                                boolean isKC,
                                                boolean useNewColor) {
        if (xPoses == null) {
            return new CurveDrawResult(1001, "null axisPos");
        }
        // Colour slots 0, 1 and 2 of the line description hold the rise, fall and common (label)
        // colour keys; all three must be present.
        String riseColorReference = lineDesc.getColor(0);
        String fallColorReference = lineDesc.getColor(1);
        String commonColorReference = lineDesc.getColor(2);
        if (null == riseColorReference || null == fallColorReference
                || null == commonColorReference) {
            return new CurveDrawResult(1001, "null param");
        }
        EQBasicStockInfo stockInfo = curveObj.getStockInfo();
        // Each key is mapped per stock by ThemeManager before lookup. Only the rise and fall
        // colours are checked against the Integer.MIN_VALUE "not found" value; the common colour
        // is not checked.
        riseColorReference = ThemeManager.getStockColorKey(
                riseColorReference, stockInfo);
        fallColorReference = ThemeManager.getStockColorKey(
                fallColorReference, stockInfo);
        commonColorReference = ThemeManager.getStockColorKey(
                commonColorReference, stockInfo);
        int riseColor = ThemeManager.getCurveColor2(riseColorReference);
        int fallColor = ThemeManager.getCurveColor2(fallColorReference);
        int commonColor = ThemeManager
                .getCurveColor2(commonColorReference);
        if (riseColor == Integer.MIN_VALUE
                || fallColor == Integer.MIN_VALUE) {
            return new CurveDrawResult(1001, "null color");
        }
        // The first four data ids are read as open, high, low and close, in that order, so fewer
        // than four is rejected.
        int[] classIds = lineDesc.getDrawDataIds();
        if (classIds == null || classIds.length < 4) {
            return new CurveDrawResult(1001, "invalid dataIds");
        }
        CurveObj.TagMaxMin maxMin = curveObj
                .getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return new CurveDrawResult(1001, "null maxMin");
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return new CurveDrawResult(1001, "invalid maxMin");
        }
        // A flat range (max == min) is accepted only if the line description allows it; otherwise
        // the call fails before any value-to-Y mapping is done.
        if (maxValue == minValue && !lineDesc.isMaxMinEqu()) {
            return new CurveDrawResult(1001, "equal max min value");
        }
        int decimal = -1;
        // The number of decimals for the max/min labels comes either from the curve object's sub
        // type (server decimals) or from the line's parameter; a negative value aborts the draw.
        if (lineDesc.useServerDecimal()) {
            decimal = curveObj.getSubType();
        } else {
            decimal = lineDesc.getParamDec();
        }
        if (decimal < 0) {
            return new CurveDrawResult(1001, "equal max min value");
        }
        CurveObj.EQCurveItemData openItemData = curveObj
                .getEqCurveItemData(classIds[0]);
        CurveObj.EQCurveItemData highItemData = curveObj
                .getEqCurveItemData(classIds[1]);
        CurveObj.EQCurveItemData lowItemData = curveObj
                .getEqCurveItemData(classIds[2]);
        CurveObj.EQCurveItemData closeItemData = curveObj
                .getEqCurveItemData(classIds[3]);
        double[] openValues = null;
        double[] highValues = null;
        double[] lowValues = null;
        double[] closeValues = null;
        List<CurveObj.KLineGapModel> gapList = null;
        if (openItemData != null) {
            openValues = openItemData.getData7();
        }
        if (highItemData != null) {
            highValues = highItemData.getData7();
        }
        if (lowItemData != null) {
            lowValues = lowItemData.getData7();
        }
        if (closeItemData != null) {
            closeValues = closeItemData.getData7();
        }
        if (openValues == null) {
            return new CurveDrawResult(1001, "null corners info");
        }
        if (highValues == null) {
            return new CurveDrawResult(1001, "null corners info");
        }
        if (lowValues == null) {
            return new CurveDrawResult(1001, "null corners info");
        }
        if (closeValues == null) {
            return new CurveDrawResult(1001, "null corners info");
        }
        // The four series must have the same length so that one index i addresses the same bar in
        // each of them.
        if (openValues.length != highValues.length
                || highValues.length != lowValues.length
                || lowValues.length != closeValues.length) {
            return new CurveDrawResult(1001, "null corners len");
        }
        // startIndex must fall inside the data and endIndex may be at most the length, because
        // endIndex is exclusive. For example, with 200 bars, start 150 and end 200 pass, and end
        // 201 fails.
        if (startIndex >= openValues.length || endIndex > openValues.length) {
            return new CurveDrawResult(1001, "null start end data");
        }
        // Candle width depends on the zoom level (dispKLine), the base line width and the curve's
        // rid. Bodies are drawn only at or above the default zoom index; below it each bar is
        // reduced to a wick line.
        float unitWidth = DynamicKlineWidthUtil.getWidthByZoom(dispKLine, lineWidth, curveObj.getRid());
        boolean needFillRect = (dispKLine >= KlineWidthUtil.defaultZoomIndex);
        // Arrowhead depth and shaft length in pixels, scaled by font density. Because the int cast
        // can truncate to 0 on a very low density, a fixed pixel fallback is used. For example,
        // with a scaledDensity of 3, halfLine is 12 and height is 15.
        int halfLine = (int) (EQConstants.scaledDensity * 4);
        if (halfLine == 0) {
            halfLine = 4;
        }
        int height = (int) (EQConstants.scaledDensity * 5);
        if (height == 0) {
            height = 5;
        }
        float strokeWidth = paint.getStrokeWidth();
        // Max/min label arrow geometry: corner1 is the horizontal run of the arrowhead strokes,
        // corner2 their vertical spread, and corner3 the tail length; the label text starts beyond
        // the tail.
        int corner1 = (int) (EQConstants.density * 6);
        int corner2 = (int) (EQConstants.density * 3);
        int corner3 = (int) (EQConstants.density * 17);
        // The dkqs and jcmm overlays are drawn only when hasValidData() returns false.
        boolean overlayDisabled = curveObj.hasValidData();
        boolean isTypeQsx = MainIndicatorSettingUtil.isQsxTypeSelected();
        boolean needDrawDkqs = isTypeQsx && !overlayDisabled;
        double[] dkqsData = new double[0];
        // dkqs tinting is turned off, with a debug log, when item 36053 is missing or shorter than
        // the visible range, so that dkqsData[i] can never index past the array in the loop.
        if (needDrawDkqs) {
            CurveObj.EQCurveItemData dkqsItemData = curveObj.getEqCurveItemData(36053);
            if (dkqsItemData != null) {
                dkqsData = dkqsItemData.getData7();
            } else {
                dkqsData = null;
            }
            if (dkqsData == null || startIndex >= dkqsData.length || endIndex > dkqsData.length) {
                Log.debug(TAG, "draw kline duo kong qu shi, but the data is not avaliable, data=" + dkqsData);
                needDrawDkqs = false;
            }
        }
        // jcmm also needs the data model to have been requested twice. Its length check runs even
        // when the option is off, and a missing or short item 657913 forces the mode off.
        boolean needDrawJcmm = MainIndicatorSettingUtil.isJcmmTypeSelected() && requestTwice && !overlayDisabled;
        double[] jcmmData = null;
        CurveObj.EQCurveItemData jcmmItemData = curveObj.getEqCurveItemData(657913);
        if (jcmmItemData != null) {
            jcmmData = jcmmItemData.getData7();
        }
        if (jcmmData == null || startIndex >= jcmmData.length || endIndex > jcmmData.length) {
            Log.debug(TAG, "draw kline jcmm, but the data is not avaliable, jcmm=" + jcmmData);
            needDrawJcmm = false;
        }
        // gs colouring reads per-bar colour key strings, not numbers, from item 37270; the mode is
        // turned off when they don't cover endIndex.
        boolean needDrawGsKline = MainIndicatorSettingUtil.isGsclTypeSelected();
        String[] gskData = null;
        CurveObj.EQCurveItemData gskItemData = curveObj.getEqCurveItemData(37270);
        if (gskItemData != null) {
            gskData = gskItemData.getColor();
        }
        boolean isColorError = gskData == null || startIndex >= gskData.length || endIndex > gskData.length;
        if (isColorError) {
            Log.debug(TAG, "draw kline gs, but the color is not available, gs=" + gskData);
            needDrawGsKline = false;
        }

        // Per-curve user setting: when true, rising bodies are filled instead of outlined in the
        // gs and normal modes; the jcmm mode always outlines rising bodies.
        boolean klineCandleSetting = MyTechSetting.getKlineCandleSetting(curveObj);

        // At zoom levels below 1, bars are not drawn as candles. Each close is joined to the next
        // close with a line in one fixed theme colour, which is set once here before the loop.
        boolean koreaKToCurve = dispKLine < 1;
        if (koreaKToCurve) {
            paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getApplication(), R.color.kline_to_curve));
        }
        double stVMax = Double.MIN_VALUE;
        double stVMin = Double.MAX_VALUE;
        int stMaxIndex = -1;
        int stMinIndex = -1;
        int posIndex = 0;
        // posIndex walks xPoses in step with i, and the loop stops at whichever runs out first.
        // For example, with start 40, end 100 and 50 positions, bars 40 to 89 are visited.
        for (int i = startIndex; i < endIndex && xPoses.length > posIndex; ++i, ++posIndex) {
            float xPos = xPoses[posIndex];
            float halfWidth = unitWidth / 2;
            float xLeft = xPos - halfWidth;
            // Guards the later [i] reads in case highValues is shorter than endIndex; only
            // highValues is checked here because all four arrays were already checked to have the
            // same length.
            if (highValues.length <= i) {
                continue;
            }
            // A bar is skipped whenever the helper returns true for any of its four values, so the
            // bar gets no candle, no arrow and no max/min tracking.
            if (SystemIndicatorDrawerUtil.checkIsValidValue(openValues[i])
                    || SystemIndicatorDrawerUtil.checkIsValidValue(highValues[i])
                    || SystemIndicatorDrawerUtil.checkIsValidValue(lowValues[i])
                    || SystemIndicatorDrawerUtil.checkIsValidValue(closeValues[i])) {
                continue;
            }
            int openY = CurveDrawUtil.valueToY(openValues[i], maxValue, minValue, top, bottom);
            int highY = CurveDrawUtil.valueToY(highValues[i], maxValue, minValue, top, bottom);
            int lowY = CurveDrawUtil.valueToY(lowValues[i], maxValue, minValue, top, bottom);
            int closeY = CurveDrawUtil.valueToY(closeValues[i], maxValue, minValue, top, bottom);
            // A bar is drawn only when all four mapped Y values are non-negative, so bars whose
            // mapping returns a negative Y are left out whole.
            if (CurveDrawUtil.allNonNegative(new float[]{openY, highY, lowY, closeY})) {
                int stX = posIndex;
                float tmpx = xPos;
                // Tracks the highest high and the lowest low among the drawn bars, storing the
                // screen slot (posIndex) rather than the data index so it can be used directly
                // with xPoses. A strict comparison keeps the earlier bar on ties.
                if (needMaxMinArrow) {
                    if (highValues[i] > stVMax) {
                        stVMax = highValues[i];
                        stMaxIndex = stX;
                    }
                    if (lowValues[i] < stVMin) {
                        stVMin = lowValues[i];
                        stMinIndex = stX;
                    }
                }
                if (koreaKToCurve) {
                    int tmp = i + 1;
                    float kTmpX = -1;
                    int kTmpY = -1;
                    // A segment to the next bar is drawn only when a next bar and a next x
                    // position exist. Otherwise both end coordinates stay -1, and drawLineOrPoint
                    // draws just a point at this close.
                    if (tmp < endIndex && stX + 1 < endIndex && stX + 1 <= xPoses.length - 1) {
                        kTmpY = CurveDrawUtil.valueToY(closeValues[tmp], maxValue, minValue, top, bottom);
                        int mX = stX + 1;
                        kTmpX = xPoses[mX];
                    }
                    drawLineOrPoint(canvas, paint, tmpx, closeY, kTmpX, kTmpY);
                    continue;
                }
                // Mode priority is jcmm, then gs, then the normal rise/fall colours, so an enabled
                // jcmm overrides gs and dkqs for every bar.
                if (needDrawJcmm) {
                    // A jcmm value outside the three flags yields Integer.MIN_VALUE, and the bar
                    // is then drawn in one fixed colour constant instead of a flag colour.
                    int jcmmColor = getColorByValue(jcmmData[i]);
                    if (jcmmColor == Integer.MIN_VALUE) {
                        // A bar is styled as rising when close > open, or when open equals close
                        // and the close is at or above the previous close. For example, open 10,
                        // close 10 and previous close 9.8 is rising; the first bar (i == 0) can
                        // only be rising by close > open.
                        if (openValues[i] < closeValues[i] || (i > 0 && (openValues[i] == closeValues[i] && closeValues[i] >= closeValues[i - 1]))) {
                            // 空心
                            paint.setStrokeWidth(strokeWidth + 0.5f);
                            paint.setColor(-4934476);
                            drawCandleSolidOrHollow(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth, false);

                        } else {//实体
                            paint.setStrokeWidth(strokeWidth);
                            paint.setColor(-4934476);
                            drawCandle(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth);

                        }
                    } else {
                        // Rising jcmm bars use a stroke 0.5 wider and are always outlined (the
                        // solid flag is false).
                        paint.setStrokeWidth(strokeWidth + 0.5f);
                        paint.setColor(jcmmColor);
                        if (openValues[i] < closeValues[i] || (i > 0 && (openValues[i] == closeValues[i] && closeValues[i] >= closeValues[i - 1]))) {
                            drawCandleSolidOrHollow(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth, false);

                        } else {
                            // 纯色（阴k）
                            if (needFillRect) {
                                // If all four prices map to the same Y, the bar is a flat line
                                // across the candle width, drawn with a stroke 1 wider so it stays
                                // visible.
                                if (openY == closeY && openY == highY && openY == lowY) {
                                    paint.setStrokeWidth(strokeWidth + 1.0f);
                                    canvas.drawLine(xLeft, openY, xLeft + unitWidth, openY, paint);
                                } else if (Math.abs(openY - closeY) <= 1) {//防止当日K线的高低开收比较小时，出来错误的柱体显示
                                    paint.setStyle(Paint.Style.FILL);
                                    canvas.drawLine(xLeft, closeY, xLeft + unitWidth, closeY, paint);
                                    canvas.drawLine(xPos, lowY, xPos, highY, paint);
                                } else {
                                    SystemIndicatorDrawerUtil.drawStrokeRect(canvas, paint, xLeft, openY, xLeft + unitWidth, closeY);
                                    if (lowY > closeY) {
                                        canvas.drawLine(xPos, lowY, xPos, closeY, paint);
                                    }
                                    if (highY < openY) {
                                        canvas.drawLine(xPos, highY, xPos, openY, paint);
                                    }
                                }
                            } else {
                                if (openY == closeY && openY == highY && openY == lowY) {
                                    paint.setStrokeWidth(strokeWidth + 1.0f);
                                    canvas.drawLine(xLeft, openY, xLeft + unitWidth, openY, paint);
                                } else {
                                    canvas.drawLine(xPos, highY, xPos, lowY, paint);
                                }
                            }
                        }
                    }
                } else if (needDrawGsKline) {
                    // gs colour keys other than "gs_red" and "gs_green" fall back to the gs green
                    // colour. The rising test is the same rule as in the other modes.
                    paint.setColor(getGsColor(gskData[i]));
                    boolean needFill = openValues[i] < closeValues[i] || (i > 0 && (openValues[i] == closeValues[i] && closeValues[i] >= closeValues[i - 1]));
                    if (needFill) {
                        paint.setStrokeWidth(strokeWidth + 0.5f);
                        drawCandleSolidOrHollow(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth, klineCandleSetting);

                    } else {
                        paint.setStrokeWidth(strokeWidth);
                        drawCandle(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth);

                    }
                } else if (!shouldHideCandle(curveObj)) {
                    int riseColorTmp = riseColor;
                    int fallColorTmp = fallColor;
                    // dkqs tinting can give the rise and fall colours the same value: codes 1 and
                    // 3 give the dkqs red and codes 2 and 4 the dkqs green, whatever the bar's
                    // direction.
                    if (needDrawDkqs) {
                        riseColorTmp = getDkqsColor(dkqsData[i], riseColor);
                        fallColorTmp = getDkqsColor(dkqsData[i], fallColor);
                    } else {
                        // Without dkqs, the colours are looked up again from keys adjusted for the
                        // solid-candle setting and the new colour set, so the riseColor and
                        // fallColor validated earlier are not used for the body here.
                        String riseColorKey = getColorKey(riseColorReference, klineCandleSetting, useNewColor);
                        String fallColorKey = getColorKey(fallColorReference, klineCandleSetting, useNewColor);
                        riseColorTmp = ThemeManager.getCurveColor2(riseColorKey);
                        fallColorTmp = ThemeManager.getCurveColor2(fallColorKey);
                    }

                    boolean isSolid = openValues[i] < closeValues[i] || (i > 0 && (openValues[i] == closeValues[i] && closeValues[i] >= closeValues[i - 1]));
                    if (isSolid) {
                        paint.setStrokeWidth(strokeWidth + 0.5f);
                        paint.setColor(riseColorTmp);
                        drawCandleSolidOrHollow(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth, klineCandleSetting);

                    } else {
                        // A first bar with open equal to close has no previous close to compare
                        // with, so its colour comes from comparing the close to the curve's base
                        // value.
                        if (i == 0 && openValues[i] == closeValues[i]) {

                            setColorByClose(paint, curveObj, closeValues[i], riseColorTmp, fallColorTmp);
                            paint.setStrokeWidth(strokeWidth);
                            drawCandle(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth);


                        } else {
                            // 纯色（阴k）
                            paint.setStrokeWidth(strokeWidth);
                            paint.setColor(fallColorTmp);
                            drawCandle(canvas, paint, needFillRect, openY, closeY, highY, lowY, xPos, xLeft, strokeWidth, unitWidth);

                        }
                    }
                }
                // Signal arrows are drawn only for KC units, and only when the shared data names
                // an up-arrow item whose length equals the open series' effective length and
                // covers index i.
                if (null != sharingData) {
                    int arrowType = sharingData.getUpArrowType();
                    if (arrowType != 0) {
                        HashMap<Integer, CurveObj.EQCurveItemData> itemDataMap = sharingData.getItemDataMap();
                        if (null != itemDataMap) {
                            CurveObj.EQCurveItemData arrowItemData = itemDataMap.get(arrowType);
                            if (null != arrowItemData) {
                                double[] arrowValues = arrowItemData.getData7();
                                if (null != arrowValues && null != openItemData
                                        && openItemData.effectiveLength() == arrowValues.length
                                        && arrowValues.length > i) {
                                    // A value of RED_FLAG draws an upward arrow just below the
                                    // low, in the rise colour. A value of -1.0 draws a downward
                                    // arrow just above the high, in green translated for colour
                                    // blindness. Other values draw nothing.
                                    if (isKC) {
                                        if (arrowValues[i] == RED_FLAG) {
                                            Path path = new Path();
                                            // There must be at least 3 + height + halfLine pixels
                                            // below the low. For example, with height 15 and
                                            // halfLine 12, bottom - lowY must be at least 30;
                                            // otherwise the same upward arrow is moved to sit 3 px
                                            // above the high.
                                            if (bottom - lowY < 3 + height + halfLine) {
                                                // 下方空间不足时，箭头画在最高价上方
                                                float arrowLeft = xPos - halfWidth;
                                                // The shaft is halfWidth wide on each side and the
                                                // arrowhead shoulders are unitWidth wide on each
                                                // side, so the head is twice the shaft width.
                                                int baseY = highY - 3;
                                                path.moveTo(arrowLeft, baseY);
                                                float arrowRight = xPos + halfWidth;
                                                path.lineTo(arrowRight, baseY);
                                                int shoulderY = baseY - height;
                                                path.lineTo(arrowRight, shoulderY);
                                                path.lineTo(xPos + unitWidth, shoulderY);
                                                path.lineTo(xPos, shoulderY - halfLine);
                                                path.lineTo(xPos - unitWidth, shoulderY);
                                                path.lineTo(arrowLeft, shoulderY);
                                                path.close();
                                            } else {
                                                // The path starts at the tip 3 px below the low,
                                                // widens to the shoulders halfLine lower, then runs
                                                // down the shaft for height pixels and closes.
                                                int tipY = lowY + 3;
                                                path.moveTo(xPos, tipY);
                                                int shoulderY = tipY + halfLine;
                                                path.lineTo(xPos - unitWidth, shoulderY);
                                                float arrowLeft = xPos - halfWidth;
                                                path.lineTo(arrowLeft, shoulderY);
                                                int tailY = shoulderY + height;
                                                path.lineTo(arrowLeft, tailY);
                                                float arrowRight = xPos + halfWidth;
                                                path.lineTo(arrowRight, tailY);
                                                path.lineTo(arrowRight, shoulderY);
                                                path.lineTo(xPos + unitWidth, shoulderY);
                                                path.close();
                                            }
                                            paint.setColor(riseColor);
                                            paint.setStyle(Paint.Style.FILL);
                                            canvas.drawPath(path, paint);
                                        } else if (arrowValues[i] == -1.0) {
                                            Path path = new Path();
                                            // Mirror of the rise case: a downward arrow goes above
                                            // the high when there are at least 3 + height +
                                            // halfLine pixels up to top, and below the low
                                            // otherwise.
                                            if (highY - top < 3 + height + halfLine) {
                                                // 上方空间不足时，箭头画在最低价下方
                                                float arrowLeft = xPos - halfWidth;
                                                int baseY = lowY + 3;
                                                path.moveTo(arrowLeft, baseY);
                                                float arrowRight = xPos + halfWidth;
                                                path.lineTo(arrowRight, baseY);
                                                int shoulderY = baseY + height;
                                                path.lineTo(arrowRight, shoulderY);
                                                path.lineTo(xPos + unitWidth, shoulderY);
                                                path.lineTo(xPos, shoulderY + halfLine);
                                                path.lineTo(xPos - unitWidth, shoulderY);
                                                path.lineTo(arrowLeft, shoulderY);
                                                path.close();
                                            } else {
                                                int tipY = highY - 3;
                                                path.moveTo(xPos, tipY);
                                                int shoulderY = tipY - halfLine;
                                                path.lineTo(xPos - unitWidth, shoulderY);
                                                float arrowLeft = xPos - halfWidth;
                                                path.lineTo(arrowLeft, shoulderY);
                                                int tailY = shoulderY - height;
                                                path.lineTo(arrowLeft, tailY);
                                                float arrowRight = xPos + halfWidth;
                                                path.lineTo(arrowRight, tailY);
                                                path.lineTo(arrowRight, shoulderY);
                                                path.lineTo(xPos + unitWidth, shoulderY);
                                                path.close();
                                            }
                                            paint.setColor(ColorBlindnessManager.translateColor(Color.GREEN));
                                            paint.setStyle(Paint.Style.FILL);
                                            canvas.drawPath(path, paint);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Gap rectangles need the max/min arrow flag, the remote "kline_gap" switch, a normal
        // stock rid and a zoom level of at least 1, so they are never drawn in the line mode.
        if (needMaxMinArrow && isKlineGapShown(curveObj.getRid()) && dispKLine >= 1) {
            // 绘制跳空缺口
            CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(36941);
            // The gap list is taken from item 36941's extra data only when that object is a List;
            // the element type is not checked.
            if (itemData != null && itemData.getExtData() != null && itemData.getExtData() instanceof List<?>) {
                gapList = (List<CurveObj.KLineGapModel>) itemData.getExtData();
            }
            if (gapList != null && gapList.size() > 0) {
                paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getApplication(), com.fennevex.R.color.gray_33999999));
                for (CurveObj.KLineGapModel gap : gapList) {
                    // A gap is drawn only if it begins before endIndex and both its bounds lie
                    // within the current value range, so gaps partly off-scale are skipped rather
                    // than clipped.
                    if (gap.getXIndex() < endIndex && gap.getGapHigh() <= maxValue && gap.getGapHigh() >= minValue && gap.getGapLow() >= minValue && gap.getGapLow() <= maxValue) {
                        int gapHighY = CurveDrawUtil.valueToY(gap.getGapHigh(), maxValue, minValue, top, bottom);
                        int gapLowY = CurveDrawUtil.valueToY(gap.getGapLow(), maxValue, minValue, top, bottom);
                        // Keeps the gap at least 1 px tall, so a very small gap still shows.
                        if (gapLowY - gapHighY < 1) {
                            gapLowY = gapHighY + 1;
                        }
                        // Converts the data index to a screen slot; gaps at or before startIndex
                        // are pinned to slot 0. For example, with startIndex 100, a gap at 105
                        // goes to slot 5 and a gap at 90 to slot 0.
                        int gapXIndex = gap.getXIndex() <= startIndex ? 0 : (gap.getXIndex() - startIndex);
                        if (gapXIndex >= 0 && gapXIndex < xPoses.length) {
                            SystemIndicatorDrawerUtil.fillRect(canvas, paint, xPoses[gapXIndex], gapHighY, lineWidth, gapLowY);
                        }
                    }
                }
            }
        }

        int[] dimensValues = CurveConfig.dimensionValues;
        // The label text size is set before its height is measured, because fontHeight is used to
        // offset both the arrows and the text from the price line.
        paint.setTextSize(dimensValues[5]);
        float fontHeight = paint.descent() - paint.ascent();
        int xOff = (int) (EQConstants.density * 7);
        Resources res = ApplicationUtil.getApplication().getResources();
        if (stMaxIndex != -1) {
            // Labels in the right half of the screen point left and the text goes to the left of
            // the tip. For example, with 60 positions, slot 30 gives direction 1 (DIRECTION_DOWN)
            // and slot 29 gives DIRECTION_UP.
            int direction = stMaxIndex >= xPoses.length / 2 ? 1 : 0;
            float x = xPoses[stMaxIndex];
            StringBuffer number = new StringBuffer();
            HXMath.formatDecimal(stVMax, decimal, true, number);
            float y = CurveDrawUtil.valueToY(stVMax, maxValue, minValue, top, bottom);
            Arrow.drawArrow(direction, commonColor, x, y - fontHeight / 2, corner1, corner2, corner3, canvas);
            float values = paint.measureText(number.toString());
            // On the right side, the text starts corner3 + xOff past the tip. On the left side, it
            // ends the same distance before the tip, which is why the text width is measured
            // first.
            x = direction == Arrow.DIRECTION_UP ?
                    x + corner3 + xOff : x - corner3 - values - xOff;
            // reset() clears the stroke width, style and colour left on the shared paint by the
            // candle loop before the text is drawn; the text size then depends on the global PS
            // view setting.
            paint.reset();
            paint.setColor(commonColor);
            paint.setAntiAlias(true);
            if (CurveNeedProxyUtil.curveNeedProxyApi.PSConfig_isStayPSView()) {
                paint.setTextSize(res.getDimensionPixelSize(R.dimen.view_ps_ten));
            } else {
                paint.setTextSize(dimensValues[5]);
            }
            canvas.drawText(number.toString(), x, y, paint);
        }

        if (stMinIndex != -1) {
            int direction = stMinIndex >= xPoses.length / 2 ? 1 : 0;
            float x = xPoses[stMinIndex];
            StringBuffer number = new StringBuffer();
            HXMath.formatDecimal(stVMin, decimal, true, number);
            float y = CurveDrawUtil.valueToY(stVMin, maxValue, minValue, top, bottom);
            // The min label sits half a font height below the low's Y, and its baseline is pushed
            // a further corner2 down so the text clears the arrow.
            y += fontHeight / 2;
            Arrow.drawArrow(direction, commonColor, x, y, corner1, corner2, corner3, canvas);
            // This measurement uses the paint as last set, which is the max label's text size if a
            // max label was drawn, or otherwise the size set before the labels.
            float values = paint.measureText(number.toString());
            x = direction == Arrow.DIRECTION_UP ?
                    x + corner3 + xOff : x - corner3 - values - xOff;
            paint.reset();
            paint.setColor(commonColor);
            paint.setAntiAlias(true);
            if (CurveNeedProxyUtil.curveNeedProxyApi.PSConfig_isStayPSView()) {
                paint.setTextSize(res.getDimensionPixelSize(R.dimen.view_ps_ten));
            } else {
                paint.setTextSize(dimensValues[5]);
            }
            canvas.drawText(number.toString(), x, y + corner2, paint);

        }
        return new CurveDrawResult(0, "draw kline succeed");
    }

    /**
     * Candles are hidden only for curves with tech type 7101 whose rid and market are registered
     * as an AI sub-indicator.
     */
    private static boolean shouldHideCandle(@NonNull CurveObj curveObj) {
        return curveObj.getTechType2() == 7101
                && MainIndicatorManager.INSTANCE.isAiSubIndicator(curveObj.getRid(), curveObj.getMarketId());
    }

    /**
     * Draws a rising-style candle whose body spans closeY (top) to openY. isSolidKLine chooses a
     * filled or outlined body. The wicks end 0.5 px inside the body edges so they meet an outline
     * without crossing into the hollow body. When needFillRect is false, only a wick line, or a
     * flat line for a zero-range bar, is drawn.
     */
    public static void drawCandleSolidOrHollow(Canvas canvas, Paint paint, boolean needFillRect, int openY, int closeY,
                                               int highY, int lowY, float xPos, float xLeft, float strokeWidth, float unitWidth,
                                               boolean isSolidKLine) {
        if (needFillRect) {
            if (openY == closeY && openY == highY && openY == lowY) {
                paint.setStrokeWidth(strokeWidth + 1.0f);
                canvas.drawLine(xLeft, openY, xLeft + unitWidth, openY, paint);
            } else if (Math.abs(openY - closeY) <= 1) {//防止当日K线的高低开收比较小时，出来错误的柱体显示
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(xLeft, closeY, xLeft + unitWidth, closeY, paint);
                canvas.drawLine(xPos, lowY, xPos, highY, paint);
            } else {
                if (isSolidKLine) {
                    SystemIndicatorDrawerUtil.fillRect(canvas, paint, xLeft, closeY, xLeft + unitWidth, openY);
                } else {
                    SystemIndicatorDrawerUtil.drawStrokeRect(canvas, paint, xLeft, closeY, xLeft + unitWidth, openY);
                }
                // The upper wick is drawn only if the high maps above the body top, and the lower
                // wick only if the low maps below the body bottom.
                if (highY < closeY + 0.5f) {
                    canvas.drawLine(xPos, highY, xPos, closeY + 0.5f, paint);
                }
                if (lowY > openY - 0.5f) {
                    canvas.drawLine(xPos, lowY, xPos, openY - 0.5f, paint);
                }
            }
        } else {
            if (openY == closeY && openY == highY && openY == lowY) {
                paint.setStrokeWidth(strokeWidth + 1.0f);
                canvas.drawLine(xLeft, openY, xLeft + unitWidth, openY, paint);
            } else {
                canvas.drawLine(xPos, lowY, xPos, highY, paint);
            }
        }
    }

    /**
     * 画点或线，终点无效时只画点
     *
     * @param canvas 画板
     * @param paint  画笔
     * @param startX x坐标
     * @param startY y坐标
     * @param stopX  终点x坐标，-1 表示无终点
     * @param stopY  终点y坐标，-1 表示无终点
     */
    public static void drawLineOrPoint(Canvas canvas, Paint paint,
                                       float startX, int startY, float stopX, int stopY) {
        // A -1 in either end coordinate means there is no next point.
        if (stopX == -1 || stopY == -1) {
            canvas.drawPoint(startX, startY, paint);
            return;
        }

        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 画蜡烛
     *
     * @param canvas      画板
     * @param paint       画笔
     * @param solid       是否绘制蜡烛体矩形
     * @param openY       开盘价
     * @param closeY      收盘价
     * @param highY       最高价
     * @param lowY        最低价
     * @param xPos        蜡烛图X坐标
     * @param xLeft       蜡烛体的左边x坐标
     * @param strokeWidth 笔的宽度
     * @param unitWidth   蜡烛的宽度
     */
    public static void drawCandle(Canvas canvas, Paint paint, boolean solid, int openY, int closeY, int highY,
                                  int lowY, float xPos, float xLeft, float strokeWidth, float unitWidth) {
        // Unlike drawCandleSolidOrHollow, the body is always filled and the wick runs the full
        // high-to-low range, drawn after the fill, so it shows across the body. The open/close
        // order does not matter to fillRect's arguments here.
        if (solid) {
            if (openY == closeY && openY == highY && openY == lowY) {
                //画直线 最高价=最低价
                paint.setStrokeWidth(strokeWidth + 1.0f);
                canvas.drawLine(xLeft, openY, xLeft + unitWidth, openY, paint);
            } else if (Math.abs(openY - closeY) <= 1) {
                //防止当日K线的高低开收比较小时，出来错误的柱体显示
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(xLeft, closeY, xLeft + unitWidth, closeY, paint);
                //影线
                canvas.drawLine(xPos, lowY, xPos, highY, paint);
            } else {
                //画实体
                SystemIndicatorDrawerUtil.fillRect(canvas, paint, xLeft, openY, xLeft + unitWidth, closeY);
                //影线
                canvas.drawLine(xPos, lowY, xPos, highY, paint);
            }
        } else {
            if (openY == closeY && openY == highY && openY == lowY) {
                //画直线 最高价=最低价
                paint.setStrokeWidth(strokeWidth + 1.0f);
                canvas.drawLine(xLeft, openY, xLeft + unitWidth, openY, paint);
            } else {
                canvas.drawLine(xPos, lowY, xPos, highY, paint);
            }
        }
    }

    /**
     * Gaps are off unless the remote boolean config "kline_gap" is true (the default is false) and
     * the rid is neither a forecast nor a form-stock rid.
     */
    private static boolean isKlineGapShown(int rid) {
        return CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_gap", false)
                && isNormalStock(rid);
    }

    private static boolean isNormalStock(int rid) {
        return !(ForecastUtil.isForecastRid(rid) || FormStockUtil.isFormStockRid(rid));
    }

    /**
     * 通过数值获取颜色
     *
     * @param value 指标值
     * @return 返回颜色值，没有符合的则返回非法值
     */
    public static int getColorByValue(double value) {
        if (value == RED_FLAG) {
            return ThemeManager.getCurveColor2("red");
        } else if (value == GREY_FLAG) {
            return ThemeManager.getCurveColor2("grey");
        } else if (value == GREEN_FLAG) {
            return ThemeManager.getCurveColor2("green");
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Codes outside 1 to 4, including invalid values, keep the caller's colour, so the normal rise
     * or fall colour is used.
     */
    private static int getDkqsColor(double code, int color) {
        if (code == 3 || code == 1) {
            return ThemeManager.getCurveColor2("dkqs_red");
        } else if (code == 2 || code == 4) {
            return ThemeManager.getCurveColor2("dkqs_green");
        }

        return color;
    }

    /**
     * Null or unknown keys fall through to the gs green colour because the equals check is done on
     * the constant.
     */
    private static int getGsColor(String key) {
        if ("gs_red".equals(key) || "gs_green".equals(key)) {
            return ThemeManager.getCurveColor2(key);
        }
        return ThemeManager.getCurveColor2("gs_green");
    }

    /**
     * Appends the suffix first and then tests the result, so with useNewColor true, "kline_rise"
     * becomes "kline_rise_standard". That no longer matches isSolidColorKey, so "_solid" is
     * appended only when useNewColor is false.
     */
    public static String getColorKey(String colorKey, boolean isSolidKLine, boolean useNewColor) {
        if (useNewColor) {
            colorKey = colorKey + STANDARD_SUFFIX;
        }
        return isSolidKLine && isSolidColorKey(colorKey) ? colorKey + "_solid" : colorKey;
    }

    /*
    * 只有 kline_down 和 kline_rise 两种颜色需要区分实心和空心，
    * 其他颜色状态不区分实心和空心
    * */
    private static boolean isSolidColorKey(String colorKey) {
        return TextUtils.equals(colorKey, "kline_down") || TextUtils.equals(colorKey, "kline_rise");
    }

    // 根据收盘价与基准价的比较来决定颜色
    public static void setColorByClose(Paint paint, CurveObj curveObj, double closeValue, int riseColor, int fallColor) {
        // The base value is read only when the curve has a base file; otherwise the sentinel stays
        // and the rise colour is used. For example, with a base of 10.0, a close of 10.0 gets the
        // rise colour and 9.99 the fall colour.
        double preClose = -2.147483648E09;
        if (null != curveObj.getBaseFile()) {
            preClose = curveObj.getBaseValue();
        }
        if (preClose != -2.147483648E09) {
            if (closeValue >= preClose) {
                paint.setColor(riseColor);
            } else {
                paint.setColor(fallColor);
            }
        } else {
            paint.setColor(riseColor);
        }
    }

    /**
     * Draws the small arrow pointing at a max/min price: three strokes from the tip, two forming
     * the head and one as the tail.
     */
    public static class Arrow {

        public static final int DIRECTION_UP = 0;
        public static final int DIRECTION_DOWN = 1;

        /**
         * <B>作用</B>：绘制一个x轴上线条箭头
         *
         * @param direction      箭尾方向
         * @param color          颜色
         * @param xAxis          箭头x坐标
         * @param yAxis          箭头y坐标
         * @param verticalHeight 箭头线条起始位置横坐标高度
         * @param width          箭头线条起始位置纵坐标高度
         * @param tail_length    箭尾长度
         * @param cvs            画布
         */
        public static void drawArrow(int direction, int color, float xAxis,
                                     float yAxis, int verticalHeight, int width, int tail_length,
                                     Canvas cvs) {
            if (null == cvs) {
                return;
            }
            // Uses its own Paint, so the caller's paint is not affected; the stroke is 1 dp wide.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0f * EQConstants.density);
            switch (direction) {
                // DIRECTION_UP draws the head and tail extending right of the tip (toward larger
                // x), and DIRECTION_DOWN mirrors them to the left; any other value draws nothing.
                case DIRECTION_UP:
                    cvs.drawLine(xAxis, yAxis, xAxis + verticalHeight, yAxis - width, paint);
                    cvs.drawLine(xAxis, yAxis, xAxis + verticalHeight, yAxis + width, paint);
                    cvs.drawLine(xAxis, yAxis, xAxis + tail_length, yAxis, paint);
                    break;
                case DIRECTION_DOWN:
                    cvs.drawLine(xAxis, yAxis, xAxis - verticalHeight, yAxis - width, paint);
                    cvs.drawLine(xAxis, yAxis, xAxis - verticalHeight, yAxis + width, paint);
                    cvs.drawLine(xAxis, yAxis, xAxis - tail_length, yAxis, paint);
                    break;
                default:
                    break;
            }
        }

    }
}
