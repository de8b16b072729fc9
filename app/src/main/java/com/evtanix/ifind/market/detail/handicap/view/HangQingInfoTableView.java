/*
 * Draws a grid of quote fields as label and value pairs in two or three columns, and opens explain
 * or multi-currency dialogs when a help icon in the grid is tapped. setData stores a
 * HangQingInfoTableData and posts a relayout and redraw. onMeasure and onDraw both call
 * changeColumnNum first, so the column count always comes from the current data. onDraw checks the
 * data arrays, sets up the paint and font metrics, then calls drawRow for each row. While drawing,
 * helpIcons records a tap region for each icon, keyed by data id. The touch handlers hit-test
 * those regions: a down arms an icon, a move beyond the slop disarms it, and an up inside the same
 * region opens the dialog.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dialog.HangQingExplainDialog;
import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableFrameIdContract;
import com.evtanix.ifind.market.detail.handicap.model.HangQingInfoTableData;
import com.evtanix.ifind.market.detail.handicap.model.ZhangTingJiYinModel;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 行情数据详情
 */
public class HangQingInfoTableView extends View {
    /**
     * Each PatchProxy.proxy gate in this class passes this field along. When the gate reports
     * isSupported, the method returns the proxy's result and skips its own body; otherwise the
     * body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "HangQingInfoTableView";
    public static final int TOTAL_COLUMN_2 = 2;
    public static final int TOTAL_COLUMN_3 = 3;

    /**
     * The superscript is drawn at textSize times this scale. With a 15 px textSize, the
     * superscript is 10 px.
     */
    private static final float SUP_TEXT_SCALE = 0.6666667f; //(2/3f)
    /**
     * Nudges superscript baselines and icon tops down by half a pixel. In the default display type
     * the superscript gets this nudge twice.
     */
    private static final float BASELINE_OFFSET = 0.5f;
    private static final String TTM_SUFFIX = "(TTM)";
    private static final String MOVING_SUFFIX = "(动)";
    private static final String STATIC_SUFFIX = "(静)";
    private static final String REAL_SUFFIX = "(实)";
    private static final String LFY_KEY = "LFY";
    /**
     * Marks that no icon is armed. onTouchDown resets touchedIconId to this value before it scans
     * the icon regions.
     */
    private static final int NO_VALUE = -1;

    protected static final int DEFAULT_PADDING = 10;
    /**
     * 默认类型--排版为3列或者2列
     */
    protected static final int TYPE_DEFAULT = 0;
    /**
     * 堆叠类型
     */
    protected static final int TYPE_POP = 1;
    /**
     * 堆叠横屏类型
     */
    protected static final int TYPE_LAND = 2;

    /**
     * The allowed drift in raw pixels, on either axis, between touch down and a later move. If the
     * finger drifts further, the armed icon is disarmed and no dialog opens.
     */
    protected static final float TOUCH_SLOP = 20f;
    /**
     * 问号图标, 点击显示解释弹窗
     */
    protected static final int ICON_EXPLAIN = 1;
    /**
     * 点击显示多币种弹窗
     */
    protected static final int ICON_MULTI_CURRENCY = 2;

    // 控制所有TextView
    protected int textColor;
    // 控制所有分割线
    protected int dividerColor;
    // 控制行与行之间的距离
    protected int rowSpacing = 10;
    protected int textSize;
    // 控制所有列与列之间的距离
    protected int columnGap;
    // 控制到行情行之间的距离
    protected int dividerGap;
    /**
     * Holds one array of strings per cell. drawRow reads only the first element and shows "--"
     * when the array or that element is null.
     */
    protected String[][] dataValues;
    /**
     * Holds server color ids per cell. Only the first id is used, and it goes through
     * HxThemeManager.resolveServerColor; a null array falls back to -1.
     */
    protected int[][] colorIds;
    /**
     * Holds data ids per cell, in the same order as dataNames. These ids choose the label style
     * (TTM, moving or static suffix, LFY, real-data icon) and decide which help icon is drawn.
     */
    protected int[] dataTypes;
    protected String[] dataNames;
    /**
     * Set on every draw. For two columns it is (content width - twoColumnGap) / 2. For three
     * columns it is (content width - 2 * columnGap) / 3.
     */
    protected float columnWidth;
    protected Paint paint;
    protected float touchDownX = 0f;
    protected float touchDownY = 0f;
    protected HangQingInfoTableData tableData;
    protected Typeface originalTypeface;
    protected Typeface customTypeface;
    protected float fontHeight;
    protected Paint.FontMetrics baseFontMetrics;
    protected String contentDescription;
    @Nullable
    private WeakReference<HangQingTableFrameIdContract> frameIdContract;
    /**
     * drawTTM sets this to true. showExplainFor reads it to switch a help id's explanation to the
     * shiyinglv array. Nothing in this class sets it back to false.
     */
    protected boolean ttmShown = false;
    protected int rowCount;
    /**
     * A value of -1 means values are drawn at the label's textSize. initPop is the only init
     * method here that sets it, to DP_16.
     */
    protected int valueTextSize = -1;
    //columnCount 默认3列
    protected int columnCount = 3;
    /**
     * Runs as a field initializer, after the View superclass is built and before the constructor
     * body. So getResources() is already usable here.
     */
    protected int twoColumnGap = getResources().getDimensionPixelOffset(R.dimen.DP_20);
    /**
     * Takes TYPE_DEFAULT, TYPE_POP or TYPE_LAND. The divider rows, the extra row offset and the
     * half-pixel baseline nudges only apply when it is TYPE_DEFAULT (0).
     */
    protected int displayType = 0;
    private AbstractExplainDialog explainDialog;
    /**
     * Holds one tap region per data id. Each redraw updates the existing entry instead of adding a
     * new one, so a cell that is drawn again keeps a single region.
     */
    private SparseArray<LocationHelpIcon> helpIcons = new SparseArray<>();
    // 图标与文字的间距
    protected static final float ICON_GAP = 3f;

    private int touchedIconId = NO_VALUE;

    public HangQingInfoTableView(Context context) {
        this(context, null);
    }

