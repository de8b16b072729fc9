/*
 * Lays out and paints a grid of name/value cells in two or three columns from a
 * HangQingInfoTableData, with divider rows, an optional wrapped extension-alias row and an
 * optional zone-statistics section. setData stores the data and posts requestLayout and
 * invalidate. onMeasure derives the height from the row count and font height, and onDraw walks
 * the rows through drawRow, then drawKuoWeiSingleLineText, then drawIFinDZoneStat, which resumes
 * at the row where the first loop stopped. While drawing, help icons are painted after some names
 * and their hit boxes are stored by data id; onTouchEvent matches down and up points against those
 * boxes and opens a dialog. computedExtensionLines writes wrapLength during measure and
 * drawTextWithAutoEnter reads it during draw, so a measure pass must come before the alias is
 * drawn.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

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

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.HandicapHttpData;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.HangQingInfoTableData;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.ZhangTingJiYinModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.galdabex.PSConstants;
import com.galdabex.utils.PSConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 *     盘口行情信息表格
 * </p>
 */
public class HangQingInfoTableView extends View {

    public static final String TAG = "HangQingInfoTableView";

    /**
     * Column counts; TOTAL_COLUMN_2 is also compared against the table helper's display mode to
     * choose the two-column layout.
     */
    public static final int TOTAL_COLUMN_2 = 2;
    public static final int TOTAL_COLUMN_3 = 3;
    private static final int DEFAULT_ITEM_PADDING = 10;
    /**
     * setFitTextSize lowers the paint size by this many pixels per pass until the text fits.
     */
    private static final float FIT_TEXT_STEP = 0.2F;
    private static final int DEFAULT_LINE_PADDING = 10;
    /**
     * Pixel gap kept between a name and its value inside one column when checking whether both
     * fit.
     */
    protected static final int DEFAULT_TEXT_PADDING = 10;
    /**
     * View types read from styleable index 0 in the constructor; each one selects a different init
     * method for sizes, and the pop types also load the digital typeface.
     */
    protected static final int TYPE_NORMAL = 0;
    protected static final int TYPE_POP = 1;
    protected static final int TYPE_LAND_POP = 2;
    /**
     * A move of more than this many pixels on either axis from the down point cancels a pending
     * help-icon tap.
     */
    protected static final float MOVE_THRESHOLD = 20F;
    protected static final int MODE_ONE = 1;
    protected static final int MODE_TWO = 2;
    /**
     * Gap in pixels between a name and its help icon, also used to pad the icon's hit box above
     * and below.
     */
    protected static final float ICON_MARGIN = 3;
    /**
     * Label drawn for the extension-alias row and measured in onMeasure to find how much width the
     * alias value can use.
     */
    protected static final String EXTENSION_NAME = "扩位简称";
    protected int textSize;
    protected Typeface typeface;
    protected int columnPaddingLeft;
    protected int textColor;
    /**
     * Cached bottom minus top of the paint metrics at textSize; row advances use this cached
     * value, so later size changes on paint do not move rows.
     */
    protected float fontHeight;
    protected int dividerHeight;
    protected float touchDownX = 0;
    protected float touchDownY = 0;
    /**
     * "-" means no alias row; any other value adds wrapped lines in both onMeasure and onDraw.
     */
    protected String extensionAlias = "-";
    /**
     * Set once a TTM name is drawn and not cleared in this class; it makes the explain dialog for
     * the extension help id switch to the ratio explain array.
     */
    protected boolean showTtm = false;
    protected int rowSpacing = DEFAULT_LINE_PADDING;
    /**
     * NO_VALUE keeps values at textSize; among the init methods only initPop sets a separate value
     * size.
     */
    protected int valueTextSize = NO_VALUE;
    protected int columnCount = TOTAL_COLUMN_3;
    /**
     * Gap between the two columns in two-column mode; in three-column mode columnPaddingLeft plays
     * this role.
     */
    protected int twoColumnGap = DimensHelper.Companion.getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_20);
    protected int dividerColor;
    /**
     * Recomputed on each draw; a value is right-aligned at the right edge of its cell, so this
     * width also sets where values end.
     */
    protected float columnWidth;
    protected int viewType = TYPE_NORMAL;
    protected Paint.FontMetrics fontMetrics;
    /**
     * Parallel arrays indexed by row * columnCount + column, reloaded from data by
     * initValuesAndColors on every draw.
     */
    protected String[][] dataValues;
    protected int[][] valueColorIds;
    protected String[] dataNames;
    protected int[] dataIds;
    protected HangQingInfoTableData data;
    protected Paint paint;
    /**
     * Built up from each drawn cell's name and value text and set as the content description;
     * onDraw resets it first so old cells do not pile up.
     */
    protected String id;
    protected int extraSpacing;
    /**
     * Number of alias characters that fit on the first line; drawTextWithAutoEnter uses it as the
     * chunk size for every line, and 0 makes it draw nothing.
     */
    protected int wrapLength = 0;
    /**
     * Typeface for values only; kept on the application instance so every instance shares one
     * loaded font.
     */
    protected Typeface digitalTypeface;
    private static final String TTM_SUFFIX = "(TTM)";
    private static final String DYNAMIC_SUFFIX = "(动)";
    private static final String STATIC_SUFFIX = "(静)";
    private static final String REAL_SUFFIX = "(实)";
    /**
     * Superscripts are drawn at two thirds of textSize, e.g. 30px text gives a 20px superscript.
     */
    private static final float SUPERSCRIPT_SCALE = 2.0f / 3.0f;
    private static final float HALF_OFFSET = 0.5F;
    private static final String LFY_KEY = "LFY";
    /** 帮助图标的点击区域，按dataId存储 */
    private SparseArray<LocationHelpIcon> helpIcons = new SparseArray<>();

    /** 当前活动的help icon ID，-1表示未按下状态 */
    private int activeIconId = -1;
    /**
     * Sentinel for valueTextSize; the drawing code checks the literal -1, so both must stay equal.
     */
    private static final int NO_VALUE = -1;
    /**
     * At most one dialog is held; showExplainDialog dismisses the previous one before building
     * another.
     */
    private AbstractExplainDialog explainDialog;

    /**
     * Weak holder for the frame id source used only by the currency dialog; setComponentContract
     * ignores null, so an earlier contract stays.
     */
    @Nullable
    private WeakReference<HangQingTableFrameIdContract> frameIdContract;
    /**
     * 通过接口获取的表格数据
     */
    @NonNull
    public HandicapHttpData mHandicapHttpData = new HandicapHttpData();

    /**
     * 帮助图标点击后的弹窗类型
     */
    public @interface Type {
        /**
         * Values stored in LocationHelpIcon.type and switched on in showExplainDialog to pick the
         * dialog kind.
         */
        int TYPE_EXPLAIN = 1;
        int TYPE_CURRENCY = 2;
        int TYPE_DYNAMIC = 3;
    }

    /**
     * Hit box of one help icon plus what its tap shows: an explain array id for TYPE_EXPLAIN, a
     * served resource array for TYPE_DYNAMIC, nothing extra for TYPE_CURRENCY. One instance is
     * kept per data id and its bounds are rewritten on each draw.
     */
    public class LocationHelpIcon {
        private int dataId;
        @ArrayRes
        private int explainArrayId;
        private SparseArray<ArrayList<String>> resArray;
        @Type
        private int type;

        public float left = 0;
        public float top = 0;
        public float bottom = 0;
        public float right = 0;
        /**
         * Set true by a down event inside the box, cleared by a move past MOVE_THRESHOLD, after
         * the dialog is shown, and by every register call during draw.
         */
        private boolean canReceiveUpEvent;

        public LocationHelpIcon() {
        }

        /**
         * Arguments run left, right, top, bottom, the same order as setBounds, not the usual left,
         * top, right, bottom.
         */
        public LocationHelpIcon(float left, float right, float top, float bottom) {
            this.bottom = bottom;
            this.right = right;
            this.left = left;
            this.top = top;
        }

        public int getDataId() {
            return dataId;
        }

        public SparseArray<ArrayList<String>> getResArray() {
            return resArray;
        }

        public int getExplainArrayId() {
            return explainArrayId;
        }

        @Type
        public int getType() {
            return type;
        }

        /**
         * 判断坐标点是否在Icon区域内
         *
         * @param x X坐标
         * @param y Y坐标
         * @return 是否在区域内
         */
        public boolean isPointInside(float x, float y) {
            // Edges are inclusive, so a point lying exactly on a boundary counts as inside.
            if (x < left || x > right || y > bottom || y < top) {
                return false;
            }
            return true;
        }

        /**
         * 设置边界值
         *
         * @param left   左边界
         * @param right  右边界
         * @param top    上边界
         * @param bottom 下边界
         */
        public void setBounds(float left, float right, float top, float bottom) {
            // Called on every draw, so the box follows the icon when layout or text size changes.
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

        public void setExplainArrayId(int arrayId) {
            this.explainArrayId = arrayId;
        }

        public void setResArray(SparseArray<ArrayList<String>> sparseArrayRes) {
            this.resArray = sparseArrayRes;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Code-created instances get no attributes, so viewType is TYPE_NORMAL and initDimens supplies
     * the sizes.
     */
    public HangQingInfoTableView(final Context context) {
        this(context, null);
    }

    public HangQingInfoTableView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // With null attrs the typed array returns defaults, so index 0 reads 0, which is
        // TYPE_NORMAL.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HangQingInfoTableView);
        // 读取显示类型
        viewType = typedArray.getInteger(0, 0);
        // Must run before initDefaultPaintAttribute because getPaint reads textSize; with the
        // order reversed the paint and cached font height would use size 0.
        setTypeMethod(viewType);
        typedArray.recycle();
        initDefaultPaintAttribute();
    }

    /**
     * A type outside the three known values runs no init method, so textSize and the spacing
     * fields keep their field defaults.
     */
    private void setTypeMethod(final int type) {
        if (type == TYPE_NORMAL) {
            initDimens();
        } else if (type == TYPE_POP) {
            initPop();
        } else if (type == TYPE_LAND_POP) {
            initLandPop();
        }
    }

    /**
     * 初始化布局属性
     */
    private void initDimens() {
        final DimensHelper.Companion companion = DimensHelper.Companion;
        rowSpacing = companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_7);
        // Projection mode swaps in a separate text size; the other spacings stay the same.
        if (PSConfig.isProjectionMode) {
            textSize = companion.getDimensionPixelSize(R.dimen.view_ps_ten);
        } else {
            textSize = companion.getDimensionPixelSize(R.dimen.pankou_hangqing_content_fontsize);
        }
        // Column padding is read from the view's resources rather than through DimensHelper like
        // the other sizes.
        columnPaddingLeft = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_view_paddingleft);
        dividerHeight = companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_18);
    }

    /**
     * 初始化弹窗布局属性
     */
    public void initPop() {
        // initDefaultPaintAttribute reads textSize, so these sizes reach the paint and the cached
        // metrics only if it runs afterwards, as the constructor does.
        final DimensHelper.Companion companion = DimensHelper.Companion;
        rowSpacing = companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_5);
        textSize = companion.getDimensionPixelSize(R.dimen.fenshi_pop_item_text);
        valueTextSize = companion.getDimensionPixelSize(R.dimen.fenshi_pop_item_value_size);
        columnPaddingLeft = companion.getDimensionPixelSize(R.dimen.fenshi_pop_item_margin_hor);
        dividerHeight = companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_10);
        // Only the pop types load the digital typeface; in the normal type digitalTypeface stays
        // null and values keep the default typeface.
        loadDigitalTypeface();
    }

    /**
     * 初始化横屏弹窗布局属性
     */
    public void initLandPop() {
        final DimensHelper.Companion companion = DimensHelper.Companion;

        // Projection mode uses its own text size, row spacing, padding and divider height; the
        // other branch uses fixed dp sizes.
        if (PSConfig.isProjectionMode) {
            textSize = companion.getDimensionPixelSize(R.dimen.view_ps_ten);
            rowSpacing = companion.getDimensionPixelSize(R.dimen.pankou_hangqing_view_item_rowheight);
            columnPaddingLeft = getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft);
            dividerHeight = companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_5);
        } else {
            textSize = companion.getDimensionPixelSize(R.dimen.fenshi_pop_land_text);
            rowSpacing = companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_5);
            columnPaddingLeft = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_25);
            dividerHeight = companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_14);
        }
        loadDigitalTypeface();
    }

    /**
     * 加载数字字体
     */
    private void loadDigitalTypeface() {
        // The font is created from assets only when the application instance holds none, so the
        // asset is read once and later views reuse it.
        digitalTypeface = HexinApplication.getInstance().getTypeface();
        if (digitalTypeface == null) {
            final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
            HexinApplication.getInstance().setTypeface(typeface);
            digitalTypeface = typeface;
        }
    }

    /**
     * 为当前表格设置显示列数
     */
    public void changeColumnNum() {
        // Called at the start of both onMeasure and onDraw so columnCount always follows the
        // current data's table helper.
        if (shouldUseTwoColumns()) {
            columnCount = TOTAL_COLUMN_2;
        } else {
            columnCount = TOTAL_COLUMN_3;
        }
    }

    /**
     * 判断是否应该使用两列布局
     *
     * @return true表示两列，false表示三列
     */
    private boolean shouldUseTwoColumns() {
        // Without data the layout falls back to three columns.
        if (data == null) {
            return false;
        }
        return isTwoColumnTable();
    }

    /**
     * 按市场和证券类型判断是否为两列
     */
    private boolean isSpecialTwoColumnStock() {
        // True for a convertible bond, or for hangqing types 52, 54, 51 and 48, and for type 38
        // only when the module is disabled; && binds tighter than ||, so only the bond test needs
        // stock info.
        return data != null
                && (data.getStockInfo() != null
                && StockMarketUtils.isConvertibleBond(data.getStockInfo().mStockCode, data.getStockInfo().mMarket)
                || data.getHangQingType() == 52
                || data.getHangQingType() == 54
                || data.getHangQingType() == 51
                || data.getHangQingType() == 38 && !HexinUtils.isModuleEnabled()
                || data.getHangQingType() == 48);
    }

    /**
     * 判断行情数据是否在两列的表格中
     *
     * @return
     */
    private boolean isTwoColumnTable() {
        // Two columns only when the data's table helper exists and reports display mode 2.
        if (data != null) {
            AbstractHangQingTable t = data.getTableHelper();
            if (t != null && t.getDisplayMode() == TOTAL_COLUMN_2) {
                return true;
            }
        }
        return false;
    }

    private boolean isSpecialDataType() {
        // Hangqing type 50 makes isExtensionHelpId use a different data id.
        return data != null && data.getHangQingType() == 50;
    }

    /**
     * 检查当前布局是否为两列
     */
    public boolean checkColumnNumIsTwo() {
        return columnCount == TOTAL_COLUMN_2;
    }

    /**
     * 初始化画笔及字体相关的基础属性
     */
    public void initDefaultPaintAttribute() {
        // Replaces the shared paint and caches the base typeface, font height and metrics at the
        // current textSize, so callers must set textSize first.
        paint = getPaint();
        typeface = paint.getTypeface();
        fontHeight = getFontHeight(paint);
        fontMetrics = paint.getFontMetrics();
    }

    /**
     * 获取布局画笔，文字左对齐，字号为textSize
     *
     * @return
     */
    public Paint getPaint() {
        // Returns a new Paint on each call; onMeasure uses it to get a font height at the current
        // textSize without touching the shared paint.
        final Paint p = new Paint();
        p.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.weituo_firstpage_font_dark_color));
        p.setTextSize(textSize);
        p.setTextAlign(Paint.Align.LEFT);
        p.setAntiAlias(true);
        return p;
    }

    public float getFontHeight(Paint paint) {
        final Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, metrics with top -28 and bottom 7 give a height of 35.
        final float h = fm.bottom - fm.top;
        return h;
    }

    /**
     * 计算行间距与分割线占用的总高度
     *
     * @param dataRows 行数
     * @return 总高度
     */
    public int getTotalRowOffset(final int dataRows) {
        // Zero or negative rows add no spacing.
        if (dataRows <= 0) {
            return 0;
        }
        int totalRowOffset;
        // In the normal view with dividers, one 1px line follows every second row except the last,
        // and each line also adds one rowSpacing. For 6 rows: dividerCount = 7 / 2 - 1 = 2, offset
        // = 2 + 7 * rowSpacing, matching onDraw, which draws lines after rows 2 and 4.
        if (isNeedDividerLine() && viewType == TYPE_NORMAL) {
            int dividerCount = (dataRows + 1) / 2 - 1;
            totalRowOffset = dividerCount * 1
                    + (dividerCount + dataRows - 1) * rowSpacing;
        } else {
            // Without dividers only the gaps between rows count, e.g. 4 rows give 3 * rowSpacing.
            totalRowOffset = (dataRows - 1) * rowSpacing;
        }

        return totalRowOffset;
    }

    /**
     * 获取分割线的高度
     *
     * @param dataIds 该表格项的所有行情value名的id数组
     * @return
     */
    public int getDividerOffset(final int[] dataIds) {
        // Ids equal to -2 mark divider cells; a divider row fills every column, so the count is
        // divided by columnCount. For example, 3 divider ids in 3 columns give one dividerHeight,
        // and integer division drops a partial row.
        int dividerCount = 0;
        for (int dataId : dataIds) {
            if (dataId == -2) {
                dividerCount++;
            }
        }
        return (dividerCount / columnCount) * dividerHeight;
    }

    /**
     * 去掉分割线所占行后的数据项个数
     */
    private int getValidDataCount(final int[] dataIds) {
        int dividerCount = 0;
        for (int dataId : dataIds) {
            if (dataId == -2) {
                dividerCount++;
            }
        }
        // Each divider row uses columnCount ids but adds no text height, so those ids are removed
        // before rows are counted. For example, 12 ids with 3 divider ids in 3 columns leave 9.
        return dataIds.length - dividerCount;
    }

    /**
     * 计算扩位简称占据的行数，并记录首行可容纳的字符数
     *
     * @param attribute      属性名
     * @param attributeValue 扩位简称值
     * @param measureWidth   可用宽度
     * @param dataIdIcon     帮助图标对应的dataId，为null时不预留图标宽度
     * @param maxValueRow    剩余宽度不超过该值时不再换行
     * @return 行数
     */
    public int computedExtensionLines(@Nullable final String attribute, @Nullable final String attributeValue, final float measureWidth, @Nullable final Integer dataIdIcon, final float maxValueRow) {
        // Lines needed for the alias value beside its label; it also writes wrapLength, which
        // drawTextWithAutoEnter later uses.
        int needLines = 1;
        if (attribute == null || attributeValue == null)
            return needLines;

        // Usable width is the measured width minus the label, the help icon if one is reserved,
        // and the horizontal padding.
        float needDrawWidth = measureWidth - paint.measureText(attribute);

        if (dataIdIcon != null) {
            Bitmap iconBm = getHelpIconBitmap(dataIdIcon);
            if (iconBm != null) {
                needDrawWidth -= iconBm.getWidth();
            }
        }
        needDrawWidth -= getPaddingLeft() + getPaddingRight();
        // With no usable width the alias counts as one line and wrapLength keeps its previous
        // value.
        if (needDrawWidth <= 0) {
            return needLines;
        }
        int start = 0;
        // Each pass takes one full line width off the alias width and stops once at most
        // maxValueRow is left. For example, a 250px alias in 100px lines leaves 150, then 50, then
        // -50, giving 3 lines.
        float remainingWidth = paint.measureText(attributeValue);
        while (true) {
            // breakText counts how many characters from start fit in the usable width, measuring
            // forward.
            int retVal = start + paint.breakText(attributeValue, start, attributeValue.length(), true, needDrawWidth, null);
            if (start == 0) {
                // Only the first line's character count is kept; drawTextWithAutoEnter cuts every
                // later line to this same count.
                wrapLength = retVal - start;
            }
            if ((remainingWidth -= needDrawWidth) <= maxValueRow) {
                break;
            }
            needLines++;
            start = retVal;
        }
        return needLines;
    }

    /**
     * 初始化文字颜色
     *
     * @return
     */
    public int initAndGetTextColor() {
        // Refreshes both colors first so the returned text color matches the current theme and
        // mode.
        initTextAndLineColor();
        return textColor;
    }

    /**
     * Runs on every draw, so theme changes appear at the next invalidate. Projection mode uses a
     * fixed gray, pop types a pop text color, and the normal type a light font color.
     */
    public void initTextAndLineColor() {
        if (PSConfig.isProjectionMode) {
            textColor = PSConstants.COLOR_GRAY;
        } else {
            if (viewType == TYPE_POP || viewType == TYPE_LAND_POP) {
                textColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_text);
            } else {
                textColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.weituo_firstpage_font_light_color);
            }
        }
        dividerColor = ThemeManager.getThemeColor(getContext(), R.color.pankou_hangqing_divider_color);
    }

    /**
     * 初始化 dataValues dataIds dataNames
     *
     * @return
     */
    public boolean initValuesAndColors() {
        // Reloads the cell arrays from data; the caller must check data for null. It returns true
        // only when values, colors, ids and names all have the same length, and onDraw draws
        // nothing on false.
        dataValues = data.getTableData();
        valueColorIds = data.getCellColors();

        // 数据校验
        if (dataValues == null || valueColorIds == null) {
            return false;
        }
        int valuesLength = dataValues.length;
        int colorIdsLength = valueColorIds.length;
        boolean result = false;
        dataIds = data.getColumnIds();
        dataNames = data.getColumnTitles();
        if (dataNames == null || valuesLength != colorIdsLength) {
            return result;
        }
        int dataIdLength = dataIds.length;
        int dataNameLength = dataNames.length;
        if (dataIdLength != dataNameLength) {
            return result;
        }
        if (valuesLength == dataIdLength) {
            result = true;
        }
        return result;
    }

    /**
     * False without stock info or for any of the listed hangqing types; when true the normal view
     * draws a line after every second row and getTotalRowOffset reserves room for it.
     */
    public boolean isNeedDividerLine() {
        return data != null && data.getStockInfo() != null
                && data.getHangQingType() != 53 && data.getHangQingType() != 38 && data.getHangQingType() != 17
                && data.getHangQingType() != 23 && data.getHangQingType() != 48 && data.getHangQingType() != 50
                && data.getHangQingType() != 24 && data.getHangQingType() != 28 && data.getHangQingType() != 29
                && data.getHangQingType() != 30 && data.getHangQingType() != 25 && data.getHangQingType() != 26
                && data.getHangQingType() != 27 && data.getHangQingType() != 66 && data.getHangQingType() != 67;
    }

    public void setType(final int type) {
        // Only the field changes; sizes and paint set in the constructor are not recomputed.
        viewType = type;
    }

    /**
     * 对外公开 提供数据
     *
     * @param data
     */
    public void setData(final HangQingInfoTableData data) {
        // The field is assigned at once on the calling thread, while layout and redraw are posted
        // to the main thread, so this may be called off the main thread.
        this.data = data;

        GlobalHandler.postToMain(new Runnable() {
            @Override
            public void run() {
                HangQingInfoTableView.this.requestLayout();
                HangQingInfoTableView.this.invalidate();
            }
        });
    }

    public void clearData() {
        if (data != null) {
            // Values are reset inside the data object and only a redraw is posted, so the measured
            // height stays as it was.
            data.resetEmptyValues();
            postInvalidate();
        }
    }

    /**
     * 重新设置扩位简称
     *
     * @param extensionAlias
     */
    public void setExtensionAliasName(final String extensionAlias) {
        this.extensionAlias = extensionAlias;
        // Posted like setData because the alias changes the measured height as well as the
        // drawing.
        GlobalHandler.postToMain(new Runnable() {
            @Override
            public void run() {
                HangQingInfoTableView.this.requestLayout();
                HangQingInfoTableView.this.invalidate();
            }
        });
    }

    public void setZTJYData(final ZhangTingJiYinModel model) {

    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Lets the superclass set a default size first, which stays in effect when there is no
        // data.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (data == null) {
            return;
        }
        changeColumnNum();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int[] ids = data.getColumnIds();
        final int validCount = getValidDataCount(ids);
        // Ceiling division over the non-divider ids, e.g. 10 cells in 3 columns need 4 rows.
        final int rows = validCount % columnCount != 0 ? validCount / columnCount + 1 : validCount / columnCount;
        // Text height per row plus vertical padding; row spacing and divider heights are added
        // when the size is set.
        int height = (int) getFontHeight(getPaint()) * rows + getPaddingTop() + getPaddingBottom();
        // The alias adds one rowSpacing plus fontHeight per line; an unknown width of 0 counts as
        // one line and leaves wrapLength unset.
        if (!"-".equals(extensionAlias)) {
            // 扩位简称所占行数
            final int extensionLines = width != 0
                    ? computedExtensionLines(EXTENSION_NAME, extensionAlias, width,
                    HexinUtils.isModuleEnabled() ? null : Integer.valueOf(34862), 4.0F)
                    : 1;
            height = (int) (height + extensionLines * (rowSpacing + fontHeight));
        }
        // Adds the spacing between rows and the divider-row heights to the text height.
        setMeasuredDimension(width, height + getTotalRowOffset(rows) + getDividerOffset(ids));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Cleared so the content description is rebuilt from this draw's cells only.
        id = "";
        try {
            if (data == null) {
                return;
            }
            changeColumnNum();
            if (!initValuesAndColors()) {
                return;
            }
            final int dataIdCount = dataIds.length;
            initTextAndLineColor();
            int row;
            float valueInnerX = getPaddingLeft();
            float foodContentY = getPaddingTop();
            float width = getWidth();
            // width becomes the content width between the horizontal paddings.
            width = width - valueInnerX - getPaddingRight();
            //最后一行不满时也占一行
            row = dataIdCount % columnCount == 0 ? dataIdCount / columnCount : (dataIdCount / columnCount
                    + 1);
            //计算列宽
            if (checkColumnNumIsTwo()) {
                // Two columns share one gap, three columns two paddings. For example, 900px width
                // with 30px padding in 3 columns gives (900 - 60) / 3 = 280px per column.
                columnWidth = (width - twoColumnGap) / columnCount;
            } else {
                columnWidth = (width - columnPaddingLeft * (columnCount - 1)) / columnCount;
            }

            int i;
            for (i = 0; i < row; i++) {
                final int currentIndex = i * columnCount;
                if (currentIndex < dataNames.length) {
                    // A "divider" row only adds dividerHeight; a "zoneStat" row stops this loop,
                    // and drawIFinDZoneStat continues from that row.
                    if (TextUtils.equals(dataNames[currentIndex], "divider")) {
                        foodContentY += dividerHeight;
                        continue;
                    } else if (TextUtils.equals(dataNames[currentIndex], "zoneStat")) {
                        break;
                    }
                }
                // fontHeight minus the metrics bottom moves y from the row top to the text
                // baseline; the bottom and rowSpacing are added after the row is drawn.
                foodContentY += (fontHeight - fontMetrics.bottom);
                //绘制某行表格数据项
                if (drawRow(canvas, valueInnerX, foodContentY, i)) {
                    foodContentY += (fontMetrics.bottom);
                    foodContentY += rowSpacing;
                } else {
                    foodContentY += (fontMetrics.bottom);
                    foodContentY += rowSpacing;
                    break;
                }
                //绘制分隔条
                if ((i + 1) % 2 == 0 && row > 2 && isNeedDividerLine() && i != row - 1 && viewType == TYPE_NORMAL) {
                    paint.setColor(dividerColor);
                    canvas.drawLine(valueInnerX, foodContentY + 1, valueInnerX + width, foodContentY, paint);
                    // Advances by the 1px line plus one rowSpacing, as getTotalRowOffset reserves.
                    foodContentY += 1 + rowSpacing;
                }
            }

            // The alias row is drawn after the grid only when an alias is set, and its returned y
            // becomes the start of any zone-statistics rows.
            foodContentY = "-".equals(extensionAlias) ? foodContentY : drawKuoWeiSingleLineText(canvas, valueInnerX, foodContentY, EXTENSION_NAME, extensionAlias, 0, 0, !HexinUtils.isModuleEnabled());
            // i is the row where the loop stopped; after a full loop it equals row, so
            // drawIFinDZoneStat draws nothing.
            drawIFinDZoneStat(canvas, valueInnerX, foodContentY, i, row);
        } catch (final Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 从指定行开始绘制剩余行，包括区间统计标题
     *
     * @param canvas   绘图环境
     * @param startX   起始坐标X
     * @param startY   起始坐标Y
     * @param rowIndex 起始行
     * @param dataRow  总行数
     */
    public void drawIFinDZoneStat(final Canvas canvas, float startX, float startY, int rowIndex, final int dataRow) {
        // width spans the content area and sets the length of divider lines drawn here.
        final float left = getPaddingLeft();
        final float width = getWidth() - left - getPaddingRight();
        for (; rowIndex < dataRow; rowIndex++) {
            final int currentIndex = columnCount * rowIndex;
            if (currentIndex < dataNames.length) {
                if (TextUtils.equals(dataNames[currentIndex], "divider")) {
                    startY += dividerHeight;
                    continue;
                }
                if (TextUtils.equals(dataNames[currentIndex], "zoneStat")) {
                    //绘制区间统计标题
                    final float titleTop = startY + getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8);
                    paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_323232));
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(textSize);
                    paint.setTypeface(typeface);
                    paint.setFakeBoldText(true);
                    final Paint.FontMetrics titleMetrics = paint.getFontMetrics();
                    final float titleHeight = getFontHeight(paint);
                    canvas.drawText("区间统计", startX, titleTop + (titleHeight - titleMetrics.bottom), paint);
                    // The next row starts one title height plus rowSpacing below the title top.
                    startY = titleTop + titleHeight + rowSpacing;
                    paint.setFakeBoldText(false);
                    paint.setTextSize(textSize);
                    continue;
                }
            }
            final float textY = startY + (fontHeight - fontMetrics.bottom);
            // Stops at the first row that runs past the names, as in onDraw.
            if (!drawRow(canvas, startX, textY, rowIndex)) {
                return;
            }
            // Each row after the first starts at the left padding again, whatever startX the
            // caller passed.
            startX = getPaddingLeft();
            startY = textY + fontMetrics.bottom + rowSpacing;
            //绘制分隔条
            if ((rowIndex + 1) % 2 == 0 && dataRow > 2 && isNeedDividerLine() && rowIndex != dataRow - 1 && viewType == TYPE_NORMAL) {
                paint.setColor(dividerColor);
                canvas.drawLine(startX, startY + 1, startX + width, startY, paint);
                startY += rowSpacing + 1;
            }
        }
    }

    /**
     * 绘制行数据
     *
     * @param canvas 绘图环境
     * @param startX 绘制项起始坐标
     * @param y      内容的绘图y
     * @param row    行号
     * @return 数据不足一整行时返回false
     */
    private boolean drawRow(final Canvas canvas, float startX, final float y, final int row) {
        // -1 means the name was not shrunk; after a shrink it holds the smaller size so the value
        // uses it too, then is reset.
        float complexTextSize = -1;
        int index = 0;
        final int valuesCount = dataNames.length;
        for (int i = 0; i < columnCount; i++) {
            // Cells are row-major, so row 2, column 1 in three columns is index 7.
            index = row * columnCount + i;
            if (index >= valuesCount) {
                return false;
            }
            final String key = dataNames[index];
            final int dataId = dataIds[index];
            String[] dataArr = dataValues[index];
            // A missing value array is shown as "--" and a missing color array as color id -1.
            if (dataArr == null) {
                dataArr = new String[]{"--"};
            }
            int[] solorArr = valueColorIds[index];
            if (solorArr == null) {
                solorArr = new int[]{-1};
            }
            final int valueColor = solorArr[0];
            // Only the first element of each value and color array is used.
            final String srcValue = dataArr[0] == null ? "--" : dataArr[0];
            final String value = formatValue(dataId, srcValue);
            // The paint is reset on every cell because the previous value left right alignment, a
            // value color, typeface and size on it.
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(textSize);
            paint.setTypeface(typeface);

            // A "null" name only leaves its column empty; startX still moves past that column.
            if ("null".equals(key)) {   //空白占位
                startX = startX + columnWidth + (checkColumnNumIsTwo() ? twoColumnGap : columnPaddingLeft);
                continue;
            }
            // 处理特殊类型name
            if (36049 == dataId) {
                // 名称带(TTM)上标
                drawTTM(paint, canvas, startX, y, key);
                showTtm = true;
            } else if (2561 == dataId) {
                // 名称带(实)上标及说明图标
                float realWidth = drawComplexName(paint, canvas, startX, y, key, REAL_SUFFIX);
                // drawComplexName returns 0 when the name has no "(", so the icon is then drawn
                // right at the cell start.
                drawRealDataHelpIcon(canvas, paint, startX, y, realWidth, dataId);
            } else if (34859 == dataId || 34858 == dataId) {
                // 名称带LFY上标
                drawLFY(paint, canvas, startX, y, key, dataId);
            } else {
                // The name is measured at textSize and the value at valueTextSize when one is set,
                // then the size is put back.
                float dataNameWidth = paint.measureText(key);
                float dataValueWidth;
                float targetTextSize = paint.getTextSize();
                if (valueTextSize != -1) {
                    paint.setTextSize(valueTextSize);
                }
                dataValueWidth = paint.measureText(value);
                paint.setTextSize(targetTextSize);
                // Only the ids listed in getHelpIconBitmap get an icon; its width takes part in
                // the fit check.
                final Bitmap helpBitmap = getHelpIconBitmap(dataId);//提示图标
                int helpIconWidth = 0;
                if (helpBitmap != null) {
                    helpIconWidth = helpBitmap.getWidth();
                }
                // 名称、值与图标总宽度超过列宽时缩小字号
                if ((dataNameWidth + dataValueWidth + helpIconWidth + DEFAULT_TEXT_PADDING) > columnWidth) {
                    // The text given to fit is value and key joined as one string, and the icon
                    // width in pixels is taken from the available width.
                    setFitTextSize(value + key, columnWidth - DEFAULT_TEXT_PADDING - helpIconWidth, paint);
                    // The name is measured again at the shrunk size so the help icon is placed
                    // right after the smaller text.
                    dataNameWidth = paint.measureText(key);
                    complexTextSize = paint.getTextSize();
                    canvas.drawText(key, startX, y, paint);
                    paint.setTextSize(targetTextSize);
                } else {
                    canvas.drawText(key, startX, y, paint);
                }
                //绘制帮助icon
                drawHelpIconForId(canvas, startX, y, dataNameWidth, dataId, helpBitmap);
            }
            id = id + key;

            //画value
            startX = startX + columnWidth;
            paint.setTextAlign(Paint.Align.RIGHT);
            // The color id is mapped to a real color for the value.
            paint.setColor(HexinUtils.getValueColor(valueColor, getContext()));
            if (null != digitalTypeface) {
                paint.setTypeface(digitalTypeface);
            }
            if (valueTextSize != -1) {
                paint.setTextSize(valueTextSize);
            }
            // The size found while fitting the name is reused so name and value in one cell match.
            if (complexTextSize > 0) {
                paint.setTextSize(complexTextSize);
                canvas.drawText(value, startX, y, paint);
                complexTextSize = -1;
            } else {
                // 让value的长度不超出限定的数据显示的右边距离
                setFitTextSize(value, columnWidth - paint.measureText(key) - DEFAULT_TEXT_PADDING, paint);
                canvas.drawText(value, startX, y, paint);
            }

            id = id + value;
            setContentDescription(id);
            // Moves past the gap so startX points at the next column's left edge.
            startX = startX + (checkColumnNumIsTwo() ? twoColumnGap : columnPaddingLeft);
        }
        // Every column of this row was filled.
        return true;
    }

    public void drawZTJYData(final Canvas canvas, final float startX, final float y) {

    }

    /**
     * 绘制扩位简称这一行
     *
     * @param canvas       绘图环境
     * @param startX       起始坐标
     * @param fontMidY     绘图y
     * @param key          属性Name
     * @param value        值
     * @param topOffSet    上偏移量
     * @param bottomOffSet 下偏移量
     * @param showMoreIc   是否显示帮助图标
     * @return 绘制后的y坐标
     */
    public float drawKuoWeiSingleLineText(final Canvas canvas, final float startX, final float fontMidY, final String key, final String value, final float topOffSet, final float bottomOffSet, final boolean showMoreIc) {
        // The alias row always uses the same help id and explain array.
        return drawSingleLineText(canvas, startX, fontMidY, key, value, topOffSet, bottomOffSet, showMoreIc, 34862, R.array.kuoweijc_explain_arr);
    }

    /**
     * Draws a label on the left and the wrapped value right-aligned at the right content edge,
     * returning the y below the last value line; with an empty key or value it draws nothing and
     * returns 0, not the incoming y.
     */
    public float drawSingleLineText(final Canvas canvas, final float startX, final float fontMidY, final String key, final String value, final float topOffSet, final float bottomOffSet, final boolean showMoreIc, final int dataId, final int explainId) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        final int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        //绘制属性名
        float textY = fontMidY + topOffSet + (fontHeight - fontMetrics.bottom);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        canvas.drawText(key, startX, textY, paint);
        if (showMoreIc) {
            // The icon box is registered under dataId with explainId, so a tap shows that explain
            // array.
            drawHelpIcon(canvas, paint, startX, textY, paint.measureText(key), dataId, explainId);
        }

        // 绘制value
        paint.setTextAlign(Paint.Align.RIGHT);
        // Color id -1 is mapped like any cell value color.
        paint.setColor(HexinUtils.getValueColor(-1, getContext()));
        if (valueTextSize != -1) {
            this.paint.setTextSize(valueTextSize);
        }
        if (null != digitalTypeface) {
            paint.setTypeface(digitalTypeface);
        }
        // Each wrapped line is wrapLength characters long, as measured in onMeasure; the metrics
        // bottom and bottomOffSet are added below the last line.
        textY = drawTextWithAutoEnter(canvas, value, startX + contentWidth, textY) + fontMetrics.bottom + bottomOffSet;

        return textY;
    }

    /**
     * 绘制文字，按首行可容纳的字符数自动换行
     *
     * @param canvas           绘图环境
     * @param str              指定字符串
     * @param limitX           绘制的x坐标
     * @param startDrawedPoint 起始y坐标
     * @return 返回当前位置下坐标
     */
    public float drawTextWithAutoEnter(final Canvas canvas, final String text, final float limitX, final float startDrawedPoint) {
        // 待绘制字符串
        int needDrawLength = wrapLength;
        // With no measured line length nothing is drawn and 0 is returned as the y.
        if (needDrawLength <= 0) {
            return 0;
        }
        String drawString = text.substring(0, needDrawLength);
        canvas.drawText(drawString, limitX, startDrawedPoint, paint);
        // 已经绘制的字符串长度
        int haveDrawedLength = needDrawLength;
        // step tracks the bottom of the line just drawn.
        float step = startDrawedPoint + fontMetrics.bottom;
        // 字符串总长度
        final int totalLength = text.length();
        while (haveDrawedLength < totalLength) {
            final int begin = haveDrawedLength;
            needDrawLength = wrapLength;
            // The last chunk is cut at the text end. For example, 25 characters with wrapLength 10
            // draw 0-10, 10-20 and 20-25.
            if (needDrawLength + haveDrawedLength > totalLength) {
                needDrawLength = totalLength;
            } else {
                needDrawLength = needDrawLength + haveDrawedLength;
            }
            haveDrawedLength = needDrawLength;
            drawString = text.substring(begin, needDrawLength);
            // Each following line is one rowSpacing plus one baseline offset lower.
            step += rowSpacing + fontHeight - fontMetrics.bottom;
            canvas.drawText(drawString, limitX, step, paint);
            step += fontMetrics.bottom;
        }
        return step;
    }

    /**
     * 把value数据格式化
     *
     * @param id    数据id
     * @param value 原始数据
     * @return 格式化后的数据
     */
    private String formatValue(final int id, final String value) {
        String result;
        // Text set through setHttpData replaces the table value for any id mHandicapHttpData
        // knows.
        if (mHandicapHttpData.isKnownDataId(Integer.valueOf(id))) {
            result = mHandicapHttpData.getText(id);
        } else {
            result = formatNumData(value);
        }
        return result;
    }

    public String formatNumData(final String value) {
        // US market values are returned as they are.
        if (data != null && data.getStockInfo() != null && com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(data.getStockInfo().mMarket)) {
            return value;
        }
        final int length = value.length();
        String retStr = value;
        // Exactly ten characters ending in a dot lose the dot.
        if (length == 10 && value.endsWith(".")) {
            retStr = value.substring(0, 9);
        } else if (length > 10) {
            // Longer than ten with a trailing CJK suffix keeps the integer part plus the suffix,
            // e.g. "16700.5678万元" becomes "16700万元"; without a dot the value is unchanged.
            final String postfix = extractChineseSuffix(value);
            if (!TextUtils.isEmpty(postfix) && value.endsWith(postfix)) {
                final int index = value.indexOf(".");
                if (index > 0) {
                    retStr = value.substring(0, index) + postfix;
                }
            } else {
                // Otherwise the value is cut to ten characters and a trailing dot removed, e.g.
                // "123456789.123" becomes "123456789".
                retStr = value.substring(0, 10);
                if (retStr.endsWith(".")) {
                    retStr = retStr.substring(0, 9);
                }
            }
        }

        return retStr;
    }

    /***
     * 提取字符串中第一段中文，如 "16700.5万元" 中的 "万元"
     * 注意没有中文时返回null,应做后续判断
     *
     * @param text
     * @return
     */
    private String extractChineseSuffix(final String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Matches the first run of characters in the CJK Unified Ideographs block; the pattern is
        // compiled on every call.
        final String pattern = "([\\u4e00-\\u9fa5]+)";
        // 创建 Pattern 对象
        final Pattern r = Pattern.compile(pattern);
        // 创建 Matcher 对象
        final Matcher m = r.matcher(text);
        // 查找匹配的子字符串
        if (m.find()) {
            final String suffix = m.group(1);
            return suffix;
        }
        return null;
    }

    /**
     * 通过dataId获取帮助图标
     *
     * @param dataId 数据ID
     * @return 帮助图标，null表示无图标
     */
    @Nullable
    private Bitmap getHelpIconBitmap(final int dataId) {
        // A fixed set of ids always gets the common help icon; id 34307 depends on the stock, and
        // every other id gets null.
        if (dataId == -100
                || dataId == 747475
                || dataId == 747477
                || dataId == 35043
                || dataId == 34861
                || dataId == 474
                || dataId == 34860
                || dataId == 34859
                || dataId == 34862
                || dataId == 477
                || dataId == 2946) {
            return CommonThemeManager.loadBitmap(getContext(), com.evtanix.form.R.drawable.pankou_icon_help);
        } else if (dataId == 34307) {
            return getStockHelpIcon(dataId);
        }
        return null;
    }

    @Nullable
    private Bitmap getStockHelpIcon(int dataId) {
        if (data == null){
            return null;
        }
        EQBasicStockInfo eqBasic = data.getStockInfo();
        if (eqBasic != null && dataId == 34307){
            // The 34307 icon appears only when the module is disabled and the market is in one of
            // the Hong Kong or US market lists.
            if (!HexinUtils.isModuleEnabled()) {
                boolean isHKUS = StockMarketUtils.isMarketInArray(eqBasic.mMarket, ProtocalDef.HK_MARKET_LIST)
                        || StockMarketUtils.isMarketInArray(eqBasic.mMarket, ProtocalDef.US_MARKETS)
                        || StockMarketUtils.isMarketInArray(eqBasic.mMarket, ProtocalDef.HK_US_EXTRA_MARKET_LIST);
                return isHKUS ? CommonThemeManager.loadBitmap(getContext(), com.evtanix.form.R.drawable.icon_hk_us_jianbao_more) : null;
            }
        }
        return null;
    }

    /**
     * dataId画帮助icon
     */
    private void drawHelpIconForId(final Canvas canvas, final float startX, final float y, final float nameWidth, final int dataId, @Nullable final Bitmap helpBitmap) {
        if (helpBitmap == null) {
            return;
        }
        //动态显示解释的
        if (mHandicapHttpData.isKnownDataId(dataId)) {
            final SparseArray<ArrayList<String>> dynamicResource = mHandicapHttpData.getDynamicResource(dataId);
            drawDynamicHelpIcon(canvas, startX, y, dataId, nameWidth, dynamicResource);
            return;
        }

        // Ids 474, 477 and 2946 draw through drawHelpIcon, which loads its own cached bitmap; the
        // other cases draw the passed bitmap. Ids with an icon but no case here draw nothing.
        switch (dataId) {
            case 474:
            case 477: {
                final int helpId = com.evtanix.ifind.market.R.array.shiyinglv_explain_arr_first_screen;
                drawHelpIcon(canvas, paint, startX, y, nameWidth, dataId, helpId);
                break;
            }
            case 2946: {
                final int helpId = com.evtanix.ifind.market.R.array.shiyinglv_explain_arr_first_screen;
                drawHelpIcon(canvas, paint, startX, y, nameWidth, dataId, helpId);
                break;
            }
            case 34861: {
                final int price2sale = R.array.price_to_sales_ratio_explain_arr;
                drawExplainIcon(canvas, paint, startX, y, nameWidth, dataId, price2sale, helpBitmap);
                break;
            }
            case 34860: {
                final int evEbitda = R.array.ev_ebitda_explain_arr;
                drawExplainIcon(canvas, paint, startX, y, nameWidth, dataId, evEbitda, helpBitmap);
                break;
            }
            case 34859: {
                final int dvidend = R.array.stock_dividend_explain_arr;
                drawExplainIcon(canvas, paint, startX, y, nameWidth, dataId, dvidend, helpBitmap);
                break;
            }
            case 35043:
                drawExplainIcon(canvas, paint, startX, y, nameWidth, dataId, R.array.vie_description_array, helpBitmap);
                break;
            case 747475:
                drawExplainIcon(canvas, paint, startX, y, nameWidth, dataId, R.array.shangweiyingli_description_array, helpBitmap);
                break;
            default:
                break;
        }
    }


    public void drawHelpIcon(final Canvas canvas, final Paint paint,
                             final float startX, final float y, final float nameWidth, final int dataId, @ArrayRes final int explainId) {
        // Always the common help icon, whatever icon the caller looked up.
        final Bitmap helpBitmap = ThemeManager.getCachedBitmap(getContext(), com.evtanix.form.R.drawable.pankou_icon_help);
        drawExplainIcon(canvas, paint, startX, y, nameWidth, dataId, explainId, helpBitmap);
    }

    /**
     * 绘制帮助icon
     *
     * @param canvas         绘图环境
     * @param paint          画笔
     * @param startX         起始坐标X
     * @param y              Value坐标Y
     * @param nameWidth      Name宽度
     * @param dataId         注册到跟dataId
     * @param explainArrayId 说明文案
     */
    private void drawExplainIcon(final Canvas canvas, final Paint paint,
                                 final float startX, final float y, final float nameWidth, final int dataId, @ArrayRes final int explainArrayId, @Nullable final Bitmap helpBitmap) {
        if (helpBitmap == null) {
            return;
        }
        drawIconAtEnd(canvas, paint, startX, y, nameWidth, helpBitmap);
        // The hit box starts at the cell start, so tapping the name also counts, ends past the
        // icon, and spans from one text height above the baseline to ICON_MARGIN below it.
        registerExplainHelp(dataId, explainArrayId, startX, startX + nameWidth + ICON_MARGIN + helpBitmap.getWidth(), y - measureTextHeight(paint, DYNAMIC_SUFFIX) - ICON_MARGIN, y + ICON_MARGIN);
    }

    private void drawIconAtEnd(final Canvas canvas, final Paint paint, final float startX, final float y, final float nameWidth, @NotNull final Bitmap helpBitmap) {
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        final float fontHeight = getFontHeight(paint);
        // Centers the icon in the font box: y plus descent is the text bottom. For example,
        // descent 6, font height 30 and a 20px icon put the icon top at y - 19.
        float offsetY = y + fontMetrics.descent - (fontHeight - helpBitmap.getHeight()) / 2F - helpBitmap.getHeight();
        // The normal view moves the icon down half a pixel.
        canvas.drawBitmap(helpBitmap, startX + nameWidth + ICON_MARGIN, viewType == TYPE_NORMAL ? offsetY + 0.5F : offsetY, null);
    }

    private void drawCurrencyIcon(final Canvas canvas, final Paint paint,
                                  final float startX, final float y, final float nameWidth, final int dataId, @Nullable final Bitmap helpBitmap) {
        if (helpBitmap == null) {
            return;
        }
        drawIconAtEnd(canvas, paint, startX, y, nameWidth, helpBitmap);
        // Registers a currency box, so a tap opens the currency dialog instead of an explain list.
        registerCurrencyHelp(dataId, startX, startX + nameWidth + ICON_MARGIN + helpBitmap.getWidth(), y - measureTextHeight(paint, DYNAMIC_SUFFIX) - ICON_MARGIN, y + ICON_MARGIN);
    }

    /**
     * 绘制使用接口下发说明的帮助icon
     *
     * @param canvas
     * @param startX     起始坐标X
     * @param y          起始坐标Y
     * @param dataId     数据id
     * @param nameWidth  字符长度
     * @param iconResArr 接口下发的说明资源
     */
    public void drawDynamicHelpIcon(@Nullable final Canvas canvas,
                                    final float startX,
                                    final float y,
                                    final int dataId,
                                    final float nameWidth,
                                    @Nullable final SparseArray<ArrayList<String>> iconResArr) {
        // Draws only with both a canvas and a served resource; otherwise no box is registered for
        // the id.
        if (canvas == null) {
            return;
        }
        if (iconResArr == null) {
            return;
        }
        drawHelpIconWithRes(canvas, paint, startX, y, nameWidth, dataId, iconResArr);
    }

    /**
     * 绘制使用接口下发说明的帮助icon
     *
     * @param canvas  绘图画布
     * @param paint   画笔
     * @param startX  Value起始坐标
     * @param y       Value坐标Y
     * @param dataId  数据ID
     * @param resIcon 接口下发的说明资源
     */
    public void drawHelpIconWithRes(Canvas canvas, Paint paint,
                                    float startX, float y, float nameWidth, int dataId, SparseArray<ArrayList<String>> resIcon) {
        final Bitmap helpBitmap = ThemeManager.getCachedBitmap(getContext(), com.evtanix.form.R.drawable.pankou_icon_help);
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Same vertical centering as drawIconAtEnd but without the half-pixel shift of the normal
        // view.
        final float offset = y + fontMetrics.descent - (getFontHeight(paint) - helpBitmap.getHeight()) / 2F - helpBitmap.getHeight();
        canvas.drawBitmap(helpBitmap, startX + nameWidth + ICON_MARGIN, offset, null);
        registerDynamicHelp(dataId, resIcon, startX, startX + nameWidth + ICON_MARGIN + helpBitmap.getWidth(), y - measureTextHeight(paint, DYNAMIC_SUFFIX) - ICON_MARGIN, y + ICON_MARGIN);
    }

    /**
     * 注册接口下发说明对应的区域，保存itemView的区域和坐标信息
     *
     * @param id
     * @param arrSparse
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    private void registerDynamicHelp(final int id, final SparseArray<ArrayList<String>> arrSparse, final float left, final float right, final float top, final float bottom) {

        // One entry per id is reused and overwritten on each draw; the up flag is reset so a
        // redraw cancels a pending tap.
        LocationHelpIcon target = helpIcons.get(id);
        if (target == null) {
            target = new LocationHelpIcon();
            helpIcons.put(id, target);
        }
        target.setBounds(left, right, top, bottom);
        target.setCanReceiveUpEvent(false);
        target.setResArray(arrSparse);
        target.setType(Type.TYPE_DYNAMIC);
        target.setDataId(id);
    }

    /**
     * 注册解释文本对应的区域，保存itemView的区域和坐标信息
     *
     * @param id
     * @param explainId
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    private void registerExplainHelp(final int id, @ArrayRes final int explainId, final float left, final float right, final float top, final float bottom) {

        // Same reuse as registerDynamicHelp, but the tap shows the given string array.
        LocationHelpIcon target = helpIcons.get(id);
        if (target == null) {
            target = new LocationHelpIcon();
            helpIcons.put(id, target);
        }
        target.setBounds(left, right, top, bottom);
        target.setCanReceiveUpEvent(false);
        target.setExplainArrayId(explainId);
        target.setType(Type.TYPE_EXPLAIN);
        target.setDataId(id);
    }

    private void registerCurrencyHelp(final int id, final float left, final float right, final float top, final float bottom) {
        LocationHelpIcon target = helpIcons.get(id);
        if (target == null) {
            target = new LocationHelpIcon();
            helpIcons.put(id, target);
        }
        // No content is stored; the currency dialog reads the stock from data when tapped.
        target.setBounds(left, right, top, bottom);
        target.setCanReceiveUpEvent(false);
        target.setType(Type.TYPE_CURRENCY);
        target.setDataId(id);
    }

    /**
     * 处理触摸事件
     *
     * @param event 触摸事件
     * @return true表示事件被处理
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // A down on an icon returns true so this view receives the rest of the gesture; other
        // events still go to the superclass afterwards.
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (handleTouchDown(x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(x, y);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 处理触摸按下事件
     *
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     * @return 是否找到匹配的区域
     */
    private boolean handleTouchDown(final float x, final float y) {
        // The down point is kept so handleTouchMove can measure the drift.
        touchDownX = x;
        touchDownY = y;
        final int size = helpIcons.size();
        activeIconId = -1;

        for (int i = 0; i < size; i++) {
            final LocationHelpIcon itemIcon = helpIcons.valueAt(i);
            if (itemIcon != null) {
                final boolean hit = isIconHit(x, y, itemIcon);
                // The first icon whose box holds the point becomes active; the flags of entries
                // before it are set false.
                itemIcon.canReceiveUpEvent = hit;
                if (hit) {
                    activeIconId = helpIcons.keyAt(i);
                    break;
                }
            }
        }
        return activeIconId != -1;
    }

    /**
     * 处理触摸移动事件，如果移动超出阈值则清除激活状态
     *
     * @param x 当前触摸点X坐标
     * @param y 当前触摸点Y坐标
     */
    private void handleTouchMove(final float x, final float y) {
        // Nothing to cancel when the down missed every icon.
        if (activeIconId == -1) {
            return;
        }

        // A drift beyond the threshold on either axis turns the gesture into a scroll, so the tap
        // is dropped.
        if (Math.abs(x - touchDownX) > MOVE_THRESHOLD || Math.abs(y - touchDownY) > MOVE_THRESHOLD) {
            final LocationHelpIcon itemIcon = helpIcons.get(activeIconId);
            if (itemIcon != null) {
                itemIcon.setCanReceiveUpEvent(false);
                activeIconId = -1;
            }
        }
    }

    /**
     * 处理触摸抬起事件，如果点击发生在激活区域内则显示对话框
     *
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     */
    private void handleTouchUp(final float x, final float y) {
        // With no active icon the lookup finds no entry; the up point must also lie inside the box
        // for the dialog to open.
        final LocationHelpIcon itemValue = helpIcons.get(activeIconId);
        if (itemValue != null) {
            if (itemValue.canReceiveUpEvent && isIconHit(x, y, itemValue)) {
                showExplainDialog(itemValue);
                itemValue.setCanReceiveUpEvent(false);
            }
        }
    }

    /**
     * 检查坐标是否落在图标区域内
     */
    private boolean isIconHit(final float x, final float y, final LocationHelpIcon iconHelp) {
        // A null entry counts as a miss.
        if (iconHelp == null) {
            return false;
        }
        if (iconHelp.isPointInside(x, y)) {
            return true;
        }
        return false;
    }

    private boolean isExtensionHelpId(int dataId) {
        boolean isExtensionId;
        // Hangqing type 50 uses id 1705 as the extension help id; other types use 2946.
        if (isSpecialDataType()) {
            isExtensionId = 1705 == dataId;
        } else {
            isExtensionId = 2946 == dataId;
        }
        return isExtensionId;
    }

    /**
     * 展示具体说明弹窗
     *
     * @param locationIc IconHelp
     */
    private void showExplainDialog(@NonNull final LocationHelpIcon locationIc) {
        // Only one dialog is open at a time.
        dismissExplainDialog();
        switch (locationIc.getType()) {
            case Type.TYPE_EXPLAIN:
                //显示过TTM时切换为市盈率说明
                final boolean isExtensionId = isExtensionHelpId(locationIc.getDataId());
                // Once a TTM name has been drawn, the extension id shows the ratio explain array;
                // the next draw rewrites the stored id again.
                if (isExtensionId && showTtm) {
                    locationIc.setExplainArrayId(R.array.shiyinglv_explain_arr);
                }
                // Ids 477 and 474 show a permission message through the bond valuation dialog
                // manager and return before explainDialog is shown.
                if (locationIc.getDataId() == 477
                        || locationIc.getDataId() == 474) {
                    BondValuationDialogManager dialogManager = new BondValuationDialogManager(getContext());
                    String msg = ResFinder.getStringResource(getContext(), R.string.zz_permission_dialog_tip);
                    dialogManager.showMessage(msg);
                    return;
                }
                explainDialog = new HangQingExplainDialog(locationIc.getExplainArrayId());
                break;
            case Type.TYPE_CURRENCY:
                //币种弹窗
                showCurrencyDialog();
                break;
            case Type.TYPE_DYNAMIC:
                //接口下发的说明
                explainDialog = new DynamicExplainDialog(locationIc.getResArray());
                break;
        }
        // Still null when no case built a dialog, since dismissExplainDialog cleared it.
        if (explainDialog != null) {
            explainDialog.showDialog(getContext());
        }
    }

    /**
     * 显示币种弹窗
     */
    private void showCurrencyDialog() {
        String name = null;
        String code = null;
        String market = null;

        if (data != null) {
            // Stock code, name and market are read from the current data's stock info.
            code = data.getStockInfo().mStockCode;
            name = data.getStockInfo().mStockName;
            if (data.getStockInfo() != null) {
                market = data.getStockInfo().mMarket;
            }
        }
        // Without a contract the dialog gets frame position -1.
        int position = frameIdContract != null ? frameIdContract.get().getComponentFrameId() : -1;
        //点击埋点
        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi" + "." + "clickshizhi", null, false);
        explainDialog = new HangQingMultiCurrencyDialog(getContext(), code, market, name, position);
    }

    /**
     * Clears the field even when it was already null, so showExplainDialog can tell whether a new
     * dialog was built.
     */
    public void dismissExplainDialog() {
        if (explainDialog != null) {
            explainDialog.dismissDialog();
        }
        explainDialog = null;
    }

    /**
     * Holds the contract weakly so this view does not keep it alive.
     */
    public void setComponentContract(@Nullable HangQingTableFrameIdContract contract) {
        if (contract != null) {
            this.frameIdContract = new WeakReference<>(contract);
        }
    }

    /**
     * 绘制name，截取"("之前的文字正常绘制，后缀以小号字体上标绘制
     *
     * @param paint      画笔
     * @param canvas     绘图环境
     * @param x          起始坐标
     * @param y          绘图y
     * @param name       原始字符串
     * @param suffixStr  上标字符串
     */
    public float drawComplexName(Paint paint, Canvas canvas, float x, float y, String name, String suffixStr) {
        // Draws the part before the first "(" with suffixStr as a superscript and returns the
        // total width; with no "(" the whole name is drawn and 0 is returned.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        final int indexOfLeftBrace = name.indexOf('(');
        if (indexOfLeftBrace < 0) {
            canvas.drawText(name, x, y, paint);
            return 0;
        }
        final String replaceName = name.substring(0, indexOfLeftBrace);
        final float length = drawTextWithSuperscript(paint, canvas, x, y, replaceName, suffixStr);
        return length;
    }

    /**
     * 绘制"LFY"之前的文字，"LFY"以上标绘制，并绘制帮助icon
     *
     * @param paint  画笔
     * @param canvas 绘图环境
     * @param x      起始坐标
     * @param y      绘图y
     * @param name   字符串
     * @param dataId 数据ID
     */
    public void drawLFY(Paint paint, Canvas canvas, float x, float y, String name, int dataId) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // When "LFY" is missing or at the start, nothing is drawn, not even the name.
        final int indexOfL = name.indexOf(LFY_KEY);
        if (indexOfL <= 0) {
            return;
        }
        float drawWidth = drawTextWithSuperscript(paint, canvas, x, y, name.substring(0, indexOfL), LFY_KEY);
        //绘制帮助icon
        drawHelpIconForId(canvas, x, y, drawWidth, dataId, CommonThemeManager.loadBitmap(getContext(),com.evtanix.form.R.drawable.pankou_icon_help));
    }

    public void drawTTM(Paint paint, Canvas canvas, float x, float y, String name) {
        // Set before any check, so even an empty name turns on the TTM explain switch.
        showTtm = true;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Cuts at the first 'T'; for example "PE TTM" draws "PE " with a "(TTM)" superscript, and
        // a name starting with or lacking 'T' draws nothing.
        int indexOfBrace = name.indexOf('T');
        if (indexOfBrace <= 0) {
            return;
        }
        final String replaceName = name.substring(0, indexOfBrace);
        drawTextWithSuperscript(paint, canvas, x, y, replaceName, TTM_SUFFIX);
    }

    public void drawRealDataHelpIcon(Canvas canvas, Paint paint, float startX, float jvDrawLineY, float nameLength, int dataId) {
        final Bitmap helpBitmap = ThemeManager.getCachedBitmap(getContext(), com.evtanix.form.R.drawable.pankou_icon_help);
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the icon in the font box like drawHelpIconWithRes.
        final float offset = jvDrawLineY + fontMetrics.descent - (getFontHeight(paint) - helpBitmap.getHeight()) / 2F - helpBitmap.getHeight();
        canvas.drawBitmap(helpBitmap, startX + nameLength + ICON_MARGIN, offset, null);
        // Registers the turnover explain array for this id with the same box shape as
        // drawExplainIcon.
        registerExplainHelp(dataId, R.array.turnover_ratio_explain_arr, startX, startX + nameLength + ICON_MARGIN + helpBitmap.getWidth(), jvDrawLineY - measureTextHeight(paint, DYNAMIC_SUFFIX) - ICON_MARGIN, jvDrawLineY + ICON_MARGIN);
    }

    /**
     * 计算文本像素的高度
     *
     * @param paint
     * @param text
     * @return
     */
    private float measureTextHeight(Paint paint, String text) {
        // The tight bounds of the dynamic suffix text serve as the text height when sizing icon
        // hit boxes.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 绘制文字，并以小号字体在其后绘制上标
     *
     * @param paint  画笔
     * @param canvas 绘图环境
     * @param x      起始坐标
     * @param y      绘图y
     * @param srcStr 原始字符串
     * @param supStr 上标字符串
     * @return 两段文字的总宽度
     */
    private float drawTextWithSuperscript(Paint paint, Canvas canvas, float x, float y, String srcStr, String supStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return 0;
        }
        if (TextUtils.isEmpty(supStr)) {
            return 0;
        }
        canvas.drawText(srcStr, x, y, paint);
        final float mStartOffset = paint.measureText(srcStr);
        float srcTextSize = getFontHeight(paint);
        // The superscript size comes from textSize, not the current paint size, and the paint is
        // set back to textSize afterwards.
        paint.setTextSize(textSize * SUPERSCRIPT_SCALE);
        float targetTextSize = getFontHeight(paint);
        // Raises the superscript by half the font-height difference, e.g. heights 30 and 20 raise
        // it by 5, then add 0.5, plus another 0.5 in the normal view.
        float yOffset = (y - (srcTextSize - targetTextSize) / 2F + HALF_OFFSET);
        canvas.drawText(supStr, x + mStartOffset, viewType == TYPE_NORMAL ? yOffset + HALF_OFFSET : yOffset, paint);
        float itemWidth = paint.measureText(supStr) + mStartOffset;
        paint.setTextSize(textSize);
        return itemWidth;
    }

    /**
     * 适应字体大小
     */
    public void setFitTextSize(final String text, final float width, final Paint paint) {
        // Null, empty text or no width leaves the paint as it is.
        if (text == null || "".equals(text) || width <= 0) {
            return;
        }
        float textSize = paint.getTextSize();
        float textWidth = paint.measureText(text);
        // The paint keeps the reduced size, so callers must restore it; 0.2px steps mean a large
        // overflow takes many passes.
        while (textWidth > width) {
            textSize -= FIT_TEXT_STEP;
            paint.setTextSize(textSize);
            textWidth = paint.measureText(text);
        }
    }

    /**
     * 设置头格文本框数据
     *
     * @param itemId key
     * @param text   文本内容
     */
    public void setHttpData(final int itemId, final String text) {
        // Text is stored by item id and preferred by formatValue over the table value on the next
        // draw.
        mHandicapHttpData.setText(itemId, text);
        invalidate();
    }

    public void setHttpDynamicResource(final int itemId, @Nullable final SparseArray<ArrayList<String>> sparseArrayRes) {
        // Stores a served explanation; drawHelpIconForId then draws a dynamic icon for that id.
        mHandicapHttpData.setDynamicResource(itemId, sparseArrayRes);
        invalidate();
    }

    public void resetHttpData() {
        // Clears the served text and resources without invalidating, so the table changes only at
        // the next redraw.
        mHandicapHttpData.reset();
    }

}
