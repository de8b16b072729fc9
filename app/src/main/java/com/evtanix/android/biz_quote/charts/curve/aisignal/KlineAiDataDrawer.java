/*
 * Draws AI signal icons and one strategy label over a K-line chart. drawKlineAiData is the entry
 * point: it gets the curve's value range and has mapItemsToIndices stamp each signal item with the
 * index of the chart time equal to its date. It then loads the high and low arrays and four cached
 * icon bitmaps, and drawSignals places each accepted item above or below its bar. Items are
 * changed in place, so klineIndex reflects the read range of the latest call. The static textPaint
 * is shared by all calls and gets its size and color only when a label is drawn.
 */
package com.evtanix.android.biz_quote.charts.curve.aisignal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.ListUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class KlineAiDataDrawer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "KlineAiDataDrawerTag";
    /**
     * Center alignment makes the x given to drawText the text's midpoint, which drawCenteredText
     * relies on when it clamps.
     */
    private static final Paint textPaint;
    /**
     * Stored in klineIndex when an item's date matches no time in the read range.
     */
    public static final int NO_INDEX = -1;
    /**
     * Passed to getDataArray to fetch the values that item dates are matched against.
     */
    public static final int ONE = 1;
    /**
     * These two exact strings are the only valid types; isInvalidType rejects anything else, null
     * included.
     */
    public static final String BUY_SIGNAL = "buy";
    public static final String SALE_SIGNAL = "sale";

    static {
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private KlineAiDataDrawer() {
    }

    /**
     * Returns the absolute index of an item's bar, or null when the item or either price array is
     * missing, the type is invalid, or the index lies outside [readStart, readEnd) or past the end
     * of pos. Example: readStart 100, readEnd 160, pos length 50 and index 155 give 155 - 100 = 55
     * >= 50, so the result is null.
     */
    @Nullable
    private static Integer findKlineIndex(float[] pos, int readStart, int readEnd,
                                          @Nullable AiSignalItem aiSignalItem, @Nullable double[] highArrays, @Nullable double[] lowArrays) {
        // When the patch hook reports the call as handled, its result replaces the method body;
        // the same guard opens each static method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pos, new Integer(readStart), new Integer(readEnd), aiSignalItem, highArrays, lowArrays}, null, changeQuickRedirect, true, 6191, new Class[]{float[].class, Integer.TYPE, Integer.TYPE, AiSignalItem.class, double[].class, double[].class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (aiSignalItem == null || highArrays == null || lowArrays == null) {
            return null;
        }
        if (isInvalidType(aiSignalItem)) {
            return null;
        }
        int klineIndex = aiSignalItem.getKlineIndex();
        if (klineIndex == NO_INDEX || klineIndex < readStart || klineIndex >= readEnd) {
            return null;
        }
        if (klineIndex - readStart >= pos.length) {
            return null;
        }

        return klineIndex;
    }

    /**
     * Returns the range stored for this description's class id, or null to stop drawing: zoomIndex
     * 0, no canvas, no signal data, an empty pos, or no stored range. Its canvas and data checks
     * also protect the later uses of both in drawKlineAiData.
     */
    @Nullable
    private static CurveObj.TagMaxMin findTagMaxMin(@Nullable Canvas canvas, @NonNull CurveLineParser.EQCurveLineDesc desc,
                                                    @NotNull CurveObj curveObj,
                                                    @Nullable AiSignalData aiSignalData, float[] pos, int zoomIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, desc, curveObj, aiSignalData, pos, new Integer(zoomIndex)}, null, changeQuickRedirect, true, 6193, new Class[]{Canvas.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, AiSignalData.class, float[].class, Integer.TYPE}, CurveObj.TagMaxMin.class);
        if (result.isSupported) {
            return (CurveObj.TagMaxMin) result.result;
        }
        if (zoomIndex == 0) {
            return null;
        }
        if (canvas == null || aiSignalData == null) {
            return null;
        }
        if (pos == null || pos.length <= 0) {
            return null;
        }
        CurveObj.TagMaxMin tagMaxMin = curveObj.getTagMaxMin(desc.getClassId());
        if (tagMaxMin == null) {
            return null;
        }
        return tagMaxMin;
    }

    /**
     * pos holds the x of each visible bar starting at readStart, so pos[i - readStart] is the
     * center of bar i. The method returns without drawing at any failed step: no range, no items
     * or times, fewer than two draw ids, or a missing bitmap.
     */
    public static void drawKlineAiData(@Nullable Canvas canvas, @NonNull Paint picPaint, @NonNull CurveLineParser.EQCurveLineDesc desc, @NonNull CurveObj curveObj, @Nullable AiSignalData aiSignalData, float[] pos,
                                       int graphBorderLeftXRLeftBorderLine, int readStart, int readEnd, int graphBorderTopY, int graphBorderBottomY, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{canvas, picPaint, desc, curveObj, aiSignalData, pos, new Integer(graphBorderLeftXRLeftBorderLine), new Integer(readStart), new Integer(readEnd), new Integer(graphBorderTopY), new Integer(graphBorderBottomY), new Integer(zoomIndex)}, null, changeQuickRedirect, true, 6188, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, AiSignalData.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.quoteLogger().w(logTag, "drawKlineAiData start:{} end:{} zoomIndex:{}", readStart, readEnd, zoomIndex);
        CurveObj.TagMaxMin tagMaxMin = findTagMaxMin(canvas, desc, curveObj, aiSignalData, pos, zoomIndex);
        if (tagMaxMin == null) {
            return;
        }
        double mMaxValue = tagMaxMin.getMaxValue();
        double mMinValue = tagMaxMin.getMinValue();
        // These limits are inset one pixel from the borders and are used only by the label flip
        // checks; icon rows come from the borders themselves.
        int limitTop = graphBorderTopY + 1;
        int limitBottom = graphBorderBottomY - 1;

        List<AiSignalItem> aiSignalItemList = aiSignalData.getTradeRecords();
        // Must run before drawSignals, because it overwrites klineIndex on every item and
        // findKlineIndex relies on those values.
        boolean dataRead = mapItemsToIndices(curveObj, aiSignalItemList, readStart, readEnd);
        if (!dataRead) {
            return;
        }
        int[] ids = desc.getDrawDataIds();
        if (ids == null || ids.length < 2) {
            return;
        }

        // The first draw id supplies the high values and the second the low values. If either
        // array is null, findKlineIndex rejects every item.
        double[] highArrays = getDrawData(curveObj, ids, 0);
        double[] lowArrays = getDrawData(curveObj, ids, 1);

        Context context = ApplicationUtil.getApplication().getApplicationContext();
        // Color-blind mode swaps only the two green icons; the red ones are the same in both
        // modes.
        int greenTop = ColorBlindnessManager.isColorBlindMode() ? com.evtanix.ifind.android.R.drawable.ai_green_top_blind : com.evtanix.ifind.android.R.drawable.ai_green_top;

        int greenBottom = ColorBlindnessManager.isColorBlindMode() ? com.evtanix.ifind.android.R.drawable.ai_green_bottom_blind : com.evtanix.ifind.android.R.drawable.ai_green_bottom;

        // greenBitmap comes from the green top resource and overflowGreenBitmap from the green
        // bottom one. The red pair is the other way round: redBitmap from the bottom resource and
        // overflowRedBitmap from the top one.
        Bitmap greenBitmap = BitmapCacheManager.getInstance().getResourceBitmap(context,
                CommonThemeManager.getDrawableRes(context, greenTop));
        Bitmap redBitmap = BitmapCacheManager.getInstance().getResourceBitmap(context,
                CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.ai_red_bottom));
        Bitmap overflowGreenBitmap = BitmapCacheManager.getInstance().getResourceBitmap(context,
                CommonThemeManager.getDrawableRes(context, greenBottom));
        Bitmap overflowRedBitmap = BitmapCacheManager.getInstance().getResourceBitmap(context,
                CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.ai_red_top));

        if (greenBitmap == null || redBitmap == null || overflowGreenBitmap == null || overflowRedBitmap == null) {
            return;
        }
        // drawSignals uses these widths for the left-edge skip before it picks a bitmap, so the
        // normal icon's width applies even when the overflow icon is drawn.
        int greenIconWidth = greenBitmap.getWidth();
        int redIconWidth = redBitmap.getWidth();
        // reset discards whatever the caller set on picPaint, so antialiasing is the only setting
        // left for the bitmaps.
        picPaint.reset();
        picPaint.setAntiAlias(true);

        // 绘制信号
        drawSignals(canvas, picPaint, aiSignalData, pos, graphBorderLeftXRLeftBorderLine, readStart, readEnd, graphBorderTopY, graphBorderBottomY, mMaxValue, mMinValue, limitTop, limitBottom, aiSignalItemList, highArrays, lowArrays,
                greenBitmap, redBitmap, overflowGreenBitmap, overflowRedBitmap, greenIconWidth, redIconWidth);
    }

    /**
     * Walks the items from last to first, so the label goes on the last item in list order that
     * passes every check. isFirstShow flips only after an item is accepted, and that is when the
     * text size and color are set. An item is skipped when its index is rejected, its high or low
     * is outside the range (valueToY gives -1), or its icon would start left of x 0.
     */
    private static void drawSignals(Canvas canvas, @NonNull Paint picPaint, @NonNull AiSignalData aiSignalData, float[] pos, int graphBorderLeftXRLeftBorderLine, int readStart, int readEnd, int graphBorderTopY, int graphBorderBottomY, double mMaxValue, double mMinValue, int limitTop, int limitBottom, List<AiSignalItem> aiSignalItemList, double[] highArrays, double[] lowArrays,
                                    Bitmap greenBitmap, Bitmap redBitmap, Bitmap overflowGreenBitmap, Bitmap overflowRedBitmap, int greenIconWidth, int redIconWidth) {
        if (PatchProxy.proxy(new Object[]{canvas, picPaint, aiSignalData, pos, new Integer(graphBorderLeftXRLeftBorderLine), new Integer(readStart), new Integer(readEnd), new Integer(graphBorderTopY), new Integer(graphBorderBottomY), new Double(mMaxValue), new Double(mMinValue), new Integer(limitTop), new Integer(limitBottom), aiSignalItemList, highArrays, lowArrays, greenBitmap, redBitmap, overflowGreenBitmap, overflowRedBitmap, new Integer(greenIconWidth), new Integer(redIconWidth)}, null, changeQuickRedirect, true, 6189, new Class[]{Canvas.class, Paint.class, AiSignalData.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, Integer.TYPE, List.class, double[].class, double[].class, Bitmap.class, Bitmap.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isFirstShow = true;
        for (int i = aiSignalItemList.size() - 1; i >= 0; i--) {
            AiSignalItem aiSignalData1 = aiSignalItemList.get(i);
            Integer index = findKlineIndex(pos, readStart, readEnd, aiSignalData1, highArrays, lowArrays);
            if (index == null) {
                continue;
            }

            // pos is relative to readStart, while highArrays and lowArrays use absolute indexes;
            // findKlineIndex has already ensured pointIndex < pos.length.
            int pointIndex = index - readStart;

            // top is the row of the bar's high and bottom the row of its low; larger values map
            // higher, so top is normally above bottom.
            int top = CurveDrawUtil.valueToY(
                    highArrays[index],
                    mMaxValue,
                    mMinValue,
                    graphBorderTopY,
                    graphBorderBottomY);

            int bottom = CurveDrawUtil.valueToY(
                    lowArrays[index],
                    mMaxValue,
                    mMinValue,
                    graphBorderTopY,
                    graphBorderBottomY);

            if (!CurveDrawUtil.allNonNegative(top, bottom)) {
                continue;
            }

            // Items typed SALE_SIGNAL take the green icon and path, and every other accepted item,
            // which can only be BUY_SIGNAL, takes the red one.
            boolean isBuy = SALE_SIGNAL.equals(aiSignalData1.getType());
            float iconWidth = isBuy ? greenIconWidth : redIconWidth;
            float signalCenterX = pos[pointIndex];

            //过左左
            if (signalCenterX - iconWidth / 2 < 0) {
                continue;
            }

            // Stays empty for every item except the first accepted one, so drawCenteredText draws
            // nothing for the others.
            String strategyName = "";
            if (isFirstShow) {
                isFirstShow = false;
                strategyName = aiSignalData.getName();
                textPaint.setTextSize(ApplicationUtil.getApplication().getResources()
                        .getDimensionPixelSize(R.dimen.dp_12));
                int color = CommonThemeManager.getColor(ApplicationUtil.getApplication()
                        , com.evtanix.ifind.android.R.color.color_d6000000_d6ffffff);
                textPaint.setColor(color);
            }
            if (isBuy) {
                drawGreenSignal(canvas, picPaint, greenBitmap, overflowGreenBitmap,
                        limitTop, top, bottom, signalCenterX, strategyName, graphBorderLeftXRLeftBorderLine);
            } else {
                drawRedSignal(canvas, picPaint, redBitmap, overflowRedBitmap,
                        limitBottom, top, bottom, signalCenterX, strategyName,
                        graphBorderLeftXRLeftBorderLine);
            }
        }
    }

    /**
     * Puts the icon's bottom on the high's row and the label baseline one descent above the icon
     * top. If icon plus label would reach above limitTop, it flips below the low, with the
     * overflow icon's top on the low's row and the label under it. Example: top 30 and an icon 20
     * high give y 10; with a label height of 16, 10 - 16 = -6 < limitTop 11, so it flips.
     */
    private static void drawGreenSignal(@NotNull Canvas canvas, @NotNull Paint picPaint, Bitmap greenBitmap, Bitmap overflowGreenBitmap, int limitTop, int top, int bottom, float centerX, String strategyName, int graphBorderLeftXRLeftBorderLine) {
        if (PatchProxy.proxy(new Object[]{canvas, picPaint, greenBitmap, overflowGreenBitmap, new Integer(limitTop), new Integer(top), new Integer(bottom), new Float(centerX), strategyName, new Integer(graphBorderLeftXRLeftBorderLine)}, null, changeQuickRedirect, true, 6196, new Class[]{Canvas.class, Paint.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a label the text height stays 0, so only the icon itself has to fit.
        float textHeight = 0;
        if (!TextUtils.isEmpty(strategyName)) {
            textHeight = textPaint.descent() - textPaint.ascent();
        }


        float y = top - greenBitmap.getHeight();
        float next = y - textPaint.descent();
        boolean overSize = false;
        if (y - textHeight < limitTop) {
            // 超出距离往下画
            y = bottom;
            // ascent is negative, so subtracting it moves the baseline down far enough for the top
            // of the text to meet the bottom of the icon.
            next = y + overflowGreenBitmap.getHeight() - textPaint.ascent();
            overSize = true;
        }
        canvas.drawBitmap(overSize ? overflowGreenBitmap : greenBitmap, centerX - (overSize ? overflowGreenBitmap.getWidth() : greenBitmap.getWidth()) / 2, y, picPaint);

        drawCenteredText(canvas, centerX, strategyName, graphBorderLeftXRLeftBorderLine, next);
    }

    /**
     * Mirrors drawGreenSignal: the icon hangs from the low's row with the label below, and flips
     * above the high when icon plus label would pass limitBottom. The fit check uses redBitmap's
     * height in both cases. Example: bottom 180, icon 20 and text 16 give 216 > limitBottom 199,
     * so y becomes top minus the overflow icon's height.
     */
    private static void drawRedSignal(@NotNull Canvas canvas, @NotNull Paint picPaint, Bitmap redBitmap, Bitmap overflowRedBitmap, int limitBottom, int top, int bottom, float centerX, String strategyName, int graphBorderLeftXRLeftBorderLine) {
        if (PatchProxy.proxy(new Object[]{canvas, picPaint, redBitmap, overflowRedBitmap, new Integer(limitBottom), new Integer(top), new Integer(bottom), new Float(centerX), strategyName, new Integer(graphBorderLeftXRLeftBorderLine)}, null, changeQuickRedirect, true, 6194, new Class[]{Canvas.class, Paint.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float textHeight = 0;
        if (!TextUtils.isEmpty(strategyName)) {
            textHeight = textPaint.descent() - textPaint.ascent();
        }

        // 默认在下边
        float y = bottom;
        float next = y + redBitmap.getHeight() - textPaint.ascent();
        boolean overSize = false;
        if (y + redBitmap.getHeight() + textHeight > limitBottom) {
            // 超出距离往上画
            y = top - overflowRedBitmap.getHeight();
            next = y - textPaint.descent();
            overSize = true;
        }
        canvas.drawBitmap(overSize ? overflowRedBitmap : redBitmap, centerX - (overSize ? overflowRedBitmap.getWidth() : redBitmap.getWidth()) / 2, y, picPaint);

        drawCenteredText(canvas, centerX, strategyName, graphBorderLeftXRLeftBorderLine, next);
    }

    /**
     * Draws the label centered on middle at baseline next, with graphBorderLeftXRLeftBorderLine
     * serving as the width. The text is shifted to stay within 0 and that width only when it is
     * narrower than half of it; otherwise it stays centered on the icon. Example: width 300 and
     * text 60 wide give halfText 30, so middle 10 becomes 30 and middle 290 becomes 270.
     */
    private static void drawCenteredText(@NonNull Canvas canvas, float middle, String strategyName, int graphBorderLeftXRLeftBorderLine, float next) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(middle), strategyName, new Integer(graphBorderLeftXRLeftBorderLine), new Float(next)}, null, changeQuickRedirect, true, 6195, new Class[]{Canvas.class, Float.TYPE, String.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(strategyName)) {
            return;
        }
        float halfText = textPaint.measureText(strategyName) / 2;
        float width = graphBorderLeftXRLeftBorderLine;
        if (width / 2 > halfText) {
            if (middle - halfText < 0) {
                middle = halfText;
            } else if (middle + halfText > width) {
                middle = width - halfText;
            }
        }
        canvas.drawText(strategyName, middle, next, textPaint);
    }

    /**
     * Returns the getData7 array of the item data for ids[idIndex], or null when the curve has no
     * item for that id. Callers must pass ids with more than idIndex entries.
     */
    private static double[] getDrawData(@NonNull CurveObj curveObj, int[] ids, int idIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, ids, new Integer(idIndex)}, null, changeQuickRedirect, true, 6190, new Class[]{CurveObj.class, int[].class, Integer.TYPE}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        CurveObj.EQCurveItemData eqCurveItemData = curveObj.getEqCurveItemData(ids[idIndex]);
        return eqCurveItemData != null ? eqCurveItemData.getData7() : null;

    }

    /**
     * Compares exactly and case-sensitively, so a null type counts as invalid. A null item would
     * throw, which is why findKlineIndex checks for null first.
     */
    public static boolean isInvalidType(AiSignalItem aiSignalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aiSignalItem}, null, changeQuickRedirect, true, 6192, new Class[]{AiSignalItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = true;
        if (SALE_SIGNAL.equals(aiSignalItem.getType()) || BUY_SIGNAL.equals(aiSignalItem.getType())) {
            z = false;
        }
        return z;
    }

    /**
     * Maps each time in [readStart, min(readEnd, times.length)) to its index and stores the
     * matching index, or NO_INDEX, in every item. Returns false only for an empty list or missing
     * times, and true even when nothing matched.
     */
    public static boolean mapItemsToIndices(@NonNull CurveObj curveObj, @Nullable List<AiSignalItem> aiSignalItemList, int readStart, int readEnd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, aiSignalItemList, new Integer(readStart), new Integer(readEnd)}, null, changeQuickRedirect, true, 6187, new Class[]{CurveObj.class, List.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (com.evtanix.ifind.tool.util.ListUtils.isEmptyList(aiSignalItemList)) {
            return false;
        }

        double[] times = curveObj.getDataArray(ONE);
        if (times == null) {
            return false;
        }
        HashMap<String, Integer> indexMap = new HashMap<>();
        // Keys use the default locale's number format with grouping off and at most three fraction
        // digits, so item dates must be written the same way: 1234.0 becomes "1234" rather than
        // "1,234", and 1.23456 becomes "1.235".
        NumberFormat instance = NumberFormat.getInstance();
        instance.setGroupingUsed(false);
        for (int i = readStart; i < readEnd && i < times.length; i++) {
            String key = instance.format(times[i]);
            // When two times format to the same key, the later index overwrites the earlier one.
            indexMap.put(key, i);
        }
        for (int i = 0; i < aiSignalItemList.size(); i++) {
            Integer index = indexMap.get(aiSignalItemList.get(i).getDate());
            if (index != null) {
                aiSignalItemList.get(i).setKlineIndex(index);
            } else {
                aiSignalItemList.get(i).setKlineIndex(NO_INDEX);
            }
        }
        return true;
    }
}
