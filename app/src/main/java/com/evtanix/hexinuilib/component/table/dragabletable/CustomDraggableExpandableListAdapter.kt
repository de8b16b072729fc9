/*
 * Supplies the rows of a DragableTableModel to an expandable list. Each top-level row is a group,
 * and its children list holds the child rows. Groups, children and the pinned header are all built
 * by getItemView and bound by bindRowView, which applies height, margins, dividers, the expand
 * icon and the index number. Assigning tableModel copies its rows and flags into the adapter's
 * fields. Call setColumnWidths before views are built, because every item takes the stored widths
 * when it is bound. Most methods first ask PatchProxy whether a patch handles the call, and return
 * the patch's result when isSupported is true.
 */
package com.evtanix.hexinuilib.component.table.dragabletable

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView
import com.evtanix.hexinuilib.component.table.ColumnDragableListView
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Also serves as the header listener for PinnedHeaderExpandableListView, so the same adapter both
 * creates and refreshes the floating header.
 */
class CustomDraggableExpandableListAdapter(mContext: Context) : BaseExpandableListAdapter(),
    PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    companion object {
        /**
         * Static hook passed to every PatchProxy call in this class; the returned isSupported flag
         * decides whether a method's own body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val context: Context

    /**
     * 缓存的view
     */
    var viewCache: MutableMap<Int, View> = HashMap()
        set (value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 56356,
                    arrayOf<Class<*>>(Map::class.java), Void.TYPE).isSupported) {
                return
            }
            // The map is replaced only when no patch handled the call. getGroupView writes into
            // whichever map is held here, keyed by group position.
            field = value
        }

    var tableModel: DragableTableModel? = null
        set (value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 56357,
                    arrayOf<Class<*>>(DragableTableModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
            // A non-null model also refreshes rowModels, showIndex and expandable. Assigning null
            // leaves those three fields as they were, and bindRowView then returns early because
            // it needs a model.
            value?.let {
                rowModels = it.rows
                showIndex = it.isShowRowIndex
                expandable = it.isShowFloatHeader
            }
        }

    /**
     * The group list; null gives zero groups. It can also be assigned directly, apart from
     * tableModel.
     */
    var rowModels : List<DragableTableModel.RowModel>? = null
    /**
     * Supplies the shared horizontal scroll offset read by getItemView and the measuring flag read
     * by getGroupView.
     */
    var listView : ICustomDraggableListView? = null

    /**
     * Kept so setColumnWidths can resize the header at once. getPinnedHeader sets it only when the
     * built view is a DragableListViewItem, and sets it to null otherwise.
     */
    private var headerItem : DragableListViewItem? = null

    /**
     * Both widths stay 0 until setColumnWidths runs, so items bound before that get zero widths.
     */
    private var columnWidth : Int = 0

    private var columnFixWidth : Int = 0

    /**
     * 固定列个数，目前默认各个适配器均为1列
     */
    private var fixCount = 1

    /**
     * Only items inflated after this call receive the new count; recycled items keep the count
     * they were given when inflated.
     */
    fun setFixCount(fixCount: Int) {
        this.fixCount = fixCount
    }

    var showIndex = false
    var expandable = false
    /**
     * Turns on the measure-aware caching branch in getGroupView.
     */
    var cacheViews = false

    /**
     * getContentView may return a whole row view that replaces the default one; handleContentView
     * runs after the default binding to adjust the view.
     */
    var customizeContentViewListener: CustomDraggableExpandableTable.OnCustomizeContentViewListener? = null
    var listItemClickListener: CustomDraggableExpandableTable.OnListItemClickListener? = null

    private val expandDrawable : Drawable
    private val moreDrawable : Drawable

    /**
     * Both icons get explicit square bounds of 12dp because setCompoundDrawables, used in
     * bindRowView, draws a drawable at its bounds rather than at its intrinsic size.
     */
    init {
        context = mContext
        //折叠状态下逻辑区分drawable图片
        expandDrawable = SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand)
        moreDrawable = SkinManager.getInstance().getDrawable(R.drawable.icon_lable_more)
        val imgSize = context.resources.getDimensionPixelSize(R.dimen.DP_12)
        expandDrawable.setBounds(0, 0, imgSize, imgSize)
        moreDrawable.setBounds(0, 0, imgSize, imgSize)
    }

    /**
     * Returns null for any position outside rowModels, such as -1 or the list size, so callers
     * treat missing rows the same way.
     */
    private fun getRowModel(groupPosition: Int): DragableTableModel.RowModel? {
        val result = PatchProxy.proxy(arrayOf<Any?>(groupPosition), this, changeQuickRedirect, false, 56358,
            arrayOf<Class<*>>(Int::class.java), DragableTableModel.RowModel::class.java)
        if (result.isSupported) {
            return result.result as DragableTableModel.RowModel?
        }
        var res : DragableTableModel.RowModel? = null
        rowModels?.let {
            if(groupPosition >= 0 && groupPosition < it.size) {
                res = it[groupPosition]
            }
        }
        return res
    }

    /**
     * Returns null when getGroupView has stored no view for that position.
     */
    fun getCachedView(groupPosition: Int) : View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(groupPosition), this, changeQuickRedirect, false, 56370,
            arrayOf<Class<*>>(Int::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        return viewCache[groupPosition]
    }

    /**
     * Shared builder for groups, children and the pinned header. A null row yields an empty
     * placeholder View. A non-null view from getContentView is returned as it is, with no default
     * binding or scroll sync.
     */
    fun getItemView(rowModel: DragableTableModel.RowModel?, position : Int, convertView: View?, parent: ViewGroup?) : View {
        val result = PatchProxy.proxy(arrayOf<Any?>(rowModel, position, convertView, parent), this, changeQuickRedirect,
            false, 56366,
            arrayOf<Class<*>>(DragableTableModel.RowModel::class.java, Int::class.java, View::class.java, ViewGroup::class.java),
            View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        rowModel ?: return View(context)
        customizeContentViewListener?.getContentView(rowModel, position, convertView)?.let {
            return it
        }
        var item : DragableListViewItem? = null
        val view : View
        // A recycled DragableListViewItem is rebound in place and takes the current column widths.
        if (convertView is DragableListViewItem) {
            item = convertView
            view = convertView
            item.initColumnWidth(columnFixWidth, columnWidth)
        } else {
            // Inflated against parent but not attached, so the list adds it itself. The fixed
            // column count is set only on this path.
            item = LayoutInflater.from(context).inflate(R.layout.column_dragable_list_item_custom, parent, false) as DragableListViewItem
            view = item
            item.initColumnWidth(columnFixWidth, columnWidth)
            item.setFixCount(fixCount)
        }
        // The height in these params is replaced inside bindRowView by the row's own height.
        bindRowView(item, rowModel, AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT), position)
        customizeContentViewListener?.handleContentView(rowModel, position, view)
        // Aligns the scrollable part of each row with the list's current offset, so a recycled row
        // does not keep the scroll position of the row it last showed. For example, an itemScrollX
        // of 120 with the item at 0 scrolls the item to 120; a null listView scrolls it back to 0.
        if (view is ColumnDragableListView.ScrollableListItem) {
            val itemScrollX = listView?.itemScrollX ?: 0
            view.scrollableView.let {
                if (itemScrollX != it.scrollX) {
                    it.scrollTo(itemScrollX, view.scrollY)
                }
            }
        }
        return view
    }

    /**
     * Stores the widths for items bound later and resizes the pinned header at once. Rows already
     * on screen keep their old widths until they are rebound.
     */
    fun setColumnWidths(fixWidth: Int, width: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(fixWidth, width), this, changeQuickRedirect, false, 56359,
                arrayOf<Class<*>>(Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        columnFixWidth = fixWidth
        columnWidth = width
        headerItem?.initColumnWidth(fixWidth, width)
    }

    /**
     * Returns null when the group is missing, has no children list, or childPosition is at or past
     * the list size.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(groupPosition, childPosition), this, changeQuickRedirect, false, 56363,
            arrayOf<Class<*>>(Int::class.java, Int::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        var res : Any? = null
        val model = getRowModel(groupPosition)
        model?.children?.let {
            if(childPosition < it.size) res = it[childPosition] as DragableTableModel.RowModel?
        }
        return res
    }

    /**
     * Combines the two positions as group times 10 plus child; for example, group 2, child 3 gives
     * 23.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return (groupPosition * 10 + childPosition).toLong()
    }

    /**
     * The child's index within its group is passed as the display position, so numbering starts
     * again at 1 in each group. Positions without a row get an empty View.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(groupPosition, childPosition, (if (isLastChild) 1 else 0).toByte(), convertView, parent),
            this, changeQuickRedirect, false, 56365,
            arrayOf<Class<*>>(Int::class.java, Int::class.java, Boolean::class.java, View::class.java, ViewGroup::class.java),
            View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        var res: View? = null
        val model = getRowModel(groupPosition)
        model?.children?.let {
            if(childPosition < it.size) res = getItemView(it[childPosition] as DragableTableModel.RowModel?, childPosition, convertView, parent)
        }
        return res ?: View(context)
    }

    /**
     * Zero when the group is missing or its children list is null.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(groupPosition), this, changeQuickRedirect, false, 56361,
            arrayOf<Class<*>>(Int::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        var res = 0
        val model = getRowModel(groupPosition)
        model?.children?.let {
            res = it.size
        }
        return res
    }

    override fun getGroup(groupPosition: Int): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(groupPosition), this, changeQuickRedirect, false, 56362,
            arrayOf<Class<*>>(Int::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        return getRowModel(groupPosition)
    }

    /**
     * Zero when rowModels is null.
     */
    override fun getGroupCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 56360,
            arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        var res = 0
        rowModels?.let {
            res = it.size
        }
        return res
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * When cacheViews is on and a listView is set, a view built while the list is measuring is
     * returned but not stored, so the cache holds no measuring-only views. In every other case,
     * including cacheViews off or no listView, the view is stored under its group position,
     * replacing any earlier entry.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(groupPosition, (if (isExpanded) 1 else 0).toByte(), convertView, parent),
            this, changeQuickRedirect, false, 56364,
            arrayOf<Class<*>>(Int::class.java, Boolean::class.java, View::class.java, ViewGroup::class.java),
            View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        var cachedView : View = getItemView(getRowModel(groupPosition), groupPosition, convertView, parent)
        if (cacheViews) {
            // The return inside apply leaves getGroupView itself, so the unconditional put below
            // is skipped on this branch.
            listView?.apply {
                // 列表测量过程中产生的view不缓存
                if (!isOnMeasuring) {
                    viewCache.put(groupPosition, cachedView)
                }
                return cachedView
            }
        }
        viewCache.put(groupPosition, cachedView)
        return cachedView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Built from row 0 with no convertView and no parent. If row 0 is missing, the placeholder
     * View is returned and headerItem becomes null.
     */
    override fun getPinnedHeader(): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 56368,
            arrayOf<Class<*>>(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        Log.i("PinnedHeader","getPinnedHeader()")
        return getItemView(getRowModel(0), 0, null, null).apply { headerItem = this as? DragableListViewItem }
    }

    /**
     * Does nothing unless the item, the row and tableModel are all present.
     */
    fun bindRowView(tableItem: DragableListViewItem?, rowModel: DragableTableModel.RowModel?, lp : ViewGroup.LayoutParams?, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(tableItem, rowModel, lp, position), this, changeQuickRedirect, false, 56367,
                arrayOf<Class<*>>(DragableListViewItem::class.java, DragableTableModel.RowModel::class.java,
                    ViewGroup.LayoutParams::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        val model = tableModel
        if (tableItem == null || rowModel == null || model == null) {
            return
        }
        tableItem.setBackgroundColor(rowModel.rowBackgroundColor)
        // Reuses the given params with MATCH_PARENT width and the row's height; when none are
        // given, it creates plain ViewGroup params with the same values.
        val params = lp?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = rowModel.rowHeight
        } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowModel.rowHeight)
        tableItem.layoutParams = params
        val header = tableItem.findViewById<View>(R.id.item_header)
        val content = tableItem.findViewById<View>(R.id.item_content)
        val bottomDivider = tableItem.findViewById<View>(R.id.divider_bottom)
        val margins = rowModel.padding
        // The bottom divider shows when either divider flag is set. The top divider is always
        // hidden.
        bottomDivider.visibility = if (!rowModel.isShowDivider && !rowModel.isShowCompleteDivider) View.GONE else View.VISIBLE
        tableItem.findViewById<View>(R.id.divider_top).visibility = View.GONE
        val defaultLeftMargin = model.leftPadding
        val defaultRightMargin = model.rightPadding
        // 行有自定义边距(左、上、右、下)时使用行边距，否则使用表格默认边距
        if (margins != null && margins.size == 4) {
            // A complete divider keeps whatever margins it already has; otherwise it gets the same
            // horizontal inset as the row. These casts require a LinearLayout parent for the
            // divider and a RelativeLayout parent for the header and content.
            if (!rowModel.isShowCompleteDivider) {
                val dividerParams = bottomDivider.layoutParams as LinearLayout.LayoutParams
                dividerParams.leftMargin = margins[0]
                dividerParams.rightMargin = margins[2]
            }
            val headerParams = header.layoutParams as RelativeLayout.LayoutParams
            val contentParams = content.layoutParams as RelativeLayout.LayoutParams
            headerParams.leftMargin = margins[0]
            headerParams.topMargin = margins[1]
            contentParams.topMargin = margins[1]
            contentParams.rightMargin = margins[2]
            headerParams.bottomMargin = margins[3]
            contentParams.bottomMargin = margins[3]
        } else {
            if (!rowModel.isShowCompleteDivider) {
                val dividerParams = bottomDivider.layoutParams as LinearLayout.LayoutParams
                dividerParams.leftMargin = defaultLeftMargin
                dividerParams.rightMargin = defaultRightMargin
            }
            val headerParams = header.layoutParams as RelativeLayout.LayoutParams
            val contentParams = content.layoutParams as RelativeLayout.LayoutParams
            headerParams.leftMargin = defaultLeftMargin
            headerParams.topMargin = 0
            contentParams.topMargin = 0
            contentParams.rightMargin = defaultRightMargin
            headerParams.bottomMargin = 0
            contentParams.bottomMargin = 0
        }
        tableItem.setValues(rowModel)
        val fixedColumn: LinearLayout? = tableItem.fixedColumn
        // Only a TextView that is the first child of the fixed column gets an icon. An expanded
        // row shows the expand icon and a collapsed expandable row shows the more icon. For any
        // other row the icon is cleared, so a recycled view does not keep an old icon.
        if (fixedColumn != null && fixedColumn.childCount > 0 && fixedColumn.getChildAt(0) is TextView) {
            val titleView = fixedColumn.getChildAt(0) as TextView
            val drawablePadding = context.resources.getDimensionPixelOffset(R.dimen.DP_10)
            if (rowModel.isExpandable && rowModel.isExpanded) {
                titleView.setCompoundDrawables(expandDrawable, null, null, null)
                titleView.compoundDrawablePadding = drawablePadding
            } else if (rowModel.isExpandable && !rowModel.isExpanded) {
                titleView.setCompoundDrawables(moreDrawable, null, null, null)
                titleView.compoundDrawablePadding = drawablePadding
            } else {
                titleView.setCompoundDrawables(null, null, null, null)
            }
        }
        val indexView = tableItem.findViewById<TextView>(R.id.tv_index)
        if (showIndex) {
            indexView.visibility = View.VISIBLE
            // The number is shown 1-based, so position 0 displays 1. The pinned header passes -1,
            // which leaves the number blank.
            if (position >= 0) {
                indexView.text = (position + 1).toString()
            } else {
                indexView.text = ""
            }
        } else {
            indexView.visibility = View.GONE
        }
    }

    /**
     * Rebinds the header to the first visible group each time the list reports one. It passes -1
     * as the position so no index number shows, then hands the real group position to
     * handleContentView. Nothing changes when the view is not a DragableListViewItem or the
     * position has no row.
     */
    override fun updatePinnedHeader(headerView: View, firstVisibleGroupPos: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(headerView, firstVisibleGroupPos), this, changeQuickRedirect, false, 56369,
                arrayOf<Class<*>>(View::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.i("PinnedHeader", "updatePinnedHeader()," + firstVisibleGroupPos)
        if (headerView is DragableListViewItem && getRowModel(firstVisibleGroupPos) != null) {
            Log.i("PinnedHeader", "updatePinnedHeader(),setValues")
            bindRowView(headerView, getRowModel(firstVisibleGroupPos), AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT), -1)
            customizeContentViewListener?.handleContentView(getRowModel(firstVisibleGroupPos), firstVisibleGroupPos, headerView)
        }
    }
}
