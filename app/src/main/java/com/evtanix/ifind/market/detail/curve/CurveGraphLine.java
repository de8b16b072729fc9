/*
 * Draws the series held by a CurveObj onto an Android Canvas as candles, bool bars, volume
 * columns, red/green bars, stock bars, histograms, dot lines, bid lines, SAR circles, dashed
 * reference lines and ex-rights bitmaps. Each draw method reads the screen's axis x positions, the
 * data ids from the EQCurveLineDesc and the max/min of its class. It returns early when any of
 * these is missing or the range cannot scale, then copies the visible item window [startX, startY)
 * into fresh arrays, marking slots that must not be plotted with 2.147483647E9. Most methods hand
 * those arrays to the one shared FenneVexManager MODE_FULL by setting an adapter class, passing
 * data with a parameter object and calling draw, in that order, while a few paint straight onto
 * the canvas. Several public entry points only fill in defaults and forward to a fuller method,
 * and each draw and fill method first offers its arguments to PatchProxy.
 */
package com.evtanix.ifind.market.detail.curve;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.Log;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.newcurve.bid.BidUtil;
import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.data.HXMath;
import com.fennevex.FenneVexManager;
import com.fennevex.adapter.DotToLineAdapter;
import com.fennevex.adapter.special.BoolGraphAdapter;
import com.fennevex.adapter.special.BreakPointDotToLineAdapter;
import com.fennevex.adapter.special.HXKLineAdapter;
import com.fennevex.adapter.special.RedGreenGraphAdapter;
import com.fennevex.adapter.special.StockBarGraphAdapter;
import com.fennevex.adapter.special.StockHistoryClosedGraphAdapter;
import com.fennevex.adapter.special.StockHistoryGraphAdapter;
import com.fennevex.adapter.special.VolumeGraphAdapter;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.CurveTwinklePointEvent;
import com.fennevex.model.TagMaxMin;
import com.fennevex.model.param.DotToLineStrategyParam;
import com.fennevex.model.param.KLineStrategyParam;
import com.fennevex.model.param.special.HXKLineStrategyParam;
import com.fennevex.model.param.special.RedGreenGraphStrategyParam;
import com.fennevex.model.param.special.StockBarGraphParams;
import com.fennevex.model.param.special.VolumeGraphStrategyParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Curve中绘制线条的方法 Tool Class。
 *
 */
public class CurveGraphLine {
    /**
     * Passed to the PatchProxy.proxy calls of this class's static methods; when a call reports
     * isSupported the method returns at once, with the proxy's result where it returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CurveGraphLine";
    /**
     * One renderer shared by every adapter-based draw method, so adapter, data, params and the
     * last-point listener all belong to whichever call ran last; each caller must set the adapter,
     * then the data with params, then draw, in that order.
     */
    private static FenneVexManager MODE_FULL = new FenneVexManager();
    /**
     * Half a pixel: added to x positions, used to inset rectangles and multiplied for stroke
     * widths, where 3, 4 and 5 times give 1.5, 2 and 2.5.
     */
    private static float pixelOffset = 0.5f;
    /**
     * Public and writable, read at draw time: the last-point event reports it through
     * setLandscape, and the registration-date dot on a bar at x 0 shifts 2dp instead of 1dp when
     * it is set.
     */
    public static boolean FLAG_ABOVE_VALUE = false;
    /**
     * When the first drawn data id equals this, drawDotLineWithTwinkle uses a 1.5 stroke instead
     * of 2.5.
     */
    private static final int specialDataId = 1012;
    /**
     * Path reused by drawVirtualLine for its dashed line; it is reset before each use, so its
     * content only lasts until the next call.
     */
    public static Path ICON_SCALE_VALUE = new Path();

    /**
     * 强行转化分时点数为积累型
     */
    public static int[] toCumulativePoints(CurveObj co) {
        // PatchProxy gets the first chance at the call; when it reports isSupported its result is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{co}, null, changeQuickRedirect, true, 72211, new Class[]{CurveObj.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // A null CurveObj gives null. The result is a new array; the history counts themselves are
        // not changed.
        if (co != null) {
            int[] his = co.getHistoryPoints();
            int[] points = new int[his.length];
            int index = 0;
            // Running sum of the per-day point counts, so each entry is the index just past that
            // day's points: {3, 2, 4} becomes {3, 5, 9}.
            for (int i = 0; i < his.length; i++) {
                index += his[i];
                points[i] = index;
            }
            // Logs both arrays on every call, including each redraw that uses it through
            // drawBreakPointLine.
            Log.i(TAG, "his:" + Arrays.toString(his) + "\tpoint:" + Arrays.toString(points));
            return points;
        }
        return null;
    }

