/*
 * Draws the header strip of an intraday quote view: a large latest price with change amount and
 * change percentage under it on the left, and a grid of named values to its right. Data enters
 * through setFenShiHeadLineData, which recomputes the suspended flag, notifies the three listener
 * lists and then posts a layout and redraw to the main thread. onDraw draws from the main data, or
 * from the cursor data while the cursor is visible. It lays out the left block, hands the named
 * entries to one of three column routines (landscape, two-line or single-line), then sets the
 * accessibility text and the corner bitmap. drawTimeTips records a hit rectangle that onTouchEvent
 * later tests, so a tap on the time tip opens the time description page.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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
import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenShiCursorChangeListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenShiZhangDieChangeListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenshiHeadDataArriveListener;
import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.evtanix.android.weituo.flashorder.snatching.OnUpdateXJDataListener;
import com.evtanix.app.RuntimeDataManager;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自定义分时页面控件，显示股票个分时页的股票数据
 */
public class FenShiHeadLineView extends View {

    public static final int TOTAL_COLUMN_3 = 3;

    private static final String LOG_TAG = "FenShiHeadLineView";

    /**
     * Marks an id slot with no request behind it; onDraw blanks the percentage when the id at
     * position 2 equals it. getZhangDieColor also returns it when no colour applies.
     */
    private static final int UNSET_VALUE = -1;

    /**
     * getColumn returns this count in portrait while older mode is on, regardless of the data's
     * own column count.
     */
    public static final int TOTAL_COLUMN_OLDER_MODE = 3;

    /**
     * Shown wherever a value is missing. getDataFromValues substitutes it for null rows, and
     * onDraw and getZhangDieColor check for it to choose a neutral colour.
     */
    private static final String PLACEHOLDER_VALUE = "--";

    public static final int TOTAL_COLUMN_4 = 4;

    /**
     * isDataNameTowLine picks the two-line layout outside older mode when fewer than this many
     * named entries follow the leading empty names.
     */
    public static final int SUPER_FENSHI_CONTENT_MIN_LEN = 7;

    /** 半行字号（上标/下标）的缩放比例 */
    private static final float HALF_TEXT_SCALE = 0.5f;

    /** 计算字号时需要替换的原始标签 */
    private static final String LABEL_REPLACE_SOURCE = "市盈_TTM";

    /** 计算字号时使用的替换文本 */
    private static final String LABEL_REPLACE_TARGET = "市盈A1";

    /** 时间提示埋点事件id */
    private static final String TIME_TIPS_EVENT_ID = "shijiantips";

    /** 时间提示埋点webid */
    private static final int TIME_TIPS_WEB_ID = 2804;

    /** 时段说明 URL */
    private static final String TIME_DESCRIPTION_URL =
            "client.html?action=ymtz^webid=2804^url=https://quote-portal.example/webpage/time-description/index.html#/";

    /**
     * The getters read value rows 0 to 2 only when at least this minus one (three) rows exist. In
     * older mode, four or fewer named entries means the two-line layout.
     */
    public static final int SUPER_FENSHI_HEADER_LEN = 4;

    /**
     * Taken from a freshly built paint in initDimensions and used for data names. The two-argument
     * constructor sets digitalTypeface for numbers; the one-argument constructor leaves it null.
     */
    protected Typeface defaultTypeface;
    protected Typeface digitalTypeface;

    // 最新价字号
    protected float largeTextSize;
    // 时间数值字号
    protected float valueTextSize;
    // 光标或时间提示显示时的最新价字号
    protected float priceTextSize;
    // 时间字号
    protected float timeTextSize;
    // 数据名称字号
    protected float nameTextSize;

    // 横屏最新价字号
    protected float xlTextSize;
    // 第二行字号
    private float secondLineTextSize;

    /**
     * Overwritten with the dp_4 size in initDimensions. It also sets the gap between the left
     * block and the grid, and between a landscape name and its value (a third of it).
     */
    protected float horizontalPadding = 6.0f;

    // 列数
    protected int columnCount = 4;
    // 每列宽度
    protected float columnWidth;
    // 列间距
    protected int columnGap = 0;

    // 头部数据
    protected FenShiHeadLineData headLineData;

    // 光标数据
    protected FenShiHeadLineData cursorHeadLineData;

    /**
     * Copy-on-write lists let a listener add or remove itself while a notification loop is
     * running. The add methods skip a listener that is already present.
     */
    protected CopyOnWriteArrayList<OnFenShiZhangDieChangeListener> zhangDieListeners =

            new CopyOnWriteArrayList<OnFenShiZhangDieChangeListener>();
    protected CopyOnWriteArrayList<OnFenshiHeadDataArriveListener> dataArriveListeners =
            new CopyOnWriteArrayList<OnFenshiHeadDataArriveListener>();
    protected CopyOnWriteArrayList<OnFenShiCursorChangeListener> cursorListeners =
            new CopyOnWriteArrayList<OnFenShiCursorChangeListener>();
    // 是否需要在数据改变时通知zhangdieListeners，默认不需要
    protected boolean needNotifyDataChanged = false;
    /**
     * Set from isMarginStock on each new data set and cleared by clearData. While true, onDraw
     * draws the "停牌" label in place of the change row and stops the left-block loop early.
     */
    protected boolean suspended = false;
    /**
     * Stays zero in portrait. In landscape it is negative, so both the first row and the landscape
     * column row move up.
     */
    protected int topOffset = 0;
    /**
     * These landscape offsets are set only if the view is built while in landscape. They stay zero
     * otherwise and are not re-evaluated after an orientation change.
     */
    protected int landscapeOffsetTop = 0;
    protected int landscapeOffsetLeft = 0;
    protected int landscapeOffsetY = 0;
    protected int landscapeOffsetX = 0;
    protected int landscapeMarginBottom = 0;
    /**
     * The vertical gap between rows in older-mode single-line columns, and between name rows in
     * the portrait height computed by onMeasure.
     */
    private float lineSpacing;
    /**
     * 是否绘制盘口浮层标记
     */
    private boolean hasPankouPopWin = true;
    // 是否需要绘制标记
    private boolean needDrawFlag = true;
    // 是否显示光标
    private boolean cursorVisible = false;
    // 是否显示时间提示
    private boolean showCountTime = false;
    // 时间提示的毫秒值
    private long countTimeMillis;
    /**
     * Receives the formatted latest price on every draw in which it is not the placeholder, not
     * only when it changes.
     */
    private OnUpdateXJDataListener xjDataListener;


    /** 时间提示区域命中检测：区域左边界 */
    private float hitLeft;
    /** 时间提示区域命中检测：区域右边界 */
    private float hitRight;
    /** 时间提示区域命中检测：区域上边界 */
    private float hitTop;
    /** 时间提示区域命中检测：区域下边界 */
    private float hitBottom;

    /**
     * This path does not load the digital typeface or make the view focusable, so digitalTypeface
     * stays null and numbers are drawn with whatever typeface a null setting gives the paint.
     */
    public FenShiHeadLineView(Context context) {
        super(context);
        initDimensions();
    }

