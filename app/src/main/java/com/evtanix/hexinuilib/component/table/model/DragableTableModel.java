/*
 * Describes a table for display: a header RowModel, an ordered list of RowModel rows, left and
 * right padding, and table-wide flags for dividers, a floating header and row indexes. Rows are
 * added one at a time with addRow, which creates the list on first use, or replaced all at once
 * with setRows. getRowCount and getRow treat a missing list as empty. RowModel carries each row's
 * values, colors, text and layout settings and an optional list of child rows, which addChild
 * builds the same lazy way. Both classes only store and return values; nothing here measures, lays
 * out or draws.
 */
package com.evtanix.hexinuilib.component.table.model;

import android.graphics.Typeface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DragableTableModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept apart from rows, so getRowCount does not count it and getRow never returns it.
     */
    private RowModel headerRow;
    private int leftPadding = 0;
    private int rightPadding = 0;
    /**
     * Null until addRow or setRows is called. setRows stores the caller's list itself, so later
     * addRow calls append to that same list object.
     */
    private List<RowModel> rows;
    /**
     * Starts at 1 and is stored without any bounds check.
     */
    private int rowHeadMaxLine = 1;
    /**
     * The table-level showDivider and showRowIndex are separate from the fields of the same name
     * on each RowModel. Nothing here combines them.
     */
    private boolean showDivider = false;
    private boolean showFloatHeader = false;
    private boolean showRowIndex = false;

    /**
     * Rows keep the order of the calls. A null row is appended like any other element.
     */
    public void addRow(RowModel row) {
        // When the patch proxy reports isSupported, nothing is added here.
        if (!PatchProxy.proxy(new Object[]{row}, this, changeQuickRedirect, false, 56578, new Class[]{RowModel.class}, Void.TYPE).isSupported) {
            if (this.rows == null) {
                this.rows = new ArrayList();
            }
            this.rows.add(row);
        }
    }

    public RowModel getHeaderRow() {
        return this.headerRow;
    }

    public int getLeftPadding() {
        return this.leftPadding;
    }

    /**
     * May return null before any row is set. Otherwise it returns the live list, so changes made
     * through it change the model.
     */
    public List<RowModel> getRows() {
        return this.rows;
    }

    public int getRowCount() {
        // A supported patch proxy result replaces the count computed below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56576, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.rows != null) {
            return this.rows.size();
        }
        // No list yet counts as zero rows.
        return 0;
    }

    /**
     * Returns null only when no list exists. A position outside 0..size-1 makes List.get throw
     * IndexOutOfBoundsException.
     */
    public RowModel getRow(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 56577, new Class[]{Integer.TYPE}, RowModel.class);
        if (proxy.isSupported) {
            return (RowModel) proxy.result;
        }
        if (this.rows != null) {
            return this.rows.get(position);
        }
        return null;
    }

    public int getRightPadding() {
        return this.rightPadding;
    }

    public int getRowHeadMaxLine() {
        return this.rowHeadMaxLine;
    }

    public boolean isShowDivider() {
        return this.showDivider;
    }

    public boolean isShowFloatHeader() {
        return this.showFloatHeader;
    }

    public boolean isShowRowIndex() {
        return this.showRowIndex;
    }

    public void setHeaderRow(RowModel headerRow) {
        this.headerRow = headerRow;
    }

    public void setLeftPadding(int l) {
        this.leftPadding = l;
    }

    /**
     * Passing null brings back the empty state, so getRowCount returns 0 and getRow returns null.
     */
    public void setRows(List<RowModel> rows) {
        this.rows = rows;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setRowHeadMaxLine(int rowHeadMaxLine) {
        this.rowHeadMaxLine = rowHeadMaxLine;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowFloatHeader(boolean showFloatHeader) {
        this.showFloatHeader = showFloatHeader;
    }

    public void setShowRowIndex(boolean showRowIndex) {
        this.showRowIndex = showRowIndex;
    }

    /**
     * One row's data and style. Only isTypeOne reads type in the shown code, comparing it with 1.
     * The content* and fix* fields form two parallel sets of gravity, left padding, line count and
     * text-size settings, with different defaults: 1 line versus 2 and gravity 5 versus 3.
     */
    public static class RowModel {
        public static final int ROW_TYPE_0 = 0;
        public static final int ROW_TYPE_1 = 1;
        public static final int ROW_TYPE_2 = 2;
        public static final int ROW_TYPE_3 = 3;
        public static final int ROW_TYPE_4 = 4;
        public static final int ROW_TYPE_5 = 5;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until addChild or setChildren is called. expandable and expanded are independent
         * flags, and nothing here ties them to whether children exist.
         */
        private List<RowModel> children;
        private int[] colors;
        private int contentColumnLeftPadding = 0;
        private int contentGravity = 5;
        private int contentTextLines = 1;
        /**
         * A value of 0 or below means unset, and getContentTextSize then falls back to textSize.
         */
        private float contentTextSize = 0.0f;
        private Typeface contentTypeface = Typeface.DEFAULT;
        private String defaultSortId = null;
        private int fixColumnLeftPadding = 0;
        private int fixGravity = 3;
        private float fixMinTextSize = 0.0f;
        private int fixTextLines = 2;
        private boolean drawContent = false;
        private boolean expandable;
        private boolean expanded;
        private String iconType;
        private String key;
        /**
         * Follows each setContentGravity call but can also be changed alone through
         * setLastContentGravity, so it may differ from contentGravity.
         */
        private int lastContentGravity = 5;
        /**
         * Null by default. It is stored as given, with no length check on the array.
         */
        private int[] padding = null;
        private int rowBackgroundColor = 0;
        /**
         * Both rowHeight and textHeight start at -2 and are stored and returned without any
         * interpretation here.
         */
        private int rowHeight = -2;
        private boolean showCompleteDivider = false;
        private boolean showDivider = false;
        private boolean showIcon;
        private boolean showRowIndex;
        private boolean showSubTitle;
        private String[] sortIds;
        private String subTitle;
        private float subTitleTextSize = 0.0f;
        /**
         * Both tag colors are kept as strings, and nothing in this class parses them.
         */
        private String tagDarkColor;
        private String tagLightColor;
        private int textHeight = -2;
        private float textSize = 0.0f;
        private int type = 0;
        /**
         * Defaults to true, unlike the other boolean flags, which start false.
         */
        private boolean useCustomFont = true;
        private String[] values;

        public void setColors(int[] colors) {
            this.colors = colors;
        }

        public void setContentColumnLeftPadding(int contentColumnLeftPadding) {
            this.contentColumnLeftPadding = contentColumnLeftPadding;
        }

        /**
         * Writes both gravity fields, so lastContentGravity starts out equal to the new value. If
         * setLastContentGravity is called after this, its value wins.
         */
        public void setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            this.lastContentGravity = contentGravity;
        }

        public void setContentTextLines(int contentTextLines) {
            this.contentTextLines = contentTextLines;
        }

        public void setContentTextSize(float contentTextSize) {
            this.contentTextSize = contentTextSize;
        }

        public void setContentTypeface(Typeface contentTypeface) {
            this.contentTypeface = contentTypeface;
        }

        public void setDefaultSortId(String defaultSortId) {
            this.defaultSortId = defaultSortId;
        }

        public void setDrawContent(boolean drawContent) {
            this.drawContent = drawContent;
        }

        public void setExpandable(boolean expandable) {
            this.expandable = expandable;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setFixColumnLeftPadding(int fixColumnLeftPadding) {
            this.fixColumnLeftPadding = fixColumnLeftPadding;
        }

        public void setFixGravity(int fixGravity) {
            this.fixGravity = fixGravity;
        }

        public void setFixMinTextSize(float fixMinTextSize) {
            this.fixMinTextSize = fixMinTextSize;
        }

        public void setFixTextLines(int fixTextLines) {
            this.fixTextLines = fixTextLines;
        }

        /**
         * Appends children in call order and creates the list on first use. A later setChildren
         * call replaces the whole list, including children added here.
         */
        public void addChild(RowModel child) {
            if (!PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 56579, new Class[]{RowModel.class}, Void.TYPE).isSupported) {
                if (this.children == null) {
                    this.children = new ArrayList();
                }
                this.children.add(child);
            }
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        /**
         * Returns the stored array itself, so edits to it change this row.
         */
        public int[] getColors() {
            return this.colors;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getContentColumnLeftPadding() {
            return this.contentColumnLeftPadding;
        }

        public void setLastContentGravity(int lastContentGravity) {
            this.lastContentGravity = lastContentGravity;
        }

        public int getContentGravity() {
            return this.contentGravity;
        }

        public void setChildren(List<RowModel> children) {
            this.children = children;
        }

        public int getContentTextLines() {
            return this.contentTextLines;
        }

        public void setPadding(int[] padding) {
            this.padding = padding;
        }

        /**
         * Example: contentTextSize 0 with textSize 14 gives 14, while contentTextSize 12 gives 12
         * whatever textSize holds.
         */
        public float getContentTextSize() {
            return this.contentTextSize > 0.0f ? this.contentTextSize : this.textSize;
        }

        public void setRowBackgroundColor(int rowBackgroundColor) {
            this.rowBackgroundColor = rowBackgroundColor;
        }

        public Typeface getContentTypeface() {
            return this.contentTypeface;
        }

        public void setRowHeight(int rowHeight) {
            this.rowHeight = rowHeight;
        }

        public String getDefaultSortId() {
            return this.defaultSortId;
        }

        public void setShowCompleteDivider(boolean showCompleteDivider) {
            this.showCompleteDivider = showCompleteDivider;
        }

        public int getFixColumnLeftPadding() {
            return this.fixColumnLeftPadding;
        }

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }

        public int getFixGravity() {
            return this.fixGravity;
        }

        public void setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
        }

        public float getFixMinTextSize() {
            return this.fixMinTextSize;
        }

        public void setShowRowIndex(boolean showRowIndex) {
            this.showRowIndex = showRowIndex;
        }

        public int getFixTextLines() {
            return this.fixTextLines;
        }

        public void setShowSubTitle(boolean showSubTitle) {
            this.showSubTitle = showSubTitle;
        }

        public String getIconType() {
            return this.iconType;
        }

        public void setSortIds(String[] sortIds) {
            this.sortIds = sortIds;
        }

        public String getKey() {
            return this.key;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getLastContentGravity() {
            return this.lastContentGravity;
        }

        public void setSubTitleTextSize(float subTitleTextSize) {
            this.subTitleTextSize = subTitleTextSize;
        }

        public List<RowModel> getChildren() {
            return this.children;
        }

        public void setTagDarkColor(String tagDarkColor) {
            this.tagDarkColor = tagDarkColor;
        }

        /**
         * Returns the stored array or null. No copy is made.
         */
        public int[] getPadding() {
            return this.padding;
        }

        public void setTagLightColor(String tagLightColor) {
            this.tagLightColor = tagLightColor;
        }

        public int getRowBackgroundColor() {
            return this.rowBackgroundColor;
        }

        public void setTextHeight(int textHeight) {
            this.textHeight = textHeight;
        }

        public int getRowHeight() {
            return this.rowHeight;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public String[] getSortIds() {
            return this.sortIds;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public void setUseCustomFont(boolean useCustomFont) {
            this.useCustomFont = useCustomFont;
        }

        public float getSubTitleTextSize() {
            return this.subTitleTextSize;
        }

        public void setValues(String[] values) {
            this.values = values;
        }

        public String getTagDarkColor() {
            return this.tagDarkColor;
        }

        public String getTagLightColor() {
            return this.tagLightColor;
        }

        public int getTextHeight() {
            return this.textHeight;
        }

        public float getTextSize() {
            return this.textSize;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Returns the stored array itself, not a copy.
         */
        public String[] getValues() {
            return this.values;
        }

        public boolean isDrawContent() {
            return this.drawContent;
        }

        public boolean isExpandable() {
            return this.expandable;
        }

        public boolean isExpanded() {
            return this.expanded;
        }

        public boolean isShowCompleteDivider() {
            return this.showCompleteDivider;
        }

        public boolean isShowDivider() {
            return this.showDivider;
        }

        public boolean isShowIcon() {
            return this.showIcon;
        }

        public boolean isShowRowIndex() {
            return this.showRowIndex;
        }

        public boolean isShowSubTitle() {
            return this.showSubTitle;
        }

        /**
         * True only when type is 1 (ROW_TYPE_1). The default type 0 gives false.
         */
        public boolean isTypeOne() {
            return this.type == 1;
        }

        public boolean isUseCustomFont() {
            return this.useCustomFont;
        }
    }
}
