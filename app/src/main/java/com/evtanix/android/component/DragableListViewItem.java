/*
 * Renders one row of a two-part scrollable table: fixed cells go into headerLayout and scrollable
 * cells into contentLayout, and the content layout's horizontal scroll offset is what the
 * ColumnDragableListView.ScrollableListItem methods report and move. Rows are filled in two ways:
 * the setValue/setValues family builds or reuses one child view per cell, while
 * setValuesWithOneLine, setValuesWithTwoLine and the nine-argument setValues re-add the two reused
 * HangQingTableItem views, fixColumnItem and contentItem. onFinishInflate must run before filling
 * or styling a row, because it looks up both layouts, creates the inflater and builds the two
 * table items. Column widths come from the attached IColumnDragableTableDataListener when one is
 * set, otherwise from ColumnDragableTableAttribute. Every method that calls PatchProxy.proxy first
 * returns early, or returns the proxied result, when that call reports isSupported.
 */
package com.evtanix.android.component;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.StockRequestParam;
import com.evtanix.hexinuilib.component.table.view.HangQingTableItem;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.LandscapeActivity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 长度可变的ListViewItem
 */
public class DragableListViewItem extends RelativeLayout implements
        ColumnDragableListView.ScrollableListItem {

    /**
     * Passed to every PatchProxy.proxy call in this class; the body of a method runs only when
     * that call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认高度
     */
    private static final int DEFAULT_HEIGHT = 80;

    /**
     * Static, so one last non-zero measured content width is shared by every row instance;
     * getContentColumnWith is the only writer.
     */
    private static int cachedContentWidth;
    /**
     * Number of visible columns, fixed plus scrollable; each setValues variant resets it,
     * subtracting hidden columns where a hide list is given.
     */
    protected int columnCount = 0;

    /**
     * Columns with index below this value go to headerLayout and the rest to contentLayout; it
     * defaults to 1 unless the styled attribute overrides it.
     */
    protected int fixCount = 1;

    /**
     * Row height in pixels, used for every cell and table item created here; setListItemHeight
     * also pushes it into the layout params.
     */
    protected int listItemHeight = DEFAULT_HEIGHT;

    /**
     * Text colour passed to setValue by the setValues overloads that take no colour per cell.
     */
    protected int defaultColor = Color.WHITE;
    /**
     * Last value given to setFontType; kept here so it can be applied to both table items.
     */
    protected int fontType = 1;
    /**
     * 内容条目重建时的右边距
     */
    protected int rebuildMarginRight = -1;

    /**
     * Created in onFinishInflate; both setValue overloads need it to create missing cells.
     */
    protected LayoutInflater inflater;
    /**
     * Looked up by id in onFinishInflate, so it stays null if the inflated layout has no such
     * child or inflation has not finished.
     */
    @Nullable
    protected LinearLayout headerLayout;

    /**
     * Horizontally scrolled container; its scrollX drives availableToScroll, totalToScroll and the
     * other scroll queries.
     */
    @Nullable
    protected LinearLayout contentLayout;

    /**
     * A single instance that is removed and re-added on each full refill, so the layout must be
     * cleared before it is added again, or the view would already have a parent.
     */
    protected HangQingTableItem fixColumnItem;

    /**
     * Like fixColumnItem, a single instance reused across refills; its width is set to the
     * scrollable column count times the column width.
     */
    protected HangQingTableItem contentItem;


    public ArrayList<View> childViewsFix = new ArrayList<View>();

    public ArrayList<View> childViews = new ArrayList<View>();

    /**
     * Built in code, so no styled attributes are read and listItemHeight and fixCount keep their
     * defaults of 80 and 1.
     */
    public DragableListViewItem(Context context) {
        super(context);
    }

    /**
     * Reads height and fixed-column count from XML before the children are inflated.
     */
    public DragableListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(attrs);
    }

    /**
     * Both reads fall back to the defaults when the attribute is absent, and the TypedArray is
     * recycled once both values are copied.
     */
    private void readStyleAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 18171, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DragableListViewItem, 0, 0);

        // getDimension returns pixels as a float; the cast truncates, and the fallback 80 is used
        // unscaled.
        listItemHeight = (int) a.getDimension(0, DEFAULT_HEIGHT);

        // Any integer the XML gives is taken as is, with no range check against the column count.
        fixCount = a.getInteger(4, 1);

        a.recycle();
    }

    /**
     * @return 可见列的个数
     */
    @Override
    public int getColumnCount() {
        // Reflects the last fill call; it stays 0 until one of the setValues variants runs.
        return columnCount;
    }

    /**
     * @return 固定列的个数
     */
    @Override
    public int getFixCount() {
        // Defaults to 1 and is only changed from XML.
        return fixCount;
    }

    /**
     * Number of columns living in the scrollable part; for example 6 columns with 1 fixed gives 5.
     * It can go negative if columnCount is below fixCount.
     */
    @Override
    public int getScrollColumnCount() {
        return columnCount - fixCount;
    }

    /**
     * 获得viewGroup相应的TextView作为cell，如果没有就新增
     */
    public void setValue(@NonNull ViewGroup viewGroup, int posision, String val,
                         int color) {

        // Reuses the child at the given index when it exists, otherwise inflates a new TextView
        // cell and appends it, so callers fill indexes in ascending order starting from the
        // current child count.
        if (PatchProxy.proxy(new Object[]{viewGroup, posision, val, color}, this, changeQuickRedirect, false, 18193, new Class[]{ViewGroup.class, int.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView cell;
        // A child found here is cast to TextView, so the container must hold only cells created by
        // this overload.
        if (viewGroup.getChildCount() > posision) {
            cell = (TextView) viewGroup.getChildAt(posision);
        } else {
            cell = (TextView) inflater.inflate(
                    com.evtanix.form.R.layout.column_dragable_list_item_cell, viewGroup, false);
            LayoutParams params = null;
            // Content cells are centred and one scrollable column wide, while any other container
            // gets left-aligned cells of the fixed column width.
            if (viewGroup == contentLayout) {
                cell.setGravity(Gravity.CENTER);
                params = new LayoutParams(getColumnWidth(), listItemHeight);
            } else {
                cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                params = new LayoutParams(getFixColumnWidth(), listItemHeight);
            }
            // addView appends at the end, not at posision, which is why the fill loops walk
            // indexes upward.
            viewGroup.addView(cell, params);
        }
        cell.setText(val);
        // The colour value goes through HexinUtils.getSkinColor before use, so it is passed in the
        // form that helper expects rather than as a final ARGB value.
        cell.setTextColor(HexinUtils.getSkinColor(color, getContext()));
    }


    /**
     * 获得viewGroup相应的View作为cell，如果没有就新增
     */
    public void setValue(ViewGroup viewGroup, int posision, String val,
                         int color, String value) {

        // Two-line variant: each cell is an inflated layout holding a name view and a code view;
        // the colour argument is not read, and theme colours are used instead.
        if (PatchProxy.proxy(new Object[]{viewGroup, posision, val, color, value}, this, changeQuickRedirect, false, 18194, new Class[]{ViewGroup.class, int.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout convertLayout;
        TextView name;
        // A reused cell gets the current row height written into its existing params, so a height
        // change reaches cells that were built earlier.
        if (viewGroup.getChildCount() > posision) {
            convertLayout = (LinearLayout) viewGroup.getChildAt(posision);
            convertLayout.getLayoutParams().height = this.listItemHeight;

        } else {
            // Inflated without a parent, then added with an explicit size of one column width by
            // listItemHeight.
            convertLayout = (LinearLayout) inflater.inflate(com.evtanix.form.R.layout.column_dragable_list_item_fix_cell, null);
            convertLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            viewGroup.addView(convertLayout, new LayoutParams(
                    getColumnWidth(), listItemHeight));
        }
        name = (TextView) convertLayout.findViewById(com.evtanix.form.R.id.name);
        name.setText(val);
        name.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_text_dark_color));

        // A null value hides the code line with GONE so the name keeps the cell to itself; any
        // non-null value, even an empty one, shows the code line again.
        if (value == null) {
            convertLayout.findViewById(com.evtanix.form.R.id.code).setVisibility(View.GONE);

        } else {
            TextView code = (TextView) convertLayout.findViewById(com.evtanix.form.R.id.code);
            code.setVisibility(View.VISIBLE);
            code.setText(value);
            code.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_hangqing_table_stockcode_color));
        }

    }

    /**
     * Fills plain text cells in defaultColor; a null array leaves the row untouched.
     */
    public void setValues(String[] val) {
        if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 18191, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (val == null) {
            return;
        }

        // When the column count changes, only the content cells are dropped and rebuilt; header
        // cells are reused by index and only their text and colour are updated.
        if (columnCount != val.length) {
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            columnCount = val.length;
        }

        // With fixCount 1 and four values, index 0 fills header cell 0 and indexes 1 to 3 fill
        // content cells 0 to 2.
        for (int index = 0; index < columnCount; index++) {
            if (index < fixCount) {
                // 反回固值列的容器view
                if (headerLayout != null) {
                    setValue(headerLayout, index, val[index],
                            defaultColor);
                }
            } else {
                if (contentLayout != null) {
                    setValue(contentLayout, index - fixCount, val[index],
                            defaultColor);
                }
            }
        }

    }

    /**
     * Like setValues(String[]), with each cell drawn in its colour from colors; cells past the end
     * of colors (or all cells when colors is null) use defaultColor.
     */
    public void setValues(String[] val, int[] colors) {
        // Runs the same header and content split as setValues(String[]), with the PatchProxy check
        // skipped in this overload.
        if (val == null) {
            return;
        }
        if (columnCount != val.length) {
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            columnCount = val.length;
        }
        for (int index = 0; index < columnCount; index++) {
            // For example, with four values and two colours, columns 2 and 3 fall back to
            // defaultColor.
            int color = colors != null && index < colors.length ? colors[index] : defaultColor;
            if (index < fixCount) {
                if (headerLayout != null) {
                    setValue(headerLayout, index, val[index], color);
                }
            } else if (contentLayout != null) {
                setValue(contentLayout, index - fixCount, val[index], color);
            }
        }
    }

    /**
     * Does nothing until buildContentItem has run, for example from onFinishInflate.
     */
    public void setContentFontSize(float sizeType) {
        if (PatchProxy.proxy(new Object[]{sizeType}, this, changeQuickRedirect, false, 18169, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contentItem != null) {
            contentItem.setStockValueSize(sizeType);
        }
    }

    /**
     * 设置字体样式
     *
     * @param fontType
     */
    public void setFontType(int fontType) {
        // Both table items are used without a null check, so this must be called only after
        // onFinishInflate has built them.
        if (PatchProxy.proxy(new Object[]{fontType}, this, changeQuickRedirect, false, 18170, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fontType = fontType;
        contentItem.setFontType(this.fontType);
        fixColumnItem.setFontType(this.fontType);
    }

    /**
     * Replaces fixColumnItem with a fresh instance using the default typeface; any earlier
     * instance is not removed from headerLayout here.
     */
    public void buildFixItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fixColumnItem = new HangQingTableItem(getContext());
        fixColumnItem.setTextTypeFace(Typeface.DEFAULT);
    }

    /**
     * The scrollable cells use the medium typeface from FontManager, while the fixed column uses
     * the default one.
     */
    public void buildContentItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentItem = new HangQingTableItem(getContext());
        contentItem.setTextTypeFace(FontManager.getInstance().getMediumTypeface(getContext()));
    }


    /**
     * The order matters: the divider is set, then the two containers are found, and only then are
     * the inflater and both table items created, which every fill method needs.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The divider is shown with the theme colour at once; setCustomDivider acts only when this
        // view carries the dragablelistviewitem id.
        setCustomDivider(ThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider), true);
        headerLayout = (LinearLayout) findViewById(com.evtanix.form.R.id.item_header);
        contentLayout = (LinearLayout) findViewById(com.evtanix.form.R.id.item_content);

        inflater = LayoutInflater.from(getContext());
        buildFixItem();
        buildContentItem();
    }

    /**
     * @param values 放在内容中的数组
     * @param flags  放在内容中的颜色
     */
    public void setValuesWithOneLine(String[] values, int[] flags, int width,
                                     int fixWidth) {
        // Convenience form that passes no code strings and no hidden columns.
        if (PatchProxy.proxy(new Object[]{values, flags, new Integer(width), new Integer(fixWidth)}, this, changeQuickRedirect, false, 18180, new Class[]{String[].class, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setValuesWithOneLine(values, flags, width, fixWidth, null, null, null);
    }

    /**
     * @param values 放在内容中的数组
     * @param flags  放在内容中的颜色
     */
    public void setValuesWithOneLine(String[] values, int[] flags, int width,
                                     int fixWidth, String hexinCode, String requestCode, ArrayList<Integer> hideListCloumuns) {
        // Nothing changes unless values and flags are both non-null, non-empty and of equal
        // length, so a mismatched refresh leaves the previous row visible.
        if (PatchProxy.proxy(new Object[]{values, flags, new Integer(width), new Integer(fixWidth), hexinCode, requestCode, hideListCloumuns}, this, changeQuickRedirect, false, 18179, new Class[]{String[].class, int[].class, Integer.TYPE, Integer.TYPE, String.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && flags != null && values.length > 0
                && flags.length == values.length) {
            // Hidden columns reduce the visible count; for example, 6 values with 2 hidden give
            // columnCount 4 and, with fixCount 1, a content width of 3 columns.
            columnCount = values.length;
            if (hideListCloumuns != null) {
                columnCount = columnCount - hideListCloumuns.size();
            }

            // Both containers are emptied before the reused table items are re-added, since a view
            // cannot be added while it still has a parent.
            if (headerLayout != null) {
                headerLayout.removeAllViews();
            }

            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            // The fixed item receives the whole arrays and is sized by fixWidth, with drag flag 0
            // and drag value flag 1.
            addFixColumnItem(values, flags, hexinCode, requestCode, fixWidth, 0, 1, null);
            // The content item also receives the whole arrays together with the hidden column
            // list.
            addContentValues(values, flags, width, hideListCloumuns);
        }
    }

    /**
     * Sizes contentItem to the combined width of all scrollable columns, hands it the data and
     * attaches it.
     */
    private void addContentValues(String[] values, int[] flags, int width,
                                  ArrayList<Integer> hideListCloumuns) {
        if (PatchProxy.proxy(new Object[]{values, flags, new Integer(width), hideListCloumuns}, this, changeQuickRedirect, false, 18186, new Class[]{String[].class, int[].class, Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, columnCount 5, fixCount 1 and width 120 give a content item 480 wide at the
        // current row height.
        contentItem.setLayoutParams(new LayoutParams((columnCount - fixCount) * width, listItemHeight));
        contentItem.setData(values, flags, width, 2, hideListCloumuns);
        // The content description is every value joined with '#', built by getDataString.
        contentItem.setContentDescription(getDataString(values));
        if (contentLayout != null) {
            contentLayout.addView(contentItem);
        }
    }

    /**
     * 创建dragablelistview条目 "不带股票名称类型"
     */
    public void addFixColumnItem(String[] values, int[] flags,
                                 String hexincodeType, String code, int word_Length, int dragFlag,
                                 int dragValueFlag, String marketId) {
        // Sizes the fixed item to word_Length by the row height, passes the data and codes
        // through, and attaches it to headerLayout if that exists.
        if (PatchProxy.proxy(new Object[]{values, flags, hexincodeType, code, new Integer(word_Length), new Integer(dragFlag), new Integer(dragValueFlag), marketId}, this, changeQuickRedirect, false, 18185, new Class[]{String[].class, int[].class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The width comes from word_Length, the caller's fixed width, and not from
        // getFixColumnWidth.
        LayoutParams params = new LayoutParams(word_Length, listItemHeight);
        fixColumnItem.setLayoutParams(params);
        fixColumnItem.setData(values, flags, word_Length, 1,
                hexincodeType, code, marketId, dragFlag, dragValueFlag);
        if (headerLayout != null) {
            headerLayout.addView(fixColumnItem);
        }
    }

    /**
     * Non-positive heights are ignored. A positive height is applied to the row itself and to both
     * containers, so the new height shows without refilling the cells.
     */
    public void setListItemHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 18176, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (height > 0) {
            // The row's params are cast to AbsListView.LayoutParams, so this requires the row to
            // be attached to a list that has given it those params.
            listItemHeight = height;
            // 改变整个item的布局高度
            AbsListView.LayoutParams itemParams = (AbsListView.LayoutParams) getLayoutParams();
            itemParams.height = height;
            setLayoutParams(itemParams);

            // 改变固定列的高度
            if (headerLayout != null) {
                // Both containers are direct children of this RelativeLayout, so their params are
                // RelativeLayout.LayoutParams.
                LayoutParams fixlay = (LayoutParams) headerLayout
                        .getLayoutParams();
                fixlay.height = height;
                headerLayout.setLayoutParams(fixlay);
            }

            // 改变内容列的高度
            if (contentLayout != null) {
                LayoutParams laySecond = (LayoutParams) contentLayout
                        .getLayoutParams();
                laySecond.height = height;
                contentLayout.setLayoutParams(laySecond);
            }
        }

    }


    /**
     * @return the stockInfo
     */
    public EQBasicStockInfo getStockInfo() {
        // Returns null until onFinishInflate has built the fixed item; after that, the stock info
        // comes from that item.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18177, new Class[]{}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (fixColumnItem == null) {
            return null;
        }
        return fixColumnItem.getStockInfo();
    }

    /**
     * Refills the row from keyed maps when both maps are non-empty and equal in size, and the two
     * index arrays are non-empty and equal in length; otherwise the row is left as it was.
     */
    public void setValuesWithTwoLine(HashMap<Integer, String> showDataList, HashMap<Integer, Integer> flags,
                                     int[] showDatas, int[] valueIndexData, String scode, int width, int fixwidth) {
        if (PatchProxy.proxy(new Object[]{showDataList, flags, showDatas, valueIndexData, scode, new Integer(width), new Integer(fixwidth)}, this, changeQuickRedirect, false, 18181, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showDataList != null && flags != null && showDataList.size() > 0
                && flags.size() == showDataList.size() && showDatas != null && valueIndexData != null && showDatas.length > 0
                && valueIndexData.length == showDatas.length) {
            // Here the column count is the number of displayed columns in showDatas, not the size
            // of the map.
            columnCount = showDatas.length;
            if (headerLayout != null) {
                headerLayout.removeAllViews();
            }
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            // The fixed part gets drag flag 0 and drag value flag 2, unlike the one-line form,
            // which passes 1.
            addFixRowTwoLine(showDataList, flags, showDatas, valueIndexData, scode, fixwidth, 0, 2);
            addContentRow(showDataList, flags, showDatas, valueIndexData, width);
        }
    }

    /**
     * Same sizing and attach steps as addFixColumnItem, but it hands the map-based data to the
     * fixed item.
     */
    private void addFixRowTwoLine(HashMap<Integer, String> showDataList, HashMap<Integer, Integer> flags,
                                  int[] showDatas, int[] valueIndexData, String scode, int word_Length, int dragFlag, int dragValueFlag) {
        if (PatchProxy.proxy(new Object[]{showDataList, flags, showDatas, valueIndexData, scode, new Integer(word_Length), new Integer(dragFlag), new Integer(dragValueFlag)}, this, changeQuickRedirect, false, 18187, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LayoutParams params = new LayoutParams(word_Length, listItemHeight);
        fixColumnItem.setLayoutParams(params);
        fixColumnItem.setData(showDataList, flags, showDatas, valueIndexData, word_Length, 1, scode, dragFlag, dragValueFlag);
        if (headerLayout != null) {
            headerLayout.addView(fixColumnItem);
        }
    }

    /**
     * 添加内容
     */
    private void addContentRow(HashMap<Integer, String> showDataList, HashMap<Integer, Integer> flags,
                               int[] showDatas, int[] valueIndexData, int width) {
        // Sizes contentItem to the scrollable columns, gives it the map-based data and attaches it
        // to contentLayout if that exists.
        if (PatchProxy.proxy(new Object[]{showDataList, flags, showDatas, valueIndexData, new Integer(width)}, this, changeQuickRedirect, false, 18188, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentItem.setLayoutParams(new LayoutParams((columnCount - fixCount) * width, listItemHeight));
        contentItem.setData(showDataList, flags, showDatas, valueIndexData, width, 2);
        if (contentLayout != null) {
            contentLayout.addView(contentItem);
        }
    }

    /**
     * Full refill with stock codes, market id and a drag flag, applied only when values and flags
     * are non-null, non-empty and of equal length.
     */
    public void setValues(String[] values, int[] flags, String hexincodeType,
                          String scode, int width, int fixwidth, ArrayList<Integer> hideListCloumuns, int dragFlag, String marketId) {

        if (PatchProxy.proxy(new Object[]{values, flags, hexincodeType, scode, new Integer(width), new Integer(fixwidth), hideListCloumuns, new Integer(dragFlag),
                marketId}, this, changeQuickRedirect, false, 18178, new Class[]{String[].class, int[].class, String.class, String.class, Integer.TYPE, Integer.TYPE, ArrayList.class, Integer.TYPE,
                String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && flags != null && values.length > 0
                && flags.length == values.length) {
            // A null hide list counts as zero hidden columns here.
            int ignoreColumn = hideListCloumuns != null ? hideListCloumuns.size() : 0;
            columnCount = values.length - ignoreColumn;
            if (headerLayout != null) {
                headerLayout.removeAllViews();
            }

            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            // Unlike setValuesWithOneLine, the caller's dragFlag and marketId are passed through,
            // and the drag value flag is 2.
            addFixColumnItem(values, flags, hexincodeType, scode, fixwidth, dragFlag, 2, marketId);
            addContentValues(values, flags, width, hideListCloumuns);
        }
    }

    /**
     * Plain-cell fill that skips hidden columns; hideListCloumuns is read without a null check, so
     * it must be non-null.
     */
    public void setValues(String[] val, ArrayList<Integer> hideListCloumuns) {
        if (PatchProxy.proxy(new Object[]{val, hideListCloumuns}, this, changeQuickRedirect, false, 18192, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (val == null) {
            return;
        }

        // Number of hidden columns met so far in the loop; it shifts later content cells left so
        // no gaps remain.
        int count = 0;

        // Set to 1 when the existing cells no longer match the current column width, which forces
        // a rebuild.
        int valueWidth = 0;

        // 列宽与当前单元格宽度不一致时需要重建
        if (contentLayout != null && contentLayout.getChildAt(0) != null && getColumnWidth() != contentLayout.getChildAt(0).getWidth()) {
            // A first cell that has not been laid out yet reports width 0, so it also triggers a
            // rebuild whenever getColumnWidth is non-zero.
            valueWidth = 1;
        }
        // On a rebuild both containers are emptied, so setValue recreates every cell at the
        // current widths.
        if ((columnCount != (val.length - hideListCloumuns.size())) || valueWidth == 1) {

            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }

            if (headerLayout != null) {
                headerLayout.removeAllViews();
            }

            columnCount = val.length - hideListCloumuns.size();
        }

        // 去掉可隐藏的列
        for (int index = 0; index < val.length; index++) {

            // The fixed check comes first, so a hidden index below fixCount is still shown in the
            // header. headerLayout is passed as is, so it must exist.
            if (index < fixCount) {
                // 反回固值列的容器view
                setValue(headerLayout, index, val[index],
                        defaultColor);
            } else if (hideListCloumuns.contains(index)) {
                // With fixCount 1, five values and index 2 hidden, index 1 fills content cell 0,
                // index 2 is skipped, and indexes 3 and 4 fill content cells 1 and 2.
                count++;
            } else {
                setValue(contentLayout, index - fixCount - count,
                        val[index], defaultColor);

            }
        }

    }

    /**
     * Distance still available to scroll right; it is negative once the content is scrolled past
     * its end.
     */
    @Override
    public int availableToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18195, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // For example, 5 scrollable columns of 100 give 500, and with scrollX 120 and a visible
        // width of 300 the result is 80.
        if (contentLayout != null) {

            // 可移动距离=总宽度-已移动距离-显示窗口宽度
            return (columnCount - fixCount) * getColumnWidth()
                    - contentLayout.getScrollX() - contentLayout.getWidth();
        }

        // Without a content container, no scrolling is possible.
        return 0;
    }

    // 右下滑超过边界判断
    @Override
    public int availableToScrollLeftView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18196, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Leftward room equals how far the content is already scrolled, which is the current
        // scrollX.
        int contentWidth = contentLayout.getScrollX();
        if (contentLayout != null) {

            Log.debug("ColumnDragableTType", ((columnCount - fixCount) * getColumnWidth())
                    + "{" + contentLayout.getScrollX()
                    + "{" + contentLayout.getWidth());
            return contentWidth;
        } else {

            return 0;
        }
    }

    /**
     * Largest scroll offset the content can reach, clamped at 0 so a row narrower than its window
     * reports nothing to scroll.
     */
    @Override
    public int totalToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18197, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int width = 0;

        if (contentLayout != null) {
            // For example, 5 columns of 100 less a measured content width of 300 gives 200.
            width = (columnCount - fixCount) * getColumnWidth() - getContentColumnWith();
        }

        return width >= 0 ? width : 0;
    }

    /**
     * 获取当前内容的实际宽度，测量结果为0时返回上次缓存的宽度
     *
     * @return
     */
    public int getContentColumnWith() {
        // Uses the container's measured width, so the value is only current after a measure pass.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18198, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int w = 0;
        if (contentLayout != null) {
            w = contentLayout.getMeasuredWidth();
        }
        // A zero measurement, such as before the first layout, does not overwrite the cache, so
        // the last non-zero width from any row is returned, or 0 if none has been measured yet.
        if (w != 0) {
            cachedContentWidth = w;
        }
        return cachedContentWidth;
    }


    /**
     * Returns the stored height, which may differ from the current layout height if only
     * setListViewItemHeight was used.
     */
    public int getListViewItemHeight() {
        return listItemHeight;
    }

    /**
     * Only stores the value; unlike setListItemHeight, no layout params change, so only cells
     * created afterwards use it.
     */
    public void setListViewItemHeight(int listItemHeight) {
        this.listItemHeight = listItemHeight;
    }

    /**
     * Hands the scrolling list the container whose scrollX it reads and moves; it may be null.
     */
    @Override
    public LinearLayout getScrollableView() {
        return contentLayout;
    }

    /**
     * Acts only when this view's id is dragablelistviewitem and it has the divider child; hiding
     * uses GONE, so the divider then takes no space.
     */
    public void setCustomDivider(int color, boolean show) {
        if (PatchProxy.proxy(new Object[]{new Integer(color), new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18182, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getId() == com.evtanix.form.R.id.dragablelistviewitem) {

            View view = findViewById(com.evtanix.form.R.id.item_resource_list_divider);
            if (view == null) {
                return;
            }
            if (show) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundColor(color);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same left and right margin with zero top and bottom; it sets the margins on the
     * existing params without requesting a layout itself.
     */
    public void setCustomDividerMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 18184, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getId() == com.evtanix.form.R.id.dragablelistviewitem) {

            View view = findViewById(com.evtanix.form.R.id.item_resource_list_divider);
            if (view == null) {
                return;
            }
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(margin, 0, margin, 0);
            }
        }
    }

    /**
     * Type 1 targets the fixed item; every other type targets the content item. Both items must
     * already be built.
     */
    public void setTableItemDrawOption(int type, byte option) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(option)}, this, changeQuickRedirect, false, 18201, new Class[]{Integer.TYPE, Byte.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 1) {
            fixColumnItem.setOption(option);
        } else {
            contentItem.setOption(option);
        }
    }

    /**
     * Reads the content container's horizontal offset, or 0 without one, so the list can copy it
     * to other rows.
     */
    public int getContentScrollX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18207, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (contentLayout != null) {
            return contentLayout.getScrollX();
        }
        return 0;
    }

    /**
     * Moves only the horizontal offset and keeps the current vertical scroll.
     */
    public void scrollContentScrollX(int fromX) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromX)}, this, changeQuickRedirect, false, 18208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (contentLayout != null) {
            contentLayout.scrollTo(fromX, contentLayout.getScrollY());
        }
    }

    /**
     * The margin goes to contentItem first, then is stored locally; contentItem must already
     * exist.
     */
    public void setRebuildItemMarginRight(int rebuildItemMarginRight) {
        if (PatchProxy.proxy(new Object[]{new Integer(rebuildItemMarginRight)}, this, changeQuickRedirect, false, 18183, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentItem.setRebuildMarginRight(rebuildItemMarginRight);
        this.rebuildMarginRight = rebuildItemMarginRight;
    }

    /**
     * Forwards a per-column alignment to the content item, which must already be built.
     */
    public void setContentAlign(int index, byte align) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(align)}, this, changeQuickRedirect, false, 18202, new Class[]{Integer.TYPE, Byte.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentItem.setColumnAlignPattern(index, align);
    }

    /**
     * A listener, when set, takes precedence over the global table attribute.
     */
    public int getFixColumnWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18206, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // setValue uses this width for every cell it creates outside contentLayout.
        if (mColumnDragableTableDataListener != null) {
            return mColumnDragableTableDataListener.getFixColumnWidth();
        }
        return ColumnDragableTableAttribute.getAttribute().getColumnFixWidth();
    }

    /**
     * Each of these three setters forwards to the fixed item and is skipped before that item is
     * built.
     */
    public void setMarketId(String marketId) {
        if (PatchProxy.proxy(new Object[]{marketId}, this, changeQuickRedirect, false, 18203, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fixColumnItem != null) {
            fixColumnItem.setMarketId(marketId);
        }
    }

    public void setWeituoStatus(String weituoStatus) {
        if (PatchProxy.proxy(new Object[]{weituoStatus}, this, changeQuickRedirect, false, 18205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fixColumnItem != null) {
            fixColumnItem.setWeituoStatus(weituoStatus);
        }
    }

    public void setTradeMarket(String tradeMarket) {
        if (PatchProxy.proxy(new Object[]{tradeMarket}, this, changeQuickRedirect, false, 18204, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fixColumnItem != null) {
            fixColumnItem.setTradeMarket(tradeMarket);
        }
    }

    /**
     * Decides from the current activity whether the row can scroll; an activity that is neither
     * Hexin nor LandscapeActivity always allows it.
     */
    @Override
    public boolean isCanScrollAble() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18200, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Starts as scrollable; only the two activity checks below can clear it.
        boolean result = true;
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity instanceof Hexin) {
            int realWidth = totalToScroll();
            int columnW = mColumnDragableTableDataListener != null
                    ? mColumnDragableTableDataListener.getColumnWidth()
                    : ColumnDragableTableAttribute.getAttribute().getColumnWidth();
            // In Hexin, at least one full column must be hidden: with totalToScroll 80 and a
            // column width of 100, scrolling is refused.
            if (realWidth <= 0 || realWidth < columnW) {
                result = false;
            }
        } else if (activity instanceof LandscapeActivity) {
            if (totalToScroll() <= 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Content cells and the scroll calculations use this width, so a listener change affects both.
     */
    @Override
    public int getColumnWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18199, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same precedence as getFixColumnWidth: a listener first, then the global attribute.
        if (mColumnDragableTableDataListener != null) {
            return mColumnDragableTableDataListener.getColumnWidth();
        }
        return ColumnDragableTableAttribute.getAttribute().getColumnWidth();
    }

    /**
     * Optional source of the column and fixed-column widths; when null,
     * ColumnDragableTableAttribute supplies them.
     */
    public IColumnDragableTableDataListener mColumnDragableTableDataListener;

    /**
     * Has no effect on existing cells until a refill or a width-mismatch rebuild in
     * setValues(String[], ArrayList) runs.
     */
    public void setColumnDragableTableDataListener(IColumnDragableTableDataListener listener) {
        this.mColumnDragableTableDataListener = listener;
    }

    /**
     * Appends '#' after every value, so {"a", "b"} gives "a#b#"; a null element is written as
     * "null", and a null array gives an empty string.
     */
    public String getDataString(String[] values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 18190, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuffer sb = new StringBuffer();
        if (values != null) {
            for (String value : values) {
                sb.append(value);
                sb.append("#");
            }
        }
        return sb.toString();
    }

    @Override
    public void resetView(StockRequestParam stockRequestParam) {

    }
}
