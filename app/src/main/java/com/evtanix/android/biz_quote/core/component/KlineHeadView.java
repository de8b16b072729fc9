/*
 * Draws the quote header above a K-line chart directly on a Canvas, with a landscape layout when
 * HexinUtils.isModuleEnabled() is true and a portrait layout otherwise. Each slot index of
 * headViewData yields an item id through getDataAt, and headTextModel turns that id into a
 * ColorTextItem, falling back to a "--" placeholder. Slots 0 to 3 feed the price block (price,
 * change, percent, time), and slots from FIRST_DATA_INDEX on fill a grid of label/value cells. A
 * spoken content description is built along the way. All drawing shares one Paint whose size,
 * color and typeface each step sets again before use. Cursor state from setCursorVisible picks the
 * SuperGG draw mode and decides when currentValue is refreshed; both the model and the view data
 * must be set before onDraw, which throws when the view data is null or a short table.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.KlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.SuperGGKlineHeadViewData;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.DecimalFormat;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Canvas-based header view for K-line charts.
 * <p>
 * Draws the latest price, the change and the indicator columns, in a landscape and a portrait layout.
 */
public class KlineHeadView extends View implements CurveUnit.OnCursorVisibleListener {
    public static final int TOTAL_COLUMN_2 = 2;
    /**
     * Portrait column count that getPortraitRightColumn returns in older mode while the module
     * flag is off, in place of the head style.
     */
    public static final int TOTAL_COLUMN_OLDER_MODE = TOTAL_COLUMN_2;
    public static final int TOTAL_COLUMN_3 = 3;
    public static final int SUPER_GAIN_ENDLINE_MIN_INDEX = 8;
    public static final int SUPER_ENDLINE_MIN_INDEX = 10;
    /**
     * Multiplier that turns the ratio in drawChangeSinceYesterday into a percent.
     */
    public static final float PERCENT_VALUE = 100f;

    /**
     * Static redirect passed to every PatchProxy guard in this class; each method runs its own
     * body unless the guard reports isSupported, in which case it returns early (with the guard's
     * result for non-void methods).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shown wherever an item or its value is missing: in getColorItem, getItemText,
     * getYesterdayColorTextItem and the fallback paths of drawChangeSinceYesterday.
     */
    private static final String PLACEHOLDER_TEXT = "--";
    /**
     * Starting value of the change-since string in drawChangeSinceYesterday; every branch there
     * replaces it before it is drawn.
     */
    private static final String ZERO_PERCENT_TEXT = "0.00%";
    /**
     * When a portrait cell title equals this text, drawItemWithLabel fits the size against
     * FALLBACK_LABEL instead, while drawDataName still draws this title split at the underscore
     * into main text and a superscript.
     */
    private static final String TTM_LABEL = "市盈_TTM";
    private static final String FALLBACK_LABEL = "市盈A1";
    /**
     * Superscript text is drawn at half of the paint's current size, and the size is restored
     * afterwards.
     */
    private static final float SUPERSCRIPT_SCALE = 0.5f;

    /**
     * Slots 0 to 3 hold price, change, percent and time, reached as FIRST_DATA_INDEX - 4 up to
     * FIRST_DATA_INDEX - 1; grid cells start at slot 4.
     */
    private static final int FIRST_DATA_INDEX = 4;

    private static final String TAG = "KlineHeadView";

    /**
     * Static, so all instances share it; each constructor's initDimens overwrites it with the dp_4
     * dimension, and the value 5 only holds until the first view is built.
     */
    private static float gapWidth = 5;
    /**
     * Resolves item ids to ColorTextItems; while it is null, onDraw draws nothing unless the
     * stored switch and the module flag let it create an empty model.
     */
    CurveHeadTextModel headTextModel;
    /**
     * Supplies the id for each slot, the head style used as the column count, and the display
     * titles; onDraw requires it to be non-null and not a short table.
     */
    private KlineHeadViewData headViewData;

    private EQBasicStockInfo stockInfo;

    private Typeface defaultTypeface;
    private Typeface digitalTypeface;

    protected Paint paint = new Paint();
    private RectF tempRect;
    /**
     * Density of the activity current when the view is constructed.
     */
    protected float displayScale = UIFrameworkConfig.getDensity(MiddlewareProxy.getCurrentActivity());

    /**
     * Replaced by headViewData.getHeadStyle() at the start of each draw, so between draws it holds
     * the last drawn style (initially 3), which onMeasure reads through getPortraitRightRow.
     */
    protected int columnCount = TOTAL_COLUMN_3;
    private float mainTextSize = 0f;
    private float labelTextSize = 0f;
    private float headerTextSize = 0f;
    /**
     * These offsets and sizes are set by initDimens, with different values for the landscape and
     * portrait modes.
     */
    protected int topOffset = 0;
    protected int rowOffset = 0;
    protected int priceOffsetY = 0;
    protected int leftOffset = 0;
    protected int trailingInset = 0;
    protected int columnSpacing = 0;
    /**
     * True in landscape mode; drawItemValue then shrinks title and value together and uses a
     * narrower gap instead of shrinking only the value.
     */
    private boolean compactLayout = false;
    /**
     * This flag and needDrawFlag must both stay true for drawHeadlineBackground to draw its
     * bitmap.
     */
    private boolean hasPankouPopWin = true;
    private boolean needDrawFlag = true;
    /**
     * Last parsed latest price; refreshed only while the cursor is hidden and at the last
     * position, and used as the current value in the change-since percentage.
     */
    private float currentValue = 0f;

    protected int rowGap = 0;
    private float currentTextSize = 0f;
    private float normalTextSize = 0f;
    private float rightDataTextSize = 0f;

    /**
     * Set by setCursorVisible, while showTime is set separately by onCursorVisible and
     * setShowTime.
     */
    private boolean cursorVisible = false;
    private boolean lastPosition = false;
    private boolean showTime;

    public KlineHeadView(Context context) {
        super(context);
        // Each constructor runs initDimens so text sizes, gaps and typefaces exist before the
        // first measure or draw.
        initDimens();
    }

    public KlineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public KlineHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    /**
     * Lays out the landscape header: a price block on the left (price above, change and percent
     * below, optional time at the bottom), then two-row columns of label/value cells to its right.
     */
    private void drawLandscape(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11089, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // In landscape the SuperGG data is always put into draw id type 2, whatever the cursor
        // state.
        if (headViewData instanceof SuperGGKlineHeadViewData) {
            ((SuperGGKlineHeadViewData) headViewData).setDrawIdType(2);
        }
        StringBuilder contentDes = new StringBuilder();
        // Everything up to canvas.restore() is shifted right by the landscape left margin; width
        // subtracts the same margin so the shifted block still fits.
        canvas.save();
        float offset = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.land_curve_left_margin);
        canvas.translate(offset, 0);
        columnCount = headViewData.getHeadStyle();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        getPaddingBottom();
        int width = getWidth() - paddingLeft - paddingRight - (int) offset;
        getHeight();
        float x = paddingLeft + leftOffset;
        int y = paddingTop + topOffset;

