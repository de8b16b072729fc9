/*
 * Draws the header block above an intraday price chart: a left column with the current price, its
 * two change values and an optional time badge, a grid of named data fields to its right, and a
 * corner bitmap. Live data arrives through setFenShiHeadLineData and crosshair snapshots through
 * setCursorFenShiHeadLineData. onDraw uses the snapshot only while the data supports a cursor and
 * cursorVisible is set. Setters post redraws through GlobalHandler and push derived price text to
 * an optional ToolbarViewModel and to QuoteConfigure. Most methods first ask the patch proxy for a
 * replacement body and return its result when one is supported.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.CurrentPriceInfo;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.FocusTitle;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 分时顶部view
 */
public class TimeLineTopView extends View {
    /**
     * Column counts: getMeasureColumn returns 3 in older mode and 4 before any data arrives, and
     * formatXianJiaData cuts long prices to 8 characters only when columnCount equals 3.
     */
    public static final int TOTAL_COLUMN_3 = 3;
    public static final int TOTAL_COLUMN_4 = 4;
    /**
     * Sentinel -1. getChangeColor returns it when no colour is chosen, missing colour rows in the
     * price column default to it, and onDraw compares the field id at index 2 against it to blank
     * the second value.
     */
    private static final int NO_COLOR = -1;
    /**
     * Size factor for the text after '_' in a data name: a 30px name gives a 15px superscript.
     */
    private static final float SUPER_SCRIPT_SCALE = 0.5f;
    /**
     * When a data name equals this, drawDataRows fits the font using PE_A1_DATA_NAME, but still
     * draws the original name.
     */
    private static final String TTM_DATA_NAME = "市盈_TTM";
    /**
     * Shared handle passed to the patch-proxy checks at the top of the methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PE_A1_DATA_NAME = "市盈A1";
    /**
     * Event key sent, together with TIME_TIPS_URL opening, when the time badge is tapped in
     * onTouchEvent.
     */
    private static final String TIME_TIPS_KEY = "shijiantips";
    // 盘中时间描述
    private static final String TIME_TIPS_URL = "client.html?action=ymtz^webid=2804^url=https://time.quote.example/webpage/time-description/index.html#/";
    /**
     * Horizontal gap between data columns. onDraw subtracts columnCount - 2 gaps from the content
     * width before dividing it into columns.
     */
    protected int columnGap = 0;
    /**
     * Inner spacing set to dp_4 in initMetrics. A third of it is added between name and value when
     * measuring, and it is also the minimum width the two-string setFitTextSize will work with.
     */
    protected float padding = 0;
    /**
     * Reassigned on every onDraw from older mode or layoutType + 1, so formatXianJiaData and
     * isDataNameTowLine see the value from the last draw (4 before the first one).
     */
    protected int columnCount = 4;//列数

    /**
     * Live header data. It stays null until setFenShiHeadLineData, and onDraw draws nothing while
     * it is null. setCursorVisible and setCursorFenShiHeadLineData read it without a null check,
     * so data must be set before they are called.
     */
    protected PriceHeadLineDataNew fenShiHeadLineData;
    /**
     * Crosshair snapshot. It is drawn only while cursorVisible is true and the live data supports
     * a cursor.
     */
    protected PriceHeadLineDataNew cursorHeadLineData;
    /**
     * 停牌标志,无行情
     */
    protected boolean stopped = false;
    /**
     * Recomputed in onDraw before drawDataRows reads it.
     */
    protected float columnWidth;
    /**
     * The price is drawn at this size when neither the crosshair nor the time badge is shown, and
     * at smallTextSize otherwise; see getXianjiaTextSize.
     */
    protected float bigTextSize;
    protected float smallTextSize;
    protected float nameTextSize;
    /**
     * Size for the two change values while the crosshair or time badge is shown (nameTextSize
     * otherwise), and the starting size of the time badge text.
     */
    protected float cursorTextSize;
    /**
     * Starting size of the crosshair time text in drawExtraData. onMeasure also reserves one line
     * at this size.
     */
    protected float weiXinTextSize;
    /**
     * Shared through the application instance, so the font asset is loaded at most once per
     * process unless loading fails.
     */
    protected Typeface digitalTypeface;//现价字体
    protected Typeface defaultTypeface;//名称字体
    /**
     * The corner bitmap is drawn only when both this and showBgLabel are true.
     */
    private boolean pankouPopVisible = true; //右下角角标bitmap是否展示
    private boolean showBgLabel = true;//BitMap是否显示
    /**
     * While true, the price shrinks, the cursor snapshot is drawn, the time text replaces the time
     * badge, and badge taps are ignored.
     */
    private boolean cursorVisible = false;//十字光标已显示
    private boolean showCountTime = false;//是否显示时间提示
    /**
     * Time in milliseconds shown in the badge, formatted as HH:mm:ss.
     */
    private long countTime;//提示时间
    /**
     * While false, and when QuoteConfigure asks for an empty placeholder, missing values render as
     * "" instead of "--".
     */
    private boolean receiveFirstData = false;
    /**
     * Gap between data rows when they do not fit in two rows. onMeasure also uses it for the
     * height of every row.
     */
    private float rowSpacing;
    /**
     * Assigned in onDraw just before drawDataRows reads it.
     */
    private float dataNameSpacing;
    private ToolbarViewModel viewModel;
    /**
     * Last text pushed to QuoteConfigure, kept so that updateWeiXinData skips pushing unchanged
     * text.
     */
    private String weiXinData;
    /**
     * Extra downward shift of the first data row, set in onDraw: dp_7 when the fields fit in two
     * rows, dp_2 otherwise.
     */
    private float dataNameOffset;//数据行起始纵向偏移
    // 盘中时间提醒热区
    private float hitLeft;
    private float hitRight;
    private float hitTop;
    private float hitBottom;


    public TimeLineTopView(Context context) {
        super(context);
        // Sizes and fonts must be set here, because onMeasure reads nameTextSize and rowSpacing
        // before any draw.
        initFont();
    }

