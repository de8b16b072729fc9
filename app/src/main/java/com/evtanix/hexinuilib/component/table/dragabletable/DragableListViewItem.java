/*
 * Draws one row of a two-part table: a fixed header area (headerLayout) and a content area
 * (contentLayout) that can scroll sideways, both looked up by id once the row's XML is inflated.
 * Callers fill a row through one of the setValues overloads. These either build one TextView per
 * column, reusing children by position on later calls, or pass whole arrays to two reusable
 * HangQingTableItem views, fixedItem and contentItem. The columnCount, fixCount and columnWidth
 * values left by those calls feed the scroll queries of the ScrollableListItem interface. Header
 * cells built by setHeadValue act as sort tabs: their clicks update sortId and sortOrder and
 * notify an OnClickFunctionListener. onFinishInflate must run before any fill method, because it
 * creates the layouts and items those methods use.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.DragableTableModel;
import com.evtanix.hexinuilib.component.table.model.StockRequestParam;
import com.evtanix.hexinuilib.component.table.view.HangQingTableItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表的一行
 */
public class DragableListViewItem extends LinearLayout implements
        ColumnDragableListView.ScrollableListItem, View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call below. When the proxy reports a call as supported, the
     * method returns at once, with the proxy's result where it returns a value, and none of its
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 固定列
     */
    protected LinearLayout headerLayout;
    /**
     * 可滚动的列
     */
    protected LinearLayout contentLayout;

    /**
     * Set in onFinishInflate and used to inflate the per-column cell layouts. Any fill method that
     * creates cells needs it to be non-null.
     */
    protected LayoutInflater inflater;
    /**
     * 列数
     */
    protected int columnCount = 0;
    /**
     * 固定列数,默认为一
     */
    protected int fixCount = 1;
    /**
     * item 高度
     */
    protected int listItemHeight = 80;

    /**
     * 每列宽度
     */
    protected int columnWidth;

    /**
     * 固定列每列的宽度
     */
    protected int headerWidth;
    /**
     * 点击事件 监听器
     */
    protected OnClickFunctionListener onClickFunctionListener;

    /**
     * 默认颜色
     */
    protected int defaultColor = Color.WHITE;

    /**
     * One instance is created in onFinishInflate and reused for every fill. Each fill path clears
     * the parent it lands in before adding it again, because a view that already has a parent
     * cannot be added a second time.
     */
    private HangQingTableItem contentItem;

    /**
     * Gets the system default typeface, while contentItem gets the medium typeface from
     * FontManager. getStockInfo reads its stock data from this item.
     */
    private HangQingTableItem fixedItem;
    /**
     * 字体  1：应用自带字体，0：系统默认字体
     */
    protected int fontType = 1;
    /**
     * 是否是个股模块相关的行情表格（个股的市场数据）
     */
    protected boolean bStockComponent = false;

    /**
     * 固定列最后的横线
     */
    protected View dividerView;

    /**
     * 固定列字体最大行数
     */
    private int fixColumnLines = 2;

    public static final String SORT_ASC = "asc";

    public static final String SORT_DESC = "desc";

    public static final String SORT_DEFAULT = "moren";

    /**
     * Sort order codes. sortOrder starts at SORT_ORDER_DESC, and onClick only ever sets DESC or
     * ASC, so NONE and DEFAULT reach this class only through subclasses.
     */
    public static final int SORT_ORDER_NONE = -1;

    public static final int SORT_ORDER_DESC = 0;

    public static final int SORT_ORDER_ASC = 1;

    public static final int SORT_ORDER_DEFAULT = 2;

    /**
     * Both arrows are loaded and given bounds in initTheme. setCompoundDrawables draws with a
     * drawable's existing bounds, so without those bounds the arrows would not show.
     */
    public Drawable order_desc = null;

    public Drawable order_asc = null;

    /**
     * Divisor for the arrow sizes. It is read from R.string.img_magnification in initTheme and
     * reset to 1 when the parsed value is zero or negative.
     */
    public float desnity = 1;

    /**
     * 成员文本显示最大行数
     */
    private int maxLines = 1;

    /**
     * 固定列表item字体大小
     */
    private int fixContentTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.DP_16);


    /**
     * Current direction of the tab named by sortId. Choosing a new tab resets it to descending,
     * and clicking the same tab again flips it.
     */
    protected int sortOrder = SORT_ORDER_DESC;
    /**
     * Starts empty. setHeadValue only compares non-empty tab ids with it, so no tab shows an arrow
     * until one is clicked or setSortId is called.
     */
    protected String sortId = "";
    /**
     * The last tab given an arrow. onClick clears that tab's drawable when a different tab is
     * chosen, so only one arrow shows at a time.
     */
    protected TextView selectedTab = null;

    public DragableListViewItem(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor with -1 as the default style attribute.
     */
    public DragableListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Field initializers run after super() and before initAttributes, so the XML attributes
     * replace defaults such as listItemHeight = 80.
     */
    public DragableListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Returns the part that moves when the table scrolls sideways. It is null until
     * onFinishInflate has run.
     */
    @Override
    public LinearLayout getScrollableView() {
        return contentLayout;
    }

    /**
     * 初始化item属性
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 56487, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the row's custom attributes. When attrs is null, each read below falls back to its
        // supplied default.
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DragableListViewItem, 0, 0);// 属性的读取

        // getDimension returns pixels as a float, and the cast truncates it. Without a cellHeight
        // attribute the height is DP_40, which replaces the 80 from the initializer.
        listItemHeight = (int) a.getDimension(R.styleable.DragableListViewItem_cellHeight,
                context.getResources().getDimensionPixelOffset(R.dimen.DP_40));
        fixCount = a.getInteger(R.styleable.DragableListViewItem_fixCount, 1);

        // The width of each scrollable column. It is used for cell widths and for the total scroll
        // width (columnCount - fixCount) * columnWidth.
        columnWidth = (int) a.getDimension(R.styleable.DragableListViewItem_cellWidth,
                context.getResources().getDimensionPixelOffset(R.dimen.DP_90));

        // The width of fixed-area cells. setValue narrows it by DP_20 when the row shows an icon.
        headerWidth = (int) a.getDimension(R.styleable.DragableListViewItem_headerNameWidth,
                context.getResources().getDimensionPixelOffset(R.dimen.DP_105));
        // The TypedArray must be recycled once and not read afterwards.
        a.recycle();

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The inflated layout must contain LinearLayouts with ids item_header and item_content.
        // Every fill and scroll method below depends on these two fields.
        headerLayout = (LinearLayout) this.findViewById(R.id.item_header);
        contentLayout = (LinearLayout) this.findViewById(R.id.item_content);
        inflater = LayoutInflater.from(getContext());
        // Both items are created here, once per row. A fill method or setFontType called before
        // inflation finishes would find them null.
        contentItem = new HangQingTableItem(getContext());
        fixedItem = new HangQingTableItem(getContext());
        fixedItem.setTextTypeFace(Typeface.DEFAULT);
        contentItem.setTextTypeFace(FontManager.getInstance().getMediumTypeface(getContext()));
        headerLayout.setGravity(android.view.Gravity.CENTER);

        // The divider is optional. Every later use of dividerView checks it for null.
        dividerView = findViewById(R.id.view_divider);
        if (dividerView != null) {
            dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_color));
            // Registers the divider's background with the activity's ThemeInflaterFactory so that
            // skin changes recolour it. The cast requires that factory type, and the step is
            // skipped when the context is not an Activity.
            if (getContext() instanceof Activity) {
                Activity acti = (Activity) getContext();
                ((ThemeInflaterFactory) acti.getLayoutInflater()
                        .getFactory())
                        .addSkinAttr(acti, dividerView, "background", R.color.strategy_detail_relatezixun_table_color);
            }
        }
        // Runs last, so the sort arrows exist before any header row is filled.
        initTheme();
    }

    /**
     * 初始化主题
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Parses the resource string as a float. A value that is not numeric throws
        // NumberFormatException here.
        desnity = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
        if (desnity <= 0) {
            desnity = 1;
        }
        order_desc = SkinManager.getInstance().getDrawable(R.drawable.order_desc);
        order_asc = SkinManager.getInstance().getDrawable(R.drawable.order_asc);
        // Shrinks each arrow by desnity. For example, a minimum width of 30 px with desnity 1.5
        // gives bounds 20 px wide; with desnity 1 the arrow keeps its natural size.
        order_asc.setBounds(0, 0, (int) (order_asc.getMinimumWidth() / desnity),
                (int) (order_asc.getMinimumHeight() / desnity));
        order_desc.setBounds(0, 0, (int) (order_desc.getMinimumWidth() / desnity),
                (int) (order_desc.getMinimumHeight() / desnity));
    }

    /**
     * 获取固定列
     *
     * @return
     */
    public LinearLayout getFixedColumn() {
        // Returns the fixed area, which stays put while contentLayout scrolls.
        return headerLayout;
    }

    /**
     * 移除固定列的view
     */
    public void removeFixView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears only the fixed area. The scrollable cells and columnCount stay as they were.
        if (headerLayout != null) {
            headerLayout.removeAllViews();
        }
    }

    /**
     * 设置固定项上下两行固定项内容、颜色
     *
     * @param values      两行固定项内容
     * @param colors      颜色
     * @param firstShowId 第一行内容ID
     * @param twoShowId   第二行内容ID
     * @param stockCode   股票代码
     */
    public void setValuesWithTwoLine(HashMap<Integer, String> values,
                                     HashMap<Integer, Integer> colors, int[] firstShowId, int[] twoShowId, String stockCode,
                                     int columnWidth, int columnFixWidth) {
        if (PatchProxy.proxy(new Object[]{values, colors, firstShowId, twoShowId, stockCode, columnWidth, columnFixWidth}, this, changeQuickRedirect, false, 56504, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both maps must be non-empty and of equal size, and both id arrays must have the same
        // non-zero length. If any check fails, nothing is cleared and the previous row content
        // stays visible.
        if (values != null
                && colors != null
                && values.size() > 0
                && colors.size() == values.size()
                && firstShowId != null
                && twoShowId != null
                && firstShowId.length > 0
                && twoShowId.length == firstShowId.length) {
            // The number of shown columns comes from the id array rather than the map size. For
            // example, 5 ids give columnCount 5, whatever the maps hold.
            this.columnCount = firstShowId.length;
            // Both areas are cleared first because fixedItem and contentItem are re-added below
            // and still belong to their old parents from the last fill.
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            // The fixed item gets stock type 0 and a line count of 2.
            addTwoLineFixedItem(values, colors, firstShowId, twoShowId, stockCode, columnFixWidth, 0, 2);
            addTwoLineContentItem(values, colors, firstShowId, twoShowId, columnWidth);
        }
    }

    /**
     * 添加固定列
     *
     * @param values         固定列内容
     * @param colors         颜色
     * @param firstShowId    显示的第一个固定列
     * @param twoShowId      显示的第二个固定列
     * @param stockCode      股票代码
     * @param columnFixWidth 列宽度
     */
    private void addTwoLineFixedItem(HashMap<Integer, String> values,
                                     HashMap<Integer, Integer> colors, int[] firstShowId, int[] twoShowId,
                                     String stockCode, int columnFixWidth, int stockType, int fixLineCount) {
        if (PatchProxy.proxy(new Object[]{values, colors, firstShowId, twoShowId, stockCode, columnFixWidth, stockType, fixLineCount}, this, changeQuickRedirect, false, 56508, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, String.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        fixedItem.setLayoutParams(new RelativeLayout.LayoutParams(columnFixWidth,
                listItemHeight));
        // The fixed-item calls pass 1 in this argument position, and the content-item calls pass
        // 2.
        fixedItem.setData(values, colors, firstShowId, twoShowId, columnFixWidth, 1, stockCode,
                stockType, fixLineCount);
        headerLayout.addView(fixedItem);
    }

    /**
     * 添加可滑动列
     *
     * @param values      固定列内容
     * @param colors      颜色
     * @param firstShowId 显示的第一个固定列
     * @param twoShowId   显示的第二个固定列
     * @param columnWidth 列宽度
     */
    private void addTwoLineContentItem(HashMap<Integer, String> values,
                                       HashMap<Integer, Integer> colors, int[] firstShowId, int[] twoShowId, int columnWidth) {
        if (PatchProxy.proxy(new Object[]{values, colors, firstShowId, twoShowId, columnWidth}, this, changeQuickRedirect, false, 56506, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The content item spans all scrollable columns. For example, columnCount 6, fixCount 1
        // and columnWidth 90 give a width of 450 px, which is the width totalToScroll and
        // availableToScroll assume.
        contentItem.setLayoutParams(new RelativeLayout.LayoutParams(
                (columnCount - fixCount) * columnWidth, listItemHeight));
        contentItem.setData(values, colors, firstShowId, twoShowId, columnWidth, 2);
        contentLayout.addView(contentItem);

    }

    /**
     * Does not clear headerLayout. The caller must remove fixedItem from its old parent first, as
     * the nine-argument setValues does, or addView throws IllegalStateException.
     */
    public void addFixColumnItem(String[] values, int[] colors, String stockHexinCode, String stockCode, String marketId, int columnFixWidth, int stockType) {
        if (PatchProxy.proxy(new Object[]{values, colors, stockHexinCode, stockCode, marketId, new Integer(columnFixWidth), new Integer(stockType)}, this, changeQuickRedirect, false, 56505, new Class[]{String[].class, int[].class,
                String.class, String.class, String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        fixedItem.setLayoutParams(new LinearLayout.LayoutParams(columnFixWidth,
                listItemHeight));
        fixedItem.setData(values, colors, columnFixWidth, 1,
                stockHexinCode, stockCode, marketId, stockType);
        headerLayout.addView(fixedItem);
    }

    /**
     * Uses the columnCount and fixCount already set, so the caller must update columnCount before
     * calling. Like addFixColumnItem, it does not clear its parent.
     */
    public void addContentColumnItem(String[] values, int[] colors, int columnWidth, ArrayList<Integer> filterIndexs) {
        if (PatchProxy.proxy(new Object[]{values, colors, new Integer(columnWidth), filterIndexs}, this, changeQuickRedirect, false, 56507, new Class[]{String[].class, int[].class, int.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        contentItem.setLayoutParams(new LinearLayout.LayoutParams(
                (columnCount - fixCount) * columnWidth, listItemHeight));
        contentItem.setData(values, colors, columnWidth,
                2, filterIndexs);
        contentLayout.addView(contentItem);
    }

    private void addFixWeightedItem(String[] values, int[] colors,
                                    float[] widthWeight, String stockHexinCode, String stockCode,
                                    int stockType) {
        if (PatchProxy.proxy(new Object[]{values, colors, widthWeight, stockHexinCode, stockCode, new Integer(stockType)}, this, changeQuickRedirect, false, 56510, new Class[]{String[].class, int[].class, float[].class, String.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Width 0 with a weight lets the LinearLayout split the row's width among the weighted
        // children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                listItemHeight);

        // The fixed item takes the first weight. For example, weights {0.3, 0.2, 0.25, 0.25} give
        // it 0.3.
        params.weight = widthWeight[0];

        fixedItem.setLayoutParams(params);
        fixedItem.setData(values, colors, widthWeight, 1,
                stockHexinCode, stockCode, stockType);
        headerLayout.addView(fixedItem);
    }

    private void addContentWeightedItem(String[] values, int[] colors,
                                        float[] widthWeight, String stockHexinCode, String stockCode,
                                        int stockType) {
        if (PatchProxy.proxy(new Object[]{values, colors, widthWeight, stockHexinCode, stockCode, new Integer(stockType)}, this, changeQuickRedirect, false, 56511, new Class[]{String[].class, int[].class, float[].class, String.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                listItemHeight);
        // The content item's weight is the sum of every entry after the first: 0.7 in the example
        // above. That makes it the rest of the row next to the fixed item.
        float totalWeightValue = 0;
        for (int i = 1; i < widthWeight.length; i++) {
            totalWeightValue += widthWeight[i];
        }
        params.weight = totalWeightValue;
        contentItem.setLayoutParams(params);
        this.contentItem
                .setData(values, colors, widthWeight, 2,
                        stockHexinCode, stockCode, stockType);
        // In this weighted path the content item goes into headerLayout beside fixedItem, so the
        // two share one LinearLayout and divide its width by weight.
        headerLayout.addView(this.contentItem);
    }

    /**
     * 设置固定表格字体大小
     */
    public void setFixContentTextSize(int fixContentTextSize) {
        // Used only when setValue(ViewGroup, int, String, int) creates a new fixed cell. Cells
        // that already exist keep their size.
        this.fixContentTextSize = fixContentTextSize;
    }

    public int getFixContentTextSize() {
        return fixContentTextSize;
    }

    /**
     * 设置固定表格字体行数
     *
     * @param fixColumnLines
     */
    public void setFixColumnLines(int fixColumnLines) {
        // Like the text size, this applies only to fixed cells created after it is set, where it
        // becomes the maximum line count.
        this.fixColumnLines = fixColumnLines;
    }

    public int getFixColumnLines() {
        return fixColumnLines;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        // Unlike fixColumnLines, this is applied on every setHeadValue call, including to reused
        // cells.
        this.maxLines = maxLines;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        // Takes effect the next time setHeadValue runs. A tab whose id matches gets the arrow for
        // the current sortOrder.
        this.sortId = sortId;
    }

    /**
     * Fills or creates the TextView at index in viewGroup. Reused views get fresh width, height
     * and padding. Line count, gravity, typeface and ellipsis are set only when the view is first
     * created, so they follow the rowModel seen at that time.
     */
    public void setValue(ViewGroup viewGroup, int index, String value, int color, float fontSize, int fixGravity, int columngravity, float fixHeight, DragableTableModel.RowModel rowModel) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color), new Float(fontSize), new Integer(fixGravity), new Integer(columngravity), new Float(fixHeight), rowModel}, this, changeQuickRedirect, false, 56493, new Class[]{ViewGroup.class, int.class, String.class, int.class, float.class, int.class, int.class, float.class, DragableTableModel.RowModel.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView;
        LinearLayout.LayoutParams params;
        // The reuse path. Children are matched to columns by position, which is why callers clear
        // contentLayout whenever the column count changes.
        if (viewGroup.getChildCount() > index) {
            textView = (TextView) viewGroup.getChildAt(index);
            if (viewGroup == contentLayout) {
                // fixHeight is a float cast to int. Callers pass
                // ViewGroup.LayoutParams.WRAP_CONTENT (-2) through it, and the cast gives back -2,
                // so WRAP_CONTENT survives the round trip.
                params = new LinearLayout.LayoutParams(columnWidth, (int) fixHeight);
                if (rowModel != null) {
                    textView.setPadding(rowModel.getContentColumnLeftPadding(), textView.getPaddingTop(), textView.getPaddingRight(),
                            textView.getPaddingBottom());
                }
            } else {
                // With an icon, the name cell loses DP_20 of width to make room for the icon that
                // setIcon puts beside it in the same row.
                if (rowModel != null && rowModel.isShowIcon()) {
                    params = new LinearLayout.LayoutParams(headerWidth - getContext().getResources().getDimensionPixelOffset(R.dimen.DP_20), (int) fixHeight);
                } else {
                    params = new LinearLayout.LayoutParams(headerWidth, (int) fixHeight);
                }
            }
            textView.setLayoutParams(params);
        } else {
            // Inflated with a null root, so any layout params from the XML root are dropped. The
            // params built below are the ones that apply when the view is added.
            textView = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
            if (viewGroup == contentLayout) {
                if (rowModel != null) {
                    // A count of 1 keeps the cell to a single line. Higher counts also add 4 px of
                    // extra spacing between lines.
                    int temp = rowModel.getContentTextLines();
                    if (temp == 1) {
                        textView.setMaxLines(1);
                    } else {
                        textView.setMaxLines(temp);
                        textView.setLineSpacing(4, 1);
                    }
                    // AutoAdaptContentTextView also needs the line count for its own drawing,
                    // beyond what setMaxLines sets.
                    if (textView instanceof AutoAdaptContentTextView) {
                        ((AutoAdaptContentTextView) textView).setDrawLines(temp);
                    }
                }
                textView.setGravity(columngravity);
                params = new LinearLayout.LayoutParams(columnWidth, (int) fixHeight);
                if (rowModel != null) {
                    textView.setPadding(rowModel.getContentColumnLeftPadding(), textView.getPaddingTop(), textView.getPaddingRight(),
                            textView.getPaddingBottom());
                    textView.setTypeface(rowModel.getContentTypeface());
                }
            } else {
                if (rowModel != null) {
                    int temp = rowModel.getFixTextLines();
                    if (temp == 1) {
                        textView.setMaxLines(1);
                    } else {
                        textView.setMaxLines(temp);
                        textView.setLineSpacing(4, 1);
                    }
                    if (textView instanceof AutoAdaptContentTextView) {
                        ((AutoAdaptContentTextView) textView).setDrawLines(temp);
                    }
                }
                textView.setGravity(fixGravity);
                // Fixed cells get the model's left padding only when it is positive. Content cells
                // take theirs whenever a model is present, even when it is zero.
                if (rowModel != null && rowModel.getFixColumnLeftPadding() > 0) {
                    textView.setPadding(rowModel.getFixColumnLeftPadding(), textView.getPaddingTop(), textView.getPaddingRight(),
                            textView.getPaddingBottom());
                }
                if (rowModel != null && rowModel.isShowIcon()) {
                    params = new LinearLayout.LayoutParams(headerWidth - getContext().getResources().getDimensionPixelOffset(R.dimen.DP_20), (int) fixHeight);
                } else {
                    params = new LinearLayout.LayoutParams(headerWidth, (int) fixHeight);
                }
            }
            // 设置省略号
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // addView appends, so when index is past the last child, the new view lands at
            // position getChildCount(), not at index.
            viewGroup.addView(textView, params);
        }
        if (fontSize > 0) {
            // The size is in pixels. A fontSize of zero or less leaves the current size, which for
            // a new cell is the size from the inflated layout.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            //设置最小字体
            if (rowModel != null && rowModel.getFixMinTextSize() > 0 && textView instanceof AutoAdaptContentTextView) {
                ((AutoAdaptContentTextView) textView).setMinTextSize(rowModel.getFixMinTextSize());
            }
        }

        handleTextViewFont(textView, rowModel);
        // A null value collapses the cell with GONE rather than showing empty text, so the other
        // cells take up the space.
        if (value == null) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(value);
        }

        // The raw colour is mapped through HxThemeManager so that it suits the active day or night
        // theme.
        textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
    }

    /**
     * The single-line variant. setValues(RowModel) uses it for the title line of a first column
     * that has a subtitle. It does not read rowModel's line counts, padding or icon settings, only
     * its font choice through handleTextViewFont.
     */
    public void setValueSingleLine(
            ViewGroup viewGroup,
            int index,
            String value,
            int color,
            float fontSize,
            int fixGravity,
            int columngravity,
            float fixHeight,
            DragableTableModel.RowModel
                    rowModel) {
        if (PatchProxy.proxy(
                new Object[]{viewGroup, new Integer(index), value, new Integer(color), new Float(fontSize), new Integer(fixGravity),
                        new Integer(columngravity), new Float(fixHeight), rowModel},
                this,
                changeQuickRedirect,
                false,
                56495,
                new Class[]{ViewGroup.class, int.class, String.class, int.class, float.class, int.class, int.class, float.class, DragableTableModel.RowModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        TextView textView;
        LinearLayout.LayoutParams params;
        // Reused views keep their layout and gravity. Only the size, font, text and colour below
        // are refreshed.
        if (viewGroup.getChildCount() > index) {
            textView = (TextView) viewGroup.getChildAt(index);
        } else {
            textView = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
            if (viewGroup == contentLayout) {
                textView.setGravity(columngravity);
                params = new LinearLayout.LayoutParams(columnWidth, (int) fixHeight);
            } else {
                // Fixed cells are forced to one line with an end ellipsis. Content cells keep the
                // layout's defaults here.
                textView.setMaxLines(1);
                textView.setGravity(fixGravity);
                // 设置省略号
                textView.setEllipsize(TextUtils.TruncateAt.END);
                params = new LinearLayout.LayoutParams(headerWidth, (int) fixHeight);
            }
            viewGroup.addView(textView, params);
        }
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        handleTextViewFont(textView, rowModel);
        // A null value sets empty text and leaves the view visible, unlike the nine-argument
        // setValue, which hides it.
        textView.setText(value);
        textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
    }

    /**
     * The plain variant, used by the array-only setValues overloads. Sizes and styles come from
     * this row's fields instead of a RowModel.
     */
    public void setValue(
            ViewGroup viewGroup,
            int index,
            String value,
            int color) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color)}, this, changeQuickRedirect, false, 56514, new Class[]{ViewGroup.class, int.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView;
        LinearLayout.LayoutParams params;
        if (viewGroup.getChildCount() > index) {
            //viewgroup子view的位置和值对应问题
            textView = (TextView) viewGroup.getChildAt(index);
            // Only the width is refreshed, to columnWidth or headerWidth, so a later
            // initColumnWidth call reaches reused cells. The height stays as first set.
            ViewGroup.LayoutParams tempParams = textView.getLayoutParams();
            if (tempParams != null) {
                if (viewGroup == contentLayout) {
                    tempParams.width = columnWidth;
                } else {
                    tempParams.width = headerWidth;
                }
                textView.setLayoutParams(tempParams);
            }
        } else {
            if (viewGroup == contentLayout) {
                textView = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
                // Content cells are right-aligned with a DP_5 right padding and DP_18 text.
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                params = new LinearLayout.LayoutParams(columnWidth, listItemHeight);
                textView.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5), 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
            } else {
                // AutoTextView starts at fixContentTextSize and may shrink down to DP_10 depending
                // on the content. It wraps up to fixColumnLines lines with a 1.2 line-spacing
                // multiplier and a DP_15 left padding.
                textView = new AutoTextView(getContext(), null);
                ((AutoTextView) textView).setMinTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_10));//字体默认最小尺寸
                ((AutoTextView) textView).setInitTextSize(fixContentTextSize);//初始化字体大小，再次在根据内容设置大小
                textView.setSingleLine(false);
                textView.setMaxLines(fixColumnLines);
                textView.setLineSpacing(0, 1.2f);
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fixContentTextSize);
                textView.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0);
                params = new LinearLayout.LayoutParams(headerWidth, listItemHeight);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            }
            viewGroup.addView(textView, params);
        }
        // Only the text and colour are written on every call. All other styling belongs to the
        // creation branch above.
        textView.setText(value);
        // 适配主题
        textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
    }

    /**
     * 设置标题
     *
     * @param viewGroup
     * @param index
     * @param value
     * @param color
     */
    public void setHeadValue(
            ViewGroup viewGroup,
            int index,
            String value,
            int color,
            float fontSize,
            int fixGravity,
            int columngravity,
            float fixHeight,
            String tabId,
            DragableTableModel.RowModel rowModel) {
        // setHeadValue builds header cells that can act as sort tabs. New cells in both areas get
        // width columnWidth, not headerWidth, plus DP_5 padding between the text and the arrow.
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color), new Float(fontSize), new Integer(fixGravity), new Integer(columngravity), new Float(fixHeight), tabId, rowModel}, this, changeQuickRedirect, false, 56498, new Class[]{ViewGroup.class, int.class, String.class, int.class, float.class, int.class, int.class, float.class, String.class, DragableTableModel.RowModel.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView;
        LinearLayout.LayoutParams params;
        if (viewGroup.getChildCount() > index) {
            textView = (TextView) viewGroup.getChildAt(index);
        } else {
            textView = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
            textView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.DP_5));
            textView.setGravity(columngravity);
            params = new LinearLayout.LayoutParams(columnWidth, (int) fixHeight);

            //设置显示列的左padding
            if (viewGroup == contentLayout && rowModel != null) {
                textView.setPadding(rowModel.getContentColumnLeftPadding(), textView.getPaddingTop(), textView.getPaddingRight(),
                        textView.getPaddingBottom());
            }
            viewGroup.addView(textView, params);
        }
        // Only a non-empty tabId makes the cell clickable. The tag holds the id that onClick
        // compares with sortId.
        if (!TextUtils.isEmpty(tabId)) {
            textView.setTag(tabId);
            textView.setOnClickListener(this);
            if (tabId.equals(sortId)) {

                // An arrow is drawn only for DESC or ASC. Any other sortOrder value leaves the
                // matching tab's drawables as they were.
                if (sortOrder == SORT_ORDER_DESC) {
                    textView.setCompoundDrawables(null, null,
                            order_desc,null);
                } else if (sortOrder == SORT_ORDER_ASC) {
                    textView.setCompoundDrawables(null, null,
                            order_asc,null);
                }
                // Remembers the matching tab so that onClick can clear its arrow when another tab
                // is picked.
                selectedTab = textView;
            }
        }
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }

        handleTextViewFont(textView, rowModel);
        // maxLines is applied on every call, so setMaxLines reaches reused header cells too.
        textView.setMaxLines(maxLines);
        textView.setText(value);
        textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
    }

    /**
     * 设置固定列区域Icon图标样式
     *
     * @param viewGroup     容器ViewGroup
     * @param index         图标位于容器中的位置
     * @param iconType      图标的内容
     * @param lightIconText 图标 light 颜色字符串
     * @param darkIconText  图标 dark 颜色字符串
     */
    public void setIcon(ViewGroup viewGroup,
                        int index,
                        String iconType,
                        String lightIconText,
                        String darkIconText
    ) {
        // setIcon draws a small text badge as the child at index. By default the text is black in
        // the night theme and white otherwise; the colours are replaced only when both colour
        // strings are non-empty and parse.
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), iconType, lightIconText, darkIconText}, this, changeQuickRedirect, false, 56496, new Class[]{ViewGroup.class, int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView;
        int tempDarkTextColor, tempLightTextColor;
        tempLightTextColor = Color.BLACK;
        tempDarkTextColor = Color.WHITE;
        iconType = TextUtils.isEmpty(iconType) ? "" : iconType;
        if (!TextUtils.isEmpty(lightIconText) && !TextUtils.isEmpty(darkIconText)) {
            // Colours are parsed one after the other. If the light colour parses and the dark one
            // throws, the light colour keeps its parsed value and the dark colour stays WHITE.
            try {
                tempLightTextColor = Color.parseColor(lightIconText);
                tempDarkTextColor = Color.parseColor(darkIconText);
            } catch (IllegalArgumentException exception) {
            }
        }
        // A reused child must be a TextView. New badges are DP_16 squares with a DP_4 right margin
        // before the name cell.
        if (viewGroup.getChildCount() > index) {
            textView = (TextView) viewGroup.getChildAt(index);
        } else {
            textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.DP_16), getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));
            params.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_4), 0);
            viewGroup.addView(textView, params);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_10));
        textView.setText(iconType);

        // The night theme uses the light colour and the day theme uses the dark colour.
        // createIconBackground makes the same choice, so the border always matches the text.
        if (HxThemeManager.isNightTheme()) {
            textView.setTextColor(tempLightTextColor);
        } else {
            textView.setTextColor(tempDarkTextColor);
        }

        // An empty icon type clears the background, so no empty bordered box is drawn.
        if (!TextUtils.isEmpty(iconType)) {
            Drawable iconBgColor = createIconBackground(tempLightTextColor, tempDarkTextColor);
            textView.setBackground(iconBgColor);
        } else {
            textView.setBackground(null);
        }
    }

    /**
     * 创建Icon Drawable样式对象
     *
     * @param lightColor 深色主题下显示的颜色
     * @param darkColor  浅色主题下显示的颜色
     * @return Drawable对象
     */
    private Drawable createIconBackground(int lightColor, int darkColor) {
        // The border is a 1 px rectangle stroke with DP_2 corners and no fill. It has no size of
        // its own and takes the badge's bounds.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(lightColor), new Integer(darkColor)}, this, changeQuickRedirect, false, 56497, new Class[]{int.class, int.class}, Drawable.class);
        if (patchProxyResult.isSupported) {
            return (Drawable) patchProxyResult.result;
        }
        GradientDrawable drawable = new GradientDrawable();
        if (HxThemeManager.isNightTheme()) {
            drawable.setStroke(1, lightColor);
        } else {
            drawable.setStroke(1, darkColor);
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.DP_2));
        return drawable;
    }

    /**
     * Builds a fixed cell from column_dragable_list_item_fix_cell, with a name and an optional
     * code line. Reused cells get their height reset to listItemHeight.
     */
    public void setValue(
            ViewGroup viewGroup,
            int index,
            String value,
            int color,
            String stockCode) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color), stockCode}, this, changeQuickRedirect, false, 56515, new Class[]{ViewGroup.class, int.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout layout = null;
        if (viewGroup.getChildCount() > index) {
            layout = (LinearLayout) viewGroup.getChildAt(index);
            layout.getLayoutParams().height = listItemHeight;
        } else {
            layout = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_fix_cell, null);
            layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            viewGroup.addView(layout, new LinearLayout.LayoutParams(headerWidth, listItemHeight));
        }

        // Both text colours come from SkinManager, so the name and code follow the skin rather
        // than a per-call colour.
        TextView textView = (TextView) layout.findViewById(R.id.name);
        textView.setText(value);
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.text_code_color));
        // A null stockCode hides the code line. Any other value, even an empty one, shows it.
        if (stockCode == null) {
            TextView codeTv = (TextView) layout.findViewById(R.id.code);
            codeTv.setVisibility(GONE);
        } else {
            TextView codeTv = (TextView) layout.findViewById(R.id.code);
            codeTv.setVisibility(VISIBLE);
            codeTv.setText(stockCode);
            codeTv.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_hangqing_table_stockcode_color));
        }
    }

    /**
     * 添加固定列和可左右滚动的列，有filter
     *
     * @param values
     * @param colors
     * @param stockHexinCode
     * @param stockCode
     * @param columnWidth
     */
    public void setValues(String[] values, int[] colors, String stockHexinCode, String stockCode, int columnWidth, int columnFixWidth, ArrayList<Integer> filterIndexs, int stockType) {
        // Same as the nine-argument overload with an empty market id.
        if (PatchProxy.proxy(new Object[]{values, colors, stockHexinCode, stockCode, new Integer(columnWidth), new Integer(columnFixWidth), filterIndexs, new Integer(stockType)}, this, changeQuickRedirect, false, 56503, new Class[]{String[].class, int[].class, String.class, String.class, int.class, int.class, ArrayList.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        setValues(values, colors, stockHexinCode, stockCode, "", columnWidth, columnFixWidth, filterIndexs, stockType);
    }

    /**
     * 添加固定列和可左右滚动的列，有filter,某一列跳转的market_id
     *
     * @param values
     * @param colors
     * @param stockHexinCode
     * @param stockCode
     * @param columnWidth
     */
    public void setValues(String[] values, int[] colors, String stockHexinCode, String stockCode, String markId, int columnWidth, int columnFixWidth, ArrayList<Integer> filterIndexs, int stockType) {
        if (PatchProxy.proxy(new Object[]{values, colors, stockHexinCode, stockCode, markId, new Integer(columnWidth), new Integer(columnFixWidth), filterIndexs, new Integer(stockType)}, this, changeQuickRedirect, false, 56502, new Class[]{String[].class, int[].class, String.class, String.class, String.class, int.class, int.class, ArrayList.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The colours must match the values one to one. On a failed check nothing is cleared and
        // the old row stays.
        if (values != null && colors != null && values.length > 0 && colors.length == values.length) {
            // Copies the values and colours while leaving out the filtered positions. For example,
            // 5 values with filter {2} give [v0, v1, v3, v4, null] and tempCount 4; the arrays
            // keep their full length, so the trailing slots stay null or 0.
            String[] mvalues = new String[values.length];
            int[] mcolors = new int[values.length];
            int tempCount = 0;
            for (int i = 0; i < values.length; i++) {
                if (filterIndexs != null && filterIndexs.contains(Integer.valueOf(i))) {
                    continue;
                }
                mvalues[tempCount] = values[i];
                mcolors[tempCount] = colors[i];
                tempCount++;
            }

            // columnCount counts only the columns left after filtering, which sizes the content
            // item and the scroll range.
            columnCount = tempCount;
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            // The compacted arrays go to both items, and the filter list is passed to the content
            // item as well.
            addFixColumnItem(mvalues, mcolors, stockHexinCode, stockCode, markId,
                    columnFixWidth, stockType);
            addContentColumnItem(mvalues, mcolors, columnWidth, filterIndexs);
        }
    }

    /**
     * setValues(RowModel) fills a row from a RowModel, cell by cell. Special first-column layouts
     * are used for a subtitle or an icon, and the whole content area can be drawn by contentItem
     * instead.
     */
    public void setValues(DragableTableModel.RowModel rowModel) {
        if (PatchProxy.proxy(new Object[]{rowModel}, this, changeQuickRedirect, false, 56491, new Class[]{DragableTableModel.RowModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The values and colours must both be present and of equal length. Otherwise both areas
        // are cleared, so a bad model leaves an empty row rather than stale cells.
        if (rowModel != null && rowModel.getValues() != null && rowModel
                .getColors() != null
                && rowModel.getColors().length == rowModel.getValues().length) {
            String[] values = rowModel.getValues();
            int[] colors = rowModel.getColors();
            // The sort ids are indexed by absolute column. A non-null array turns the content
            // cells into sort tabs through setHeadValue.
            String[] hangQingTab = rowModel.getSortIds();
            // Cells are matched by position, so a change in column count drops all content cells
            // and lets them be rebuilt in order.
            if (this.columnCount != values.length) {
                contentLayout.removeAllViews();
                this.columnCount = values.length;
            }
            // With a subtitle, the last value is the subtitle of the first column rather than a
            // column. For example, 5 values give columnCount 4 and values[4] becomes the subtitle.
            if (rowModel.isShowSubTitle()) {
                this.columnCount = values.length - 1;
            }
            for (int i = 0; i < this.columnCount; i++) {
                if (i < fixCount) {
                    //设置固定列
                    LinearLayout layout = null;
                    // The gravity for plain fixed cells. The special layouts below read
                    // getFixGravity directly.
                    int gravity = rowModel.getFixGravity();
                    // The subtitle layout needs at least two columns. Otherwise the first column
                    // falls through to the icon or plain branch.
                    if (i == 0 && columnCount >= 2 && rowModel.isShowSubTitle()) {
                        // An existing LinearLayout at position 0 is reused. A plain TextView there
                        // is not a LinearLayout, so the header is cleared and the vertical
                        // container is built fresh.
                        if (headerLayout.getChildCount() > 0 && headerLayout.getChildAt(0) instanceof LinearLayout) {
                            layout = (LinearLayout) headerLayout.getChildAt(i);
                        } else {
                            headerLayout.removeAllViews();
                        }
                        if (layout == null) {
                            layout = new LinearLayout(getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(headerWidth, rowModel.getTextHeight());
                            layout.setOrientation(VERTICAL);
                            layout.setGravity(Gravity.CENTER_VERTICAL);
                            headerLayout.addView(layout, params);
                        }
                        // The title is written at index 0 and the subtitle at index 1, both with
                        // WRAP_CONTENT height, so the vertical layout stacks them.
                        setValueSingleLine(layout, 0, values[0], colors[0], rowModel.getTextSize(), rowModel.getFixGravity(), rowModel.getContentGravity(), ViewGroup.LayoutParams.WRAP_CONTENT, rowModel);
                        setValue(layout, 1, values[columnCount], colors[columnCount], rowModel.getSubTitleTextSize(), rowModel.getFixGravity(), rowModel.getContentGravity(), ViewGroup.LayoutParams.WRAP_CONTENT, rowModel);
                    } else if (i == 0 && rowModel.isShowIcon()) {
                        if (headerLayout.getChildCount() > 0 && headerLayout.getChildAt(0) instanceof LinearLayout) {
                            layout = (LinearLayout) headerLayout.getChildAt(i);
                        } else {
                            headerLayout.removeAllViews();
                        }
                        if (layout == null) {
                            layout = new LinearLayout(getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(headerWidth, rowModel.getTextHeight());
                            layout.setOrientation(HORIZONTAL);
                            layout.setGravity(Gravity.CENTER_VERTICAL);
                            headerLayout.addView(layout, params);
                        }
                        setIcon(layout, 0, rowModel.getIconType(), rowModel.getTagLightColor(), rowModel.getTagDarkColor());
                        setValue(layout, 1, values[0], colors[0], rowModel.getTextSize(), rowModel.getFixGravity(), rowModel.getContentGravity(), ViewGroup.LayoutParams.WRAP_CONTENT, rowModel);
                    } else {
                        // Other fixed columns go straight into headerLayout. The height is
                        // WRAP_CONTENT when contentItem draws the content and the model's text
                        // height otherwise.
                        setValue(headerLayout, i, values[i], colors[i], rowModel.getTextSize(), gravity, rowModel.getContentGravity(), rowModel.isDrawContent() ? ViewGroup.LayoutParams.WRAP_CONTENT : rowModel.getTextHeight(), rowModel);
                    }
                } else {
                    //根据model 设置表格
                    if (rowModel.isDrawContent()) {
                        // In draw-content mode, contentItem draws all scrollable columns from the
                        // full arrays with an empty filter. The return ends the loop at the first
                        // non-fixed column, so no per-column cells are built.
                        contentLayout.removeAllViews();
                        contentItem.setCusomizeTextSize(rowModel.getContentTextSize());
                        contentItem.setContentColumnGravity(rowModel.getContentGravity());
                        contentItem.setPaddingRight(0);
                        // The width is (columnCount - fixCount) * columnWidth, the same total that
                        // the scroll queries use.
                        contentItem.setLayoutParams(new LinearLayout.LayoutParams((columnCount - fixCount) * columnWidth, rowModel.getTextHeight()));
                        contentItem.setData(values, colors, columnWidth,
                                2, new ArrayList<Integer>());
                        contentItem.setContentEllipsis(true);
                        contentItem.setValuesFilterSize(1);
                        contentLayout.addView(contentItem);
                        return;
                    }
                    int gravity = rowModel.getContentGravity();
                    //表格最后一列使用单独的对齐方式
                    if (i == columnCount - 1) {
                        // For example, with columnCount 4, column 3 takes getLastContentGravity
                        // and columns 1 and 2 take getContentGravity.
                        gravity = rowModel.getLastContentGravity();
                    }
                    if (hangQingTab != null) {
                        // The child index drops the fixed columns. With fixCount 1, column 3 maps
                        // to content child 2, while hangQingTab is still read at 3.
                        setHeadValue(contentLayout, i - fixCount, values[i], colors[i], rowModel.getContentTextSize(), rowModel.getFixGravity(), gravity, rowModel.getTextHeight(), hangQingTab[i], rowModel);
                    } else {
                        setValue(contentLayout, i - fixCount, values[i], colors[i], rowModel.getContentTextSize(), rowModel.getFixGravity(), gravity, rowModel.getTextHeight(), rowModel);
                    }
                }
            }
        } else {
            //values和color不能为空，且两个长度必须一致
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
        }
    }

    /**
     * setValues with percentages lays out one row by weights. The first weight goes to the fixed
     * item and the rest are summed for the content item, both inside headerLayout.
     */
    public void setValues(String[] values, int[] colors, float[] columnPercent,
                          String stockHexinCode, String stockCode, int stockType) {
        if (PatchProxy.proxy(new Object[]{values, colors, columnPercent, stockHexinCode, stockCode, new Integer(stockType)}, this, changeQuickRedirect, false, 56509, new Class[]{String[].class, int[].class, float[].class, String.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The values, colours and percentages must all have the same non-zero length. The fixed
        // item reads index 0 of the weights, so an empty array would not be valid.
        if (values != null && colors != null && columnPercent != null
                && values.length > 0 && colors.length == values.length
                && values.length == columnPercent.length) {
            columnCount = values.length;
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            addFixWeightedItem(values, colors, columnPercent, stockHexinCode,
                    stockCode, stockType);
            addContentWeightedItem(values, colors, columnPercent, stockHexinCode,
                    stockCode, stockType);

        }
    }

    /**
     * Every cell is drawn in defaultColor, which is white. Fixed columns map to header children 0
     * to fixCount-1, and the others map to content child i - fixCount.
     */
    public void setValues(String[] values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 56512, new Class[]{String[].class}, Void.TYPE).isSupported) {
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
     * Filtered positions are skipped for content cells only. The i < fixCount test runs first, so
     * fixed columns are drawn even when their index is in the filter.
     */
    public void setValues(String[] values, ArrayList<Integer> filterIndexs) {
        if (PatchProxy.proxy(new Object[]{values, filterIndexs}, this, changeQuickRedirect, false, 56513, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null) {
            if (columnCount != values.length) {
                contentLayout.removeAllViews();
                // columnCount subtracts the filter size. For example, 6 values with 2 filtered
                // give 4.
                columnCount = values.length - (filterIndexs == null ? 0 : filterIndexs.size());
            }
            for (int i = 0; i < values.length; i++) {
                if (i < fixCount) {
                    setValue(headerLayout, i, values[i], defaultColor);
                } else if (filterIndexs == null || (!filterIndexs.contains(Integer.valueOf(i)))) {
                    setValue(contentLayout, i - fixCount, values[i], defaultColor);
                }
            }
        }
    }

    /**
     * Same layout as setValues(String[]) but with a colour per cell. Nothing happens when the
     * colours and values differ in length.
     */
    public void setValues(String[] values, int[] colors) {
        if (PatchProxy.proxy(new Object[]{values, colors}, this, changeQuickRedirect, false, 56490, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && colors != null
                && colors.length == values.length) {
            if (columnCount != values.length) {
                contentLayout.removeAllViews();
                columnCount = values.length;
            }
            // The hook runs after the column-count check and before any cell is filled, so an
            // override sees the updated columnCount and the cleared content area.
            onSetValueOtherOpera();
            for (int i = 0; i < columnCount; i++) {
                if (i < fixCount) {
                    //设置固定列
                    setValue(headerLayout, i, values[i], colors[i]);
                } else {
                    setValue(contentLayout, i - fixCount, values[i], colors[i]);
                }
            }
        }
    }

    /**
     * Empty here. Subclasses may override it to act before setValues(String[], int[]) fills the
     * cells.
     */
    public void onSetValueOtherOpera() {
    }

    /**
     * 处理字体，主要是为了支持动态模块的展示
     *
     * @param textView
     */
    public void handleTextViewFont(TextView textView, DragableTableModel.RowModel rowModel) {
        // Only AutoAdaptContentTextView reacts. The custom font is turned off only when a model is
        // given and declines it; a null model keeps the custom font on.
        if (PatchProxy.proxy(new Object[]{textView, rowModel}, this, changeQuickRedirect, false, 56494, new Class[]{TextView.class, DragableTableModel.RowModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView instanceof AutoAdaptContentTextView) {
            if (rowModel != null && !rowModel.isUseCustomFont()) {
                ((AutoAdaptContentTextView) textView).setUseFont(false);
            } else {
                ((AutoAdaptContentTextView) textView).setUseFont(true);
            }
        }
    }

    /**
     * This row reports no room to scroll back to the left.
     */
    @Override
    public int availableToScrollLeftView() {
        return 0;
    }

    @Override
    public int availableToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56516, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The room left to scroll right is the content width minus the current scroll and the
        // visible width. For example, 5 columns × 90 = 450, minus 100 scrolled and 300 visible,
        // leaves 50. The result is not clamped and can go below zero.
        if (contentLayout != null) {
            return (columnCount - fixCount) * columnWidth
                    - contentLayout.getScrollX() - contentLayout.getWidth();
        }
        return 0;
    }

    @Override
    public boolean isCanScrollAble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56518, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 未强制可滚动时，可滚动距离不足一列则不允许滚动
        if (ModuleProxy.getProvider() != null && !ModuleProxy.isForceScrollable()) {
            // For example, 450 px of content in a 300 px view gives 150, at least one 90 px
            // column, so scrolling is allowed. A 400 px view gives 50, so it is refused. Without a
            // provider, or when scrolling is forced, this always returns true.
            int total = totalToScroll();
            if (total <= 0 || total < columnWidth) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getColumnWidth() {
        return columnWidth;
    }

    @Override
    public int getFixCount() {
        return fixCount;
    }

    @Override
    public int getScrollColumnCount() {
        // The number of scrollable columns. It goes negative if columnCount drops below fixCount.
        return columnCount - fixCount;
    }

    @Override
    public int totalToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56517, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The full scroll range: content width minus visible width, clamped at 0. For example, 450
        // − 300 = 150, and a view wider than its content gives 0.
        int width = contentLayout != null ? (columnCount - fixCount)
                * columnWidth - contentLayout.getWidth() : 0;
        if (width <= 0) {
            width = 0;
        }
        return width;
    }

    public HangQingTableItem getContentItem() {
        // The shared scrolling item, created in onFinishInflate.
        return contentItem;
    }

    public HangQingTableItem getFixedItem() {
        return fixedItem;
    }

    /**
     * 处理点击
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56499, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click on the current tab flips the order: DESC becomes ASC, and anything else becomes
        // DESC. The arrow is updated to match.
        if (v instanceof TextView && v.getTag() instanceof String && v.getTag().equals(sortId)) {
            if (sortOrder == SORT_ORDER_DESC) {
                sortOrder = SORT_ORDER_ASC;
                ((TextView) v).setCompoundDrawables(null, null,
                        order_asc, null);
            } else {
                sortOrder = SORT_ORDER_DESC;
                ((TextView) v).setCompoundDrawables(null, null,
                        order_desc, null);
            }
            selectedTab = (TextView) v;
        } else {
            // A different tab clears the old arrow, starts at descending and takes its tag as the
            // new sortId. Only setHeadValue attaches this listener, and only to TextViews tagged
            // with a non-empty id.
            if (selectedTab != null) {
                selectedTab.setCompoundDrawables(null, null,
                        null, null);
            }
            sortOrder = SORT_ORDER_DESC;
            sortId = (String) v.getTag();
            ((TextView) v).setCompoundDrawables(null, null,
                    order_desc, null);
            selectedTab = (TextView) v;
        }
        // Type 0 marks a header sort click. The listener gets the sortId and sortOrder as they
        // stand after the update above.
        if (onClickFunctionListener != null) {
            onClickFunctionListener.onClickSortTab(0, sortId, sortOrder);
        }
    }

    /**
     * 获取股票信息
     *
     * @return
     */
    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56501, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        // Returns null until onFinishInflate has created fixedItem.
        if (fixedItem == null)
            return null;
        return fixedItem.getStockInfo();
    }

    public int getListViewItemHeight() {
        return listItemHeight;
    }

    /**
     * 设置item高度
     *
     * @param height
     */
    public void setListViewItemHeight(int height) {
        // Updates only the field used by later cell creation. Unlike setListItemHeight, it leaves
        // the current layout params alone.
        this.listItemHeight = height;
    }

    /**
     * 设置item高度
     *
     * @param height
     */
    public void setListItemHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 56500, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Heights of zero or less are ignored. The row must carry AbsListView.LayoutParams and
        // both areas RelativeLayout.LayoutParams, or the casts below throw.
        if (height > 0) {
            listItemHeight = height;
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) this.getLayoutParams();
            params.height = height;
            this.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            params1.height = height;
            headerLayout.setLayoutParams(params1);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params2.height = height;
            contentLayout.setLayoutParams(params2);

        }
    }

    public void setFixCount(int fixCount) {
        // No relayout happens here. The new count takes effect on the next fill and scroll query.
        this.fixCount = fixCount;
    }

    public void setOnClickFunctionListener(OnClickFunctionListener listener) {
        this.onClickFunctionListener = listener;
    }

    /**
     * 初始化宽度
     *
     * @param headerWidth 固定列宽度
     * @param columnWidth 可滚动列宽度
     */
    public void initColumnWidth(int headerWidth, int columnWidth) {
        // Overrides the widths read from XML. Existing cells get the new widths only through paths
        // that reset their params, such as setValue.
        this.headerWidth = headerWidth;
        this.columnWidth = columnWidth;
    }

    /**
     * 设置列表第一行固定列的横线
     */
    public void setHeadLineViewVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56519, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the divider with GONE, so it takes no space. Does nothing when the layout has no
        // divider.
        if (dividerView != null) {
            if (visible) {
                dividerView.setVisibility(VISIBLE);
            } else {
                dividerView.setVisibility(GONE);
            }
        }
    }

    /**
     * 自定义分隔线样式
     */
    public void setCustomDivider(int colorResId, boolean isDrawDivider) {
        if (PatchProxy.proxy(new Object[]{colorResId, new Byte(isDrawDivider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56520, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only when this row's own id is dragablelistviewitem and the layout contains the
        // divider view.
        if (getId() == R.id.dragablelistviewitem) {
            View divider = findViewById(R.id.item_resource_list_divider);
            if (divider != null) {
                //设置分隔线
                if (isDrawDivider) {
                    divider.setVisibility(VISIBLE);
                    // The value is passed straight to setBackgroundColor, so it is used as a
                    // colour int.
                    divider.setBackgroundColor(colorResId);
                } else {
                    divider.setVisibility(GONE);
                }
            }
        }
    }

    public boolean isbStockComponent() {
        return bStockComponent;
    }

    public void setbStockComponent(boolean bStockComponent) {
        // This flag is only stored and returned here.
        this.bStockComponent = bStockComponent;
    }

    /**
     * 设置字体类型
     *
     * @param fontType 1：应用自带字体，0：系统默认字体
     */
    public void setFontType(int fontType) {
        if (PatchProxy.proxy(new Object[]{new Integer(fontType)}, this, changeQuickRedirect, false, 56486, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the type to both items, so it requires onFinishInflate to have created them.
        this.fontType = fontType;
        contentItem.setFontType(this.fontType);
        fixedItem.setFontType(this.fontType);
    }

    /**
     * 点击事件响应
     */
    public interface OnClickFunctionListener {
        /**
         * 点击事件响应
         *
         * @param type      0：列表标题点击
         * @param sortId    当前排序列的标识
         * @param sortOrder 当前排序方式
         */
        void onClickSortTab(int type, @NonNull String sortId, int sortOrder);
    }

    /**
     * Does nothing for this row.
     */
    @Override
    public void resetView(StockRequestParam stockRequestParam) {

    }
}
