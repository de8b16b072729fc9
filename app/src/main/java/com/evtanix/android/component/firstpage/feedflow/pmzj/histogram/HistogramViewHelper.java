/*
 * Static helpers for drawing a histogram: they measure text with a caller-supplied Paint, size a
 * legend and a pop-up box, and turn a bar's y value into a distance along the y axis.
 * getValueYPosition relies on findYValueIndex, a binary search over ascending tick values, and
 * then interpolates between the two ticks that bracket the value. Several methods overwrite the
 * Paint's text size and leave it changed, so a caller sharing one Paint must set the size again
 * before drawing. Every method first asks PatchProxy with the static changeQuickRedirect, and
 * returns that result instead when it is supported.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram;

import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.HistogramModel;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.LabelValue;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.ValueModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HistogramViewHelper {
    /**
     * Passed to every PatchProxy.proxy call below; when the returned result is supported, the
     * method returns it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private HistogramViewHelper() {
    }

    /**
     * 查找Y值对应在Y轴上的位置
     *
     * @param yNameList y轴各节点值
     * @param value     Y值
     * @return Y值对应在Y轴上的位置，如果Y值最小 则返回-1
     */
    private static int findYValueIndex(List<Float> yNameList, float value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yNameList, new Float(value)}, null, changeQuickRedirect, true, 22810, new Class[]{List.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // An empty tick list has no floor, so it reports the same -1 as a value below the first
        // tick.
        if (yNameList.isEmpty()) {
            return -1;
        }
        // With one tick the last index is returned without comparing, so callers must not
        // treat it as a real lower bound for the value.
        if (yNameList.size() < 2) {
            return yNameList.size() - 1;
        }
        float floatValue;
        // Binary search for the floor index, the largest tick not above value, so ticks index and
        // index+1 bracket it; the ticks must ascend. E.g. ticks [0,50,100] and value 70: mid=1,
        // 70>50, low=2, 70<=100, so 1 is returned.
        int low = 0;
        int high = yNameList.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            floatValue = yNameList.get(mid).floatValue();
            if (value > floatValue) {
                // Above the last tick the last index is returned, e.g. 150 against [0,50,100]
                // gives 2, which getValueYPosition turns into the full height.
                if (mid == yNameList.size() - 1) {
                    return yNameList.size() - 1;
                }
                low = mid + 1;
                // Early exit when the next tick is at or above value; a value equal to that tick
                // still returns mid, e.g. 100 gives 1, and interpolation then adds one whole step.
                if (low < yNameList.size() && value <= yNameList.get(low).floatValue()) {
                    return mid;
                }
            } else if (value < floatValue) {
                // Below the first tick, e.g. -5 against [0,50,100]: high drops to 0, the loop
                // reaches mid=0 and returns -1.
                if (mid == 0) {
                    return -1;
                }
                high = mid - 1;
                // Mirror of the upper-side check: value sits between tick high and tick mid, so
                // high is the floor.
                if (high > 0 && value >= yNameList.get(high).floatValue()) {
                    return high;
                }
            } else {
                return mid;
            }
        }
        return -1;
    }

    /**
     * 获取X轴等各个标签中最长的高度
     */
    public static float getXAxisTextHeight(@NonNull HistogramModel histogramModel,
                                           @NonNull List<ValueModel> valueModels,
                                           List<String> xNameList,
                                           Paint mPaint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{histogramModel, valueModels, xNameList, mPaint}, null, changeQuickRedirect, true, 22808, new Class[]{HistogramModel.class, List.class, List.class, Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // A null name list gives 0; valueModels and the Paint are used without a null check.
        if (xNameList == null) {
            return 0f;
        }
        float maxX = 0;
        // Only labels that have a matching bar are measured, so extra names do not widen the axis.
        int minSize = Math.min(valueModels.size(), xNameList.size());
        mPaint.setTextSize(histogramModel.getAxisFontSize());
        for (int i = 0, length = Math.min(xNameList.size(), minSize); i < length; i++) {
            if (xNameList.get(i) != null) {
                float itemWidth = getTextWidth(xNameList.get(i), mPaint);
                if (itemWidth > maxX) {
                    maxX = itemWidth;
                }
            }
        }
        // The result is at least one line of text tall; e.g. a font height of 14 and a widest
        // label of 40 gives 40.
        return Math.max(getTextHeight(mPaint), maxX);
    }

    /**
     * 获取字体高度
     */
    public static float getTextHeight(Paint mPaint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mPaint}, null, changeQuickRedirect, true, 22805, new Class[]{Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // Uses the Paint's current text size, so callers set the size first, as the methods here
        // do.
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 获取字体宽度
     */
    public static int getTextWidth(String text, Paint mPaint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, mPaint}, null, changeQuickRedirect, true, 22806, new Class[]{String.class, Paint.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // getTextBounds gives the tight glyph box, returned as an int width; text must be non-null
        // because length() is called on it.
        Rect bounds = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * 获取标签总共占用宽度
     */
    public static float getLabelsTotalHeight(List<LabelValue> mLabelValues, int labelColorHeight, int labelSpace, int labelFontSize, int labelMargin, Paint mPaint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mLabelValues, new Integer(labelColorHeight), new Integer(labelSpace), new Integer(labelFontSize), new Integer(labelMargin), mPaint}, null, changeQuickRedirect, true, 22813, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        if (mLabelValues == null || mLabelValues.isEmpty()) {
            return 0;
        }
        float labelTextHeight;
        // Margins fall only between entries, n-1 of them.
        float totalTextHeight = labelMargin * (mLabelValues.size() - 1);
        mPaint.setTextSize(labelFontSize);
        for (int i = 0; i < mLabelValues.size(); i++) {
            // Each entry adds twice the colour swatch size, the space and its text width. E.g. two
            // entries with swatch 4, space 6, margin 10 and text widths 30 and 40: 10 + 44 + 54 =
            // 108.
            labelTextHeight = labelColorHeight * 2 + labelSpace + getTextWidth(mLabelValues.get(i).getText(), mPaint);
            totalTextHeight += labelTextHeight;
        }
        return totalTextHeight;
    }

    /**
     * 计算pop的高度
     */
    public static int getPopHeight(int titleFontSize, int contentFontSize, int popPadding, Paint mPaint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(titleFontSize), new Integer(contentFontSize), new Integer(popPadding), mPaint}, null, changeQuickRedirect, true, 22812, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int titleHeight;
        int contentHeight;
        mPaint.setTextSize(titleFontSize);
        // The int cast drops the fractional part of each font height.
        titleHeight = (int) getTextHeight(mPaint);
        mPaint.setTextSize(contentFontSize);
        contentHeight = (int) getTextHeight(mPaint);
        // Three paddings plus both text heights, e.g. padding 8 with heights 20 and 16 gives 60;
        // the Paint is left at the content font size.
        return popPadding * 3 + titleHeight + contentHeight;
    }

    /**
     * 计算pop的宽度
     */
    public static int getPopWidth(String title, int titleFontSize, String content, int contentFontSize, Paint mPaint, int popPadding, int popCircleRaduis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, new Integer(titleFontSize), content, new Integer(contentFontSize), mPaint, new Integer(popPadding), new Integer(popCircleRaduis)}, null, changeQuickRedirect, true, 22811, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, Paint.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int titleWidth;
        int contentWidth;
        mPaint.setTextSize(titleFontSize);
        titleWidth = getTextWidth(title, mPaint);
        mPaint.setTextSize(contentFontSize);
        // The content width is widened by four circle radii before it is compared with the title.
        contentWidth = getTextWidth(content, mPaint) + popCircleRaduis * 4;
        // E.g. title 80, content 60, radius 5, padding 10: content becomes 80, the larger width is
        // 80, and the result is 100.
        return popPadding * 2 + Math.max(titleWidth, contentWidth);
    }

    /**
     * 获取Y值对应在Y轴上的位置
     */
    public static float getValueYPosition(float height, ValueModel yValueModel, List<Float> yValueList, float max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(height), yValueModel, yValueList, new Float(max)}, null, changeQuickRedirect, true, 22809, new Class[]{Float.TYPE, ValueModel.class, List.class, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // With two or more ticks, every interval between adjacent ticks gets the same share of
        // height, whatever the numeric gap, so the mapping is linear only within each interval.
        if (yValueList != null && yValueList.size() >= 2) {
            float averageHeight = height / (yValueList.size() - 1);
            int yValueIndex = findYValueIndex(yValueList, yValueModel.getY());
            // Values below the first tick are pinned to 0; values at or above the last tick map to
            // averageHeight*(n-1), which equals height.
            if (yValueIndex == -1) {
                return 0;
            } else if (yValueIndex == yValueList.size() - 1) {
                return averageHeight * yValueIndex;
            }
            // E.g. height 200, ticks [0,50,100], y 70: averageHeight 100, index 1, 100 +
            // 100*(70-50)/(100-50) = 140.
            return averageHeight * yValueIndex + averageHeight * (yValueModel.getY() - yValueList.get(yValueIndex).floatValue()) / (yValueList.get(yValueIndex + 1).floatValue() - yValueList.get(yValueIndex).floatValue());
        } else {
            // A null list or fewer than two ticks falls back to a plain scale against max, e.g.
            // height 200, max 100, y 30 gives 60.
            return yValueModel.getY() * (height / max);
        }
    }

    /**
     * 获取y轴等文字的基线 为了使文字在矩形内部居中
     */
    public static float getTextBaseline(Paint mPaint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mPaint}, null, changeQuickRedirect, true, 22807, new Class[]{Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        float textHeight;
        //垂直居中
        textHeight = getTextHeight(mPaint);
        // Offsets the baseline so the ascent-to-descent box sits centred inside the top-to-bottom
        // box. E.g. top -20, bottom 6, ascent -18, descent 5: (26-23)/2 + 18 = 19.5.
        return (textHeight - (mPaint.descent() - mPaint.ascent())) / 2 - mPaint.ascent();
    }
}
