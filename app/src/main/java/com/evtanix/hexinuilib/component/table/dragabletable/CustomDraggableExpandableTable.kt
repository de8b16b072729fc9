/*
 * Lays out a table as a header row above a horizontally draggable, expandable list, with a narrow
 * shadow strip on the edge of the fixed column. init builds the header, list, adapter and shadow
 * in that order and sizes the columns. setData then gives the table model to the adapter, rebinds
 * the header, resets horizontal scroll unless told to keep it, and copies each row's expanded flag
 * onto the list. Group click, expand and collapse callbacks keep RowModel.isExpanded in step with
 * the list. selectGroup expands a group and later scrolls it into view with computeGroupOffset.
 */
package com.evtanix.hexinuilib.component.table.dragabletable

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.table.ColumnDragableListView
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.ifind.tool.util.ScreenUtils

/**
 * 内部包含CustomDraggableExpandableListView和CustomDraggableExpandableListAdapter
 */
class CustomDraggableExpandableTable @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr),
    AdapterView.OnItemClickListener,NestedScrollView.OnScrollChangeListener {

    companion object{
        private const val TAG = "CustomDragableTableView"
    }

    /**
     *
     * @description
     * 自定义表头
     */
    interface OnCustomizeHeaderViewListener {
        /**
         * 获取headerview;
         * 如果使用自定义headerview，则返回该view;如果不使用自定义的，返回null
         */
        fun getHeaderView(view: DragableListViewItem?, rowModel: DragableTableModel.RowModel?): DragableListViewItem?

        /**
         * 在子类中进行自定义填充逻辑
         * @param rowModel 行数据
         * @param convertView 采用默认方式填充的view
         */
        fun handleHeaderView(rowModel: DragableTableModel.RowModel?, convertView: View?)

    }

    /**
     *
     * @description
     * 自定义内容
     */
    interface OnCustomizeContentViewListener {

        /**
         * 获取个性化定制的ContentView
         *
         * @param rowModel 行数据
         * @param columnIndex 用来标识是第几列，0开始
         * @param convertView 被重用的view
         */
        fun getContentView(rowModel: DragableTableModel.RowModel?, columnIndex: Int, convertView: View?): View?

        /**
         * 在子类中进行自定义填充逻辑
         * @param rowModel 行数据
         * @param columnIndex 用来标识是第几列，0开始
         * @param convertView
         */
        fun handleContentView(rowModel: DragableTableModel.RowModel?, columnIndex: Int, convertView: View?)
    }


    /** list每一项的点击事件  */
    interface OnListItemClickListener {
        /**
         * Stored on the adapter by setOnListItemClickListener; nothing in this class calls it
         * directly.
         */
        fun onChildItemClick(
            groupPosition: Int, childPosition: Int,
            rowModel: DragableTableModel.RowModel?, currentClickedView: View?
        )
    }

    //**** field define ****//
    /**
     * Returns the listview header
     */
    var header: CustomDraggableListViewItem? = null
    /**
     * Created in init and placed below the header; the header is also handed to it as listHeader.
     */
    private var listView: CustomDraggableExpandableListView? = null
    // 点击内容部分时滑动，表头和表体之间渐变色阴影
    private var viewShadow: View? = null
    /**
     * Bound to listView in init, and receives the table model, column widths and the content and
     * click listeners.
     */
    private var adapter: CustomDraggableExpandableListAdapter? = null
    /**
     * init first reads it from a dimension resource; in portrait initColumnWidth may widen it, and
     * setColumnWidth pushes it to header and adapter.
     */
    private var columnWidth = 0 // 计算后的普通栏目宽度

    /**
     * In landscape it keeps the dragablelist_cell_width_hgt value from init; in portrait
     * initColumnWidth replaces it with dragablelist_fix_cell_width.
     */
    private var fixColumnWidth = 0 // 计算后的固定栏目宽度

    private var tableModel: DragableTableModel? = null
    /**
     * Null until setData gets a non-null model, and refreshHeaderView does nothing while it is
     * null; setData(null) leaves the previous value in place.
     */
    private var headerRowModel: DragableTableModel.RowModel? = null
    /**
     * Until setOnItemClickListener runs, the list reports clicks to onItemClick, which forwards
     * them here; the setter also installs the listener directly on the list.
     */
    private var itemClickListener: AdapterView.OnItemClickListener? = null

    private var headerCustomizer: OnCustomizeHeaderViewListener? = null

    /**
     * When false, every setData scrolls the header back to x 0 and sets the list's itemScrollX to
     * 0.
     */
    private var keepScrollX = false // setData时是否要保持原来的滚动位置
    private var showContentScrollShadow = false
    private var fixCount = 1 // 当前显示列数量，默认为1，用于固定表头部分宽度

    /**
     * Placed after all field declarations so their initializers, including fixCount = 1, have
     * already run; above them, those initializers would overwrite what init assigns.
     */
    init {
        init(context)
    }

    /**
     * 计算将指定group展开内容滚动到可见区域所需的距离
     */
    private fun computeGroupOffset(clickGroupView: View?, groupPosition: Int): Int {
        // Adds up the heights of the clicked group and every later group, plus the children of
        // expanded ones. It then subtracts the space below the clicked view and one group height.
        // Example: groups 100 high, no dividers, three groups, position 1 expanded with two
        // 80-high children: 100+160+100 = 360; with a 600 table height and view bottom 400,
        // 360-200-100 = 60.
        var offset = 0
        // A null row list counts as zero groups, so the offset stays 0.
        val count: Int = adapter!!.rowModels?.size ?: 0
        if (clickGroupView != null && groupPosition >= 0 && groupPosition < count) {
            val clickItemBottomPos: Int = clickGroupView.bottom
            // This is the height of the whole table, header included, not of the list alone.
            val listVisibleHeight: Int = bottom - top
            val childHeight: Int =
                resources.getDimensionPixelSize(R.dimen.list_itemcontent_height)
            val groupHeight: Int = clickGroupView.height
            val dividerHeight: Int = listView!!.dividerHeight
            // 计算当前到指定group间的child项
            var index: Int = groupPosition
            while (index < count) {
                offset += groupHeight + dividerHeight
                if (listView!!.isGroupExpanded(index)) {
                    offset += adapter!!.getChildrenCount(index) * childHeight
                    offset += adapter!!.getChildrenCount(index) * dividerHeight
                }
                index++
            }
            offset -= listVisibleHeight - clickItemBottomPos
            offset -= groupHeight
        }
        return offset
    }

    /**
     * 设置group点击事件
     * @param data 数据
     */
    private fun setupGroups(data: List<DragableTableModel.RowModel>?) {
        // Returning true consumes the click, so the list's own toggling never runs; only rows
        // marked isExpandable open or close, and clicks past the end of data do nothing.
        listView!!.setOnGroupClickListener { parent, v, groupPosition, id ->
            val rowModel: DragableTableModel.RowModel? =
                if (data != null && groupPosition < data.size) data[groupPosition] else null
            if (rowModel != null && rowModel.isExpandable) {
                if (!listView!!.isGroupExpanded(groupPosition)) {
                    listView!!.expandGroup(groupPosition)
                    rowModel.isExpanded = true
                } else {
                    listView!!.collapseGroup(groupPosition)
                    rowModel.isExpanded = false
                }
            }
            true
        }
        // Expansion also changes outside the click handler, for example from selectGroup and the
        // loop below, so these two listeners keep the row flags in sync.
        listView!!.setOnGroupCollapseListener { groupPosition ->
            val rowModel: DragableTableModel.RowModel? =
                if (data != null && groupPosition < data.size) data[groupPosition] else null
            rowModel?.isExpanded = false
        }
        listView!!.setOnGroupExpandListener { groupPosition ->
            val rowModel: DragableTableModel.RowModel? =
                if (data != null && groupPosition < data.size) data[groupPosition] else null
            rowModel?.isExpanded = true
        }
        // Each group is explicitly expanded or collapsed, so state left from earlier data at the
        // same index does not carry over.
        if (data != null) {
            var i = 0
            val size = data.size
            while (i < size) {
                val rowModel = data[i]
                if (rowModel.isExpanded) {
                    listView!!.expandGroup(i)
                } else {
                    listView!!.collapseGroup(i)
                }
                i++
            }
        }
    }

    /**
     * When getHeaderView returns non-null, the default binding and handleHeaderView are both
     * skipped; the returned view is only tested, never installed.
     */
    private fun refreshHeaderView() {
        if (headerRowModel != null) { // 处于显示状态
            if (headerCustomizer != null && headerCustomizer!!.getHeaderView(
                    header, headerRowModel
                ) != null
            ) {
                return
            }
            adapter!!.bindRowView(
                header!!,
                headerRowModel,
                header!!.getLayoutParams(),
                -1
            )
            if (headerCustomizer != null) {
                headerCustomizer!!.handleHeaderView(headerRowModel, header)
            }
        }
    }

    /**
     * 清楚界面
     */
    fun clearView() {
        // Leaves headerRowModel and tableModel untouched, so a later refreshHeaderView can rebind
        // the old header row.
        header!!.setValues(DragableTableModel.RowModel())
        if (header!!.getScrollableView() != null) {
            val llView: LinearLayout = header!!.getScrollableView() as LinearLayout
            llView.scrollTo(0, header!!.getScrollY())
        }
        listView!!.itemScrollX = 0
        adapter!!.tableModel = null
    }

    /**
     * 初始化界面，需要构造方法手动调用
     */
    fun init(context: Context) {
        // Runs once from the init block; each call inflates and adds another header, list and
        // shadow.
        columnWidth =
            getResources().getDimension(R.dimen.dragablelist_cell_width).toInt()
        fixColumnWidth =
            getResources().getDimension(R.dimen.dragablelist_cell_width_hgt).toInt()

        // init header row.
        header =
            LayoutInflater.from(getContext()).inflate(
                R.layout.column_dragable_list_item_custom,
                this, false
            ) as CustomDraggableListViewItem
        header!!.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        header!!.setFixCount(fixCount)
        // The id is required because the list is positioned BELOW it further down.
        header!!.setId(R.id.dragable_listview_header)

        // init content list.
        listView = CustomDraggableExpandableListView(context)
        // With no divider, dividerHeight is 0 in computeGroupOffset.
        listView!!.setDividerHeight(0)
        listView!!.setDivider(null)
        // 去掉点击后选中的高亮效果
        listView!!.setSelector(getResources().getDrawable(R.color.transparent))
        listView!!.setFastScrollEnabled(false)
        listView!!.listHeader = header
        listView!!.setOnItemClickListener(this)
        listView!!.setOnHScrollListener(object :
            ColumnDragableListView.OnHScrollListener {
            override fun onHorizontalScrolled(scrollX: Int) {}
            override fun onScrollStateChanged(scrollState: Int) {
                Log.i(
                    "CustomDragableTableView",
                    "onScrollStateChanged()," + scrollState
                )
                // The shadow shows only while showContentScrollShadow is set: state 0 hides it and
                // any other state shows it.
                if (isShowContentScrollShadow()) {
                    if (scrollState == 0) {
                        getViewShadow()!!.setVisibility(View.GONE)
                    } else {
                        getViewShadow()!!.setVisibility(View.VISIBLE)
                    }
                }
            }
        })

        addView(header)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.BELOW, header!!.id)
        addView(listView, params)
        adapter = CustomDraggableExpandableListAdapter(getContext())
        adapter!!.listView = listView
        listView!!.setAdapter(adapter)

        // Must follow adapter creation, because setColumnWidth pushes the widths into the adapter
        // as well as the header.
        initColumnWidth()
        setColumnWidth(fixColumnWidth, this.columnWidth)
        viewShadow = View(context)
        viewShadow!!.setBackgroundResource(R.drawable.mask_left_to_right_shadow)
        viewShadow!!.setVisibility(View.GONE)
        val shadowWidth =
            context.getResources().getDimension(R.dimen.DP_3).toInt() // 左右移动分割线的宽度
        val paramsShadowPerson =
            LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT)
        // Starts at the fixed column's edge; setData later moves it by the model's padding.
        paramsShadowPerson.leftMargin = fixColumnWidth
        addView(viewShadow, paramsShadowPerson)
    }

    /**
     * 初始化列宽
     */
    fun initColumnWidth() {
        // Only the fields change here; callers must follow with setColumnWidth to reach the header
        // and adapter, as init does.
        if (!ScreenUtils.isLandscape(context)) {
            columnWidth =
                this.getResources().getDimension(R.dimen.dragablelist_cell_width).toInt()
            fixColumnWidth =
                this.getResources().getDimension(R.dimen.dragablelist_fix_cell_width).toInt()
            val screenWidth = ScreenUtils.getScreenWidthLegacy(context)
            if (screenWidth > 0) {
                // Widths are rounded up so the columns fill the screen. Example: screen 1080,
                // fixed 300, column 240 gives 1020 < 1080 < 1260, so 780/3 = 260. A screen of
                // exactly fix+3*column, or narrower, keeps the resource width.
                if (screenWidth > fixColumnWidth + columnWidth * 3 && screenWidth < fixColumnWidth + columnWidth * 4) {
                    columnWidth =
                        if ((screenWidth - fixColumnWidth) % 3 == 0) (screenWidth - fixColumnWidth) / 3 else (screenWidth - fixColumnWidth) / 3 + 1 //在3列到4列的方案登录里，为了保证没有右间隔，可能多出1个像素的宽度
                } else if (screenWidth >= fixColumnWidth + columnWidth * 4) {
                    // Example: screen 1300, fixed 300, column 240 gives 1300 >= 1260, so 1000/4 =
                    // 250.
                    columnWidth =
                        if ((screenWidth - fixColumnWidth) % 4 == 0) (screenWidth - fixColumnWidth) / 4 else (screenWidth - fixColumnWidth) / 4 + 1 //在4列到5列的方案登录里，为了保证没有右间隔，可能多出1个像素的宽度
                }
            }
        }
    }

    /**
     * Without a header this reports false and the setter below does nothing.
     */
    fun isShowHeaderRightArrow(): Boolean {
        return if (header != null) header!!.isShowHeaderRightArrow else false
    }

    fun setShowHeaderRightArrow(showHeaderRightArrow: Boolean) {
        if (header != null) header!!.isShowHeaderRightArrow =
            showHeaderRightArrow
    }

    /**
     * The list is created in code rather than inflated, so it gets no inflation callback of its
     * own; this forwards it before the table's own.
     */
    public override fun onFinishInflate() {
        listView!!.doOnFinishInflate()
        super.onFinishInflate()
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     *
     *
     * Implementers can call getItemAtPosition(position) if they need to
     * access the data associated with the selected item.
     *
     * @param parent The AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked (this
     * will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that was clicked.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        if (itemClickListener != null) {
            itemClickListener?.onItemClick(parent, view, position, id)
        }
    }

    /**
     * Called when the scroll position has changed..
     *
     * @param v            The view whose scroll position has changed.
     * @param scrollX      Current horizontal scroll origin.
     * @param scrollY      Current vertical scroll origin.
     * @param oldScrollX   Previous horizontal scroll origin.
     * @param oldScrollY   Previous vertical scroll origin.
     */
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only logs; the four numbers are joined with no separator.
        Log.i(
            "CustomDragableTableView",scrollX.toString() + scrollY + oldScrollX + oldScrollY
        )
    }

    fun selectGroup(groupPosition: Int) {
        if (listView != null) {
            // This fires the expand listener, so the row's isExpanded becomes true.
            listView!!.expandGroup(groupPosition)
            val childrenCount: Int = adapter!!.getChildrenCount(groupPosition)
            val delayMillis = if (childrenCount > 0) 32 else 450
            // Read before the delay; its position is read afterwards.
            val view: View? = adapter!!.getCachedView(groupPosition)
            // 延迟后将展开的group滚动到可见位置
            listView!!.postDelayed({
                // Reads the view after the delay, when expansion has laid out; a group whose view
                // was never cached has no view here and is not scrolled.
                val top = view?.top ?: return@postDelayed
                // Capping at the view's top means the scroll never goes further than bringing the
                // group to the top of the list.
                val offset = Math.min(computeGroupOffset(view, groupPosition), top)
                if (offset != 0) {
                    // The offset is used both as the distance in pixels and as the duration in
                    // milliseconds.
                    listView!!.smoothScrollBy(offset, offset)
                }
            },
                delayMillis.toLong()
            )
        }
    }

    /**
     * 设置固定列和普通列的宽度
     * @param columnFixWidth
     * @param columnWidth
     */
    fun setColumnWidth(
        columnFixWidth: Int,
        columnWidth: Int
    ) {
        // Both the header and the adapter get the new widths, so header cells and rows stay
        // aligned.
        this.fixColumnWidth = columnFixWidth
        this.columnWidth = columnWidth
        header!!.initColumnWidth(columnFixWidth, columnWidth)
        adapter!!.setColumnWidths(columnFixWidth, columnWidth)
    }

    /**
     * 设置表格数据
     * @param tableModel model
     */
    fun setData(tableModel: DragableTableModel?) {
        this.tableModel = tableModel
        if (tableModel != null) {
            headerRowModel = tableModel.headerRow
            adapter!!.tableModel = tableModel
            // A non-empty header padding replaces the model's leftPadding rather than adding to
            // it: with fixed 300, leftPadding 10 and padding[0] 20, the margin is 320.
            var leftPadding: Int = fixColumnWidth + tableModel.leftPadding
            val padding: IntArray? = headerRowModel?.padding
            if (padding != null && padding.isNotEmpty()) {
                leftPadding = fixColumnWidth + padding[0]
            }
            val layoutParams: LayoutParams? =
                viewShadow!!.layoutParams as LayoutParams?
            layoutParams!!.leftMargin = leftPadding
        }
        // Runs even when the model is null, and then rebinds the previous headerRowModel.
        refreshHeaderView()
        if (!keepScrollX) {
            if (header!!.getScrollableView() != null) {
                val llView: LinearLayout = header!!.getScrollableView() as LinearLayout
                llView.scrollTo(0, header!!.getScrollY())
            }
            listView!!.itemScrollX = 0
        }
        val data = tableModel?.rows
        // Group state and the floating-header listener are set up only when rows exist; the
        // listener is installed only when isShowFloatHeader is set.
        if (tableModel != null && data != null) {
            // init group or not.
            setupGroups(data)
            // init header view text
            if (tableModel.isShowFloatHeader) {
                listView!!.setOnHeaderUpdateListener(adapter)
            }
        }
    }

    /**
     * 设置当前显示列数量，默认为1，用于固定表头部分宽度
     */
    fun setFixCount(fixCount: Int) {
        this.fixCount = fixCount
        // Only the header gets the new count here.
        header?.setFixCount(fixCount)
    }

    fun isKeepScrollX(): Boolean {
        return keepScrollX
    }

    fun setKeepScrollX(keepScrollX: Boolean) {
        this.keepScrollX = keepScrollX
    }

    /**
     * Ignored when no adapter is set; the same holds for setOnListItemClickListener.
     */
    fun setOnCustomizeContentViewListener(listener: OnCustomizeContentViewListener?) {
        if (adapter != null) {
            adapter!!.customizeContentViewListener = listener
        }
    }

    /**
     * After this the list calls the listener itself, bypassing onItemClick.
     */
    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        itemClickListener = listener
        if (listView != null) listView!!.setOnItemClickListener(listener)
    }

    fun setOnListItemClickListener(listener: OnListItemClickListener?) {
        if (null != adapter) {
            adapter!!.listItemClickListener = listener
        }
    }

    fun getViewShadow(): View? {
        return viewShadow
    }

    /**
     * Only swaps the reference: the scroll callback and setData act on the stored view, while the
     * view added in init stays in the layout.
     */
    fun setViewShadow(viewShadow: View?) {
        this.viewShadow = viewShadow
    }

    fun getAdapter(): CustomDraggableExpandableListAdapter? {
        return adapter
    }

    /**
     * Only stores the reference; the list keeps whatever adapter it was given in init.
     */
    fun setAdapter(adapter: CustomDraggableExpandableListAdapter?) {
        this.adapter = adapter
    }

    fun getListView(): CustomDraggableExpandableListView? {
        return listView
    }

    /**
     * Only stores the reference; the list added to the layout in init is not replaced.
     */
    fun setListView(listView: CustomDraggableExpandableListView?) {
        this.listView = listView
    }

    fun getFixCount(): Int {
        return fixCount
    }


    /**
     * Consulted by refreshHeaderView, so it takes effect on the next setData.
     */
    fun setOnCustomizeHeaderViewListener(headerCustomizer: OnCustomizeHeaderViewListener?) {
        this.headerCustomizer = headerCustomizer
    }


    fun isShowContentScrollShadow(): Boolean {
        return showContentScrollShadow
    }

    /**
     * Read on each scroll-state change of the list.
     */
    fun setShowContentScrollShadow(showContentScrollShadow: Boolean) {
        this.showContentScrollShadow = showContentScrollShadow
    }


}