    public FenShiHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDimensions();
        // The typeface is shared through the application object: the first view loads it from
        // assets and stores it back, and later views reuse it. If loading fails, the view falls
        // back to the default typeface without storing it.
        this.digitalTypeface = HexinApplication.getInstance().getTypeface();
        if (this.digitalTypeface == null) {
            try {
                this.digitalTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
                HexinApplication.getInstance().setTypeface(digitalTypeface);
            } catch (Exception e) {
                Log.info(" FenshiHeadLineView ", "FONT_TTF CAN NOIT SUPPORT");
                this.digitalTypeface = Typeface.DEFAULT;
            }
        }
        setFocusable(true);
    }

    /**
     * Reads every text size and spacing as whole pixels from dimension resources. Must run before
     * any measure or draw, since onMeasure and onDraw use these values without checking them.
     */
    private void initDimensions() {
        Resources r = getResources();
        // The typeface a new paint carries by default; data names are drawn with it so they differ
        // from the digital number font.
        defaultTypeface = getPaint().getTypeface();
        // 最新价
        largeTextSize = r.getDimensionPixelSize(R.dimen.dp_30);
        nameTextSize = r.getDimensionPixelSize(R.dimen.dp_15);
        horizontalPadding = r.getDimensionPixelSize(R.dimen.dp_4);
        // 横屏最新价
        xlTextSize = r.getDimensionPixelSize(R.dimen.dp_24);
        if (HexinUtils.isLandscape()) {
            // 如果是横屏
            topOffset = -r.getDimensionPixelSize(R.dimen.dp_8);
            landscapeOffsetTop = r.getDimensionPixelSize(R.dimen.dp_2);
            landscapeOffsetLeft = r.getDimensionPixelSize(R.dimen.dp_2);
            // Half of the dp_13 size, negated, using integer division, so an odd pixel count
            // rounds toward zero.
            landscapeOffsetY = -r.getDimensionPixelSize(R.dimen.dp_13) / 2;
            landscapeOffsetX = -r.getDimensionPixelSize(R.dimen.dp_13) / 2;
            landscapeMarginBottom = r.getDimensionPixelSize(R.dimen.dp_2);
        }
        priceTextSize = r.getDimensionPixelSize(R.dimen.dp_25);
        timeTextSize = r.getDimensionPixelSize(R.dimen.dp_13);
        valueTextSize = r.getDimensionPixelSize(R.dimen.dp_12);
        // Read through DimensHelper rather than the view's own resources, unlike the other sizes
        // here.
        columnGap = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_12);
        lineSpacing = r.getDimensionPixelSize(R.dimen.dp_11);
    }

    /**
     * Re-sends the current latest price to the change listeners without replacing the data.
     */
    public void notifyGetNewStockPrice() {
        notifyLatestPriceListeners();
    }

    public FenShiHeadLineData getFenShiHeadLineData() {
        return headLineData;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until data has been set.
        if (headLineData == null) {
            return;
        }
        StringBuilder contentDes = new StringBuilder();
        FenShiHeadLineData fenShiHeadLineData = null;
        // Cursor data replaces the main data only when the main data is enabled and the cursor is
        // visible. If the cursor data has not arrived yet, the draw is skipped and the view stays
        // blank.
        if (headLineData.isDataEnabled()) {
            if (cursorVisible) {
                fenShiHeadLineData = cursorHeadLineData;
            } else {
                fenShiHeadLineData = headLineData;
            }
        } else {
            fenShiHeadLineData = headLineData;
        }

        if (fenShiHeadLineData == null) {
            return;
        }

        // Taken fresh each draw, so getColumn, column width and price truncation all follow the
        // data currently shown.
        columnCount = fenShiHeadLineData.getColumnCount();

        int l = getPaddingLeft();
        int r = getPaddingRight();
        int t = getPaddingTop();
        boolean isLandScape = false;
        // Landscape moves the top up by topOffset plus dp_4 and moves the left edge right.
        // Portrait moves the top down by dp_2.
        if (HexinUtils.isLandscape()) {
            t = t + topOffset - getResources().getDimensionPixelSize(R.dimen.dp_4);
            l = l + landscapeOffsetLeft;
            isLandScape = true;
        } else {
            t = t + getResources().getDimensionPixelSize(R.dimen.dp_2);
        }
        // 空名字得个数
        int emptyCount = getEmptyNameCount(fenShiHeadLineData.getDataNames());
        // The compact crosshair style applies only in portrait with exactly four leading slots
        // while the cursor or the time tip is showing. It uses the smaller time size for the
        // second line and drops the extra word spacing.
        boolean h4v4 = emptyCount == 4 && !isLandScape;
        boolean h4v4_crosshair = h4v4 && (cursorVisible || showCountTime);

        int width = getWidth();
        float x = l;
        float y = t;
        //字间距
        float wordSpacing = getRow() == TOTAL_COLUMN_4 ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_4) : getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
        float y_offset;
        // Portrait example: width 1080 with zero padding, 4 columns, a gap of 36 and
        // horizontalPadding 12 gives (1080 - 2*36 - 12) / 4 = 249. Only columns minus two gaps are
        // subtracted because the left block takes one column.
        if (isLandScape) {
            columnWidth = width * 1.05F / getColumn();
            y_offset = getResources().getDimensionPixelSize(R.dimen.dp_8);
        } else {
            columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (getColumn() - 2) * columnGap - horizontalPadding)
                    / getColumn();

            if (h4v4_crosshair) {
                y_offset = getResources().getDimensionPixelSize(R.dimen.dp_8);
            } else {
                y_offset = getResources().getDimensionPixelSize(R.dimen.dp_9);
            }
        }

        Integer[] reqidArray = fenShiHeadLineData.getDataIds();
        String[][] dataArray = fenShiHeadLineData.getDataValues();
        int[][] colorArray = fenShiHeadLineData.getDataColors();
        String[] nameArray;
        // Landscape may use its own name list when the data says the two orientations differ; the
        // column routines then map names back to value rows.
        if (isLandScape && fenShiHeadLineData.isVerticalHorizonalDifferent()) {
            nameArray = fenShiHeadLineData.getLandscapeDataNames();

        } else {
            nameArray = fenShiHeadLineData.getDataNames();
        }


        // Only when the type equals 53 are the drawn price and percentage cached; stockInfo stays
        // null for every other type.
        boolean isIndex = fenShiHeadLineData.getHangQingType() == 53;
        EQBasicStockInfo stockInfo = isIndex ? fenShiHeadLineData.getStockInfo() : null;
        // Slot 0 receives the price when slot 0 is drawn and slot 1 the signed percentage when
        // slot 2 is drawn. The pair is then stored under the stock code.
        String[] cacheData = new String[2]; // 最新价, 涨跌幅

        // More names than value or colour rows would index past the arrays, so the whole draw is
        // skipped.
        if (nameArray.length > dataArray.length
                || nameArray.length > colorArray.length) {
            return;
        }
        Paint paint = getPaint();
        // The right edge of the left block. The named grid starts horizontalPadding after it, and
        // every fit in the left block is measured against x_zuixinjia - x.
        float x_zuixinjia = isLandScape ? columnWidth : columnWidth + x;//最新价
        String zuixinjia = getDataFromValues(dataArray, 0);
        String zhangdiee = getDataFromValues(dataArray, 1);
        String zhangdief = getDataFromValues(dataArray, 2);
        // When the percentage id is UNSET_VALUE, the percentage is drawn empty. The combined
        // string used to fit the change row then holds only the amount.
        String validZhangDief = HexinUtils.getArrayItem(reqidArray, 2) == UNSET_VALUE ? "" : zhangdief;
        String zhangdieAll = zhangdiee + validZhangDief;

        secondLineTextSize = (h4v4_crosshair) ? timeTextSize : nameTextSize;
        float y_zuixinjia = 0.0f;
        float y_huanshou = 0.0f;
        // 当前绘制位置的横坐标
        float x_text = x;
        // A null colour row falls back to white for the left block; the column routines fall back
        // to grey instead.
        for (int i = 0; i < emptyCount; i++) {
            int[] colorAttrs = colorArray[i];
            if (colorAttrs == null) {
                colorAttrs = new int[]{Color.WHITE};
            }
            int colorAttr = colorAttrs[0];
            paint.setTypeface(digitalTypeface);
            // The price uses the dark text colour when it is the placeholder and the stock's
            // up/down colour otherwise. Its size is the landscape size, or the smaller
            // priceTextSize while the cursor or tip shows, and it is then shrunk to fit the left
            // block.
            if (i == 0) {
                String zuixinjia_real = formatXianJiaData(zuixinjia);
                int number_color = ThemeManager.getStockColor(colorAttr, fenShiHeadLineData.getStockInfo());
                paint.setColor(PLACEHOLDER_VALUE.equals(zuixinjia_real)
                        ? ThemeManager.getThemeColor(getContext(), R.color.text_dark_color) : HexinUtils.resolveColor(number_color, getContext()));
                paint.setTextSize(HexinUtils.isLandscape() ? xlTextSize :
                        ((cursorVisible || showCountTime) ? priceTextSize : largeTextSize));
                // Landscape takes the baseline from the ascent after shrinking. Portrait takes it
                // from the larger unshrunk ascent, so a shrunk portrait price keeps the full-size
                // line position.
                if (isLandScape) {
                    setFitTextSize(zuixinjia_real, x_zuixinjia - x, paint);
                    y_zuixinjia = y - paint.ascent() + y_offset;
                } else {
                    y_zuixinjia = y - paint.ascent() + y_offset;
                    setFitTextSize(zuixinjia_real, x_zuixinjia - x, paint);
                }
                // y becomes the price baseline; the change row below is placed from y_zuixinjia,
                // not from y.
                y = y - paint.ascent();//减去头顶空余的一部分
                if (xjDataListener != null && !PLACEHOLDER_VALUE.equals(zuixinjia_real)) {
                    // 通知最新价
                    xjDataListener.onUpdateXjData(zuixinjia_real);
                }
                canvas.drawText(zuixinjia_real, x_text, h4v4_crosshair ? y : y + wordSpacing, paint);
                contentDes.append(getContext().getString(R.string.chicang_tablehead_price));
                contentDes.append(zuixinjia_real);
                if (isIndex) {
                    cacheData[0] = zuixinjia_real;
                }
            } else { //非最新价
                // In the suspended state the label is drawn at the second-line size, fitted so
                // "--" fits half the block minus half the padding. The loop then breaks, so no
                // percentage or tip is drawn.
                if (suspended) { // 停牌
                    paint.setTextSize(secondLineTextSize);
                    y_zuixinjia = y_zuixinjia - paint.ascent();
                    float y_tingpai = h4v4_crosshair ? y_zuixinjia : y_zuixinjia + wordSpacing;
                    setFitTextSize(PLACEHOLDER_VALUE, x_zuixinjia / 2.0f - horizontalPadding / 2.0f, paint);
                    canvas.drawText("停牌", x_text, y_tingpai, paint);
                    contentDes.append("停牌");
                    contentDes.append(PLACEHOLDER_VALUE);
                    //绘制时间标签
                    float y_shijian = y_zuixinjia - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_7);
                    if (h4v4_crosshair) {
                        drawTimeValue(canvas, contentDes, y_shijian, dataArray, x_zuixinjia);
                    }

                    break;
                } else {//正常情况下1.涨跌额和涨跌幅；2.时间等
                    // The amount advances y_zuixinjia by one second-line ascent. It also fixes
                    // y_huanshou one more line plus dp_7 lower, for the time row drawn at slot 3.
                    if (i == 1) { //涨跌额
                        paint.setTextSize(secondLineTextSize);
                        y_zuixinjia = y_zuixinjia - paint.ascent();
                        y_huanshou = y_zuixinjia - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_7);
                        float zhangdie_y = h4v4_crosshair ? y_zuixinjia : y_zuixinjia + wordSpacing;
                        // In landscape, when amount plus percentage is wider than the block minus
                        // two paddings, the row is fitted to the block minus half a padding and
                        // the gap after the amount shrinks to half a padding. Otherwise the gap is
                        // two paddings.
                        if (isLandScape) {
                            if (paint.measureText(zhangdieAll) > (x_zuixinjia - x) - horizontalPadding * 2) {
                                setFitTextSize(zhangdieAll, (x_zuixinjia - x) - horizontalPadding / 2, paint);

                                canvas.drawText(zhangdiee, x_text, zhangdie_y, paint);
                                x_text = x_text + measureTextWidth(paint, zhangdiee) + horizontalPadding / 2;
                            } else {
                                setFitTextSize(zhangdieAll, x_zuixinjia - x - horizontalPadding * 2, paint);
                                canvas.drawText(zhangdiee, x_text, zhangdie_y, paint);
                                x_text = x_text + measureTextWidth(paint, zhangdiee) + 2 * horizontalPadding;
                            }
                        } else {
                            setFitTextSize(zhangdieAll, x_zuixinjia - x - horizontalPadding * 2, paint);
                            canvas.drawText(zhangdiee, x_text, zhangdie_y, paint);
                            x_text = x_text + measureTextWidth(paint, zhangdiee) + 2 * horizontalPadding;
                        }
                        contentDes.append(getContext().getString(R.string.amount_up));
                        contentDes.append(zhangdiee);
                    } else if (i == 2) { //涨跌幅
                        if (isLandScape) {
                            float content_width = paint.measureText(zhangdieAll);
                            float size_i = x_zuixinjia - x;
                            if (content_width > size_i - horizontalPadding * 2) {
                                setFitTextSize(zhangdieAll, size_i - horizontalPadding / 2, paint);
                            } else {
                                setFitTextSize(zhangdieAll, x_zuixinjia - x - horizontalPadding * 2, paint);
                            }
                        } else {
                            setFitTextSize(zhangdieAll, x_zuixinjia - x - horizontalPadding * 2, paint);
                        }
                        float zhangdief_y = h4v4_crosshair ? y_zuixinjia : y_zuixinjia + wordSpacing;
                        canvas.drawText(validZhangDief, x_text, zhangdief_y, paint);
                        contentDes.append(getContext().getString(R.string.increase));
                        contentDes.append(validZhangDief);
                        // For the type-53 case the percentage gets a sign prefix when it has no
                        // minus. It is cached with the price under the stock code, but only if a
                        // runtime data manager exists.
                        if (isIndex && stockInfo != null) {
                            String zhangfuValue = formatZhangDieFuData(validZhangDief);
                            cacheData[1] = zhangfuValue;
                            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
                            if (runtimeDataManager != null) {
                                runtimeDataManager.getStringArrayMap().put(stockInfo.mStockCode, cacheData);
                            }
                        }
                    } else if (i == 3 && cursorVisible && !isLandScape) {
                        drawTimeValue(canvas, contentDes, y_huanshou, dataArray, x_zuixinjia);
                    }else if(i==3&&showCountTime&&!isLandScape){
                        drawTimeTips(canvas, y_huanshou, x_zuixinjia, countTimeMillis);
                    }
                }
            }
        }

        paint.setTextSize(nameTextSize);
        if (isLandScape) {
            // In landscape the left block counts as one column, so the rest of the width (minus
            // padding and right padding) is split among one fewer column.
            columnWidth = (width - x_zuixinjia - horizontalPadding - r) / (getColumn() - 1);
            drawLandscapeColumns(canvas, contentDes, fenShiHeadLineData, y_zuixinjia, nameArray, x_zuixinjia);
        } else {
            //外 内 总手 均价 给定宽度控制 显示两行 或一行
            if (isDataNameTowLine()) {
                drawTwoLineColumns(canvas, contentDes, fenShiHeadLineData, nameArray, x_zuixinjia);
            } else {
                drawSingleLineColumns(canvas, contentDes, fenShiHeadLineData, nameArray, x_zuixinjia, x);
            }
        }
        // The accessibility text is every label and value drawn in this pass, joined without
        // separators.
        setContentDescription(contentDes.toString());
        // Drawn last, so the bitmap sits above the text near the bottom-right corner.
        drawHeadlineBackground(canvas, paint);
    }

    /**
     * Draws the time from value row 3 in a rounded grey box at baseline y1, fitted to the left
     * block width minus left padding and two paddings. The box spans dp_4 beyond the text on each
     * side, from ascent minus dp_3 above the baseline to bottom plus dp_1 below it.
     */
    private void drawTimeValue(Canvas canvas, StringBuilder contentDes, float y1, String[][] dataArray, float width) {
        Paint paint = getPaint();
        paint.setTypeface(digitalTypeface);
        paint.setTextSize(valueTextSize);
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.text_dark_color));
        int l = getPaddingLeft();
        String time = getDataFromValues(dataArray, 3);
        //根据宽度，控制文字大小
        float timeTextX = l + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        setFitTextSize(time, width - l - horizontalPadding * 2, paint);
        float timeTextWidth = paint.measureText(time);
        float textHeightDown = getFontBottomHeight(paint);
        float textHeightAsent = getFontAscentHeight(paint);

        //外围底框
        float rectLeft = timeTextX - getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        float rectRight = timeTextX + timeTextWidth + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        float rectBottom = getContext().getResources().getDimensionPixelSize(R.dimen.dp_1) + y1 + textHeightDown;
        // getFontAscentHeight returns the negative ascent, so adding it to y1 places the box top
        // above the baseline.
        float rectTop = y1 + textHeightAsent - getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);

        //绘制圆角矩形框
        Paint rect = new Paint();
        rect.setStyle(Paint.Style.FILL);
        rect.setTypeface(Typeface.DEFAULT);
        rect.setColor(CommonThemeManager.getColor(getContext(), R.color .gray_F5F5F5));
        canvas.drawRoundRect(rectLeft,
                rectTop,
                rectRight,
                rectBottom,
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_2),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_2),
                rect);

        //绘制时间
        canvas.drawText(time, timeTextX, y1, paint);
        contentDes.append(getContext().getString(com.evtanix.ifind.android.R.string.fenshi_time));
        contentDes.append(time);

    }


    /**
     * Draws the named entries left to right in rows. Each name is grey in the default typeface and
     * its value sits right-aligned in the stock colour. Rows break at fixed indices measured from
     * columnNum = getColumn() + emptyCount.
     */
    private void drawSingleLineColumns(Canvas canvas, StringBuilder contentDes, FenShiHeadLineData fenShiHeadLineData,
                                       String[] nameArray, float x_zuixinjia, float x) {
        Paint paint = getPaint();
        paint.setTextSize(nameTextSize);
        float x_waipan = horizontalPadding + x_zuixinjia;
        paint.setTypeface(digitalTypeface);
        // The first baseline uses the digital typeface's ascent, so names and values share one
        // line even though names use another typeface.
        float y_waipan = getPaddingTop() - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_2);
        paint.setTypeface(defaultTypeface);
        String[][] dataArray = fenShiHeadLineData.getDataValues();
        int[][] colorArray = fenShiHeadLineData.getDataColors();
        int emptyCount = getEmptyNameCount(fenShiHeadLineData.getDataNames());//空名字得个数
        int count = nameArray.length;
        int defColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);

        for (int i = emptyCount; i < count; i++) {
            int[] colorAttrs = colorArray[i];
            if (colorAttrs == null) {
                colorAttrs = new int[]{defColor};
            }
            int colorAttr = colorAttrs[0];
            paint.setTextSize(nameTextSize);
            paint.setColor(defColor);
            paint.setTypeface(defaultTypeface);
            int columnNum = getColumn() + emptyCount;
            // 关怀版下该列使用 x 到 x_zuixinjia 之间的剩余宽度
            float maxWidth = OlderModeHelper.INSTANCE.isOlderMode() && i == columnNum + 5 ? x_zuixinjia - x - columnGap : columnWidth;

            String xjStr = formatXianJiaData(getDataFromValues(dataArray, i));
            String nextFlagStr = nameArray[i];
            // The label with an underscore is drawn with a half-size superscript by drawDataName.
            // Its width is measured with LABEL_REPLACE_TARGET so the raw text does not
            // over-measure the name.
            String fitFlagStr = LABEL_REPLACE_SOURCE.equals(nextFlagStr) ? LABEL_REPLACE_TARGET : nextFlagStr;

            //数据 和 外盘 基准线统一
            float baseLineZero = Math.abs(paint.ascent());
            setFitTextSize(fitFlagStr, xjStr, maxWidth, paint, x_zuixinjia);
            float baseLineOne = Math.abs(paint.ascent());
            float deltaY = baseLineZero - baseLineOne;

            float max_width_all = maxWidth;
            float y_item = y_waipan - deltaY / 2;
            float name_width = drawDataName(paint, canvas, x_waipan, y_item, nextFlagStr);

            paint.setColor(HexinUtils.resolveColor(ThemeManager.getStockColor(colorAttr, fenShiHeadLineData.getStockInfo()), getContext()));
            paint.setTypeface(digitalTypeface);

            // The value is pushed right by the leftover space so it ends at the column edge.
            // Example: column 200, name 120, value 100 gives margin -20, so the value is fitted to
            // 60, re-measured, and the positive margin again aligns it to the right.
            float number_size = max_width_all - name_width;
            float number_width = measureTextWidth(paint, xjStr);
            float number_margin = number_size - number_width;
            if (number_margin < 0) {
                setFitTextSize(xjStr, number_size + number_margin, paint);
                number_width = measureTextWidth(paint, xjStr);
                number_margin = number_size - number_width;
            }
            canvas.drawText(xjStr, x_waipan + name_width + number_margin, y_item, paint);

            contentDes.append(nameArray[i]);
            contentDes.append(xjStr);

            // Breaks below fall after the entry is drawn. Normal example with four leading slots
            // and 4 columns: columnNum is 8, entries 4 to 6 fill row one, 7 to 9 fill row two, and
            // later entries keep going along row three.
            x_waipan = x_waipan + columnWidth + columnGap;
            // 换行
            if (OlderModeHelper.INSTANCE.isOlderMode()) {
                if (i == columnNum - 2) {
                    x_waipan = horizontalPadding + x_zuixinjia;
                    y_waipan = y_waipan - paint.ascent() + lineSpacing;
                }
                if (i == columnNum) {
                    x_waipan = horizontalPadding + x_zuixinjia;
                    y_waipan = y_waipan - paint.ascent() + lineSpacing;
                }
                if (i == columnNum + 2) {
                    x_waipan = horizontalPadding + x_zuixinjia;
                    y_waipan = y_waipan - paint.ascent() + lineSpacing;
                }
                if (i == columnNum + 4) {
                    x_waipan = x;
                }
            } else {
                if (i == columnNum - 2) {
                    x_waipan = horizontalPadding + x_zuixinjia;
                    y_waipan = y_waipan - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_10);
                }
                if (i == columnNum + 1) {
                    x_waipan = horizontalPadding + x_zuixinjia;
                    y_waipan = y_waipan - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_10);
                }
            }
        }
    }

    /**
     * Lays out exactly two baselines: the first just below the top padding, the second fixed near
     * the bottom edge. It breaks once after index getColumn() + emptyCount - 2; any later entries
     * keep advancing along the second row.
     */
    private void drawTwoLineColumns(Canvas canvas, StringBuilder contentDes, FenShiHeadLineData fenShiHeadLineData,
                                    String[] nameArray, float x_zuixinjia) {
        Paint paint = getPaint();
        paint.setTextSize(nameTextSize);
        paint.setTypeface(digitalTypeface);
        float x_waipan = horizontalPadding + x_zuixinjia;
        float y_waipan = getPaddingTop() - paint.ascent() + getResources().getDimensionPixelSize(R.dimen.dp_4) + getResources().getDimensionPixelSize(R.dimen.dp_3);
        String[][] dataArray = fenShiHeadLineData.getDataValues();
        int[][] colorArray = fenShiHeadLineData.getDataColors();
        int emptyCount = getEmptyNameCount(fenShiHeadLineData.getDataNames());
        int count = nameArray.length;
        int defColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);

        for (int i = emptyCount; i < count; i++) {
            int[] colorAttrs = colorArray[i];
            if (colorAttrs == null) {
                colorAttrs = new int[]{defColor};
            }
            // Value rows are remapped with findDataIndex only in landscape with differing name
            // lists; in every other case the name index is used directly.
            String xjStrOri = getDataFromValues(dataArray, HexinUtils.isLandscape() ?
                    (fenShiHeadLineData.isVerticalHorizonalDifferent() ? fenShiHeadLineData.findDataIndex(i) : i) : i);
            String xjStr = formatXianJiaData(xjStrOri);
            int colorAttr = colorAttrs[0];
            paint.setTextSize(nameTextSize);
            paint.setTypeface(defaultTypeface);
            //字体显示前先缩小
            setFitTextSize(nameArray[i], xjStr, columnWidth, paint, x_zuixinjia);
            paint.setColor(defColor);
            paint.setTypeface(defaultTypeface);
            canvas.drawText(nameArray[i], x_waipan, y_waipan, paint);
            float name_width = paint.measureText(nameArray[i]);

            paint.setColor(HexinUtils.resolveColor(ThemeManager.getStockColor(colorAttr, fenShiHeadLineData.getStockInfo()), getContext()));
            paint.setTypeface(digitalTypeface);
            float max_width_all = columnWidth;
            float number_size = max_width_all - name_width;
            float number_width = measureTextWidth(paint, xjStr);
            float number_margin = number_size - number_width;
            if (number_margin < 0) {
                setFitTextSize(xjStr, number_size + number_margin, paint);
                number_width = measureTextWidth(paint, xjStr);
                number_margin = number_size - number_width;
            }
            canvas.drawText(xjStr, x_waipan + name_width + number_margin, y_waipan, paint);

            contentDes.append(nameArray[i]);
            contentDes.append(xjStr);
            if (i == getColumn() + emptyCount - 2) {
                x_waipan = horizontalPadding + x_zuixinjia;
                // The second row is anchored to the view height, so it moves with the height
                // onMeasure chose.
                y_waipan = getHeight() - getPaddingBottom() - getResources().getDimensionPixelSize(R.dimen.dp_5);
            } else {
                x_waipan = columnWidth + x_waipan + columnGap;
            }
        }
    }

    /**
     * Like the two-line layout, but the columns step by columnWidth with no gap and the value
     * follows the name after a third of the padding. The second row's baseline is the price row's
     * y plus dp_5.
     */
    private void drawLandscapeColumns(Canvas canvas, StringBuilder contentDes, FenShiHeadLineData fenShiHeadLineData, float y, String[] nameArray, float x_zuixinjia) {
        Paint paint = getPaint();
        paint.setTextSize(nameTextSize);
        paint.setTypeface(digitalTypeface);
        float x_waipan = horizontalPadding + x_zuixinjia;
        float y_waipan = getPaddingTop() - paint.ascent() + topOffset + getResources().getDimensionPixelSize(R.dimen.dp_4);
        String[][] dataArray = fenShiHeadLineData.getDataValues();
        int[][] colorArray = fenShiHeadLineData.getDataColors();
        int emptyCount = getEmptyNameCount(fenShiHeadLineData.getDataNames());
        int count = nameArray.length;
        int defColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);

        for (int i = emptyCount; i < count; i++) {
            int[] colorAttrs = colorArray[i];
            if (colorAttrs == null) {
                colorAttrs = new int[]{defColor};
            }
            String xjStrOri = getDataFromValues(dataArray, HexinUtils.isLandscape() ?
                    (fenShiHeadLineData.isVerticalHorizonalDifferent() ? fenShiHeadLineData.findDataIndex(i) : i) : i);
            String xjStr = formatXianJiaData(xjStrOri);

            int colorAttr = colorAttrs[0];
            paint.setTextSize(nameTextSize);
            paint.setTypeface(defaultTypeface);
            float max_width_all = columnWidth - horizontalPadding / 2;
            setFitTextSize(nameArray[i], xjStr, max_width_all, paint, x_zuixinjia);
            paint.setColor(defColor);
            paint.setTypeface(defaultTypeface);
            canvas.drawText(nameArray[i], x_waipan, y_waipan, paint);
            float name_width = paint.measureText(nameArray[i]);
            paint.setColor(HexinUtils.resolveColor(ThemeManager.getStockColor(colorAttr, fenShiHeadLineData.getStockInfo()), getContext()));
            paint.setTypeface(digitalTypeface);
            float number_width = measureTextWidth(paint, xjStr) + horizontalPadding / 3;
            // The value is shrunk only when name, value and gap overflow the column; it is
            // left-aligned after the name, not right-aligned.
            if (name_width + number_width > max_width_all) {
                setFitTextSize(xjStr, max_width_all - name_width - horizontalPadding / 3, paint);
            }
            canvas.drawText(xjStr, x_waipan + name_width + horizontalPadding / 3, y_waipan, paint);

            contentDes.append(nameArray[i]);
            contentDes.append(xjStr);
            x_waipan = columnWidth + x_waipan;
            if (i == getColumn() + emptyCount - 2) {
                x_waipan = horizontalPadding + x_zuixinjia;
                y_waipan = y + getResources().getDimensionPixelSize(R.dimen.dp_5);
            }
        }
    }

    /**
     * Drawn only in portrait with both flags on. The bitmap comes from the shared bitmap cache and
     * is skipped if that returns null.
     */
    private void drawHeadlineBackground(Canvas canvas, Paint paint) {
        if (!HexinUtils.isLandscape() && hasPankouPopWin && needDrawFlag) {
            int resId = CommonThemeManager.getDrawableRes(
                    getContext(), com.evtanix.ifind.android.R.drawable.fenshi_headline_bg);
            Bitmap bmp = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), resId);
            if (bmp != null) {
                int padding = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_pop_label_offset);
                canvas.drawBitmap(bmp, getWidth() - bmp.getWidth() - padding, getHeight() - bmp.getHeight() - padding, paint);
            }
        }
    }

    /**
     * 绘制带上标的文本字符串
     *
     * @param paint       画笔
     * @param canvas      画布
     * @param x           起始x坐标
     * @param y           起始y坐标
     * @param source      上标前的原始字符串
     * @param superScript 上标字符串
     * @return 整个字符串的绘制长度
     */
    private float drawTextWithSuperscript(Paint paint, Canvas canvas, float x, float y, String source, String superScript) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }

        if (TextUtils.isEmpty(superScript)) {
            return 0;
        }

        float textSize = paint.getTextSize();

        canvas.drawText(source, x, y, paint);

        float sourceLength = paint.measureText(source);

        float sourceFontHeight = getFontHeight(paint);

        paint.setTextSize(textSize * HALF_TEXT_SCALE);

        // The superscript is half size and its baseline is raised by half the difference in font
        // heights. The text size is restored afterwards so the caller's paint is left unchanged.
        canvas.drawText(superScript, x + sourceLength, y - (sourceFontHeight - getFontHeight(paint)) / 2, paint);

        float superSoucreLength = paint.measureText(superScript);

        paint.setTextSize(textSize);

        return sourceLength + superSoucreLength;
    }

    /**
     * 绘制数据名称,处理特殊的上标
     * 非上标直接绘制
     *
     * @param paint  画笔
     * @param canvas 画布
     * @param x      x
     * @param y      y
     * @param source 文本
     * @return 宽
     */
    public float drawDataName(Paint paint, Canvas canvas, float x, float y, String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }

        // Only the first underscore splits the name; any later underscore stays in the
        // superscript.
        int endIndex = source.indexOf('_');

        if (endIndex < 0) {
            canvas.drawText(source, x, y, paint);
            return measureTextWidth(paint, source);
        }

        String s1 = source.substring(0, endIndex);

        String s2 = source.substring(endIndex + 1, source.length());

        return drawTextWithSuperscript(paint, canvas, x, y, s1, s2);
    }

    /**
     * Formats countMillis as HH:mm:ss in the default time zone and draws it in a rounded box with
     * an info icon to its right. The icon spans dp_4 to dp_16 past the box and is 12dp tall,
     * centred on the box.
     */
    private void drawTimeTips(@NonNull  Canvas canvas,float y1,float width,long countMillis){
        Paint paint = getPaint();
        paint.setTypeface(digitalTypeface);
        paint.setTextSize(timeTextSize);
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.text_dark_color));
        int l = getPaddingLeft();
        String msg = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(countMillis));
        //根据宽度，控制文字大小
        float timeTextX = l + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        setFitTextSize(msg, width - l - horizontalPadding * 2, paint);
        float timeTextWidth = paint.measureText(msg);
        float textHeightDown = getFontBottomHeight(paint);
        float textHeightAsent = getFontAscentHeight(paint);


        //外围底框
        float rectLeft = timeTextX - getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        float rectRight = timeTextX + timeTextWidth + getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        // 时间文字基线
        float textBaseLine = y1 + getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
        float rectBottom = textHeightDown + (getContext().getResources().getDimensionPixelSize(R.dimen.dp_1) + textBaseLine);
        float rectTop = textHeightAsent + textBaseLine - getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);
        //绘制圆角矩形框
        float radius_corner = getContext().getResources().getDimensionPixelSize(R.dimen.dp_2);
        //设置文字块居中显示
        float centerY = (rectBottom+rectTop)/2;
        Paint rect = new Paint();
        rect.setStyle(Paint.Style.FILL);
        rect.setTypeface(Typeface.DEFAULT);
        rect.setColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.gray_F5F5F5_1C1C1C));
        canvas.drawRoundRect(rectLeft,
                rectTop,
                rectRight,
                rectBottom,
                radius_corner,
                radius_corner,
                rect);
        // The icon is decoded from resources on every draw; a null source rect draws the whole
        // bitmap into itemF.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),com.evtanix.ifind.android.R.drawable.time_tips_icon_info);
        Rect itemRect = null;
        RectF itemF = new RectF(getContext().getResources().getDimensionPixelSize(R.dimen.dp_4) + rectRight,
                centerY-getContext().getResources().getDimensionPixelSize(R.dimen.dp_6),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_16) + rectRight,
                centerY+getContext().getResources().getDimensionPixelSize(R.dimen.dp_6));
        canvas.drawBitmap(bitmap,itemRect,itemF,null);
        //记录命中区域,右侧放大一定区域
        hitLeft = rectLeft;
        hitTop=rectTop;
        hitRight = rectRight+ getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        hitBottom=rectBottom;
        //绘制时间
        canvas.drawText(msg, timeTextX, textBaseLine, paint);

    }

    /**
     * Returns the font's bottom, the positive distance from the baseline to the lowest glyph
     * extent.
     */
    private float getFontDescentHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float descentHeight = fm.bottom;
        return descentHeight;
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * Counts names up to the first entry that is not exactly the empty string; a null entry stops
     * the count. Example: "", "", "", "", a name, ... gives 4.
     */
    private int getEmptyNameCount(String[] dataArray) {
        int emptyCount = 0;
        for (int i = 0; i < dataArray.length; i++) {
            if (!"".equals(dataArray[i])) {
                break;
            }
            emptyCount++;
        }
        return emptyCount;
    }

    /**
     * Builds three lines: latest price, then percentage, then amount. Each falls back to "--" when
     * there are fewer than three value rows or the first item of a row is null.
     */
    public String getWeiXinData() {
        StringBuffer sb = new StringBuffer();
        String zuixinjia = PLACEHOLDER_VALUE;
        String zhangdiee = PLACEHOLDER_VALUE;
        String zhangdief = PLACEHOLDER_VALUE;
        String[][] dataArray;
        if (headLineData != null && (dataArray = headLineData.getDataValues()) != null
                && dataArray.length >= SUPER_FENSHI_HEADER_LEN - 1) {
            zuixinjia = dataArray[0] != null && dataArray[0][0] != null ? dataArray[0][0] : PLACEHOLDER_VALUE;
            zhangdiee = dataArray[1] != null && dataArray[1][0] != null ? dataArray[1][0] : PLACEHOLDER_VALUE;
            zhangdief = dataArray[2] != null && dataArray[2][0] != null ? dataArray[2][0] : PLACEHOLDER_VALUE;
        }
        return sb.append("最新价  ").append(zuixinjia).append("\n涨跌幅  ").append(zhangdief)
                .append("\n涨跌额  ").append(zhangdiee).toString();
    }

    /**
     * Returns the display text and its colour as a decimal string. For a fund stock the percentage
     * comes from row 1 and the text holds the price only; otherwise row 2 supplies a percentage
     * appended after two spaces.
     */
    public String[] getZhangDieData() {
        StringBuffer sb = new StringBuffer();
        String zuixinjia = PLACEHOLDER_VALUE;
        String zhangdief = PLACEHOLDER_VALUE;
        EQBasicStockInfo eqBasicStockInfo = null;
        if (headLineData != null) {
            String[][] dataArray = headLineData.getDataValues();
            eqBasicStockInfo = headLineData.getStockInfo();
            if (dataArray != null && dataArray.length >= SUPER_FENSHI_HEADER_LEN - 1) {
                zuixinjia = dataArray[0] != null && dataArray[0][0] != null ? dataArray[0][0] : PLACEHOLDER_VALUE;
                //先判断用哪个数据源
                if (StockMarketUtils.isFundStock(eqBasicStockInfo)) {
                    zhangdief = dataArray[1] != null && dataArray[1][0] != null ? dataArray[1][0] : PLACEHOLDER_VALUE;
                } else {
                    zhangdief = dataArray[2] != null && dataArray[2][0] != null ? dataArray[2][0] : PLACEHOLDER_VALUE;
                }
            }
        }
        int color = getZhangDieColor(zuixinjia, zhangdief, eqBasicStockInfo);
        boolean isFund = StockMarketUtils.isFundStock(eqBasicStockInfo);

        return new String[] {isFund ? sb.append(zuixinjia).toString() :
                sb.append(zuixinjia).append("  ").append(zhangdief).toString(),
                String.valueOf(color)};

    }

    public String getZuiXinJia() {
        String[][] dataArray;
        String zuixinjia = PLACEHOLDER_VALUE;
        if (headLineData != null) {
            dataArray = headLineData.getDataValues();
            if (dataArray != null && dataArray.length >= SUPER_FENSHI_HEADER_LEN - 1) {
                zuixinjia = dataArray[0] != null && dataArray[0][0] != null ? dataArray[0][0] : PLACEHOLDER_VALUE;
            }
        }
        return zuixinjia;
    }

    /**
     * A colour is chosen only when theme 1 is active and neither value contains "--". A minus in
     * the percentage means green and anything else red, swapped for reversed-colour stocks. Every
     * other case returns UNSET_VALUE.
     */
    private int getZhangDieColor(String zuixinjia, String zhangdief, EQBasicStockInfo eqBasicStockInfo) {
        boolean isReversed = StockMarketUtils.isReversedColor(eqBasicStockInfo);
        int color = UNSET_VALUE;
        if (!zuixinjia.contains("--") && !zhangdief.contains("--")) {
            if (zhangdief.contains("-")) {

                if (ThemeManager.getCurrentTheme() == 1) {
                    color = isReversed ? CommonThemeManager.getColor(getContext(), R.color.red_E93030)
                            : ThemeManager.getThemeColor(getContext(), R.color.green_009900);
                }
            } else {
                if (ThemeManager.getCurrentTheme() == 1) {
                    color = isReversed ? CommonThemeManager.getColor(getContext(), R.color.green_009900)
                            : ThemeManager.getThemeColor(getContext(), R.color.red_E93030);
                }
            }
        }
        return color;
    }

    /**
     * Returns null when no data is set. An exception is logged, and whatever value was reached
     * before it is returned.
     */
    public String getXianJia() {
        String data = null;
        try {
            if (headLineData != null) {
                String[][] dataArray = headLineData.getDataValues();
                data = getDataFromValues(dataArray, 0);
                data = formatXianJiaData(data);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return data;
    }

    /**
     * Foreign-market prices are returned unchanged. Example with four columns: "12345.6789" (10
     * characters) becomes "12345.678", and with three columns "12345.67"; a 9-character
     * "1234567.8" is kept.
     */
    public String formatXianJiaData(String originData) {
        if (TextUtils.isEmpty(originData)) {
            return PLACEHOLDER_VALUE;
        }
        //当是外盘市场的时候不做处理
        if (headLineData != null && headLineData.getStockInfo() != null
                && StockMarketUtils.isForeignMarket(headLineData.getStockInfo().mMarket)) {
            return originData;
        }
        String outData = originData;
        int len = originData.length();
        if (len == 9 && originData.endsWith(".")) {
            outData = originData.substring(0, 8);
        } else if (len > 9 && columnCount == 3) {
            outData = originData.substring(0, 8);
            if (outData.endsWith(".")) {
                outData = outData.substring(0, 7);
            }
        } else if (len > 9) {
            outData = originData.substring(0, 9);
            if (outData.endsWith(".")) {
                outData = outData.substring(0, 8);
            }
        }
        return outData;
    }

    // 不含"-"的涨跌幅加上前缀
    public String formatZhangDieFuData(String fuOriginData) {
        if (fuOriginData.indexOf("-") >= 0) {
            return fuOriginData;
        } else {
            StringBuffer fuHandleData = new StringBuffer();
            return StringUtils.getSignPrefix(fuOriginData, fuHandleData) + fuOriginData;
        }
    }

    /**
     * A null row or null first item yields "--". The index is not range-checked here; onDraw
     * compares the name count with the value rows before drawing.
     */
    public String getDataFromValues(String[][] values, int index) {
        String[] strings = values[index];
        if (strings == null) {
            strings = new String[]{PLACEHOLDER_VALUE};
        }
        String value = strings[0] != null ? strings[0] : PLACEHOLDER_VALUE;
        return value;
    }

    /**
     * A new paint on every call, so size, colour and typeface changes made by one routine never
     * carry over into another; every paint starts at the large header size.
     */
    public Paint getPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getContext().getResources()
                .getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.fenshi_headLine_large));
        return paint;
    }

    /**
     * Resets both data sets. Only when main data existed does it clear the suspended flag and post
     * a redraw, so with no data nothing is invalidated.
     */
    public void clearData() {
        int count = 0;
        if (headLineData != null) {
            headLineData.resetValues();
            count++;
        }
        if (cursorHeadLineData != null) {
            cursorHeadLineData.resetValues();
        }
        if (count != 0) {
            suspended = false;
            postInvalidate();
        }
    }

    /**
     * Unless default touch handling is on, every event is consumed. On release the time
     * description page opens only when the tip is shown, the cursor is hidden and the point is
     * inside the recorded hit area; any other release counts as a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (HexinUtils.useDefaultTouch(getContext())) {
            return super.onTouchEvent(event);
        } else {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();

            if (action == MotionEvent.ACTION_UP) {
                if (cursorVisible || !showCountTime||!isInsideHitArea(x, y)) {
                    performClick();
                }else{
                    HxURLIntent intent = new HxURLIntent();
                    HexinCBASUtil.sendFrameGotoCbas(TIME_TIPS_EVENT_ID, TIME_TIPS_WEB_ID, true);
                    intent.gotoWebPage(TIME_DESCRIPTION_URL, MiddlewareProxy.getCurrentActivity(), TIME_TIPS_WEB_ID);
                }
            }
            return true;
        }
    }

    public float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Shrinks only, in 0.1 px steps, until the text is narrower than maxWidth. It does nothing for
     * empty text or a non-positive width, and the loop ends because width reaches zero at size
     * zero.
     */
    public void setFitTextSize(String text, float maxWidth, Paint paint) {
        if (text == null || "".equals(text)) {
            return;
        }
        if (maxWidth <= 0) {
            return;
        }
        float fontSize = paint.getTextSize();
        while (paint.measureText(text) >= maxWidth) {
            fontSize -= 0.1f;
            paint.setTextSize(fontSize);
        }
    }

    /**
     * Shrinks until name, value and a third of the padding fit together. A width at or below that
     * third, or a size that reaches zero, sends the layout values to the error report and returns,
     * leaving the paint at its last size.
     */
    public void setFitTextSize(String strName, String strValue, float maxAreaWidth, Paint paint, float x_zuixinjia) {
        if (TextUtils.isEmpty(strName) || TextUtils.isEmpty(strValue)) {
            return;
        }
        if (maxAreaWidth <= horizontalPadding / 3) {
            FenShiHeadElkUtils.reportHeadLineError(getWidth(), columnWidth, horizontalPadding, x_zuixinjia, getColumn(), getPaddingRight(), headLineData);
            return;
        }
        float fontSize = paint.getTextSize();
        while (measureNameValueWidth(strName, strValue, paint) >= maxAreaWidth) {
            fontSize -= 0.1f;
            if (fontSize <= 0) {
                FenShiHeadElkUtils.reportHeadLineError(getWidth(), columnWidth, horizontalPadding, x_zuixinjia, getColumn(), getPaddingRight(), headLineData);
                return;
            }
            paint.setTextSize(fontSize);
        }
    }

    /**
     * Measures the name with the default typeface and the value with the digital one, then puts
     * the paint's original typeface back.
     */
    private float measureNameValueWidth(String strName, String strValue, Paint paint) {
        Typeface tempTypeface = paint.getTypeface();
        paint.setTypeface(defaultTypeface);
        float nameWidth = paint.measureText(strName);
        paint.setTypeface(digitalTypeface);
        float valueWidth = paint.measureText(strValue);
        float ratio = horizontalPadding / 3;
        float totalWid = nameWidth + valueWidth + ratio;
        paint.setTypeface(tempTypeface);
        return totalWid;
    }


    /**
     * Returns 0 without data, else 4 when more than three rows of named entries exist and 3
     * otherwise. Example: 12 names with 4 empty and 4 columns gives 8 / 3 = 2, so 3.
     */
    public int getRow() {
        if (headLineData != null && headLineData.getDataNames() != null) {
            int row = (headLineData.getDataNames().length - getEmptyNameCount(headLineData.getDataNames())) / (getColumn() - 1);
            return row > 3 ? 4 : 3;
        }
        return 0;
    }

    /**
     * 数据名称行是否占两行
     */
    public boolean isDataNameTowLine() {
        boolean isTwoLines = false;
        if (headLineData != null && headLineData.getDataNames() != null) {
            int length = headLineData.getDataNames().length;
            int emptyCount = getEmptyNameCount(headLineData.getDataNames());
            if (OlderModeHelper.INSTANCE.isOlderMode()) {
                isTwoLines = length - emptyCount <= SUPER_FENSHI_HEADER_LEN;
            } else {
                isTwoLines = length - emptyCount < SUPER_FENSHI_CONTENT_MIN_LEN;
            }
        }

        return isTwoLines;
    }

    public int getColumn() {
        return OlderModeHelper.INSTANCE.isOlderMode()&&!HexinUtils.isLandscape() ? TOTAL_COLUMN_OLDER_MODE : columnCount;
    }

    /**
     * Width is taken as given. In landscape the height is paddings, price and name digit heights
     * plus dp_10. In portrait it is the larger of the named rows' height and the left block's
     * stacked heights plus fixed gaps.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = 0;
        Paint paint = getPaint();
        float largeLength = 0F;
        if (HexinUtils.isLandscape()) {
            //横屏直接设置高度
            paint.setTextSize(largeTextSize);
            largeLength = TextMeasureHelper.getDigitHeight(paint);
            paint.setTextSize(nameTextSize);
            float nameLength = TextMeasureHelper.getDigitHeight(paint);
            h = (int) (getPaddingTop() + getPaddingBottom() + nameLength
                    + largeLength + getResources().getDimensionPixelSize(R.dimen.dp_10));
        } else {
            paint.setTextSize(nameTextSize);
            float nameLength = TextMeasureHelper.getDigitHeight(paint);
            // Uses getRow, so the height follows the main data's name count and a data change must
            // trigger a relayout.
            int name_single_height = (int) (getPaddingTop() + getPaddingBottom() + nameLength * getRow()
                    + lineSpacing * (getRow() - 1));

            paint.setTextSize(priceTextSize);
            float priceLength = TextMeasureHelper.getDigitHeight(paint);
            paint.setTextSize(timeTextSize);
            largeLength = TextMeasureHelper.getDigitHeight(paint);
            paint.setTextSize(valueTextSize);
            float valueLength = TextMeasureHelper.getDigitHeight(paint);
            int all_height = (int) (getPaddingTop() + getPaddingBottom() + priceLength + largeLength + valueLength
                    + getResources().getDimensionPixelSize(R.dimen.dp_6)
                    + getResources().getDimensionPixelSize(R.dimen.dp_2)
                    + getResources().getDimensionPixelSize(R.dimen.dp_8)
                    + getResources().getDimensionPixelSize(R.dimen.dp_1));

            h = all_height > name_single_height ? all_height : name_single_height;
        }

        setMeasuredDimension(w, h);
    }

    /**
     * The data must not be null, since isMarginStock reads its ids directly. Listeners are
     * notified before the redraw is posted, so they see the new data first.
     */
    public void setFenShiHeadLineData(final FenShiHeadLineData headLineData) {
        this.headLineData = headLineData;
        //根据新数据判断停牌状态
        suspended = isMarginStock(headLineData);
        notifyZhangDieListeners();
        notifyLatestPriceListeners();
        notifyDataArriveListeners();
        // While the cursor is visible no refresh is posted, because the view is drawing cursor
        // data; the listeners are still notified.
        if (headLineData.isDataEnabled()) {
            // 光标数据
            if (!cursorVisible) {
                GlobalHandler.post(FenShiHeadLineView.this::refreshLayoutWithData);
            }
        } else {
            GlobalHandler.post(FenShiHeadLineView.this::refreshLayoutWithoutData);
        }
    }

    private void refreshLayoutWithData() {
        requestLayout();
        invalidate();
    }

    private void refreshLayoutWithoutData() {
        requestLayout();
        invalidate();
    }

    /**
     * Requires main data to be set already and ignores cursor data when that data is not enabled.
     */
    public void setCursorFenShiHeadLineData(final FenShiHeadLineData cursorFenShiHeadLineData) {
        if (!headLineData.isDataEnabled()) {
            // 不是分时页面，不需要设置光标数据
            return;
        }
        this.cursorHeadLineData = cursorFenShiHeadLineData;
        postInvalidate();
    }

    /**
     * 设置光标是否可见
     *
     * @param cursorVisible true-光标可见
     */
    public void setCursorVisible(boolean cursorVisible) {
        // Acts only on an actual change, so repeated calls with the same value neither redraw nor
        // notify.
        if (!headLineData.isDataEnabled()) {
            // 不是分时页面，不需要设置光标信息
            return;
        }

        if (cursorVisible != this.cursorVisible) {
            this.cursorVisible = cursorVisible;
            postInvalidate();
            notifyCursorListeners();
        }
    }

    /**
     * 通知光标监听器光标状态变化
     */
    private void notifyCursorListeners() {
        // Listeners receive text and colour from the main data, not from the cursor data.
        if (headLineData == null || !headLineData.isDataEnabled()) {
            return;
        }

        for (OnFenShiCursorChangeListener listener : cursorListeners) {
            listener.notifyCursorFollowChanged(cursorVisible, getZhangDieData());
        }
    }

    private void notifyDataArriveListeners() {
        if (headLineData == null) {
            return;
        }
        for (OnFenshiHeadDataArriveListener listener : dataArriveListeners) {
            if (listener != null) {
                listener.onArriveData(headLineData);
            }
        }
    }

    /**
     * Change text is sent only when notification on data change is enabled or the cursor is
     * visible; the latest-price notice below is sent on every data set.
     */
    private void notifyZhangDieListeners() {
        if (needNotifyDataChanged
                || cursorVisible) {
            for (OnFenShiZhangDieChangeListener listener : zhangDieListeners) {
                listener.notifyZhangDieChanged(getZhangDieData());
            }
        }
    }

    private void notifyLatestPriceListeners() {
        for (OnFenShiZhangDieChangeListener listener : zhangDieListeners) {
            listener.notifyZuiXinJiaChaned(getZuiXinJia());
        }
    }

    public void setOnFenShiZhangDieChangeListener(OnFenShiZhangDieChangeListener listener) {
        if (!zhangDieListeners.contains(listener)) {
            zhangDieListeners.add(listener);
        }
    }

    public void setOnFenShiDataArriveListener(OnFenshiHeadDataArriveListener headLineListener) {
        if (!dataArriveListeners.contains(headLineListener)) {
            dataArriveListeners.add(headLineListener);
        }
    }

    public void setOnFenShiCursorChangeListener(OnFenShiCursorChangeListener listener) {
        if (!cursorListeners.contains(listener)) {
            cursorListeners.add(listener);
        }
    }

    public void removeOnFenShiDataArriveListener(OnFenshiHeadDataArriveListener headLineListener) {
        dataArriveListeners.remove(headLineListener);
    }

    public void removeOnFenShiZhangDieChangeListener(OnFenShiZhangDieChangeListener listener) {
        zhangDieListeners.remove(listener);
    }

    public void removeOnFenShiCursorChangeListener(OnFenShiCursorChangeListener listener) {
        cursorListeners.remove(listener);
    }

    /**
     * 头部数据变化时是否通知涨跌监听器
     */
    public void setIsNeedNotifyDataChanged(boolean isNeedNotifyDataChanged) {
        needNotifyDataChanged = isNeedNotifyDataChanged;
    }

    public FenShiHeadLineData getmFenShiHeadLineData() {
        return headLineData;
    }

    /**
     * Finds the last position whose id matches and takes the first item of that value row. It
     * returns true only if that item is numeric, parses as a long and passes isFlagOn; a parse
     * failure is logged.
     */
    private boolean isMarginStock(FenShiHeadLineData headLineData) {
        Integer[] reqidArray = headLineData.getDataIds();
        int flagPos = -1;
        int len = reqidArray.length;
        for (int i = 0; i < len; i++) {
            //34393 融资融券标识
            if (reqidArray[i] == 34393) {
                flagPos = i;
            }
        }

        String[][] dataArray = headLineData.getDataValues();

        if (dataArray.length > flagPos && flagPos >= 0) { // 异常保护
            String flagStr = StringUtils.firstOrDefault(dataArray[flagPos], "");
            if (HexinUtils.isNumber(flagStr)) {
                try {
                    Long.valueOf(flagStr.trim()); // 转换失败时抛出异常
                    if (com.evtanix.ifind.tool.util.HexinUtils.isFlagOn(flagStr)) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    PerformanceProxy.logInfo("RZRQFLAG", "flagStr=" + flagStr
                            + ", stockinfo=[" + headLineData.getStockInfo() + "]");
                }
            }
        }
        return false;
    }

    /**
     * Redraws on every call while the tip shows and once when it turns off. countTimeMillis
     * changes only then, so a repeat call to hide it does nothing.
     */
    public void setShowCountTime(long currentTime, boolean showCountTime) {
        boolean needRefresh = showCountTime || this.showCountTime != showCountTime;
        this.showCountTime = showCountTime;
        if (needRefresh) {
            countTimeMillis = currentTime;
            GlobalHandler.post(this::invalidate);
        }
    }

    public void setXJDataListener(OnUpdateXJDataListener listener) {
        xjDataListener = listener;
    }

    /**
     * Relayout and redraw only happen while visible; setNeedDrawFlag below changes the flag
     * without requesting a redraw.
     */
    public void setHasPankouPopWin(boolean hasPankouPopWin) {
        this.hasPankouPopWin = hasPankouPopWin;
        if (getVisibility() == View.VISIBLE) {
            requestLayout();
            invalidate();
        }
    }


    public void setNeedDrawFlag(boolean needDrawFlag) {
        this.needDrawFlag = needDrawFlag;
    }

    /**
     * True only when stock info exists, the type field equals 4 and the market is a special
     * market.
     */
    private boolean isSpecialMarketData(FenShiHeadLineData headLineData) {
        if (headLineData != null && headLineData.getStockInfo() != null && headLineData.getHangQingType() == 4
                && com.evtanix.android.base_common_util.StockMarketUtils.isSpecialMarket(headLineData.getStockInfo().mMarket)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是指数类型的股票
     *
     * @param fenShiHeadLineData 头部股票数据
     */
    private boolean isIndexHeadLineData(FenShiHeadLineData fenShiHeadLineData) {
        // No data or no stock info gives false; otherwise the answer comes from the stock code and
        // market.
        if (fenShiHeadLineData != null && fenShiHeadLineData.getStockInfo() != null) {
            return com.evtanix.android.base_common_util.StockMarketUtils.isIndex(fenShiHeadLineData.getStockInfo().mStockCode,
                    fenShiHeadLineData.getStockInfo().mMarket);
        } else {
            return false;
        }
    }

    /** 判断点击坐标是否在时间提示的命中区域内 */
    private boolean isInsideHitArea(float touchX, float touchY) {
        return touchX >= hitLeft && touchX <= hitRight
                && touchY >= hitTop && touchY <= hitBottom;
    }

    /**
     * 获取字体底部高度
     *
     * @param paint 画笔
     * @return 高度
     */
    public float getFontBottomHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return  fm.bottom;
    }
    /**
     * Returns the ascent, which is negative for text above the baseline, so callers add it to a
     * baseline to get a point above it.
     */
    public float getFontAscentHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return  fm.ascent;
    }

}