    private static boolean isInvalidValue(double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 72215, new Class[]{double.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exactly zero and any value CurveObjRobustExcept.isMinInt accepts both count as no data,
        // so K-line, volume and reference-line slots holding either are marked empty or skipped
        // instead of drawn.
        boolean isInvalid = false;
        if (value == 0.0d || CurveObjRobustExcept.isMinInt(value)) {
            isInvalid = true;
        }
        return isInvalid;
    }

    /**
     * Checks that every value is at least zero; null or empty input gives false, so a call with no
     * values never passes. Callers pass a single screen y to decide whether a point may be drawn.
     */
    private static boolean allNonNegative(float... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        int count = values.length;
        for (int i = 0; i < count; i++) {
            if (values[i] < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws the first data id as stock bars through StockBarGraphAdapter for items [startX,
     * startY); startX and startY are item indices, and bottom is the height handed to the
     * renderer. Values and per-item colours come from that series, the scale from the class
     * max/min, and tech types 8250 and 8252 choose the BBD bar type, every other type ZLMM.
     */
    public static void drawBar(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld,
                               CurveObj cur, int screenID, int startX, int startY, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom)}, null, changeQuickRedirect, true, 72221, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Number of items in the window; a negative count draws nothing, checked only after the
        // array-length checks below.
        int totalItems = startY - startX;
        float dx = CurveObj.getItemWidths()[screenID];
        float[] axisPos = cur.getAxisPos(screenID);
        // Without axis positions nothing can be placed, so the call only logs and draws nothing.
        if (axisPos == null || axisPos.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawBar axisPos == null || axisPos.length <= 0");
        } else {
            int[] itemIds = cld.getDrawDataIds();
            if (itemIds == null || itemIds.length <= 0) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawBar dataIds == null || dataIds.length <= 0");
            } else {
                double max;
                double min;
                boolean isLye = false;
                CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
                if (bmm == null) {
                    return;
                }
                if (bmm != null) {
                    max = bmm.getMax();
                    min = bmm.getMin();
                } else {
                    return;
                }
                // A zero span, or a max or min still at the ±2.147483647E9 placeholders, leaves no
                // usable scale, so the draw stops.
                double b = max - min;
                if (b == 0.0d || max == -2.147483647E9d || min == 2.147483647E9d) {
                    return;
                }
                CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
                double[] dValue = null;
                int[] dColors = null;
                if (pData != null) {
                    dValue = pData.getValues();
                    // Per-item colours go through the theme mapping for bar graphs; when the
                    // series has no colours the bar colours stay 0.
                    dColors = HxThemeManager.getLineColors(pData.getColors(), HxThemeManager.LineColorType.CURVE_GRAPH_BAR);
                }
                if (dValue == null) {
                    return;
                }
                int normalColor = 0;
                // The line's own colour is looked up from index 0 and themed the same way as the
                // per-item colours.
                normalColor = HxThemeManager.getLineColor(cld.getColor((int) normalColor), HxThemeManager.LineColorType.CURVE_GRAPH_BAR);
                // startX must be a valid index and startY may equal the length because it is
                // exclusive; a window of 10 items over 10 values is accepted as startX 0, startY
                // 10.
                if (startX >= dValue.length || startY > dValue.length) {
                    return;
                } else if (totalItems < 0) {
                    return;
                } else {
                    int bH = bottom - 0;
                    double[] bValue = new double[totalItems];
                    float[] bPoints = new float[totalItems];
                    int[] bColors = new int[totalItems];
                    // The tech type alone decides the bar type sent to the adapter below.
                    if (cld.getTechType() == 8250 || cld.getTechType() == 8252) {
                        isLye = true;
                    }
                    // i walks the data from startX while index walks the output arrays from 0, and
                    // x is read at axisPos[index], so axisPos[0] is the x of item startX.
                    int i = startX;
                    int index = 0;
                    while (i < startY) {
                        double v = dValue[i];
                        // Items past the end of the axis get x 0 instead of failing.
                        bPoints[index] = axisPos.length > index ? axisPos[index] : 0.0f;
                        // Invalid or zero values become the 2.147483647E9 marker and keep colour
                        // 0; present values keep their own colour only when the colour array
                        // reaches item i.
                        if (!CurveObjRobustExcept.isInvalidNumber(v) && v != 0.0d) {
                            bValue[index] = v;
                            if (dColors != null && dColors.length > i) {
                                bColors[index] = dColors[i];
                            }
                        } else {
                            bValue[index] = 2.147483647E9d;
                        }
                        i++;
                        index++;
                    }
                    // Switching the shared renderer's adapter first is required, because the data
                    // and params set next are interpreted by that adapter.
                    MODE_FULL.setAdapterClass(StockBarGraphAdapter.class);
                    StockBarGraphParams p = new StockBarGraphParams();
                    p.setColors(bColors);
                    p.setXCoordinates(bPoints);
                    // Stroke of 2 pixels (four half-pixel units).
                    p.setStrokeWidth(pixelOffset * 4);
                    p.setBarType(isLye ? StockBarGraphParams.StockBarType.BBD : StockBarGraphParams.StockBarType.ZLMM);
                    // The centre passed with max and min is their average: max 10 and min -4 give
                    // 3.
                    p.setMaxMin(new TagMaxMin(max, min, (max + min) / 2));
                    MODE_FULL.setDataWithParams(bValue, p);
                    MODE_FULL.draw(canvas, bH);
                }
            }
        }
    }

    /**
     * Draws vertical lines straight onto the canvas for every listed data id, each from y 0 down
     * to a height proportional to the value's distance from min; at least two ids are required.
     * The first id whose values or colours are missing, or whose array cannot hold the window,
     * ends the whole draw, so later series are not drawn either.
     */
    public static void drawHistogramLines(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld,
                                          CurveObj cur, int screenID, int startX, int startY, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom)}, null, changeQuickRedirect, true, 72225, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || cld == null || cur == null) {
            return;
        }
        float[] axisPos = cur.getAxisPos(screenID);
        if (axisPos != null && axisPos.length > 0) {
            int[] itemIds = cld.getDrawDataIds();
            if (itemIds == null || itemIds.length < 2) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawHistogram dataIds == null || dataIds.length <= 0");
            } else {
                double max;
                double min;
                CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
                if (bmm == null) {
                    return;
                }
                if (bmm != null) {
                    max = bmm.getMax();
                    min = bmm.getMin();
                } else {
                    return;
                }
                double b = max - min;
                // Invalid max or min, or a zero span, would make the height division meaningless,
                // so nothing is drawn.
                if (b == 0.0d || CurveObjRobustExcept.isInvalidNumber(max) || CurveObjRobustExcept.isInvalidNumber(min)) {
                    return;
                }
                // The passed paint is left with STROKE style and this width after the call.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(0.8f * EQConstants.density);
                double m_b = b;
                for (int i = 0; i < itemIds.length; i++) {
                    CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[i]);
                    int[] dColors = null;
                    double[] dValue = null;
                    if (pData != null) {
                        dValue = pData.getValues();
                        dColors = HxThemeManager.getLineColors(pData.getColors(), HxThemeManager.LineColorType.CURVE_GRAPH_HISTOGRAM);
                    }
                    // Any series failing these checks returns from the method, not just skips that
                    // series.
                    if (dValue == null || dColors == null || startX >= dValue.length || startY > dValue.length) {
                        return;
                    }
                    int index = 0;
                    int k = startX;
                    while (k < startY) {
                        double v = dValue[k];
                        // Values equal to min or zero, items past the axis and items without a
                        // colour are skipped.
                        if (!(v == min || v == 0.0d || axisPos.length <= index || dColors.length <= k)) {
                            // x is the axis position for the output index plus half a pixel.
                            float pointX = axisPos[index] + pixelOffset;
                            // Height is bottom scaled by |v - min| / (max - min): bottom 100, min
                            // 0, max 50 and v 10 give 20. Anything under one pixel is raised to
                            // 1.5 so small values stay visible.
                            float m = (float) (bottom * Math.abs(v - min) / m_b);
                            float height = m < 1.0f ? 1.5f : m;
                            if (height >= 0.0d) {
                                paint.setColor(dColors[k]);
                                canvas.drawLine(pointX, 0.0f, pointX, height, paint);
                            }
                        }
                        k++;
                        index++;
                    }
                }
            }
        } else {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawHistogram axisPos == null || axisPos.length <= 0");
        }
    }

    /**
     * Draws four data ids, read in order as x, h, l and z, as bars through BoolGraphAdapter with a
     * K-line parameter object. Line colour 0 becomes the rise colour and colour 1 the fall colour
     * after theme mapping.
     */
    public static void drawBoolLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom) {
        boolean allValidLineColor;
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom)}, null, changeQuickRedirect, true, 72224, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || cld == null || cur == null) {
            return;
        }
        float[] axisPos = cur.getAxisPos(screenID);
        if (axisPos != null && axisPos.length > 0) {
            int backColor = cld.getColor(0);
            int foreColor = cld.getColor(1);
            HxThemeManager.LineColorType lineColorType = HxThemeManager.LineColorType.CURVE_GRAPH_BOOL;
            int backColor2 = HxThemeManager.getLineColor(backColor, lineColorType);
            int foreColor2 = HxThemeManager.getLineColor(foreColor, lineColorType);
            // The theme lookup reports an unusable colour as Integer.MIN_VALUE; either colour
            // being unusable stops the draw.
            allValidLineColor = (backColor2 == Integer.MIN_VALUE || foreColor2 == Integer.MIN_VALUE) ? false : true;
            if (!allValidLineColor) {
                return;
            }
            int[] itemIds = cld.getDrawDataIds();
            // Fewer than four ids cannot fill the four columns, so the call logs and returns.
            if (itemIds == null || itemIds.length < 4) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawBoolLine dataIds == null || dataIds.length < 4");
                return;
            }
            double[] xValue = null;
            double[] hValue = null;
            double[] lValue = null;
            double[] zValue = null;
            double max;
            double min;
            CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
            if (bmm == null) {
                return;
            }
            if (bmm != null) {
                max = bmm.getMax();
                min = bmm.getMin();
            } else {
                return;
            }
            // A range still at the placeholders draws nothing; a flat range with max equal to min
            // is accepted only when the line desc allows equal max and min.
            if (max != -2.147483647E9d && min != 2.147483647E9d) {
                if (cld.isMaxMinEqu() || max != min) {
                    // The decimal count comes from the server when the desc says so, otherwise
                    // from the line's parameter; a negative count stops the draw.
                    int dec = cld.useServerDecimal() ? cur.getDecimal() : cld.getParamDec();
                    if (dec < 0) {
                        return;
                    }
                    CurveObj.EQCurveItemData xData = cur.getItemData(itemIds[0]);
                    CurveObj.EQCurveItemData hData = cur.getItemData(itemIds[1]);
                    CurveObj.EQCurveItemData lData = cur.getItemData(itemIds[2]);
                    CurveObj.EQCurveItemData zData = cur.getItemData(itemIds[3]);
                    if (xData != null) {
                        xValue = xData.getValues();
                    }
                    if (hData != null) {
                        hValue = hData.getValues();
                    }
                    if (lData != null) {
                        lValue = lData.getValues();
                    }
                    if (zData != null) {
                        zValue = zData.getValues();
                    }
                    // All four series must be present.
                    if (xValue == null || hValue == null || lValue == null || zValue == null) {
                        return;
                    } else if (startX >= xValue.length || startY > xValue.length) {
                        return;
                    } else if (startY - startX < 0) {
                        return;
                    } else {
                        float dx = CurveObj.getItemWidths()[screenID];
                        int index = 0;
                        // One row per item with four columns in the order x, h, l, z.
                        double[][] values = (double[][]) Array.newInstance(Double.TYPE, startY - startX, 4);
                        float[] points = new float[startY - startX];
                        // positions past the axis keep the last known x
                        float point = 0.0f;
                        int startIndex = startX;
                        while (startIndex < startY) {
                            if (axisPos.length > index) {
                                point = axisPos[index];
                            }
                            points[index] = point;
                            // Items past the end of h, l or z set only column 0 to the marker; the
                            // other columns stay 0.
                            if (hValue.length <= startIndex || lValue.length <= startIndex || zValue.length <= startIndex) {
                                values[index][0] = 2.147483647E9d;
                            } else {
                                // clampValue turns any value outside [min, max] into the marker,
                                // column by column.
                                values[index][0] = clampValue(xValue[startIndex], max, min);
                                values[index][1] = clampValue(hValue[startIndex], max, min);
                                values[index][2] = clampValue(lValue[startIndex], max, min);
                                values[index][3] = clampValue(zValue[startIndex], max, min);
                            }
                            startIndex++;
                            index++;
                        }
                        // The renderer is given rows of four values, which the BoolGraphAdapter
                        // reads with the KLineStrategyParam set below.
                        MODE_FULL.setAdapterClass(BoolGraphAdapter.class);
                        KLineStrategyParam params = new KLineStrategyParam();
                        params.setXCoordinates(points);
                        params.setStrokeWidth(1.0f);
                        params.setRiseColor(backColor2);
                        params.setDownColor(foreColor2);
                        // Each bar is as wide as one item at this screen's zoom.
                        params.setPointWidth(dx);
                        params.setMaxMin(new TagMaxMin(max, min, (max + min) / 2));
                        MODE_FULL.setDataWithParams(values, params);
                        MODE_FULL.draw(canvas, bottom);
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawBoolLine axisPos == null || axisPos.length <= 0");
        }
    }

    /**
     * Draws the first data id as a line with breaks through BreakPointDotToLineAdapter, using the
     * screen's axis positions. Break positions come from the history point counts and the one-day
     * break index from the curve struct or the first tech parameter. When hasChanged is true and
     * the sys_fenshi_bg setting is on, the area under the line is filled with a themed background
     * colour, and isGroups turns on the gradient.
     */
    public static void drawBreakPointLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom, boolean hasChanged, boolean isGroups) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom), new Byte(hasChanged ? (byte) 1 : (byte) 0), new Byte(isGroups ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72210, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean fill = false;
        float[] axisPos = cur.getAxisPos(screenID);
        if (axisPos == null || axisPos.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLine axisPos == null || axisPos.length <= 0");
            return;
        }
        if (TechConfigManager.Companion.getInstance().getBooleanSetting("sys_fenshi_bg")) {
            fill = true;
        }
        // The line colour is colour 0 of the desc after theme mapping for plain lines.
        int color = HxThemeManager.getLineColor(cld.getColor(0), HxThemeManager.LineColorType.CURVE_GRAPH_LINE);
        int[] itemIds = cld.getDrawDataIds();
        CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
        if (bmm == null) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLine maxMin is null");
            return;
        }
        double max = bmm.getMax();
        double min = bmm.getMin();
        double b = max - min;
        // Invalid max or min stops the draw; a zero span is accepted only when the desc allows
        // equal max and min.
        if (!CurveObjRobustExcept.isInvalidNumber(max) && !CurveObjRobustExcept.isInvalidNumber(min)) {
            if (cld.isMaxMinEqu() || b != 0.0d) {
                if (itemIds == null || itemIds.length <= 0) {
                    com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLine dataIds == null || dataIds.length <= 0");
                    return;
                }
                double[] dValue = null;
                CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
                if (pData != null) {
                    dValue = pData.getValues();
                }
                if (dValue == null) {
                    return;
                }
                // A negative window size draws nothing.
                if (startY - startX < 0) {
                    return;
                }
                paint.setColor(color);
                int[] params = cld.getTechParam();
                int startIndex = 0;
                // The curve struct's one-day point count wins over the first tech parameter; with
                // neither the break index stays 0.
                if (cur.getCurveStruct() != null) {
                    startIndex = cur.getCurveStruct().getFDFenshiOneDayPoint();
                } else if (params != null && params.length > 0) {
                    startIndex = params[0];
                }

                DotToLineStrategyParam p = new DotToLineStrategyParam();
                int[] his = cur.getHistoryPoints();
                ArrayList<Integer> fillArrayList = new ArrayList<>();
                // Builds break positions from the raw history counts: the first count is reduced
                // by one, a count of zero is replaced by the last count, and the running sum is
                // stored for every count except the last. For {3, 2, 4}: 3 - 1 = 2, then 2 + 2 =
                // 4, giving [2, 4].
                if (his != null && his.length > 0) {
                    int listSize = his.length;
                    int size;
                    int total = his[his.length - 1];
                    int index = 0;
                    for (int i = 0; i < listSize - 1; i++) {
                        if (i == 0) {
                            size = his[i] - 1;
                        } else {
                            size = his[i];
                        }
                        if (size == 0) {
                            size = total;
                        }
                        index = index + size;
                        fillArrayList.add(index);
                    }
                }
                // Both arrays are sized to the full window even when the loop below stops early,
                // so unused tail slots keep their default zeros.
                double[] bValue = new double[startY - startX];
                float[] bPoints = new float[startY - startX];
                ArrayList<Integer> fillIndexs = new ArrayList<>();
                // Cumulative counts are the day ends used below to fill a missing point; for {3,
                // 2, 4} they are {3, 5, 9}. Without history the array is empty and no filling
                // happens.
                int[] points = his != null ? toCumulativePoints(cur) : new int[0];
                int index = 0;
                for (int i = startX; i < startY; i++) {
                    // The loop stops at the first item past the value array or the axis; unlike
                    // drawBar, x is read at the absolute item index i.
                    if (dValue.length <= i || i >= axisPos.length) {
                        break;
                    }
                    if (dValue.length > i) {
                        // Out-of-range values become the marker before the day-end check below.
                        double value = clampValue(dValue[i], max, min);
                        // A missing point that sits exactly on a day end takes the previous
                        // plotted value, so the line does not drop at the boundary. This only
                        // happens when index - 1 is at least 0.
                        if (value == 2.147483647E9d) {
                            boolean fill2 = false;
                            for (int j : points) {
                                if (j == i) {
                                    fill2 = true;
                                }
                            }
                            if (fill2 && index - 1 >= 0) {
                                Log.i(TAG, "his:" + i);
                                value = bValue[index - 1];
                            }
                        }
                        bValue[index] = value;
                        bPoints[index] = axisPos[i];
                        // Break positions are compared with absolute item indices but stored as
                        // positions in the output arrays, which is what the adapter receives.
                        if (fillArrayList.contains(i)) {
                            fillIndexs.add(index);
                        }
                    }
                    index++;
                }
                p.setBreakPointIndexs(fillIndexs);
                MODE_FULL.setAdapterClass(BreakPointDotToLineAdapter.class);
                p.setColor(color);
                p.setXCoordinates(bPoints);
                // The one-day break index is passed as is, in item units.
                p.setBreakPointIndex(startIndex);
                p.setDrawVerticalLine(false);
                p.setStrokeWidth(pixelOffset * 4);
                // Filling needs both the caller's hasChanged flag and the sys_fenshi_bg setting
                // read above.
                if (hasChanged && fill) {
                    int bgColor = SkinManager.getInstance().getColor(R.color.ifind_color_33051151_4De5eaff);
                    p.setFillColor(true);
                    p.setBgColor(bgColor);
                }
                // isGroups switches the gradient on regardless of whether the fill is active.
                p.setGradient(isGroups);
                p.setMaxMin(new TagMaxMin(max, min, (max + min) / 2));
                MODE_FULL.setDataWithParams(bValue, p);
                MODE_FULL.draw(canvas, bottom);
                return;
            }
            return;
        }
    }

    /**
     * Draws the first data id as volume-style columns through VolumeGraphAdapter. When items are
     * wider than 2 pixels each column is a bar whose outline or fill depends on its colour; at 2
     * pixels or less the adapter is told to use lines.
     */
    public static void drawBottomColumn(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom) {
        boolean isBold;
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom)}, null, changeQuickRedirect, true, 72214, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative start is clamped to 0 before the window size is taken.
        if (startX < 0) {
            startX = 0;
        }
        float[] axisPos = cur.getAxisPos(screenID);
        if (axisPos == null || axisPos.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawButtomColumn axisPos == null || axisPos.length <= 0");
            return;
        }
        // Unthemed colour 0 of the desc, compared below with each column's themed colour.
        int color = cld.getColor(0);
        int[] itemIds = cld.getDrawDataIds();
        if (itemIds == null || itemIds.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawButtomColumn dataIds == null || dataIds.length <= 0");
            return;
        }
        CurveObj.TagMaxMin bvmm = cur.getMaxMin(cld.getClassId());
        if (bvmm != null) {
            if (startY - startX < 0) {
                return;
            }
            double max = bvmm.getMax();
            double min = bvmm.getMin();
            double b = max - min;
            // A zero span or a placeholder max or min leaves nothing to scale against.
            if (b == 0.0d || max == -2.147483647E9d || min == 2.147483647E9d) {
                return;
            }
            double[] dValue = null;
            int[] dColors = null;
            CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
            if (pData != null) {
                dValue = pData.getValues();
                // Colours are read raw here and themed one by one in the loop.
                dColors = pData.getColors();
            }
            if (dValue == null) {
                return;
            }
            float dx = CurveObj.getItemWidths()[screenID];
            // Bar mode starts above 2 pixels per item: 2.5 gives bars, 2 gives lines.
            if (dx > 2.0f) {
                isBold = true;
            } else {
                isBold = false;
            }
            double[] bValue = new double[startY - startX];
            float[] bPoints = new float[startY - startX];
            int[] bColors = new int[startY - startX];
            boolean[] bFillings = new boolean[startY - startX];
            boolean[] bDrawings = new boolean[startY - startX];
            // The sys_kline_solid_graph setting decides whether columns in the line colour are
            // filled instead of outlined.
            boolean needFill = TechConfigManager.Companion.getInstance().getBooleanSetting("sys_kline_solid_graph");
            int index = 0;
            int k = startX;
            // The loop stops at the end of the data as well as the window; x is read at the output
            // position.
            while (k < startY && k < dValue.length) {
                if (axisPos.length > index) {
                    bPoints[index] = axisPos[index];
                }
                // Zero or min-int values become the marker; other values pass through clampValue,
                // so out-of-range ones also become the marker.
                if (isInvalidValue(dValue[k])) {
                    bValue[index] = 2.147483647E9d;
                } else {
                    bValue[index] = clampValue(dValue[k], max, min);
                    // A missing colour for the item is themed from 0; the themed colour is stored
                    // per column.
                    int color2 = HxThemeManager.getLineColor(dColors.length > k ? dColors[k] : 0, HxThemeManager.LineColorType.CURVE_GRAPH_VOLUME);
                    bColors[index] = color2;
                    paint.setColor(color2);
                    // With wide columns, one whose themed colour equals colour 0 is outlined, or
                    // filled when the solid setting is on; any other colour is filled. Narrow
                    // columns leave both flags false.
                    if (isBold) {
                        if (color2 == color) {
                            if (needFill) {
                                bDrawings[index] = false;
                                bFillings[index] = true;
                            } else {
                                bDrawings[index] = true;
                                bFillings[index] = false;
                            }
                        } else {
                            bDrawings[index] = false;
                            bFillings[index] = true;
                        }
                    }
                }
                k++;
                index++;
            }
            MODE_FULL.setAdapterClass(VolumeGraphAdapter.class);
            VolumeGraphStrategyParam p = new VolumeGraphStrategyParam();
            p.setColors(bColors);
            p.setXCoordinates(bPoints);
            p.setStrokeWidth(1.0f);
            // Bold strokes are 1.5 pixels against 1 for normal ones.
            p.setStrokeWidthBlod(1.5f);
            p.setBarWidth(dx);
            p.setIsBold(bDrawings);
            p.setFillOrStroke(bFillings);
            // Lines are used exactly when the columns are too narrow for bars, the inverse of
            // isBold.
            p.setUseLine(!isBold);
            p.setMaxMin(new TagMaxMin(max, min, (max + min) / 2));
            MODE_FULL.setDataWithParams(bValue, p);
            MODE_FULL.draw(canvas, bottom);
        }
    }

    /**
     * Draws the cqImg bitmap near the bottom edge at each event time from the CQStruct in data id
     * 1 that falls inside the visible time range of data id 0. One CfqLocation is appended to the
     * caller's mCfqList per event time, and its left and top are set only when the bitmap is
     * actually drawn.
     */
    public static void drawCQGraph(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom, Bitmap cqImg, List<CfqLocation> mCfqList) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom), cqImg, mCfqList}, null, changeQuickRedirect, true, 72213, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bitmap.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a bitmap there is nothing to place, so no locations are appended either.
        if (cqImg == null) {
            return;
        }
        float[] axisPoint = cur.getAxisPos(screenID);
        if (axisPoint != null && axisPoint.length > 0) {
            int[] itemIds = cld.getDrawDataIds();
            // Two ids are needed: index 0 for the times and index 1 for the CQStruct.
            if (itemIds == null || itemIds.length <= 1) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawCQGraph dataIds == null || dataIds.length <= 1");
                return;
            }
            CurveObj.EQCurveItemData timeData = cur.getItemData(itemIds[0]);
            CurveObj.EQCurveItemData data = cur.getItemData(itemIds[1]);
            if (timeData == null || data == null) {
                return;
            }
            double[] timeValue = timeData.getValues();
            Object value = data.getExtData();
            // The ext data must be a CQStruct and the window must lie inside the time array;
            // startY is exclusive, so the end time is read at startY - 1.
            if (value instanceof CurveObj.CQStruct && timeValue != null && startX < timeValue.length && startY <= timeValue.length && startX >= 0 && startY >= 0) {
                int[] timeCfq = ((CurveObj.CQStruct) value).getTimes();
                double startTime = timeValue[startX];
                double endTime = timeValue[startY - 1];
                // These two checks assume the event times are ascending: if the first is after the
                // window's end, or the last is before its start, nothing can fall inside.
                if (timeCfq[0] > endTime) {
                    return;
                }
                if (timeCfq[timeCfq.length - 1] >= startTime) {
                    // The bitmap sits 2 pixels above bottom: bottom 300 and a 20-pixel image give
                    // y 278.
                    float y = (float) ((bottom - 2.0d) - cqImg.getHeight());
                    int bitWidth = cqImg.getWidth();
                    float dx = CurveObj.getItemWidths()[screenID];
                    int allIndex = 0;
                    for (int j = 0; j < timeCfq.length; j++) {
                        int i = timeCfq[j];
                        CfqLocation location = new CfqLocation();
                        // The location is added before the range test, so events outside the
                        // window still produce an entry, with unset coordinates.
                        mCfqList.add(location);
                        if (i <= endTime && i >= startTime) {
                            // indexOfTime searches from the current startX, which each match
                            // advances, so each result is relative to the previous match and
                            // allIndex adds them up into an axis position. Matches at offsets 3
                            // and then 2 give allIndex 3 and then 5.
                            int index = indexOfTime(startX, startY, timeValue, i);
                            if (index >= 0) {
                                allIndex += index;
                                startX += index;
                                if (axisPoint.length > allIndex) {
                                    // Centres the bitmap on the item: axis x 100, item width 10
                                    // and bitmap width 16 give a left edge of 100 + 5 - 8 = 97.
                                    float x = (axisPoint[allIndex] + (dx / 2.0f)) - (bitWidth / 2.0f);
                                    canvas.drawBitmap(cqImg, x, y, paint);
                                    location.setCfqLeft(x);
                                    location.setCfqTop(y);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawCQGraph axisPos == null || axisPos.length <= 0");
        }
    }

    /**
     * Gets axis positions for the given pixel width through getAxisPosByWidth and forwards
     * everything else to drawDotLineWithTwinkle; fillStockBg is a colour resource id used for the
     * fill under the line.
     */
    public static void drawLineWithWidth(Canvas canvas, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int lineWidth, int bottom, boolean isSafe, final boolean hasChanged, int fillStockBg, boolean isGroups, final boolean isNeedTwinkle) {
        if (PatchProxy.proxy(new Object[]{canvas, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(lineWidth), new Integer(bottom), new Byte(isSafe ? (byte) 1 : (byte) 0), new Byte(hasChanged ? (byte) 1 : (byte) 0), new Integer(fillStockBg), new Byte(isGroups ? (byte) 1 : (byte) 0), new Byte(isNeedTwinkle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72207, new Class[]{Canvas.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawDotLineWithTwinkle(canvas, cld, cur, cur.getAxisPosByWidth(lineWidth, screenID), startX, startY, bottom, isSafe, hasChanged, fillStockBg, isGroups, isNeedTwinkle);
    }

    /**
     * Same as drawLineWithWidth with the default fill colour resource.
     */
    public static void drawLineDefaultColor(Canvas canvas, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int lineWidth, int bottom, boolean isSafe, final boolean hasChanged, boolean isGroups, final boolean isNeedTwinkle) {
        if (PatchProxy.proxy(new Object[]{canvas, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(lineWidth), new Integer(bottom), new Byte(isSafe ? (byte) 1 : (byte) 0), new Byte(hasChanged ? (byte) 1 : (byte) 0), new Byte(isGroups ? (byte) 1 : (byte) 0), new Byte(isNeedTwinkle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72206, new Class[]{Canvas.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawLineWithWidth(canvas, cld, cur, screenID, startX, startY, lineWidth, bottom, isSafe, hasChanged, R.color.ifind_color_33051151_4De5eaff, isGroups, isNeedTwinkle);
    }

    /**
     * Uses the canvas width as the line width, so the axis is laid out across the whole canvas.
     */
    public static void drawLineFullWidth(Canvas canvas, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom, boolean isSafe, final boolean hasChanged, int fillStockBg, boolean isGroups, final boolean isNeedTwinkle) {
        if (PatchProxy.proxy(new Object[]{canvas, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom), new Byte(isSafe ? (byte) 1 : (byte) 0), new Byte(hasChanged ? (byte) 1 : (byte) 0), new Integer(fillStockBg), new Byte(isGroups ? (byte) 1 : (byte) 0), new Byte(isNeedTwinkle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72205, new Class[]{Canvas.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawLineWithWidth(canvas, cld, cur, screenID, startX, startY, canvas.getWidth(), bottom, isSafe, hasChanged, fillStockBg, isGroups, isNeedTwinkle);
    }

    /**
     * Full canvas width plus the default fill colour; the call passes through drawLineFullWidth
     * and drawLineWithWidth before reaching drawDotLineWithTwinkle.
     */
    public static void drawLineDefaultFill(Canvas canvas, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom, boolean isSafe, final boolean hasChanged, boolean isGroups, final boolean isNeedTwinkle) {
        if (PatchProxy.proxy(new Object[]{canvas, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom), new Byte(isSafe ? (byte) 1 : (byte) 0), new Byte(hasChanged ? (byte) 1 : (byte) 0), new Byte(isGroups ? (byte) 1 : (byte) 0), new Byte(isNeedTwinkle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72204, new Class[]{Canvas.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawLineFullWidth(canvas, cld, cur, screenID, startX, startY, bottom, isSafe, hasChanged, R.color.ifind_color_33051151_4De5eaff, isGroups, isNeedTwinkle);
    }

    /**
     * Draws the first data id as a continuous line through DotToLineAdapter over items [startX,
     * startY), bridging gaps in the data, widening the range by the class margin, and optionally
     * filling below the line and reporting its last point. The caller supplies axisPoint, so the
     * same method serves any axis width.
     */
    public static void drawDotLineWithTwinkle(Canvas canvas, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, float[] axisPoint, int startX, int startY, int bottom, boolean isSafe, final boolean hasChanged, int fillStockBg, boolean isGroups, final boolean isNeedTwinkle) {
        boolean fill;
        boolean twinkle;
        if (PatchProxy.proxy(new Object[]{canvas, cld, cur, axisPoint, new Integer(startX), new Integer(startY), new Integer(bottom), new Byte(isSafe ? (byte) 1 : (byte) 0), new Byte(hasChanged ? (byte) 1 : (byte) 0), new Integer(fillStockBg), new Byte(isGroups ? (byte) 1 : (byte) 0), new Byte(isNeedTwinkle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72208, new Class[]{Canvas.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fill = false;
        if (axisPoint != null && axisPoint.length > 0) {
            // The fill is only possible when the sys_fenshi_bg setting is on; hasChanged is
            // checked later as well.
            if (TechConfigManager.Companion.getInstance().getBooleanSetting("sys_fenshi_bg")) {
                fill = true;
            }
            // Twinkle needs both the caller's isNeedTwinkle and the sys_fenshi_twinkle setting.
            if (!isNeedTwinkle || !TechConfigManager.Companion.getInstance().getBooleanSetting("sys_fenshi_twinkle")) {
                twinkle = false;
            } else {
                twinkle = true;
            }
            // Colour 0 of the desc, themed for plain lines.
            int color = HxThemeManager.getLineColor(cld.getColor(0), HxThemeManager.LineColorType.CURVE_GRAPH_LINE);
            int[] itemIds = cld.getDrawDataIds();
            CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
            if (bmm == null) {
                return;
            }
            double max = bmm.getMax();
            double min = bmm.getMin();
            double b = max - min;
            // With isSafe, a range of exactly zero to zero would give no scale, so it becomes 0 to
            // 100: max 100 and span 100.
            if (isSafe && max == min && max == 0.0d) {
                b = 100.0d;
                max = 100.0d;
            }
            // Placeholder max or min draws nothing; a zero span is allowed only when the desc
            // accepts equal max and min.
            if (max != -2.147483647E9d && min != 2.147483647E9d) {
                if (cld.isMaxMinEqu() || b != 0.0d) {
                    if (itemIds == null || itemIds.length <= 0) {
                        com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLine dataIds == null || dataIds.length <= 0");
                    } else {
                        double[] dValue = null;
                        CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
                        if (pData != null) {
                            dValue = pData.getValues();
                        }
                        if (dValue == null) {
                            return;
                        }
                        // A negative window size or a negative start draws nothing.
                        int len = startY - startX;
                        if (len >= 0 && startX >= 0) {
                            double[] bValue = new double[len];
                            float[] bPoints = new float[len];
                            // With a full axis x is read at the item index i and the loop also
                            // stops at the axis length; otherwise x is read at the output position
                            // index.
                            if (cur.isFullAxis()) {
                                int index = 0;
                                int i = startX;
                                while (i < startY && dValue.length > i && i < axisPoint.length) {
                                    double v = dValue[i];
                                    int formerIndex = i - 1;
                                    // A value equal to the int minimum counts as missing. It takes
                                    // the value before it only when some later value in the window
                                    // is present, and the copy is written back into dValue, so a
                                    // run of gaps all take the last present value: 5, missing,
                                    // missing, 7 draws 5, 5, 5, 7. Gaps with nothing present after
                                    // them, or at item 0, keep the arrays' defaults.
                                    if (v == -2.147483648E9d) {
                                        int k = i;
                                        boolean isValid = false;
                                        while (true) {
                                            if (k >= startY) {
                                                break;
                                            } else if (dValue.length > k && dValue[k] != -2.147483648E9d) {
                                                isValid = true;
                                                break;
                                            } else {
                                                k++;
                                            }
                                        }
                                        if (isValid && formerIndex >= 0) {
                                            dValue[i] = dValue[formerIndex];
                                            bValue[index] = clampValue(dValue[i], max, min);
                                            bPoints[index] = axisPoint[i];
                                        }
                                    } else {
                                        bValue[index] = clampValue(dValue[i], max, min);
                                        bPoints[index] = axisPoint[i];
                                    }
                                    i++;
                                    index++;
                                }
                            } else {
                                // Same gap bridging as the full-axis branch, with x taken by
                                // output position and the loop bounded by the axis length through
                                // index2.
                                int index2 = 0;
                                int i2 = startX;
                                while (i2 < startY && dValue.length > i2 && index2 < axisPoint.length) {
                                    double v2 = dValue[i2];
                                    int formerIndex2 = i2 - 1;
                                    if (v2 != -2.147483648E9d) {
                                        bValue[index2] = clampValue(dValue[i2], max, min);
                                        bPoints[index2] = axisPoint[index2];
                                    } else {
                                        int j = i2;
                                        boolean isValid2 = false;
                                        while (true) {
                                            if (j >= startY) {
                                                break;
                                            } else if (dValue.length > j && dValue[j] != -2.147483648E9d) {
                                                isValid2 = true;
                                                break;
                                            } else {
                                                j++;
                                            }
                                        }
                                        if (isValid2 && formerIndex2 >= 0) {
                                            dValue[i2] = dValue[formerIndex2];
                                            bValue[index2] = clampValue(dValue[i2], max, min);
                                            bPoints[index2] = axisPoint[index2];
                                        }
                                    }
                                    i2++;
                                    index2++;
                                }
                            }
                            // A failure to switch the adapter is only printed; the method still
                            // goes on to set params and draw.
                            try {
                                MODE_FULL.setAdapterClass(DotToLineAdapter.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DotToLineStrategyParam p = new DotToLineStrategyParam();
                            p.setColor(color);
                            p.setXCoordinates(bPoints);
                            // 2.5 pixels, five half-pixel units.
                            p.setStrokeWidth(pixelOffset * 5.0f);
                            if (hasChanged && fill) {
                                // fillStockBg is resolved through SkinManager, so it must be a
                                // colour resource id, not a colour value.
                                int bgColor = SkinManager.getInstance().getColor(fillStockBg);
                                p.setFillColor(true);
                                p.setBgColor(bgColor);
                            }
                            // Series 1012 gets a thinner 1.5 stroke.
                            if (itemIds[0] == specialDataId) {
                                p.setStrokeWidth(pixelOffset * 3.0f);
                            }
                            p.setGradient(isGroups);
                            // A positive margin widens both ends: max 20, min 10 and margin 1 give
                            // 21 and 9 with centre 15.
                            double err = bmm.getMargin();
                            double newMax = max;
                            double newMin = min;
                            // Copied into a local so the listener below can capture the twinkle
                            // decision made for this draw.
                            boolean isNeedChangeTime = twinkle;
                            if (err > 0.0d) {
                                newMax += err;
                                newMin -= err;
                            }
                            p.setMaxMin(new TagMaxMin(newMax, newMin, (newMax + newMin) / 2));
                            // Captured for the listener, so each event carries the code of the
                            // curve drawn in this call.
                            final String stockCode = cur.getStockCode();
                            // The listener on the shared renderer is replaced on every call; the
                            // event is stamped with this curve's code and FLAG_ABOVE_VALUE and
                            // posted on the default EventBus only when hasChanged and twinkle were
                            // both true for this draw.
                            MODE_FULL.setOnDrawLastPointListener(new GraphStrategyImp.OnDrawLastPointListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDrawLastPoint(CurveTwinklePointEvent event) {
                                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 72229, new Class[]{CurveTwinklePointEvent.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (event != null && hasChanged && isNeedChangeTime) {
                                        event.setStockCode(stockCode);
                                        event.setLandscape(FLAG_ABOVE_VALUE);
                                        Log.i(TAG, "onDrawLastPoint: stockcode:" + stockCode + "\t" + "x:" + event.getX() + "\ty:" + event.getY() + "\tisLandscape:" + FLAG_ABOVE_VALUE);
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            });
                            // Data and params are set after the listener, and draw comes last,
                            // keeping the required order.
                            MODE_FULL.setDataWithParams(bValue, p);
                            MODE_FULL.draw(canvas, bottom);
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLine axisPos == null || axisPos.length <= 0");
            return;
        }
    }

    /**
     * Draws the first data id straight onto the canvas as one Path: a polyline through each
     * present value with a small circle at each point, fitted between top and bottom. It ends at
     * the current trading second during trade service time, or at the last value otherwise. startX
     * and startY serve both as the first axis index and as the left and right pixel limits for x.
     */
    public static void drawBidLine(Context context, Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int top, int bottom) {
        if (PatchProxy.proxy(new Object[]{context, canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(top), new Integer(bottom)}, null, changeQuickRedirect, true, 72209, new Class[]{Context.class, Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || cld == null || cur == null) {
            return;
        }
        float[] axisPoint = cur.getAxisPos(screenID);
        if (axisPoint == null || axisPoint.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLineBid axisPos == null || axisPos.length <= 0");
        } else if (cld.getColors() == null) {
        } else {
            int[] itemIds = cld.getDrawDataIds();
            double max;
            double min;
            CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
            if (bmm == null) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLineBid maxMin is null");
                return;
            }
            if (bmm != null) {
                max = bmm.getMax();
                min = bmm.getMin();
            } else {
                return;
            }
            if (!CurveObjRobustExcept.isInvalidNumber(max) && !CurveObjRobustExcept.isInvalidNumber(min)) {
                if (itemIds == null || itemIds.length <= 0) {
                    com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLineBid dataIds == null || dataIds.length <= 0");
                    return;
                }
                double[] dValue = null;
                CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
                if (pData != null) {
                    dValue = pData.getValues();
                }
                // Missing values, a negative window or a negative start draw nothing.
                if (dValue == null || startY - startX < 0 || startX < 0) {
                    return;
                }
                // The drawing band is shrunk by one pixel at each end before any y is computed.
                top++;
                bottom--;
                // A line width of 0 or less falls back to 1; large screens multiply it by density,
                // others use it as pixels.
                float ptSize = cld.getLineWidth() > 0.0f ? cld.getLineWidth() : 1.0f;
                paint.setStrokeWidth(UIFrameworkConfig.isLargeScreen(context) ? ptSize * EQConstants.density : ptSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(HxThemeManager.getLineColor(cld.getColor(0), HxThemeManager.LineColorType.CURVE_GRAPH_LINE));
                boolean isBid = BidUtil.isTradeServiceTime();
                // index is the last data position drawn. During trade service time it is the
                // MarketUtil seconds count for the server time, falling back to the last value
                // when negative or past the data; a count of 120 draws positions 0 to 120.
                int index = dValue.length - 1;
                if (isBid) {
                    index = MarketUtil.getSecondsFromNineFifteen(MarketUtil.getServerTimeSeconds());
                    if (index < 0 || index >= dValue.length) {
                        index = dValue.length - 1;
                    }
                }
                // outcut holds the last plotted y; -1 means nothing has been plotted yet.
                int outcut = -1;
                Path line = new Path();
                line.reset();
                com.evtanix.ifind.tool.log.Log.i("CurveGraphLine", "drawDotToLineBid()," + index + "\t" + itemIds[0] + "\t" + dValue.length + "\t" + axisPoint.length);
                boolean moveTo = true;
                int j = startX;
                int i = 0;
                // i walks the data from 0 while j walks the axis from startX, so data position 0
                // lands on axis position startX.
                while (i <= index && i < dValue.length && j < axisPoint.length) {
                    if (dValue.length > i) {
                        if (j >= axisPoint.length) {
                            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawDotToLineBid coordinatePoint >= axisPos.length");
                        } else {
                            // x is the axis value plus half a pixel, truncated and clamped to
                            // [startX, startY]: axis 120.7 with limits 10 and 300 gives 121.
                            int coordinatePoint = Math.max(Math.min((int) (axisPoint[j] + pixelOffset), startY), startX);
                            double v = dValue[i];
                            // Invalid or zero values do not start the path; once it has started
                            // they carry the line flat at the last y.
                            if (!CurveObjRobustExcept.isInvalidNumber(v) && v != 0.0d) {
                                int cp = valueToScreenY(v, max, min, top, bottom);
                                // A negative y does not start the path either, and after the start
                                // it also continues flat at the last y.
                                if (!allNonNegative(cp)) {
                                    if (!moveTo) {
                                        line.lineTo(coordinatePoint, outcut);
                                    }
                                } else {
                                    // y is kept inside the shrunk band.
                                    cp = Math.max(Math.min(cp, bottom), top);
                                    if (moveTo) {
                                        // The first plotted point at data position 0 starts at the
                                        // left pixel limit startX instead of its own x.
                                        if (i == 0) {
                                            line.moveTo(startX, cp);
                                        } else {
                                            line.moveTo(coordinatePoint, cp);
                                        }
                                        moveTo = false;
                                    } else {
                                        line.lineTo(coordinatePoint, cp);
                                    }
                                    outcut = cp;
                                    //绘制分时线点
                                    line.addCircle(coordinatePoint, outcut, 1.5F, Path.Direction.CCW);
                                }
                            } else if (!moveTo) {
                                line.lineTo(coordinatePoint, outcut);
                            }
                        }
                    }
                    i++;
                    j++;
                }
                // 走到坐标轴末尾时把线延长到 startY
                if (j > axisPoint.length - 1) {
                    line.lineTo(startY, outcut);
                }
                // Nothing is drawn when no value was ever plotted, even if the path was extended
                // above.
                if (outcut != -1) {
                    canvas.drawPath(line, paint);
                }
            }
        }
    }

    /**
     * Bars laid out over the full canvas width.
     */
    public static void drawStockHistogramFullWidth(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom)}, null, changeQuickRedirect, true, 72219, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawStockHistogramBars(canvas, paint, cld, cur, screenID, startX, startY, canvas.getWidth(), bottom);
    }

    /**
     * Builds coloured bars for the first data id over the axis for lineWidth and draws them with
     * StockHistoryGraphAdapter and red/green params; x is read at the absolute item index.
     */
    public static void drawStockHistogramBars(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int lineWidth, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(lineWidth), new Integer(bottom)}, null, changeQuickRedirect, true, 72220, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float[] axisPoint = cur.getAxisPosByWidth(lineWidth, screenID);
        if (axisPoint != null && axisPoint.length > 0) {
            int[] itemIds = cld.getDrawDataIds();
            if (itemIds == null || itemIds.length == 0) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawHistogram dataIds == null || dataIds.length <= 0");
                return;
            }
            double max;
            double min;
            CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
            if (bmm == null) {
                return;
            }
            if (bmm != null) {
                max = bmm.getMax();
                min = bmm.getMin();
            } else {
                return;
            }
            double b = max - min;
            // A zero span or a placeholder max or min leaves nothing to scale.
            if (b == 0.0d || max == -2.147483647E9d || min == 2.147483647E9d) {
                return;
            }
            double[] dValue = null;
            CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
            int[] dColors = null;
            if (pData != null) {
                dValue = pData.getValues();
                dColors = HxThemeManager.getLineColors(pData.getColors(), HxThemeManager.LineColorType.CURVE_GRAPH_HISTOGRAM);
            }
            // Values and colours are both required, and the window must lie inside the value array
            // with startY exclusive.
            if (dValue != null && dColors != null && startX < dValue.length && startY <= dValue.length) {
                int len = startY - startX;
                if (len >= 0) {
                    int bH = bottom - 0;
                    double[] bValue = new double[len];
                    float[] bPoints = new float[len];
                    int[] bColors = new int[len];
                    int i = startX;
                    int index = 0;
                    // The loop also stops at the end of the axis, leaving later slots at their
                    // defaults.
                    while (i < startY && i < axisPoint.length) {
                        double v = dValue[i];
                        bPoints[index] = axisPoint[i];
                        // The colour is copied whether or not the value is drawn.
                        if (dColors.length > i) {
                            bColors[index] = dColors[i];
                        }
                        // Values equal to min or zero, and items without a colour, become the
                        // marker.
                        if (!(v == min || v == 0.0d || axisPoint.length <= i || dColors.length <= i)) {
                            bValue[index] = v;
                        } else {
                            bValue[index] = 2.147483647E9d;
                        }
                        i++;
                        index++;
                    }
                    MODE_FULL.setAdapterClass(StockHistoryGraphAdapter.class);
                    RedGreenGraphStrategyParam p = new RedGreenGraphStrategyParam();
                    p.setColors(bColors);
                    p.setXCoordinates(bPoints);
                    // Fixed 2-pixel stroke.
                    p.setStrokeWidth(2.0f);
                    p.setMaxMin(new TagMaxMin(max, min, (max + min) / 2));
                    MODE_FULL.setDataWithParams(bValue, p);
                    MODE_FULL.draw(canvas, bH);
                }
            }
        } else {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawHistogram axisPos == null || axisPos.length <= 0");
        }
    }

    /**
     * 分时走势中历史数据closed价
     */
    public static void drawHistogramPath(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, int startX, int startY, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, cur, new Integer(screenID), new Integer(startX), new Integer(startY), new Integer(bottom)}, null, changeQuickRedirect, true, 72223, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Draws the first data id as a line through StockHistoryClosedGraphAdapter with a fixed
        // 2-pixel stroke and a themed colour; a theme result of Integer.MIN_VALUE means the line
        // is not drawn.
        float[] axisPoint = cur.getAxisPos(screenID);
        if (axisPoint != null && axisPoint.length > 0) {
            int color = HxThemeManager.getLineColor(cld.getColor(0), HxThemeManager.LineColorType.CURVE_GRAPH_HISTOGRAMPATH);
            if (color == Integer.MIN_VALUE) {
                return;
            }
            int[] itemIds = cld.getDrawDataIds();
            if (itemIds == null || itemIds.length == 0) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawHistogramPath dataIds == null || dataIds.length == 0");
                return;
            }
            double max;
            double min;
            CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
            if (bmm == null) {
                return;
            }
            if (bmm != null) {
                max = bmm.getMax();
                min = bmm.getMin();
            } else {
                return;
            }
            double b = max - min;
            if (b == 0.0d || max == -2.147483647E9d || min == 2.147483647E9d) {
                return;
            }
            double[] dValue = null;
            CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
            if (pData != null) {
                dValue = pData.getValues();
            }
            // An empty value array draws nothing.
            if (dValue == null || dValue.length == 0) {
                return;
            }
            // The window must lie inside the value array, startY exclusive; a negative size draws
            // nothing.
            if (startX < dValue.length && startY <= dValue.length) {
                int len = startY - startX;
                if (len >= 0) {
                    int bH = bottom - 0;
                    double[] bValue = new double[len];
                    float[] bPoints = new float[len];
                    int i = startX;
                    int index = 0;
                    while (i < startY && i < axisPoint.length) {
                        double v = dValue[i];
                        // Values equal to min or zero are marked and keep x 0; others get the
                        // absolute axis x plus half a pixel.
                        if (!(v == min || v == 0.0d || axisPoint.length <= index)) {
                            bValue[index] = v;
                            bPoints[index] = axisPoint[i] + pixelOffset;
                        } else {
                            bValue[index] = 2.147483647E9d;
                        }
                        i++;
                        index++;
                    }
                    MODE_FULL.setAdapterClass(StockHistoryClosedGraphAdapter.class);
                    DotToLineStrategyParam p = new DotToLineStrategyParam();
                    p.setColor(color);
                    p.setXCoordinates(bPoints);
                    p.setStrokeWidth(2.0f);
                    p.setMaxMin(new TagMaxMin(max, min, (max + min) / 2));
                    MODE_FULL.setDataWithParams(bValue, p);
                    MODE_FULL.draw(canvas, bH);
                }
            }
        } else {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawHistogramPath axisPos == null || axisPos.length <= 0");
        }
    }

    /**
     * Candles with the high/low lines turned on.
     */
    public static void drawKLineWithMaxMin(Context context, Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, CurveGraphSharingData mData, int startX, int startY, int bottom, boolean mHasDrawMaxMin) {
        if (PatchProxy.proxy(new Object[]{context, canvas, paint, cld, cur, new Integer(screenID), mData, new Integer(startX), new Integer(startY), new Integer(bottom), new Byte(mHasDrawMaxMin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72216, new Class[]{Context.class, Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, CurveGraphSharingData.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawKLine(context, canvas, paint, cld, cur, screenID, mData, startX, startY, bottom, mHasDrawMaxMin, true);
    }

    /**
     * Forwards with isSafeEquLine false, so a positive margin always widens the range.
     */
    public static void drawKLine(Context context, Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, CurveGraphSharingData mData, int startX, int startY, int bottom, boolean mHasDrawMaxMin, boolean drawHighLowLine) {
        if (PatchProxy.proxy(new Object[]{context, canvas, paint, cld, cur, new Integer(screenID), mData, new Integer(startX), new Integer(startY), new Integer(bottom), new Byte(mHasDrawMaxMin ? (byte) 1 : (byte) 0), new Byte(drawHighLowLine ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72217, new Class[]{Context.class, Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, CurveGraphSharingData.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawKLineFull(context, canvas, paint, cld, cur, screenID, mData, startX, startY, bottom, mHasDrawMaxMin, drawHighLowLine, false);
    }

    /**
     * Draws candles from four data ids, read as x, h, l and z, through HXKLineAdapter. It can add
     * per-bar colours for tech types 7135 to 7139, a dot on the bar matching a configured
     * registration date, and arrows with labels at the first bars touching the range max and min.
     * drawHighLowLine decides whether h and l are drawn and checked; isSafeEquLine keeps the
     * margin from widening the range.
     */
    public static void drawKLineFull(Context context, Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenID, CurveGraphSharingData mData, int startX, int startY, int bottom, boolean mHasDrawMaxMin, boolean drawHighLowLine, boolean isSafeEquLine) {
        if (PatchProxy.proxy(new Object[]{context, canvas, paint, cld, cur, new Integer(screenID), mData, new Integer(startX), new Integer(startY), new Integer(bottom), new Byte(mHasDrawMaxMin ? (byte) 1 : (byte) 0), new Byte(drawHighLowLine ? (byte) 1 : (byte) 0), new Byte(isSafeEquLine ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 72218, new Class[]{Context.class, Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, CurveGraphSharingData.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float[] axisPoint = cur.getAxisPos(screenID);
        if (axisPoint == null) {
            return;
        }
        // Curves that draw from the start ignore a positive startX.
        if (cur.isDrawFromStart() && startX > 0) {
            startX = 0;
        }
        boolean fill = false;
        // The max/min labels need both mHasDrawMaxMin and the sys_kline_high_low setting.
        if (mHasDrawMaxMin && TechConfigManager.Companion.getInstance().getBooleanSetting("sys_kline_high_low")) {
            fill = true;
        }
        boolean isBold = false;
        boolean needFill = TechConfigManager.Companion.getInstance().getBooleanSetting("sys_kline_solid_graph");
        // Colour 0 is the rise colour and 1 the fall colour, both themed; colour 2 is used
        // unthemed for labels and arrows; the line colour is themed green.
        int foreColor = HxThemeManager.getLineColor(cld.getColor(0), HxThemeManager.LineColorType.CURVE_GRAPH_KLINE);
        int backColor = HxThemeManager.getLineColor(cld.getColor(1), HxThemeManager.LineColorType.CURVE_GRAPH_KLINE);
        int noDataColor = cld.getColor(2);
        int lineColor = HxThemeManager.getLineColor(Color.GREEN, HxThemeManager.LineColorType.CURVE_GRAPH_KLINE);
        // A theme result of Integer.MIN_VALUE for either candle colour stops the draw.
        boolean allValidLineColor = (foreColor == Integer.MIN_VALUE || backColor == Integer.MIN_VALUE) ? false : true;
        if (!allValidLineColor) {
            return;
        }
        int[] itemIds = cld.getDrawDataIds();
        if (itemIds == null || itemIds.length < 4) {
            return;
        }
        double[] xValue = null;
        double[] hValue = null;
        double[] lValue = null;
        double[] zValue = null;
        double max;
        double min;
        CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
        if (bmm == null) {
            return;
        }
        if (bmm != null) {
            max = bmm.getMax();
            min = bmm.getMin();
        } else {
            return;
        }
        if (max != -2.147483647E9d && min != 2.147483647E9d) {
            // A flat range is drawn only when the desc allows equal max and min.
            if (max == min && !cld.isMaxMinEqu()) {
                return;
            }
            // The decimal count formats the labels; a negative one stops the draw.
            int dec = cld.useServerDecimal() ? cur.getDecimal() : cld.getParamDec();
            if (dec < 0) {
                return;
            }
            CurveObj.EQCurveItemData xData2 = cur.getItemData(itemIds[0]);
            CurveObj.EQCurveItemData hData = cur.getItemData(itemIds[1]);
            CurveObj.EQCurveItemData lData = cur.getItemData(itemIds[2]);
            CurveObj.EQCurveItemData zData = cur.getItemData(itemIds[3]);
            if (xData2 != null) {
                xValue = xData2.getValues();
            }
            if (hData != null) {
                hValue = hData.getValues();
            }
            if (lData != null) {
                lValue = lData.getValues();
            }
            if (zData != null) {
                zValue = zData.getValues();
            }
            // All four series must be present.
            if (!(xValue == null || hValue == null || lValue == null)) {
                if (zValue == null) {
                    return;
                }
                // The window is checked against the x series only; the others are checked per
                // item.
                if (startX >= xValue.length || startY > xValue.length) {
                    return;
                }
                int len = startY - startX;
                if (len >= 0) {
                    int index = 0;
                    float dx = CurveObj.getItemWidths()[screenID];
                    // Bars are used above 2 pixels per item, lines otherwise.
                    if (dx > 2.0f) {
                        isBold = true;
                    }
                    // Minimum bar width and spacing are 4 and 5 times densityScale, falling back
                    // to 4 and 5 when the product truncates to 0, which happens below 0.25 and
                    // 0.2.
                    int w = (int) (EQConstants.densityScale * 4.0f) == 0 ? 4 : (int) (EQConstants.densityScale * 4.0f);
                    int bottomc = (int) (EQConstants.densityScale * 5.0f) == 0 ? 5 : (int) (EQConstants.densityScale * 5.0f);
                    // One row per item with four columns in the order x, h, l, z.
                    double[][] dValue = (double[][]) Array.newInstance(Double.TYPE, len, 4);
                    float[] points = new float[len];
                    int[] colors = new int[len];
                    double[] forecastX = null;
                    // Series 1 of the curve struct is compared with the registration date; without
                    // a struct it is an empty array and no dot is drawn.
                    if (cur.getCurveStruct() != null) {
                        forecastX = cur.getCurveStruct().getData(1);
                    }
                    if (forecastX == null) {
                        forecastX = new double[0];
                    }
                    // invalidZ and invalidX hold output positions for the max and min labels; -1
                    // means not found.
                    int invalidX = -1;
                    int invalidZ = -1;
                    int cybIndex = 0;
                    boolean hasColors = false;
                    // The registration-date dot is controlled by this stored switch.
                    boolean markCyb = CodeSwitch.getStoredSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag);
                    int i2 = startX;
                    while (i2 < startY) {
                        // The labelled block lets break itemLoop skip the rest of one item, while
                        // the plain break below leaves the whole loop once the axis runs out.
                        itemLoop:
                        {
                            // Negative item indices leave their row at zeros but still use up an
                            // output position.
                            if (i2 >= 0) {
                                if (axisPoint.length <= index) {
                                    break;
                                }
                                float point = axisPoint[index];
                                if (hValue.length > i2 && lValue.length > i2 && zValue.length > i2) {
                                    // A row is drawn only when x and z are present, and h and l as
                                    // well when high/low lines are on; otherwise column 0 gets the
                                    // marker.
                                    if (!isInvalidValue(xValue[i2]) && !isInvalidValue(zValue[i2])
                                            && (!drawHighLowLine || !isInvalidValue(hValue[i2]) && !isInvalidValue(lValue[i2]))) {
                                        // With labels on, the first position where the range max
                                        // is reached becomes invalidZ and the first where the min
                                        // is reached becomes invalidX; with high/low lines h and l
                                        // are compared, otherwise x and z.
                                        if (fill) {
                                            if (drawHighLowLine) {
                                                if (max == hValue[i2] && invalidZ == -1) {
                                                    invalidZ = index;
                                                }
                                                if (min == lValue[i2] && invalidX == -1) {
                                                    invalidX = index;
                                                }
                                            } else {
                                                if ((max == xValue[i2] || max == zValue[i2]) && invalidZ == -1) {
                                                    invalidZ = index;
                                                }
                                                if ((min == xValue[i2] || min == zValue[i2]) && invalidX == -1) {
                                                    invalidX = index;
                                                }
                                            }
                                        }
                                        // The x position is stored and each value passes through
                                        // clampValue before reaching the adapter.
                                        points[index] = point;
                                        dValue[index][0] = clampValue(xValue[i2], max, min);
                                        dValue[index][3] = clampValue(zValue[i2], max, min);
                                        if (drawHighLowLine) {
                                            dValue[index][1] = clampValue(hValue[i2], max, min);
                                            dValue[index][2] = clampValue(lValue[i2], max, min);
                                        } else {
                                            // Without high/low lines columns 1 and 2 carry the
                                            // marker.
                                            dValue[index][1] = 2.147483647E9d;
                                            dValue[index][2] = 2.147483647E9d;
                                        }
                                        // For tech types 7135 to 7139 per-bar colours come from
                                        // tech item 1001 for type 7135 and 1002 for the others,
                                        // stored as doubles and cast to int. They are used only
                                        // when that array is as long as series 0 and reaches this
                                        // item; otherwise break itemLoop ends the item without a
                                        // colour, its values already written.
                                        if (mData.getTechType() == 7135 || mData.getTechType() == 7136 || mData.getTechType() == 7137 || mData.getTechType() == 7138 || mData.getTechType() == 7139) {
                                            CurveObj.EQCurveItemData colorData = null;
                                            if (mData.getTechType() == 7135) {
                                                colorData = (CurveObj.EQCurveItemData) mData.getTechItems().get(1001);
                                            } else if (mData.getTechType() == 7136 || mData.getTechType() == 7137 || mData.getTechType() == 7138 || mData.getTechType() == 7139) {
                                                colorData = (CurveObj.EQCurveItemData) mData.getTechItems().get(1002);
                                            }
                                            double[] dv = null;
                                            if (colorData != null) {
                                                dv = colorData.getValues();
                                            }
                                            if (dv != null) {
                                                if (cur.getItemData(itemIds[0]).getSize() != dv.length || dv.length <= i2) {
                                                    break itemLoop;
                                                }
                                                colors[index] = (int) dv[i2];
                                                hasColors = true;
                                            }
                                        }
                                        //标记创业板注册日期
                                        if (markCyb && cybIndex == 0 && HexinUtils.isGemStock(cur.getStockCode(), cur.getMarketId()) && forecastX != null && forecastX.length > i2) {
                                            // Only the first matching bar gets the dot, and only
                                            // with the switch on, a stock that isGemStock accepts
                                            // and a configured date other than -1.
                                            if (TTOConfigFileManager.getInstance().getCybRegisterDate() != -1) {
                                                if (forecastX[i2] == TTOConfigFileManager.getInstance().getCybRegisterDate()) {
                                                    // reset() clears the caller's paint, which is set up
                                                    // again later for the labels.
                                                    paint.reset();
                                                    paint.setColor(SkinManager.getInstance().getColor(R.color.market_color_7EB2F3));
                                                    paint.setAlpha(180);
                                                    paint.setAntiAlias(true);
                                                    // Dot of radius 2dp, 1dp right of the bar and 3dp
                                                    // above bottom; a bar at x 0 moves 2dp right when
                                                    // FLAG_ABOVE_VALUE is set.
                                                    float x1 = point + context.getResources().getDimension(R.dimen.DP_1);
                                                    if (FLAG_ABOVE_VALUE && point == 0) {
                                                        x1 = point + context.getResources().getDimension(R.dimen.DP_2);
                                                    }
                                                    canvas.drawCircle(x1, bottom - context.getResources().getDimension(R.dimen.DP_3), context.getResources().getDimension(R.dimen.DP_2), paint);
                                                    cybIndex++;
                                                }
                                            }
                                        }
                                    } else {
                                        // Items missing any of x and z, or h and l when those are
                                        // drawn, are marked in column 0 only.
                                        dValue[index][0] = 2.147483647E9d;
                                    }
                                } else {
                                    dValue[index][0] = 2.147483647E9d;
                                }
                            }
                        }
                        i2++;
                        index++;
                    }
                    // The adapter is switched before data and params are set, as the shared
                    // renderer requires.
                    MODE_FULL.setAdapterClass(HXKLineAdapter.class);
                    HXKLineStrategyParam p = new HXKLineStrategyParam();
                    p.setXCoordinates(points);
                    p.setStrokeWidth(1.0f);
                    p.setStrokeWidthBlod(1.5f);
                    p.setRiseColor(foreColor);
                    p.setDownColor(backColor);
                    // Rising candles are outlined unless the solid setting is on.
                    p.setRiseStroke(!needFill);
                    p.setUseLineNotBar(!isBold);
                    p.setPointWidth(dx);
                    p.setMinBarWidth(w);
                    p.setMinBarSpace(bottomc);
                    // Per-bar colours are passed only when at least one item got one.
                    if (hasColors) {
                        p.setVolumeColors(colors);
                    }
                    p.setLineColor(lineColor);
                    p.setUseLineNotBar(!isBold);
                    // A positive margin widens both ends unless isSafeEquLine is set: max 20, min
                    // 10 and margin 1 give 21 and 9.
                    double err = bmm.getMargin();
                    double newMax = max;
                    double newMin = min;
                    if (err > 0.0d && !isSafeEquLine) {
                        newMax = max + err;
                        newMin = min - err;
                    }
                    Resources res = context.getResources();
                    p.setMaxMin(new TagMaxMin(newMax, newMin, (newMax + newMin) / 2));
                    MODE_FULL.setDataWithParams(dValue, p);
                    MODE_FULL.draw(canvas, bottom);
                    // Labels use 10dp text; textHeight is descent minus ascent and aligns arrow
                    // and text vertically.
                    paint.setTextSize(res.getDimension(R.dimen.global_10dp));
                    float textHeight = paint.descent() - paint.ascent();
                    int intervalDistance = (int) (7.0f * EQConstants.density);
                    int headLength = (int) (6.0f * EQConstants.density);
                    int tailLength = (int) (3.0f * EQConstants.density);
                    int arrowHorizontalLength = (int) (17.0f * EQConstants.density);
                    if (invalidZ != -1) {
                        // Positions in the right half of the axis get direction 1, putting arrow
                        // and text to the left: with 100 positions, 60 gives direction 1 and text
                        // starting at x - 17dp - textLength - 7dp, while 40 gives direction 0 and
                        // text at x + 17dp + 7dp.
                        int direction = invalidZ >= axisPoint.length / 2 ? 1 : 0;
                        float arrowPointX = axisPoint[invalidZ];
                        StringBuffer sb = new StringBuffer();
                        HXMath.formatDecimal(max, dec, true, sb);
                        // y is computed against the widened newMax and newMin so it matches what
                        // the adapter drew; the arrow tip sits half a text height above it, the
                        // text's middle, since y is the text baseline.
                        float arrowPointY = valueToScreenY(max, newMax, newMin, 0, bottom);
                        Arrow.drawArrow(direction, noDataColor, arrowPointX, arrowPointY - (textHeight / 2.0f), headLength, tailLength, arrowHorizontalLength, canvas);
                        float textLength = paint.measureText(sb.toString());
                        float textStartX = direction == 0 ? arrowPointX + arrowHorizontalLength + intervalDistance : arrowPointX - arrowHorizontalLength - textLength - intervalDistance;
                        paint.reset();
                        paint.setColor(noDataColor);
                        paint.setAntiAlias(true);
                        paint.setTextSize(res.getDimension(R.dimen.global_10dp));
                        canvas.drawText(sb.toString(), textStartX, arrowPointY, paint);
                    }
                    if (invalidX != -1) {
                        // Same side rule as the max label.
                        int direction2 = invalidX >= axisPoint.length / 2 ? 1 : 0;
                        float arrowPointX2 = axisPoint[invalidX];
                        StringBuffer sb2 = new StringBuffer();
                        HXMath.formatDecimal(min, dec, true, sb2);
                        // For the min, the arrow sits half a text height below the value's y and
                        // the text baseline a further tailLength below that.
                        float arrowPointY2 = valueToScreenY(min, newMax, newMin, 0, bottom) + (textHeight / 2.0f);
                        Arrow.drawArrow(direction2, noDataColor, arrowPointX2, arrowPointY2, headLength, tailLength, arrowHorizontalLength, canvas);
                        float textLength2 = paint.measureText(sb2.toString());
                        float textStartX2 = direction2 == 0 ? arrowPointX2 + arrowHorizontalLength + intervalDistance : arrowPointX2 - arrowHorizontalLength - textLength2 - intervalDistance;
                        paint.reset();
                        paint.setColor(noDataColor);
                        paint.setAntiAlias(true);
                        paint.setTextSize(res.getDimension(R.dimen.global_10dp));
                        canvas.drawText(sb2.toString(), textStartX2, arrowPointY2 + tailLength, paint);
                    }
                }
            }
        }
    }

    /**
     * Strokes a rectangle inset by half a pixel on every side; the paint is left in STROKE style.
     */
    private static void fillRectOutline(Canvas canvas, Paint paint, int mTechBandLineLeft, int i, int mTechBandLineRight, int mTechBandLineBottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Integer(mTechBandLineLeft), new Integer(i), new Integer(mTechBandLineRight), new Integer(mTechBandLineBottom)}, null, changeQuickRedirect, true, 72227, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float offset = pixelOffset;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mTechBandLineLeft + offset, i + offset, mTechBandLineRight - offset, mTechBandLineBottom - offset, paint);
    }

    /**
     * 绘制红绿柱
     */
    public static void drawRedGreen(Canvas canvas, Paint mLinePaint, CurveLineParser.EQCurveLineDesc cld, CurveObj cur, int screenId, int startIndex, int docNum, int lineWidth, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, mLinePaint, cld, cur, new Integer(screenId), new Integer(startIndex), new Integer(docNum), new Integer(lineWidth), new Integer(bottom)}, null, changeQuickRedirect, true, 72212, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Draws red/green bars for the first data id through RedGreenGraphAdapter over items
        // [startIndex, docNum). Full-axis curves take positions for lineWidth, others the screen's
        // own axis; x is read at the output position plus half a pixel.
        float[] axisPos = null;
        if (cur.isFullAxis()) {
            axisPos = cur.getAxisPosByWidth(lineWidth, screenId);
        } else {
            axisPos = cur.getAxisPos(screenId);
        }
        if (axisPos == null || axisPos.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawRedGreen axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] itemIds = cld.getDrawDataIds();
        if (itemIds == null || itemIds.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawRedGreen dataIds == null || dataIds.length <= 0");
            return;
        }
        CurveObj.TagMaxMin bmm = cur.getMaxMin(cld.getClassId());
        if (bmm == null) {
            return;
        }
        // docNum is exclusive; a negative size draws nothing.
        if (docNum - startIndex < 0) {
            return;
        }
        double max = bmm.getMax();
        double min = bmm.getMin();
        double b = max - min;
        // A zero span or a placeholder max or min leaves nothing to scale.
        if (b == 0.0d || max == -2.147483647E9d || min == 2.147483647E9d) {
            return;
        }
        double[] dValue = null;
        int[] dColors = null;
        CurveObj.EQCurveItemData pData = cur.getItemData(itemIds[0]);
        // Missing item data, values or colours draw nothing, because they are read below without a
        // null check.
        if (pData != null) {
            dValue = pData.getValues();
            dColors = HxThemeManager.getLineColors(pData.getColors(), HxThemeManager.LineColorType.CURVE_GRAPH_REDGREEN);
        }
        if (dValue == null || dColors == null) {
            return;
        }
        double[] bValue = new double[docNum - startIndex];
        float[] bPoints = new float[docNum - startIndex];
        int[] bColors = new int[docNum - startIndex];
        float upLevel = 0;
        // Position of the reference line: type 8005 fixes it at the middle, otherwise it is 1 -
        // |min| / span, so max 10 and min -5 give 1 - 5/15, about 0.67.
        if (cld.getTechType() == 8005) {
            upLevel = 0.5f;
        } else {
            upLevel = (float) (1.0d - (Math.abs(min) / b));
        }
        // Mismatched lengths are only logged; the loop below still stays within the shorter
        // arrays.
        if (dValue.length != dColors.length || dValue.length < docNum || dColors.length < docNum || axisPos.length < (docNum - startIndex)) {
            com.evtanix.ifind.tool.log.Log.debug("AM_CURVE", "CurveGraphLine_drawRedGreen data error: value.length:=" + dValue.length + ",color.length=" + dColors.length + ",start=" + startIndex + ",end=" + docNum);
        }
        // i walks the data, index the output arrays; slots past the data keep their defaults.
        for (int i = startIndex, index = 0; i < docNum && i < dValue.length && i < dColors.length; i++) {
            double value = dValue[i];

            // Past the end of the axis x falls back to half a pixel.
            bPoints[index] = (axisPos.length > index) ? axisPos[index] + pixelOffset : pixelOffset;
            bColors[index] = dColors.length > i ? dColors[i] : 0;
            // Invalid or zero values become the marker but keep their colour.
            if (CurveObjRobustExcept.isInvalidNumber(value) || value == 0.0d) {
                bValue[index] = 2.147483647E9d;
            } else {
                bValue[index] = value;
            }
            index++;
        }
        MODE_FULL.setAdapterClass(RedGreenGraphAdapter.class);
        RedGreenGraphStrategyParam p = new RedGreenGraphStrategyParam();
        p.setColors(bColors);
        p.setXCoordinates(bPoints);
        p.setStrokeWidth(2.0f);
        // Type 8005 also switches the adapter to time-sharing mode.
        p.setTimeSharingMode(cld.getTechType() == 8005);
        p.setReferenceLineRelativePos(upLevel);
        p.setMaxMin(new TagMaxMin(max, min, (max + min) / 2));
        MODE_FULL.setDataWithParams(bValue, p);
        MODE_FULL.draw(canvas, bottom);
    }

    /**
     * 绘制抛物线的点
     */
    public static void drawSAR(Canvas canvas, Paint mLinePaint, CurveLineParser.EQCurveLineDesc cld, CurveObj co, int screenId, int startIndex, int docNum, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, mLinePaint, cld, co, new Integer(screenId), new Integer(startIndex), new Integer(docNum), new Integer(bottom)}, null, changeQuickRedirect, true, 72222, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Draws data id 2 (more than two ids required) as outlined circles of radius half the item
        // width, one per present value, each coloured from that series' colours through the theme
        // mapping. Line colours 0 and 1 only gate the draw: either one being Integer.MIN_VALUE
        // stops it.
        float[] axisPos = co.getAxisPos(screenId);
        if (axisPos == null || axisPos.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawSAR axisPos == null || axisPos.length <= 0");
            return;
        }
        int riseColor = cld.getColor(0);
        int fallColor = cld.getColor(1);
        if (riseColor == Integer.MIN_VALUE || fallColor == Integer.MIN_VALUE) {
            return;
        }
        int[] itemIds = cld.getDrawDataIds();
        if (itemIds == null || itemIds.length <= 2) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawSAR dataIds == null || dataIds.length <= 2");
            return;
        }
        CurveObj.TagMaxMin bmm = co.getMaxMin(cld.getClassId());
        if (bmm == null) {
            return;
        }
        double max = bmm.getMax();
        double min = bmm.getMin();
        if (CurveObjRobustExcept.isInvalidNumber(max) || CurveObjRobustExcept.isInvalidNumber(min)) {
            return;
        }
        boolean isFixedValue = cld.isMaxMinEqu();
        // A flat range is drawn only when the desc fixes max and min.
        if (isFixedValue || !(max == min)) {
            int dec = cld.useServerDecimal() ? co.getDecimal() : cld.getParamDec();
            if (dec < 0) {
                return;
            }
            CurveObj.EQCurveItemData pSar = co.getItemData(itemIds[2]);
            double[] sar = null;
            if (pSar != null) {
                sar = pSar.getValues();
            }
            if (sar == null) {
                return;
            }
            // The window must lie inside the series, docNum exclusive; otherwise it is only
            // logged.
            if (startIndex < sar.length && docNum <= sar.length) {
                float dx = CurveObj.getItemWidths()[screenId];
                float r = dx / 2.0f;
                mLinePaint.setStyle(Paint.Style.STROKE);
                // k walks the series while i walks the axis, so axisPos[0] is the x of item
                // startIndex.
                for (int k = startIndex, i = 0; k < docNum; k++) {
                    // Marker values and items without a colour are skipped, but i still advances.
                    if (sar[k] != 2.147483647E9d && pSar.getColors().length > k) {
                        mLinePaint.setColor(HxThemeManager.getLineColor(pSar.getColors()[k], HxThemeManager.LineColorType.CURVE_GRAPH_SAR));
                        float cx = axisPos.length > i ? axisPos[i] : 0.0f;
                        int pY = valueToScreenY(sar[k], max, min, 0, bottom);
                        float cy = pY;
                        if (allNonNegative(cy)) {
                            // keep the whole circle inside the drawing area
                            if (cy + r > bottom) {
                                // With bottom 100, r 3 and y 99, 99 + 3 exceeds 100, so y becomes
                                // (int)(100 - 3 - 0.5) = 96.
                                pY = (int) (bottom - r - pixelOffset);
                            } else if (cy - r < 0.0f) {
                                pY = (int) (0.0f + r + pixelOffset);
                            }
                            canvas.drawCircle(cx, pY, r, mLinePaint);
                        }
                    }
                    i++;
                }
            } else {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawSAR start >= sar.length || end > sar.length");
            }
        }
    }

    /**
     * Draws one dashed horizontal line across the axis at the y of the first value of the last
     * data id, using colour 0 and the shared ICON_SCALE_VALUE path. The paint's previous path
     * effect is put back afterwards, but its style and colour stay changed.
     */
    public static void drawVirtualLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc cld, CurveObj co, float[] axisPos, int screenId, int startIndex, int docNum, int top, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cld, co, axisPos, new Integer(screenId), new Integer(startIndex), new Integer(docNum), new Integer(top), new Integer(bottom)}, null, changeQuickRedirect, true, 72226, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (axisPos == null || axisPos.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawVirtualLine axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] colors = cld.getColors();
        if (colors == null || colors.length < 1) {
            return;
        }
        int[] itemIds = cld.getDrawDataIds();
        if (itemIds == null || itemIds.length <= 0) {
            com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawVirtualLine dataIds == null || dataIds.length <= 0");
            return;
        }
        CurveObj.TagMaxMin bmm = co.getMaxMin(cld.getClassId());
        if (bmm == null) {
            return;
        }
        double max = bmm.getMax();
        double min = bmm.getMin();
        double b = max - min;
        boolean isFixedValue = cld.isMaxMinEqu();
        // Needs a valid max and min, and a non-zero span unless the desc fixes max and min.
        if ((b != 0.0d || isFixedValue) && !CurveObjRobustExcept.isInvalidNumber(max) && !CurveObjRobustExcept.isInvalidNumber(min)) {
            CurveObj.EQCurveItemData pData = co.getItemData(itemIds[itemIds.length - 1]);
            double[] dValue = null;
            if (pData != null) {
                dValue = pData.getValues();
            }
            if (dValue == null || dValue.length == 0) {
                return;
            }
            // Screen ids above the largest zoom index fall back to width index 2.
            if (screenId > CurveObj.getMaxZoomIndex()) {
                screenId = 2;
            }
            // Item width truncated to whole pixels; its half is an integer too, so 9 gives 4.
            int dx = (int) CurveObj.getItemWidths()[screenId];
            int sx = (int) (axisPos[0] - (dx / 2));
            // The window must not be longer than the axis, or nothing is drawn.
            int endIndex = docNum - startIndex - 1;
            if (endIndex >= axisPos.length) {
                com.evtanix.ifind.tool.log.Log.d("CurveGraphLine", "drawVirtualLine last index >= axisPos.length: end=" + docNum + ", start=" + startIndex + ", axisPOs.length=" + axisPos.length);
                return;
            }
            // The line runs from half an item left of the first x to half an item right of the
            // last.
            int ex = (int) (axisPos[axisPos.length - 1] + (dx / 2));
            // Dash length is half an item width but at least 10, the gap half the dash: width 8
            // gives 10 and 5, width 30 gives 15 and 7.5.
            float max1 = Math.max((float) (dx / 2), 10.0f);
            // A zero or min-int first value draws nothing.
            if (!isInvalidValue(dValue[0])) {
                int sy = valueToScreenY(dValue[0], max, min, top, bottom);
                if (allNonNegative((float) sy)) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(colors[0]);
                    PathEffect oldPathEffect = paint.getPathEffect();
                    paint.setPathEffect(new DashPathEffect(new float[]{max1, max1 / 2.0f}, 0));
                    ICON_SCALE_VALUE.reset();
                    ICON_SCALE_VALUE.moveTo(sx, sy);
                    ICON_SCALE_VALUE.lineTo(ex, sy);
                    canvas.drawPath(ICON_SCALE_VALUE, paint);
                    paint.setPathEffect(oldPathEffect);
                }
            }
        }
    }

    /**
     * Fills the given rectangle; the paint is left in FILL style.
     */
    private static void fillRect(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, changeQuickRedirect, true, 72228, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Returns how many slots after startX the time is found, by exact match or by the first slot
     * whose previous slot is earlier and own slot later; -1 if neither happens before startY. For
     * times {100, 200, 300} from 0, 250 gives 2 and 200 gives 1. The previous slot may lie before
     * startX, so from startX 1 a time of 150 gives 0.
     */
    private static int indexOfTime(int startX, int startY, double[] timeAllData, int time) {
        int count = 0;
        for (int i = startX; i < startY; i++) {
            if (timeAllData[i] == ((double) time)) {
                return count;
            }
            if (i > 0 && ((double) time) > timeAllData[i - 1] && ((double) time) < timeAllData[i]) {
                return count;
            }
            count++;
        }
        return -1;
    }

    /**
     * Maps a value linearly to y, max at top and min at bottom; results outside the band are
     * pulled one pixel inside it and a flat range gives the middle. With top 0, bottom 100, min 10
     * and max 20: 15 gives 50, 25 gives -50 and becomes 1, and a flat range gives 50.
     */
    private static int valueToScreenY(double value, double max, double min, int top, int bottom) {
        int y = bottom;
        int screenHeight = bottom - top;
        double v = screenHeight;
        if (max == min) {
            y = top + (screenHeight / 2);
        } else {
            y = bottom - (int) ((value - min) / (max - min) * v);
            if (y < top) {
                y = top + 1;
            } else if (y > bottom) {
                y = bottom - 1;
            }
        }
        return y;
    }

    /**
     * Keeps values inside [min, max], ends included, and returns the 2.147483647E9 marker for
     * anything outside: with min 10 and max 20, 20 stays 20 and 20.5 becomes the marker. NaN fails
     * both comparisons and passes through unchanged.
     */
    private static double clampValue(double value, double max, double min) {
        return (value < min || value > max) ? 2.147483647E9d : value;
    }

    /**
     * Draws the small arrows beside the K-line max and min labels; it has only static members and
     * cannot be created.
     */
    public static class Arrow {
        /**
         * The two direction values accepted by drawArrow: 1 draws to the left of the tip, 0 to the
         * right.
         */
        private static final int DIRECTION_LEFT = 1;
        private static final int DIRECTION_RIGHT = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        private Arrow() {
        }

        /**
         * Draws an arrow with its tip at (leftX, leftY): two head strokes vHeight long sideways
         * and hHeight up and down, plus a shaft hWidth long, all on one side of the tip. Direction
         * 0 puts them to the right, 1 to the left, and any other value draws nothing. A new
         * anti-aliased paint with a 1dp stroke is built on each call, so the caller's paint is not
         * touched.
         */
        public static void drawArrow(int direction, int color, float leftX, float leftY, int vHeight, int hHeight, int hWidth, Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{new Integer(direction), new Integer(color), new Float(leftX), new Float(leftY), new Integer(vHeight), new Integer(hHeight), new Integer(hWidth), canvas}, null, changeQuickRedirect, true, 72230, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported || canvas == null) {
                return;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(EQConstants.density * 1.0f);
            switch (direction) {
                case 0:
                    float spanY = hHeight;
                    canvas.drawLine(leftX, leftY, leftX + vHeight, leftY - spanY, paint);
                    canvas.drawLine(leftX, leftY, leftX + vHeight, leftY + spanY, paint);
                    canvas.drawLine(leftX, leftY, leftX + hWidth, leftY, paint);
                    return;
                case 1:
                    float spanY2 = hHeight;
                    canvas.drawLine(leftX, leftY, leftX - vHeight, leftY - spanY2, paint);
                    canvas.drawLine(leftX, leftY, leftX - vHeight, leftY + spanY2, paint);
                    canvas.drawLine(leftX, leftY, leftX - hWidth, leftY, paint);
                    return;
                default:
                    return;
            }
        }
    }
}
