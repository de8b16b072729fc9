/*
 * Draws a quote header above a K-line chart as one custom View: a large price cell with up to
 * three follow-on cells in the left column, then a grid of label/value pairs across the remaining
 * columns. Callers pass PriceHeadLineDataNew objects through setFenShiHeadLineData and
 * setCursorFenShiHeadLineData, and showCursorData picks which one onDraw reads; nothing is drawn
 * until the main data is set. onDraw recomputes columnCount, columnWidth, rowGap and
 * dataNameOffset before drawDataRows reads them, and setFitTextSize shrinks text in 0.1-pixel
 * steps until it fits its cell. onMeasure sizes the height from the expected row count, and a
 * touch that starts inside the zone-stat rectangle saved by the last draw is recorded for
 * isTouchInZoneStat.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.zonestat.view.RectInfo;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.CurrentPriceInfo;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.landevex.utils.DecimalFormat;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Layout fields such as columnCount, columnWidth, rowGap and dataNameOffset are rewritten at the
 * start of every onDraw, so the drawing helpers below only see correct values when they are called
 * from within that pass.
 */
public class KLineTopView extends View {
    private static final String TAG = "KLineTopView";
    public static final int TOTAL_COLUMN_3 = 3;
    public static final int TOTAL_COLUMN_4 = 4;
    public static final float PERCENT_VALUE = 100;

    /**
     * The part of a data name after an underscore is drawn at half the current text size, and the
     * paint's size is restored afterwards.
     */
    private static final float SUPERSCRIPT_SCALE = 0.5f;
    /**
     * When a grid label equals PE_TTM_LABEL, the fitting step measures PE_A1_LABEL in its place.
     * The drawn text is still the original label.
     */
    private static final String PE_A1_LABEL = "市盈A1";
    private static final String PE_TTM_LABEL = "市盈_TTM";
    /**
     * Passed to every PatchProxy.proxy call below. When the proxy reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These sizes are read from dp resources in initDimens. largeTextSize and smallTextSize size
     * the price, and the label sizes are used for the grid and the follow-on cells.
     */
    protected float largeTextSize;
    protected float smallTextSize;
    protected float labelTextSize;
    protected float smallLabelTextSize;
    protected float valueTextSize;

    /**
     * fenShiHeadLineData is the main data set and cursorHeadLineData is the one shown while
     * showCursorData is true. onDraw returns early when fenShiHeadLineData is null, even in cursor
     * mode.
     */
    protected PriceHeadLineDataNew fenShiHeadLineData;
    protected PriceHeadLineDataNew cursorHeadLineData;

    protected Typeface numberTypeface;
    protected Typeface labelTypeface;
    /**
     * columnGap is the horizontal space between grid columns. columnWidth is derived from it in
     * onDraw.
     */
    protected int columnGap = 0;
    protected float columnWidth;
    protected float innerPadding = 0;

    private float lineSpacing;
    /**
     * Starts at 4 but is replaced on each draw by older mode (3), the layout type or the data
     * mode.
     */
    protected int columnCount = 4;
    /**
     * Set from hasRzrqFlag whenever main data arrives and cleared by clearData. While true outside
     * cursor mode, onDraw replaces the cells after the price with a single fixed label.
     */
    protected boolean suspended = false;
    /**
     * Both this flag and showHeadlineBg must be true for drawHeadlineBg to draw its bitmap.
     */
    private boolean hasPankouPopWin = true;
    private boolean showHeadlineBg = true;
    private boolean showCursorData = false;
    private ToolbarViewModel viewModel;
    /**
     * Parsed from the formatted price in updateLatestValue. drawTodayIncrease and getChangeColor
     * compare it against the previous close.
     */
    private float latestValue = 0;
    private EQBasicStockInfo stockInfo;
    private CurveHeadTextModel curveHeadTextModel;
    /**
     * Both values are chosen in onDraw, depending on whether the grid fits in two rows, just
     * before drawDataRows reads them.
     */
    private float dataNameOffset;
    private float rowGap;
    /**
     * 共用画笔对象
     */
    protected Paint sharedPaint = new Paint();

    /**
     * Bounds are written by drawZoneStat and hit-tested by isTouchInZoneState. The object is
     * created once and reused, so old bounds stay in it.
     */
    @NonNull
    private RectInfo zoneStatRect = new RectInfo();
    /**
     * Reset to false at the top of every onDraw and set true only when drawTodayIncrease runs, so
     * stale bounds in zoneStatRect are ignored by hit tests.
     */
    private boolean zoneStatVisible = false;
    private boolean touchInZoneStat = false;

    /**
     * Both constructors run initView, which loads the dimensions and the number typeface.
     */
    public KLineTopView(Context context) {
        super(context);
        initView();
    }