    public TimeLineTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    /**
     * 绘制盘中时间提示
     */
    private void drawTimeTips(@NonNull Canvas canvas, float startY3, float step1Width, long currentTime) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startY3), new Float(step1Width), new Long(currentTime)}, this, changeQuickRedirect, false, 14012, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getPaint returns a fresh Paint, so the size and colour changes made here do not reach
        // other draw steps.
        Paint paint = getPaint();
        paint.setTypeface(digitalTypeface);
        paint.setTextSize(cursorTextSize);
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.text_dark_color));
        int paddingLeft = getPaddingLeft();
        // Formats countTime in the device's default time zone; for example, a time of 9:35:07
        // local gives "09:35:07".
        String timeText = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(currentTime));
        float startTextX = paddingLeft + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);//起始X坐标
        // Shrinks the text until it fits the left column, leaving the left padding and two inner
        // paddings.
        setFitTextSize(timeText, step1Width - paddingLeft - padding * 2, paint);
        float textWidth = paint.measureText(timeText);
        float fontBottomHeight = getFontBottomHeight(paint);
        float fontAscentHeight = getFontAscentHeight(paint);
        // The background extends dp_4 past the text on each side. Its top is the baseline plus the
        // (negative) ascent minus dp_3. For example, startY3 = 100, dp_1 = 3, ascent = -30 and
        // dp_3 = 8 give a baseline of 103 and a top of 65.
        float rectLeft = startTextX - getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        float rectRight = startTextX + textWidth + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        float rectBottom = startY3 + getContext().getResources().getDimensionPixelSize(R.dimen.dp_1) + fontBottomHeight + getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
        float rectTop = startY3 + getContext().getResources().getDimensionPixelSize(R.dimen.dp_1) + fontAscentHeight - getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);
        float rx = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
        float ry = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
        // Vertical centre of the badge, used to centre the icon on it.
        float rectCenterY = (rectBottom + rectTop) / 2f;
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setTypeface(Typeface.DEFAULT);
        backgroundPaint.setColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.gray_F5F5F5_1C1C1C));
        canvas.drawRoundRect(rectLeft, rectTop, rectRight, rectBottom, rx, ry, backgroundPaint);
        // icon
        float iconX = rectRight + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);//起始X坐标
        // The icon is decoded on every draw. It sits dp_4 right of the badge, ends dp_16 right of
        // it, and spans dp_6 above and below the badge centre.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.evtanix.ifind.android.R.drawable.time_tips_icon_info);
        RectF rectF = new RectF(iconX, rectCenterY - getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), getContext().getResources().getDimensionPixelSize(R.dimen.dp_16) + rectRight, rectCenterY + getContext().getResources().getDimensionPixelSize(R.dimen.dp_6));
        canvas.drawBitmap(bitmap, null, rectF, null);
        // The tap area spans the badge plus dp_20 to its right, which covers the icon ending at
        // dp_16.
        this.hitLeft = rectLeft;
        this.hitTop = rectTop;
        this.hitRight = rectRight + getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        this.hitBottom = rectBottom;

        // The text is drawn after the rounded rectangle so that it appears on top, at the same
        // dp_1-lowered baseline used for the rectangle.
        canvas.drawText(timeText, startTextX, startY3 + getContext().getResources().getDimensionPixelSize(R.dimen.dp_1), paint);
    }

    /**
     * 绘制附加数据
     */
    private void drawExtraData(Canvas canvas, StringBuilder contentDes, float startY3, String[][] values, float step1Width) {
        if (PatchProxy.proxy(new Object[]{canvas, contentDes, new Float(startY3), values, new Float(step1Width)}, this, changeQuickRedirect, false, 13977, new Class[]{Canvas.class, StringBuilder.class, Float.TYPE, String[][].class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = getPaint();
        paint.setTypeface(digitalTypeface);
        paint.setTextSize(weiXinTextSize);
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.text_dark_color));
        int paddingLeft = getPaddingLeft();
        // Row 3 of the value table holds the crosshair time. A missing row or cell becomes the
        // placeholder.
        String time = getDataFromValues(values, 3);
        float startTextX = paddingLeft + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);//起始X坐标
        setFitTextSize(time, step1Width - paddingLeft - padding * 2, paint);
        float textWidth = paint.measureText(time);
        float fontBottomHeight = getFontBottomHeight(paint);
        float fontAscentHeight = getFontAscentHeight(paint);
        float rectLeft = startTextX - getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        float rectRight = startTextX + textWidth + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        // Unlike the time badge, the baseline here is startY3 itself, and the rectangle runs from
        // ascent minus dp_3 to dp_1 below the font bottom.
        float rectBottom = startY3 + getContext().getResources().getDimensionPixelSize(R.dimen.dp_1) + fontBottomHeight;
        float rectTop = startY3 + fontAscentHeight - getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);
        float rx = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
        float ry = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setTypeface(Typeface.DEFAULT);
        backgroundPaint.setColor(CommonThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        canvas.drawRoundRect(rectLeft, rectTop, rectRight, rectBottom, rx, ry, backgroundPaint);

        canvas.drawText(time, startTextX, startY3, paint);

        // Appends the time to the accessibility description that onDraw builds.
        contentDes.append(getContext().getString(com.evtanix.ifind.android.R.string.fenshi_time)).append(time);
    }

    /**
     * 绘制数据名称及数值
     */
    private void drawDataRows(Canvas canvas, StringBuilder contentDes, PriceHeadLineDataNew fenShiHeadLineData, String[] dataNames,
                              float step1Width, float step1StartX) {
        if (PatchProxy.proxy(new Object[]{canvas, contentDes, fenShiHeadLineData, dataNames, new Float(step1Width), new Float(step1StartX)}, this, changeQuickRedirect, false, 13981, new Class[]{Canvas.class, StringBuilder.class, PriceHeadLineDataNew.class, String[].class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = getPaint();
        paint.setTextSize(nameTextSize);
        float itemWidth;
        // The grid starts right of the price column: step1Width is that column's right edge.
        float left = padding + step1Width;
        paint.setTypeface(digitalTypeface);
        // The first baseline is measured with the digital face at name size, then the default face
        // is restored for the names.
        float top = getPaddingTop() - paint.ascent() + dataNameOffset;
        paint.setTypeface(defaultTypeface);

        String[][] ds = fenShiHeadLineData.getValueTable();
        int[][] color = fenShiHeadLineData.getColorTable();
        // Leading empty titles belong to the price column drawn by onDraw, and the last
        // getRowCount entries are not drawn here. For example, 20 titles, 4 empty and a row count
        // of 2 draw indices 4 to 17.
        int emptyNum = countEmptyNames(fenShiHeadLineData.getFieldTitles());
        int start = emptyNum;//数组开始下标
        int end = dataNames.length - fenShiHeadLineData.getRowCount();
        int columnColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);
        int leftSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.dp_9);
        for (int i = start; i < end; i++) {
            paint.setTextSize(nameTextSize);
            paint.setColor(columnColor);
            paint.setTypeface(defaultTypeface);
            // In older mode (three columns), the item at start + 8 takes the width left of the
            // price column minus a gap, instead of one column width.
            if (OlderModeHelper.INSTANCE.isOlderMode() && i == columnCount + start + 5) {//老年模式最后一个文本宽度自适应填满一行
                itemWidth = step1Width - step1StartX - columnGap;
            } else {
                itemWidth = columnWidth;
            }
            // Values go through the same truncation as the price, so long numbers are cut to 8 or
            // 9 characters.
            String stockValue = formatXianJiaData(getDataFromValues(ds, i));
            String name = dataNames[i];
            String stickyNames = null;
            if (TTM_DATA_NAME.equals(name)) {
                stickyNames = PE_A1_DATA_NAME;
            }

            // Keeps the row vertically centred when fitting shrinks the font: the baseline moves
            // up by half of the ascent lost. For example, an ascent going from -30 to -26 puts
            // itemTop 2px above top.
            float nameAscent = Math.abs(paint.ascent());//名称对应的坐标基线
            setFitTextSize(stickyNames == null ? name : stickyNames, stockValue, itemWidth, paint);
            float itemTop = top - (nameAscent - Math.abs(paint.ascent())) / 2;

            // Names containing '_' are drawn with the part after it as a half-size superscript,
            // and the returned width includes both parts.
            float nameWidth = drawDataName(paint, canvas, left, itemTop, name);

            int[] itemColor = color[i];
            // Rows with no colour fall back to the grey name colour before the stock and theme
            // colour mapping.
            if (itemColor == null) {
                itemColor = new int[]{columnColor};
            }
            int colorValue = itemColor[0];
            colorValue = ThemeManager.getStockColor(colorValue, fenShiHeadLineData.getStockInfo());
            colorValue = HexinUtils.getTransformedColor(colorValue, getContext());

            paint.setColor(colorValue);
            paint.setTypeface(digitalTypeface);
            // Values are right-aligned, ending at left + itemWidth. If the value does not fit
            // beside the name, it is shrunk to the leftover width so that space is no longer
            // negative.
            float valueWidth = itemWidth - nameWidth;
            float stockValueWidth = measureTextWidth(paint, stockValue);
            float space = (valueWidth - stockValueWidth);
            if (space < 0) {
                setFitTextSize(stockValue, valueWidth, paint);
                stockValueWidth = measureTextWidth(paint, stockValue);
                space = (valueWidth - stockValueWidth);
            }
            canvas.drawText(stockValue, left + nameWidth + space, itemTop, paint);
            contentDes.append(dataNames[i]);
            contentDes.append(stockValue);

            // Advances by one column plus gap even when the older-mode item used a wider width.
            left += columnWidth + columnGap;

            // Each row holds columnCount - 1 items, so rows break after start+columnCount-2,
            // start+2*columnCount-3 and start+3*columnCount-4. With columnCount 4 and start 4, the
            // rows are 4–6, 7–9 and 10–12.
            if (i == start + columnCount - 2) {
                left = padding + step1Width;
                // The next baseline drops by one line height plus dataNameSpacing, plus dp_9 more
                // when the live data shows its secondary part and the crosshair is hidden.
                top = top - paint.ascent() + dataNameSpacing + ((cursorVisible || !this.fenShiHeadLineData.isSecondaryShown()) ? 0 : leftSpacing);
            }
            if (i == start + columnCount * 2 - 3) {
                left = padding + step1Width;
                top = top - paint.ascent() + dataNameSpacing + ((cursorVisible || !this.fenShiHeadLineData.isSecondaryShown()) ? 0 : leftSpacing);
            }
            if (i == start + columnCount * 3 - 4) {
                left = padding + step1Width;
                top = top - paint.ascent() + dataNameSpacing + ((cursorVisible || !this.fenShiHeadLineData.isSecondaryShown()) ? 0 : leftSpacing);
            }
            // After index start+4*columnCount-5 (15 for columnCount 4 and start 4), the next item
            // starts at the price column's x while keeping the same baseline.
            if (i == start + columnCount * 4 - 5) {
                left = step1StartX;
            }
        }
    }

    /**
     * 绘制右下角的角标
     */
    private void drawCornerBitmap(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 13980, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both flags must be on to draw the corner bitmap.
        if (!pankouPopVisible || !showBgLabel) {
            return;
        }
        // Picks the drawable for the current theme through the bitmap cache. Nothing is drawn if
        // it cannot be loaded.
        int resId = CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.fenshi_headline_bg);
        Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), resId);
        if (bitmap == null) {
            return;
        }
        // This local padding shadows the field and places the bitmap this far in from the
        // bottom-right corner.
        int padding = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_pop_label_offset);
        canvas.drawBitmap(bitmap,
                getWidth() - bitmap.getWidth() - padding,
                getHeight() - bitmap.getHeight() - padding, paint);
    }

    /**
     * 绘制上、下标文本
     *
     * @param paint   画笔
     * @param startX  开始的x坐标
     * @param startY  开始的y坐标
     * @param text    主文本
     * @param supText 上下标文本
     * @return 总长度
     */
    private float drawSuperScriptText(Paint paint, Canvas canvas, float startX, float startY, String text, String supText) {
        Object[] objArr = {paint, canvas, new Float(startX), new Float(startY), text, supText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 13983, new Class[]{Paint.class, Canvas.class, cls, cls, String.class, String.class}, cls);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float xOrigin;
        float xPart1;
        float yOrigin;
        float yPart2;
        float xPart2;
        float textSizeOrigin;
        // Draws nothing and returns 0 if either part is empty, so a name ending in '_' such as
        // "A_" disappears entirely.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(supText)) {
            return 0;
        }
        textSizeOrigin = paint.getTextSize();
        canvas.drawText(text, startX, startY, paint);
        xPart1 = paint.measureText(text);
        yOrigin = getFontHeight(paint);
        // The superscript is half size and raised by half the height difference: heights of 40 and
        // 20 raise it by 10px.
        paint.setTextSize(textSizeOrigin * SUPER_SCRIPT_SCALE);
        yPart2 = getFontHeight(paint);
        canvas.drawText(supText, startX + xPart1, startY - ((yOrigin - yPart2) / 2f), paint);
        xPart2 = paint.measureText(supText);
        // Restores the caller's text size before returning the combined width.
        paint.setTextSize(textSizeOrigin);
        return xPart1 + xPart2;
    }

    private boolean hasRzrqFlag(PriceHeadLineDataNew headLineData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headLineData}, this, changeQuickRedirect, false, 13972, new Class[]{PriceHeadLineDataNew.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Looks up the column of the flag field id. If the id appears more than once, the last
        // match wins.
        Integer[] ids = headLineData.getFieldIds();
        int index = -1;
        for (int i = 0; i < ids.length; i++) {
            // 标志字段的数据id
            if (ids[i] == 34393) {
                index = i;
            }
        }
        String[][] ds = headLineData.getValueTable();

        // Needs a found index within the table. The row's cells are joined with no separator
        // before being tested.
        return ds.length > index && index >= 0 && isRzrqFlag(headLineData, StringUtils.joinWith(ds[index], ""));
    }

    private boolean isRzrqFlag(PriceHeadLineDataNew headLineData, String flagStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headLineData, flagStr}, this, changeQuickRedirect, false, 13973, new Class[]{PriceHeadLineDataNew.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only numeric strings that also parse as a long reach isFlagOn. A parse failure is
        // reported and counts as not flagged.
        if (HexinUtils.isNumerical(flagStr)) {
            try {
                // The parsed value is discarded; parsing only serves to raise
                // NumberFormatException for text that does not fit a long.
                Long.valueOf(flagStr.trim()).longValue();

                return com.evtanix.ifind.tool.util.HexinUtils.isFlagOn(flagStr);
            } catch (NumberFormatException e) {
                PerformanceProxy.logInfo("RZRQFLAG", "flagStr=" + flagStr + ", stockinfo=[" + headLineData.getStockInfo() + "]");
            }
        }

        return false;
    }

    /**
     * 获取占位符
     */
    private String getPlaceholderString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13986, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Before the first data arrives, and only when the configuration asks for it, missing
        // values render empty; otherwise they render as "--".
        if (QuoteConfigure.getInstance().isEmptyPlaceholder() && !receiveFirstData) {
            return "";
        }
        return "--";
    }

    private float getXianjiaTextSize() {
        // The crosshair and the time badge need room below the price, so the price uses the
        // smaller size while either is shown.
        if (cursorVisible || showCountTime) {
            return smallTextSize;
        } else {
            return bigTextSize;
        }
    }

    /**
     * 计算名称值宽度
     *
     * @param name  名称
     * @param value 值
     */
    private float measureNameValueWidth(String name, String value, Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, value, paint}, this, changeQuickRedirect, false, 13994, new Class[]{String.class, String.class, Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Names are measured in the default face and values in the digital face, with a third of
        // padding between them; for example, 60 + 80 + 12/3 = 144. The caller's typeface is
        // restored afterwards.
        Typeface typefaceOrigin = paint.getTypeface();
        paint.setTypeface(defaultTypeface);
        float nameWidth = paint.measureText(name);
        paint.setTypeface(digitalTypeface);
        float valueWidth = paint.measureText(value);
        float totalWidth = nameWidth + valueWidth + padding / 3f;
        paint.setTypeface(typefaceOrigin);
        return totalWidth;
    }

    /**
     * 获取字体高度
     */
    private float getFontHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 13984, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Full line height from top to bottom, used to raise superscripts.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * 处理显示
     */
    private String getDisplayValue(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13989, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Both an empty string and "--" map to the current placeholder.
        if (TextUtils.isEmpty(data) || data.equals("--")) {
            return getPlaceholderString();
        }
        return data;
    }

    /**
     * 统计开头连续为空的名字个数
     *
     * @param dataNames 名字
     * @return 开头为空的个数
     */
    private int countEmptyNames(String[] dataNames) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataNames}, this, changeQuickRedirect, false, 13985, new Class[]{String[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // Stops at the first non-empty entry, and a null entry also stops the count. For example,
        // ["", "", "X", ""] gives 2.
        int emptyNum = 0;
        for (int i = 0; i < dataNames.length; i++) {
            if ("".equals(dataNames[i])) {
                emptyNum++;
            } else {
                break;
            }
        }
        return emptyNum;
    }

    private int getThemeColor(int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 14008, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return CommonThemeManager.getColor(getContext(), color);
    }

    /**
     * 获取涨跌幅颜色
     *
     * @param zuixianjia 现价
     * @param zhangfu    涨幅
     * @param stockInfo  股票信息
     * @return 对应的颜色值
     */
    private int getChangeColor(String zuixianjia, String zhangfu, EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{zuixianjia, zhangfu, stockInfo}, this, changeQuickRedirect, false, 13998, new Class[]{String.class, String.class, EQBasicStockInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Funds get the opposite colour pair from other stocks.
        boolean isFund = StockMarketUtils.isFundStock(stockInfo);
        int upColor = NO_COLOR;
        // A "--" in either value leaves NO_COLOR, as does any theme other than 1. A '-' anywhere
        // in the change marks it as a fall.
        if (!zuixianjia.contains("--") && !zhangfu.contains("--")) {
            if (zhangfu.contains("-")) {
                if (CommonThemeManager.getCurrentTheme() == 1) {
                    upColor = (isFund ? CommonThemeManager.getColor(getContext(), R.color.red_E93030) : CommonThemeManager.getColor(getContext(), R.color.green_009900));
                }
            } else {
                if (CommonThemeManager.getCurrentTheme() == 1) {
                    upColor = (isFund ? CommonThemeManager.getColor(getContext(), R.color.green_009900) : CommonThemeManager.getColor(getContext(), R.color.red_E93030));
                }
            }
        }
        return upColor;
    }

    private void initMetrics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Resources res = getResources();
        // The default typeface comes from a fresh Paint, so names use the platform default face.
        defaultTypeface = getPaint().getTypeface();
        bigTextSize = res.getDimensionPixelSize(R.dimen.dp_30);
        smallTextSize = res.getDimensionPixelSize(R.dimen.dp_25);
        nameTextSize = res.getDimensionPixelSize(R.dimen.dp_15);
        cursorTextSize = res.getDimensionPixelSize(R.dimen.dp_13);
        weiXinTextSize = res.getDimensionPixelSize(R.dimen.dp_12);
        padding = res.getDimensionPixelSize(R.dimen.dp_4);
        // columnGap is read through DimensHelper, while the other sizes come from the view's
        // resources.
        columnGap = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_12);
        rowSpacing = res.getDimensionPixelSize(R.dimen.dp_11);
    }

    private void initFont() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initMetrics();
        // Reuses the typeface cached on the application. On first use it loads the digital font
        // asset and caches it, and falls back to the default face if loading throws.
        digitalTypeface = HexinApplication.getInstance().getTypeface();
        if (digitalTypeface == null) {
            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
                HexinApplication.getInstance().setTypeface(typeface);
                digitalTypeface = typeface;
            } catch (Exception e) {
                Log.debug(" FenshiHeadLineView ", "FONT_TTF CAN NOIT SUPPORT");
                digitalTypeface = Typeface.DEFAULT;
            }
        }
        // Made focusable so the content description built in onDraw can be reached.
        setFocusable(true);
    }

    private void notifyPriceUpDown(EQBasicStockInfo eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eqBasicStockInfo}, this, changeQuickRedirect, false, 14014, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewModel != null) {
            // Runs later on GlobalHandler, so it reads whatever fenShiHeadLineData holds at that
            // moment.
            String[] zhangDieData = getZhangDieData();
            PriceUpDownInfo data = new PriceUpDownInfo(eqBasicStockInfo, zhangDieData);
            viewModel.setPriceUpDown(data);
        }
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Layout is requested as well as a redraw, because new data can change the row count used
        // by onMeasure.
        requestLayout();
        invalidate();
    }

    private void notifyHeadLineData(PriceHeadLineDataNew headLineData) {
        if (PatchProxy.proxy(new Object[]{headLineData}, this, changeQuickRedirect, false, 14016, new Class[]{PriceHeadLineDataNew.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only posted when viewModel is non-null, so this dereference relies on that check in
        // setFenShiHeadLineData.
        viewModel.setCachedTables(headLineData.getHeadValues());
    }

    private void notifyZhangDieInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without cursor support there is no focus title to update.
        if (fenShiHeadLineData == null || !fenShiHeadLineData.isSupportCursor()) {
            return;
        }
        String[] zhangDieData = getZhangDieData();
        if (viewModel != null) {
            String valueDes = zhangDieData[0];
            // getZhangDieData returns the colour as a decimal string, which is parsed back here;
            // NO_COLOR comes back as -1.
            int color = Integer.parseInt(zhangDieData[1]);
            FocusTitle data = FocusTitle.builder().setEnabled(cursorVisible).setText(valueDes).setColor(color).build();
            viewModel.setFocusTitle(data);
        }
    }

    private void notifyPriceInfoAsync(@Nullable EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 13999, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deferred to GlobalHandler so the view model update runs outside the caller's stack.
        GlobalHandler.post(() -> notifyPriceUpDown(stockInfo));
    }

    /**
     * 点击区域是否在提示文字区域
     *
     * @param x x坐标
     * @param y y坐标
     * @return boolean
     */
    private boolean isInsideTipsArea(float x, float y) {
        // Bounds are inclusive on all four sides.
        return x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom;
    }

    /**
     * 通知当前价格信息
     */
    private void notifyCurrentPrice(EQBasicStockInfo stockInfo, String data) {
        if (PatchProxy.proxy(new Object[]{stockInfo, data}, this, changeQuickRedirect, false, 13976, new Class[]{EQBasicStockInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the view model and the stock info must exist; otherwise the price is not forwarded.
        if (viewModel != null && stockInfo != null) {
            viewModel.updateCurrentPrice(new CurrentPriceInfo(stockInfo, data));
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean shouldInvalidate = false;
        // Only a view holding live data redraws. Values are reset in place, the data objects stay,
        // and stopped is cleared.
        if (fenShiHeadLineData != null) {
            shouldInvalidate = true;
            fenShiHeadLineData.resetValues();
        }
        if (cursorHeadLineData != null) {
            cursorHeadLineData.resetValues();
        }

        if (shouldInvalidate) {
            stopped = false;
            postInvalidate();
        }
    }

    public void clearWeiXinData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pushes an empty string so that QuoteConfigure drops the previous text.
        weiXinData = "";
        QuoteConfigure.getInstance().setWeixinData(weiXinData);
    }

    public float drawDataName(Paint paint, Canvas canvas, float startX, float startY, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, canvas, new Float(startX), new Float(startY), name}, this, changeQuickRedirect, false, 13982, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }

        // An empty name draws nothing and takes no width, so the value fills the whole item.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        // Only the first '_' splits the name: "A_B" draws "A" at full size followed by a half-size
        // "B".
        int upIndex = name.indexOf('_');

        if (upIndex < 0) {
            canvas.drawText(name, startX, startY, paint);
            return measureTextWidth(paint, name);
        } else {
            String part1 = name.substring(0, upIndex);
            String part2 = name.substring(upIndex + 1, name.length());
            return drawSuperScriptText(paint, canvas, startX, startY, part1, part2);
        }
    }

    public String formatXianJiaData(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13988, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Missing values return the placeholder before any truncation.
        if (TextUtils.isEmpty(data) || data.equals("--")) {
            return getPlaceholderString();
        }

        if (fenShiHeadLineData != null && fenShiHeadLineData.getStockInfo() != null) {
            // Markets flagged to keep the full price skip truncation.
            if (StockMarketUtils.isKeepFullPrice(fenShiHeadLineData.getStockInfo().mMarket)) {
                return data;
            }
        }

        // A 9-character value ending in "." drops the dot. Longer values are cut to 8 characters
        // with three columns and to 9 otherwise, and a trailing dot is dropped. For example,
        // "1234567.89" becomes "1234567" with three columns and "1234567.8" with four.
        int length = data.length();
        if (length == 9 && data.endsWith(".")) {
            data = data.substring(0, 8);
        } else if (length > 9 && columnCount == TOTAL_COLUMN_3) {
            data = data.substring(0, 8);
            if (data.endsWith(".")) {
                data = data.substring(0, 7);
            }
        } else if (length > 9) {
            data = data.substring(0, 9);
            if (data.endsWith(".")) {
                data = data.substring(0, 8);
            }
        }
        return data;
    }

    public String getDataFromValues(String[][] values, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values, new Integer(index)}, this, changeQuickRedirect, false, 13987, new Class[]{String[][].class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String defaultPlaceHolder = getPlaceholderString();
        String[] item;
        // Only the first cell of a row is used. A null row or cell becomes the placeholder, and an
        // index past the table throws.
        if (values[index] == null) {
            item = new String[]{defaultPlaceHolder};
        } else {
            item = values[index];
        }
        String str;
        if (item[0] == null) {
            str = defaultPlaceHolder;
        } else {
            str = item[0];
        }

        return str;
    }

    public PriceHeadLineDataNew getFenShiHeadLineData() {
        return fenShiHeadLineData;
    }

    public float getFontAscentHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 13979, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative: it is measured upward from the baseline.
        return fm.ascent;
    }

    public float getFontBottomHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 13978, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom;
    }

    public int getMeasureColumn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14004, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int column;
        // Older mode fixes three columns; otherwise the layout type plus one gives the count.
        if (OlderModeHelper.INSTANCE.isOlderMode()) {
            column = TOTAL_COLUMN_3;
        } else if (fenShiHeadLineData == null) {
            column = TOTAL_COLUMN_4;
        } else {
            column = fenShiHeadLineData.getLayoutType() + 1;
        }
        return column;
    }

    public Paint getPaint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13990, new Class[0], Paint.class);
        if (proxy.isSupported) {
            return (Paint) proxy.result;
        }
        // A new Paint on every call with the large default size; callers set their own size and
        // typeface.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.fenshi_headLine_large));

        return paint;
    }

    public int getRow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14005, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (fenShiHeadLineData == null || fenShiHeadLineData.getFieldTitles() == null) {
            return 0;
        }
        PriceHeadLineDataNew headLineData = fenShiHeadLineData;
        String[] names = headLineData.getFieldTitles();

        String[] n = names;
        // Counts the grid fields and divides by the items per row, columns - 1, using integer
        // division; more than 3 gives 4 rows, anything else 3. For example, 14 fields with 4
        // columns gives 14/3 = 4, so 4 rows, while 9 fields gives 3.
        return (n.length - headLineData.getRowCount() - countEmptyNames(names)) / (getMeasureColumn() - 1) > 3 ? 4 : 3;
    }

    public String getXianJia() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14002, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String xianJia = null;
        // Any exception while reading or formatting is logged and null is returned.
        try {
            if (fenShiHeadLineData != null) {
                PriceHeadLineDataNew headLineData = fenShiHeadLineData;
                String[][] ds = headLineData.getValueTable();
                xianJia = getDataFromValues(ds, 0);
                xianJia = formatXianJiaData(xianJia);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return xianJia;
    }

    public String[] getZhangDieData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13996, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        String xianJia = "--";
        String zhangFu = "--";
        EQBasicStockInfo stockInfo = null;
        if (fenShiHeadLineData != null) {
            PriceHeadLineDataNew headLineData = fenShiHeadLineData;
            String[][] ds = headLineData.getValueTable();
            stockInfo = headLineData.getStockInfo();
            // Needs at least three rows. Price-only markets take the change from row 1 and others
            // from row 2. The result is {text, colour}; for example {"10.50 -1.2%", "<colour
            // int>"}, or just the price for price-only markets.
            if (ds != null && ds.length >= 3) {
                if (ds[0] != null && ds[0][0] != null) {
                    xianJia = ds[0][0];
                }

                int index = 2;
                if (StockMarketUtils.isPriceOnlyMarket(stockInfo)) {
                    index = 1;
                }
                String[] data = ds[index];
                if (data != null && data[0] != null) {
                    zhangFu = data[0];
                }
            }
        }

        int color = getChangeColor(xianJia, zhangFu, stockInfo);

        if (StockMarketUtils.isPriceOnlyMarket(stockInfo)) {
            sb.append(xianJia);
        } else {
            sb.append(xianJia).append(" ").append(zhangFu);
        }

        return new String[]{sb.toString(), String.valueOf(color)};
    }

    public String getZuiXinJia() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13997, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String zuiXinJia = "--";

        if (fenShiHeadLineData != null) {
            PriceHeadLineDataNew headLineData = fenShiHeadLineData;
            String[][] ds = headLineData.getValueTable();
            // The price is read only when the table has at least three rows; otherwise "--" is
            // returned.
            if (ds != null && ds.length >= 3) {
                if (ds[0] != null && ds[0][0] != null) {
                    zuiXinJia = ds[0][0];
                }
            }
        }
        return zuiXinJia;
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The background colour follows the current theme; call this again after a theme switch.
        setBackgroundColor(getThemeColor(R.color.white_FFFFFF_CURVE_BG));
    }

    public boolean isDataNameTowLine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14006, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (fenShiHeadLineData == null || fenShiHeadLineData.getFieldTitles() == null) {
            return false;
        }
        String[] names = fenShiHeadLineData.getFieldTitles();
        // True when the grid fields fit in two rows of columnCount - 1 items: with columnCount 4,
        // up to 6 fields. This uses columnCount from the last draw.
        return (names.length - fenShiHeadLineData.getRowCount() - countEmptyNames(names)) <= ((columnCount - 1) * 2);
    }

    public float measureTextWidth(Paint paint, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text}, this, changeQuickRedirect, false, 13991, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return paint.measureText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13975, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Collects every drawn label and value for the accessibility description set at the end of
        // the draw.
        StringBuilder contentDesSb = new StringBuilder();
        if (fenShiHeadLineData == null) {
            return;
        }

        PriceHeadLineDataNew headLineData;

        // The crosshair snapshot is drawn only while the crosshair is shown and supported. If the
        // snapshot is still null, nothing is drawn.
        if (fenShiHeadLineData.isSupportCursor()) {
            headLineData = (cursorVisible) ? cursorHeadLineData : fenShiHeadLineData;
        } else {
            headLineData = fenShiHeadLineData;
        }
        if (headLineData == null) {
            return;
        }

        if (OlderModeHelper.INSTANCE.isOlderMode()) {
            columnCount = 3;
        } else {
            columnCount = headLineData.getLayoutType() + 1;
        }
        int paddingLeft = getPaddingLeft();
        // An extra dp_2 pushes all content below the top padding.
        int paddingTop = getPaddingTop() + getResources().getDimensionPixelSize(R.dimen.dp_2);
        // The leading empty titles count the price column items: price, two change values and the
        // optional time.
        int start = countEmptyNames(headLineData.getFieldTitles());//顶部价格区项数
        boolean flag = (cursorVisible || showCountTime);// 十字光标或时间提示是否显示
        float hiddenX = getWidth() - paddingLeft - getPaddingRight();
        float startX = paddingLeft;//起始X坐标
        float startY = paddingTop;//起始Y坐标
        int timePaddingTopLandspace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
        // Column width from the content width; for example, (1000 - 36 × 2) / 4 = 232 with a 36px
        // gap and 4 columns.
        columnWidth = (hiddenX - columnGap * (columnCount - 2)) / columnCount;
        // Space between the price and the values below it: dp_8 when the crosshair or badge is
        // shown, dp_9 otherwise.
        float spaceY = ((flag) ? getResources().getDimensionPixelSize(R.dimen.dp_8) : getResources().getDimensionPixelSize(R.dimen.dp_9));
        Integer[] ids = headLineData.getFieldIds();
        String[][] ds = headLineData.getValueTable();
        int[][] color = headLineData.getColorTable();
        String[] names = headLineData.getFieldTitles();
        EQBasicStockInfo stockInfo = headLineData.getStockInfo();

        // Drawing stops when the titles outnumber the value or colour rows, because indexing would
        // run past them.
        if (names.length > ds.length || names.length > color.length) {
            return;
        }

        Paint paint = getPaint();
        // Right edge of the price column, which is also where the grid starts.
        float startX2 = startX + columnWidth;
        String bigData = getDataFromValues(ds, 0);
        String firstData = getDataFromValues(ds, 1);
        String secondData = getDataFromValues(ds, 2);
        // When the field id at index 2 equals -1, the second change value is blanked.
        Integer positivePct = HexinUtils.getSafeElement(ids, 2);
        boolean secondInnerNull = positivePct == NO_COLOR;
        if (secondInnerNull) {
            secondData = "";
        }
        // Both change values share one line, so they are fitted together as one string.
        String smallData = firstData + secondData;
        // The crosshair time is drawn only while the crosshair is shown.
        boolean drawTime = (flag && cursorVisible);
        float valueTextSize = flag ? cursorTextSize : nameTextSize;
        float top1 = 0;
        float top2 = 0;
        float startX1 = startX;

        for (int i = 0; i < start; i++) {
            int[] itemColor = color[i];
            if (itemColor == null) {
                itemColor = new int[]{NO_COLOR};
            }
            int color1 = itemColor[0];
            paint.setTypeface(digitalTypeface);
            // 现价
            if (i == 0) {
                // The price is truncated, coloured by the stock colour rules (or the dark text
                // colour for "--"), fitted to the column, and forwarded to the view model.
                String xianJia = formatXianJiaData(bigData);
                int color2 = ThemeManager.getStockColor(color1, headLineData.getStockInfo());
                paint.setColor("--".equals(xianJia) ? CommonThemeManager.getColor(getContext(), R.color.text_dark_color) : HexinUtils.getTransformedColor(color2, getContext()));
                paint.setTextSize(getXianjiaTextSize());

                // top1 records the price baseline plus spaceY before startY moves to that
                // baseline; the lines below are placed from it.
                top1 = startY - paint.ascent() + spaceY;
                setFitTextSize(xianJia, startX2 - startX, paint);
                startY -= paint.ascent();
                notifyCurrentPrice(stockInfo, xianJia);
                // With neither the crosshair nor the badge shown, the price is drawn dp_6 lower,
                // using the space the time line would take.
                canvas.drawText(xianJia, startX1, flag ? startY : startY + timePaddingTopLandspace, paint);
                contentDesSb.append(getContext().getString(R.string.chicang_tablehead_price));
                contentDesSb.append(xianJia);
            } else {
                // When stopped, fixed status text replaces the change values, the crosshair time
                // is drawn below it only while the crosshair is shown, and the rest of the price
                // column is skipped.
                if (stopped) { //停牌
                    paint.setTextSize(valueTextSize);
                    float tipsTop = top1 - paint.ascent();
                    String tipsText = "停牌";
                    float xianjiaWidth = startX2 / 2 - padding / 2;
                    setFitTextSize("", xianjiaWidth, paint);
                    canvas.drawText(tipsText, startX1, tipsTop, paint);
                    contentDesSb.append(tipsText).append("");
                    float timeTop = tipsTop - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_7);
                    if (drawTime) {
                        drawExtraData(canvas, contentDesSb, timeTop, ds, startX2);
                    }
                    break;
                }
                //第二项
                if (i == 1) {
                    String displayFirst = getDisplayValue(firstData);

                    paint.setTextSize(valueTextSize);
                    // top1 moves to this line's baseline, and top2 is one more line plus dp_7
                    // below it, for the time line.
                    top1 -= paint.ascent();
                    top2 = top1 - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_7);
                    float textY = flag ? top1 : top1 + timePaddingTopLandspace;
                    setFitTextSize(smallData, startX2 - startX - 2 * padding, paint);
                    canvas.drawText(displayFirst, startX1, textY, paint);
                    // Moves x past the first value plus two paddings so the second value follows
                    // on the same line.
                    startX1 += measureTextWidth(paint, displayFirst) + 2 * padding;
                    contentDesSb.append(getContext().getString(R.string.amount_up));
                    contentDesSb.append(displayFirst);
                } else if (i == 2) { //第三项
                    // When blanked by the id check, the empty string is kept rather than replaced
                    // by the placeholder.
                    if (!secondInnerNull) {
                        secondData = getDisplayValue(secondData);
                    }
                    setFitTextSize(smallData, startX2 - startX - 2 * padding, paint);
                    canvas.drawText(secondData, startX1, flag ? top1 : top1 + timePaddingTopLandspace, paint);
                    contentDesSb.append(getContext().getString(R.string.increase));
                    contentDesSb.append(secondData);
                } else {
                    // With the crosshair shown, the time text takes the time slot; otherwise the
                    // badge is drawn there when requested.
                    if (i == 3 && cursorVisible) {
                        drawExtraData(canvas, contentDesSb, top2, ds, startX2);
                        continue;
                    }
                    if (i == 3 && showCountTime) {
                        // 绘制时间提示
                        drawTimeTips(canvas, top2, startX2, countTime);
                    }
                }
            }
        }

        paint.setTextSize(nameTextSize);
        // Fields that fit in two rows get dp_20 between rows and dp_7 of top offset; more rows use
        // rowSpacing and dp_2.
        dataNameSpacing = (isDataNameTowLine() ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_20) : rowSpacing);
        dataNameOffset = (isDataNameTowLine() ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_7) : getContext().getResources().getDimensionPixelSize(R.dimen.dp_2));
        drawDataRows(canvas, contentDesSb, headLineData, names, startX2, startX);
        // The description is set after all items are drawn, so it lists them in drawing order.
        setContentDescription(contentDesSb.toString());
        drawCornerBitmap(canvas, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13974, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // One extra row is reserved when the live data shows its secondary part.
        int row = getRow() + ((fenShiHeadLineData != null && fenShiHeadLineData.isSecondaryShown()) ? 1 : 0);

        Paint paint = getPaint();
        paint.setTextSize(nameTextSize);

        float nameHeight = TextMeasureHelper.getDigitHeight(paint);//行高
        // Height of the grid: rows of digit height with rowSpacing between them, plus padding and
        // dp_1.
        int colum1Height = (int) (getPaddingTop() + getPaddingBottom() + nameHeight * row + rowSpacing * (row - 1) + getResources().getDimensionPixelSize(R.dimen.dp_1));

        paint.setTextSize(smallTextSize);
        float bigTextHeight = TextMeasureHelper.getDigitHeight(paint);
        paint.setTextSize(cursorTextSize);
        float bigNameHeight = TextMeasureHelper.getDigitHeight(paint);
        paint.setTextSize(weiXinTextSize);
        float weiXinTextHeight = TextMeasureHelper.getDigitHeight(paint);

        // Height of the price column: the price at its small size, one value line, one time line,
        // and dp_7, dp_8 and dp_3 of gaps. The taller of the two columns wins, plus dp_2.
        int colum2Height = (int) (getPaddingTop() + getPaddingBottom() + bigTextHeight + bigNameHeight + weiXinTextHeight + getResources().getDimensionPixelSize(R.dimen.dp_7) + getResources().getDimensionPixelSize(R.dimen.dp_8) + getResources().getDimensionPixelSize(R.dimen.dp_3));
        int measuredHeight = colum2Height > colum1Height ? colum2Height : colum1Height;
        setMeasuredDimension(measuredWidth, measuredHeight + getResources().getDimensionPixelSize(R.dimen.dp_2));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14013, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Under the default-touch setting the view falls back to standard click handling.
        if (HexinUtils.shouldUseDefaultTouch(getContext())) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                // A tap in the badge area opens the time description page only while the badge is
                // shown and the crosshair hidden; any other tap counts as a click.
                if (!cursorVisible && showCountTime && isInsideTipsArea(x, y)) {
                    // 打开时间说明页面
                    HxURLIntent intent = new HxURLIntent();
                    HexinCBASUtil.sendFrameGotoCbas(TIME_TIPS_KEY, 2804, true);
                    intent.gotoWebPage(TIME_TIPS_URL, MiddlewareProxy.getCurrentActivity(), 2804);
                } else {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Every event is consumed so that this view receives ACTION_UP after ACTION_DOWN.
        return true;
    }

    public void postDraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted so that layout and redraw run on the handler's thread.
        GlobalHandler.post(() -> refresh());
    }

    /**
     * 设置十字光标Frame
     *
     * @param fenShiHeadLineData 数据
     */
    public void setCursorFenShiHeadLineData(final PriceHeadLineDataNew fenShiHeadLineData) {
        if (PatchProxy.proxy(new Object[]{fenShiHeadLineData}, this, changeQuickRedirect, false, 13971, new Class[]{PriceHeadLineDataNew.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cursor support flag comes from the live data, so live data must be set first.
        if (!this.fenShiHeadLineData.isSupportCursor()) {
            return;
        }
        cursorHeadLineData = fenShiHeadLineData;
        postInvalidate();
    }

    public void setCursorVisible(boolean isCursorVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCursorVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14003, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!fenShiHeadLineData.isSupportCursor()) {
            return;
        }
        // Redraws only on a change, but the focus title is refreshed on every call.
        if (isCursorVisible != this.cursorVisible) {
            this.cursorVisible = isCursorVisible;
            postInvalidate();
        }

        notifyZhangDieInfo();
    }

    /**
     * 设置页头数据
     *
     * @param fenShiHeadLineData 数据
     * @param isReceiveData      是否收到数据
     */
    public void setFenShiHeadLineData(final PriceHeadLineDataNew fenShiHeadLineData, boolean isReceiveData) {
        // Null data is ignored and keeps the previous data.
        if (PatchProxy.proxy(new Object[]{fenShiHeadLineData, new Byte(isReceiveData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13969, new Class[]{PriceHeadLineDataNew.class, Boolean.TYPE}, Void.TYPE).isSupported || fenShiHeadLineData == null) {
            return;
        }
        this.fenShiHeadLineData = fenShiHeadLineData;
        // Recomputed for each update from the flag field.
        stopped = hasRzrqFlag(fenShiHeadLineData);
        if (isReceiveData) {
            notifyPriceInfoAsync(fenShiHeadLineData.getStockInfo());
        }
        if (viewModel != null) {
            GlobalHandler.post(() -> notifyHeadLineData(fenShiHeadLineData));
        }
        // While the crosshair is shown, live updates do not redraw, so the snapshot stays on
        // screen.
        if (fenShiHeadLineData.isSupportCursor()) {
            if (!cursorVisible) {
                postDraw();
            }
        } else {
            postDraw();
        }
        // The text pushed to QuoteConfigure changes only when real data arrives.
        if (isReceiveData) { // 仅在收到数据时更新微信的数据
            updateWeiXinData();
        }
    }

    public void setFitTextSize(String value, float width, Paint paint) {
        if (PatchProxy.proxy(new Object[]{value, new Float(width), paint}, this, changeQuickRedirect, false, 13992, new Class[]{String.class, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text, or a width of zero or less, leaves the size unchanged.
        if (value == null || "".equals(value) || width <= 0) {
            return;
        }
        float textSize = paint.getTextSize();
        // Shrinks by 0.1px until the text is strictly narrower than the width; for example, 100px
        // wide at size 30 with a width of 90 ends near size 27.
        while (paint.measureText(value) >= width) {
            textSize -= 0.1f;
            paint.setTextSize(textSize);
        }
    }

    /**
     * 设置有没有右下角角标
     */
    public void setHasPankouPopWin(boolean hasPankouPopWin) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasPankouPopWin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14001, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pankouPopVisible = hasPankouPopWin;
        // Re-layout and redraw happen only while the view is visible.
        if (getVisibility() == VISIBLE) {
            requestLayout();
            invalidate();
        }
    }

    public void setReceiveFirstData(boolean alreadyReceiveData) {
        this.receiveFirstData = alreadyReceiveData;
    }

    /**
     * 设置是否显示时间提示
     */
    public void setShowCountTime(long currentTime, boolean showCountTime) {
        if (PatchProxy.proxy(new Object[]{new Long(currentTime), new Byte(showCountTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14011, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Redraws on every call that shows the badge, so its time stays current, and once when
        // hiding it. Hiding twice in a row does not redraw again. countTime is stored only on a
        // redraw.
        boolean needRefresh = showCountTime || this.showCountTime != showCountTime;
        this.showCountTime = showCountTime;

        if (needRefresh) {
            this.countTime = currentTime;
            GlobalHandler.post(this::invalidate);
        }
    }

    public void setViewModel(ToolbarViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void updateWeiXinData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String xianJia = "--";
        String zhangFu = "--";
        String zhangFuE = "--";

        if (fenShiHeadLineData != null) {
            PriceHeadLineDataNew headLineData = fenShiHeadLineData;
            String[][] ds = headLineData.getValueTable();
            // Row 2 is written after the first change label and row 1 after the second; rows that
            // are missing stay "--".
            if (ds != null && ds.length >= 3) {
                if (ds[0] != null && ds[0][0] != null) {
                    xianJia = ds[0][0];
                }
                if (ds[1] != null && ds[1][0] != null) {
                    zhangFu = ds[1][0];
                }
                if (ds[2] != null && ds[2][0] != null) {
                    zhangFuE = ds[2][0];
                }
            }
        }

        String value = sb
                .append("最新价  ").append(xianJia)
                .append("\n")
                .append("涨跌幅  ").append(zhangFuE)
                .append("\n")
                .append("涨跌额  ").append(zhangFu)
                .toString();

        // Pushes only text that changed, compared with the last push.
        if (!value.equals(weiXinData)) {
            QuoteConfigure.getInstance().setWeixinData(value);
            weiXinData = value;
        }
    }

    public void setFitTextSize(String name, String value, float width, Paint paint) {
        if (PatchProxy.proxy(new Object[]{name, value, new Float(width), paint}, this, changeQuickRedirect, false, 13993, new Class[]{String.class, String.class, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is fitted when either string is empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        // Widths no larger than the name-value gap are left alone.
        if (width <= padding / 3) {
            return;
        }
        float textSize = paint.getTextSize();
        while (measureNameValueWidth(name, value, paint) >= width) {
            textSize -= 0.1f;
            // Stops once the size would reach zero, leaving the last positive size.
            if (textSize <= 0) {
                return;
            } else {
                paint.setTextSize(textSize);
            }
        }
    }
}
