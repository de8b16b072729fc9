/*
 * Draws an issue-price marker on a curve chart. draw hands off to drawIssuePriceIfValid, which
 * goes on only when the base file's extension value passes the new-stock check, the parent unit's
 * cursor is hidden and fewer points are drawn than the axis has positions. It then draws a dashed
 * line at the handler's base value and, through drawIssuePrice, either a filled label at the right
 * end of that line or, when the value has no valid y, a floater pinned to the top or bottom edge.
 * All shown text is the localized prefix plus the price that formatIssuePrice gives with two
 * decimals.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.Locale;

/**
 * 发行价绘制：新股且光标未显示时，绘制发行价线与发行价标签；
 * 发行价超出当前坐标范围时，在顶部或底部绘制发行价浮窗。
 */
public class IssuePriceDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Static hook read by every PatchProxy.proxy call below; when a loaded patch reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Joins the localized issue-price label to the number, for example label + ":" + "12.30".
     */
    private static final String separator = ":";

    public IssuePriceDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph,
                                Paint paint, CurveObj handler, float[] maxMin, int mod, int start,
                                int end, int valuePixel, int left, int right, CurveDrawResult result) {
        // Boxes every argument for the patch hook; if a patch takes over, its result is returned
        // and nothing is drawn here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, curveGraph, paint, handler, maxMin, new Integer(mod), new Integer(start), new Integer(end), new Integer(valuePixel), new Integer(left), new Integer(right), result}, this, changeQuickRedirect, false, 14951, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxy.isSupported) {
            return (CurveDrawResult) proxy.result;
        }
        // valuePixel is passed as the top pixel bound and left as the bottom bound, and the graph
        // width is the line length. The incoming result is returned unchanged.
        drawIssuePriceIfValid(canvas, handler, valuePixel, left, curveGraph.getWidth(), curveGraph, lineDesc);
        return result;
    }

    /**
     * Gatekeeper for both drawing steps; the graph's own paint is shared by both, and the line
     * step resets it before the label step sets its own state.
     */
    private static void drawIssuePriceIfValid(Canvas canvas, CurveObj handler, int maxPixel, int minPixel,
                                              int width, CurveGraph curveGraph, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{canvas, handler, maxPixel, minPixel, width, curveGraph, lineDesc}, null, changeQuickRedirect, true, 14952, new Class[]{Canvas.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveGraph.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing base file or a non-Double extension value ends the method silently.
        StuffCurveStruct stuffCurveStruct = handler.getBaseFile();
        if (stuffCurveStruct != null) {
            Object extData = stuffCurveStruct.getExtData(34393);
            if (extData instanceof Double) {
                Double val = (Double) extData;
                // True only while the handler draws fewer points than the axis has slots, for
                // example 120 of 240.
                boolean isEndData = handler.getShouldDrawCount() < curveGraph.getAxisPosCount();
                CurveUnit unit = curveGraph.getParentUnit();
                // The Double is truncated to int before the new-stock check, and a null parent
                // unit or a visible cursor skips all drawing.
                if (unit != null && CurveNeedProxyUtil.curveNeedProxyApi.TagTextViewHelper_isNewStock(val.intValue()) && !unit.isCursorVisible() && isEndData) {
                    drawIssuePriceLine(canvas, curveGraph.getGraphPaint(), lineDesc, handler, width, maxPixel, minPixel);
                    drawIssuePrice(canvas, curveGraph.getGraphPaint(), handler, lineDesc, width, curveGraph.getHeight(), maxPixel, minPixel);
                }
            }
        }
    }

    /**
     * Draws the dashed segment only; the label over its right end is drawn separately by
     * drawIssuePrice.
     */
    public static void drawIssuePriceLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj handler, int width, int maxPixel, int minPixel) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, handler, new Integer(width), new Integer(maxPixel), new Integer(minPixel)}, null, changeQuickRedirect, true, 14953, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String val = formatIssuePrice(handler);
        // The bounds are moved one pixel inward on each side, and -1 means the price has no usable
        // y, so no line is drawn.
        float costLineY = CostLineDrawer.getCostLineY(val, maxPixel + 1, minPixel - 1, handler, lineDesc);
        if (costLineY == -1) {
            return;
        }
        // The text is measured only so the line can stop where the right-aligned label begins.
        String prefix = ApplicationUtil.getContext().getString(R.string.issue_price) + separator;
        String text = prefix + val;
        float fontSize = CurveConfig.dimensionValues[5];
        paint.setTextSize(fontSize);
        float textWidth = paint.measureText(text);

        int borderColor = ThemeManager.getThemeColor(ApplicationUtil.getContext(), com.fennevex.R.color.curve_float_border);
        paint.setStyle(Paint.Style.STROKE);

        // The path is shared, so it is reset first to drop segments from an earlier draw.
        Path path = SHARED_PATH;
        path.reset();
        path.moveTo(0, costLineY);
        // Ends at width - textWidth, the same x at which drawIssuePriceLabel starts its box when
        // the text fits.
        path.lineTo(width - textWidth, costLineY);

        paint.setColor(borderColor);
        paint.setStrokeWidth(lineDesc.getLineWidth());
        // The dash effect is borrowed from CostLineDrawer so both lines share one dash pattern.
        paint.setPathEffect(CostLineDrawer.dashPathEffect);
        canvas.drawPath(path, paint);
        // The effect is cleared and the paint reset because the same graph paint is reused right
        // after by drawIssuePrice and by other drawers.
        paint.setPathEffect(null);
        paint.reset();
    }

    /**
     * Recomputes the y with the same inward-shifted bounds as drawIssuePriceLine, so the label
     * sits on the line whenever the line was drawn.
     */
    public static void drawIssuePrice(Canvas canvas, Paint paint, CurveObj handler, CurveLineParser.EQCurveLineDesc lineDesc, int width, int height, int maxPixel, int minPixel) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, handler, lineDesc, new Integer(width), new Integer(height), new Integer(maxPixel), new Integer(minPixel)}, null, changeQuickRedirect, true, 14954, new Class[]{Canvas.class, Paint.class, CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String val = formatIssuePrice(handler);
        // -1 sends the price to the edge floater; any other y gets an inline label centered on it.
        float costLineY = CostLineDrawer.getCostLineY(val, maxPixel + 1, minPixel - 1, handler, lineDesc);
        if (costLineY == -1) {
            drawIssuePriceMarker(canvas, handler, width, height, val, lineDesc);
        } else {
            drawIssuePriceLabel(canvas, paint, width, val, costLineY);
        }
    }

    /**
     * Edge floater for an issue price outside the visible range; a null price from
     * formatIssuePrice returns at once.
     */
    public static void drawIssuePriceMarker(Canvas canvas, CurveObj handler, int width, int height, String val, CurveLineParser.EQCurveLineDesc lineDesc) {
        double issue;
        CurveObj.TagMaxMin max;
        if (PatchProxy.proxy(new Object[]{canvas, handler, new Integer(width), new Integer(height), val, lineDesc}, null, changeQuickRedirect, true, 14956, new Class[]{Canvas.class, CurveObj.class, Integer.TYPE, Integer.TYPE, String.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported || val == null) {
            return;
        }
        try {
            issue = Double.parseDouble(val);
            // Only a strictly positive parsed price goes on; a string that fails to parse is
            // logged and dropped.
            if (issue == -1.0d || !(issue > 0.0d)) {
                return;
            }
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return;
        }
        // The value range comes from the tag min/max of this line's class id; without it no
        // floater is drawn.
        max = handler.getTagMaxMin(lineDesc.getClassId());
        if (max != null) {
            double maxV = max.getMaxValue();
            double minV = max.getMinValue();
            // Below the minimum pins the floater to the bottom, above the maximum to the top; a
            // price inside the range whose y was still rejected draws nothing.
            if (issue < minV) {
                drawBottomFloater(val, canvas, width, height);
            } else if (issue > maxV) {
                drawTopFloater(val, canvas, width);
            }
        }
    }

    /**
     * Builds its own anti-aliased paint, so the shared graph paint is left untouched.
     */
    public static void drawBottomFloater(String val, Canvas canvas, int width, int height) {
        if (PatchProxy.proxy(new Object[]{val, canvas, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14957, new Class[]{String.class, Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF();
        float fontSize = CurveConfig.dimensionValues[5];
        paint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Vertical text offset inside a box one text-size tall. With size 30, ascent -28 and
        // descent 7, margin is (30 + 21) / 2 = 25.5.
        float margin = (float) ((fontSize - (fontMetrics.ascent + fontMetrics.descent)) / 2.0d);
        String prefix = ApplicationUtil.getContext().getString(R.string.issue_price) + separator;
        // Despite its name, right holds the text width; the box spans from width minus that value
        // to width.
        float right = paint.measureText(prefix + val);
        float left = width - right;
        float bottom = height;
        rect.set(left, bottom - paint.getTextSize(), width, bottom);
        paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.curve_floater_bg));
        canvas.drawRect(rect, paint);
        // -1 as an ARGB int is opaque white. The baseline bottom + margin - textSize is the box
        // top plus margin, matching the top floater's offset.
        paint.setColor(-1);
        canvas.drawText(prefix + val, left, bottom + margin - paint.getTextSize(), paint);
    }

    /**
     * The right edge is the graph width passed by drawIssuePriceMarker; the box runs from y 0 to
     * one text size down, and the baseline sits at margin.
     */
    public static void drawTopFloater(String val, Canvas canvas, float right) {
        if (PatchProxy.proxy(new Object[]{val, canvas, new Float(right)}, null, changeQuickRedirect, true, 14958, new Class[]{String.class, Canvas.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF();
        float fontSize = CurveConfig.dimensionValues[5];
        paint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float margin = (float) ((fontSize - (fontMetrics.ascent + fontMetrics.descent)) / 2.0d);
        String prefix = ApplicationUtil.getContext().getString(R.string.issue_price) + separator;
        float left = right - paint.measureText(prefix + val);
        rect.set(left, 0, right, paint.getTextSize());
        paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.curve_floater_bg));
        canvas.drawRect(rect, paint);
        paint.setColor(-1);
        canvas.drawText(prefix + val, left, margin, paint);
    }

    /**
     * Draws a filled box as tall as one text line, centered on issuePriceY and right-aligned to
     * width, then the white text inside it.
     */
    public static void drawIssuePriceLabel(Canvas canvas, Paint paint, int width, String val, float issuePriceY) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Integer(width), val, new Float(issuePriceY)}, null, changeQuickRedirect, true, 14959, new Class[]{Canvas.class, Paint.class, Integer.TYPE, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String prefix = ApplicationUtil.getContext().getString(R.string.issue_price) + separator;
        String text = prefix + val;
        float fontSize = CurveConfig.dimensionValues[5];

        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        float descent = paint.descent();
        float ascent = paint.ascent();
        float lineHeight = descent - ascent;
        float textWidth = paint.measureText(text);
        // Centers the box on the line. With y 100, ascent -28 and descent 7, the line height is
        // 35, so bottom is 117.5, top is 82.5 and the baseline is 110.5.
        float bottom = issuePriceY + (lineHeight / 2);
        float left = (width - textWidth) - 0;
        float top = bottom - lineHeight;
        // Subtracting left from itself sets it to 0, so text wider than width starts at the left
        // edge.
        if (left < 0) {
            left -= left;
        }
        float right = left + textWidth;
        // If right is still past width, left is shifted back by the overflow, which puts the right
        // edge at width.
        if (right > width) {
            left -= (right - width);
        }

        paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.curve_floater_bg));
        canvas.drawRect(left, top, left + textWidth, bottom, paint);
        // Reset clears the text size, so it is set again. The descent measured earlier still fits
        // because the size is the same.
        paint.reset();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, left, bottom - descent, paint);
        paint.reset();
    }

    /**
     * Returns null when the handler is null or its base value is not above zero.
     */
    @Nullable
    private static String formatIssuePrice(CurveObj handler) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 14955, new Class[]{CurveObj.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (handler != null) {
            double points = handler.getBaseValue();
            if (points > 0) {
                // Two decimals in the default locale, for example 12.3 becomes "12.30".
                return String.format(Locale.getDefault(), "%.2f", points);
            }
        }
        return null;
    }
}