    /**
     * Returns true only when flagStr passes HexinUtils.isNumerical, parses as a long and isFlagOn
     * accepts it. Any other input gives false.
     */
    private boolean isRzrqFlag(PriceHeadLineDataNew dataNew, String flagStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataNew, flagStr}, this, changeQuickRedirect, false, 13817, new Class[]{PriceHeadLineDataNew.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!HexinUtils.isNumerical(flagStr)) {
            return false;
        }
        try {
            // The parsed value is thrown away. The call is there for its exception: a string
            // Long.valueOf rejects goes to the catch, is logged together with the stock info, and
            // the method returns false.
            Long.valueOf(flagStr.trim()).longValue();
            if (com.evtanix.ifind.tool.util.HexinUtils.isFlagOn(flagStr)) {
                return true;
            }
        } catch (NumberFormatException e) {
            PerformanceProxy.logInfo("RZRQFLAG", "flagStr=" + flagStr + ", stockinfo=[" + dataNew.getStockInfo() + "]");
        }
        return false;
    }

    /**
     * Decodes the arrow resource on each call and draws it with its right edge at rzrq_x and its
     * bottom dp_9 above the view's bottom. It returns the bitmap's left edge so the caller can
     * place text just before it; for example, rzrq_x 1000 with a 24-pixel-wide bitmap returns 976.
     */
    private float drawArrowIcon(float rzrq_x, @NonNull Canvas canvas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(rzrq_x), canvas}, this, changeQuickRedirect, false, 13825, new Class[]{Float.TYPE, Canvas.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint paint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), R.drawable.arrow_right_condition);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float bitmapLeft = rzrq_x - width;
        canvas.drawBitmap(bitmap, bitmapLeft, getHeight() - height - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_9), paint);
        return bitmapLeft;
    }

    /**
     * Draws the value at row 3 of the value table inside a light rounded box near the bottom-left.
     * Despite its name, the parameter x is a vertical baseline: callers pass timeY or
     * shiChangYStart.
     */
    private void drawTimeRow(Canvas cv, StringBuilder contentDes, float x, String[][] shiJianDatas, float itemWidth) {
        if (PatchProxy.proxy(new Object[]{cv, contentDes, new Float(x), shiJianDatas, new Float(itemWidth)}, this, changeQuickRedirect, false, 13827, new Class[]{Canvas.class, StringBuilder.class, Float.TYPE, String[][].class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Default baseline: dp_3 and dp_4 above the bottom, minus the font bottom of sharedPaint
        // as it stands at call time.
        float y = getHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3) - getFontBottomHeight(sharedPaint) - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        // The baseline passed in replaces the default whenever the view is not in cursor mode or
        // the data uses the left-decreased style. isLeftDecreasedStyle is false only in older mode
        // with non-displayable data.
        boolean showShiJian = !this.showCursorData || isLeftDecreasedStyle(this.fenShiHeadLineData);
        if (showShiJian) {
            y = x;
        }
        Paint paint = getPaint();
        paint.setTypeface(this.numberTypeface);
        paint.setTextSize(this.valueTextSize);
        paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color));
        int leftValueOffset = getPaddingLeft() + 0;
        String shiJianValue = getDataFromValues(shiJianDatas, 3);
        float textLeft = leftValueOffset + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        // The value is fitted into the column width minus the left padding and twice innerPadding,
        // so a long value shrinks its font instead of spilling out of the column.
        setFitTextSize(shiJianValue, (itemWidth - leftValueOffset) - (this.innerPadding * 2.0f), paint);
        float shiJianValueWidth = paint.measureText(shiJianValue);
        float bottomHt = getFontBottomHeight(paint);
        float topHt = getFontAscentHeight(paint);
        // The box extends dp_4 past the text on both sides. Its top uses the ascent, which is
        // negative, so rectTop sits above the baseline by the glyph height plus dp_3; its bottom
        // sits dp_1 below the font's bottom.
        float rectLeft = (textLeft - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
        float rectRight = textLeft + shiJianValueWidth + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        float rectBottom = y + bottomHt + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1);
        float rectTop = ((y + topHt) - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3));
        float rectCurveRadius = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        Paint paintRectBg = new Paint();
        paintRectBg.setStyle(Paint.Style.FILL);
        paintRectBg.setTypeface(Typeface.DEFAULT);
        paintRectBg.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));
        cv.drawRoundRect(rectLeft, rectTop, rectRight, rectBottom, rectCurveRadius, rectCurveRadius, paintRectBg);
        cv.drawText(shiJianValue, textLeft, y, paint);
        // Adds the fenshi_time label and the value to the accessibility text that onDraw builds.
        contentDes.append(getContext().getString(R.string.fenshi_time));
        contentDes.append(shiJianValue);
    }

    /**
     * Draws a full-width light bar at the bottom holding the time value, a fixed label and the
     * change of latestValue against preClose as a percentage. If the zone-stat switch is open, it
     * then adds the zone-stat link at the bar's right end.
     */
    private void drawTodayIncrease(Canvas cv, float x, ColorTextItem preClose, String[][] shiJianDatas) {
        if (PatchProxy.proxy(new Object[]{cv, new Float(x), preClose, shiJianDatas}, this, changeQuickRedirect, false, 13823, new Class[]{Canvas.class, Float.TYPE, ColorTextItem.class, String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        // If parsing fails, this initial "0.00%" and the dark color stay in place.
        String zhangFu = "0.00%";
        int color = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color);
        try {
            if (!this.showCursorData || preClose == null || preClose.getValue() == null) {
                zhangFu = "--";
            } else {
                float preCloseValue = Float.parseFloat(preClose.getValue());
                // The change divides by the absolute previous close, so the sign always follows
                // the direction of the move. Example: latestValue 10.5 and preClose 10 give 0.5 /
                // 10 * 100 = 5, shown as "5.00%".
                zhangFu = new DecimalFormat("0.00").format((this.latestValue - preCloseValue) / Math.abs(preCloseValue) * 100.0f) + "%";
                color = getChangeColor(color, preCloseValue);
            }
        } catch (NumberFormatException e) {
            HXLog.quoteLogger().e(TAG, "number format exception ", e);
        }
        Paint paintLabelRectBg = new Paint();
        paintLabelRectBg.setStyle(Paint.Style.FILL);
        paintLabelRectBg.setTypeface(this.labelTypeface);
        paintLabelRectBg.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));
        String shiJianValue = getDataFromValues(shiJianDatas, 3);
        // The settings left on sharedPaint here (dp_12 size, number typeface) are the ones
        // drawZoneStat later measures and draws with.
        sharedPaint.setTextSize(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
        sharedPaint.setTypeface(this.numberTypeface);
        sharedPaint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color));
        float y = getHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3) - getFontBottomHeight(sharedPaint) - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        // The bar spans the view width minus dp_6 on each side. Its bottom is dp_5 above the
        // view's bottom, and its height is dp_6 plus the descent minus the ascent, so it fits one
        // line of dp_12 text.
        float labelRectLeft = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        float labelRectRight = getWidth() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        float labelRectBottom = (float) (getHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_5));
        float labelRectTop = ((labelRectBottom - ((float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6))) - sharedPaint.descent()) + sharedPaint.ascent();
        float labelRectRad = (float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        cv.drawRoundRect(labelRectLeft, labelRectTop, labelRectRight, labelRectBottom, labelRectRad, labelRectRad, paintLabelRectBg);
        sharedPaint.setTypeface(this.numberTypeface);
        cv.drawText(shiJianValue, x, y, sharedPaint);
        // Each piece is placed after the measured width of the one before it: the label starts
        // dp_16 after the time value, and the percentage starts dp_4 after the label.
        float todayIncreaseTitleX = sharedPaint.measureText(shiJianValue) + x + ((float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16));
        sharedPaint.setTypeface(this.labelTypeface);
        cv.drawText("至今涨幅", todayIncreaseTitleX, y, sharedPaint);
        float todayIncreaseValueX = todayIncreaseTitleX + sharedPaint.measureText("至今涨幅") + ((float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
        // Only the percentage takes the up, down or neutral color. The time value and the label
        // stay dark.
        sharedPaint.setColor(color);
        sharedPaint.setTypeface(this.numberTypeface);
        cv.drawText(zhangFu, todayIncreaseValueX, y, sharedPaint);
        // isZoneStatSwitchOpen always returns true in this class, so the zone-stat link is drawn
        // each time this method runs.
        if (isZoneStatSwitchOpen()) {
            drawZoneStat(cv, y, labelRectRight, labelRectBottom);
        }
    }

    /**
     * Lays out the titled fields after the leading empty titles, which onDraw handles, as a grid
     * to the right of the first column. Each cell has its label on the left and its value
     * right-aligned; the loop stops before the last getRowCount titles.
     */
    private void drawDataRows(Canvas cv, StringBuilder contentDes, PriceHeadLineDataNew headLineData, String[] dataNames, float firstRowItemWidth, float itemX) {
        if (PatchProxy.proxy(new Object[]{cv, contentDes, headLineData, dataNames, new Float(firstRowItemWidth), new Float(itemX)}, this, changeQuickRedirect, false, 13831, new Class[]{Canvas.class, StringBuilder.class, PriceHeadLineDataNew.class, String[].class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = getPaint();
        paint.setTextSize(this.labelTextSize);
        // Grid cells start one column to the right of the left edge, plus innerPadding.
        // firstRowItemWidth is the right edge of the first column.
        float xStart = innerPadding + firstRowItemWidth;
        paint.setTypeface(this.numberTypeface);
        // The first row's baseline is one number-font ascent below the top padding, shifted down
        // by dataNameOffset.
        float yStart = (getPaddingTop() - paint.ascent()) + dataNameOffset;
        paint.setTypeface(this.labelTypeface);
        String[][] shuJuDatas = headLineData.getValueTable();
        int[][] colorNums = headLineData.getColorTable();
        int emptyNum = countLeadingEmpty(headLineData.getFieldTitles());
        int dataEndIndex = dataNames.length - headLineData.getRowCount();
        int gray666666 = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666);
        int offsetPages = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_9);
        for (int index = emptyNum; index < dataEndIndex; index++) {
            paint.setTextSize(this.labelTextSize);
            paint.setColor(gray666666);
            paint.setTypeface(this.labelTypeface);
            // In older mode, the cell at index emptyNum + columnCount + 5 is the one moved into
            // the first column (see the x reset at the end of the loop). Its width becomes
            // firstRowItemWidth - itemX - columnGap, which equals columnWidth - columnGap.
            float curColumnWidth = OlderModeHelper.INSTANCE.isOlderMode() && index == emptyNum + this.columnCount + 5 ? firstRowItemWidth - itemX - ((float) this.columnGap) : this.columnWidth;
            // When secondary fields are shown in cursor mode, the title position is mapped to a
            // value row through indexOfTitle. A negative result stops the whole remaining grid,
            // not just this cell.
            int realIndex = (!headLineData.isSecondaryShown() || !this.showCursorData) ? index : headLineData.indexOfTitle(index);
            if (realIndex < 0) {
                Log.error(TAG, "realIndex invalid is " + realIndex);
                return;
            }
            String shuJuData = getDataFromValues(shuJuDatas, realIndex);
            shuJuData = formatXianJiaData(shuJuData);
            String dataName = dataNames[index];
            String measureText = PE_TTM_LABEL.equals(dataName) ? PE_A1_LABEL : dataName;
            // The ascent is read before and after fitting. If the font shrinks, the baseline moves
            // up by half the lost ascent so the smaller text keeps the same vertical center.
            // Example: ascent 14 shrinking to 12 raises the baseline by 1 pixel.
            float length = Math.abs(paint.ascent());
            setFitTextSize(measureText, shuJuData, curColumnWidth, paint);
            float length2 = Math.abs(paint.ascent());
            float dataNameY = yStart - ((length - length2) / 2.0f);
            float labelWidth = drawDataName(paint, cv, xStart, dataNameY, dataName);
            // Only the first color in the row is used. A missing color row falls back to
            // gray666666 before the stock theme mapping is applied.
            int onePositionColor = colorNums[realIndex] == null ? gray666666 : colorNums[realIndex][0];
            paint.setColor(HexinUtils.transformColor(ThemeManager.getStockColor(onePositionColor, headLineData.getStockInfo()), getContext()));
            paint.setTypeface(this.numberTypeface);
            // valueX is the gap between the end of the label and the start of the right-aligned
            // value. If it is negative, the value is refitted to (curColumnWidth - labelWidth) +
            // valueX and the gap is measured again. Example: width 100, label 40, value 70 gives
            // -10, so the value is fitted to 50.
            float valueX = (curColumnWidth - labelWidth) - measureTextWidth(paint, shuJuData);
            if (valueX < 0.0f) {
                setFitTextSize(shuJuData, (curColumnWidth - labelWidth) + valueX, paint);
                valueX = (curColumnWidth - labelWidth) - measureTextWidth(paint, shuJuData);
            }
            cv.drawText(shuJuData, xStart + labelWidth + valueX, dataNameY, paint);
            contentDes.append(dataNames[index]);
            contentDes.append(shuJuData);
            // The step is always columnWidth + columnGap, even for the narrower older-mode cell.
            xStart += this.columnWidth + ((float) this.columnGap);
            // 每行最后一项之后换到下一行
            if (index == (emptyNum + this.columnCount) - 2) {
                xStart = this.innerPadding + firstRowItemWidth;
                yStart = (yStart - paint.ascent()) + this.rowGap;
                // Outside cursor mode, extra space is added between rows when the main data shows
                // its secondary fields. This reads fenShiHeadLineData, not the headLineData being
                // drawn.
                if (!this.showCursorData && this.fenShiHeadLineData.isSecondaryShown()) {
                    yStart += offsetPages;
                }
            }
            // Second row break: one full row of columnCount - 1 cells after the first break.
            if (index == (((this.columnCount + emptyNum) - 2) + this.columnCount) - 1) {
                xStart = this.innerPadding + firstRowItemWidth;
                yStart = (yStart - paint.ascent()) + this.rowGap;
                if (!this.showCursorData && this.fenShiHeadLineData.isSecondaryShown()) {
                    yStart += offsetPages;
                }
            }
            // Third row break, two rows of columnCount - 1 after the first break.
            if (index == (((emptyNum + this.columnCount) - 2) + ((this.columnCount - 1) * 2))) {
                xStart = this.innerPadding + firstRowItemWidth;
                yStart = (yStart - paint.ascent()) + this.rowGap;
                if (!this.showCursorData && this.fenShiHeadLineData.isSecondaryShown()) {
                    yStart += offsetPages;
                }
            }
            // After the fourth row's last grid cell, x returns to itemX, so the next index is
            // drawn in the first column of that same row. With 4 columns and 4 leading empties,
            // that index is 16.
            if (index == (((emptyNum + this.columnCount) - 2) + ((this.columnCount - 1) * 3))) {
                xStart = itemX;
            }
        }
    }

    /**
     * Draws the theme's headline background bitmap at the bottom-right corner, inset by
     * fenshi_pop_label_offset on both axes. The bitmap comes from BitmapCacheManager, and nothing
     * is drawn when it returns null.
     */
    private void drawHeadlineBg(Canvas cv, Paint paint) {
        if (PatchProxy.proxy(new Object[]{cv, paint}, this, changeQuickRedirect, false, 13830, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.hasPankouPopWin && this.showHeadlineBg) {
            int fenshiBg = CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_headline_bg);
            Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), fenshiBg);
            if (bitmap != null) {
                int padding = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_label_offset);
                cv.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) - ((float) padding), (getHeight() - bitmap.getHeight()) - ((float) padding), paint);
            }
        }
    }

    /**
     * Draws text at normal size followed by superText at SUPERSCRIPT_SCALE, and returns the width
     * of both together. If either part is empty it draws nothing and returns 0.
     */
    private float drawTextWithSuperscript(Paint paint, Canvas canvas, float xStart, float yStart, String text, String superText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, canvas, new Float(xStart), new Float(yStart), text, superText}, this, changeQuickRedirect, false, 13833, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        if (TextUtils.isEmpty(superText)) {
            return 0.0f;
        }
        float defaultTextSize = paint.getTextSize();
        canvas.drawText(text, xStart, yStart, paint);
        float textWidth = paint.measureText(text);
        float baseFontHeight = getFontHeight(paint);
        paint.setTextSize(SUPERSCRIPT_SCALE * defaultTextSize);
        // The superscript baseline is raised by half the difference in font heights. Example: a
        // base height of 20 and a superscript height of 10 put it 5 pixels higher.
        float superStartY = yStart - ((baseFontHeight - getFontHeight(paint)) / 2.0f);
        canvas.drawText(superText, xStart + textWidth, superStartY, paint);
        float superTextWidth = paint.measureText(superText);
        paint.setTextSize(defaultTextSize);
        return textWidth + superTextWidth;
    }

    /**
     * Draws the zone-stat text with an arrow at the right end of the bottom bar and records a
     * touch rectangle around them. This relies on sharedPaint still having the size and typeface
     * set by drawTodayIncrease.
     */
    private void drawZoneStat(Canvas cv, float y, float labelRectRight, float labelRectBottom) {
        if (PatchProxy.proxy(new Object[]{cv, new Float(y), new Float(labelRectRight), new Float(labelRectBottom)}, this, changeQuickRedirect, false, 13824, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String dataValue = getContext().getString(R.string.zone_stat);
        float rzrq_x = drawArrowIcon(labelRectRight, cv);
        float length = sharedPaint.measureText(dataValue);
        sharedPaint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color));
        // The text is right-aligned against the arrow's left edge.
        float startX = rzrq_x - length;
        cv.drawText(dataValue, startX, y, sharedPaint);
        // The hit area reaches dp_4 beyond the text on the left and dp_4 beyond the bar's right
        // edge. Vertically it covers one font height plus dp_4 above and below, measured from the
        // bar's bottom.
        this.zoneStatRect.left = startX - ((float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
        this.zoneStatRect.right = labelRectRight + ((float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
        this.zoneStatRect.top = (labelRectBottom - getFontHeight(sharedPaint)) - ((float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
        this.zoneStatRect.bottom = labelRectBottom + ((float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
    }


    /**
     * Looks for field id 34393 among the field ids. The loop keeps the last match. That row's
     * strings are joined with no separator and passed to isRzrqFlag.
     */
    private boolean hasRzrqFlag(PriceHeadLineDataNew dataNew) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataNew}, this, changeQuickRedirect, false, 13816, new Class[]{PriceHeadLineDataNew.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Integer[] keysArr = dataNew.getFieldIds();
        if (keysArr != null && keysArr.length != 0) {
            int rzrqIndex = -1;
            for (int i = 0; i < keysArr.length; i++) {
                Integer key = keysArr[i];
                if (key.intValue() == 34393) {
                    rzrqIndex = i;
                }
            }
            String[][] values = dataNew.getValueTable();
            // Returns false when the ids are empty, no id matches, or the value table is too short
            // to hold the matched row.
            if (values != null && rzrqIndex >= 0 && values.length > rzrqIndex) {
                String valueFlag = StringUtils.joinWith(values[rzrqIndex], "");
                return isRzrqFlag(dataNew, valueFlag);
            }
        }
        return false;
    }

    /**
     * Measures the label in labelTypeface and the value in numberTypeface, then adds innerPadding
     * / 3 as a fixed gap. Example: 40 + 60 with innerPadding 12 gives 104. The paint's typeface is
     * restored before returning.
     */
    private float measureNameValueWidth(String dataKey, String dataValue, Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataKey, dataValue, paint}, this, changeQuickRedirect, false, 13841, new Class[]{String.class, String.class, Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Typeface nowTypeface = paint.getTypeface();
        paint.setTypeface(this.labelTypeface);
        float dataKeyLen = paint.measureText(dataKey);
        paint.setTypeface(this.numberTypeface);
        float dataValueLen = paint.measureText(dataValue);
        float totalWidth = (dataKeyLen + dataValueLen) + (this.innerPadding / 3.0f);
        paint.setTypeface(nowTypeface);
        return totalWidth;
    }

    /**
     * Full line extent from the font's top to its bottom, including room beyond the ascent and
     * descent.
     */
    private float getFontHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 13834, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * Counts entries equal to "" from the start of the array and stops at the first entry that is
     * not empty; a null entry also stops the count. Example: {"", "", "", "", "A"} gives 4. These
     * leading slots are the left-column cells onDraw draws, and the rest go to the grid.
     */
    private int countLeadingEmpty(String[] datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 13835, new Class[]{String[].class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int emptyNum = 0;
        for (int i = 0; i < datas.length && "".equals(datas[i]); i++) {
            emptyNum++;
        }
        return emptyNum;
    }

    /**
     * Returns the color_e93030 resource when latestValue is above preClose,
     * theme_style_curve_green when it is below, and the color passed in when they are equal.
     */
    private int getChangeColor(int up, float preClose) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(up), new Float(preClose)}, this, changeQuickRedirect, false, 13826, new Class[]{Integer.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.latestValue > preClose) {
            up = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.color_e93030);
        } else if (this.latestValue < preClose) {
            up = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.theme_style_curve_green);
        }
        return up;
    }

    private int getThemeColor(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 13853, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CommonThemeManager.getColor(getContext(), resId);
    }

    /**
     * 获取展示的这列数据网上方数据的字体大小
     */
    private float getValueTextSize(PriceHeadLineDataNew headLineData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headLineData}, this, changeQuickRedirect, false, 13822, new Class[]{PriceHeadLineDataNew.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The smaller price size is used only in cursor mode with the left-decreased style.
        return (!this.showCursorData || !isLeftDecreasedStyle(headLineData)) ? this.largeTextSize : this.smallTextSize;
    }

    /**
     * Loads all sizes from dp resources once at construction. The label typeface is taken from a
     * fresh Paint from getPaint, which sets no typeface of its own.
     */
    private void initDimens() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Resources res = getResources();
        labelTypeface = getPaint().getTypeface();
        largeTextSize = res.getDimensionPixelSize(com.fennevex.R.dimen.dp_30);
        smallTextSize = res.getDimensionPixelSize(com.fennevex.R.dimen.dp_25);
        labelTextSize = res.getDimensionPixelSize(com.fennevex.R.dimen.dp_15);
        smallLabelTextSize = res.getDimensionPixelSize(com.fennevex.R.dimen.dp_13);
        valueTextSize = res.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
        innerPadding = res.getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        columnGap = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
        lineSpacing = res.getDimensionPixelSize(com.fennevex.R.dimen.dp_11);
    }


    /**
     * Always true in this class. It gates both drawZoneStat and isTouchInZoneState.
     */
    public boolean isZoneStatSwitchOpen() {
        return true;
    }

    /**
     * The number typeface is cached on the application, so only the first view loads the font
     * asset. If loading fails, Typeface.DEFAULT is used but not stored, so a later view tries the
     * asset again.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initDimens();
        numberTypeface = HexinApplication.getInstance().getTypeface();
        if (numberTypeface == null) {
            try {
                Typeface t = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
                HexinApplication.getInstance().setTypeface(t);
                numberTypeface = t;
            } catch (Exception e) {
                Log.debug(" FenshiHeadLineView ", "FONT_TTF CAN NOIT SUPPORT");
                numberTypeface = Typeface.DEFAULT;
            }
        }
        setFocusable(true);
    }

    /**
     * requestLayout is needed because new data can change the row count and therefore the measured
     * height. invalidate then redraws.
     */
    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Called on every draw of the price cell. It passes the formatted price to the toolbar view
     * model, but only when a view model is set and the data has stock info.
     */
    private void notifyCurrentPrice(PriceHeadLineDataNew headLineData, String data) {
        if (PatchProxy.proxy(new Object[]{headLineData, data}, this, changeQuickRedirect, false, 13821, new Class[]{PriceHeadLineDataNew.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.viewModel != null && headLineData.getStockInfo() != null) {
            this.viewModel.updateCurrentPrice(new CurrentPriceInfo(headLineData.getStockInfo(), data));
        }
    }

    /**
     * Changes the paint only in cursor mode. In main mode the paint keeps the price color set just
     * before. A "--" value is drawn in the dark text color, and other values use the stock-themed
     * color.
     */
    private void setValueColor(Paint paint, String shiChangData, int color) {
        if (PatchProxy.proxy(new Object[]{paint, shiChangData, new Integer(color)}, this, changeQuickRedirect, false, 13820, new Class[]{Paint.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.showCursorData) {
            int i = color;
            PriceHeadLineDataNew headLineData = this.fenShiHeadLineData;
            if (headLineData != null) {
                i = ThemeManager.getStockColor(color, headLineData.getStockInfo());
            }
            paint.setColor("--".equals(shiChangData) ? CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color) : HexinUtils.transformColor(i, getContext()));
        }
    }

    /**
     * Both data sets are reset, but only an existing main data set triggers a redraw. The redraw
     * uses postInvalidate, so this may be called from any thread.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean needInvalidate = false;
        PriceHeadLineDataNew headLineData = this.fenShiHeadLineData;
        if (headLineData != null) {
            headLineData.resetValues();
            needInvalidate = true;
        }
        PriceHeadLineDataNew cursorData = this.cursorHeadLineData;
        if (cursorData != null) {
            cursorData.resetValues();
        }
        if (needInvalidate) {
            this.suspended = false;
            postInvalidate();
        }
    }

    /**
     * Splits the name at its first underscore (char 95): the part before it is drawn normally and
     * the part after it as a superscript. Example: "AB_C" draws "AB" with a small "C". A name
     * ending in an underscore draws nothing and returns 0.
     */
    public float drawDataName(Paint paint, Canvas cv, float xStart, float yStart, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, cv, new Float(xStart), new Float(yStart), name}, this, changeQuickRedirect, false, 13832, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (TextUtils.isEmpty(name)) {
            return 0.0f;
        }
        int index = name.indexOf(95);
        if (index < 0) {
            cv.drawText(name, xStart, yStart, paint);
            return measureTextWidth(paint, name);
        }
        String text = name.substring(0, index);
        String superText = name.substring(index + 1, name.length());
        return drawTextWithSuperscript(paint, cv, xStart, yStart, text, superText);
    }

    /**
     * Returns "--" for empty input and leaves prices of special markets unchanged. Other prices
     * are cut to at most 8 characters in 3-column mode or 9 otherwise, and a trailing dot is
     * removed. Examples: "12345678." becomes "12345678", "12345678.91" becomes "12345678", and
     * with 3 columns "1234567.891" becomes "1234567".
     */
    public String formatXianJiaData(String xianJia) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xianJia}, this, changeQuickRedirect, false, 13836, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(xianJia)) {
            return "--";
        }
        PriceHeadLineDataNew headLineData = this.fenShiHeadLineData;
        if (headLineData != null && headLineData.getStockInfo() != null && com.evtanix.android.base_common_util.StockMarketUtils.isSpecialMarket(this.fenShiHeadLineData.getStockInfo().mMarket)) {
            return xianJia;
        }
        int len = xianJia.length();
        if (len == 9 && xianJia.endsWith(".")) {
            xianJia = xianJia.substring(0, 8);
        } else if (len > 9 && this.columnCount == 3) {
            xianJia = xianJia.substring(0, 8);
            if (xianJia.endsWith(".")) {
                xianJia = xianJia.substring(0, 7);
            }
        } else if (len > 9) {
            xianJia = xianJia.substring(0, 9);
            if (xianJia.endsWith(".")) {
                xianJia = xianJia.substring(0, 8);
            }
        }
        return xianJia;
    }

    /**
     * Returns the first string of the given row. It returns "--" when the table is null, the index
     * is past the end, the row is null or its first entry is null.
     */
    public String getDataFromValues(String[][] valueArr, int index) {
        String value = "--";
        if (valueArr != null && index < valueArr.length) {
            String[] values = valueArr[index] == null ? new String[]{"--"} : valueArr[index];
            if (values[0] != null) {
                value = values[0];
            }
        }
        return value;
    }

    public PriceHeadLineDataNew getFenShiHeadLineData() {
        return this.fenShiHeadLineData;
    }

    /**
     * The ascent is negative, so adding it to a baseline moves upward.
     */
    public float getFontAscentHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 13829, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return paint.getFontMetrics().ascent;
    }

    /**
     * The font's bottom is positive, measured below the baseline.
     */
    public float getFontBottomHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 13828, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return paint.getFontMetrics().bottom;
    }

    /**
     * Estimates the column count for measuring without a Canvas: 3 in older mode, otherwise the
     * layout type plus one, and 4 when no data is set.
     */
    public int getMeasureColumn() {
        int col;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13847, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (OlderModeHelper.INSTANCE.isOlderMode()) {
            col = 3;
        } else {
            col = this.fenShiHeadLineData == null ? 4 : this.fenShiHeadLineData.getLayoutType() + 1;
        }
        return col;
    }

    /**
     * Returns 4 rows when the grid's cell count divided by the non-price columns is above 3,
     * otherwise 3. Example: 13 titles with 4 leading empties and no trailing rows gives 9 cells; 9
     * / 3 = 3, so 3 rows, while 12 cells would give 4. It returns 0 without titles.
     */
    public int getMeasureRow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13848, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.fenShiHeadLineData == null || this.fenShiHeadLineData.getFieldTitles() == null) {
            return 0;
        }
        int showLen = this.fenShiHeadLineData.getFieldTitles().length - this.fenShiHeadLineData.getRowCount();
        int dataNames = showLen - countLeadingEmpty(this.fenShiHeadLineData.getFieldTitles());
        return (dataNames / (getMeasureColumn() - 1)) > 3 ? 4 : 3;
    }

    /**
     * A new Paint is built on each call, so callers can change size, color and typeface without
     * affecting each other. The size set here is replaced by most callers.
     */
    public Paint getPaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13837, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.fenshi_headLine_large));
        return paint;
    }

    /**
     * Returns the formatted price from row 0, or null when no main data is set or an exception is
     * thrown and logged.
     */
    public String getXianJia() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13845, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = null;
        try {
            if (this.fenShiHeadLineData != null) {
                value = getDataFromValues(this.fenShiHeadLineData.getValueTable(), 0);
                value = formatXianJiaData(value);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return value;
    }

    /**
     * Returns the raw, unformatted row-0 value. It gives "--" unless the table has at least 3 rows
     * and row 0 has a first entry.
     */
    public String getZuiXinJia() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13843, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "--";
        if (this.fenShiHeadLineData != null) {
            String[][] shuJu = this.fenShiHeadLineData.getValueTable();
            if (shuJu != null && shuJu.length >= 3) {
                String[] sArr = shuJu[0];
                if (sArr != null && sArr[0] != null) {
                    value = sArr[0];
                }
            }
        }
        return value;
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(getThemeColor(com.fennevex.R.color.white_FFFFFF_CURVE_BG));
    }

    /**
     * True when the grid's cell count fits in two rows of columnCount - 1. Example: 4 columns and
     * 6 cells gives 6 <= 6. It reads columnCount, so its result follows the most recent onDraw.
     */
    public boolean isDataNameTowLine() {
        String[] fieldNames;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13849, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.fenShiHeadLineData == null || this.fenShiHeadLineData.getFieldTitles() == null) {
            return false;
        }
        if (isKlineDataCursorDifferentVisible()) {
            fieldNames = this.fenShiHeadLineData.getFieldTitlesAlt();
        } else {
            fieldNames = this.fenShiHeadLineData.getFieldTitles();
        }
        int showLen = fieldNames.length - this.fenShiHeadLineData.getRowCount();
        int dataNames = showLen - countLeadingEmpty(fieldNames);
        return dataNames <= (this.columnCount - 1) * 2;
    }

    /**
     * Requires fenShiHeadLineData to be set. Each caller shown here checks that before calling.
     */
    public boolean isKlineDataCursorDifferentVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13850, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.fenShiHeadLineData.isSecondaryShown() && this.showCursorData;
    }

    public boolean isLeftDecreasedStyle(PriceHeadLineDataNew headLineData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headLineData}, this, changeQuickRedirect, false, 13851, new Class[]{PriceHeadLineDataNew.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (OlderModeHelper.INSTANCE.isOlderMode() && !headLineData.isDisplayable()) ? false : true;
    }

    public boolean isTouchInZoneStat() {
        return this.touchInZoneStat;
    }

    /**
     * Edges do not count as inside because the comparisons are strict. It is false whenever the
     * last draw did not show the zone-stat link.
     */
    public boolean isTouchInZoneState(int x, int y) {
        boolean inside = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 13855, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isZoneStatSwitchOpen()) {
            return false;
        }
        if (this.zoneStatVisible && x > this.zoneStatRect.left && x < this.zoneStatRect.right && y > this.zoneStatRect.top && y < this.zoneStatRect.bottom) {
            inside = true;
        }
        return inside;
    }

    public float measureTextWidth(Paint paint, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, value}, this, changeQuickRedirect, false, 13838, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return paint.measureText(value);
    }

    /**
     * Builds the whole header in one pass: it picks the data set and column count, draws the left
     * column's leading cells, then the grid, then the background bitmap. The label and value text
     * gathered along the way becomes the view's content description.
     */
    @Override // android.view.View
    public void onDraw(Canvas cv) {
        if (PatchProxy.proxy(new Object[]{cv}, this, changeQuickRedirect, false, 13819, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder contentDes = new StringBuilder();
        // Reset before the early returns, so a draw that shows nothing also disables zone-stat hit
        // tests.
        this.zoneStatVisible = false;
        if (this.fenShiHeadLineData == null) {
            return;
        }
        PriceHeadLineDataNew headLineData = this.showCursorData ? this.cursorHeadLineData : this.fenShiHeadLineData;
        if (headLineData == null || headLineData.getFieldTitles() == null) {
            return;
        }
        // Older mode forces 3 columns. Otherwise main mode, or cursor data with data mode 0, uses
        // layoutType + 1; any other data mode uses dataMode + 1.
        if (OlderModeHelper.INSTANCE.isOlderMode()) {
            this.columnCount = 3;
        } else if (!this.showCursorData || headLineData.getDataMode() == 0) {
            this.columnCount = headLineData.getLayoutType() + 1;
        } else {
            this.columnCount = headLineData.getDataMode() + 1;
        }
        // Outside the left-decreased cursor style, the price and its follow-on cells are drawn
        // this much lower.
        int offsetPages = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop() + getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        int emptyNum = countLeadingEmpty(headLineData.getFieldTitles());
        boolean showDecrease = this.showCursorData && isLeftDecreasedStyle(headLineData);
        float xStart = (float) (offsetX + 0);
        float yStart = (float) offsetY;
        // Only columnCount - 2 gaps are subtracted. Example: width 1080 with no padding, a
        // 36-pixel gap and 4 columns gives (1080 - 72) / 4 = 252.
        this.columnWidth = (((float) (getWidth() - getPaddingLeft())) - ((float) (getPaddingRight() + ((this.columnCount - 2) * this.columnGap)))) / ((float) this.columnCount);
        float lineSpacingValue = (showDecrease && this.showCursorData) ? (float) getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8) : (float) getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_9);
        Integer[] keysArr = headLineData.getFieldIds();
        String[][] shuJuDatas = headLineData.getValueTable();
        int[][] colors = headLineData.getColorTable();
        String[] dataNames = isKlineDataCursorDifferentVisible() ? headLineData.getFieldTitlesAlt() : headLineData.getFieldTitles();
        int length = dataNames.length;
        // Stops before drawing anything when the value or color table has fewer rows than there
        // are titles. This keeps every lookup by title position inside both tables.
        if (length > shuJuDatas.length || length > colors.length) {
            return;
        }
        Paint paint = getPaint();
        // The right edge of the first column. Grid cells start here, and the left cells are fitted
        // to fit before it.
        float firstRowItemWidth = this.columnWidth + xStart;
        String closePrice = getDataFromValues(shuJuDatas, 0);
        String vol = getDataFromValues(shuJuDatas, 1);
        String vol2 = getDataFromValues(shuJuDatas, 2);
        // When HexinUtils.getIntegerAt gives -1 for field position 2, the second volume part is
        // blanked. It is then neither drawn nor counted when fitting volAmout.
        if (HexinUtils.getIntegerAt(keysArr, 2).intValue() == -1) {
            vol2 = "";
        }
        String volAmout = vol + vol2;
        float labelSize = showDecrease ? this.smallLabelTextSize : this.labelTextSize;
        // For Q2 stocks in main mode with priceAdjStatus 1, the hfq_price label is drawn first.
        // Its baseline is -ascent + dp_5 from the top, because the yStart terms cancel. The price
        // then starts dp_5 below that baseline.
        if (com.evtanix.android.base_common_util.StockMarketUtils.isQ2Stock(this.stockInfo)) {
            CurveHeadTextModel model = this.curveHeadTextModel;
            if (model != null) {
                int priceAdjStatus = model.getPriceAdjStatus();
                if (!this.showCursorData && priceAdjStatus == 1) {
                    sharedPaint.setTextSize(DimensHelper.Companion.getDimension(com.fennevex.R.dimen.dp_15));
                    sharedPaint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
                    float hfqY = ((yStart - sharedPaint.ascent()) - yStart) + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_5);
                    cv.drawText(getResources().getString(R.string.hfq_price), xStart, hfqY, sharedPaint);
                    yStart = hfqY + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_5);
                }
            }
        }
        // Despite their names, xPriceZhangFu and shiChangYStart hold vertical baselines: the first
        // for the line under the price, the second for the time row below that.
        boolean showShiJian = false;
        float xPriceZhangFu = 0.0f;
        float shiChangYStart = 0.0f;
        float xZhangFu = xStart;
        // Slot 0 is the price, slots 1 and 2 are the two volume parts on one line, and slot 3 is
        // the cursor-mode bottom row. Slots past 3 draw nothing.
        for (int i = 0; i < emptyNum; i++) {
            // A missing color row is treated as color -1 before the stock theme mapping.
            int[] colorNums = colors[i];
            if (colorNums == null) {
                colorNums = new int[1];
                colorNums[0] = -1;
            }
            int color = colorNums[0];
            paint.setTypeface(this.numberTypeface);
            if (i == 0) {
                String xianJia = formatXianJiaData(closePrice);
                int kColor = ThemeManager.getStockColor(color, headLineData.getStockInfo());
                paint.setColor("--".equals(xianJia) ? CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color) : HexinUtils.transformColor(kColor, getContext()));
                paint.setTextSize(getValueTextSize(headLineData));
                // The line under the price is placed from the full-size ascent, before any
                // shrinking, so its position does not move with the price's length.
                xPriceZhangFu = (yStart - paint.ascent()) + lineSpacingValue;
                setFitTextSize(xianJia, firstRowItemWidth - xStart, paint);
                // yStart becomes the price baseline, using the ascent after fitting.
                yStart -= paint.ascent();
                notifyCurrentPrice(headLineData, xianJia);
                cv.drawText(xianJia, xZhangFu, showDecrease ? yStart : ((float) offsetPages) + yStart, paint);
                contentDes.append(getContext().getString(com.fennevex.R.string.chicang_tablehead_price));
                contentDes.append(xianJia);
            } else {
                // A suspended stock in main mode draws a fixed label in place of the volume cells.
                // The font is sized by measuring "--" against half the first column minus half of
                // innerPadding, and the break skips the remaining slots.
                if (this.suspended && !this.showCursorData) {
                    paint.setTextSize(labelSize);
                    float itemHeight = xPriceZhangFu - paint.ascent();
                    setFitTextSize("--", firstRowItemWidth / 2.0f - this.innerPadding / 2.0f, paint);
                    cv.drawText("停牌", xZhangFu, itemHeight, paint);
                    contentDes.append("停牌");
                    contentDes.append("--");
                    // The optional time row goes one label height plus dp_5 below the fixed label.
                    float timeY = itemHeight - paint.ascent() + ((float) getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_5));
                    if (showDecrease) {
                        drawTimeRow(cv, contentDes, timeY, shuJuDatas, firstRowItemWidth);
                    }
                    break;
                }
                if (i == 1) {
                    paint.setTextSize(labelSize);
                    // Fitting uses the two volume parts together, so both parts share one font
                    // size. x then moves past the first part plus twice innerPadding, so the
                    // second part follows on the same line.
                    setValueColor(paint, vol, color);
                    xPriceZhangFu -= paint.ascent();
                    // The time row baseline is set one label height plus dp_5 below the volume
                    // line.
                    shiChangYStart = xPriceZhangFu - paint.ascent() + getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_5);
                    float volY = showDecrease ? xPriceZhangFu : xPriceZhangFu + offsetPages;
                    setFitTextSize(volAmout, firstRowItemWidth - xStart - this.innerPadding * 2.0f, paint);
                    cv.drawText(vol, xZhangFu, volY, paint);
                    xZhangFu = xZhangFu + measureTextWidth(paint, vol) + (this.innerPadding * 2.0f);
                    contentDes.append(getContext().getString(com.fennevex.R.string.amount_up));
                    contentDes.append(vol);
                } else if (i == 2) {
                    // The paint already has the size fitted in slot 1, so fitting again here does
                    // not change it.
                    setFitTextSize(volAmout, firstRowItemWidth - xStart - this.innerPadding * 2.0f, paint);
                    cv.drawText(vol2, xZhangFu, showDecrease ? xPriceZhangFu : xPriceZhangFu + offsetPages, paint);
                    contentDes.append(getContext().getString(com.fennevex.R.string.increase));
                    contentDes.append(vol2);
                } else if (i == 3 && this.showCursorData) {
                    if (headLineData.isNotIndex()) {
                        CurveHeadTextModel model = this.curveHeadTextModel;
                        if (model != null) {
                            drawTodayIncrease(cv, ((float) getPaddingLeft()) + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4), model.getPriceItem(), shuJuDatas);
                            this.zoneStatVisible = true;
                        }
                    } else {
                        drawTimeRow(cv, contentDes, shiChangYStart, shuJuDatas, firstRowItemWidth);
                    }
                }
            }
        }
        paint.setTextSize(this.labelTextSize);
        if (this.showCursorData && headLineData.isNotIndex()) {
            showShiJian = true;
        }
        // A grid that fits in two rows, with no cursor bottom row below it, is spread out: dp_20
        // between rows and a dp_7 top offset, instead of lineSpacing and dp_2.
        this.rowGap = (isDataNameTowLine() && !showShiJian) ? (float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_20) : this.lineSpacing;
        this.dataNameOffset = (isDataNameTowLine() && !showShiJian) ? (float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_7) : (float) getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        drawDataRows(cv, contentDes, headLineData, dataNames, firstRowItemWidth, xStart);
        setContentDescription(contentDes.toString());
        // The background bitmap is drawn last, so it lies on top of any text under the
        // bottom-right corner.
        drawHeadlineBg(cv, paint);
    }

    /**
     * Uses the full width from the spec. The height is the larger of two estimates: the grid's
     * rows times the digit height plus the gaps between rows, and the left column's price, label
     * and value heights plus fixed spacing. dp_2 is then added.
     */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13818, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int foldOff = 0;
        int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // One row is added when the main data shows secondary fields. Example: 3 rows with a
        // 30-pixel digit height and 33-pixel lineSpacing give 90 + 66 + dp_1 plus padding.
        int rowNumOnLine1 = getMeasureRow();
        if (this.fenShiHeadLineData == null || !this.fenShiHeadLineData.isSecondaryShown()) {
            foldOff = 0;
        } else {
            foldOff = 1;
        }
        int rowNumOfLine1 = rowNumOnLine1 + foldOff;
        Paint paint = getPaint();
        paint.setTextSize(this.labelTextSize);
        float textHeight = TextMeasureHelper.getDigitHeight(paint);
        int contextHeight = (int) (getPaddingTop() + getPaddingBottom() + ((float) rowNumOfLine1) * textHeight + ((float) (rowNumOfLine1 - 1)) * this.lineSpacing + ((float) getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1)));
        paint.setTextSize(this.smallTextSize);
        float smallPriceHeight = TextMeasureHelper.getDigitHeight(paint);
        paint.setTextSize(this.smallLabelTextSize);
        float bigPriceLableHeight = TextMeasureHelper.getDigitHeight(paint);
        paint.setTextSize(this.valueTextSize);
        float valueTextSizeHeight = TextMeasureHelper.getDigitHeight(paint);
        int totalHeight = (int) (getPaddingTop() + getPaddingBottom() + smallPriceHeight + bigPriceLableHeight + valueTextSizeHeight + ((float) getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_7)) + ((float) getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8)) + ((float) getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3)));
        if (totalHeight <= contextHeight) {
            totalHeight = contextHeight;
        }
        setMeasuredDimension(viewWidth, totalHeight + getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2));
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13854, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The zone-stat hit is recorded only when a touch starts, and it
        // is read later through isTouchInZoneStat.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchInZoneStat = isTouchInZoneState(x, y);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only stores the cursor data. A redraw comes from setShowCursorData or from the next redraw
     * of the view.
     */
    public void setCursorFenShiHeadLineData(final PriceHeadLineDataNew headLineData) {
        this.cursorHeadLineData = headLineData;
    }

    public void setCurveHeadTextModel(CurveHeadTextModel model) {
        this.curveHeadTextModel = model;
    }

    /**
     * Stores the main data and recomputes suspended from its flag field. The refresh is posted
     * through GlobalHandler only outside cursor mode, so new main data received in cursor mode is
     * not redrawn here.
     */
    public void setFenShiHeadLineData(final PriceHeadLineDataNew headLineData) {
        if (PatchProxy.proxy(new Object[]{headLineData}, this, changeQuickRedirect, false, 13815, new Class[]{PriceHeadLineDataNew.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fenShiHeadLineData = headLineData;
        this.suspended = hasRzrqFlag(headLineData);
        if (!this.showCursorData) {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    KLineTopView.this.refresh();
                }
            });
        }
    }

    /**
     * Only shrinks, never grows: the size drops by 0.1 until the text measures narrower than ww.
     * Callers set the starting size first. It does nothing for null or empty text or a width of
     * zero or less.
     */
    public void setFitTextSize(String text, float ww, Paint paint) {
        if (PatchProxy.proxy(new Object[]{text, new Float(ww), paint}, this, changeQuickRedirect, false, 13839, new Class[]{String.class, Float.TYPE, Paint.class}, Void.TYPE).isSupported || text == null || "".equals(text) || ww <= 0.0f) {
            return;
        }
        float size = paint.getTextSize();
        while (paint.measureText(text) >= ww) {
            size -= 0.1f;
            paint.setTextSize(size);
        }
    }

    public void setHasPankouPopWin(boolean hasPankouPopWin) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasPankouPopWin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13844, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.hasPankouPopWin = hasPankouPopWin;
        // Layout is requested again only while the view is visible.
        if (getVisibility() == View.VISIBLE) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Redraws directly on the main thread and uses postInvalidate from any other thread.
     */
    public void setShowCursorData(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13846, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.showCursorData = isShow;
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            postInvalidate();
        } else {
            invalidate();
        }
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setViewModel(ToolbarViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Parses the formatted row-0 price into latestValue. A "--" or other unparsable value is
     * logged, and the previous latestValue is kept.
     */
    public void updateLatestValue(final PriceHeadLineDataNew priceHeadLineDataNew) {
        if (PatchProxy.proxy(new Object[]{priceHeadLineDataNew}, this, changeQuickRedirect, false, 13814, new Class[]{PriceHeadLineDataNew.class}, Void.TYPE).isSupported) {
            return;
        }
        String data = formatXianJiaData(getDataFromValues(priceHeadLineDataNew.getValueTable(), 0));
        if (data != null) {
            try {
                this.latestValue = Float.parseFloat(data);
            } catch (NumberFormatException e) {
                HXLog.quoteLogger().e(TAG, "update current value error", e);
            }
        }
    }

    public KLineTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Shrinks until label plus value measure narrower than ww. It stops without applying a size of
     * zero or less. Widths at or below innerPadding / 3 are skipped, because measureNameValueWidth
     * always adds that amount and so could never fit.
     */
    public void setFitTextSize(String dataKey, String dataValue, float ww, Paint paint) {
        if (PatchProxy.proxy(new Object[]{dataKey, dataValue, new Float(ww), paint}, this, changeQuickRedirect, false, 13840, new Class[]{String.class, String.class, Float.TYPE, Paint.class}, Void.TYPE).isSupported || TextUtils.isEmpty(dataKey) || TextUtils.isEmpty(dataValue) || ww <= this.innerPadding / 3.0f) {
            return;
        }
        float size = paint.getTextSize();
        while (measureNameValueWidth(dataKey, dataValue, paint) >= ww) {
            size -= 0.1f;
            if (size <= 0.0f) {
                return;
            }
            paint.setTextSize(size);
        }
    }
}
