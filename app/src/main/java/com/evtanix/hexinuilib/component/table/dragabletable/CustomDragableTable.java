/*
 * A RelativeLayout that stacks a header row above a ColumnDragableListView, with a thin shadow
 * view added last, and feeds rows from a DragableTableModel through the inner SimpleListAdapter.
 * setData stores the model, rebinds the header through refreshHeader, may reset horizontal scroll,
 * and then hands the model to the adapter. The adapter's getView builds each row through
 * bindRowModel and then scrolls the row's scrollable part to the list's current item scroll x, so
 * recycled rows stay aligned with the header. Column widths come from dimension resources, are
 * widened to fill a portrait screen, and are pushed to the header at once and to each row when it
 * is bound. Vertical scroll callbacks, idle scroll states and finger-up touches all test whether
 * the visible rows are within loadMoreLimitCount of the end. When they are, the load-more listener
 * is called, and lastRequestPosition is recorded only when the listener returns true.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.DragableTableModel;
import com.evtanix.ifind.tool.util.ScreenUtils;

/**
 * 用setData接口，去展示复杂表格
 */

public final class CustomDragableTable extends RelativeLayout
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
                ColumnDragableListView.DragableListViewTouchListener {

    //1.----定义属性------------

    private static final String TAG = "CustomDragableTableView";

    /**
     * Zero means unset: setData copies the model's padding only while the field is still 0, so a
     * nonzero value from setLeftRightPadding wins. These values become the row margins whenever a
     * row has no 4-element padding array, and leftPadding also shifts the shadow in refreshHeader.
     */
    private int leftPadding = 0; //偏移量-左,通过setData设置
    private int rightPadding = 0;//偏移量-右，通过setData设置

    //支持的固定列个数
    protected int fixCount = 1;

    /**
     * Besides sizing the fixed column of the header and rows, this value is the shadow view's left
     * margin, set in init and refreshHeader.
     */
    private int fixColumnWidth; //固定列宽度
    private int columnWidth; //可滑动列宽度

    //是否还保持横向滑动的位置,若为ture，则每次刷新数据的时候不重置横向滑动位置为初始位置
    private boolean keepScrollX = false;

    //横向滑动时是否显示固定列右侧的阴影
    private boolean showContentScrollShadow = false;

    //标识是否支持排序功能
    private boolean supportSort = false;
    //记录上次开始请求更多数据的位置
    private int lastRequestPosition = -1;
    //请求更多数据触发方式
    private int loadMoreLimitCount = 5;


    /**
     * Created in init and used both for the header and for every new row layout.
     */
    public LayoutInflater inflater;

    /**
     * The table-level model: scroll checks read its row count, and bindRowModel reads its
     * row-index flag, even when binding the header. The adapter keeps its own reference, set in
     * the same setData call.
     */
    private DragableTableModel tableModel;
    /**
     * Header row taken from the model; only replaced when setData gets a non-null model, so a null
     * model leaves the previous header row in place.
     */
    private DragableTableModel.RowModel rowModel;

    /**
     * Listener to invoke when more data should be loaded.
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * onItemClick forwards to this listener; while it is null, clicks do nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Listener to invoke when user customize content view.
     */
    private OnCustomizeContentViewListener contentViewListener;

    /**
     * Listener to invoke when user customize header view.
     */
    private OnCustomizeHeaderViewListener headerViewListener;

    /**
     * view of header
     */
    public DragableListViewItem header;

    /**
     * View of shadow
     */
    public View viewShadow;

    /**
     * View of list
     */
    public ColumnDragableListView listview;
    public SimpleListAdapter simpleListAdapter;



    //2.----构造函数-部分---------

    public CustomDragableTable(Context context) {
        // Each constructor ends in init, so header, listview and simpleListAdapter exist once
        // construction returns; setData, clearView and setColumnWidth use them without null
        // checks.
        super(context);
        init(context, null);
    }

    public CustomDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomDragableTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    //3.----方法-部分---------


    /**
     * 设置向上加载更多数据时事件回调
     * @param onLoadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * 表格item点击事件回调
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置是否支持排序功能，默认false
     * @param supportSort
     */
    public void setSupportSort(boolean supportSort) {
        this.supportSort = supportSort;
    }

    public boolean isSupportSort() {
        return supportSort;
    }

    /**
     * 设置距离列表末尾多少行时触发加载更多数据
     * @param loadMoreLimitCount
     */
    public void setLoadMoreLimitCount(int loadMoreLimitCount) {
        // With 20 rows and 10 visible starting at row 6, a limit of 5 gives 6+10+5=21 >= 20, so
        // the load-more check passes; a larger limit starts loading sooner.
        this.loadMoreLimitCount = loadMoreLimitCount;
    }

    /**
     * 设置横向滑动时是否显示固定列右侧的阴影
     * @param showContentScrollShadow
     */
    public void setShowContentScrollShadow(boolean showContentScrollShadow) {
        // Read only by the horizontal scroll state listener set up in init; while false, that
        // listener leaves the shadow's visibility unchanged.
        this.showContentScrollShadow = showContentScrollShadow;
    }

    public boolean isShowContentScrollShadow() {
        return showContentScrollShadow;
    }

    /**
     * 设置ListView在重新设置DrageListTable数据时是否记住滚动位置
     *
     * @param keep true:记住滚动位置,false:每次设置数据都滚动到起始位置
     */
    public void setKeepScrollX(boolean keep) {
        // Read only in setData, where false resets both the header and list horizontal offsets to
        // 0.
        this.keepScrollX = keep;
    }

    /**
     * 获取ListView在重新设置DrageListTable数据时是否记住滚动位置
     *
     * @return true:记住滚动位置,false:每次设置数据都滚动到起始位置
     */
    public boolean isKeepScrollX() {
        return keepScrollX;
    }

    /**
     * 设置请求更多数据时记录的位置
     * @param lastRequestPosition
     */
    public void setLastRequestPosition(int lastRequestPosition) {
        // Setting it back to -1 makes the next near-end onScroll take the first-load branch, since
        // -1 is below any visibleItemCount of 0 or more.
        this.lastRequestPosition = lastRequestPosition;
    }


    /**
     * 清空数据
     */
    public void clearView() {
        // Binds an empty RowModel to the header, scrolls header and list back to x 0, and empties
        // the adapter. The tableModel and rowModel fields are left as they were, so load-more
        // checks still see the old row count.
        header.setValues(new DragableTableModel.RowModel());
        if (header.getScrollableView() != null) {
            header.getScrollableView().scrollTo(0, header.getScrollY());
        }
        listview.setItemScrollX(0);
        simpleListAdapter.setTableModel(null);
    }



    /**
     * 控制表格行的左右padding
     *
     * @param leftPadding
     * @param rightPadding
     */
    public void setLeftRightPadding(int leftPadding, int rightPadding) {
        // Takes effect at the next bind; passing 0 lets the next setData take the model's padding
        // instead.
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }



    /**
     * 注入去更多数据的逻辑
     *
     */
    public interface OnLoadMoreListener{
        /**
         * 回调方法， 加载更多数据
         * @return true：继续加载数据
         * false： 停止加载数据
         */
        boolean onLoadCallBack();
    }



    /**
     * 设置数据
     * @param model
     */
    public void setData(DragableTableModel model) {
        // Steps run in order: the header is rebound, the list scroll is finished and offsets are
        // maybe reset, and only then does the adapter get the model, whose notifyDataSetChanged
        // rebuilds rows at the list's current item scroll x.
        this.tableModel = model;
        if (model != null) {
            rowModel = model.getHeaderRow();
            // Once filled from one model, the padding stays for later models, because the field is
            // no longer 0.
            if (leftPadding == 0) {
                leftPadding = model.getLeftPadding();
            }
            if (rightPadding == 0) {
                rightPadding = model.getRightPadding();
            }
        }
        refreshHeader();
        listview.finishScroll();
        // With keepScrollX false, the header's scrollable part and the list item offset both go to
        // 0, and getView then scrolls each rebuilt row to that same 0.
        if (!keepScrollX) {
            if (header.getScrollableView() != null) {
                header.getScrollableView().scrollTo(0, header.getScrollY());
            }
            listview.setItemScrollX(0);
        }
        simpleListAdapter.setTableModel(model);
    }

    public DragableListViewItem getHeaderView() {
        return header;
    }

    /**
     * 设置表格显示的列宽度
     *
     * @param columnFixWidth 固定列的宽度
     * @param columnWidth    可变列的宽度
     */
    public void setColumnWidth(int columnFixWidth, int columnWidth) {
        // Rows pick up the new widths at their next bind in getRowView. The shadow's left margin
        // is not updated here.
        this.fixColumnWidth = columnFixWidth;
        this.columnWidth = columnWidth;
        header.initColumnWidth(columnFixWidth, columnWidth);
    }

    //根据屏幕宽度重新计算可滑动列的宽度
    public void initColumnWidth() {
        // In landscape nothing changes and the current widths stay. In portrait both widths are
        // reloaded from dimensions, then the scrollable width is raised so 3 or 4 columns fill the
        // space right of the fixed column. The header is not updated here; init follows this call
        // with setColumnWidth.
        if (!ScreenUtils.isLandscape(getContext())) {//横屏下不处理 竖屏下处理
            this.columnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width);//dragablelist_cell_width
            this.fixColumnWidth = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width); //dragablelist_fix_cell_width

            int screenWidth = ScreenUtils.getScreenWidthLegacy(getContext());
            if (screenWidth > 0) {
                // Example: with fixed width 100 and column width 80, a screen of 370 lies between
                // 340 and 420; 370-100=270 and 270%3=0, so the width becomes 90. A screen of
                // exactly 340 matches neither branch, so the width stays 80.
                if (screenWidth > (fixColumnWidth + columnWidth * 3) && screenWidth < (fixColumnWidth + columnWidth * 4)) {//屏幕宽度处于3列与4列之间
                    if ((screenWidth - fixColumnWidth) % 3 == 0) {
                        columnWidth = (screenWidth - fixColumnWidth) / 3;
                    } else {
                        // Rounding up when the space doesn't divide evenly means the columns cover
                        // at least the remaining width: 271/3=90 becomes 91, and 3*91=273 >= 271.
                        columnWidth = (screenWidth - fixColumnWidth) / 3 + 1;
                    }
                } else if (screenWidth >= (fixColumnWidth + columnWidth * 4)) {//屏幕大于四列
                    if ((screenWidth - fixColumnWidth) % 4 == 0) {
                        columnWidth = (screenWidth - fixColumnWidth) / 4;
                    } else {
                        columnWidth = (screenWidth - fixColumnWidth) / 4 + 1;
                    }
                }
            }
        }
    }

    /**
     * 设置固定列的个数
     *
     * @param fixCount 固定列个数
     */
    public void setFixCount(int fixCount) {
        // The header updates immediately; rows take the new count at their next bind in
        // getRowView.
        this.fixCount = fixCount;
        if (header != null) {
            header.setFixCount(fixCount);
        }
    }

    public int getFixCount() {
        return this.fixCount;
    }



    //表头是否显示右箭头样式
    public boolean isShowHeaderRightArrow() {
        // The arrow setting only exists when the inflated header is a CustomDraggableListViewItem;
        // for any other header this returns false and the setter does nothing.
        if (header instanceof CustomDraggableListViewItem) {
            return ((CustomDraggableListViewItem) header).isShowHeaderRightArrow();
        }
        return false;
    }

    public void setShowHeaderRightArrow(boolean showHeaderRightArrow) {
        if (header instanceof CustomDraggableListViewItem) {
            ((CustomDraggableListViewItem) header).setShowHeaderRightArrow(showHeaderRightArrow);
        }
    }

    /**
     * 自定义header view 的接口回调
     */
    public interface OnCustomizeHeaderViewListener {

        /**
         * 自定义header view
         *
         * @param headerItem
         * @param rowModel   可能为Null
         * @return 返回非空时不再使用默认表头
         */
        @Nullable
        DragableListViewItem getHeaderView(DragableListViewItem headerItem, DragableTableModel.RowModel rowModel);

        /**
         * 默认表头设置完成后处理表头视图
         *
         * @param rowModel    可能为Null
         * @param clickedView 非空ListViewItem
         */
        void handleHeaderView(DragableTableModel.RowModel rowModel, View clickedView);
    }
    /**
     * 设置自定义header view 的接口回调
     *
     * @param onCustomizeHeaderViewListener
     */
    public void setOnCustomizeHeaderViewListener(OnCustomizeHeaderViewListener onCustomizeHeaderViewListener) {
        this.headerViewListener = onCustomizeHeaderViewListener;
    }

    /**
     * 自定义content view 的接口回调
     */
    public interface OnCustomizeContentViewListener {

        /**
         * 自定义content view
         *
         * @param tableModel     表格数据model
         * @param position       当前行索引
         * @param convertView    当前行View
         * @return 返回非空时直接使用该contentView
         */
        @Nullable
        View getContentView(DragableTableModel tableModel, int position, View convertView);

        /**
         * 默认内容设置完成后处理当前行视图
         *
         * @param tableModel     表格数据model
         * @param position       当前行索引
         * @param clickedView    当前行View
         */
        void handleContentView(DragableTableModel tableModel, int position, View clickedView);
    }

    /**
     * 自定义content view 的接口回调
     *
     * @param onCustomGenerateContentListener
     */
    public void setOnCustomizeContentViewListener(OnCustomizeContentViewListener onCustomGenerateContentListener) {
        this.contentViewListener = onCustomGenerateContentListener;
    }


    /**
     * Row count comes from the adapter's own model. getItem always returns null and the item id is
     * the position, so callers must use the model to get row data.
     */
    public class SimpleListAdapter extends BaseAdapter {
        private DragableTableModel tableModel;

        public SimpleListAdapter() {

        }

        public void setTableModel(DragableTableModel tableModel) {
            this.tableModel = tableModel;
            // Makes the list query the count again and rebind its visible rows through getView.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null model gives 0 rows, so getView and getRow are not reached through the list.
            return tableModel != null ? tableModel.getRowCount() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view from contentViewListener is also aligned here if it implements
            // ScrollableListItem.
            View view = getRowView(tableModel, position, convertView, parent);
            if (view != null && view instanceof ColumnDragableListView.ScrollableListItem) {
                ColumnDragableListView list = listview;
                int x = list != null ? list.getItemScrollX() : 0;
                View fixedView = ((ColumnDragableListView.ScrollableListItem) view).getScrollableView();
                // scrollTo is only called when the offsets differ; it moves the row to the offset
                // the list keeps, so recycled rows line up with the header.
                if (x != fixedView.getScrollX()) {
                    fixedView.scrollTo(x, view.getScrollY());
                }
            }
            return view;
        }

        /**
         * If the custom listener returns a view, that view is used as-is, and both default binding
         * and handleContentView are skipped. Otherwise a DragableListViewItem is reused or
         * inflated, bound, and then passed to handleContentView.
         */
        public View getRowView(DragableTableModel tableModel, int position, View convertView, ViewGroup parent) {
            //如果自定义获取内容视图构造不为空，且正常构造，则直接返回自定义内容视图
            if (contentViewListener != null) {
                View contentView = contentViewListener.getContentView(tableModel, position, convertView);
                if (contentView != null) {
                    return contentView;
                }
            }

            // Needs a non-null model; through getView that holds, because the count is 0
            // otherwise.
            DragableTableModel.RowModel rowModel = tableModel.getRow(position);

            DragableListViewItem item = null;
            // Widths and fix count are applied again on every reuse, so changes from
            // setColumnWidth and setFixCount reach recycled rows.
            if (convertView instanceof DragableListViewItem) { //复用已有布局
                item = (DragableListViewItem) convertView;
                //初始化列宽度
                item.initColumnWidth(fixColumnWidth, columnWidth);
                item.setFixCount(fixCount);
            } else {//首次创建布局
                // A non-null convertView that is not a DragableListViewItem leaves item null.
                // bindRowModel then skips it, and that same convertView is passed to
                // handleContentView and returned.
                if (convertView == null) {
                    // Inflated with no parent; bindRowModel then gives it AbsListView layout
                    // params.
                    item = (DragableListViewItem) inflater.inflate(R.layout.column_dragable_list_item_custom, null);
                    convertView = item;

                    //初始化列宽度
                    item.initColumnWidth(fixColumnWidth, columnWidth);
                    item.setFixCount(fixCount);
                }
            }

            if (rowModel != null) {
                // A fresh AbsListView.LayoutParams is passed, and bindRowModel sets its height to
                // the row height. A position of 0 or more lets the index text show a number.
                bindRowModel(item, rowModel, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT), position);
            }

            //自定义处理content view
            if (contentViewListener != null) {
                contentViewListener.handleContentView(tableModel, position, convertView);
            }
            return convertView;
        }
    }

    /**
     * Order matters: widths are read, the header is given an id so the list can sit below it, the
     * list and adapter are wired, widths are computed and applied, and the shadow is added last so
     * it is drawn over the header and list.
     */
    public void init(Context context, AttributeSet attrs) {

        columnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width);//dragablelist_cell_width
        // The fixed width here comes from a different dimension; in portrait, initColumnWidth
        // replaces it with dragablelist_fix_cell_width, and in landscape this value is kept.
        fixColumnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width_hgt);

        inflater = LayoutInflater.from(getContext());

        // Passing this as parent with attachToRoot false gives the inflated header layout params;
        // those params are replaced on the next line.
        header = (DragableListViewItem) inflater.inflate(R.layout.column_dragable_list_item_custom, this, false);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(headerParams);
        header.setFixCount(fixCount);
        // The id is needed for the BELOW rule that places the list under the header.
        header.setId(R.id.dragable_listview_header);




        listview = new ColumnDragableListView(context);
        // No divider and a transparent selector, so rows show only the dividers that bindRowModel
        // draws and no pressed highlight.
        listview.setDividerHeight(0);
        listview.setDivider(null);
        Drawable dd = getResources().getDrawable(R.color.transparent);
        listview.setSelector(dd);
        listview.setFastScrollEnabled(false);
        // This class gets vertical scroll and touch events so it can run the load-more checks.
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        listview.setListHeader(header);
        listview.setOnItemClickListener(this);
        // Horizontal offsets are ignored; only scroll state changes are used, to show or hide the
        // shadow.
        listview.setOnHScrollListener(new ColumnDragableListView.OnHScrollListener() {
            @Override
            public void onHorizontalScrolled(int offset) {

            }

            @Override
            public void onScrollStateChanged(int newState) {
                //添加内容是否滑动标志
                Log.i(TAG, "onScrollStateChanged()," + newState);
                // viewShadow is created later in init; this callback reads it only after scrolling
                // begins.
                if (showContentScrollShadow) {//横向滑动时显示阴影
                    if (newState == SCROLL_STATE_IDLE) {
                        viewShadow.setVisibility(View.GONE);
                    } else {
                        viewShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        addView(header);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, header.getId());
        addView(listview, contentParams);

        simpleListAdapter = new SimpleListAdapter();
        listview.setAdapter(simpleListAdapter);

        //初始化默认column宽度
        initColumnWidth();
        // Pushes the computed widths to the header now; rows get them as they are bound.
        setColumnWidth(fixColumnWidth, columnWidth);

        //新增固定列右侧的阴影View
        viewShadow = new View(context);
        viewShadow.setBackgroundResource(R.drawable.mask_left_to_right_shadow);
        viewShadow.setVisibility(View.GONE);
        // The shadow is a narrow full-height strip; a left margin of fixColumnWidth puts it at the
        // right edge of the fixed column, and refreshHeader later adds the left padding.
        LayoutParams shadowParams = new LayoutParams((int) context.getResources().getDimension(R.dimen.DP_3), LayoutParams.MATCH_PARENT);
        shadowParams.leftMargin = fixColumnWidth;
        addView(viewShadow, shadowParams);

    }


    /**
     * 刷新tableView的表头
     */
    private void refreshHeader() {
        // Does nothing without a header row. A non-null result from getHeaderView skips default
        // binding, the shadow offset and handleHeaderView.
        if (rowModel != null) {
            if (headerViewListener != null && headerViewListener.getHeaderView(header, rowModel) != null) {//用户自定义表头
                return;
            }
            // Position -1 marks the header, so bindRowModel leaves the index text empty.
            bindRowModel(header, rowModel, header.getLayoutParams(), -1);
            // Example: fixed width 100 with leftPadding 12 gives 112; a row padding of {16, …}
            // gives 116 instead. Any non-empty array counts here, while bindRowModel needs exactly
            // 4 entries.
            int offset = fixColumnWidth + leftPadding;
            if (rowModel.getPadding() != null && rowModel.getPadding().length > 0) {
                offset = fixColumnWidth + rowModel.getPadding()[0];
            }
            ((RelativeLayout.LayoutParams) viewShadow.getLayoutParams()).leftMargin = offset;
            if (headerViewListener != null) {//首先需要完成默认初始化设置，再处理用户自定义设置项
                headerViewListener.handleHeaderView(rowModel, header);
            }
        }
    }


    /**
     * 绑定表格单元的数据
     *
     * @param listItem
     * @param model
     * @param params
     * @param position 行索引,如果为-1,表示表头
     */
    private void bindRowModel(DragableListViewItem listItem, DragableTableModel.RowModel model, ViewGroup.LayoutParams params, int position) {
        // The tableModel field is read below even when the header is bound; if setData(null) has
        // run, the field is null and the row index is hidden.
        if (listItem != null && model != null) {
            // The caller's params are reused when given; the header passes its own params, rows
            // pass fresh ones. In both cases width becomes MATCH_PARENT and height becomes the
            // model's row height.
            listItem.setBackgroundColor(model.getRowBackgroundColor());
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, model.getRowHeight());
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = model.getRowHeight();
            }
            listItem.setLayoutParams(params);
            // The row layout must contain these views, plus divider_top and tv_index. The casts
            // below expect the header and content parts under a RelativeLayout and the divider
            // under a LinearLayout.
            View header = listItem.findViewById(R.id.item_header);
            View content = listItem.findViewById(R.id.item_content);
            View divider = listItem.findViewById(R.id.divider_bottom);

            int[] paddings = model.getPadding();
            // Either divider flag shows the bottom divider; the top divider is always hidden.
            if (model.isShowDivider() || model.isShowCompleteDivider()) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            listItem.findViewById(R.id.divider_top).setVisibility(GONE);

            // The four entries are read as left, top, right and bottom. Left is the header part's
            // margin and right is the content part's margin, and the divider shares them unless
            // the complete divider is shown, in which case its margins are not touched.
            if (paddings != null && paddings.length == 4) {
                //如果有只针对item设置的padding，采用item设置的padding，否则用默认边距
                if (!model.isShowCompleteDivider()) {//不显示独占一行的分隔线
                    ((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = paddings[0];
                    ((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = paddings[2];
                }
                ((RelativeLayout.LayoutParams) header.getLayoutParams()).leftMargin = paddings[0];
                ((RelativeLayout.LayoutParams) header.getLayoutParams()).topMargin = paddings[1];
                ((RelativeLayout.LayoutParams) content.getLayoutParams()).topMargin = paddings[1];

                ((RelativeLayout.LayoutParams) content.getLayoutParams()).rightMargin = paddings[2];

                ((RelativeLayout.LayoutParams) header.getLayoutParams()).bottomMargin = paddings[3];
                ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin = paddings[3];
            } else {
                // Falls back to the table-level left and right padding and sets top and bottom
                // margins to 0, so recycled rows don't keep margins from an earlier padded row.
                if (!model.isShowCompleteDivider()) {//不显示独占一行的分隔线
                    ((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = leftPadding;
                    ((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = rightPadding;
                }

                ((RelativeLayout.LayoutParams) header.getLayoutParams()).leftMargin = leftPadding;
                ((RelativeLayout.LayoutParams) header.getLayoutParams()).topMargin = 0;
                ((RelativeLayout.LayoutParams) content.getLayoutParams()).topMargin = 0;

                ((RelativeLayout.LayoutParams) content.getLayoutParams()).rightMargin = rightPadding;

                ((RelativeLayout.LayoutParams) header.getLayoutParams()).bottomMargin = 0;
                ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin = 0;
            }

            int gravity = model.getContentGravity();
            // Gravity.CENTER includes the CENTER_VERTICAL bits, so it also matches. The rule is
            // removed otherwise because params persist across binds.
            if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
                ((RelativeLayout.LayoutParams) content.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                ((RelativeLayout.LayoutParams) content.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
            }

            // Values are set after the margins and rules have been adjusted.
            listItem.setValues(model);
            TextView indexText = (TextView) listItem.findViewById(R.id.tv_index);
            // Row numbers start at 1, so position 0 shows "1"; the header shows the view with
            // empty text.
            if (tableModel != null && tableModel.isShowRowIndex()) {
                indexText.setVisibility(VISIBLE);
                if (position >= 0) {
                    indexText.setText(String.valueOf(position + 1));
                } else {
                    indexText.setText("");
                }
            } else {
                indexText.setVisibility(GONE);
            }
        }
    }


    /**
     * 表格单行item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are passed through unchanged from the list.
        if (this.itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    /**
     *表格滚动回调
     *
     * @param view
     * @param firstVisibleItem 参考值
     * @param visibleItemCount  参考值
     * @param totalItemCount 参考值
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs when the last visible row is within loadMoreLimitCount of the end. The first branch
        // fires while lastRequestPosition is below visibleItemCount, for example at the initial
        // -1. Otherwise the user must move more than one screen past the last request: with a last
        // request of 20 and 10 visible rows, the first visible row must exceed 30. A false return
        // leaves lastRequestPosition as it was, so later callbacks call the listener again.
        if (firstVisibleItem + visibleItemCount + loadMoreLimitCount >= totalItemCount) {
            if (lastRequestPosition < visibleItemCount) {//第一次加载数据时
                if (loadMoreListener != null && loadMoreListener.onLoadCallBack()) {// 数据加载成功之后在执行设置 mLastRequestPosition
                    lastRequestPosition = firstVisibleItem;
                }
            } else if (firstVisibleItem > lastRequestPosition + visibleItemCount) {// 如果上一次加载正常结束了，重置requestPositiont
                if (loadMoreListener != null && loadMoreListener.onLoadCallBack()) {// 数据加载成功之后在执行设置 mLastRequestPosition
                    lastRequestPosition = firstVisibleItem;
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // visibleItemCount here is last minus first, one less than the inclusive count: rows
            // 10 to 19 give 9. With no list both values are -1, which gives 0.
            int first = listview == null ? -1 : listview.getFirstVisiblePosition();
            int visibleItemCount = (listview == null ? -1 : listview.getLastVisiblePosition()) - first;
            int totalItemCount = tableModel != null ? tableModel.getRowCount() : 0;
            // Only the second onScroll test is applied here, never the first-load branch.
            if (first + visibleItemCount + loadMoreLimitCount >= totalItemCount) {
                if (first > lastRequestPosition + visibleItemCount) {
                    if (loadMoreListener != null && loadMoreListener.onLoadCallBack()) {
                        lastRequestPosition = first;
                    }
                }
            }
        }
    }

    @Override
    public void onTouch(MotionEvent ev) {
        // ACTION_CANCEL falls through to ACTION_UP; all other actions are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When the finger is lifted, a scroll check is forced with the model's row count,
                // so loading only starts near the end of the list.
                int firstVisibleItem = listview == null ? -1 : listview.getFirstVisiblePosition();
                int lastVisibleItem = listview == null ? -1 : listview.getLastVisiblePosition();
                int totalItemCount = tableModel != null ? tableModel.getRowCount() : 0;
                // Going through onScroll means both of its branches apply, with the count again
                // being last minus first.
                onScroll(listview, firstVisibleItem, lastVisibleItem - firstVisibleItem, totalItemCount);
                break;
        }
    }

}