        // Captures whatever typeface the paint holds now so it can be restored at the end, after
        // the digital typeface is applied to the values.
        defaultTypeface = paint.getTypeface();
        paint.setTextSize(labelTextSize);
        float availableWidth = width;

        // Both metrics use labelTextSize, set just above; fontHeight is descent minus ascent.
        float fontHeight = getFontHeight();

        float bottomOffset = getFontHeight();
        float ascToTopDistance = getAscToTopDistance();
        // ascent - top is the space between the font's top and its ascent; when a font reports
        // none, one eighth of the font height is used instead.
        if (ascToTopDistance == 0f) {
            ascToTopDistance = bottomOffset / 8f;
        }
        // The price column is widened by 10 percent of an even share; for example availableWidth
        // 1000 and 3 columns give 1000 * 1.1 / 4 = 275, and the price may then use 275 minus
        // trailingInset.
        float columnWidth = availableWidth * 1.1f / (columnCount + 1);
        float maxPriceWidth = columnWidth - trailingInset;
        // First baseline sits one top gap plus one font height below the top; the second is a
        // further font height, gap and rowOffset lower.
        float firstRowY = y + ascToTopDistance + fontHeight;
        float secondRowY = firstRowY + gapWidth + fontHeight + rowOffset;
        // When adjust mode is 1 and the stock passes isQ2Stock, a small gray kline_set_hfq label
        // is drawn above the price row, at x before the dp_35 shift that follows.
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            boolean qfq = (MiddlewareProxy.getRuntimeDataManager().getCurveData().getAdjustMode() == 1);
            if (qfq && StockMarketUtils.isQ2Stock(stockInfo)) {
                paint.setTextSize(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_10));
                paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
                canvas.drawText(String.valueOf(getContext().getText(R.string.kline_set_hfq)), x, secondRowY - fontHeight, paint);
            }
        }
        // The price block starts dp_35 to the right of where that label is drawn.
        x += getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_35);

        ColorTextItem priceItem = getColorItem(headViewData.getDataAt(FIRST_DATA_INDEX - 4));
        paint.setTextSize(headerTextSize);
        paint.setColor(priceItem.getValueColor());
        paint.setTypeface(digitalTypeface);
        String priceText = getItemText(priceItem);
        contentDes.append(getContext().getString(com.fennevex.R.string.chicang_tablehead_price));
        contentDes.append(priceText);
        // Shrinks the paint size until the price fits in maxPriceWidth, so the drawn size can be
        // below headerTextSize.
        shrinkTextSize(priceText, maxPriceWidth, paint);
        canvas.drawText(priceText, x, secondRowY - fontHeight + priceOffsetY, paint);

        // Resets the size, since the price shrink and header size changed it.
        paint.setTextSize(labelTextSize);
        ColorTextItem gainItem = getColorItem(headViewData.getDataAt(FIRST_DATA_INDEX - 3));
        int percentId = headViewData.getDataAt(FIRST_DATA_INDEX - 2);
        ColorTextItem percentItem = getColorItem(percentId);

        String gainText = getItemText(gainItem);
        String percentText = getItemText(percentItem);
        // An id of -1 for the percent slot means there is no percent, so only the change is drawn
        // and the description gets an empty percent.
        if (percentId == -1) {
            percentText = "";
        }
        contentDes.append(getContext().getString(com.fennevex.R.string.amount_up));
        contentDes.append(gainText);
        contentDes.append(getContext().getString(com.fennevex.R.string.increase));
        contentDes.append(percentText);
        // Fits change and percent together in the price width less the double gap drawn between
        // them.
        shrinkTextSize(gainText + percentText, maxPriceWidth - gapWidth * 2, paint);
        paint.setColor(gainItem.getValueColor());
        canvas.drawText(gainText, x, secondRowY, paint);
        // The percent starts after the change's width, measured at the shrunk size, plus two gaps.
        canvas.drawText(percentText, x + getTextWidth(gainText) + gapWidth * 2, secondRowY, paint);
        ColorTextItem timeItem = getColorItem(headViewData.getDataAt(FIRST_DATA_INDEX - 1));
        paint.setTypeface(defaultTypeface);
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_20));
        // showTime comes from onCursorVisible or setShowTime; the time is drawn 3 pixels above the
        // bottom edge.
        if (showTime) {
            String timeText = getItemText(timeItem);
            contentDes.append(getContext().getString(R.string.fenshi_time));
            contentDes.append(timeText);
            paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            canvas.drawText(timeText, x, getHeight() - 3, paint);
        }
        canvas.restore();
        // After restore the canvas is no longer shifted, but x already holds the padding, left
        // offset, dp_35 and price column width.
        x += columnWidth;
        // The remaining width is split evenly; for example availableWidth 1000, x 400 and gap 10
        // with 3 columns give (1000 - 400 - 10) / 3 about 196.7 per column.
        float itemWidth = (availableWidth - x - gapWidth) / columnCount;
        x += gapWidth;
        // Slots 4 and 5 fill the first column's two rows; each loop pass then moves one column
        // right and draws two slots, as idx grows once inside and once in the update.
        int idx = FIRST_DATA_INDEX;
        drawItemValue(canvas, idx, getColorItem(headViewData.getDataAt(idx)), x, firstRowY, itemWidth, contentDes);
        idx++;
        drawItemValue(canvas, idx, getColorItem(headViewData.getDataAt(idx)), x, secondRowY, itemWidth, contentDes);
        idx++;
        // With 9 slots: 4 and 5 in column one, 6 and 7 in column two, and 8 alone on the top row
        // of column three.
        for (; idx < headViewData.getDataCount(); idx++) {
            x += itemWidth;
            drawItemValue(canvas, idx, getColorItem(headViewData.getDataAt(idx)), x, firstRowY, itemWidth, contentDes);
            idx++;
            if (idx < headViewData.getDataCount()) {
                drawItemValue(canvas, idx, getColorItem(headViewData.getDataAt(idx)), x, secondRowY, itemWidth, contentDes);
            }
        }
        setContentDescription(contentDes.toString());
        // The background bitmap is drawn last, on top of the text.
        drawHeadlineBackground(canvas);
        paint.setTypeface(defaultTypeface);
    }

    /**
     * Lays out the portrait header: a price column on the left, a bottom time or change-since row
     * for SuperGG data, and a grid of cells in the right-hand columns.
     */
    private void drawPortrait(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11090, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        syncSuperGGMode();
        // SuperGG mode applies only while the cursor is visible; the change-since row needs the
        // title and legend both visible and the cursor shown.
        boolean currentSuperGG = headViewData instanceof SuperGGKlineHeadViewData && cursorVisible;
        boolean currentZJZF = headViewData instanceof SuperGGKlineHeadViewData && ((SuperGGKlineHeadViewData) headViewData).isTitleVisible();
        boolean currentDate = headViewData instanceof SuperGGKlineHeadViewData && ((SuperGGKlineHeadViewData) headViewData).isLegendVisible();
        boolean showTimeRow = shouldShowTimeRow(currentZJZF, currentDate);

        columnCount = headViewData.getHeadStyle();
        // One columnSpacing is taken off per right column, and the rest splits into the right
        // columns plus the price column; for example width 1080, no padding, 3 columns and spacing
        // 36 give 972 / 4 = 243.
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - getPortraitRightColumn() * columnSpacing;
        float fontHeight = getRightDataFontHeight();
        float columnWidth = availableWidth / (getPortraitRightColumn() + 1);
        // The first baseline sits one ascent of the right-data font below the top padding.
        float rightViewStartY = getPaddingTop() + fontHeight;
        float leftViewStartX = getPaddingLeft();
        StringBuilder contentDes = new StringBuilder();

        // Order matters: each step sets its own paint size, and drawLeftGrid reads its first
        // baseline from the ascent the paint is left with.
        drawPriceColumn(canvas, columnWidth, leftViewStartX, rightViewStartY, fontHeight, currentSuperGG, contentDes);
        drawTimeItem(canvas, leftViewStartX, headViewData instanceof SuperGGKlineHeadViewData, showTimeRow, currentDate, contentDes);
        drawRightColumns(canvas, columnWidth, leftViewStartX, rightViewStartY, fontHeight, currentSuperGG, contentDes);
        setContentDescription(contentDes.toString());
        drawHeadlineBackground(canvas);
        paint.setTypeface(defaultTypeface);
    }

    /**
     * Lowers the paint size in 0.1 steps until the text measures strictly narrower than maxWidth,
     * and leaves the paint at that size, so callers set the size again before the next item.
     */
    private void shrinkTextSize(String luanma, float maxWidth, Paint paint) {
        if (PatchProxy.proxy(new Object[]{luanma, new Float(maxWidth), paint}, this, changeQuickRedirect, false, 11113,
                new Class[]{String.class, float.class, Paint.class}, void.class).isSupported) {
            return;
        }
        // Null or empty text, or a width of zero or less, leaves the paint size unchanged.
        if (luanma == null || "".equals(luanma) || maxWidth <= 0) {
            return;
        }
        float textSize = paint.getTextSize();
        while (paint.measureText(luanma) >= maxWidth) {
            textSize -= 0.1f;
            paint.setTextSize(textSize);
        }
    }

    /**
     * Refreshes currentValue from slot 0 only while the cursor is hidden and at the last position,
     * with both data and model present.
     */
    private void updateCurrentValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11104, new Class[0], void.class).isSupported) {
            return;
        }
        if (cursorVisible || !lastPosition || headViewData == null || headTextModel == null) {
            return;
        }
        ColorTextItem currentPrice = getColorItem(headViewData.getDataAt(0));
        // A missing item comes back as the "--" placeholder, whose value does not parse; the
        // exception is logged and the previous currentValue is kept.
        if (currentPrice.getValue() != null) {
            try {
                currentValue = Float.parseFloat(currentPrice.getValue());
            } catch (NumberFormatException e) {
                HXLog.logLogger().e(TAG, "update current value error", e);
            }
        }
    }

    /**
     * Draws the themed headline bitmap at the bottom-right corner, inset by
     * fenshi_pop_label_offset on both axes, only when the module flag is off and both drawing
     * flags are set.
     */
    private void drawHeadlineBackground(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11101, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (!HexinUtils.isModuleEnabled() && hasPankouPopWin && needDrawFlag) {
            int skinResId = ThemeManager.getThemeResourceColor(getContext(), R.drawable.fenshi_headline_bg);
            Bitmap skinBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), skinResId);
            // The bitmap comes from the shared cache; when none is available nothing is drawn.
            if (skinBitmap != null) {
                int offsetScreen = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_label_offset);
                canvas.drawBitmap(skinBitmap, getWidth() - skinBitmap.getWidth() - offsetScreen,
                        getHeight() - skinBitmap.getHeight() - offsetScreen, paint);
            }
        }
    }

    /**
     * Picks the bottom row in portrait: for SuperGG data either the change-since row or, while the
     * legend and cursor are visible, a date badge; for other data the plain time text when
     * showTime is set.
     */
    private void drawTimeItem(@NonNull Canvas canvas, float leftViewStartX, boolean isNewStyle, boolean showChangeRow, boolean currentDate, @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(leftViewStartX), new Byte(isNewStyle ? (byte) 1 : (byte) 0), new Byte(showChangeRow ? (byte) 1 : (byte) 0), new Byte(currentDate ? (byte) 1 : (byte) 0), contentDes}, this, changeQuickRedirect, false, 11097,
                new Class[]{Canvas.class, float.class, boolean.class, boolean.class, boolean.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        ColorTextItem timeItem = getColorItem(headViewData.getDataAt(FIRST_DATA_INDEX - 1));
        if (isNewStyle) {
            if (showChangeRow) {
                // showChangeRow receives the result of shouldShowTimeRow from drawPortrait.
                drawChangeSinceYesterday(canvas, leftViewStartX, getYesterdayColorTextItem(), timeItem, contentDes);
            } else if (currentDate && cursorVisible) {
                drawDateBadge(canvas, leftViewStartX, timeItem);
            }
        } else if (showTime) {
            String timeText = getItemText(timeItem);
            paint.setTypeface(defaultTypeface);
            paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            paint.setTextSize(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_20));
            contentDes.append(getContext().getString(R.string.fenshi_time));
            contentDes.append(timeText);
            canvas.drawText(timeText, leftViewStartX, getHeight() - 3, paint);
        }
    }

    /**
     * Draws a rounded bar across the bottom holding the time item's date, a fixed label, and the
     * percent change from the price item's value to currentValue.
     */
    private void drawChangeSinceYesterday(@NonNull Canvas canvas, float leftViewStartX, @NonNull ColorTextItem yestdayZhjzfItem, @NonNull ColorTextItem timeItem,
                                          @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(leftViewStartX), yestdayZhjzfItem, timeItem, contentDes}, this, changeQuickRedirect, false, 11099,
                new Class[]{Canvas.class, float.class, ColorTextItem.class, ColorTextItem.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        String zhjzf = ZERO_PERCENT_TEXT;
        int color = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color);
        try {
            // The percent is computed only while the cursor is visible and both prices are
            // positive; for example a base of 10 and currentValue 10.5 give (10.5 - 10) / 10 * 100
            // = 5.00%.
            if (cursorVisible && yestdayZhjzfItem.getValue() != null) {
                float defaultFloat = Float.parseFloat(yestdayZhjzfItem.getValue());
                if (defaultFloat > 0 && currentValue > 0) {
                    zhjzf = new DecimalFormat("0.00").format((currentValue - defaultFloat) / defaultFloat * PERCENT_VALUE) + "%";
                    // Color follows the direction from the base price to currentValue; equal
                    // prices keep the dark text color.
                    color = getTrendColor(color, defaultFloat);
                } else {
                    zhjzf = PLACEHOLDER_TEXT;
                }
            } else {
                zhjzf = PLACEHOLDER_TEXT;
            }
        } catch (NumberFormatException e) {
            zhjzf = PLACEHOLDER_TEXT;
            HXLog.quoteLogger().e(TAG, "number format exception ", e);
        }

        //绘制背景
        Paint paintBg = new Paint();
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setTypeface(defaultTypeface);
        paintBg.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));
        String date = getItemText(timeItem);
        contentDes.append(getContext().getString(R.string.fenshi_time));
        contentDes.append(date);
        // The size must be set before textY, because getFontBottomHeight reads the metrics of the
        // paint at its current size.
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
        paint.setTypeface(defaultTypeface);
        paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.text_dark_color));
        // Baseline sits dp_3 above the bottom, plus the font's bottom extent and dp_2, so
        // descenders stay inside the bar.
        float textY = getHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3) - getFontBottomHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        float zhugrirqStartX = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        float zhugrirqEndX = getWidth() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        float bottom = getHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3);
        // Ascent is negative, so subtracting descent and adding ascent raises the bar's top by the
        // full text height plus dp_4 above its bottom.
        float top = bottom - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4) - paint.descent() + paint.ascent();
        float reX = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2); // x 方向的圆角
        float reY = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2); // y 方向的圆角
        canvas.drawRoundRect(zhugrirqStartX, top, zhugrirqEndX, bottom, reX, reY, paintBg);
        // The date and the percent use the digital typeface; the fixed label uses the default one.
        paint.setTypeface(digitalTypeface);

        canvas.drawText(date, leftViewStartX, textY, paint);

        float width = paint.measureText(date);
        // The label starts dp_16 after the date's width, and the percent starts dp_4 after the
        // label.
        float zhugrirqWdithStartX = leftViewStartX + width + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        paint.setTypeface(defaultTypeface);
        canvas.drawText("至今涨幅", zhugrirqWdithStartX, textY, paint);

        contentDes.append(getContext().getString(R.string.mingxi_date_zhijin));
        contentDes.append(getContext().getString(com.fennevex.R.string.increase));
        contentDes.append(zhjzf);
        float zhjzfStartX = zhugrirqWdithStartX + paint.measureText("至今涨幅") + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        paint.setColor(color);
        paint.setTypeface(digitalTypeface);
        canvas.drawText(zhjzf, zhjzfStartX, textY, paint);
    }


    /**
     * Draws one landscape cell: the title at labelTextSize in the label color, then the value in
     * the value color and digital typeface to its right, shrinking text to fit the cell width.
     */
    private void drawItemValue(@NonNull Canvas canvas, int drawId, @NonNull ColorTextItem item, float x, float y, float width, @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(drawId), item, new Float(x), new Float(y), new Float(width), contentDes}, this, changeQuickRedirect, false, 11117,
                new Class[]{Canvas.class, int.class, ColorTextItem.class, float.class, float.class, float.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        paint.setTextSize(labelTextSize);
        paint.setColor(item.getLabelColor());
        String title = headViewData.getDisplayText(item, drawId);
        String value = headViewData.getItemText(item);
        contentDes.append(title);
        contentDes.append(value);
        paint.setTypeface(defaultTypeface);
        boolean needMultipleLine = false;
        // In compact layout, when title plus value exceed the width less one gap, both are shrunk
        // together and the value then sits a third of a gap after the title.
        if (compactLayout) {
            float allWidth = paint.measureText(title + value);
            if (allWidth > width - gapWidth) {
                shrinkTextSize(title + value, width - gapWidth / 3f, paint);
                needMultipleLine = true;
            }
        }
        canvas.drawText(title, x, y, paint);
        // Title width is measured after any compact shrink, with the default typeface still set.
        float measureTextWidth = getTextWidth(title);
        if (!compactLayout) {
            // Outside compact layout only the value is shrunk, to the room left after the title
            // and one gap.
            shrinkTextSize(value, width - measureTextWidth - gapWidth, paint);
        }
        paint.setColor(item.getValueColor());
        paint.setTypeface(digitalTypeface);
        if (needMultipleLine) {
            canvas.drawText(value, x + measureTextWidth + gapWidth / 3, y, paint);
        } else {
            canvas.drawText(value, x + measureTextWidth + gapWidth, y, paint);
        }
    }

    /**
     * Draws one portrait grid cell: the title in gray at rightDataTextSize on the left and the
     * value right-aligned to the cell's right edge.
     */
    private void drawItemWithLabel(@NonNull Canvas canvas, int drawId, @NonNull ColorTextItem item, float x, float y, float width, @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(drawId), item, new Float(x), new Float(y), new Float(width), contentDes}, this, changeQuickRedirect, false, 11118,
                new Class[]{Canvas.class, int.class, ColorTextItem.class, float.class, float.class, float.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        paint.setTextSize(rightDataTextSize);
        paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));

        String title = headViewData.getDisplayText(item, drawId);
        String value = headViewData.getItemText(item);
        contentDes.append(title);
        contentDes.append(value);
        paint.setTypeface(defaultTypeface);
        float textYOffset = (Math.abs(paint.ascent()) - Math.abs(paint.ascent())) / 2f;
        y = y - textYOffset;
        // the TTM label is measured with a substitute but still drawn with its superscript
        setFitTextSize(TTM_LABEL.equals(title) ? FALLBACK_LABEL : title, value, width, paint);
        // drawDataName returns the drawn title width, including any superscript part.
        float measureTextWidth = drawDataName(paint, canvas, x, y, title);
        paint.setColor(item.getValueColor());
        paint.setTypeface(digitalTypeface);

        float valueWidth = measureTextWidth(paint, value);
        // dateWidth is the free space between title and value; drawing the value at x + title
        // width + free space puts its right end at x + width.
        float dateWidth = width - measureTextWidth - valueWidth;
        // When the value still overflows, its target is cut by the overflow; for example width
        // 200, title 80 and value 150 give -30 and a target of 200 - 80 - 30 = 90, after which the
        // free space is recomputed.
        if (dateWidth < 0) {
            shrinkTextSize(value, width - measureTextWidth + dateWidth, paint);
            valueWidth = measureTextWidth(paint, value);
            dateWidth = width - measureTextWidth - valueWidth;
        }
        canvas.drawText(value, x + measureTextWidth + dateWidth, y, paint);
    }


    /**
     * Draws the time item's date over a rounded bar with the same geometry as
     * drawChangeSinceYesterday, in the date badge colors, and adds nothing to the content
     * description.
     */
    private void drawDateBadge(Canvas canvas, float leftViewStartX, ColorTextItem timeItem) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(leftViewStartX), timeItem}, this, changeQuickRedirect, false, 11098,
                new Class[]{Canvas.class, float.class, ColorTextItem.class}, void.class).isSupported) {
            return;
        }
        //绘制日期
        Paint paintBg = new Paint();
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setTypeface(defaultTypeface);
        paintBg.setColor(CommonThemeManager.getColor(getContext(), R.color.hk_wlnx_new_style_rect_date_color));

        String date = getItemText(timeItem);

        paint.setTextSize(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
        paint.setTypeface(defaultTypeface);
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.hk_wlnx_new_style_date_color));
        float textY = getHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3) - getFontBottomHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        float dateStartX = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        float dateEndX = getWidth() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        float bottom = getHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3);
        float top = bottom - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4) - paint.descent() + paint.ascent();
        float reX = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2); // x 方向的圆角
        float reY = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2); // y 方向的圆角
        canvas.drawRoundRect(dateStartX, top, dateEndX, bottom, reX, reY, paintBg);
        paint.setTypeface(digitalTypeface);
        canvas.drawText(date, leftViewStartX, textY, paint);
    }

    /**
     * Draws the portrait price column; rightViewStartY is the first baseline and rightViewStartY1
     * the second, one font height and row gap lower.
     */
    private void drawPriceColumn(@NonNull Canvas canvas, float columnWidth, float leftViewStartX, float rightViewStartY, float fontHeight, boolean currentSuperGG, @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(columnWidth), new Float(leftViewStartX), new Float(rightViewStartY), new Float(fontHeight), new Byte(currentSuperGG ? (byte) 1 : (byte) 0), contentDes}, this, changeQuickRedirect, false, 11091,
                new Class[]{Canvas.class, float.class, float.class, float.class, float.class, boolean.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        ColorTextItem price = getColorItem(headViewData.getDataAt(FIRST_DATA_INDEX - 4));
        // Stays 10 unless the stock passes isQ2Stock, in which case the model's price adjust
        // status is read.
        int priceAdjStatus = 10;
        float rightViewStartY1 = rightViewStartY + fontHeight + rowGap;
        if (StockMarketUtils.isQ2Stock(stockInfo)) {
            priceAdjStatus = headTextModel.getPriceAdjStatus();
            // With the cursor hidden and status 1, the hfq_price label takes the first baseline
            // and both price rows move down one rowGap.
            if (!cursorVisible && priceAdjStatus == 1) {
                paint.setTextSize(DimensHelper.Companion.getDimension(com.fennevex.R.dimen.dp_15));
                paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
                canvas.drawText(getResources().getString(R.string.hfq_price), leftViewStartX, rightViewStartY, paint);
                rightViewStartY1 += rowGap;
                rightViewStartY += rowGap;
            }
        }
        // Three or more grid rows use the super row layout; otherwise the normal row layout, which
        // also handles the SuperGG cursor case.
        if (getPortraitRightRow() >= 3) {
            drawSuperPriceRow(canvas, columnWidth, leftViewStartX, rightViewStartY, FIRST_DATA_INDEX - 3, price, rightViewStartY1, contentDes);
        } else {
            drawNormalPriceRow(canvas, columnWidth, leftViewStartX, rightViewStartY, currentSuperGG, FIRST_DATA_INDEX - 3, price, rightViewStartY1, priceAdjStatus, contentDes);
        }
    }

    /**
     * Both metrics are negative, so the result is the nonnegative space between the font's top and
     * its ascent at the paint's current size.
     */
    private float getAscToTopDistance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11107, new Class[0], float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.ascent - fontMetrics.top;
    }

    /**
     * Returns 2 in older mode with the module flag off, otherwise the column count from the last
     * head style.
     */
    private int getPortraitRightColumn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11126, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (OlderModeHelper.INSTANCE.isOlderMode() && !HexinUtils.isModuleEnabled()) {
            return TOTAL_COLUMN_OLDER_MODE;
        }
        return columnCount;
    }

    /**
     * Rows per column are the grid item count divided by the column count, rounded up to 2, 3 or a
     * cap of 4; with 3 columns, 6 items give 2, 7 items give about 2.33 and so 3, and 13 items
     * give 4.
     */
    private int getPortraitRightRow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11127, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (headViewData == null) {
            // Without view data one row is reported, which onMeasure treats like the three-row
            // case unless it is exactly 4.
            return 1;
        }
        float row = (headViewData.getDataCount() - FIRST_DATA_INDEX) / (float) getPortraitRightColumn();
        return (row <= 2 ? 2 : (row <= 3 ? 3 : 4));
    }

    private float getRightDataFontHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11128, new Class[0], float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // Leaves the paint at the right-data size and digital typeface, and returns only the
        // ascent height, not the full line height.
        paint.setTextSize(rightDataTextSize);
        paint.setTypeface(digitalTypeface);
        return Math.abs(paint.ascent());
    }

    private ColorTextItem getYesterdayColorTextItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11111, new Class[0], ColorTextItem.class);
        if (proxyResult.isSupported) {
            return (ColorTextItem) proxyResult.result;
        }
        // Falls back to a "--" item in the skin color, whose value then fails to parse in
        // drawChangeSinceYesterday and shows the placeholder.
        ColorTextItem yestdayZhjzfItem = headTextModel.getPriceItem();
        if (yestdayZhjzfItem == null) {
            int color = HexinUtils.getSkinColor(-1, HexinApplication.getApplication());
            yestdayZhjzfItem = new ColorTextItem(PLACEHOLDER_TEXT, color, PLACEHOLDER_TEXT, color);
        }
        return yestdayZhjzfItem;
    }

    /**
     * Draws the price at normalTextSize shrunk to the column width, then change and percent on the
     * second baseline, each moved down by its kline_super offset dimension.
     */
    private void drawSuperPriceRow(@NonNull Canvas canvas, float columnWidth, float leftViewStartX, float rightViewStartY, int drawId, ColorTextItem price, float rightViewStartY1,
                                   @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(columnWidth), new Float(leftViewStartX), new Float(rightViewStartY), new Integer(drawId), price, new Float(rightViewStartY1), contentDes}, this, changeQuickRedirect, false, 11093,
                new Class[]{Canvas.class, float.class, float.class, float.class, int.class, ColorTextItem.class, float.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        paint.setTextSize(normalTextSize);
        paint.setColor(price.getValueColor());
        paint.setTypeface(digitalTypeface);
        String priceValue = getItemText(price);
        contentDes.append(getContext().getString(com.fennevex.R.string.chicang_tablehead_price));
        contentDes.append(priceValue);
        shrinkTextSize(priceValue, columnWidth, paint);
        canvas.drawText(priceValue, leftViewStartX, getResources().getDimensionPixelSize(R.dimen.kline_super_xj_offset) + rightViewStartY, paint);

        paint.setTextSize(mainTextSize);
        ColorTextItem gainItem = getColorItem(headViewData.getDataAt(drawId));
        // drawId is slot 1 (change) and the next slot holds the percent.
        ColorTextItem percentItem = getColorItem(headViewData.getDataAt(drawId + 1));
        String gainText = getItemText(gainItem);
        String percentText = getItemText(percentItem);
        contentDes.append(getContext().getString(com.fennevex.R.string.amount_up));
        contentDes.append(gainText);
        contentDes.append(getContext().getString(com.fennevex.R.string.increase));
        contentDes.append(percentText);
        shrinkTextSize(gainText + percentText, columnWidth - (gapWidth * 2), paint);
        paint.setColor(gainItem.getValueColor());
        rightViewStartY1 += getResources().getDimensionPixelSize(R.dimen.kline_super_zd_offset);
        canvas.drawText(gainText, leftViewStartX, rightViewStartY1, paint);
        canvas.drawText(percentText, leftViewStartX + getTextWidth(gainText) + gapWidth * 2, rightViewStartY1, paint);
    }

    /**
     * Draws the price and the change/percent pair for layouts with at most two grid rows,
     * positioning them differently when the SuperGG cursor mode is on.
     */
    private void drawNormalPriceRow(@NonNull Canvas canvas, float columnWidth, float leftViewStartX, float rightViewStartY, boolean currentSuperGG, int drawId, ColorTextItem price, float rightViewStartY1, int priceAdjStatus,
                                    @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(columnWidth), new Float(leftViewStartX), new Float(rightViewStartY), new Byte(currentSuperGG ? (byte) 1 : (byte) 0), new Integer(drawId), price, new Float(rightViewStartY1), new Integer(priceAdjStatus), contentDes}, this, changeQuickRedirect, false, 11092,
                new Class[]{Canvas.class, float.class, float.class, float.class, boolean.class, int.class, ColorTextItem.class, float.class, int.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        paint.setColor(price.getValueColor());
        paint.setTypeface(digitalTypeface);
        String priceVue = getItemText(price);
        contentDes.append(getContext().getString(com.fennevex.R.string.chicang_tablehead_price));
        contentDes.append(priceVue);
        if (currentSuperGG) {
            paint.setTextSize(currentTextSize);
            // The price may spread into the column spacing, less one gap.
            shrinkTextSize(priceVue, columnWidth + columnSpacing - gapWidth, paint);
            rightViewStartY += getResources().getDimensionPixelSize(R.dimen.kline_normal_xj_offset_new);
        } else {
            paint.setTextSize(normalTextSize);
            shrinkTextSize(priceVue, columnWidth + columnSpacing - gapWidth, paint);
            // Outside SuperGG mode the incoming baseline is replaced by one ascent below the top
            // padding plus dp_4, then pushed down a rowGap when the hfq label was drawn.
            rightViewStartY = getPaddingTop() - paint.ascent() + getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
            if (!cursorVisible && priceAdjStatus == 1) {
                rightViewStartY += rowGap;
            }
        }
        canvas.drawText(priceVue, leftViewStartX, rightViewStartY, paint);

        paint.setTextSize(mainTextSize);
        ColorTextItem discountColotTextItem = getColorItem(headViewData.getDataAt(drawId));
        ColorTextItem priceColorTextItem = getColorItem(headViewData.getDataAt(drawId + 1));
        String discountValue = getItemText(discountColotTextItem);
        String priceValue = getItemText(priceColorTextItem);
        contentDes.append(getContext().getString(com.fennevex.R.string.amount_up));
        contentDes.append(discountValue);
        contentDes.append(getContext().getString(com.fennevex.R.string.increase));
        contentDes.append(priceValue);
        // The pair's budget is the column plus spacing, less the double gap between the texts and
        // one more gap.
        shrinkTextSize(discountValue + priceValue, columnWidth + columnSpacing - (gapWidth * 2) - gapWidth, paint);
        paint.setColor(discountColotTextItem.getValueColor());
        if (currentSuperGG) {
            rightViewStartY1 += getResources().getDimensionPixelSize(R.dimen.kline_normal_zd_offset_new);
        } else {
            // Outside SuperGG mode the second row is anchored dp_4 above the bottom padding
            // instead of following the first row.
            rightViewStartY1 = getHeight() - getPaddingBottom() - getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        }
        canvas.drawText(discountValue, leftViewStartX, rightViewStartY1, paint);
        canvas.drawText(priceValue, leftViewStartX + getTextWidth(discountValue) + gapWidth * 2, rightViewStartY1, paint);
    }

    /**
     * Uses the multi-row grid when there are three or more rows or when the SuperGG cursor mode is
     * on; otherwise the two fixed-row layout.
     */
    private void drawRightColumns(@NonNull Canvas canvas, float columnWidth, float leftViewStartX, float rightViewStartY, float fontHeight, boolean currentSuperGG, @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(columnWidth), new Float(leftViewStartX), new Float(rightViewStartY), new Float(fontHeight), new Byte(currentSuperGG ? (byte) 1 : (byte) 0), contentDes}, this, changeQuickRedirect, false, 11094,
                new Class[]{Canvas.class, float.class, float.class, float.class, float.class, boolean.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        if (getPortraitRightRow() >= 3 || currentSuperGG) {
            drawRightGridRows(canvas, columnWidth, leftViewStartX, rightViewStartY, fontHeight, contentDes);
        } else {
            drawLeftGrid(canvas, columnWidth, leftViewStartX, contentDes);
        }
    }

    /**
     * Fills grid cells column by column, portraitRightRow cells per column, each column one
     * columnWidth plus spacing to the right of the last, starting right of the price column.
     */
    private void drawRightGridRows(@NonNull Canvas canvas, float columnWidth, float leftViewStartX, float rightViewStartY, float fontHeight, @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(columnWidth), new Float(leftViewStartX), new Float(rightViewStartY), new Float(fontHeight), contentDes}, this, changeQuickRedirect, false, 11096,
                new Class[]{Canvas.class, float.class, float.class, float.class, float.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        int portraitRightRow = getPortraitRightRow();
        // This local counts columns used so far and hides the columnCount field inside this
        // method.
        int columnCount = 0;
        float left = leftViewStartX;
        float top = rightViewStartY;
        for (int i = FIRST_DATA_INDEX; i < headViewData.getDataCount(); i++) {
            // index runs from 1 to the row count within a column; index 1 opens a new column and
            // resets top to the first baseline.
            int index = (i - FIRST_DATA_INDEX) % portraitRightRow + 1;
            if (index == 1) {
                columnCount++;
                if (columnCount <= getPortraitRightColumn()) {
                    // For example 11 items with 3 columns give 4 rows: slots 4 to 7 in column one,
                    // 8 to 11 in column two, 12 to 14 in column three.
                    left += (columnWidth + columnSpacing);
                    top = rightViewStartY;
                }
            }
            if (columnCount <= getPortraitRightColumn()) {
                drawItemWithLabel(canvas, i, getColorItem(headViewData.getDataAt(i)), left, top, columnWidth, contentDes);
                // Top moves down one line and rowGap after each cell, except after the last row of
                // the last column.
                if (columnCount != getPortraitRightColumn() || index != getPortraitRightRow()) {
                    top += fontHeight + rowGap;
                }
            } else {
                // Slots beyond rows times columns are drawn at the price column's x with the
                // current top.
                drawItemWithLabel(canvas, i, getColorItem(headViewData.getDataAt(i)), leftViewStartX, top, columnWidth, contentDes);
            }
        }
    }

    /**
     * Lays grid items out in pairs, one on a top baseline and one on a bottom baseline, moving
     * right one column plus spacing before each pair, so the first pair lands beside the price
     * column.
     */
    private void drawLeftGrid(@NonNull Canvas canvas, float columnWidth, float leftViewStartX, @NonNull StringBuilder contentDes) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(columnWidth), new Float(leftViewStartX), contentDes}, this, changeQuickRedirect, false, 11095,
                new Class[]{Canvas.class, float.class, float.class, StringBuilder.class}, void.class).isSupported) {
            return;
        }
        float textYOffset = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        // The ascent comes from the paint as left by the preceding price and time drawing.
        float top1 = getPaddingTop() - paint.ascent() + textYOffset;
        float top2 = getHeight() - getPaddingBottom() - textYOffset;
        for (int i = FIRST_DATA_INDEX; i < headViewData.getDataCount(); i++) {
            leftViewStartX += (columnWidth + columnSpacing);
            drawItemWithLabel(canvas, i, getColorItem(headViewData.getDataAt(i)), leftViewStartX, top1, columnWidth, contentDes);
            i++;
            if (i < headViewData.getDataCount()) {
                drawItemWithLabel(canvas, i, getColorItem(headViewData.getDataAt(i)), leftViewStartX, top2, columnWidth, contentDes);
            }
        }
    }

    /**
     * Draws text, then the superscript at half size right after it, raised by half the difference
     * between the two full font heights, and returns the combined width.
     */
    private float drawSuperscriptText(Paint paint, Canvas canvas, float x, float y, String text, String superscriptText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, canvas, new Float(x), new Float(y), text, superscriptText}, this, changeQuickRedirect, false, 11121, new Class[]{Paint.class, Canvas.class, float.class, float.class, String.class, String.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // When either part is empty nothing is drawn and 0 is returned, so a title like "A_" with
        // nothing after the underscore is not drawn at all.
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        if (TextUtils.isEmpty(superscriptText)) {
            return 0f;
        }
        float mainTextSize = paint.getTextSize();

        canvas.drawText(text, x, y, paint);
        float textWidth = paint.measureText(text);
        float textHeight = getFontTotalHeight(paint);
        paint.setTextSize(mainTextSize * SUPERSCRIPT_SCALE);
        float superscriptTop = y - (textHeight - getFontTotalHeight(paint)) / 2;
        canvas.drawText(superscriptText, x + textWidth, superscriptTop, paint);
        float superscriptTextWidth = paint.measureText(superscriptText);
        // Restores the main size so later measuring by the caller uses it.
        paint.setTextSize(mainTextSize);
        return textWidth + superscriptTextWidth;
    }


    /**
     * Never returns null: a missing id yields a "--" item in the skin color for both label and
     * value; headTextModel must be non-null.
     */
    private ColorTextItem getColorItem(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 11110, new Class[]{Integer.TYPE}, ColorTextItem.class);
        if (proxyResult.isSupported) {
            return (ColorTextItem) proxyResult.result;
        }
        ColorTextItem colorTextItem = headTextModel.getColorTextItem(id);
        if (colorTextItem == null) {
            int color = HexinUtils.getSkinColor(-1, HexinApplication.getApplication());
            colorTextItem = new ColorTextItem(PLACEHOLDER_TEXT, color, PLACEHOLDER_TEXT, color);
        }
        return colorTextItem;
    }

    /**
     * Measures the title in the default typeface and the value in the digital one, adds a third of
     * a gap, and puts the paint's typeface back.
     */
    private float measureNameValueWidth(String title, String value, Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, value, paint}, this, changeQuickRedirect, false, 11115, new Class[]{String.class, String.class, Paint.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Typeface typeface = paint.getTypeface();
        paint.setTypeface(defaultTypeface);
        float titleWidth = paint.measureText(title);

        paint.setTypeface(digitalTypeface);
        float valueWidth = paint.measureText(value);

        float width = titleWidth + valueWidth + gapWidth / 3;

        paint.setTypeface(typeface);
        return width;
    }

    /**
     * A null item gives an empty string and a null value gives "--".
     */
    private String getItemText(ColorTextItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 11112, new Class[]{ColorTextItem.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (item == null) {
            return "";
        }
        return item.getValue() == null ? PLACEHOLDER_TEXT : item.getValue();
    }

    /**
     * Ascent is negative, so negating it gives the height above the baseline.
     */
    private float getAscentHeight(Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 11123, new Class[]{Paint.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return -fontMetrics.ascent;
    }

    /**
     * Full line height from top to bottom metric at the paint's current size.
     */
    private float getFontTotalHeight(Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 11122, new Class[]{Paint.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Returns the rising color when currentValue is above the base, the falling color when below,
     * and the passed color when they are equal.
     */
    private int getTrendColor(int color, float defaultFloat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(color), new Float(defaultFloat)}, this, changeQuickRedirect, false, 11100, new Class[]{int.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (currentValue > defaultFloat) {
            //设定红
            color = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.color_e93030);
        } else if (currentValue < defaultFloat) {
            //跌绿色
            color = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.theme_style_curve_green);
        }
        return color;
    }

    /**
     * Reuses one lazily created RectF, so each call overwrites the rectangle returned by the
     * previous one.
     */
    private RectF getTempRect(float left, float top, float right, float bottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(right), new Float(bottom)}, this, changeQuickRedirect, false, 11116, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, RectF.class);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }
        if (tempRect == null) {
            tempRect = new RectF();
        }
        tempRect.set(left, top, right, bottom);
        return tempRect;
    }

    /**
     * For SuperGG data, sets draw id type 2 when the module flag is on, 0 while the cursor is
     * visible, and 1 otherwise; other data types are left alone.
     */
    private void syncSuperGGMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11106, new Class[0], void.class).isSupported) {
            return;
        }
        if (headViewData instanceof SuperGGKlineHeadViewData) {
            if (HexinUtils.isModuleEnabled()) {
                ((SuperGGKlineHeadViewData) headViewData).setDrawIdType(2);
            } else if (cursorVisible) {
                ((SuperGGKlineHeadViewData) headViewData).setDrawIdType(0);
            } else {
                ((SuperGGKlineHeadViewData) headViewData).setDrawIdType(1);
            }
        }
    }

    private void initDimens() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11087, new Class[0], void.class).isSupported) {
            return;
        }
        // Taken before any typeface change, so it holds the paint's initial typeface.
        defaultTypeface = paint.getTypeface();
        paint.setAntiAlias(true);
        gapWidth = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        mainTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_15);
        labelTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_15);
        rowGap = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_11);
        normalTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_30);
        currentTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_25);
        rightDataTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_15);
        trailingInset = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_7);
        // Portrait values; columnSpacing is set only here and stays 0 in landscape.
        if (!HexinUtils.isModuleEnabled()) {
            columnSpacing = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
            headerTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_30);
            topOffset = 0;
            rowOffset = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
            leftOffset = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
            priceOffsetY = -getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3);
            compactLayout = false;
        } else {
            headerTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
            topOffset = -getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
            rowOffset = -getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
            priceOffsetY = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
            leftOffset = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_7);
            compactLayout = true;
        }
        // The digital font is kept on the application, so only the first view whose lookup returns
        // null loads it from assets and stores it.
        digitalTypeface = HexinApplication.getInstance().getTypeface();
        if (digitalTypeface == null) {
            digitalTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
            HexinApplication.getInstance().setTypeface(digitalTypeface);
        }
    }

    private boolean shouldShowTimeRow(boolean currentZJZF, boolean currentDate) {
        return currentZJZF && currentDate && cursorVisible;
    }

    /**
     * Wrapper so that setHeadViewData can post the layout request through GlobalHandler.
     */
    private void requestRelayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11129, new Class[0], void.class).isSupported) {
            return;
        }
        requestLayout();
    }

    private float getTextWidth(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11124, new Class[]{String.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // Null or empty text measures as 0; other text is measured with the field paint at its
        // current size and typeface.
        if (text == null || "".equals(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    /**
     * Draws a title and returns its width; a title containing an underscore is split at the first
     * one, with the text after it drawn as a half-size superscript.
     */
    public float drawDataName(Paint paint, Canvas canvas, float x, float y, String txt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, canvas, new Float(x), new Float(y), txt}, this, changeQuickRedirect, false, 11120, new Class[]{Paint.class, Canvas.class, float.class, float.class, String.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        if (TextUtils.isEmpty(txt)) {
            return 0f;
        }
        int subIndex = txt.indexOf('_');
        if (subIndex < 0) {
            canvas.drawText(txt, x, y, paint);
            return measureTextWidth(paint, txt);
        }
        return drawSuperscriptText(paint, canvas, x, y, txt.substring(0, subIndex), txt.substring(subIndex + 1, txt.length()));
    }

    /**
     * Bottom metric is positive, the distance the font reaches below the baseline at the current
     * size.
     */
    public float getFontBottomHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11109, new Class[0], float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom;
    }

    /**
     * Descent minus ascent at the paint's current size, both read from the same font metrics.
     */
    public float getFontHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11108, new Class[0], float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent);
    }

    public CurveHeadTextModel getHeadTextModel() {
        return headTextModel;
    }

    /**
     * Builds a three-line plain text of latest price, percent and change from ids 11, 36908 and
     * 36944, each falling back to "--" when missing.
     */
    public String getWeiXinData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11125, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer buffer = new StringBuffer();
        String zxj = getItemText(getColorItem(11));
        ColorTextItem zdeItem = getColorItem(36944);
        ColorTextItem zdfItem = getColorItem(36908);

        String zde = getItemText(zdeItem);
        String zdf = getItemText(zdfItem);

        buffer.append("最新价  ").append(zxj).append("\n")
                .append("涨跌幅  ").append(zdf).append("\n")
                .append("涨跌额  ").append(zde);

        return buffer.toString();
    }

    /**
     * Measures with the given paint; unlike getTextWidth there is no guard for null text.
     */
    public float measureTextWidth(Paint paint, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text}, this, changeQuickRedirect, false, 11119, new Class[]{Paint.class, String.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        return paint.measureText(text);
    }

    @Override
    public void onCursorVisible(boolean visible) {
        // Only the showTime flag changes here; cursorVisible is set by setCursorVisible.
        showTime = visible;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11102, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // With no model, an empty CurveHeadTextModel is created only when the stored switch is on
        // and the module flag is set; otherwise nothing is drawn.
        if (headTextModel == null) {
            if (CodeSwitch.getStoredSwitchFlag("switch_fenshi_land_tab_change_clear_graph", true) && HexinUtils.isModuleEnabled()) {
                headTextModel = new CurveHeadTextModel();
            } else {
                return;
            }
        }
        // Null or short view data throws instead of drawing.
        if (headViewData == null || headViewData.isShortTable()) {
            throw new IllegalArgumentException("drawIds is wrong!");
        }
        if (HexinUtils.isModuleEnabled()) {
            drawLandscape(canvas);
        } else {
            drawPortrait(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11088, new Class[]{Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        // Landscape keeps the size from super.onMeasure; only portrait sets a height from the row
        // count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算右侧文字高度
        paint.setTextSize(headerTextSize);
        paint.setTextSize(mainTextSize);
        paint.setTextSize(mainTextSize * 0.8f);
        if (!HexinUtils.isModuleEnabled()) {
            boolean currentSuperGG = headViewData instanceof SuperGGKlineHeadViewData && cursorVisible;
            int rowSize = 3;
            // Four rows are reserved when the grid has four rows or has three with the SuperGG
            // cursor mode; otherwise three.
            if (getPortraitRightRow() == 4 || (getPortraitRightRow() == 3 && currentSuperGG)) {
                rowSize = 4;
            }
            paint.setTextSize(rightDataTextSize);
            paint.setTypeface(digitalTypeface);
            // Height is padding plus rows of (line height minus bottom extent) plus rowGap between
            // rows; for example 20 and 5 with rowGap 11 and 3 rows give 15 * 3 + 22 = 67.
            int itemHeight = (int) (getPaddingTop() + getPaddingBottom() + (getFontHeight() - getFontBottomHeight()) * rowSize + rowGap * (rowSize - 1));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight);
        }
    }

    /**
     * Stores the cursor state and refreshes currentValue; no redraw is requested here.
     */
    public void setCursorVisible(boolean isCursorVisible, boolean isLastPos) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCursorVisible ? (byte) 1 : (byte) 0), new Byte(isLastPos ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11103, new Class[]{Boolean.TYPE, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        cursorVisible = isCursorVisible;
        lastPosition = isLastPos;
        updateCurrentValue();
    }

    /**
     * Lowers the paint size in 0.1 steps until title plus value plus a third of a gap measure
     * narrower than maxWidth, stopping with the paint at the last positive size if the size would
     * reach 0.
     */
    public void setFitTextSize(String title, String value, float maxWidth, Paint paint) {
        if (PatchProxy.proxy(new Object[]{title, value, new Float(maxWidth), paint}, this, changeQuickRedirect, false, 11114, new Class[]{String.class, String.class, float.class, Paint.class}, void.class).isSupported) {
            return;
        }
        // Empty title or value, or a width of zero or less, leaves the size unchanged.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(value) || maxWidth <= 0) {
            return;
        }

        float textSize = paint.getTextSize();
        float nameValueWidth = measureNameValueWidth(title, value, paint);
        while (nameValueWidth >= maxWidth) {
            textSize -= 0.1f;
            if (textSize <= 0f) {
                return;
            }
            paint.setTextSize(textSize);
            nameValueWidth = measureNameValueWidth(title, value, paint);
        }
    }


    public void setHasPankouPopWin(boolean hasPankouPopWin) {
        this.hasPankouPopWin = hasPankouPopWin;
    }

    public void setHeadTextModel(CurveHeadTextModel headTextModel) {
        this.headTextModel = headTextModel;
    }

    /**
     * Stores the data, syncs the SuperGG draw mode, refreshes currentValue, and posts a layout
     * request, since the portrait height depends on the item count.
     */
    public void setHeadViewData(KlineHeadViewData headViewData) {
        if (PatchProxy.proxy(new Object[]{headViewData}, this, changeQuickRedirect, false, 11105, new Class[]{KlineHeadViewData.class}, void.class).isSupported) {
            return;
        }
        this.headViewData = headViewData;
        syncSuperGGMode();
        updateCurrentValue();
        GlobalHandler.post(this::requestRelayout);
    }

    public void setNeedDrawFlag(boolean needDrawFlag) {
        this.needDrawFlag = needDrawFlag;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Used by the isQ2Stock checks that decide whether the hfq label and the price adjust status
     * apply.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
