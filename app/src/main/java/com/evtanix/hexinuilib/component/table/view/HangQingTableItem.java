/*
 * Draws one row of a quote table as a custom Android View. A caller first passes the row through
 * one of the setData overloads: either parallel values/colors arrays, or id-keyed value and colour
 * maps with lists of ids for the first and second lines. onDraw then dispatches on displayType and
 * fontType. FIX_VIEW draws the fixed first column: a name with market icons and a code line, a
 * single value, or two map lines. CONTENT_VIEW draws the remaining columns through the
 * quote-ranking, order, two-line map or callback paths. Column x comes from cellWidth times the
 * drawn-column position, or from per-column weights of the measured width once the weight overload
 * has run. Text that overflows is shrunk by fontSizeStep, cut with an ellipsis, reformatted to two
 * decimals, or wrapped. Four paints are shared across all paths and resized on every draw. Most
 * methods first consult PatchProxy.proxy and return its result when it reports isSupported.
 */
package com.evtanix.hexinuilib.component.table.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.github.mikephil.charting.utils.Utils;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.callback.OnDrawCanvasCallBack;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 行情表格item
 */
public class HangQingTableItem extends View {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class, together with a distinct
     * integer id and the argument types. When the returned result reports isSupported, the method
     * stops there: void methods return at once, and the others return result.result cast to their
     * type instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final byte DRAW_OPTION_UNCOVER = 1;
    /**
     * Bit flag tested against the option byte in fitTextToWidth. When (option & 2) is nonzero,
     * text that is still too wide after the numeric checks is cut by ellipsizeText.
     */
    public static final byte DRAW_OPTION_ELIPSIS = 2;//超出宽度时省略末尾文字
    /**
     * Placeholder text. It is drawn for an empty stock name and for a null cell value. A stock
     * code that equals it after trimming makes getStockInfo return null.
     */
    public static final String DEFAULTVALUE = "--";
    /**
     * 正常
     */
    public static final int STYLE_DEFALUT = 0;
    /**
     * 圆角矩形
     */
    public static final int STYLE_ROUNDED_RECT = 1;
    public static final byte ALIGN_CENTER = 1;                 // 中对齐
    /**
     * FIX_VIEW and CONTENT_VIEW are the two displayType values onDraw dispatches on. 1 draws the
     * fixed first column from values[0] or the first map ids; 2 draws the value columns from index
     * 1 onward.
     */
    public static final int FIX_VIEW = 1;
    protected static final String protectedYiUnit = "亿";
    protected static final String protectedWanUnit = "万";
    /**
     * 属性值
     */
    protected String[] values;
    /**
     * Parallel to values index for index. onDraw returns early when the two lengths differ, except
     * for the ZICHAN and the two pre font types. Each entry is passed through
     * HxThemeManager.getNormalThemeColor before it is used as a paint colour.
     */
    protected int[] colors;
    /**
     * Indexes into values whose columns are not drawn. A skipped column also takes no space: every
     * later column moves one cell left per skipped index before it, through the l counter or
     * columnStartX.
     */
    protected ArrayList<Integer> filterIndexes;
    protected float stockNameSmallSize;
    protected float stockCodeSmallSize;
    /**
     * Shared paint for values and codes. Its text size is rewritten by every draw path and left
     * changed by fitBigTextSize and getSubStockName, and shortenStockText reassigns the field to
     * the paint it was given. Each path therefore sets its own size and colour before it measures.
     */
    protected Paint mainPaint;
    /**
     * 第一行显示内容
     */
    private int[] firstShowIds;
    /**
     * 第二行显示内容
     */
    private int[] secondShowIds;
    /**
     * 表格的一行的数据封装到Map中
     */
    private HashMap<Integer, String> rowValues;
    /**
     * 每个字段对应的颜色
     */
    private HashMap<Integer, Integer> rowColors;
    /**
     * 绘制文字大小
     */
    protected float stockValueSize = 18;
    /**
     * 股票名称画笔
     */
    protected Paint stockNamePaint = null;
    protected int verticalPadding = 10;
    /**
     * padding
     */
    protected int columnGap = 30;
    /**
     * Reset to 0 in initDimensions. In the content paths the first drawn column uses it as its
     * right margin instead of columnGap, and the third drawn column is narrowed by it.
     * drawTwoRowsColumns and drawFixedColumns subtract it twice from cellWidth.
     */
    protected int rightPadding = 10;
    /**
     * 对齐类型
     */
    private byte[] columnAlignPatterns;
    /**
     * bigNamePaint holds the large name size; drawStockNameRow also passes it to every drawBitmap
     * call. getSubStockName stores whichever paint it receives in the stockNamePaint field. In
     * both name-row paths that paint is bigNamePaint, and stockNamePaint is null until
     * getSubStockName has run.
     */
    private Paint bigNamePaint;
    /**
     * Used only to measure truncated names and codes in getSubStockName and shortenStockText. Its
     * size is set from stockNameSmallSize or stockCodeSmallSize just before each such call.
     */
    private Paint smallNamePaint;

    public static final int CONTENT_VIEW = 2;  // 内容列表
    public static final int FONT_TYPE_HANGQING = 1;  //行情排行榜
    public static final int FONT_TYPE_WEITUO = 2;//委托
    public static final int FONT_TYPE_ZICHAN = 3; //资产列表
    private static final String TAG = "HangQingTableItem";
    public static final int FONT_TYPE_HANGQING_DP = 4; //行情排行榜小字
    public static final int SELF_PRE_HQ = 5;  // 自选Pre行情
    public static final int SELF_PRE_CURVE = 6;  // Pre行情曲线
    /**
     * 自选股
     */
    public static final int FONT_TYPE_SELF_STOCK = 7;
    public static final int FIXCOUNT_LINE_ONLE = 1;   // 一行
    public static final int FIXCOUNT_LINE_TWO = 2;  // 两行

    private static final String wanUnit = "万";
    private static final String yiUnit = "亿";
    private static final int MAX_SHRINK_STEPS = 5;
    private static final int MIN_VALUE_COUNT = 3;

    /**
     * 单元格宽度
     */
    private int cellWidth;
    /**
     * 列宽权重
     */
    private float[] cellWidthsWeight;
    /**
     * 是否用权重确定控件宽
     */
    private boolean useWeights;
    /**
     * 权重总和
     */
    private float weightTotal = 0.f;
    /**
     * 股票代码字号
     */
    private float stockCodeSize = 16;
    private float stockNameBigSize = 19;
    /**
     * Default for a freshly built item. Every setData overload that accepts data overwrites it.
     */
    private int displayType = CONTENT_VIEW;
    /**
     * Key of the icon switch in drawStockNameRow. Values not listed in that switch draw no icon
     * from it, though the later market and board checks can still add one.
     */
    private int stockType = 0x00000001;
    /**
     * 左边距
     */
    private int leftPadding = 30;
    private int iconGap = 4;
    /**
     * Second dispatch key in onDraw after displayType. FONT_TYPE_WEITUO also makes adjustFontSize
     * subtract fontDiff from every base size.
     */
    private int fontType = FONT_TYPE_HANGQING;
    private OnDrawCanvasCallBack drawCallBack;
    /**
     * Replaced from a dimension resource in initDimensions. adjustFontSize subtracts it only when
     * fontType is FONT_TYPE_WEITUO.
     */
    private float fontDiff = 5f;
    /**
     * Pixels removed per shrink step in onDrawWithWeiTuo, drawSingleColumn, drawCell,
     * getShrunkRemainingWidth and fitTextSize. setFontSizeLevel replaces it with any positive
     * level.
     */
    private float fontSizeStep = 2;
    /**
     * 默认排为两行
     */
    private float itemFixLineNumber = 2;
    /**
     * Lower bound that fitTextSize clamps to when wrapping is on. setMinFontSize ignores values
     * that are zero or below.
     */
    private float minFontSize = 10;
    /**
     * Line limit for the wrapped layout and for the line-height check in fitTextSize. setMaxLine
     * ignores values that are zero or below.
     */
    private int maxLine = 2;
    private boolean supportTextWrap = false;
    /**
     * Created in drawMultiLineText from the first paint passed there. On later calls only its text
     * size changes, so the colour and antialias of that first paint stay.
     */
    private TextPaint textPaintLayout = null;
    /**
     * Only bit 2 is read. onDrawWithHangqing tests ((contentGravity >> 2) % 2) == 1: for the
     * default 5, 5 >> 2 = 1 and 1 % 2 = 1, so values are drawn flush right by default. A value
     * such as 3 gives 0 and centres them.
     */
    private int contentGravity = 5;
    /**
     * When above zero, fitBigTextSize returns it at once without measuring or resizing the paint
     * it was handed.
     */
    private float customTextSize = 0.0f;
    private boolean contentEllipsis = false;
    /**
     * Minimum values length that onDraw needs before it draws anything, except for the three
     * exempt font types. With the default 3, a row of two values is skipped.
     */
    private int valuesFilterSize = 3;
    /**
     * When set, the code line under the name is shortened by shortenStockText to the width left
     * after padding and icons, instead of being drawn in full.
     */
    private boolean needDrawSmallCode = false;

    private String hexinCode;
    private String stockCode;

    private String tradeMarket;

    /**
     * 标志查的是自选
     */
    private boolean selfCodeList = false;
    /**
     * 标志是否是CDR
     */
    private boolean isCDR = false;
    /**
     * 标志是否是创业板
     */
    private boolean isCYB = false;
    /**
     * 绘制选项
     */
    private byte option;
    /**
     * 委托状态
     */
    private String weituoStatus;
    private String marketId;
    private String typeKey;
    /**
     * 动画开关标识位
     */
    private boolean rollAnimRunning = false;
    /**
     * Read only by the map setData overload that takes a stock code: when this is set and
     * rollAnimRunning is false, that call stores the current time in rollStartTime.
     */
    private boolean needRollAnim = false;

    private int[] styleList;

    private long rollStartTime;
    /**
     * Read from a dimension in initDimensions and passed to scaleBitmap, which uses it as the
     * target icon height, not width.
     */
    private float stockLogoWidth;
    protected boolean rebuildMarginRight = false;
    /**
     * 模版的唯一标示
     */
    private String templateExt;

    /**
     * Dimensions and paints are loaded before any data arrives, so the size setters called
     * afterwards override the resource values.
     */
    public HangQingTableItem(Context context) {
        super(context);
        initDimensions();
    }

