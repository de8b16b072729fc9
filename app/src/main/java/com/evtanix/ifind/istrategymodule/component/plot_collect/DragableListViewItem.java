/*
 * A table row view that splits its columns between a fixed header group and a horizontally
 * scrollable content group, and reports its scroll extent to a column-draggable list through the
 * ScrollableListItem callbacks. Rows are filled through the setValues overloads. The plain
 * overloads create or reuse one cell per column through setValue, while the stock overload clears
 * both groups and hands the whole arrays to two HangQingTableItem views. onFinishInflate binds the
 * two groups and creates both items, so it must run before any setter or scroll callback touches
 * them. Most methods first offer the call to PatchProxy and skip their own body when it reports
 * the call as supported.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.StockRequestParam;
import com.evtanix.hexinuilib.component.table.view.HangQingTableItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class DragableListViewItem extends LinearLayout implements ColumnDragableListView.ScrollableListItem {

    /**
     * Passed to every PatchProxy.proxy call; when the returned result reports isSupported, the
     * guarded method returns early, or returns that result's value, without running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * list item 的固定列
     */
    protected LinearLayout headerLayout;

    /**
     * list item 的非固定列
     */
    protected LinearLayout contentLayout;

    /**
     * Draws every non-fixed column of the stock overload as one view; it is created in
     * onFinishInflate, so it is null before inflation.
     */
    private HangQingTableItem contentItem;

    /**
     * Draws the fixed stock column; getStockInfo reads from it.
     */
    private HangQingTableItem fixedItem;

    /**
     * 本view的总列数
     */
    protected int columnCount = 0;

    /**
     * Number of leading columns placed in headerLayout; all scroll arithmetic subtracts it from
     * columnCount, and the fixCount attribute overrides the default of 1.
     */
    protected int fixCount = 1;

    /**
     * item的高度
     */
    protected int listItemHeight = 80;

    protected LayoutInflater inflater;

    /**
     * Colour used by the setValues overloads that take no colours; it still goes through
     * resolveServerColor in setValue.
     */
    protected int defaultColor = Color.WHITE;

    protected int fontType = 1;


    /**
     * Only this constructor reads the XML attributes, so cell height and fixCount come from the
     * layout here.
     */
    public DragableListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Without attributes the defaults stay: height 80 and one fixed column.
     */
    public DragableListViewItem(Context context) {
        super(context);
    }

    /**
     * getDimension returns pixels as a float, which is truncated to int, and falls back to 80 when
     * the attribute is absent; recycle returns the TypedArray once both values are copied out.
     */
    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 68282, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable
                .DragableListViewItem, 0, 0);
        listItemHeight = (int) array.getDimension(R.styleable.DragableListViewItem_cellHeight, 80);
        fixCount = array.getInteger(R.styleable.DragableListViewItem_fixCount, 1);
        array.recycle();
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68283, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The inflated layout must hold LinearLayout children with ids item_header and
        // item_content; setListItemHeight later casts their params to RelativeLayout.LayoutParams,
        // so they must sit in a RelativeLayout.
        headerLayout = (LinearLayout) findViewById(R.id.item_header);
        contentLayout = (LinearLayout) findViewById(R.id.item_content);
        inflater = LayoutInflater.from(getContext());
        contentItem = new HangQingTableItem(getContext());
        fixedItem = new HangQingTableItem(getContext());
        initFonts();
    }

    /**
     * The fixed column keeps the default typeface, while the scrollable columns use the medium
     * typeface from FontManager.
     */
    private void initFonts() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68284, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        fixedItem.setTextTypeFace(Typeface.DEFAULT);
        contentItem.setTextTypeFace(FontManager.getInstance().
                getMediumTypeface(getContext()));
    }

    /**
     * Forwards to both items, so calling it before onFinishInflate dereferences null items.
     */
    public void setFontType(int fontType) {
        if (PatchProxy.proxy(new Object[]{new Integer(fontType)}, this, changeQuickRedirect, false, 68281, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.fontType = fontType;
        contentItem.setFontType(fontType);
        fixedItem.setFontType(this.fontType);
    }

    /**
     * Only stores the height; unlike setListItemHeight it resizes no existing view and only
     * affects cells created afterwards.
     */
    public void setListViewItemHeight(int height) {
        this.listItemHeight = height;
    }

    public void setListItemHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 68286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero or negative height is ignored entirely, leaving every layout unchanged.
        if (height > 0) {
            listItemHeight = height;
            // The cast requires the row's own params to be AbsListView.LayoutParams, as they are
            // once the row is attached to a list view.
            AbsListView.LayoutParams param = (AbsListView.LayoutParams) getLayoutParams();
            param.height = height;
            setLayoutParams(param);

            RelativeLayout.LayoutParams headerParam = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            headerParam.height = height;
            headerLayout.setLayoutParams(headerParam);

            RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams)
                    contentLayout.getLayoutParams();
            contentParam.height = height;
            contentLayout.setLayoutParams(contentParam);
        }

    }

    public int getListViewItemHeight() {
        return listItemHeight;
    }

    /**
     * scroll callback,  total value can scroll
     */
    @Override
    public int totalToScroll() {
        // Full scroll range of the content group: the width of all scrollable columns minus the
        // visible width. With 8 columns, 1 fixed, width 200 and a 900-pixel group, 7*200-900 =
        // 500; a 1600-pixel group would give -200, which is clamped to 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68296, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int viewWidth = 0;
        if (contentLayout != null) {
            viewWidth = (columnCount - fixCount) * ColumnDragableTable.getColumnWidth()
                    - contentLayout.getWidth();
        }
        return viewWidth < 0 ? 0 : viewWidth;
    }

    /**
     * scroll callback,  current value can scroll
     */
    @Override
    public int availableToScroll() {
        // Remaining range to the right, subtracting the current scrollX and left unclamped. With
        // the numbers above and scrollX 300, 1400-300-900 = 200; scrolling past the end yields a
        // negative value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68295, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int viewWidth = 0;
        if (contentLayout != null) {
            viewWidth = (columnCount - fixCount) * ColumnDragableTable.getColumnWidth()
                    - contentLayout.getScrollX() - contentLayout.getWidth();
        }
        return viewWidth;
    }

    /**
     * The fixed header never scrolls, so it reports no range.
     */
    @Override
    public int availableToScrollLeftView() {
        return 0;
    }

    @Override
    public int getScrollColumnCount() {
        return columnCount - fixCount;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getFixCount() {
        return fixCount;
    }

    @Override
    public int getColumnWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68297, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ColumnDragableTable.getColumnWidth();
    }

    @Override
    public void resetView(StockRequestParam stockRequestParam) {

    }

    @Override
    public boolean isCanScrollAble() {
        return true;
    }

    /**
     * @return The scrollable view in the list item
     */
    @Override
    public LinearLayout getScrollableView() {
        return contentLayout;
    }

    /**
     * Reuses the child at index when one exists, otherwise inflates a cell and appends it at the
     * end of the group, not at index. Content cells are centred and take the scrollable column
     * width, while header cells are left-aligned and take the fixed column width. A reused cell
     * keeps its earlier size.
     */
    public void setValue(ViewGroup group, int index, String value, int color) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(index), value, new Integer(color)}, this, changeQuickRedirect, false, 68293, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView cell;
        if (group.getChildCount() > index) {
            cell = (TextView) group.getChildAt(index);
        } else {
            LinearLayout.LayoutParams params;
            cell = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
            if (group == contentLayout) {
                cell.setGravity(Gravity.CENTER);
                params = new LinearLayout.LayoutParams(ColumnDragableTable.getColumnWidth(),
                        listItemHeight);
            } else {
                cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                params = new LinearLayout.LayoutParams(ColumnDragableTable.getFixColumnWidth(),
                        listItemHeight);
            }
            group.addView(cell, params);
        }
        cell.setText(value);
        cell.setTextColor(HxThemeManager.resolveServerColor(color, getContext()));
    }

    /**
     * Ignored unless both arrays exist and have equal length. A change in column count clears only
     * contentLayout, so header cells are always reused by index. With 5 values and fixCount 1,
     * values[0] goes to header cell 0 and values[1..4] go to content cells 0..3.
     */
    public void setValues(String[] values, int[] colors) {
        if (PatchProxy.proxy(new Object[]{values, colors}, this, changeQuickRedirect, false, 68285, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && colors != null && colors.length == values.length) {
            if (columnCount != values.length) {
                contentLayout.removeAllViews();
                columnCount = values.length;
            }
            for (int i = 0; i < columnCount; i++) {
                if (i < fixCount) {
                    setValue(headerLayout, i, values[i], colors[i]);
                } else {
                    setValue(contentLayout, i - fixCount, values[i], colors[i]);
                }
            }

        }
    }

    /**
     * Same placement as the coloured overload, with defaultColor for every cell.
     */
    public void setValues(String[] values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 68291, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null) {
            if (columnCount != values.length) {
                contentLayout.removeAllViews();
                columnCount = values.length;
            }
            for (int i = 0; i < columnCount; i++) {
                if (i < fixCount) {
                    setValue(headerLayout, i, values[i], defaultColor);
                } else {
                    setValue(contentLayout, i - fixCount, values[i], defaultColor);
                }
            }

        }
    }

    /**
     * Filtered columns are skipped but keep their place in the i - fixCount index, and setValue
     * appends when the index exceeds the child count. With 5 values, fixCount 1 and filter {2},
     * columns 1, 3 and 4 become content cells 0, 1 and 2. filterColumns is dereferenced, so it
     * must not be null.
     */
    public void setValues(String[] values, ArrayList<Integer> filterColumns) {
        if (PatchProxy.proxy(new Object[]{values, filterColumns}, this, changeQuickRedirect, false, 68292, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null) {
            if (columnCount != values.length) {
                contentLayout.removeAllViews();
                // The stored count excludes filtered columns, so the scroll range covers only the
                // columns that are shown.
                columnCount = values.length - filterColumns.size();
            }
            for (int i = 0; i < values.length; i++) {
                if (i < fixCount) {
                    setValue(headerLayout, i, values[i], defaultColor);
                } else if (!filterColumns.contains(i)) {
                    setValue(contentLayout, i - fixCount, values[i], defaultColor);
                }
            }

        }
    }

    /**
     * Builds the two-line name/code cell from the fix-cell layout, always at the fixed column
     * width, whichever group is given. A reused cell has its height reset to listItemHeight, and
     * the code line is hidden when fullcode is null.
     */
    public void setValue(ViewGroup group, int index, String value, int color, String fullcode) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(index), value, new Integer(color), fullcode}, this, changeQuickRedirect, false, 68294, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout cell;
        if (group.getChildCount() > index) {
            cell = (LinearLayout) group.getChildAt(index);
            cell.getLayoutParams().height = listItemHeight;
        } else {
            cell = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_fix_cell, null);
            cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ColumnDragableTable
                    .getFixColumnWidth(), listItemHeight);
            group.addView(cell, params);
        }
        TextView tv = (TextView) cell.findViewById(R.id.name);
        tv.setText(value);
        tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        if (fullcode == null) {
            tv = (TextView) cell.findViewById(R.id.code);
            tv.setVisibility(View.GONE);
        } else {
            tv = (TextView) cell.findViewById(R.id.code);
            tv.setVisibility(View.VISIBLE);
            tv.setText(fullcode);
            tv.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_hangqing_table_stockcode_color));
        }
    }

    /**
     * 对listViewItem的第一列进行了特殊的处理.首先是显示股票简称/股票代码,
     * 之后,显示剩下的单元格
     *
     * @param values        单元格的值
     * @param colors        单元格的颜色值
     * @param stockHexinCode 股票hexincode
     * @param stockcode     股票的代码
     * @param columnWidth   每个列的宽度
     * @param fixRowWidth   首列的宽度
     * @param filterIndex   有哪些列不显示
     */
    public void setValues(String[] values, int[] colors, String stockHexinCode, String stockcode,
                          int columnWidth, int fixRowWidth, ArrayList<Integer> filterIndex, int stocktype) {
        // Calls with no values, or with colours whose length differs from the values, change
        // nothing.
        if (PatchProxy.proxy(new Object[]{values, colors, stockHexinCode, stockcode, new Integer(columnWidth), new Integer(fixRowWidth), filterIndex, new Integer(stocktype)}, this, changeQuickRedirect, false, 68288, new Class[]{String[].class, int[].class, String.class, String.class, Integer.TYPE, Integer.TYPE, ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (values == null || colors == null || values.length <= 0 || colors.length != values.length) {
            return;
        }
        int filterSize = filterIndex != null ? filterIndex.size() : 0;
        // With 10 values and 2 filtered, columnCount becomes 8, so the content item spans 7
        // columns when fixCount is 1.
        columnCount = values.length - filterSize;
        // Both groups are cleared on every call, so the two reused item views can be added again
        // without already having a parent.
        headerLayout.removeAllViews();
        contentLayout.removeAllViews();
        fillStockItem(values, colors, stockHexinCode, stockcode, fixRowWidth, stocktype);
        fillContentItem(values, colors, columnWidth, filterIndex);

    }

    private void fillStockItem(String[] values, int[] colors, String stockHexinCode, String stockcode,
                               int fixRowWidth, int stocktype) {
        if (PatchProxy.proxy(new Object[]{values, colors, stockHexinCode, stockcode, new Integer(fixRowWidth), new Integer(stocktype)}, this, changeQuickRedirect, false, 68289, new Class[]{String[].class, int[].class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //需要重新确定宽度
        LayoutParams param = new LayoutParams(fixRowWidth, listItemHeight);
        fixedItem.setLayoutParams(param);
        // The whole arrays are handed over, and the item picks out its own column; it gets 1 where
        // fillContentItem passes 2.
        fixedItem.setData(values, colors, fixRowWidth, 1, stockHexinCode, stockcode, stocktype);
        headerLayout.addView(fixedItem);
    }

    private void fillContentItem(String[] values, int[] colors, int columnWidth,
                                 ArrayList<Integer> filterIndex) {
        if (PatchProxy.proxy(new Object[]{values, colors, new Integer(columnWidth), filterIndex}, this, changeQuickRedirect, false, 68290, new Class[]{String[].class, int[].class, Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        //需要重新确定列宽
        LayoutParams contentParam = new LayoutParams(columnWidth * (columnCount - fixCount),
                listItemHeight);
        contentItem.setLayoutParams(contentParam);
        contentItem.setData(values, colors, columnWidth, 2, filterIndex);
        contentLayout.addView(contentItem);
    }

    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68287, new Class[]{}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Before onFinishInflate there is no fixed item, so no stock info exists yet.
        if (fixedItem == null) {
            return null;
        }

        return fixedItem.getStockInfo();
    }
}
