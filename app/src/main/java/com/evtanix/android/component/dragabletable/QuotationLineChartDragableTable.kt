/*
 * Shows a sortable, horizontally draggable table built on AbsColumnDragableTable. Its rows either
 * show ordinary cells or cell values with a line chart. Most methods first ask PatchProxy whether
 * a patched body exists and, if so, return that result instead of running the code below. Rows
 * come from getCustomItemView, which inflates or reuses a LineChartDragableListViewItem and fills
 * it through setValues according to fixCountLineType. onFinishInflate prepares the header and the
 * initial sort state, dataSetChanged later scrolls back to the top and reports the current sort to
 * the registered listener, and onInterceptTouchEvent keeps horizontal drags inside the table.
 */
package com.evtanix.android.component.dragabletable

import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.dragabletable.QuotationDragableSortListener
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableLineChartModel
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.data.StuffBaseStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class QuotationLineChartDragableTable : AbsColumnDragableTable {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Has the same length, five, as HEADER_NAME, and both arrays go into BaseDataCollect in
     * getBaseDataCollect.
     */
    val HEADER_IDS:IntArray = intArrayOf(-1, -1, 0, 1, 2)
    var HEADER_NAME:Array<String> = arrayOf("机构名称", "持仓趋势", "持仓市值", "持仓数", "占流通股比")
        set(value) {
            // The setter consults the patch hook first, and when a patch handles the call the new
            // value is not stored here.
            if (PatchProxy.proxy(arrayOf(value) as Array<Any>?, this, changeQuickRedirect, false, 20527, arrayOf(Array<String>::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Only read in onFinishInflate through header.setCanClick, so values assigned after inflation
     * are not applied by this class.
     */
    var SORTABLE_ARRAY:BooleanArray = booleanArrayOf(false, true, true, true)
        set(value) {
            if (PatchProxy.proxy(arrayOf(value) as Array<Any>?, this, changeQuickRedirect, false, 20528, arrayOf(BooleanArray::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Read once in onFinishInflate, so it must be set to false before inflation finishes to skip
     * the default initSortData(0, 0).
     */
    var needInitSort = true

    /**
     * Touch-down position, compared with later move events in onInterceptTouchEvent to decide the
     * drag direction.
     */
    private var downX3 = 0f// 横向
    private var downY3 = 0f// 纵向

    /**
     * Receives the current sort id and order flag each time dataSetChanged runs.
     */
    private var sortListener: QuotationDragableSortListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun initProperty() {
        if (PatchProxy.proxy(emptyArray<Any>() as Array<Any>?, this, changeQuickRedirect, false, 20531, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // 开启自定义item view
        setNeedCustomItemView(true)
    }

    open fun initSortData(sortId: Int, sortOrder: Int) {
        if (PatchProxy.proxy(arrayOf(sortId, sortOrder) as Array<Any>?, this, changeQuickRedirect, false, 20532, arrayOf(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // SortItemDataState takes the order before the id, so the two arguments swap position
        // here, and the remaining two fields start as null and empty text.
        setSortItemDataState(SortItemDataState(sortOrder, sortId, null, ""))
    }

    override fun getBaseDataCollect(): BaseDataCollect? {
        val paramPatchProxyResult = PatchProxy.proxy(emptyArray<Any>() as Array<Any>?, this, changeQuickRedirect, false, 20535, emptyArray<Class<*>>(), BaseDataCollect::class.java)
        if (paramPatchProxyResult.isSupported) {
            return paramPatchProxyResult.result as BaseDataCollect?
        }
        // A new BaseDataCollect is built on each call from the current arrays, so a replaced
        // HEADER_NAME shows up on the next call.
        return BaseDataCollect(6000, -1, -1, HEADER_IDS, HEADER_NAME)
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {

    }

    override fun getFooterView(): View? {
        return null
    }

    override fun setValues(item: DragableListViewItem?, position: Int, mData: AndroidColumnDragableTableModel?) {
        if (PatchProxy.proxy(arrayOf(item, position, mData) as Array<Any>?, this, changeQuickRedirect, false, 20534, arrayOf(DragableListViewItem::class.java, Int::class.javaPrimitiveType!!, AndroidColumnDragableTableModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a model there is nothing to bind, so the item keeps its previous contents.
        if(mData == null){
            return
        }
        // Mode 2 binds the full row: cell values and colors, the second line under the fixed
        // column, text from column 4, market id, widths, filter index and row flag. cellValues and
        // cellColors must be non-null here because of the !! access.
        if (fixCountLineType == 2){
            item?.apply {
                setValues(mData.cellValues!![position], getColor(mData.cellColors!![position]), getFixSecondLineCode(position, mData), mData.getText(position, 4),
                        mData.getMarketIdAt(position), columnWidth, fixColumnWidth, mData.filterIndex, mData.getPositionFlag(position))
            }
        }else if (fixCountLineType == 1) {// 需要走曲线
            // Mode 1 draws the chart row only when both the item and the model are the line-chart
            // types. Any other pairing, or any other fixCountLineType, leaves the item untouched.
            if (item is LineChartDragableListViewItem && mData is AndroidColumnDragableLineChartModel) {
                item.setValues(mData.cellValues!![position], getColor(mData.cellColors!![position]),
                        mData.lineData?.get(position)
                )
            }
        }
    }


    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun getTitleStruct(): TitleBarStruct? {
        return null
    }

    override fun getCustomItemView(position: Int, convertView: View?, parent: ViewGroup?, mData: AndroidColumnDragableTableModel?, defStrings: Array<out String>?, defColors: IntArray?): View? {
        val patchRedirect = changeQuickRedirect
        val arrayOfObject = arrayOf(position, convertView, parent, mData, defStrings, defColors);
        val arrayOfClass = arrayOf(
                Integer.TYPE, View::class.java, ViewGroup::class.java,
                AndroidColumnDragableTableModel::class.java, Array<String>::class.java,
                IntArray::class.java
        )
        val paramPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 20533, arrayOfClass, View::class.java)
        if (paramPatchProxyResult.isSupported) {
            return paramPatchProxyResult.result as View?
        }
        // Tracks the view to return, since a freshly inflated view replaces a null convertView.
        var currentConvertView = convertView
        var listViewItem: DragableListViewItem = if (currentConvertView == null) {
            // Inflated without a parent. The cast below requires the layout root to be a
            // LineChartDragableListViewItem, and the chart index is set to 1 only when the view is
            // created.
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.column_dragable_list_line_chart_new_abs, null)
            val lineChartDragableListViewItem = itemView as LineChartDragableListViewItem
            lineChartDragableListViewItem.setLineChartIndex(1)
            currentConvertView = lineChartDragableListViewItem

            lineChartDragableListViewItem
        } else {
            // Reused views are cast to the same type without resetting the chart index, so they
            // must have been created by this method.
            currentConvertView as LineChartDragableListViewItem
        }
        // Widths are applied on every bind, so reused rows pick up column width changes.
        listViewItem.initColumnWidth(fixColumnWidth, columnWidth)
        if (mData != null) {
            // Example: with rowCount 20, positions 0 to 19 get real data, while 20 or -1 fall back
            // to defStrings and defColors.
            if (position in 0 until mData.rowCount) {//正常
                // 给item设值
                setValues(listViewItem, position, mData)
            } else {//非正常
                // 给item设值
                setDefaultValues(listViewItem, position, mData, defStrings, defColors)
            }
        }
        // When mData is null, the view is returned with only its widths set.
        return currentConvertView
    }

    override fun parseReceiveData(struct: StuffBaseStruct?): AndroidColumnDragableTableModel {
        val paramPatchProxyResult = PatchProxy.proxy(arrayOf(struct) as Array<Any>?, this, changeQuickRedirect, false, 20538, arrayOf(StuffBaseStruct::class.java), AndroidColumnDragableTableModel::class.java)
        if (paramPatchProxyResult.isSupported) {
            return paramPatchProxyResult.result as AndroidColumnDragableTableModel
        }
        // No parsing beyond the base class unless a patch replaces this body.
        return super.parseReceiveData(struct)
    }

    override fun createRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        return ""
    }

    override fun performOnItemClickUserDefined(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun onForeground() {
        if (PatchProxy.proxy(emptyArray<Any>() as Array<Any>?, this, changeQuickRedirect, false, 20530, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onForeground()
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(emptyArray<Any>() as Array<Any>?, this, changeQuickRedirect, false, 20529, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        // Header clicks are enabled per column from SORTABLE_ARRAY, and the initial sort state is
        // set before any data arrives.
        header.setCanClick(SORTABLE_ARRAY)
        header.setFixColumnVisisble(true)
        if (needInitSort)
            initSortData(0, 0)
        listView?.apply {
            // Edge scroll continuation is turned off and row dividers are removed so the rows sit
            // flush.
            setContinueWhenScrollToEdge(false)
            getListView().setDividerHeight(0)
        }

    }

    override fun dataSetChanged() {
        if (PatchProxy.proxy(emptyArray<Any>() as Array<Any>?, this, changeQuickRedirect, false, 20537, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Nothing is reset until the model, the collected columns and the list view all exist.
        if (model == null || dataCollect == null || getListView() == null) {
            return
        }

        // The remembered first and last positions are cleared and any fling is stopped before
        // jumping to row 0, so new data starts at the top.
        mLastPos = 0
        mFirstPos = 0
        listView.stopFling()
        listView.setSelection(0)
        // The second argument is true only when sortOrder is 0. With no listener set, the sort is
        // not reported.
        sortListener?.onSort(sortItemDataState.sortId, sortItemDataState.sortOrder == 0)

    }

    fun setQuotationDragableSortListener(quotationDragableSortListener: QuotationDragableSortListener) {
        if (PatchProxy.proxy(arrayOf(quotationDragableSortListener) as Array<Any>?, this, changeQuickRedirect, false, 20536, arrayOf(QuotationDragableSortListener::class.java), Void.TYPE).isSupported) {
            return
        }
        this.sortListener = quotationDragableSortListener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val patchRedirect = changeQuickRedirect
        val arrayOfObject = arrayOf<Any>(e)
        val arrayOfClass = arrayOf<Class<*>>(MotionEvent::class.java)
        val paramPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 20539, arrayOfClass, Boolean::class.javaPrimitiveType)
        return if (paramPatchProxyResult.isSupported) {
            paramPatchProxyResult.result as Boolean
        } else {
            // The action codes are MotionEvent's ACTION_DOWN (0), ACTION_UP (1), ACTION_MOVE (2)
            // and ACTION_CANCEL (3).
            when (e.action) {
                0 -> {
                    downX3 = e.x
                    downY3 = e.y
                    // The gesture is claimed at touch-down so the parent cannot take it before the
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // Lifting or cancelling hands interception back to the parent for the next
                // gesture.
                1 -> parent.requestDisallowInterceptTouchEvent(false)
                2 -> {
                    // Horizontal wins only when strictly larger. Moving 30 px across and 10 px
                    // down keeps the parent out, while 10 across and 10 down lets the parent
                    // intercept.
                    if (Math.abs(e.x - downX3) > Math.abs(e.y - downY3))
                        parent.requestDisallowInterceptTouchEvent(true)
                    else
                        parent.requestDisallowInterceptTouchEvent(false)
                }
                3 -> parent.requestDisallowInterceptTouchEvent(false)
            }
            // The disallow requests only steer the parent, and whether this view itself intercepts
            // is still decided by the base class.
            super.onInterceptTouchEvent(e)
        }
    }
}