    private void initDimensions() {
        // Replaces the field defaults with dimension resources, which scale with screen density.
        // Every size setter called later overrides these values.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Resources resources = getContext().getResources();
        stockValueSize = resources.getDimension(R.dimen.DP_16);
        stockNameBigSize = getContext().getResources().getDimension(R.dimen.DP_16);
        stockNameSmallSize = getContext().getResources().getDimension(R.dimen.DP_10);
        stockCodeSize = getContext().getResources().getDimension(R.dimen.DP_12);
        stockCodeSmallSize = getContext().getResources().getDimension(R.dimen.DP_8);
        columnGap = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5);
        // The first drawn content column therefore has no extra right margin until setPaddingRight
        // or setRebuildMarginRight changes this.
        rightPadding = 0;
        leftPadding = (int) getResources().getDimension(R.dimen.DP_16);
        stockLogoWidth = getResources().getDimension(R.dimen.hangqing_stock_logo_width);
        verticalPadding = (int) getResources().getDimension(R.dimen.DP_8);
        iconGap = (int) getResources().getDimension(R.dimen.DP_4);
        fontDiff = getResources().getDimension(R.dimen.rzrq_column_dragable_item_fontdiff_size);
        // The name paints get antialiasing but keep the default typeface. Only mainPaint receives
        // the regular typeface from FontManager.
        bigNamePaint = new Paint();
        bigNamePaint.setAntiAlias(true);
        smallNamePaint = new Paint();
        smallNamePaint.setAntiAlias(true);
        Typeface typeface = FontManager.getInstance().getRegularTypeface(getContext());
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        // If FontManager returns no typeface, mainPaint keeps the platform default.
        if (typeface != null) {
            mainPaint.setTypeface(typeface);
        }
    }

    /**
     * 设置字号
     *
     * @param customTextSize
     */
    public void setCusomizeTextSize(float customTextSize) {
        // Also becomes the base value size. While it is above zero, fitBigTextSize stops shrinking
        // and returns this size for every caller.
        this.customTextSize = customTextSize;
        stockValueSize = customTextSize;
    }

    public void setIsNeedRollAnim(boolean isNeedRollAnim) {
        this.needRollAnim = isNeedRollAnim;
    }

    public void setmStockNameBigSize(float mStockNameBigSize) {
        this.stockNameBigSize = mStockNameBigSize;
    }

    public void setmStockCodeSmallSize(float mStockCodeSmallSize) {
        this.stockCodeSmallSize = mStockCodeSmallSize;
    }

    public void setTextTypeFace(Typeface typeFace) {
        // Only mainPaint takes the typeface. Names drawn with bigNamePaint keep the default one.
        if (PatchProxy.proxy(new Object[]{typeFace}, this, changeQuickRedirect, false, 56592, new Class[]{Typeface.class}, Void.TYPE).isSupported)
            return;
        mainPaint.setTypeface(typeFace);
    }

    /**
     * 设置字号
     *
     * @param customTextSize
     */
    public void setmStockValueSize(float customTextSize) {
        this.stockValueSize = customTextSize;
    }

    public void setStockValueSize(float fontSize) {
        this.stockValueSize = fontSize;
    }

    public void setmStockCodeSize(float mStockCodeSize) {
        this.stockCodeSize = mStockCodeSize;
    }

    public EQBasicStockInfo getStockInfo() {
        // Builds the stock description for this row. The array path wins whenever values has three
        // or more entries. The map path is used only for FONT_TYPE_ZICHAN.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56590, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // In the array path the name is values[0]. The second constructor argument is the
        // stockCode field, despite the local name hexinCode, and the third is the hexinCode field.
        if (values != null && values.length > 2) {
            String stockName = values[0];
            String hexinCode = stockCode;
            // A null stock code, or one equal to "--" after trimming, leaves this branch and the
            // method returns null.
            if (hexinCode != null && !DEFAULTVALUE.equals(hexinCode.trim())) {
                EQBasicStockInfo basicInfo = new EQBasicStockInfo(stockName, hexinCode, this.hexinCode, marketId);
                basicInfo.templateExt = templateExt;
                return basicInfo;
            }
        } else if (rowValues != null && fontType == FONT_TYPE_ZICHAN) {
            //name
            String stockName1 = rowValues.get(55);
            //code
            String stockCode1 = rowValues.get(4);
            String hexinCode1 = rowValues.get(36018);
            //交易版块id
            String marketId1 = rowValues.get(36103);
            //模板
            String templateCodeExt = rowValues.get(35037);

            if (stockCode1 != null && !DEFAULTVALUE.equals(stockCode1.trim())) {
                EQBasicStockInfo basicInfo = new EQBasicStockInfo(stockName1, stockCode1, hexinCode1, marketId1);
                basicInfo.templateExt = templateCodeExt;
                return basicInfo;
            }
        }
        // Also the result for values of two or fewer entries when fontType is not ZICHAN, and for
        // a placeholder stock code in either path.
        return null;
    }

    /**
     * this function should be called after setData
     */
    public void onDrawWithHangqing(Canvas canvas, int talCellNum) {
        // Draws values[1] to values[talCellNum - 1] on one shared baseline, skipping filtered
        // columns. onDraw passes values.length as talCellNum, which keeps values[i] in range. The
        // text size comes from stockValueSize, but can be changed per cell by fitBigTextSize and
        // getSubStockName.
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(talCellNum)}, this, changeQuickRedirect, false, 56599, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mainPaint.setTextSize(stockValueSize);

        // The ascent is negative, so this centres the text band vertically. Example: height 100
        // and ascent -30 give (100 + 30) / 2 = 65 as the baseline.
        float dif = (int) ((getHeight() - mainPaint.ascent()) / 2f);
        // l counts filtered columns met so far. i - l is then the 1-based position among the
        // columns actually drawn, so the remaining columns close up behind a skipped one.
        int l = 0;//l有多少个过滤的
        // Index 0 holds the name, which the fixed view draws, so value columns start at 1.
        for (int i = 1; i < talCellNum; i++) {
            if (useWeights) {
                // In weight mode each column gets its own width, recomputed before the filter
                // check. The x positions below sum the widths of the preceding drawn columns.
                cellWidth = computeCellWidth(i);
            }
            //被过滤的列不绘制，并记录过滤的个数
            if (filterIndexes != null && filterIndexes.contains(i)) {
                l++;
                continue;
            }
            String frontText = values[i];
            if (frontText != null) {
                int cellWidth1 = cellWidth;
                int mRight = columnGap;
                int current = i - l;
                // The first drawn column uses rightPadding instead of columnGap as its right
                // margin. The third drawn column loses rightPadding from its width. Every other
                // column uses the full cellWidth and columnGap.
                if (current == 1) {
                    mRight = rightPadding;
                } else if (current == 3) {
                    cellWidth1 = cellWidth - rightPadding;
                }
                // The flag defaults to true. When on, fitBigTextSize leaves mainPaint at the
                // largest size from stockValueSize down that fits the cell minus DP_5 and the
                // view's own padding, stopping at stockCodeSmallSize. Its return value is not
                // used. With customTextSize above zero the paint is not resized at all.
                if (CodeSwitch.getSwitchFlagWithDefault("switch_hangqing_tab_item_draw_width", true)) {
                    fitBigTextSize(frontText, (int) (cellWidth1 - mRight - getResources().getDimension(R.dimen.DP_5)), mainPaint, stockValueSize, stockCodeSmallSize);
                }
                // bias is the width left after the text. A negative value means overflow:
                // getSubStockName then truncates or reformats the text, which also resizes
                // mainPaint within the name size range, so the space is measured again.
                float bias = getRemainingWidth(frontText, mainPaint, cellWidth1 - mRight);
                if (bias < 0) {
                    frontText = getSubStockName(frontText, mainPaint, mainPaint, cellWidth1 - mRight, contentEllipsis);
                    bias = getRemainingWidth(frontText, mainPaint, cellWidth1 - mRight);
                }
                // A non-default style for this index goes to drawFilteredCell, which draws only
                // STYLE_ROUNDED_RECT. Any other non-default style draws nothing for the cell.
                if (styleList != null && styleList.length > i && styleList[i] != STYLE_DEFALUT) {
                    drawFilteredCell(canvas, frontText, bias, dif, styleList[i], i, l);
                } else {
                    mainPaint.setColor(HxThemeManager.getNormalThemeColor(colors[i], getContext()));
                    mainPaint.ascent();
                    int columnX = columnStartX(i, l);
                    // Centred by default: half the free space goes on the left. Example: a 120 px
                    // cell and 80 px of text give bias 40, so x = columnX + 20.
                    float startXPosition = columnX + bias / 2;
                    //contentGravity 包含右对齐时靠右绘制
                    if (((contentGravity >> 2) % 2) == 1) {
                        // Right-aligned: the whole free space goes on the left, so the text ends
                        // at the cell's right margin. With the 120/80 example, x = columnX + 40.
                        startXPosition = columnX + bias;
                    }
                    canvas.drawText(frontText, startXPosition, dif, mainPaint);

                }
            }
        }

    }

    /**
     * this function should be called after setData
     */
    public void onDrawWithWeiTuo(Canvas canvas, int talCellNum) {
        // Draws the order-list columns right-aligned, each cell shrinking its text step by step
        // and falling back to up to three lines. Positions here use cellWidth times the drawn
        // position directly, not columnStartX, so weights are not applied.
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(talCellNum)}, this, changeQuickRedirect, false, 56603, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Base size for every cell in this pass. It is fontDiff smaller when fontType is
        // FONT_TYPE_WEITUO.
        float stockNameSmallSizeNew = adjustFontSize(stockValueSize);
        int l = 0;//l有多少个过滤的
        for (int i = 1; i < talCellNum; i++) {
            // Reset on every column because a previous cell may have left mainPaint shrunk by
            // count steps.
            mainPaint.setTextSize(stockNameSmallSizeNew);
            if (filterIndexes != null && filterIndexes.contains(i)) {
                l++;
                continue;
            }
            String txt = values[i];
            if (txt != null) {
                int cellWidth1 = cellWidth;
                int mRight = columnGap;
                int current = i - l;
                if (current == 1) {
                    mRight = rightPadding;
                } else if (current == 3) {
                    cellWidth1 = cellWidth - rightPadding;
                }
                // Free space at the base size. Values below 1 px start the shrink loop.
                float width = getRemainingWidth(txt, mainPaint, cellWidth1 - mRight);
                int count = 0;
                // Each round measures a fresh paint count * fontSizeStep smaller, until at least 1
                // px of space is left or the count passes MAX_SHRINK_STEPS, when multi-line
                // drawing takes over.
                while (width < 1 && count <= MAX_SHRINK_STEPS) {
                    count++;
                    width = getShrunkRemainingWidth(txt, mainPaint, cellWidth1 - mRight, count, fontSizeStep);
                }
                //缩小超过5次时改为多行绘制
                if (count > MAX_SHRINK_STEPS) {
                    Paint newPaint = new Paint();
                    newPaint.setTextSize(stockNameSmallSizeNew - MAX_SHRINK_STEPS * fontSizeStep);
                    // countLines and getLineText use the same greedy character scan, so line ii
                    // here matches the ii-th line that was counted.
                    int lineNum = countLines(txt, cellWidth1 - mRight, newPaint);
                    lineNum = Math.min(MIN_VALUE_COUNT, lineNum);
                    for (int ii = 1; ii <= lineNum; ii++) {
                        String subString = getLineText(txt, ii, cellWidth1 - mRight, newPaint);
                        newPaint.setColor(HxThemeManager.getNormalThemeColor(colors[i], getContext()));
                        newPaint.ascent();
                        width = cellWidth1 - mRight - newPaint.measureText(subString);
                        float dif = (getHeight() / lineNum * (ii - 1)) + (getHeight() / lineNum - newPaint.ascent()) / 2f;
                        // x = cell start + free space, so every wrapped line ends at the cell's
                        // right margin.
                        canvas.drawText(subString, cellWidth * (i - l - 1) + width, dif, newPaint);
                    }
                } else {
                    // count 0 means the text fitted at the base size, so the paint keeps that
                    // size.
                    if (count > 0) {
                        //缩放字体
                        mainPaint.setTextSize(stockNameSmallSizeNew - count * fontSizeStep);
                    }
                    mainPaint.setColor(HxThemeManager.getNormalThemeColor(colors[i], getContext()));
                    mainPaint.ascent();
                    float dif = (int) ((getHeight() - mainPaint.ascent()) / 2f);
                    // width is the free space measured at the final size, so the text ends at the
                    // cell's right edge.
                    canvas.drawText(txt, cellWidth * (i - l - 1) + width, dif, mainPaint);
                }
            }
        }

    }

    /**
     * Minimal array overload. Like every array overload, it returns without changing anything when
     * values or colors is null, so the previous row stays. Only this overload sets filterIndexes;
     * the others keep whatever was set before.
     */
    public void setData(String[] newValues, int[] newColors, int newCellWidth, int newDisplayType, ArrayList<Integer> integerArrayList) {
        if (newValues == null || newColors == null) {
            return;
        }
        values = newValues;
        colors = newColors;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
        filterIndexes = integerArrayList;
    }

    /**
     * set data before onDrow
     */
    public void setData(String[] newValues, int[] newColors, int newCellWidth, int newDisplayType, String newStockCode,
                        int newStockType, int newItemFixLineNumber, String newMarketId) {
        // Also stores the stock code, type, fixed-column line count and market id. hexinCode,
        // isCYB and isCDR keep their earlier values.
        if (newValues == null || newColors == null) {
            return;
        }
        values = newValues;
        colors = newColors;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
        stockCode = newStockCode;
        stockType = newStockType;
        itemFixLineNumber = newItemFixLineNumber;
        marketId = newMarketId;
    }

    /**
     * set data before onDrow
     */
    public void setData(String[] newValues, int[] newColors, int newCellWidth, int newDisplayType, String newHexinCode, String newStockCode, int newStockType) {
        // Stores both codes and the type. marketId, isCYB and itemFixLineNumber keep their earlier
        // values.
        if (newValues == null || newColors == null) {
            return;
        }
        values = newValues;
        colors = newColors;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
        stockCode = newStockCode;
        hexinCode = newHexinCode;
        stockType = newStockType;
    }

    /**
     * set data before onDrow
     */
    public void setData(String[] newValues, int[] newColors, int newCellWidth, int newDisplayType,
                        String newHexinCode, String newStockCode, String newMarketId, int newStockType) {
        // Like the overload above, but also stores the market id and derives isCYB from
        // HexinUtils.isGemStock(stockCode, marketId).
        if (PatchProxy.proxy(new Object[]{newValues, newColors, new Integer(newCellWidth), new Integer(newDisplayType), newHexinCode, newStockCode, newMarketId, new Integer(newStockType)}, this, changeQuickRedirect, false, 56622, new Class[]{String[].class, int[].class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newValues == null || newColors == null) {
            return;
        }
        values = newValues;
        colors = newColors;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
        stockCode = newStockCode;
        hexinCode = newHexinCode;
        stockType = newStockType;
        marketId = newMarketId;
        // isCYB is derived from the new code and market. drawStockNameRow draws its board icon
        // when it is true.
        isCYB = HexinUtils.isGemStock(stockCode, newMarketId);
    }

    /**
     * set data before onDrow
     *
     * @param newValues
     * @param newColors
     * @param newCellWidth
     * @param newDisplayType
     * @param newHexinCode
     * @param newStockCode
     * @param newStockType
     * @param newItemFixLineNumber fixCount
     * @param newMarketId          marketId
     */
    public void setData(String[] newValues, int[] newColors, int newCellWidth, int newDisplayType,
                        String newHexinCode, String newStockCode, String newMarketId, int newStockType,
                        int newItemFixLineNumber) {
        // Same as the market-id overload, plus the number of lines the fixed column draws (two
        // gives the name-over-code layout).
        if (PatchProxy.proxy(new Object[]{newValues, newColors, new Integer(newCellWidth), new Integer(newDisplayType), newHexinCode, newStockCode, newMarketId, new Integer(newStockType), new Integer(newItemFixLineNumber)}, this, changeQuickRedirect, false, 56623, new Class[]{String[].class, int[].class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newValues == null || newColors == null) {
            return;
        }
        values = newValues;
        colors = newColors;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
        stockCode = newStockCode;
        hexinCode = newHexinCode;
        stockType = newStockType;
        marketId = newMarketId;
        isCYB = HexinUtils.isGemStock(stockCode, newMarketId);
        itemFixLineNumber = newItemFixLineNumber;
    }

    /**
     * Caller-provided flags version: isCDR and isCYB are taken as given rather than derived, and
     * templateExt is stored for getStockInfo.
     */
    public void setData(String[] newValues, int[] newColors, int newCellWidth, int newDisplayType,
                        String newHexinCode, String newStockCode, int newStockType,
                        boolean isCDR, boolean isCYB, String marketId, String templateCodeExt) {
        if (newValues == null || newColors == null) {
            return;
        }
        values = newValues;
        colors = newColors;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
        stockCode = newStockCode;
        hexinCode = newHexinCode;
        stockType = newStockType;
        this.isCDR = isCDR;
        this.isCYB = isCYB;
        this.marketId = marketId;
        this.templateExt = templateCodeExt;
    }

    /**
     * 文字类型加入newFontType
     *
     * @param newType
     */
    public void setFontType(int newType) {
        // Chooses the draw path in onDraw. FONT_TYPE_WEITUO also shrinks every size through
        // adjustFontSize.
        fontType = newType;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTradeMarket(String tradeMarket) {
        this.tradeMarket = tradeMarket;
    }

    /**
     * set data before onDrow
     */
    public void setData(HashMap<Integer, String> rowvalues, HashMap<Integer, Integer> rowColors, int[] newFirstShowIds, int[] newSecondShowIds, int newCellWidth, int newDisplayType) {
        // Map overload used by the ZICHAN paths. isDataValid must pass, otherwise nothing changes.
        // The maps are stored by reference and read again on every draw.
        if (PatchProxy.proxy(new Object[]{rowvalues, rowColors, newFirstShowIds, newSecondShowIds, new Integer(newCellWidth), new Integer(newDisplayType)}, this, changeQuickRedirect, false, 56620, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDataValid(rowvalues, rowColors, newFirstShowIds, newSecondShowIds)) {
            return;
        }
        rowValues = rowvalues;
        this.rowColors = rowColors;
        firstShowIds = newFirstShowIds;
        secondShowIds = newSecondShowIds;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
    }

    /**
     * set data before onDrow
     */
    public void setData(HashMap<Integer, String> rowvalues, HashMap<Integer, Integer> rowColors, int[] newFirstShowIds, int[] newSecondShowIds, int newCellWidth, int newDisplayType, String newStockCode, int newStockType, int newItemFixLineNumber) {
        // Same as the map overload above, plus stock code, type and fixed-column line count.
        if (PatchProxy.proxy(new Object[]{rowvalues, rowColors, newFirstShowIds, newSecondShowIds, new Integer(newCellWidth), new Integer(newDisplayType), newStockCode, new Integer(newStockType), new Integer(newItemFixLineNumber)}, this, changeQuickRedirect, false, 56624, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDataValid(rowvalues, rowColors, newFirstShowIds, newSecondShowIds)) {
            return;
        }
        rowValues = rowvalues;
        this.rowColors = rowColors;
        firstShowIds = newFirstShowIds;
        secondShowIds = newSecondShowIds;
        cellWidth = newCellWidth;
        displayType = newDisplayType;
        stockCode = newStockCode;
        stockType = newStockType;
        itemFixLineNumber = newItemFixLineNumber;
    }

    /**
     * set data before onDraw
     *
     * @param rowvalues
     * @param rowColors
     * @param newFirstShowIds
     * @param newSecondShowIds
     * @param newStockCode
     * @param newCellWidth
     * @param newDisplayType
     */
    public void setData(HashMap<Integer, String> rowvalues,
                        HashMap<Integer, Integer> rowColors,
                        int[] newFirstShowIds,
                        int[] newSecondShowIds,
                        String newStockCode,
                        int newCellWidth,
                        int newDisplayType) {
        // Same map storage. It also stamps rollStartTime when a roll animation is wanted and none
        // is running.
        if (PatchProxy.proxy(new Object[]{rowvalues, rowColors, newFirstShowIds, newSecondShowIds, newStockCode, new Integer(newCellWidth), new Integer(newDisplayType)}, this, changeQuickRedirect, false, 56621, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDataValid(rowvalues, rowColors, newFirstShowIds, newSecondShowIds)) {
            return;
        }
        rowValues = rowvalues;
        this.rowColors = rowColors;
        firstShowIds = newFirstShowIds;
        secondShowIds = newSecondShowIds;
        cellWidth = newCellWidth;
        stockCode = newStockCode;
        displayType = newDisplayType;
        if (needRollAnim && !rollAnimRunning)
            rollStartTime = System.currentTimeMillis();
    }

    /**
     * set data before onDrow
     */
    public void setData(String[] newValues, int[] newColors, float[] newCellWidthsWeight, int newDisplayType,
                        String newHexinCode, String newStockCode, int newStockType) {
        // Weight overload: column widths are then derived from the measured width in
        // computeCellWidth instead of a fixed cellWidth.
        if (PatchProxy.proxy(new Object[]{newValues, newColors, newCellWidthsWeight, new Integer(newDisplayType), newHexinCode, newStockCode, new Integer(newStockType)}, this, changeQuickRedirect, false, 56625, new Class[]{String[].class, int[].class, float[].class, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the null check, so even a rejected call switches the view to weight mode, and
        // nothing in this class sets it back.
        useWeights = true;

        if (newValues == null || newColors == null) {
            return;
        }
        values = newValues;
        colors = newColors;
        cellWidthsWeight = newCellWidthsWeight;
        displayType = newDisplayType;
        stockCode = newStockCode;
        hexinCode = newHexinCode;
        stockType = newStockType;

        // The total is refreshed only for CONTENT_VIEW. A fixed view keeps the previous total, and
        // drawSingleColumn and drawStockNameRow use resolveWidth instead.
        if (CONTENT_VIEW == displayType) {
            weightTotal = sumWeights();
        }
    }

    /**
     * 求权重之和
     *
     * @return
     */
    private float sumWeights() {
        // Sums weights from index 1, because column 0 is drawn by the fixed view. Example: weights
        // {1, 2, 3, 5} give 2 + 3 + 5 = 10.
        float sum = 0.f;
        if (cellWidthsWeight == null) {
            return sum;
        }
        for (int i = 1; i < cellWidthsWeight.length; ++i) {
            sum += cellWidthsWeight[i];
        }
        return sum;
    }

    /**
     * 计算widget中每一个 cell的宽
     *
     * @param idx 单元格坐标
     * @return
     */
    private int computeCellWidth(int idx) {
        // Width of column idx as its share of the measured width, truncated to int. Example: width
        // 400, weight 2, total 10 gives 400 * 0.2 = 80. A null weight array or an index outside it
        // gives 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(idx)}, this, changeQuickRedirect, false, 56629, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (cellWidthsWeight == null) {
            return 0;
        }
        if (idx < 0 || idx >= cellWidthsWeight.length) {
            return 0;
        }
        int measuredWidth = getMeasuredWidth();

        return (int) (measuredWidth * (cellWidthsWeight[idx] / weightTotal));
    }

    /**
     * 确定widget最终宽
     *
     * @return
     */
    private int resolveWidth() {
        // In weight mode the fixed-column paths take the whole measured width as their cell width.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56628, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getMeasuredWidth();
    }

    /**
     * 计算内容列的起始横坐标
     */
    private int columnStartX(int index, int filterCount) {
        // Left edge of value column index. Without weights it is cellWidth * (index - 1 -
        // filterCount); example: width 100, index 4, one filtered column gives 200. With weights
        // it sums computeCellWidth over the unfiltered columns 1..index-1.
        if (!useWeights) {
            return cellWidth * (index - 1 - filterCount);
        }
        int x = 0;
        for (int j = 1; j < index; j++) {
            if (filterIndexes == null || !filterIndexes.contains(j)) {
                x += computeCellWidth(j);
            }
        }
        return x;
    }

    /**
     * Sets displayType alone, without touching the row data.
     */
    public void setmType(int newType) {
        displayType = newType;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    private boolean isDataValid(HashMap<Integer, String> rowvalues, HashMap<Integer, Integer> rowColors, int[] newFirstShowIds, int[] newSecondShowIds) {
        // Accepts the map data only when all four inputs are non-null, the value map is non-empty
        // and both maps have the same size. The id lists may be empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rowvalues, rowColors, newFirstShowIds, newSecondShowIds}, this, changeQuickRedirect, false, 56618, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return rowColors != null && rowvalues != null && newFirstShowIds != null && newSecondShowIds != null
                && rowvalues.size() > 0 && rowColors.size() == rowvalues.size();
    }

    /**
     * Dispatches drawing on displayType, then on the fixed-line count or fontType. Any draw path
     * that needs data relies on setData having stored it first.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56617, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // ZICHAN and the two pre types draw from maps or a callback, so the array checks apply
        // only to the others. Those need non-null arrays of equal length and at least
        // valuesFilterSize values.
        if (!((fontType == FONT_TYPE_ZICHAN) || fontType == SELF_PRE_CURVE || fontType == SELF_PRE_HQ) &&
                (values == null || colors == null || values.length < valuesFilterSize || values.length != colors.length)) {
            return;
        }
        // len is 0 when values is null. That can only happen for the exempt font types, whose
        // paths do not read values.
        int len = values == null ? 0 : values.length;
        if (displayType == FIX_VIEW) {
            // Two lines gives the name/code or two-map-line layouts. Any other count draws
            // values[0] alone through drawSingleColumn.
            if (itemFixLineNumber == FIXCOUNT_LINE_TWO) {
                if (fontType == FONT_TYPE_ZICHAN) {
                    if (isDataValid(this.rowValues, this.rowColors, this.firstShowIds, this.secondShowIds)) {
                        drawFixedColumns(canvas, 0);
                    }
                } else if (fontType == FONT_TYPE_HANGQING_DP) {
                    drawNameRowNoIcons(canvas);
                } else {
                    drawStockNameRow(canvas);
                }
            } else {
                drawSingleColumn(canvas);
            }
        } else if (displayType == CONTENT_VIEW) {
            if (fontType == FONT_TYPE_SELF_STOCK) {//自选的绘制
                onDrawWithSelfStock(canvas, len);
            } else if (fontType == FONT_TYPE_HANGQING || fontType == FONT_TYPE_HANGQING_DP) {//行情排行榜
                onDrawWithHangqing(canvas, len);
            } else if (fontType == FONT_TYPE_ZICHAN) {
                if (isDataValid(this.rowValues, this.rowColors, this.firstShowIds, this.secondShowIds)) {
                    drawTwoRowsColumns(canvas, firstShowIds.length, 0);
                }
            } else if ((fontType == SELF_PRE_CURVE) || (fontType == SELF_PRE_HQ)) {
                // The two pre types leave all drawing to the callback, which gets the font type
                // and canvas. With no callback set, nothing is drawn.
                if (drawCallBack != null)
                    drawCallBack.onDrawCanvas(fontType, canvas);
            } else {
                // Every other font type, including FONT_TYPE_WEITUO, takes the order-list path.
                onDrawWithWeiTuo(canvas, len);
            }
        }
    }

    /**
     * 只绘制一个值
     *
     * @param canvas
     */
    private void drawSingleColumn(Canvas canvas) {
        // Draws values[0] alone in the fixed column. It either wraps the text over several lines
        // or shrinks it one step at a time until it fits the cell minus leftPadding.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56615, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (useWeights) {
            cellWidth = resolveWidth();
        }
        float stockValueSizeNew = adjustFontSize(stockValueSize);
        String frontText = values[0];
        Paint longTextPaint = new Paint();

        longTextPaint.setTextSize(stockValueSizeNew);
        longTextPaint.setAntiAlias(true);
        // Room for the text: the cell width minus leftPadding. In weight mode the cell width is
        // the whole measured width.
        float bias = cellWidth - leftPadding;
        //计算需要展示的字体偏移大小
        float width = longTextPaint.measureText(frontText);

        float length = width;
        longTextPaint.setColor(HxThemeManager.getNormalThemeColor(colors[0], getContext()));

        // Only reached from the FIX_VIEW branch, so the displayType check always holds here and
        // supportTextWrap alone picks wrapping.
        if (this.supportTextWrap && this.displayType == FIX_VIEW) {
            //绘制文字换行
            drawMultiLineText(canvas, frontText, bias, length, longTextPaint);
        } else {
            // The baseline is taken from the ascent at the starting size. Shrinking below does not
            // move it, so smaller text sits slightly lower than centred.
            int dif = (int) ((getHeight() - longTextPaint.ascent()) / 2f);
            int count = 0;

            // Each round sets the size to base minus count * fontSizeStep and measures again.
            // Example: base 16, step 2, text 130 px in 110 px: sizes 14, 12, ... until it fits.
            while (length > bias) {
                count++;
                //缩放字体
                longTextPaint.setTextSize(stockValueSizeNew - count * fontSizeStep);
                //缩放后文字的宽度
                length = longTextPaint.measureText(frontText);
            }
            canvas.drawText(frontText, leftPadding, dif, longTextPaint);
        }
    }

    /**
     * row view
     */
    private void drawStockNameRow(Canvas canvas) {
        // Draws the fixed name column: the truncated name on the upper half and, when hexinCode is
        // set, market icons and the code on the line below. Otherwise the name alone is centred.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56607, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (useWeights) {
            cellWidth = resolveWidth();
        }
        String stockName = values[0];
        // All three name-row sizes go through adjustFontSize, so the order font type draws this
        // column fontDiff smaller.
        bigNamePaint.setTextSize(adjustFontSize(stockNameBigSize));
        mainPaint.setTextSize(adjustFontSize(stockValueSize));
        smallNamePaint.setTextSize(adjustFontSize(stockNameSmallSize));
        // Must run before stockNamePaint is used below: it stores bigNamePaint in that field and
        // sizes it to fit the name.
        stockName = getSubStockName(stockName, bigNamePaint, smallNamePaint, cellWidth - leftPadding, true);
        if (TextUtils.isEmpty(stockName)) {
            stockName = DEFAULTVALUE;
        }

        String hexinCode = this.hexinCode;
        int iconLeft = 0;
        float dif;

        // A non-blank hexinCode picks the two-line layout. A null or blank one picks the single
        // centred name.
        if (hexinCode != null && !"".equals(hexinCode.trim())) {
            // The name's baseline is the vertical midpoint, so the name sits in the upper half and
            // the code line below it.
            dif = getHeight() / 2;
            stockNamePaint.setColor(HxThemeManager.getNormalThemeColor(colors[0], getContext()));
            stockNamePaint.ascent();
            // For codes that ModuleProxy.isValidCode accepts, the name moves 20 px right, and the
            // bitmap from getTingpaiBitmap is drawn at x 0 at the end of this method.
            if (ModuleProxy.isValidCode(this.stockCode)) {
                canvas.drawText(stockName, leftPadding + 20, dif, stockNamePaint);
            } else {
                canvas.drawText(stockName, leftPadding, dif, stockNamePaint);
            }

            // Set before the icons because every icon's y uses mainPaint's ascent and descent at
            // the code size.
            mainPaint.setTextSize(adjustFontSize(stockCodeSize));
            switch (stockType) {

                case 2://hk
                    Bitmap icon = scaleBitmap(
                            BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(),
                                    -2, R.drawable.zixun_news_allday_hk, true),
                            stockLogoWidth);
                    // The icon's y centres it on the code line. Example: dif 50, verticalPadding
                    // 8, ascent -12, descent 3 and icon height 14 give 50 + 8 + 6 + 1.5 - 7 =
                    // 58.5. The icon centre at 65.5 matches the code text's vertical centre.
                    canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                            mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
                    // iconLeft moves the code text right by the icon width plus iconGap, so the
                    // code starts after the icon.
                    iconLeft = icon.getWidth(); //图标宽度
                    iconLeft += iconGap;
                    break;
                case 4://us
                    Bitmap usIcon = scaleBitmap(
                            BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(),
                                    -2, R.drawable.zixun_news_allday_us, true),
                            stockLogoWidth);
                    canvas.drawBitmap(usIcon, leftPadding, dif + verticalPadding -
                            mainPaint.ascent() / 2 + mainPaint.descent() / 2 - usIcon.getHeight() / 2f, bigNamePaint);
                    iconLeft = usIcon.getWidth(); //图标宽度
                    iconLeft += iconGap;
                    break;
                case 7://cdr
                    if (!selfCodeList) {
                        Bitmap cdrIcon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, R.drawable.ifind_drawable_tag_cdr), stockLogoWidth);
                        canvas.drawBitmap(cdrIcon, leftPadding, dif + verticalPadding - mainPaint.ascent() / 2 + mainPaint.descent() / 2 - cdrIcon.getHeight() / 2f, bigNamePaint);
                        iconLeft = cdrIcon.getWidth();//图标宽度
                        iconLeft += iconGap;
                    }
                    break;
                case 0x00000020://hgt
                    Bitmap hgtIcon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, R.drawable.hgt), stockLogoWidth);
                    canvas.drawBitmap(hgtIcon, leftPadding, dif + verticalPadding - mainPaint.ascent() / 2 + mainPaint.descent() / 2 - hgtIcon.getHeight() / 2f, bigNamePaint);
                    iconLeft = hgtIcon.getWidth();//图标宽度
                    iconLeft += iconGap;
                    break;
                case 0x00000010://gjs

                    Bitmap gjsIcon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, R.drawable.gjs), stockLogoWidth);
                    canvas.drawBitmap(gjsIcon, leftPadding, dif + verticalPadding - mainPaint.ascent() / 2 + mainPaint.descent() / 2 - gjsIcon.getHeight() / 2f, bigNamePaint);
                    iconLeft = gjsIcon.getWidth();//图标宽度
                    iconLeft += iconGap;
                    break;
                case 0x00100000: //UK
                    Bitmap ukIcon = scaleBitmap(
                            BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(),
                                    -2, R.drawable.zixun_news_allday_uk, true),
                            stockLogoWidth);
                    canvas.drawBitmap(ukIcon, leftPadding, dif + verticalPadding -
                            mainPaint.ascent() / 2 + mainPaint.descent() / 2 - ukIcon.getHeight() / 2f, bigNamePaint);
                    iconLeft = ukIcon.getWidth(); //图标宽度
                    iconLeft += iconGap;
                    break;
                // These four types share one branch. getStockTypeIcon picks a drawable for each
                // listed type and the default drawable for Integer.MIN_VALUE.
                case Integer.MIN_VALUE:
                case 0x40000000://tw
                case 0x40000001://tw
                case 0x40000002://tw
                    Bitmap twIcon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, getStockTypeIcon(stockType)), stockLogoWidth);
                    canvas.drawBitmap(twIcon, leftPadding, dif + verticalPadding -
                            mainPaint.ascent() / 2 + mainPaint.descent() / 2 - twIcon.getHeight() / 2f, bigNamePaint);
                    iconLeft = twIcon.getWidth(); //图标宽度
                    iconLeft += iconGap;
                    break;
            }
            // This check and those below run after the switch. Each draws at the same leftPadding
            // x and overwrites iconLeft, so when several apply the code is placed after the last
            // icon drawn.
            if (HexinUtils.isTradeModuleStock(stockCode)) {
                Bitmap tradeModuleIcon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, R.drawable.ifind_drawable_tag_kcb), stockLogoWidth);
                if (tradeModuleIcon != null) {
                    canvas.drawBitmap(tradeModuleIcon, leftPadding, dif + verticalPadding - mainPaint.ascent() / 2 + mainPaint.descent() / 2 - tradeModuleIcon.getHeight() / 2f, bigNamePaint);
                    iconLeft = tradeModuleIcon.getWidth();
                    iconLeft += iconGap;
                }
            }

            // May be null. isSpecialMarket hands it on to StockMarketUtils.isExtCodeG as it is.
            EQBasicStockInfo basicInfo = getStockInfo();
            if (this.isSpecialMarket(basicInfo)) {
                Bitmap icon = scaleBitmap(
                        HxThemeManager.getThemeBitmapForPage(getContext(), -2, getMarketIconRes(basicInfo)),
                        stockLogoWidth);
                if (icon != null) {
                    canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                            mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
                    iconLeft = icon.getWidth();
                    iconLeft += iconGap;
                }
            } else if (StockMarketUtils.isBondSubMarket(marketId)) {
                Bitmap icon = scaleBitmap(
                        BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(),
                                -2, R.drawable.zixun_news_allday_hk, true),
                        stockLogoWidth);
                canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                        mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
                iconLeft = icon.getWidth();
                iconLeft += iconGap;
            } else if (StockMarketUtils.isWarrantIssueMarket(marketId) && stockType != 0x400000) {
                Bitmap icon = scaleBitmap(
                        BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(),
                                -2, R.drawable.zixun_news_allday_uk, true),
                        stockLogoWidth);
                canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                        mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
                iconLeft = icon.getWidth();

                iconLeft += iconGap;
            } else if (StockMarketUtils.isEtfMarket(marketId)) {
                Bitmap icon = scaleBitmap(
                        BitmapCacheManager.getInstance().getThemedResourceBitmap(getContext(),
                                -2, R.drawable.zixun_news_allday_us, true),
                        stockLogoWidth);
                canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                        mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
                iconLeft = icon.getWidth();
                iconLeft += iconGap;
            }
            // The CDR tag is drawn here only for self-selected lists. For other lists, stock type
            // 7 draws it inside the switch instead.
            if (selfCodeList && isCDR) {
                Bitmap icon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, R.drawable.ifind_drawable_tag_cdr), stockLogoWidth);
                if (icon != null) {
                    canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                            mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
                    iconLeft = icon.getWidth();
                    iconLeft += iconGap;
                }
            }
            if (isCYB) {
                Bitmap icon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, R.drawable.ifind_drawable_tag_cyb), stockLogoWidth);
                if (icon != null) {
                    canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                            mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
                    iconLeft = icon.getWidth();
                    iconLeft += iconGap;
                }
            }

            // The code baseline sits one ascent plus verticalPadding below the name baseline,
            // measured at the code size.
            float baseline = dif - mainPaint.ascent() + verticalPadding;

            // The code is drawn in the theme's secondary text colour rather than a colour from
            // colors.
            mainPaint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.color_T3));
            String codeName = hexinCode;
            if (needDrawSmallCode) {
                mainPaint.setTextSize(adjustFontSize(stockCodeSize));
                smallNamePaint.setTextSize(adjustFontSize(stockCodeSmallSize));
                // The width available to the code excludes the icon space, so the ellipsis point
                // moves left when an icon was drawn.
                codeName = shortenStockText(hexinCode, mainPaint, smallNamePaint, cellWidth - leftPadding - iconLeft, true);
            }

            canvas.drawText(codeName, leftPadding + iconLeft, baseline, mainPaint);

        } else {
            // With no code line, the name is centred: half of the height left after the text size,
            // minus the negative ascent, gives the baseline.
            dif = (int) ((getHeight() - stockNamePaint.getTextSize()) / 2f - stockNamePaint.ascent());
            stockNamePaint.setColor(HxThemeManager.getNormalThemeColor(colors[0], getContext()));
            stockNamePaint.ascent();

            if (ModuleProxy.isValidCode(stockCode)) {
                canvas.drawText(stockName, leftPadding + 20, dif, stockNamePaint);
            } else {
                canvas.drawText(stockName, leftPadding, dif, stockNamePaint);
            }
        }
        if (ModuleProxy.isValidCode(stockCode)) {
            // The bitmap is drawn at x 0, 25 px above the name baseline. The 20 px name shift
            // above leaves room for it.
            canvas.drawBitmap(getTingpaiBitmap(getContext()), 0, dif - 25, bigNamePaint);
        }
    }

    /**
     * 在股票名称下方绘制指定资源的图标
     *
     * @param resId  图标资源
     * @param dif    名称的基线
     * @param canvas
     * @return 绘制的图标
     */
    private Bitmap drawStockIcon(int resId, float dif, Canvas canvas) {
        // Draws the icon for resId at leftPadding, centred on the code line with the same y
        // formula as drawStockNameRow. It returns the scaled bitmap, or null when none could be
        // loaded, so the caller can add its width to the code offset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Float(dif), canvas}, this, changeQuickRedirect, false, 56610, new Class[]{Integer.TYPE, Float.TYPE, Canvas.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap icon = scaleBitmap(HxThemeManager.getThemeBitmapForPage(getContext(), -2, resId), stockLogoWidth);
        if (icon != null) {
            canvas.drawBitmap(icon, leftPadding, dif + verticalPadding -
                    mainPaint.ascent() / 2 + mainPaint.descent() / 2 - icon.getHeight() / 2f, bigNamePaint);
        }
        return icon;
    }

    /**
     * 按图标高度缩放到指定尺寸
     *
     * @param img
     * @return
     */
    private Bitmap scaleBitmap(Bitmap img, float stockLogoWidth) {
        // Scales the image uniformly so that its height becomes stockLogoWidth. Example: a 64x48
        // source and a 24 px target give scale 0.5 and a 32x24 result. Null, an empty size or an
        // IllegalArgumentException, which is logged, return the input unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{img, new Float(stockLogoWidth)}, this, changeQuickRedirect, false, 56619, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (img == null) {
            return img;
        }
        int srcWidth = img.getWidth();
        int srcHeight = img.getHeight();
        if (srcWidth <= 0 || srcHeight <= 0) {
            return img;
        }
        float scale = stockLogoWidth / srcHeight;
        Matrix matrix = null;
        try {
            matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(img, 0, 0, srcWidth, srcHeight, matrix, true);
        } catch (IllegalArgumentException e) {
            Log.error(TAG, e.getMessage());
            return img;
        }
    }

    /**
     * 绘制不带市场图标的名称和代码
     */
    private void drawNameRowNoIcons(Canvas canvas) {
        // Same two-line name/code layout as drawStockNameRow, without market icons or the
        // isValidCode shift.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56611, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockName = values[0];
        // Overwrites the leftPadding field itself, so every later draw of this item, on any path,
        // also uses DP_5 until setPaddingLeft is called.
        leftPadding = getResources().getDimensionPixelOffset(R.dimen.DP_5);
        bigNamePaint.setTextSize(adjustFontSize(stockNameBigSize));
        mainPaint.setTextSize(adjustFontSize(stockValueSize));
        smallNamePaint.setTextSize(adjustFontSize(stockNameSmallSize));
        stockName = getSubStockName(stockName, bigNamePaint, smallNamePaint, cellWidth - leftPadding, true);
        if (TextUtils.isEmpty(stockName)) {
            stockName = DEFAULTVALUE;
        }

        String hexinCode = this.hexinCode;
        if (hexinCode != null && !"".equals(hexinCode.trim())) {
            float dif = getHeight() / 2;
            stockNamePaint.setColor(HxThemeManager.getNormalThemeColor(colors[0], getContext()));
            stockNamePaint.ascent();
            canvas.drawText(stockName, leftPadding, dif, stockNamePaint);

            mainPaint.setTextSize(adjustFontSize(stockCodeSize));

            float baseline = dif - mainPaint.ascent() + verticalPadding;

            // The code colour here uses a different skin colour resource from drawStockNameRow's.
            mainPaint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.common_second_text_color));
            String codeName = hexinCode;
            if (needDrawSmallCode) {
                mainPaint.setTextSize(adjustFontSize(stockCodeSize));
                smallNamePaint.setTextSize(adjustFontSize(stockCodeSmallSize));
                // No icons are drawn here, so the whole cell width minus leftPadding is available
                // for the code.
                codeName = shortenStockText(hexinCode, mainPaint, smallNamePaint, cellWidth - leftPadding - 0, true);
            }

            canvas.drawText(codeName, leftPadding, baseline, mainPaint);

        } else {// 品种名称/代码只有一行
            float dif = (int) ((getHeight() - stockNamePaint.getTextSize()) / 2f - stockNamePaint.ascent());
            stockNamePaint.setColor(HxThemeManager.getNormalThemeColor(colors[0], getContext()));
            stockNamePaint.ascent();
            canvas.drawText(stockName, leftPadding, dif, stockNamePaint);
        }

    }

    /**
     * 按可用宽度逐步缩小字号
     *
     * @param text
     * @param textWidth
     * @param testPaint
     * @param bigTextSize
     * @param minTextSize
     */
    private float fitBigTextSize(String text, int textWidth, Paint testPaint, float bigTextSize, float minTextSize) {
        // Lowers the size by 1 px at a time until the text fits textWidth minus the view's own
        // padding, or the size reaches minTextSize. It returns the final size and leaves testPaint
        // set to it. Example: a 16 px start and 8 px minimum give 15, 14, ... until the text fits
        // or the size hits 8.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(textWidth), testPaint, new Float(bigTextSize), new Float(minTextSize)}, this, changeQuickRedirect, false, 56598, new Class[]{String.class, Integer.TYPE, Paint.class, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // A custom size above zero skips measuring, and the caller's paint keeps whatever size it
        // had.
        if (customTextSize > 0) {
            return customTextSize;
        } else if (textWidth > 0 && text != null) {
            testPaint.setTextSize(bigTextSize);
            int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
            int measuredWidth = (int) testPaint.measureText(text);
            while (measuredWidth > availableWidth) {
                bigTextSize--;
                testPaint.setTextSize(bigTextSize);
                measuredWidth = (int) testPaint.measureText(text);
                if (bigTextSize <= minTextSize) {
                    break;
                }
            }
        }
        return bigTextSize;
    }

    /**
     * The order font type draws every text fontDiff smaller. Every other font type uses the size
     * unchanged.
     */
    private float adjustFontSize(float size) {
        return (fontType == FONT_TYPE_WEITUO) ? size - fontDiff : size;
    }

    /**
     * 文字超出宽度时，数字保留两位小数，或按绘制选项省略末尾文字
     */
    private String fitTextToWidth(String originText, Paint paint, float width) {
        // Acts only when the text is wider than width. Decimal values ending in 万 or 亿 are
        // returned unchanged. Pure digit-and-dot text is rounded to at most two decimals, for
        // example "12.3456" becomes "12.35". Other text is cut with an ellipsis only when the
        // ELIPSIS option bit is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originText, paint, new Float(width)}, this, changeQuickRedirect, false, 56596, new Class[]{String.class, Paint.class, Float.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (originText != null && paint != null && !(width < 0) && paint.measureText(originText) > width) {
            int length = originText.length();
            // indexOf(".") > 0 means a dot somewhere after the first character. Text starting with
            // a dot skips the numeric handling.
            if (originText.indexOf(".") > 0) {
                String unit = originText.substring(length - 1, length);
                if (wanUnit.equals(unit) || yiUnit.equals(unit)) {
                    return originText;
                }
                if (Pattern.compile("[\\d.]+").matcher(originText).matches()) {
                    originText = new DecimalFormat("#.##").format(Double.valueOf(originText));
                    return originText;
                }
            }
            if ((option & DRAW_OPTION_ELIPSIS) == DRAW_OPTION_ELIPSIS) {
                originText = ellipsizeText(originText, paint, width, true);
            }
        }
        return originText;
    }

    /**
     * 截断文字并在末尾加省略号
     */
    private String ellipsizeText(String originText, Paint paint, float width, boolean isMustShowDot) {
        // Tries ever shorter prefixes from length - 1 down. It measures the prefix plus "." when
        // the flag is set, and returns the first one that fits with one more character dropped and
        // "…" added. Example: "ABCDE" with "ABCD." fitting returns "ABC…".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originText, paint, new Float(width), new Byte(isMustShowDot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56597, new Class[]{String.class, Paint.class, Float.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (int i = originText.length() - 1; i >= 0; i--) {
            String subText = originText.substring(0, i);
            if (isMustShowDot) {
                subText = subText + ".";
            }
            if (paint.measureText(subText) <= width) {
                return originText.substring(0, i - 1) + "…";
            }
        }
        return originText;
    }

    /**
     * Fits a name into cellWidth1. It stores mainPaint as stockNamePaint and sizes it between
     * stockNameBigSize and stockNameSmallSize. If the name is still too wide, it cuts it with "…"
     * when shouldDrawSmall is set, or otherwise applies the 万/亿 and two-decimal rules.
     */
    public String getSubStockName(String name, Paint mainPaint, Paint smallNamePaint, int cellWidth1, boolean shouldDrawSmall) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, mainPaint, smallNamePaint, new Integer(cellWidth1), new Byte(shouldDrawSmall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56595, new Class[]{String.class, Paint.class, Paint.class, Integer.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        this.stockNamePaint = mainPaint;
        if (name != null) {
            float bias;
            //根据适配屏幕大小获取字体大小
            float size = fitBigTextSize(name, cellWidth1, mainPaint, stockNameBigSize, stockNameSmallSize);
            stockNamePaint.setTextSize(size);
            //计算需要展示的字体偏移大小
            bias = stockNamePaint.measureText(name);
            if (bias > cellWidth1) {
                int length = name.length();
                // Prefixes are measured with smallNamePaint, and the first one whose prefix plus
                // "…" fits replaces the name. If none fits, the name comes back unchanged.
                if (shouldDrawSmall) {
                    for (int i = length - 1; i >= 0; i--) {
                        if (smallNamePaint.measureText(name.substring(0, i) + "…") <= cellWidth1) {
                            name = name.substring(0, i) + "…";
                            break;
                        }
                    }
                    return name;
                }
                int dotIndex = name.indexOf(".");
                String unit = name.substring(length - 1, length);
                if (dotIndex > 0) {
                    // A decimal with a 万 or 亿 unit keeps only its integer part and the unit.
                    // Example: "12.34万" becomes "12万".
                    if (wanUnit.equals(unit) || yiUnit.equals(unit)) {
                        name = name.substring(0, dotIndex) + unit;
                    } else {
                        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[\\d.]+");
                        java.util.regex.Matcher matcher = pattern.matcher(name);
                        // All digits and dots: rounded to at most two decimals, for example
                        // "3.14159" becomes "3.14". Other text with a dot is returned unchanged.
                        if (matcher.matches()) {
                            DecimalFormat decimalFormat = new DecimalFormat("#.##");
                            return decimalFormat.format(Double.valueOf(name));
                        }
                    }
                }
            }
        }
        return name;
    }

    /**
     * Same fitting as getSubStockName, but for codes. Sizes run from stockCodeSize down to
     * stockCodeSmallSize, and the mainPaint field is set to bigTextPaint rather than
     * stockNamePaint.
     */
    private String shortenStockText(String text, Paint bigTextPaint, Paint smallTextPaint, int cellWidth, boolean mustShowDotCharacter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, bigTextPaint, smallTextPaint, new Integer(cellWidth), new Byte(mustShowDotCharacter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56594, new Class[]{String.class, Paint.class, Paint.class, Integer.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        this.mainPaint = bigTextPaint;
        if (text != null) {
            float bias;
            //根据适配屏幕大小获取字体大小
            float size = fitBigTextSize(text, cellWidth, bigTextPaint, stockCodeSize, stockCodeSmallSize);
            mainPaint.setTextSize(size);
            //计算需要展示的字体偏移大小
            bias = mainPaint.measureText(text);
            if (bias > cellWidth) {
                int length = text.length();
                if (mustShowDotCharacter) {
                    for (int i = length - 1; i >= 0; i--) {
                        if (smallTextPaint.measureText(text.substring(0, i) + "…") <= cellWidth) {
                            text = text.substring(0, i) + "…";
                            break;
                        }
                    }
                    return text;
                }
                int dotIndex = text.indexOf(".");
                String unit = text.substring(length - 1, length);
                if (dotIndex > 0) {
                    if (wanUnit.equals(unit) || yiUnit.equals(unit)) {
                        text = text.substring(0, dotIndex) + unit;
                    } else {
                        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[\\d.]+");
                        java.util.regex.Matcher matcher = pattern.matcher(text);
                        if (matcher.matches()) {
                            DecimalFormat decimalFormat = new DecimalFormat("#.##");
                            return decimalFormat.format(Double.valueOf(text));
                        }
                    }
                }
            }
        }
        return text;
    }

    /**
     * 获取文字绘制后的剩余宽度
     *
     * @param frontText
     * @param longNamePaint
     * @param cellWidth
     * @return
     */
    private float getRemainingWidth(String frontText, Paint longNamePaint, int cellWidth) {
        // Returns cellWidth minus the text width in the given paint, with null text counted as 0
        // px. A negative result means the text overflows.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontText, longNamePaint, new Integer(cellWidth)}, this, changeQuickRedirect, false, 56593, new Class[]{String.class, Paint.class, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float width = (frontText == null) ? 0 : longNamePaint.measureText(frontText);
        return cellWidth - width;
    }

    /**
     * 按样式绘制带圆角矩形背景的单元格
     *
     * @param canvas
     * @param index
     */
    private void drawFilteredCell(Canvas canvas, String frontText, float bias, float dif, int styleType, int index, int filterCount) {
        // Draws a cell on a rounded-rectangle background in the column's colour, with the text in
        // white. It uses the bias computed by the caller against the cell width minus its margin,
        // so the text is centred at columnX + bias / 2.
        if (PatchProxy.proxy(new Object[]{canvas, frontText, new Float(bias), new Float(dif), new Integer(styleType), new Integer(index), new Integer(filterCount)}, this, changeQuickRedirect, false, 56600, new Class[]{Canvas.class, String.class, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (styleType == STYLE_ROUNDED_RECT) {
            mainPaint.setColor(HxThemeManager.getNormalThemeColor(colors[index], getContext()));

            int columnX = columnStartX(index, filterCount);
            // The rectangle is inset by leftPadding on the left, by columnGap plus leftPadding on
            // the right, and by verticalPadding top and bottom. Its corner radius is 10 px.
            RectF rectF = new RectF(columnX + leftPadding,
                    verticalPadding,
                    columnX + cellWidth - columnGap - leftPadding,
                    getHeight() - verticalPadding);
            canvas.drawRoundRect(rectF, 10, 10, mainPaint);
            mainPaint.setColor(Color.WHITE);
            mainPaint.ascent();
            float startX = columnX + bias / 2;
            canvas.drawText(frontText, startX, dif, mainPaint);
        }
    }

    /**
     * Draws the ZICHAN value columns as two lines per column. The upper line comes from
     * firstShowIds[i] and the lower from secondShowIds[i], both looked up in rowValues and
     * rowColors. onDraw passes firstShowIds.length as columnNum.
     */
    private void drawTwoRowsColumns(Canvas canvas, int columnNum, float offset) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(columnNum), new Float(offset)}, this, changeQuickRedirect, false, 56601, new Class[]{Canvas.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("dddd", "onDrowWidthZiChanTwoRows:getHeight:" + getHeight());
        String firstText;
        String secondText;
        int firstColor;
        int secondColor;
        // Each cell's usable width drops rightPadding on both sides.
        int realCellWidth = cellWidth - rightPadding * 2;
        float textSize = adjustFontSize(stockNameSmallSize);
        mainPaint.setTextSize(textSize);

        // The first line's baseline sits half a verticalPadding above the middle. The second sits
        // one ascent plus verticalPadding below it.
        float firstRowOffsetHeight = getHeight() / 2 - verticalPadding / 2;
        float secondRowHeight = firstRowOffsetHeight - mainPaint.ascent() + verticalPadding;
        for (int i = 1; i < columnNum; i++) {
            if (firstShowIds.length > i) {
                firstText = rowValues.get(firstShowIds[i]);
                Integer colorBoxValue = rowColors.get(firstShowIds[i]);
                firstColor = (colorBoxValue == null) ? Color.WHITE : colorBoxValue;
            } else {
                firstText = "--";
                firstColor = Color.WHITE;
            }
            if (secondShowIds.length > i) {
                secondText = rowValues.get(secondShowIds[i]);
                Integer colorBoxValue = rowColors.get(secondShowIds[i]);
                secondColor = (colorBoxValue == null) ? Color.WHITE : colorBoxValue;
            } else {
                secondText = "--";
                secondColor = Color.WHITE;
            }

            // Despite its name, positionY is the column's x offset: cellWidth per column starting
            // from 0 for column 1.
            float positionY = (i - 1) * cellWidth;
            drawCell(canvas, positionY, firstRowOffsetHeight, realCellWidth, firstText, firstColor, false);
            drawCell(canvas, positionY, secondRowHeight, realCellWidth, secondText, secondColor, false);
        }
    }

    /**
     * 悬浮列
     *
     * @param canvas
     * @param offset
     */
    private void drawFixedColumns(Canvas canvas, float offset) {
        // Draws the fixed ZICHAN column from the ids at position 0 of both lists, left-aligned at
        // rightPadding, using the same two baselines as drawTwoRowsColumns. The offset argument is
        // not read.
        if (PatchProxy.proxy(new Object[]{canvas, new Float(offset)}, this, changeQuickRedirect, false, 56606, new Class[]{Canvas.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String firstText;
        String secondText;
        int firstColor;
        int secondColor;
        int realCellWidth = cellWidth - rightPadding * 2;

        float textSize = adjustFontSize(stockNameSmallSize);
        mainPaint.setTextSize(textSize);

        float firstRowOffsetHeight = getHeight() / 2 - verticalPadding / 2;
        float secondRowHeight = firstRowOffsetHeight - mainPaint.ascent() + verticalPadding;
        int offsetPos = 0;
        if (firstShowIds.length > offsetPos) {
            firstText = rowValues.get(firstShowIds[offsetPos]);
            Integer colorBoxValue = rowColors.get(firstShowIds[offsetPos]);
            firstColor = (colorBoxValue == null) ? Color.WHITE : colorBoxValue;
        } else {
            firstText = "--";
            firstColor = Color.WHITE;
        }
        if (secondShowIds.length > offsetPos) {
            secondText = rowValues.get(secondShowIds[offsetPos]);
            Integer colorBoxValue = rowColors.get(secondShowIds[offsetPos]);
            secondColor = (colorBoxValue == null) ? Color.WHITE : colorBoxValue;
        } else {
            secondText = "--";
            secondColor = Color.WHITE;
        }

        float positionY = offsetPos * cellWidth;
        drawCell(canvas, positionY, firstRowOffsetHeight, realCellWidth, firstText, firstColor, true);
        drawCell(canvas, positionY, secondRowHeight, realCellWidth, secondText, secondColor, true);
    }

    /**
     * 绘制横向视图中每个cell
     *
     * @param canvas
     * @param offset        因位置偏移产生的偏差值
     * @param dif           文字基线的纵坐标
     * @param realCellWidth 单元格可用宽度
     * @param isFixColumn   是否为悬浮列
     */
    private void drawCell(Canvas canvas, float offset, float dif, int realCellWidth, String frontText, int color, boolean isFixColumn) {
        // Draws one map cell. Null text becomes "--". The text is shrunk by fontSizeStep until at
        // least 1 px is left, then drawn right-aligned at offset plus the free space, or at offset
        // plus rightPadding for the fixed column.
        if (PatchProxy.proxy(new Object[]{canvas, new Float(offset), new Float(dif), new Integer(realCellWidth), frontText, new Integer(color), new Byte(isFixColumn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56602, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (frontText == null) {
            frontText = DEFAULTVALUE;
        }

        float textSize = adjustFontSize(stockNameSmallSize);

        mainPaint.setTextSize(textSize);
        mainPaint.setColor(HxThemeManager.getNormalThemeColor(color, getContext()));

        float bias = getRemainingWidth(frontText, mainPaint, realCellWidth);
        int count = 0;
        // Unlike onDrawWithWeiTuo, this loop has no step limit and no multi-line fallback.
        while (bias < 1) {
            count++;
            //缩放后文字的宽度
            bias = getShrunkRemainingWidth(frontText, mainPaint, realCellWidth, count, fontSizeStep);
        }
        if (count > 0) {
            //缩放字体
            mainPaint.setTextSize(textSize - count * fontSizeStep);
        }
        canvas.drawText(frontText, (isFixColumn ? rightPadding : bias) + offset, dif, mainPaint);
    }

    /**
     * 获得字符串在paint中缩小stepNum步后的剩余宽度，用于计算文字最终渲染位置
     *
     * @param frontText
     * @param longNamePaint
     * @param cellWidth
     * @param stepNum
     * @param stepSize
     * @return
     */
    private float getShrunkRemainingWidth(String frontText, Paint longNamePaint, int cellWidth, int stepNum, float stepSize) {
        // Measures with a fresh Paint at the current size minus stepNum * stepSize, so the
        // caller's paint is left untouched. The fresh paint has the default typeface. Example:
        // size 14, step 2 and stepNum 3 measure at 8 px.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontText, longNamePaint, new Integer(cellWidth), new Integer(stepNum), new Float(stepSize)}, this, changeQuickRedirect, false, 56616, new Class[]{String.class, Paint.class, Integer.TYPE, Integer.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint mainPaint = new Paint();
        mainPaint.setTextSize(longNamePaint.getTextSize() - stepNum * stepSize);
        float width = (frontText == null) ? 0 : mainPaint.measureText(frontText);
        return cellWidth - width;
    }

    /*
     * 供子类重写的自选绘制
     * */
    public void onDrawWithSelfStock(Canvas canvas, int len) {
    }

    /**
     * 算出文字按宽度折行后的行数
     *
     * @param frontText
     * @param cellWidth
     * @param longNamePaint
     * @return 行数
     */
    private int countLines(String frontText, int cellWidth, Paint longNamePaint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontText, new Integer(cellWidth), longNamePaint}, this, changeQuickRedirect, false, 56604, new Class[]{String.class, Integer.TYPE, Paint.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int lineNum = 1;
        int offset = 0;
        int totalLen = frontText.length();
        int point = 1;
        while (point <= totalLen) {
            String subString = frontText.substring(offset, point);
            float length = longNamePaint.measureText(subString);

            if (length > cellWidth) {
                lineNum++;
                offset = point - 1;

            }
            point++;
        }
        return lineNum;
    }

    /**
     * 计算出用于绘制文字的StaticLayout
     *
     * @param frontText
     * @param cellWidth
     * @return
     */
    private StaticLayout createStaticLayout(String frontText, float cellWidth) {
        // Builds a layout of at most maxLine lines, ellipsized at the end, using textPaintLayout,
        // which drawMultiLineText must set first. Below API 23 it uses the reflected constructor
        // from HxViewUtil and returns null if that constructor is missing or throws.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontText, new Float(cellWidth)}, this, changeQuickRedirect, false, 56613, new Class[]{String.class, Float.TYPE}, StaticLayout.class);
        if (result.isSupported) {
            return (StaticLayout) result.result;
        }
        if (frontText == null)
            return null;
        StaticLayout mainLayout = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Constructor<StaticLayout> staticLayoutConstructor = HxViewUtil.getStaticLayoutConstructor();
            if (null != staticLayoutConstructor) {
                try {
                    mainLayout = staticLayoutConstructor.newInstance(frontText, 0, frontText.length(),
                            textPaintLayout, (int) cellWidth,
                            Layout.Alignment.ALIGN_NORMAL, TextDirectionHeuristics.FIRSTSTRONG_LTR,
                            1f, 0f, true, TextUtils.TruncateAt.END, (int) cellWidth, maxLine);
                } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                    e.printStackTrace();
                }

            }
        } else {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(frontText, 0, frontText.length(),
                    textPaintLayout, (int) cellWidth);
            builder.setMaxLines(maxLine);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setEllipsize(TextUtils.TruncateAt.END);
            mainLayout = builder.build();
        }
        return mainLayout;
    }

    /**
     * 获取指定行文字
     *
     * @param frontText
     * @param lineIndex
     * @param cellWidth
     * @param longNamePaint
     * @return
     */
    private String getLineText(String frontText, int lineIndex, int cellWidth, Paint longNamePaint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontText, new Integer(lineIndex), new Integer(cellWidth), longNamePaint}, this, changeQuickRedirect, false, 56605, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Paint.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int curLine = 1;
        int offset = 0;
        String realString;
        int totalLen = frontText.length();
        int point = 1;
        while (point <= totalLen) {
            String subString = frontText.substring(offset, point);
            float length = longNamePaint.measureText(subString);

            if (length > cellWidth) {
                if (curLine == lineIndex) {
                    break;
                } else {
                    curLine++;
                    offset = point - 1;
                }
            }
            point++;
        }
        realString = (point == 1) ? frontText.substring(offset) : frontText.substring(offset, point - 1);
        return realString;
    }

    /**
     * Draws frontText wrapped within windowWidth. fitTextSize chooses the size, and the lines are
     * centred vertically at x = leftPadding. The save/translate/restore keeps the layout's origin
     * change out of later drawing.
     */
    private void drawMultiLineText(Canvas canvas, String frontText, float windowWidth, float textWidth, Paint textPaint) {
        if (PatchProxy.proxy(new Object[]{canvas, frontText, new Float(windowWidth), new Float(textWidth), textPaint}, this, changeQuickRedirect, false, 56614, new Class[]{Canvas.class, String.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any missing input or non-positive width skips drawing, leaving the cell empty.
        if (canvas == null || frontText == null || windowWidth <= 0 || textWidth <= 0 || textPaint == null)
            return;
        float size = fitTextSize(frontText, windowWidth, minFontSize, maxLine);
        if (textPaintLayout == null)
            textPaintLayout = new TextPaint(textPaint);
        textPaintLayout.setTextSize(size);

        StaticLayout mainLayout = createStaticLayout(frontText, windowWidth);
        if (mainLayout == null)
            return;
        int realLine = mainLayout.getLineCount();
        //计算多行文字垂直居中的起始位置
        float mLineSpacing = Utils.t(textPaintLayout);
        // The starting y is the height minus Utils.t of the paint times the line count, minus
        // verticalPadding, then halved.
        float startYCoordi = (getHeight() - mLineSpacing * realLine - verticalPadding) / 2;
        canvas.save();

        canvas.translate(leftPadding, startYCoordi);
        mainLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * Drawable for the icon branch of drawStockNameRow's switch. The three listed types map to
     * their own drawables, and anything else, including Integer.MIN_VALUE, gets the default
     * overseas drawable.
     */
    private int getStockTypeIcon(int type) {
        switch (type) {
            case 0x40000000:
                return R.drawable.icon_taiwan_stock;
            case 0x40000001:
                return R.drawable.ifind_drawable_tag_asset_management;
            case 0x40000002:
                return R.drawable.ifind_drawable_oversea_bond;
            default:
                return R.drawable.icon_over_seas_stock;
        }
    }

    /**
     * 是否是特殊市场
     *
     * @param basicInfo
     * @return
     */
    private boolean isSpecialMarket(EQBasicStockInfo basicInfo) {
        // True when the market id passes isMarket151 or the stock info passes isExtCodeG.
        // drawStockNameRow then takes the icon from getMarketIconRes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{basicInfo}, this, changeQuickRedirect, false, 56609, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return StockMarketUtils.isMarket151(marketId) || StockMarketUtils.isExtCodeG(basicInfo);
    }

    /**
     * 获得特殊市场图片
     *
     * @param basicInfo
     * @return 特殊市场图片
     */
    private int getMarketIconRes(EQBasicStockInfo basicInfo) {
        // The market-151 check comes first, so a row passing both checks gets that drawable. The
        // final else is reached only if isSpecialMarket was bypassed, and returns the same
        // drawable.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{basicInfo}, this, changeQuickRedirect, false, 56608, new Class[]{EQBasicStockInfo.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int resId;
        if (StockMarketUtils.isMarket151(marketId)) {
            resId = R.drawable.ifind_drawable_tab_bj;
        } else if (StockMarketUtils.isExtCodeG(basicInfo)) {
            resId = R.drawable.ifind_drawable_oversea_bond;
        } else {
            resId = R.drawable.ifind_drawable_tab_bj;
        }
        return resId;
    }

    /**
     * Starts from the adjusted stockValueSize. If the text is wider than the window, the width
     * limit becomes windowWidth * maxLine, since it may wrap, and the size shrinks until maxLine
     * line heights fit within the height minus verticalPadding. It then shrinks until the text
     * fits the limit.
     */
    private float fitTextSize(String frontText, float windowWidth, float minFontSize, int maxLine) {
        float paintWidth;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontText, new Float(windowWidth), new Float(minFontSize), new Integer(maxLine)}, this, changeQuickRedirect, false, 56612, new Class[]{String.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float barSize = adjustFontSize(stockValueSize);
        if (TextUtils.isEmpty(frontText) || windowWidth <= 0 || minFontSize <= 0 || maxLine <= 0)
            return barSize;
        int i = 0;
        Paint paint = new Paint();
        paint.setTextSize(barSize);

        paintWidth = paint.measureText(frontText);
        if (paintWidth > windowWidth) {
            // From here on the text is allowed to span maxLine lines, so it only needs to fit
            // their combined width.
            windowWidth = windowWidth * maxLine;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float availeWidth = (fm.bottom - fm.top) * maxLine;
            float mCanvasHeight = getHeight() - verticalPadding;
            while (availeWidth > mCanvasHeight) {
                if (barSize < minFontSize) {
                    barSize = minFontSize;
                    break;
                }
                i++;
                //缩放字体
                barSize = barSize - i * fontSizeStep;
                paint.setTextSize(barSize);
                fm = paint.getFontMetrics();
                availeWidth = (fm.bottom - fm.top) * maxLine;
                paintWidth = paint.measureText(frontText);
            }
        }
        while (paintWidth > windowWidth) {
            if (barSize < minFontSize) {
                barSize = minFontSize;
                break;
            }
            i++;
            //缩放字体
            barSize = barSize - i * fontSizeStep;
            paint.setTextSize(barSize);
            paintWidth = paint.measureText(frontText);
        }
        return barSize;
    }

    /**
     * The level becomes the shrink step in pixels. Zero or negative levels are ignored.
     */
    public void setFontSizeLevel(int level) {
        if (level <= 0)
            return;
        fontSizeStep = level;
    }

    public void setMaxLine(int maxLine) {
        if (maxLine <= 0)
            return;
        this.maxLine = maxLine;
    }

    public void setMinFontSize(float minFontSize) {
        if (minFontSize <= 0)
            return;
        this.minFontSize = minFontSize;
    }

    /**
     * Sets the small name size. The two-line map paths also use it as their text size.
     */
    public void setStockNameSmallSize(float size) {
        this.stockNameSmallSize = size;
    }

    /**
     * 设置内容列的对齐方式
     *
     * @param type
     * @return
     */
    public void setContentColumnGravity(int type) {
        // Only bit 2 is read, by onDrawWithHangqing, to choose right alignment over centring.
        this.contentGravity = type;
    }

    /**
     * 设置每列的绘制样式
     *
     * @param list
     */
    public void setStyleList(int[] list) {
        // Indexed like values. onDrawWithHangqing hands any non-default entry to drawFilteredCell,
        // and entries beyond the array's length count as default.
        styleList = list;
    }

    /**
     * 设置指定列的对齐类型
     */
    public void setColumnAlignPattern(int columnNumber, Byte alignPattern) {
        // The array is sized from values.length on the first call and never resized, so it must
        // follow a setData. Indexes outside it are ignored.
        if (PatchProxy.proxy(new Object[]{new Integer(columnNumber), alignPattern}, this, changeQuickRedirect, false, 56626, new Class[]{Integer.TYPE, Byte.class}, Void.TYPE).isSupported) {
            return;
        }
        if (values == null) {
            return;
        }
        if (columnAlignPatterns == null) {
            columnAlignPatterns = new byte[values.length];
        }
        if (columnNumber >= 0 && columnNumber < columnAlignPatterns.length) {
            columnAlignPatterns[columnNumber] = alignPattern;
        }
    }

    /**
     * 设置绘制选项
     */
    public void setOption(byte option) {
        // Bit flags for fitTextToWidth. Only DRAW_OPTION_ELIPSIS is tested.
        this.option = option;
    }

    /**
     * 设置委托状态
     */
    public void setWeituoStatus(String mWeituoStatus) {
        this.weituoStatus = mWeituoStatus;
    }

    /**
     * Bitmap that drawStockNameRow draws at the row's left edge for codes accepted by
     * ModuleProxy.isValidCode.
     */
    public Bitmap getTingpaiBitmap(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 56627, new Class[]{Context.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return BitmapCacheManager.getInstance().getResourceBitmap(context, R.drawable.tingpai);
    }

    /*
     * 通过实现这个回调函数可以进行canvas的绘制
     * */
    public OnDrawCanvasCallBack getOnDrawCanvasCallBack() {
        return drawCallBack;
    }


    /*
     * 设置回调函数
     * */
    public void setOnDrawCanvasCallBack(OnDrawCanvasCallBack callBack) {
        // onDraw calls this callback only for CONTENT_VIEW rows whose fontType is SELF_PRE_HQ or
        // SELF_PRE_CURVE.
        this.drawCallBack = callBack;
    }

    /**
     * 设置支持换行
     */
    public void setSupportTextWrap(boolean supportTextWrap) {
        // When true, drawSingleColumn wraps values[0] through drawMultiLineText instead of
        // shrinking it onto one line.
        this.supportTextWrap = supportTextWrap;
    }

    /**
     * 换行显示时最多的行数
     */
    public int getMaxLine() {
        return maxLine;
    }

    /**
     * 换行显示时缩小字号的下限
     */
    public float getMinFontSize() {
        return minFontSize;
    }

    public void setContentEllipsis(boolean contentEllipsis) {
        this.contentEllipsis = contentEllipsis;
    }

    /**
     * Later calls to drawNameRowNoIcons overwrite this value with DP_5.
     */
    public void setPaddingLeft(int paddingLeft) {
        this.leftPadding = paddingLeft;
    }

    /**
     * Minimum number of values onDraw needs before drawing. Lower it for rows with fewer columns.
     */
    public void setValuesFilterSize(int valuesFilterSize) {
        this.valuesFilterSize = valuesFilterSize;
    }

    public void setNeedDrawSmallCode(boolean needDrawSmallCode) {
        this.needDrawSmallCode = needDrawSmallCode;
    }

    /**
     * Only the value 2 selects the two-line fixed-column layouts; any other number draws values[0]
     * alone.
     */
    public void setItemFixLineNumber(int itemFixLineNumber) {
        this.itemFixLineNumber = itemFixLineNumber;
    }

    /**
     * When true, CDR stocks get their tag from the isCDR flag after the switch instead of from
     * stock type 7 inside it.
     */
    public void setSelfCodeList(boolean selfCodeList) {
        this.selfCodeList = selfCodeList;
    }

    /**
     * 调整paddingRight,重新设置
     *
     * @param newRightPadding
     */
    public void setPaddingRight(int newRightPadding) {
        // Both the gap after each value column and the right padding take the new value, so the
        // first and third drawn columns change too.
        this.columnGap = newRightPadding;
        this.rightPadding = newRightPadding;
    }

    /**
     * 重新设置列间距，并清除悬浮列的右内边距
     *
     * @param newRightPadding
     */
    public void setRebuildMarginRight(int newRightPadding) {
        // The gap between value columns takes the new value and rightPadding drops to 0. Drawn
        // columns then use the full cellWidth and columnGap, and the map paths no longer subtract
        // padding.
        this.rebuildMarginRight = true;
        this.columnGap = newRightPadding;
        this.rightPadding = 0;
    }


}