    public HangQingInfoTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML type attribute picks the dimension set: 0 default, 1 pop, 2 landscape pop. Any
        // other value leaves the field defaults in place, so textSize stays 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HangQingInfoTableView);
        int type = ta.getInteger(R.styleable.HangQingInfoTableView_type, TYPE_DEFAULT);
        displayType = type;
        setTypeMethod(type);
        ta.recycle();
    }

    public void drawZTJYData(Canvas canvas, float startX, float startY) {

    }

    public void setZTJYData(ZhangTingJiYinModel data) {

    }


    /**
     * 根据数据类型确定列数
     */
    public void changeColumnNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two columns are used when the layout is compact and the type is default, or when
        // isSpecialLayout holds in any display type. Because isSpecialLayout is true whenever
        // stock info is present, most stock tables get two columns. Everything else gets three.
        if ((isCompactLayout() && displayType == TYPE_DEFAULT) || isSpecialLayout())
            columnCount = TOTAL_COLUMN_2;
        else
            columnCount = TOTAL_COLUMN_3;

    }

    public boolean checkColumnNumIsTwo() {
        return this.columnCount == TOTAL_COLUMN_2;
    }

    /**
     * Does nothing when there is no data yet. postInvalidate is used so the redraw is queued
     * through the view's handler instead of drawing at once.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tableData != null) {
            tableData.clearData();
            postInvalidate();
        }
    }

    public void dismissExplainDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The old dialog is dismissed and the field is cleared even when no dialog was showing.
        // showExplainFor relies on this to start from a null explainDialog.
        if (explainDialog != null) {
            explainDialog.dismissDialog();
        }
        explainDialog = null;
    }

    /**
     * Returns the width of what it drew only when the label has a '(' (char code 40). In that case
     * the text before the parenthesis is drawn with the given suffix as a superscript, so "abc(x)"
     * becomes "abc" plus a small suffix. A label without '(' is drawn plainly but reports width 0,
     * so any icon placed after it starts at startX.
     */
    public float drawComplexName(Paint textPaint, Canvas canvas, float startX, float startY, String name, String suffix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textPaint, canvas, new Float(startX), new Float(startY), name, suffix}, this, changeQuickRedirect, false, 73931, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        } else if (TextUtils.isEmpty(name)) {
            return 0.0f;
        } else {
            int index = name.indexOf(40);
            if (index < 0) {
                canvas.drawText(name, startX, startY, textPaint);
                return 0.0f;
            }
            return drawTextWithSuperscript(textPaint, canvas, startX, startY, name.substring(0, index), suffix);
        }
    }

    public void drawHelpIcon(Canvas canvas, Paint textPaint, float startX, float startY, float faceText, int dataId, @ArrayRes int iconArray) {
        if (PatchProxy.proxy(new Object[]{canvas, textPaint, new Float(startX), new Float(startY), new Float(faceText), new Integer(dataId), new Integer(iconArray)}, this, changeQuickRedirect, false, 73934, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the theme's help bitmap. drawIconWithRegion then places it after faceText pixels
        // of label and registers an explain region that uses the iconArray resource.
        Bitmap helpIcon = ThemeManager.getThemeBitmap(getContext(), R.drawable.pankou_icon_help);
        drawIconWithRegion(canvas, textPaint, startX, startY, faceText, dataId, iconArray, helpIcon);
    }

    public void drawLFY(Paint paint, Canvas canvas, float startX, float startY, String name, int dataId) {
        if (PatchProxy.proxy(new Object[]{paint, canvas, new Float(startX), new Float(startY), name, new Integer(dataId)}, this, changeQuickRedirect, false, 73930, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(name)) {
            return;
        }
        // The prefix must come before "LFY" with index > 0, so "abcLFY" draws "abc" with an "LFY"
        // superscript. A label that starts with LFY, or has no LFY, draws nothing. drawSuffixIcon
        // only draws an icon for the ids it handles, so id 34858 gets text but no icon.
        int index = name.indexOf(LFY_KEY);
        if (index > 0) {
            float textWidth = drawTextWithSuperscript(paint, canvas, startX, startY, name.substring(0, index), LFY_KEY);
            drawSuffixIcon(canvas, startX, startY, textWidth, dataId, HxThemeManager.getThemeBitmap(getContext(), R.drawable.pankou_icon_help));
        }
    }

    public void drawRealDataHelpIcon(Canvas canvas, Paint textPaint, float startX, float startY, float faceText, int dataId) {
        if (PatchProxy.proxy(new Object[]{canvas, textPaint, new Float(startX), new Float(startY), new Float(faceText), new Integer(dataId)}, this, changeQuickRedirect, false, 73961, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap helpIcon = ThemeManager.getThemeBitmap(getContext(), R.drawable.pankou_icon_help);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The icon is centred in the label's font box and sits ICON_GAP px after the measured
        // label width. The tap region spans from the label's left edge to the icon's right edge,
        // so tapping the label text also counts.
        float left = startX + faceText + ICON_GAP;
        canvas.drawBitmap(helpIcon, left, (startY + fontMetrics.descent) - ((getFontHeight(textPaint) - helpIcon.getHeight()) / 2.0f) - helpIcon.getHeight(), (Paint) null);
        float width = left + helpIcon.getWidth();
        addIconRegionWithRes(dataId, R.array.turnover_ratio_explain_arr, startX, width, (startY - measureTextHeight(textPaint, MOVING_SUFFIX)) - ICON_GAP, startY + ICON_GAP);
    }

    public void drawTTM(Paint paint, Canvas canvas, float startX, float startY, String name) {
        if (PatchProxy.proxy(new Object[]{paint, canvas, new Float(startX), new Float(startY), name}, this, changeQuickRedirect, false, 73929, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is set before the name is checked, so a TTM cell marks ttmShown even when its label
        // has no usable 'T' prefix and nothing is drawn.
        this.ttmShown = true;
        if (!TextUtils.isEmpty(name)) {
            // Draws the text before the first 'T' with "(TTM)" as a superscript, e.g. "abcTTM"
            // becomes "abc" plus a small "(TTM)". A label that starts with 'T' or has no 'T'
            // returns without drawing.
            int index = name.indexOf('T');
            if (index <= 0) {
                return;
            }
            drawTextWithSuperscript(paint, canvas, startX, startY, name.substring(0, index), TTM_SUFFIX);
        }
    }

    /**
     * Caps values at ten characters. Rules: "123456789." (10 chars) becomes "123456789".
     * "12345678.901" becomes "12345678.9". "123456789.01" is cut to "123456789." and then loses
     * the dot. A long value that ends in CJK text keeps its integer part plus that text. If that
     * value has no dot, it is returned unchanged and can stay longer than ten characters. numData
     * must not be null; drawRow substitutes "--" first.
     */
    public String formatNumData(String numData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numData}, this, changeQuickRedirect, false, 73939, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int numLength = numData.length();
        if (numLength == 10 && numData.endsWith(".")) {
            numData = numData.substring(0, 9);
        } else if (numLength > 10) {
            String chinese = extractChineseText(numData);
            if (!TextUtils.isEmpty(chinese) && numData.endsWith(chinese)) {
                int dot = numData.indexOf(".");
                if (dot > 0) {
                    numData = numData.substring(0, dot) + chinese;
                }
            } else {
                numData = numData.substring(0, 10);
                if (numData.endsWith(".")) {
                    numData = numData.substring(0, 9);
                }
            }
        }
        return numData;
    }

    public int getDividerOffset(int[] dataIds) {
        // Counts divider ids (-2). Integer division turns them into whole divider rows: 3 dividers
        // in 3 columns give one dividerGap, while 2 dividers in 3 columns give none.
        int dividerCount = 0;
        for (int dataId : dataIds) {
            if (dataId == -2) {
                dividerCount++;
            }
        }
        return (dividerCount / this.columnCount) * this.dividerGap;
    }

    public float getFontHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 73942, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Measures the full extent from top to bottom, which is taller than ascent plus descent.
        // onDraw and onMeasure both use it as the height of one row.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    public Paint getPaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73941, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        // Builds a fresh Paint on every call, using the current textSize. onMeasure uses it, so
        // the measured row height follows textSize rather than valueTextSize.
        Paint p = new Paint();
        p.setColor(ThemeManager.getSkinColor(getContext(), (int) R.color.weituo_firstpage_font_dark_color));
        p.setTextSize((float) this.textSize);
        p.setTextAlign(Paint.Align.LEFT);
        p.setAntiAlias(true);
        return p;
    }

    public int getTotalRowOffset(int rowNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rowNum)}, this, changeQuickRedirect, false, 73944, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (rowNum <= 0) {
            return 0;
        } else {
            if (!isNeedDividerLine() || this.displayType != 0) {
                return (rowNum - 1) * this.rowSpacing;
            }
            int extraLineNum = ((rowNum + 1) / 2) - 1;
            return (extraLineNum * 1) + ((extraLineNum + rowNum) - 1) * this.rowSpacing;
        }
    }

    public int initAndGetTextColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73919, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Refreshes both textColor and dividerColor from the current skin before returning the
        // text color, so a theme change takes effect on the next call.
        initTextAndLineColor();
        return this.textColor;
    }

    public void initDefaultPaintAttribute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the shared paint on every draw. originalTypeface and baseFontMetrics are taken
        // from it before any cell changes its typeface or size, so each cell can restore the label
        // style from them.
        this.paint = getPaint();
        this.originalTypeface = this.paint.getTypeface();
        this.fontHeight = getFontHeight(this.paint);
        this.baseFontMetrics = this.paint.getFontMetrics();
    }

    public void initLandPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Landscape pop uses a wider column gap and divider gap than pop. It does not set
        // valueTextSize, so values keep the label size, and it loads the money typeface for
        // values.
        this.textSize = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        this.rowSpacing = getResources().getDimensionPixelOffset(R.dimen.DP_5);
        this.columnGap = getResources().getDimensionPixelOffset(R.dimen.DP_25);
        this.dividerGap = getResources().getDimensionPixelOffset(R.dimen.DP_14);
        initTypeface();
    }

    public void initPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pop type draws values 1 dp larger than labels through valueTextSize, and it loads the
        // money typeface that drawRow applies to values.
        this.rowSpacing = getResources().getDimensionPixelOffset(R.dimen.DP_5);
        this.textSize = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        this.valueTextSize = getResources().getDimensionPixelOffset(R.dimen.DP_16);
        this.columnGap = getResources().getDimensionPixelOffset(R.dimen.DP_20);
        this.dividerGap = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        initTypeface();
    }

    public void initTextAndLineColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both colors are read from the skin each time onDraw runs, so a theme switch applies on
        // the next redraw without resetting data.
        this.textColor = ThemeManager.getSkinColor(getContext(), R.color.common_assist_text_color);
        this.dividerColor = ThemeManager.getSkinColor(getContext(), R.color.common_dividing_line_color);
    }

    public boolean initValuesAndColors() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73918, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The table is drawable only when values, colors, ids and labels are all present and have
        // one entry per cell. onDraw skips drawing entirely when this returns false, and drawRow
        // relies on the equal lengths when it indexes all four arrays.
        this.dataValues = this.tableData.getData();
        this.colorIds = this.tableData.getColors();
        if (this.dataValues == null || this.colorIds == null) {
            return false;
        }
        int length = this.dataValues.length;
        int colorsSize = this.colorIds.length;
        this.dataTypes = this.tableData.getDataIds();
        this.dataNames = this.tableData.getLabels();
        return this.dataNames != null && length == colorsSize && this.dataTypes.length == this.dataNames.length && length == this.dataTypes.length;
    }

    public boolean isNeedDividerLine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73949, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Divider lines need stock info and a quote type other than 1, 2, 3, 17, 20, 23 and 24.
        // Both getTotalRowOffset and onDraw check this, so measure and draw agree on whether lines
        // are drawn.
        return this.tableData != null && this.tableData.getStockInfo() != null && this.tableData.getHangQingType() != 1 && this.tableData.getHangQingType() != 20 && this.tableData.getHangQingType() != 17 && this.tableData.getHangQingType() != 23 && this.tableData.getHangQingType() != 2 && this.tableData.getHangQingType() != 3 && this.tableData.getHangQingType() != 24;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 73922, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // contentDescription is rebuilt from scratch on each draw. drawRow appends each label and
        // value to it. Any exception while drawing is logged, so a bad cell ends the draw instead
        // of crashing.
        this.contentDescription = "";
        try {
            if (this.tableData == null) {
                return;
            }
            changeColumnNum();
            if (initValuesAndColors()) {
                int dataLength = this.dataTypes.length;
                initTextAndLineColor();
                float offsetX = (float) getPaddingLeft();
                float offsetY = (float) getPaddingTop();
                float w = ((float) getWidth()) - offsetX;
                float contentWidth = w - ((float) getPaddingRight());
                int rowNum = this.columnCount;
                // Rounds up: 7 cells in 3 columns give 3 rows. Divider cells are counted here,
                // unlike in onMeasure.
                int rows = dataLength % rowNum == 0 ? dataLength / rowNum : (dataLength / rowNum) + 1;
                if (checkColumnNumIsTwo()) {
                    this.columnWidth = (contentWidth - this.twoColumnGap) / this.columnCount;
                } else {
                    int columns = this.columnCount;
                    this.columnWidth = (contentWidth - this.columnGap * (columns - 1)) / columns;
                }
                initDefaultPaintAttribute();
                for (int i = 0; i < rows; i++) {
                    int index = this.columnCount * i;
                    // A row counts as a divider only when its first cell is labelled "divider". It
                    // then adds dividerGap and draws nothing.
                    if (index < this.dataNames.length && TextUtils.equals(this.dataNames[index], "divider")) {
                        offsetY += (float) this.dividerGap;
                    } else {
                        // The baseline is set so the font's bottom lands at offsetY + fontHeight.
                        // Since fontHeight is bottom - top, the baseline is offsetY - top.
                        float offsetBaseLine = offsetY + (this.fontHeight - this.baseFontMetrics.bottom);
                        if (!drawRow(canvas, offsetX, offsetBaseLine, i)) {
                            return;
                        }
                        offsetY = offsetBaseLine + this.baseFontMetrics.bottom + ((float) this.rowSpacing);
                        // After every second row index (rows counted from 1, divider rows
                        // included), and only when there are more than two rows, a line is drawn
                        // across the content width. Then rowSpacing + 1 is added before the next
                        // row.
                        if ((i + 1) % 2 == 0 && rows > 2 && isNeedDividerLine() && this.displayType == 0) {
                            this.paint.setColor(this.dividerColor);
                            canvas.drawLine(offsetX, offsetY + 1.0f, offsetX + contentWidth, offsetY, this.paint);
                            offsetY += (float) (this.rowSpacing + 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 73943, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.tableData == null) {
            return;
        }
        // The column count must be refreshed before rows are counted, because changeColumnNum
        // depends on the current data. Height = row height * rows + vertical padding + row spacing
        // from getTotalRowOffset + divider rows from getDividerOffset.
        changeColumnNum();
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int[] dataIds = this.tableData.getDataIds();
        // Divider ids take no text row, so they are left out of the item count before rows are
        // computed.
        int itemCount = countDataItems(dataIds);
        int remainder = itemCount % this.columnCount;
        int rows = itemCount / this.columnCount;
        if (remainder != 0) {
            rows++;
        }
        setMeasuredDimension(measuredWidth, ((int) getFontHeight(getPaint())) * rows + getPaddingTop() + getPaddingBottom() + getTotalRowOffset(rows) + getDividerOffset(dataIds));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 73953, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            // The values 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE. Down
            // returns true only when it lands on an icon, which lets this view receive the later
            // move and up events. Other downs fall through to the default handling.
            case 0:
                if (onTouchDown(x, y)) {
                    return true;
                }
                break;
            case 1:
                onTouchUp(x, y);
                break;
            case 2:
                onTouchMove(x, y);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setComponentContract(@Nullable HangQingTableFrameIdContract contract) {
        if (PatchProxy.proxy(new Object[]{contract}, this, changeQuickRedirect, false, 73917, new Class[]{HangQingTableFrameIdContract.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null contract is ignored and the earlier reference is kept. The contract is held
        // weakly so this view does not keep it alive.
        if (contract != null) {
            this.frameIdContract = new WeakReference<>(contract);
        }
    }

    public void setData(HangQingInfoTableData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 73915, new Class[]{HangQingInfoTableData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new data is used right away by any draw that happens before the posted Runnable
        // runs. The posted requestLayout and invalidate then remeasure for the new row count and
        // redraw.
        this.tableData = data;
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73964, new Class[0], Void.TYPE).isSupported) {
                    HangQingInfoTableView.this.requestLayout();
                    HangQingInfoTableView.this.invalidate();
                }
            }
        });
    }

    /**
     * 字符长度小的时候，不操作。字符长度大的时候，则不断缩小字体至最大字符宽度
     *
     * @param text      内容
     * @param maxWidth  最大字符宽度
     * @param mTextPain 画笔
     */
    public void setFitTextSize(String text, float maxWidth, Paint mTextPain) {
        if (PatchProxy.proxy(new Object[]{text, new Float(maxWidth), mTextPain}, this, changeQuickRedirect, false, 73938, new Class[]{String.class, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mutates the given paint: it lowers the size by 0.2 px until the text fits, and it does
        // not restore the size. Example: text measuring 120 px against maxWidth 100 keeps
        // shrinking until it measures at most 100. Null or empty text, or maxWidth <= 0, leaves
        // the paint unchanged.
        if (text != null && !"".equals(text) && maxWidth > 0.0f) {
            float lineTextSize = mTextPain.getTextSize();
            while (mTextPain.measureText(text) > maxWidth) {
                lineTextSize -= 0.2f;
                mTextPain.setTextSize(lineTextSize);
            }
        }
    }

    /**
     * Changes only displayType, not the dimensions chosen in the constructor. Callers need a
     * relayout or redraw for the change to show.
     */
    public void setType(int type) {
        this.displayType = type;
    }

    private int countDataItems(int[] dataIds) {
        int dividerCount = 0;
        for (int dataId : dataIds) {
            if (dataId == -2) {
                dividerCount++;
            }
        }
        // Every divider id is removed from the count; a divider row adds only dividerGap.
        return dataIds.length - dividerCount;
    }

    /**
     * Draws up to columnCount cells that start at index columnCount * row. It returns false at the
     * first index past the data, which also makes onDraw stop, so a partial last row is drawn and
     * then drawing ends. Each drawn cell puts its label left-aligned at offsetX and its value
     * right-aligned at the column's right edge, then offsetX moves past the gap.
     */
    private boolean drawRow(Canvas canvas, float offsetX, float offsetY, int row) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, new Float(offsetX), new Float(offsetY), new Integer(row)}, this, changeQuickRedirect, false, 73923, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int dataSize = this.dataNames.length;
        // Holds a shrunken label size so the value in the same cell can reuse it. It goes back to
        // -1 after that value is drawn, so the next cell starts fresh.
        float originalTextSize = -1.0f;
        for (int col = 0; col < this.columnCount; col++) {
            int index = (this.columnCount * row) + col;
            if (index < dataSize) {
                String name = this.dataNames[index];
                int type = this.dataTypes[index];
                String[] strings = this.dataValues[index];
                if (strings == null) {
                    strings = new String[]{"--"};
                }
                int[] colors = this.colorIds[index];
                if (colors == null) {
                    colors = new int[]{-1};
                }
                int color = colors[0];
                String data = strings[0];
                if (data == null) {
                    data = "--";
                }
                String formattedData = formatNumData(data);
                // Each cell starts from the label style (textColor, left align, textSize,
                // originalTypeface), because the previous cell's value drawing changed all four.
                this.paint.setColor(this.textColor);
                this.paint.setTextAlign(Paint.Align.LEFT);
                this.paint.setTextSize((float) this.textSize);
                this.paint.setTypeface(this.originalTypeface);
                // A cell named "null" draws no label and no value, but offsetX still moves past
                // its column.
                if ("null".equals(name)) {
                    offsetX += this.columnWidth + (checkColumnNumIsTwo() ? (float) this.twoColumnGap : (float) this.columnGap);
                } else {
                    // Type 36049 gets a TTM superscript label. Types 34304 and the help id get a
                    // moving or static suffix. Type 2561 gets a real-data suffix and help icon.
                    // Types 34858 and 34859 go through drawLFY. Every other type gets a plain
                    // label, auto-shrunk to fit, with an optional suffix icon.
                    if (36049 == type) {
                        drawTTM(this.paint, canvas, offsetX, offsetY, name);
                        this.ttmShown = true;
                    } else if (34304 != type && !isHelpDataId(type)) {
                        if (2561 == type) {
                            float realNameWidth = drawComplexName(this.paint, canvas, offsetX, offsetY, name, REAL_SUFFIX);
                            drawRealDataHelpIcon(canvas, this.paint, offsetX, offsetY, realNameWidth, type);
                        } else if (34859 != type && 34858 != type) {
                            float nameWidth = this.paint.measureText(name);
                            float originalLabelTextSize = this.paint.getTextSize();
                            if (this.valueTextSize != -1) {
                                this.paint.setTextSize((float) this.valueTextSize);
                            }
                            float valueWidth = this.paint.measureText(formattedData);
                            this.paint.setTextSize(originalLabelTextSize);
                            Bitmap helpIcon = getHelpIcon(type);
                            int iconWidth = helpIcon != null ? helpIcon.getWidth() : 0;
                            // The width check needs value width (at valueTextSize when set), label
                            // width, icon width and 10 px padding. Example: columnWidth 90, label
                            // 40, value 50, no icon gives 100 > 90, so value plus label are shrunk
                            // together to fit in 80 px.
                            float measureTextLen = valueWidth + nameWidth + iconWidth + 10.0f;
                            if (measureTextLen > this.columnWidth) {
                                // The icon's pixel width is taken from the space the text may use.
                                float labelMaxWidth = this.columnWidth - 10.0f - iconWidth;
                                setFitTextSize(formattedData + name, labelMaxWidth, this.paint);
                                // The label is remeasured at the shrunken size so the suffix icon
                                // lands right after the text that was actually drawn.
                                nameWidth = this.paint.measureText(name);
                                originalTextSize = this.paint.getTextSize();
                                canvas.drawText(name, offsetX, offsetY, this.paint);
                                this.paint.setTextSize(originalLabelTextSize);
                            } else {
                                canvas.drawText(name, offsetX, offsetY, this.paint);
                            }
                            drawSuffixIcon(canvas, offsetX, offsetY, nameWidth, type, helpIcon);
                        } else {
                            drawLFY(this.paint, canvas, offsetX, offsetY, name, type);
                        }
                    } else {
                        // Id 34304 gets the moving suffix. The only other id that reaches here is
                        // the help id, which gets the static suffix plus a help icon.
                        String suffix = 34304 == type ? MOVING_SUFFIX : STATIC_SUFFIX;
                        float textWidth = drawComplexName(this.paint, canvas, offsetX, offsetY, name, suffix);
                        if (isHelpDataId(type)) {
                            drawHelpIcon(canvas, this.paint, offsetX, offsetY, textWidth, type, R.array.shiyinglv_explain_arr);
                        }
                    }
                    this.contentDescription += name;
                    // From here offsetX is the column's right edge, which is where the
                    // right-aligned value is anchored.
                    offsetX += this.columnWidth;
                    this.paint.setTextAlign(Paint.Align.RIGHT);
                    this.paint.setColor(HxThemeManager.resolveServerColor(color, getContext()));
                    Typeface typefacenew = this.customTypeface;
                    if (typefacenew != null) {
                        this.paint.setTypeface(typefacenew);
                    }
                    if (this.valueTextSize != -1) {
                        this.paint.setTextSize((float) this.valueTextSize);
                    }
                    // If the label was shrunk, the value is drawn at the same shrunken size so the
                    // pair matches. Otherwise the value is shrunk on its own to fit the column
                    // width minus the label width and 10 px.
                    if (originalTextSize > 0.0f) {
                        this.paint.setTextSize(originalTextSize);
                        canvas.drawText(formattedData, offsetX, offsetY, this.paint);
                        originalTextSize = -1.0f;
                    } else {
                        setFitTextSize(formattedData, this.columnWidth - this.paint.measureText(name) - 10.0f, this.paint);
                        canvas.drawText(formattedData, offsetX, offsetY, this.paint);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.contentDescription);
                    sb.append(formattedData);
                    this.contentDescription = sb.toString();
                    setContentDescription(this.contentDescription);
                    // The gap is added after the value. For a "null" cell the same step is taken
                    // at once, so a skipped cell still takes up one column and one gap.
                    offsetX += checkColumnNumIsTwo() ? (float) this.twoColumnGap : (float) this.columnGap;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 and draws nothing when either string is empty. Otherwise it draws the text at the
     * paint's current size. It then draws the superscript at textSize * 2/3, shifted so the
     * smaller font box is centred against the larger one, plus BASELINE_OFFSET (plus one more in
     * the default type). Finally it restores the paint to textSize. The return value is the width
     * of text plus superscript.
     */
    private float drawTextWithSuperscript(Paint textPaint, Canvas canvas, float startX, float y, String text, String supString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textPaint, canvas, new Float(startX), new Float(y), text, supString}, this, changeQuickRedirect, false, 73932, new Class[]{Paint.class, Canvas.class, Float.TYPE, Float.TYPE, String.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        } else if (TextUtils.isEmpty(text)) {
            return 0.0f;
        } else {
            if (TextUtils.isEmpty(supString)) {
                return 0.0f;
            }
            canvas.drawText(text, startX, y, textPaint);
            float textWidth = textPaint.measureText(text);
            float textFontHeight = getFontHeight(textPaint);
            textPaint.setTextSize(((float) this.textSize) * SUP_TEXT_SCALE);
            float baseLine = y - ((textFontHeight - getFontHeight(textPaint)) / 2.0f) + BASELINE_OFFSET;
            canvas.drawText(supString, startX + textWidth, this.displayType == 0 ? baseLine + BASELINE_OFFSET : baseLine, textPaint);
            float left = textWidth + textPaint.measureText(supString);
            textPaint.setTextSize((float) this.textSize);
            return left;
        }
    }

    private void drawSuffixIcon(Canvas canvas, float startX, float startY, float nameWidth, int dataId, @Nullable Bitmap icon) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(startY), new Float(nameWidth), new Integer(dataId), icon}, this, changeQuickRedirect, false, 73924, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null icon means getHelpIcon found none for this id, so no icon is drawn and no tap
        // region is recorded.
        if (icon == null) {
            return;
        }
        // Id 34307 gets a multi-currency region. Ids 34859, 34860 and 34861 each get an explain
        // region tied to their own string array. Any other id draws nothing, even when an icon is
        // passed in.
        if (dataId != 34307) {
            switch (dataId) {
                case 34859:
                    drawIconWithRegion(canvas, this.paint, startX, startY, nameWidth, dataId, R.array.stock_dividend_explain_arr, icon);
                    break;
                case 34860:
                    drawIconWithRegion(canvas, this.paint, startX, startY, nameWidth, dataId, R.array.ev_ebitda_explain_arr, icon);
                    break;
                case 34861:
                    drawIconWithRegion(canvas, this.paint, startX, startY, nameWidth, dataId, R.array.price_to_sales_ratio_explain_arr, icon);
                    break;
                default:
                    break;
            }
        } else {
            drawIconAndRegion(canvas, this.paint, startX, startY, nameWidth, dataId, icon);
        }
    }

    private boolean isCompactLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73946, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.tableData == null) {
            return false;
        }
        // A table with span count 2, or a quote type of 1, 12, 13, 17, 18, 19, 21 or 23, counts as
        // compact. changeColumnNum only acts on this in the default display type.
        if (hasSpecialTable() || this.tableData.getHangQingType() == 12 || this.tableData.getHangQingType() == 13 || this.tableData.getHangQingType() == 1 || this.tableData.getHangQingType() == 18 || this.tableData.getHangQingType() == 19 || this.tableData.getHangQingType() == 17 || this.tableData.getHangQingType() == 23 || this.tableData.getHangQingType() == 21) {
            return true;
        }
        return false;
    }

    private boolean isSpecialLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73948, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Present stock info alone is enough. Without it, types 2, 18, 19 and 21 qualify, and type
        // 20 qualifies only while the activity is in portrait.
        return this.tableData != null && (this.tableData.getStockInfo() != null || this.tableData.getHangQingType() == 18 || this.tableData.getHangQingType() == 21 || this.tableData.getHangQingType() == 19 || (this.tableData.getHangQingType() == 20 && !ModuleProxy.isActivityLandscape()) || this.tableData.getHangQingType() == 2);
    }

    private boolean hasSpecialTable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73947, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.tableData != null) {
            AbstractHangQingTable table = this.tableData.getTable();
            // Only a table whose span count is exactly 2 counts. A missing table or any other span
            // count returns false.
            if (table != null && table.getSpanCount() == 2) {
                return true;
            }
        }
        return false;
    }

    private boolean isHelpDataId(int dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect, false, 73927, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Index quotes (type 3) treat id 1705 as the help id; every other quote type uses 91. The
        // result controls both the static-suffix label and the explain array chosen in
        // showExplainFor.
        return isIndexType() ? 1705 == dataId : 91 == dataId;
    }

    private boolean isIndexType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73928, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.tableData != null && this.tableData.getHangQingType() == 3;
    }

    private void setTypeMethod(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 73913, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The default type does not call initTypeface, so customTypeface stays null and drawRow
        // draws values with originalTypeface.
        if (type == 0) {
            initDefaultDimens();
        } else if (type == 1) {
            initPop();
        } else if (type == 2) {
            initLandPop();
        }
    }

    private boolean isPointInIcon(float x, float y, @Nullable LocationHelpIcon locationHelpIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), locationHelpIcon}, this, changeQuickRedirect, false, 73957, new Class[]{Float.TYPE, Float.TYPE, LocationHelpIcon.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With no region recorded there is nothing to hit, so the answer is false instead of an
        // exception.
        if (locationHelpIcon == null) {
            return false;
        }
        return locationHelpIcon.contains(x, y);
    }

    private boolean onTouchDown(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 73956, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        this.touchDownX = x;
        this.touchDownY = y;
        int size = this.helpIcons.size();
        // The scan stops at the first region that contains the point. Each region checked before
        // it is disarmed, and the later ones keep their old flag. If no region is hit,
        // touchedIconId stays NO_VALUE and the method returns false.
        this.touchedIconId = NO_VALUE;
        for (int i = 0; i < size; i++) {
            LocationHelpIcon icon = this.helpIcons.valueAt(i);
            if (icon != null) {
                icon.canReceiveUpEvent = isPointInIcon(x, y, icon);
                if (icon.canReceiveUpEvent) {
                    this.touchedIconId = this.helpIcons.keyAt(i);
                    return true;
                }
            }
        }
        return this.touchedIconId != NO_VALUE;
    }

    private void onTouchMove(float x, float y) {
        // Only an armed icon is checked. Once the finger moves more than TOUCH_SLOP from the down
        // point, that icon is disarmed and cleared, so the coming up event opens nothing.
        if (!PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 73954, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported && this.touchedIconId != NO_VALUE) {
            if (Math.abs(x - this.touchDownX) > TOUCH_SLOP || Math.abs(y - this.touchDownY) > TOUCH_SLOP) {
                LocationHelpIcon icon = this.helpIcons.get(this.touchedIconId);
                if (icon != null) {
                    icon.setCanReceiveUpEvent(false);
                    this.touchedIconId = NO_VALUE;
                }
            }
        }
    }

    private void onTouchUp(float x, float y) {
        if (!PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 73955, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            // The dialog opens only if the icon is still armed and the up point is inside its
            // region. Moving out and back in during one gesture still counts if the slop was never
            // exceeded. The icon is disarmed afterward, so one gesture opens one dialog.
            LocationHelpIcon icon = this.helpIcons.get(this.touchedIconId);
            if (icon != null && icon.canReceiveUpEvent && isPointInIcon(x, y, icon)) {
                showExplainFor(icon);
                icon.setCanReceiveUpEvent(false);
            }
        }
    }

    private void showExplainFor(@NonNull LocationHelpIcon iconInfo) {
        if (!PatchProxy.proxy(new Object[]{iconInfo}, this, changeQuickRedirect, false, 73958, new Class[]{LocationHelpIcon.class}, Void.TYPE).isSupported) {
            // Any open dialog is closed first. Type 1 builds an explain dialog from the icon's
            // array; for the help id with TTM shown, that array is switched to the shiyinglv one.
            // Type 2 builds the multi-currency dialog. Any other type leaves explainDialog null,
            // so nothing is shown.
            dismissExplainDialog();
            int type = iconInfo.getIconType();
            if (type != 1) {
                if (type == 2) {
                    showMultiCurrencyDialog();
                }
            } else {
                if (isHelpDataId(iconInfo.getDataId()) && this.ttmShown) {
                    iconInfo.setExplainArrayId(R.array.shiyinglv_explain_arr);
                }
                this.explainDialog = new HangQingExplainDialog(iconInfo.getExplainArrayId());
            }
            if (this.explainDialog != null) {
                this.explainDialog.show(getContext());
            }
        }
    }

    private void showMultiCurrencyDialog() {
        // Without a contract, the frame id sent to the dialog stays -1. Code, market and currency
        // stay null when there is no data or no stock info.
        int componentFrameId = -1;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73959, new Class[0], Void.TYPE).isSupported) {
            String stockCode = null;
            String stockMarket = null;
            String stockType = null;
            if (this.tableData != null) {
                stockCode = this.tableData.getMarketValue();
                stockType = this.tableData.getCurrency();
                if (this.tableData.getStockInfo() != null) {
                    stockMarket = this.tableData.getStockInfo().mMarket;
                }
            }
            if (this.frameIdContract != null) {
                componentFrameId = this.frameIdContract.get().getComponentFrameId();
            }
            // Reports the tap through CBASUtil before the dialog is built. The dialog is only
            // created here; showExplainFor shows it.
            CBASUtil.sendCbas("fenshi" + "." + "clickshizhi");
            this.explainDialog = new HangQingMultiCurrencyDialog(getContext(), stockCode, stockMarket, stockType, componentFrameId);
        }
    }

    private void addIconRegion(int dataId, float startX, float endX, float startY, float endY) {
        if (!PatchProxy.proxy(new Object[]{new Integer(dataId), new Float(startX), new Float(endX), new Float(startY), new Float(endY)}, this, changeQuickRedirect, false, 73963, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            // Reuses the entry for this id so redraws move the region instead of duplicating it.
            // It is reset to unarmed and marked as a multi-currency icon. No explain array is set
            // on this path.
            LocationHelpIcon locationHelpIcon = this.helpIcons.get(dataId);
            if (locationHelpIcon == null) {
                locationHelpIcon = new LocationHelpIcon();
                this.helpIcons.put(dataId, locationHelpIcon);
            }
            locationHelpIcon.setBounds(startX, endX, startY, endY);
            locationHelpIcon.setCanReceiveUpEvent(false);
            locationHelpIcon.setIconType(ICON_MULTI_CURRENCY);
            locationHelpIcon.setDataId(dataId);
        }
    }

    private void addIconRegionWithRes(int dataId, @ArrayRes int explainId, float startX, float endX, float startY, float endY) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataId), new Integer(explainId), new Float(startX), new Float(endX), new Float(startY), new Float(endY)}, this, changeQuickRedirect, false, 73962, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same reuse as addIconRegion, but it stores the explain array and marks the icon as an
        // explain icon, which showExplainFor turns into a HangQingExplainDialog.
        LocationHelpIcon locationHelpIcon = this.helpIcons.get(dataId);
        if (locationHelpIcon == null) {
            locationHelpIcon = new LocationHelpIcon();
            this.helpIcons.put(dataId, locationHelpIcon);
        }
        locationHelpIcon.setBounds(startX, endX, startY, endY);
        locationHelpIcon.setCanReceiveUpEvent(false);
        locationHelpIcon.setExplainArrayId(explainId);
        locationHelpIcon.setIconType(ICON_EXPLAIN);
        locationHelpIcon.setDataId(dataId);
    }

    private void drawIcon(Canvas canvas, Paint textPaint, float startX, float startY, float faceText, @NotNull Bitmap icon) {
        if (!PatchProxy.proxy(new Object[]{canvas, textPaint, new Float(startX), new Float(startY), new Float(faceText), icon}, this, changeQuickRedirect, false, 73937, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Float.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // drawHeight is the icon's bottom edge: baseline + descent, raised by half the space
            // left over in the font box. This centres the icon vertically on the text line. In the
            // default type the top is nudged down by BASELINE_OFFSET.
            float drawHeight = (startY + fontMetrics.descent) - ((getFontHeight(textPaint) - ((float) icon.getHeight())) / 2.0f);
            float left = startX + faceText + ICON_GAP;
            float top = drawHeight - ((float) icon.getHeight());
            canvas.drawBitmap(icon, left, this.displayType == 0 ? top + BASELINE_OFFSET : top, (Paint) null);
        }
    }

    private void drawIconWithRegion(Canvas canvas, Paint textPaint, float startX, float startY, float faceText, int dataId, @ArrayRes int explainArrayId, @Nullable Bitmap icon) {
        if (!PatchProxy.proxy(new Object[]{canvas, textPaint, new Float(startX), new Float(startY), new Float(faceText), new Integer(dataId), new Integer(explainArrayId), icon}, this, changeQuickRedirect, false, 73935, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported && icon != null) {
            drawIcon(canvas, textPaint, startX, startY, faceText, icon);
            // The tap region runs from the label's start to the icon's right edge. Vertically it
            // runs from ICON_GAP above the glyph height of the moving-suffix text to ICON_GAP
            // below the baseline.
            addIconRegionWithRes(dataId, explainArrayId, startX, startX + faceText + ICON_GAP + ((float) icon.getWidth()), (startY - measureTextHeight(textPaint, MOVING_SUFFIX)) - ICON_GAP, startY + ICON_GAP);
        }
    }

    private void drawIconAndRegion(Canvas canvas, Paint textPaint, float startX, float startY, float faceText, int dataId, @Nullable Bitmap icon) {
        if (!PatchProxy.proxy(new Object[]{canvas, textPaint, new Float(startX), new Float(startY), new Float(faceText), new Integer(dataId), icon}, this, changeQuickRedirect, false, 73936, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported && icon != null) {
            drawIcon(canvas, textPaint, startX, startY, faceText, icon);
            // Same region as drawIconWithRegion, but registered through addIconRegion, so a tap
            // opens the multi-currency dialog instead of an explanation.
            addIconRegion(dataId, startX, startX + faceText + ICON_GAP + ((float) icon.getWidth()), (startY - measureTextHeight(textPaint, MOVING_SUFFIX)) - ICON_GAP, startY + ICON_GAP);
        }
    }

    private String extractChineseText(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 73940, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            // Finds the first run of characters in the basic CJK Unified Ideographs range, U+4E00
            // to U+9FA5. It returns null for empty input or when there is no match, and
            // formatNumData then falls back to plain truncation.
            Matcher m = Pattern.compile("([\\u4e00-\\u9fa5]+)").matcher(content);
            if (m.find()) {
                return m.group(1);
            }
            return null;
        }
    }

    @Nullable
    private Bitmap getJianbaoIcon(int dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect, false, 73926, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (this.tableData == null) {
            return null;
        }
        EQBasicStockInfo stockInfo = this.tableData.getStockInfo();
        // Returns an icon only for id 34307 with stock info present, in portrait, and when
        // StockMarketUtils accepts the market as HK or US. Every other case returns null, so no
        // icon or region is drawn.
        if (stockInfo != null && dataId == 34307 && !ModuleProxy.isActivityLandscape()) {
            String market = stockInfo.mMarket;
            if (!StockMarketUtils.isHkMarket(market) && !StockMarketUtils.isUsMarket(market)) {
                return null;
            }
            return HxThemeManager.getThemeBitmap(getContext(), R.drawable.icon_hk_us_jianbao_more);
        }
        return null;
    }

    @Nullable
    private Bitmap getHelpIcon(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 73925, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (type == 34859 || type == 34860 || type == 34861) {
            return HxThemeManager.getThemeBitmap(getContext(), R.drawable.pankou_icon_help);
        } else {
            if (type != 34307) {
                return null;
            }
            return getJianbaoIcon(type);
        }
    }

    private float measureTextHeight(Paint textPaint, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textPaint, text}, this, changeQuickRedirect, false, 73933, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        Rect bound = new Rect();
        // Uses the tight glyph bounds, not the font metrics, so the height depends on the
        // characters in text. Callers pass the moving suffix to get a consistent region height.
        textPaint.getTextBounds(text, 0, text.length(), bound);
        return (float) bound.height();
    }

    private void initDefaultDimens() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73914, new Class[0], Void.TYPE).isSupported) {
            // Default-type dimensions. columnGap is read with getDimensionPixelSize and the other
            // dimensions with getDimensionPixelOffset, so rounding can differ by a pixel.
            this.rowSpacing = getResources().getDimensionPixelOffset(R.dimen.DP_7);
            this.textSize = getResources().getDimensionPixelOffset(R.dimen.DP_15);
            this.columnGap = getResources().getDimensionPixelSize(R.dimen.DP_16);
            this.dividerGap = getResources().getDimensionPixelOffset(R.dimen.DP_18);
        }
    }

    private void initTypeface() {
        // Loads the money typeface only once. Later init calls keep the typeface that is already
        // loaded.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73952, new Class[0], Void.TYPE).isSupported && this.customTypeface == null) {
            this.customTypeface = FontManager.getInstance().getMoneyTypeface();
        }
    }

    /**
     * Holds one tap region in view coordinates, plus the data it needs to open its dialog.
     * canReceiveUpEvent is true only between a down inside the region and the matching up or
     * slop-breaking move.
     */
    public class LocationHelpIcon {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean canReceiveUpEvent;
        public float left = 0.0f;
        private int dataId;
        @ArrayRes
        private int explainArrayId;
        @Type
        private int iconType;
        public float top = 0.0f;
        public float bottom = 0.0f;
        public float right = 0.0f;

        public LocationHelpIcon() {
        }

        public int getDataId() {
            return this.dataId;
        }

        public int getExplainArrayId() {
            return this.explainArrayId;
        }

        @Type
        public int getIconType() {
            return this.iconType;
        }

        public LocationHelpIcon(float left, float right, float top, float bottom) {
            this.bottom = bottom;
            this.right = right;
            this.left = left;
            this.top = top;
        }

        /**
         * Takes its arguments in the order left, right, top, bottom, not the usual left, top,
         * right, bottom. The callers here pass x-extent first, then y-extent.
         */
        public void setBounds(float left, float right, float top, float bottom) {
            this.bottom = bottom;
            this.right = right;
            this.left = left;
            this.top = top;
        }

        public void setCanReceiveUpEvent(boolean canReceiveUpEvent) {
            this.canReceiveUpEvent = canReceiveUpEvent;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public void setExplainArrayId(int explainArrayId) {
            this.explainArrayId = explainArrayId;
        }

        public void setIconType(@Type int iconType) {
            this.iconType = iconType;
        }

        /**
         * Edges are inclusive, so a touch exactly on the border counts as inside.
         */
        public boolean contains(float x, float y) {
            return x >= this.left && x <= this.right && y <= this.bottom && y >= this.top;
        }
    }

    /**
     * These values match ICON_EXPLAIN (1) and ICON_MULTI_CURRENCY (2), which addIconRegionWithRes
     * and addIconRegion store and showExplainFor branches on.
     */
    public @interface Type {
        public static final int EXPLAIN_TYPE = 1;
        public static final int MULTI_CURRENCY_TYPE = 2;
    }
}
