/*
 * A LinearLayout that holds one text cell per table column and reads sizing, color, typeface,
 * gravity and default-text settings from XML attributes in the constructor. When
 * layoutInflateEnable is set, populateChildViews builds one TextView per column starting at
 * tableDataStart, each sized by getTableColumnWidth, which scales a base column width by optional
 * per-column ratios. Cell content comes from a static string array or from a TableItemTextData
 * passed to setItemTextData. setItemTextData then runs updateContentItemView to refresh text,
 * color, gravity, padding and the optional auto-shrunk size of every child. Child i is treated as
 * column tableDataStart + i throughout the update, color and measure paths.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.widget.BorderTextView;
import com.evtanix.util.DisplayUtils;
import com.evtanix.util.HexinUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableTextItemContentView extends LinearLayout {

    /**
     * Typeface names compared against tableTextTypeface; any value other than normal, including a
     * missing attribute, ends up as a DigitalTextView.
     */
    public static final String TYPEFACE_DIGITAL = "digital";
    public static final String TYPEFACE_NORMAL = "normal";
    /**
     * Placeholder shown when a cell has no content; shouldUseCharTextSize checks for it so the
     * placeholder keeps the regular table text size.
     */
    public static final String DEFAULT_VALUE = "--";

    /**
     * 表格文字颜色
     */
    @ViewDebug.ExportedProperty(category = "table")
    public int mTableTextColor;
    /**
     * 文字默认值
     */
    @ViewDebug.ExportedProperty(category = "table")
    private String tableTextDefault;
    /**
     * Defaults to TYPEFACE_DIGITAL; only the exact string normal selects a plain TextView in
     * createChildView, and only when column borders are off.
     */
    protected String tableTextTypeface;
    /**
     * 自适应字体大小
     */
    private boolean autoTextSize;
    /**
     * 表格内容列的开始位置（默认为0）
     */
    @ViewDebug.ExportedProperty(category = "table")
    protected int tableDataStart;
    /**
     * Set to -1 when the attribute is absent; in that case onMeasure leaves tableColumnWidth
     * alone, and the constructor divides the shorter screen side by 4.
     */
    private int columnSize;//表格列的数量，与tableColumnWidth一起用来均分屏幕宽度
    /**
     * 表格列数
     */
    @ViewDebug.ExportedProperty(category = "table")
    private int tableColumnCount;
    /**
     * 表格列宽（默认按屏幕宽度均分）
     */
    @ViewDebug.ExportedProperty(category = "table")
    private int tableColumnWidth;
    /**
     * 表格字体大小
     */
    @ViewDebug.ExportedProperty(category = "table")
    private int tableTextSize;
    /**
     * 默认读取的表格数据，满足一个表格用一套数据；没有则在各个表格内设置TableItemTextData
     */
    @ViewDebug.ExportedProperty(category = "table")
    private String[] tableTextData = null;
    /**
     * 表格数据对齐方式
     */
    @ViewDebug.ExportedProperty(category = "table", mapping =
            {
                    @ViewDebug.IntToString(from = 1, to = "LEFT"),
                    @ViewDebug.IntToString(from = 2, to = "RIGHT"),
                    @ViewDebug.IntToString(from = 3, to = "CENTER"),
                    @ViewDebug.IntToString(from = 4, to = "CENTER_LEFT"),
                    @ViewDebug.IntToString(from = 5, to = "CENTER_RIGHT"),
            })
    private int tableTextGravity;
    /**
     * Item列开始绑定数据的位置（默认为0）
     */
    @ViewDebug.ExportedProperty(category = "table")
    private int tableColumnStart;
    /**
     * Item列绑定数据位置的终点
     */
    @ViewDebug.ExportedProperty(category = "table")
    private int tableColumnEnd;
    /**
     * 字符文本大小（非数字开头的文本使用）
     */
    @ViewDebug.ExportedProperty(category = "table")
    private int charTextSize;
    /**
     * Per-row content, null until setItemTextData is called; each getItemContent getter falls back
     * to the table-wide value when it is null or its array is too short for the column.
     */
    private TableItemTextData itemTextData;
    /**
     * Raw comma-separated ratio list from XML, returned unchanged by
     * getTableColumnWidthArrayString.
     */
    private String columnWidthArrayString;
    /**
     * One multiplier per column, counted from tableDataStart, or null when no list was given.
     */
    private float[] columnWidthRatios;
    /**
     * 文本右间距
     */
    protected int textPaddingRight;
    /**
     * 是否启用LinearLayout内容的子View布局
     */
    @ViewDebug.ExportedProperty(category = "table")
    private boolean layoutInflateEnable = false;
    /**
     * 是否显示上下左右border效果
     */
    protected boolean columnLineEnable = false;
    /**
     * Resource id behind the tableTextColor attribute, -1 when that attribute is absent or not a
     * resource reference.
     */
    protected int textColorResId;
    //+---扩展参数，子类会使用
    protected int columnExt1;
    protected int columnExt2;
    protected int columnExt3;
    //---+

    public TableTextItemContentView(Context context) {
        this(context, null);
    }

    public TableTextItemContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableTextItemContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every attribute is read and the array recycled before any derived field is computed;
        // absent values come back as sentinels (-1 or 0) that the branches below replace with
        // defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableTextItemContentView);
        int tableDataStart = a.getInt(R.styleable.TableTextItemContentView_tableDataStart, 0);
        int tableTextData = a.getResourceId(R.styleable.TableTextItemContentView_tableTextData, -1);
        int tableColumnStart = a.getInt(R.styleable.TableTextItemContentView_tableColumnStart, 0);
        int tableColumnEnd = a.getInt(R.styleable.TableTextItemContentView_tableColumnEnd, 0);
        int tableColumnWidth = a.getDimensionPixelSize(R.styleable.TableTextItemContentView_tableColumnWidth, -1);
        int tableColumnCount = a.getInt(R.styleable.TableTextItemContentView_tableColumnCount, 0);
        int tableColumnSize = a.getInt(R.styleable.TableTextItemContentView_tableColumnSize, -1);
        int tableColumnScrollNumber = a.getInt(R.styleable.TableTextItemContentView_tableColumnScrollNumber, -1);
        int tableFixColumnWidth = a.getDimensionPixelSize(R.styleable.TableTextItemContentView_tableFixColumnWidth, -1);
        int tableTextSize = a.getDimensionPixelSize(R.styleable.TableTextItemContentView_tableTextSize, -1);
        charTextSize = a.getDimensionPixelSize(R.styleable.TableTextItemContentView_tableCharTextSize, -1);
        int tableTextColor = a.getColor(R.styleable.TableTextItemContentView_tableTextColor, -1);
        String tableTextDefault = a.getString(R.styleable.TableTextItemContentView_tableTextDefault);
        boolean layoutInflateEnable = a.getBoolean(R.styleable.TableTextItemContentView_layoutInflateEnable, false);
        autoTextSize = a.getBoolean(R.styleable.TableTextItemContentView_tableAutoTextSize, false);
        columnLineEnable = a.getBoolean(R.styleable.TableTextItemContentView_tableTextColumnLineEnable, false);
        int tableTextGravity = a.getInt(R.styleable.TableTextItemContentView_tableTextGravity, -1);
        textColorResId = a.getResourceId(R.styleable.TableTextItemContentView_tableTextColor, -1);
        columnExt1 = a.getInt(R.styleable.TableTextItemContentView_tableColumnExt1, -1);
        columnExt2 = a.getInt(R.styleable.TableTextItemContentView_tableColumnExt2, -1);
        columnExt3 = a.getInt(R.styleable.TableTextItemContentView_tableColumnExt3, -1);
        columnWidthArrayString = a.getString(R.styleable.TableTextItemContentView_tableColumnWidthArray);
        // Parsed here so that columnWidthRatios is ready before populateChildViews runs at the end
        // of the constructor.
        parseColumnWidthArray(columnWidthArrayString);
        String tableTextTypeface = a.getString(R.styleable.TableTextItemContentView_tableTextTypeface);
        textPaddingRight = a.getDimensionPixelSize(R.styleable.TableTextItemContentView_tableTextPaddingRight, 0);
        a.recycle();

        this.tableDataStart = tableDataStart;
        this.tableColumnCount = tableColumnCount;
        columnSize = tableColumnSize;
        this.tableColumnStart = tableColumnStart;
        this.tableColumnEnd = tableColumnEnd;
        this.layoutInflateEnable = layoutInflateEnable;
        if (tableTextData != -1) {
            this.tableTextData = context.getResources().getStringArray(tableTextData);
        }
        // Without an explicit width, the shorter screen side is split evenly by tableColumnSize,
        // or by 4 when that is unset; for example 1080 px over 4 gives 270 px per column.
        if (tableColumnWidth == -1) {
            int blockSize = columnSize == -1 ? 4 : columnSize;
            this.tableColumnWidth = DisplayUtils.getShorterSide(getContext()) / blockSize;
        } else {
            this.tableColumnWidth = tableColumnWidth;
        }
        // Scroll mode overrides both branches above: the width left after the fixed column is
        // shared by the scrolling columns, e.g. (1080 - 300) / 3 = 260 px.
        if (tableColumnScrollNumber != -1 && tableFixColumnWidth != -1) {
            this.tableColumnWidth = (DisplayUtils.getShorterSide(getContext()) - tableFixColumnWidth) / tableColumnScrollNumber;
        }
        if (tableTextSize == -1) {
            this.tableTextSize = context.getResources().getDimensionPixelSize(R.dimen.font_standard_30);
        } else {
            this.tableTextSize = tableTextSize;
        }
        // -1 doubles as the not-set sentinel, so an explicit color whose int value is -1 (opaque
        // white) is also replaced by the theme color.
        if (tableTextColor == -1) {
            this.mTableTextColor = ThemeSkinManager.getInstance().getColor(R.color.style_font_black_light);
        } else {
            this.mTableTextColor = tableTextColor;
        }
        if (tableTextDefault == null) {
            this.tableTextDefault = DEFAULT_VALUE;
        } else {
            this.tableTextDefault = tableTextDefault;
        }
        if (tableTextTypeface == null) {
            this.tableTextTypeface = TYPEFACE_DIGITAL;
        } else {
            this.tableTextTypeface = tableTextTypeface;
        }
        // A gravity that TableGravity rejects, including the absent -1, falls back to 3, which
        // toGravity maps to centered.
        if (TableGravity.isValid(tableTextGravity)) {
            this.tableTextGravity = tableTextGravity;
        } else {
            this.tableTextGravity = 3;
        }
        // Children are built only in inflation mode; otherwise the layout keeps children added
        // from XML or by callers, and updateContentItemView just refreshes those.
        if (layoutInflateEnable) {
            populateChildViews();
        }
    }

    /**
     * Matches text that opens with an optional sign followed by at least one digit, so -12.3% and
     * 5x match while .5 and abc do not; null returns true, which keeps null text off the char text
     * size path.
     */
    protected static boolean startsWithDigit(String str) {
        if (str != null) {
            Pattern p = Pattern.compile("^[-+]?[0-9]+(.*)$");
            Matcher m = p.matcher(str);
            return m.matches();
        }
        return true;
    }

    /**
     * Splits on commas and parses only the entries HexinUtils.isNumeric2 accepts; any other entry
     * becomes 1, so 1,x,2 gives 1, 1, 2. An empty or null string clears the ratios, so every
     * column uses the base width.
     */
    private void parseColumnWidthArray(String columnWidthArrayString) {
        if (!TextUtils.isEmpty(columnWidthArrayString)) {
            String[] cols = columnWidthArrayString.split(",");
            columnWidthRatios = new float[cols.length];
            for (int i = 0; i < cols.length; ++i) {
                if (!HexinUtils.isNumeric2(cols[i])) {
                    columnWidthRatios[i] = 1;
                    continue;
                }
                columnWidthRatios[i] = Float.valueOf(cols[i]);
            }
        } else {
            columnWidthRatios = null;
        }
    }

    /**
     * 根据列宽自动调整指定列文本的字体大小
     */
    public void autoChangedTextSize(View view, int columnIndex) {
        // Non-TextView children are left untouched; the text comes from itemTextData or the
        // default, not from tableTextData.
        if (view instanceof TextView) {
            String itemContentText = getItemContentText(columnIndex);
            int tableColumnWidth = getTableColumnWidth(columnIndex);
            int textSize = resolveTextSize(columnIndex, itemContentText);
            autoChangedTextSize((TextView) view, itemContentText, tableColumnWidth, textSize);
        }
    }

    /**
     * Returns charTextSize only for non-numeric text that is not the placeholder and only when
     * that attribute was set; all other text uses tableTextSize.
     */
    protected int resolveTextSize(int columnIndex, String text) {
        if (shouldUseCharTextSize(columnIndex, text) && charTextSize != -1) {
            return charTextSize;
        }
        return tableTextSize;
    }

    protected void populateChildViews() {
        // Rebuilding from scratch lets setScrollViewTableData move the column window;
        // removeAllViewsInLayout skips the requestLayout that removeAllViews would issue, and the
        // addView calls below request layout anyway.
        removeAllViewsInLayout();
        int count = tableDataStart;
        // The child count equals the width of the column window, starting at tableDataStart: start
        // 2 with range 0 to 3 builds columns 2, 3 and 4. An end not past the start builds none.
        int endIndex = count + (tableColumnEnd - tableColumnStart);
        for (int i = count; i < endIndex; ++i) {
            addView(generateChildView(i), generateLayoutParams(i));
        }
    }

    /**
     * Border mode takes precedence over the typeface setting, so bordered cells are BorderTextView
     * whatever tableTextTypeface says.
     */
    protected View createChildView() {
        if (columnLineEnable) {
            BorderTextView view = new BorderTextView(getContext());
            view.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.standard_line_height));
            view.setBorderColor(ThemeSkinManager.getInstance().getColor(R.color.theme_style_line));
            view.setBorderEnable(true);
            return view;
        }
        return TYPEFACE_NORMAL.equals(tableTextTypeface) ? new TextView(getContext()) : new DigitalTextView(getContext());
    }

    /**
     * A negative columnIndex disables char sizing, as does the placeholder text.
     */
    protected boolean shouldUseCharTextSize(int columnIndex, String text) {
        return !TextUtils.equals(text, DEFAULT_VALUE) && columnIndex >= 0 && !startsWithDigit(text);
    }

    /**
     * Does nothing unless charTextSize was configured, so the view keeps the size that was set on
     * it before.
     */
    protected void applyTextSize(TextView textView, int columnIndex, String text) {
        if (textView != null && charTextSize != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveTextSize(columnIndex, text));
        }
    }

    protected View generateChildView(int columnIndex) {
        TextView textView = (TextView) createChildView();
        // Static tableTextData wins when it has an entry at this absolute column index; otherwise
        // the text comes from itemTextData, which is still null during construction and so gives
        // the default.
        String text = tableTextData != null && tableTextData.length > columnIndex ? tableTextData[columnIndex] : getItemContentText(columnIndex);
        textView.setText(text);
        // The base size is set first; applyTextSize may then swap in charTextSize, and auto sizing
        // below recomputes the size again from the resolved value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tableTextSize);
        applyTextSize(textView, columnIndex, text);
        // Long text wraps to at most two lines and is then ellipsized at the end.
        textView.setMaxLines(2);
        textView.setTextColor(getItemContentColor(columnIndex));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(toGravity(getItemContentGravity(columnIndex)));
        textView.setPadding(0, 0, textPaddingRight, 0);
        if (autoTextSize) {
            autoChangedTextSize(textView, text, getTableColumnWidth(columnIndex), resolveTextSize(columnIndex, text));
        }
        return textView;
    }

    /**
     * Each child gets its column's ratio-scaled width and fills the row's height.
     */
    protected LayoutParams generateLayoutParams(int columnIndex) {
        return new LayoutParams(getTableColumnWidth(columnIndex), LayoutParams.MATCH_PARENT);
    }

    /**
     * Applies to children added without params, such as XML children, and uses the unscaled base
     * width.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(tableColumnWidth, LayoutParams.MATCH_PARENT);
    }

    /**
     * A -1 entry in the colors array means the column has no override, so the table color is used.
     */
    public int getItemContentColor(int columnIndex) {
        if (itemTextData != null) {
            int[] contentColor = itemTextData.getColors();
            if (contentColor == null || contentColor.length <= columnIndex || -1 == contentColor[columnIndex]) {
                return mTableTextColor;
            }
            return contentColor[columnIndex];
        }
        return mTableTextColor;
    }

    /**
     * Returns null when there is no row data or no entry for this column.
     */
    public Object getItemContentData(int columnIndex) {
        if (itemTextData != null) {
            Object[] contentData = itemTextData.getData();
            if (contentData == null || contentData.length <= columnIndex) {
                return null;
            }
            return contentData[columnIndex];
        }
        return null;
    }

    /**
     * Per-row gravities are returned unvalidated, unlike the constructor attribute; toGravity maps
     * unknown values to centered.
     */
    public int getItemContentGravity(int columnIndex) {
        if (itemTextData != null) {
            int[] contentGravity = itemTextData.getGravities();
            if (contentGravity == null || contentGravity.length <= columnIndex) {
                return tableTextGravity;
            }
            return contentGravity[columnIndex];
        }
        return tableTextGravity;
    }

    /**
     * Missing data, a short array and null or empty entries all collapse to tableTextDefault,
     * which the constructor never leaves null.
     */
    public String getItemContentText(int columnIndex) {
        if (itemTextData != null) {
            String[] contentTexts = itemTextData.getTexts();
            if (contentTexts == null || contentTexts.length <= columnIndex) {
                return tableTextDefault;
            }
            if (TextUtils.isEmpty(contentTexts[columnIndex])) {
                return tableTextDefault;
            }
            return contentTexts[columnIndex];
        }
        return tableTextDefault;
    }

    /**
     * Falls back to the column width, which makes the CENTER_LEFT and CENTER_RIGHT padding zero
     * for that column.
     */
    public int getItemContentTextWidth(int columnIndex) {
        if (itemTextData != null) {
            int[] contentWidths = itemTextData.getTextWidths();
            if (contentWidths == null || contentWidths.length <= columnIndex) {
                return getTableColumnWidth(columnIndex);
            }
            return contentWidths[columnIndex];
        }
        return getTableColumnWidth(columnIndex);
    }

    public TableItemTextData getItemTextData() {
        return itemTextData;
    }

    public int getTableColumnCount() {
        return tableColumnCount;
    }

    public int getTableColumnEnd() {
        return tableColumnEnd;
    }

    public int getTableColumnStart() {
        return tableColumnStart;
    }

    /**
     * Column indexes are absolute, while the ratio array is indexed from tableDataStart; the
     * result is rounded to the nearest pixel, e.g. base 270 with ratio 1.5 gives 405. Columns
     * outside the array use the base width.
     */
    public int getTableColumnWidth(int columnIndex) {
        if (columnWidthRatios != null && columnIndex - tableDataStart >= 0 && columnIndex - tableDataStart < columnWidthRatios.length) {
            float ratio = columnWidthRatios[columnIndex - tableDataStart];
            int width = (int) ((tableColumnWidth * ratio) + 0.5);
            return width;
        } else {
            return tableColumnWidth;
        }
    }

    public String getTableColumnWidthArrayString() {
        return columnWidthArrayString;
    }

    public int getTableDataStart() {
        return tableDataStart;
    }

    public int getTableTextColor() {
        return mTableTextColor;
    }

    public String[] getTableTextData() {
        return tableTextData;
    }

    public String getTableTextDefault() {
        return tableTextDefault;
    }

    public int getTableTextGravity() {
        return tableTextGravity;
    }

    public int getTableTextSize() {
        return tableTextSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a column count is configured, the base width is recomputed from the width offered
        // to this view and rounded, so 1000 px over 3 columns gives 333.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (columnSize != -1) {
            tableColumnWidth = (int) ((MeasureSpec.getSize(widthMeasureSpec) * 1.0) / columnSize + 0.5);
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Writes the scaled width for column tableDataStart + i into each child's existing
            // params.
            child.getLayoutParams().width = getTableColumnWidth(tableDataStart + i);
        }
    }

    /**
     * The index is absolute; indexes outside the ratio array, or any call when no ratios were
     * configured, are ignored. After a change the column count is re-derived from the ratio sum,
     * and no relayout is requested here.
     */
    public void setColumnWidth(int index, float weight) {
        int i = index - tableDataStart;
        if (columnWidthRatios != null && i < columnWidthRatios.length && i >= 0) {
            columnWidthRatios[i] = weight;
            updateTableColumnCount();
        }
    }

    /**
     * Replacing the row data refreshes every existing child at once but never adds or removes
     * children.
     */
    public void setItemTextData(TableItemTextData itemTextData) {
        this.itemTextData = itemTextData;
        updateContentItemView();
    }

    /**
     * A null or empty array keeps the previous static data, while the window indexes are always
     * replaced; children are rebuilt only in inflation mode.
     */
    public void setScrollViewTableData(String[] tableTextData, int tableDataStart, int tableColumnStart, int tableColumnEnd, int tableColumnCount) {
        if (tableTextData != null && tableTextData.length > 0) {
            this.tableTextData = tableTextData;
        }
        this.tableDataStart = tableDataStart;
        this.tableColumnStart = tableColumnStart;
        this.tableColumnEnd = tableColumnEnd;
        this.tableColumnCount = tableColumnCount;
        if (layoutInflateEnable) {
            populateChildViews();
        }
    }

    public void setTableColumnCount(int tableColumnCount) {
        this.tableColumnCount = tableColumnCount;
    }

    /**
     * Repaints the children with the new table color; per-column colors from itemTextData still
     * take precedence.
     */
    public void setTextColor(int mTableTextColor) {
        this.mTableTextColor = mTableTextColor;
        updateTableTextColor();
    }

    /**
     * Each child goes through the subclass hook, then text, color and size, then gravity and
     * centering padding, then optional auto sizing, then the second hook. Auto sizing runs last,
     * so it overrides any char size.
     */
    public void updateContentItemView() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            int columnIndex = tableDataStart + i;
            beforeUpdateContentItemView(child, columnIndex);
            updateContentItemViewTextData(child, columnIndex);
            int gravity = getItemContentGravity(columnIndex);
            int columnWidth = getTableColumnWidth(columnIndex);
            int textWidth = getItemContentTextWidth(columnIndex);
            if (child instanceof TextView) {
                ((TextView) child).setGravity(toGravity(gravity));
            }
            updateContentItemViewTableGravity(child, gravity, columnWidth, textWidth);
            if (autoTextSize) {
                autoChangedTextSize(child, columnIndex);
            }
            afterUpdateContentItemView(child, columnIndex);
        }
    }

    // 4 = CENTER_LEFT, 5 = CENTER_RIGHT: the text block is centred in the column via padding
    public void updateContentItemViewTableGravity(View view, int tableGravity, int columnWidth, int textWidth) {
        // E.g. a 300 px column with a 200 px text width gets 50 px of padding; a text wider than
        // the column gets 0. The padding replaces all four sides, dropping textPaddingRight, and
        // other gravities leave the padding as it was.
        if (tableGravity == 4 || tableGravity == 5) {
            int px = (columnWidth - textWidth) / 2;
            if (px < 0) {
                px = 0;
            }
            if (tableGravity == 4) {
                view.setPadding(px, 0, 0, 0);
            } else if (tableGravity == 5) {
                view.setPadding(0, 0, px, 0);
            }
        }
    }

    /**
     * The size is resolved again from the new text, so a cell whose content changes between
     * numeric and non-numeric switches between tableTextSize and charTextSize, when charTextSize
     * is set.
     */
    public void updateContentItemViewTextData(View view, int columnIndex) {
        if (view instanceof TextView) {
            String text = getItemContentText(columnIndex);
            TextView textView = (TextView) view;
            applyTextSize(textView, columnIndex, text);
            textView.setText(text);
            textView.setTextColor(getItemContentColor(columnIndex));
        }
    }

    /**
     * Sets tableColumnCount to the truncated sum of the ratios; with no ratios it keeps its
     * previous value.
     */
    public void updateTableColumnCount() {
        if (columnWidthRatios != null) {
            int length = columnWidthRatios.length;
            float temp = 0;
            for (int i = 0; i < length; ++i) {
                // Ratios are summed as floats and the total is truncated once. For
                // example, 1.5 + 1.5 gives 3.
                temp += columnWidthRatios[i];
            }
            tableColumnCount = (int) temp;
            Log.d("hexin", "updateTableColumnCount: mTableColumnCount = " + tableColumnCount);
        }
    }

    /**
     * 逐个设置子TextView文字色<br>
     * 如果遇到自定义文字颜色，优先使用itemTextData.getColors()<br>
     */
    public void updateTableTextColor() {
        // Only TextView children are recolored; other children keep their color.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                int columnIndex = tableDataStart + i;
                int itemColor = getItemContentColor(columnIndex);
                ((TextView) child).setTextColor(itemColor);
            }
        }
    }

    /**
     * Returns the unscaled base width, whereas getTableColumnWidth(int) applies the column ratio.
     */
    public int getTableColumnWidth() {
        return tableColumnWidth;
    }

    /**
     * 表格字体大小自适应<br>
     *
     * @param textView    文本控件
     * @param itemFxl     文本
     * @param columnWidth 列宽
     * @param itemTextSize 文本默认大小
     */
    public void autoChangedTextSize(TextView textView, String itemFxl, int columnWidth, int itemTextSize) {
        // Text that does not fit the column minus the default_2dp dimension is shrunk in
        // proportion: 30 px text measuring 300 px in 200 px of usable width becomes 20 px. The
        // result is clamped to at least font_standard_16, and text that fits is reset to the base
        // size.
        int fontWidth = measureFontWidth(itemTextSize, itemFxl);
        int borderSize = getResources().getDimensionPixelSize(R.dimen.default_2dp);
        int borderWidth = columnWidth - borderSize;
        if (fontWidth > borderWidth) {
            int changedSize = (int) ((itemTextSize * 1.0 * borderWidth) / fontWidth);
            int minTextSize = getResources().getDimensionPixelSize(R.dimen.font_standard_16);
            if (changedSize < minTextSize) {
                changedSize = minTextSize;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, changedSize);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        }
    }

    /**
     * 字体测量方法，新建Paint设置TextSize，测量指定文本的像素宽度
     */
    public static final int measureFontWidth(float textSize, String text) {
        // A fresh Paint uses the default typeface rather than the cell's, so for DigitalTextView
        // cells the width is an approximation.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text);
    }

    /**
     * CENTER_LEFT and CENTER_RIGHT align like LEFT and RIGHT, and their centering comes from
     * padding in updateContentItemViewTableGravity. Vertical centering is added in every case.
     */
    protected int toGravity(int tableGravity) {
        int gravity;
        switch (tableGravity) {
            case 1:
                gravity = Gravity.LEFT;
                break;
            case 2:
                gravity = Gravity.RIGHT;
                break;
            case 3:
                gravity = Gravity.CENTER;
                break;
            case 4:
                gravity = Gravity.LEFT;
                break;
            case 5:
                gravity = Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
        gravity |= Gravity.CENTER_VERTICAL;
        return gravity;
    }

    /**
     * 重新设置完表格内容，更新UI之前额外执行的方法（可重写）
     */
    public void beforeUpdateContentItemView(View child,int columnIndex) {
    }

    /**
     * 重新设置完表格内容，更新UI之后可自行执行的方法（可重写）
     */
    public void afterUpdateContentItemView(View child , int columnIndex) {
    }
}
