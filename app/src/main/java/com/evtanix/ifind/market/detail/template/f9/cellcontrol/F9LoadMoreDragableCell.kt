/*
 * Shows a table inside an F9 detail cell with one fixed left column, while the other columns
 * scroll sideways, and loads further pages when asked. init reads dimensions, skin colors and node
 * config, then wires three table callbacks: group-title styling, click handling that either
 * dispatches a link event or opens a person-detail dialog, and load-more, which advances the page
 * and asks the host for it through functionCallback. Data comes in through notifyRequestData for a
 * single full page or notifyRequestDataAll for paged data, and both feed updateData. updateData
 * builds header and body RowModels into one shared DragableTableModel. While rows are built, side
 * lists record link URLs and detail records keyed by row position so clicks can find them, and
 * onClear resets those lists, the page counters and the model.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9PersonalDetailInfo
import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule
import com.evtanix.ifind.market.detail.template.f9.view.F9PersonInfoDetailDialog
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent

/**
 * f9详情可滑动、可加载更多的表格模板，基于draggabletable实现
 */
class F9LoadMoreDragableCell(
        context: Context,
        configModel: F9NodeItemsDataModule
) : F9CommonTitleCellCtrl(context, configModel) {
    /**
     * Looked up in init from the inflated layout; every later use goes through safe calls, so a
     * missing view just makes them no-ops.
     */
    private var customDraggableTable: CustomDragableTable? = null //表格控件

    /**
     * Data keys, one per column in display order; header and body rows read each key from their
     * maps, so the list size sets the cell count of every row, and rows are skipped while it is
     * null or empty.
     */
    private var contentTitlesList: ArrayList<Any?>? = null //内容列表字段
    /**
     * Created lazily by updateData and replaced by onClear; paged data appends to it, so it holds
     * every loaded page in order.
     */
    private var tableModel: DragableTableModel? = null  //表格DataModel

    private var leftRightPadding = 0 // 内容左右边距
    /**
     * Pixel widths from dimens in init, optionally replaced by config resource names, then handed
     * to the table by setColumnWidth at the end of init.
     */
    private var columnFixWidth = 0 //左侧固定列宽
    private var columnWidth = 0  //其余列宽
    /**
     * Resolved once from SkinManager in init; rows built later take these values, so a skin change
     * does not recolor existing rows.
     */
    private var mainTextColor = 0
    private var secondTextColor = 0
    private var assistTextColor = 0
    private var rowBg = 0  //背景色
    private var headerTextHeight = 0
    private var groupTextHeight = 0 //内容行高度
    private var contentColumnLeftPadding = 0 //列文本左侧边距
    /**
     * The click listener acts only on "1" and "2"; the default "-1" and any other value make
     * clicks do nothing.
     */
    private var dragableLinkType = "-1" //点击模式  "0"不能点击，"1"跳转链接，"2"显示详情模式
    private var dragableClickableHighlight = false //是否需要高亮可点击的列表项

    /**
     * Pixel sizes from getDimension; fixMinTextSize applies only to ordinary rows, and
     * groupTextSize only to group titles.
     */
    private var textSize = 0f
    private var fixMinTextSize = 0f
    private var groupTextSize = 0f

    //链接跳转，详细信息弹窗数据源
    private var detailInfos = arrayListOf<F9PersonalDetailInfo>()
    /**
     * Maps a row position in the table to an index in detailInfos; filled by setRowValue and read
     * on click in mode "2".
     */
    private var detailByPosition = hashMapOf<Int, Int>() //详细信息
    private var jumpInfos = arrayListOf<String>()       //链接内容
    /**
     * Maps a row position to an index in jumpInfos; only rows with linkType "1" get an entry.
     */
    private var jumpInfoByPosition = hashMapOf<Int, Int>()

    private var groupLabelDrawable: GradientDrawable? = null //分组标题图标样式
    private var noDataGone = false //当没有数据的时候，是否移除该模块

    /**
     * Both start at -1 so the first paged response can supply its own values. notifyRequestData
     * and onClear set them to 1 and 0, and a totalPage of 0 keeps load-more off until a paged
     * response provides a positive total.
     */
    private var currentPage = -1 //当前加载的页面
    private var totalPage = -1  //总页数
    /**
     * Set by notifyRequestDataAll. Example: page 2 of 3 gives true, and page 3 of 3 gives false.
     */
    private var hasNextPage = true //是否有下一页

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_load_more_draggable_cell
    }

    /**
     * Defaults and listeners are set before config keys are read, and setColumnWidth runs last so
     * widths taken from the config reach the table.
     */
    override fun init() {
        columnFixWidth = context.resources.getDimensionPixelOffset(R.dimen.DP_137)
        columnWidth = context.resources.getDimensionPixelOffset(R.dimen.DP_103)
        leftRightPadding = context.resources.getDimensionPixelOffset(R.dimen.DP_16)

        mainTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        secondTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        assistTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        rowBg = SkinManager.getInstance().getColor(R.color.common_content_bg)

        headerTextHeight = context.resources.getDimensionPixelOffset(R.dimen.DP_36)
        groupTextHeight = context.resources.getDimensionPixelOffset(R.dimen.DP_45)

        contentColumnLeftPadding = context.resources.getDimensionPixelSize(R.dimen.DP_12)

        textSize = context.resources.getDimension(R.dimen.DP_14)
        fixMinTextSize = context.resources.getDimension(R.dimen.DP_10)
        groupTextSize = context.resources.getDimension(R.dimen.DP_16)
        customDraggableTable = mContentView.findViewById(R.id.customDraggableTable)
        customDraggableTable?.fixCount = 1//左侧固定列
        customDraggableTable?.isShowHeaderRightArrow = false//列头不显示右侧箭头
        customDraggableTable?.isKeepScrollX = true //保持横向滚动位置
        customDraggableTable?.setOnCustomizeContentViewListener(object : CustomDragableTable.OnCustomizeContentViewListener {
            override fun handleContentView(model: DragableTableModel?, position: Int, convertView: View?) {
                // Only type-one rows, which setRowValue makes from linkType "5", get the colored
                // bar and bold text. Other rows have their drawables removed, because convertView
                // may be a reused view still carrying a group title's bar.
                val mRowModel = model!!.getRow(position)
                if (mRowModel != null) {
                    val dragableListViewItem = convertView?.findViewById<DragableListViewItem>(R.id.dragablelistviewitem)
                    if (dragableListViewItem != null) {
                        // Assumes the fixed column's first child is a TextView; another view type
                        // there makes this cast throw.
                        val groupTitle = dragableListViewItem.fixedColumn.getChildAt(0) as TextView
                        if (mRowModel.isTypeOne) {    //是分组标题
                            val drawablePadding = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
                            groupTitle.setCompoundDrawables(groupLabelDrawable, null, null, null)
                            groupTitle.compoundDrawablePadding = drawablePadding
                            groupTitle.typeface = Typeface.DEFAULT_BOLD
                        } else {
                            groupTitle.setCompoundDrawables(null, null, null, null)
                        }
                    }

                }
            }

            override fun getContentView(model: DragableTableModel?, position: Int, convertView: View?): View? {
                return null
            }
        })
        // In mode "1", the row position is looked up in jumpInfoByPosition, the index is checked
        // against jumpInfos, and a non-empty URL is dispatched with the view context. In mode "2",
        // the dialog gets every collected detail record plus this row's index. Rows without an
        // entry do nothing.
        customDraggableTable?.setOnItemClickListener { adapterView, view, i, l ->
            //链接跳转，需要判断是哪种模式然后进行操作
            if (dragableLinkType == "1") {
                if (jumpInfoByPosition.containsKey(i) && jumpInfoByPosition[i] != null && jumpInfoByPosition[i]!! < jumpInfos.size) {
                    val url = jumpInfos[jumpInfoByPosition[i]!!]
                    if (!TextUtils.isEmpty(url)) {
                        val event = ModuleEvent(65635, url)
                        event.putExtra("get_view_context", context)
                        HxModuleManager.getInstance().dispatch("ifind", event)
                    }
                }
            } else if (dragableLinkType == "2") {
                //详细信息
                if (detailInfos.size > 0 && detailByPosition.containsKey(i)) {
                    val integer = detailByPosition[i]
                    if (integer != null) {
                        F9PersonInfoDetailDialog.getInstance().show(detailInfos, integer)
                    }
                }
            }
        }
        customDraggableTable?.setOnLoadMoreListener(object : CustomDragableTable.OnLoadMoreListener {
            // Returns true only when a page is requested. Example: at page 1 of 3, currentPage
            // becomes 2 and functionCallback gets code 1 with page "2". At page 3 of 3, or in
            // single-page mode where totalPage is 0, it returns false. currentPage advances before
            // the response arrives.
            override fun onLoadCallBack(): Boolean {
                if (currentPage > 0 && totalPage > 0 && currentPage < totalPage) {
                    currentPage++
                    val params = linkedMapOf<String, String>()
                    params["page"] = currentPage.toString()
                    functionCallback?.functionCallback(1, params)
                    return true
                }
                return false
            }
        })
        // setCompoundDrawables draws at the drawable's own bounds, so the 3 by 15 dp bar size must
        // be set here before handleContentView uses it.
        groupLabelDrawable = GradientDrawable()
        groupLabelDrawable?.setColor(SkinManager.getInstance().getColor(R.color.common_main))
        groupLabelDrawable?.setBounds(0, 0, context.resources.getDimensionPixelSize(R.dimen.DP_3), context.resources.getDimensionPixelSize(R.dimen.DP_15))
        //根据node节点的配置信息做定制化更改
        if (cellConfigMap.containsKey("dragableLinkType") && cellConfigMap["dragableLinkType"] is String) {
            dragableLinkType = cellConfigMap["dragableLinkType"] as String
        }
        if (cellConfigMap.containsKey("dragableClickableHighlight") && cellConfigMap["dragableClickableHighlight"] is Boolean) {
            dragableClickableHighlight = cellConfigMap["dragableClickableHighlight"] as Boolean
        }
        // The value is a dimen resource name resolved at runtime. An unknown name gives id 0,
        // getDimension then throws, and the catch keeps the default width.
        if (cellConfigMap.containsKey("dragableFixColumnWidth") && cellConfigMap["dragableFixColumnWidth"] is String) {
            val dimension = cellConfigMap["dragableFixColumnWidth"] as String //dimen资源名
            try {
                columnFixWidth = context.resources.getDimension(context.resources.getIdentifier(dimension, "dimen", context.packageName)).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (cellConfigMap.containsKey("dragableContentColumnWidth") && cellConfigMap["dragableContentColumnWidth"] is String) {
            val dimension = cellConfigMap["dragableContentColumnWidth"] as String //dimen资源名
            try {
                columnWidth = context.resources.getDimension(context.resources.getIdentifier(dimension, "dimen", context.packageName)).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Must be an Int in the config map; any other numeric type is ignored.
        if (cellConfigMap.containsKey("dragableLoadMoreLimitCount") && cellConfigMap["dragableLoadMoreLimitCount"] is Int) {
            val loadMoreLimitCount = cellConfigMap["dragableLoadMoreLimitCount"] as Int
            customDraggableTable?.setLoadMoreLimitCount(loadMoreLimitCount)
        }
        if (cellConfigMap.containsKey("noDataGone") && cellConfigMap["noDataGone"] is Boolean) {
            noDataGone = cellConfigMap["noDataGone"] as Boolean
        }
        customDraggableTable?.setColumnWidth(columnFixWidth, columnWidth)
    }

    /**
     * Single-page mode: with currentPage 1 and totalPage 0, the load-more check fails, so no
     * further page is requested.
     */
    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        //表示的是不带翻页的整页数据刷新模式
        currentPage = 1
        totalPage = 0
        // Only a HashMap payload is shown; any other type just resets the page counters. Old rows
        // are cleared first, so updateData starts from an empty body.
        if (data is HashMap<*, *>) {
            tableModel?.getRows()?.clear()
            updateData(data as Map<Any?, Any?>)
        }
    }

    override fun notifyRequestDataAll(allData: F9RequestDataModule, keyData: Any) {
        super.notifyRequestDataAll(allData, keyData)
        //表示的是带翻页的请求
        if (allData.currentPage == null || allData.totalPage == null) {
            return
        }
        val currentPage = allData.currentPage!!
        val totalPage = allData.totalPage!!
        // Response values are taken only while the local ones are unset (zero or less). After
        // that, the local currentPage, advanced by the load-more listener, decides which branch
        // runs.
        if (this.totalPage <= 0 && totalPage > 0) {
            this.totalPage = totalPage
        }

        if (this.currentPage <= 0 && currentPage > 0) {
            this.currentPage = currentPage
        }
        // Example with totalPage 3: page 1 clears old rows before appending, and pages 2 and 3
        // append after them.
        if (this.currentPage <= this.totalPage) {
            if (this.currentPage == 1) {
                tableModel?.getRows()?.clear()
            }
            if (keyData is HashMap<*, *>) {
                updateData(keyData as Map<Any?, Any?>)
            }
            this.hasNextPage = (this.currentPage <= this.totalPage - 1)
        } else {
            // Reached past the last page, or when a response with totalPage 0 arrives while
            // currentPage is 1.
            this.hasNextPage = false
            //对于翻页模块，当没有数据的时候可以根据配置来是否移除该模块
            if (keyData is HashMap<*, *>) {
                // Content that is an empty string or an empty list falls through to the hiding
                // check; any other content returns without touching the table.
                if (keyData["content"] is String && TextUtils.isEmpty(keyData["content"].toString())) {

                } else if (!(keyData["content"] is ArrayList<*> && (keyData["content"] as ArrayList<*>).isEmpty())) {
                    return
                }
                // Only an empty first page hides the module, so rows already shown from earlier
                // pages stay visible.
                if (noDataGone && this.currentPage == 1) {
                    setContentViewVisibility(false)
                }
            }
        }
    }

    /**
     * 设置列头文字
     */
    private fun setHeaderValue(dataMap: HashMap<Any?, Any?>){
        // Builds one type-5 header row with one cell per content title. A title missing from
        // dataMap, or not a String, leaves a null cell, and every header cell uses the second text
        // color.
        val rowCount = contentTitlesList?.size ?: 0
        if (rowCount == 0) {
            return
        }
        val rowModel = DragableTableModel.RowModel()
        rowModel.values = arrayOfNulls(rowCount)
        rowModel.colors = IntArray(rowCount)
        rowModel.type = 5
        contentTitlesList?.forEachIndexed { index, any ->
            if (any is String && dataMap.containsKey(any) && dataMap[any] is String) {
                rowModel.values[index] = dataMap[any] as String
            }
            rowModel.colors[index] = secondTextColor
        }
        rowModel.textHeight = headerTextHeight
        rowModel.rowHeight = headerTextHeight
        rowModel.textSize = textSize
        rowModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
        rowModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
        rowModel.contentColumnLeftPadding = contentColumnLeftPadding
        rowModel.rowBackgroundColor = rowBg
        rowModel.isShowCompleteDivider = true
        rowModel.isUseCustomFont = false
        // Replaces any previous header instead of adding a row; updateData has created tableModel
        // before calling here.
        tableModel!!.headerRow = rowModel
    }

    /**
     * 设置内容文字
     */
    private fun setRowValue(position: Int, dataMap: HashMap<Any?, Any?>){
        // position is the row's index across all loaded pages. The click listener uses it as the
        // key for link and detail lookups.
        val rowCount = contentTitlesList?.size ?: 0
        if (rowCount == 0) {
            return
        }
        val rowModel = DragableTableModel.RowModel()
        // linkType defaults to "0". "5" makes a group title row (type 1, group text size), and any
        // other value gives an ordinary row.
        val linkType = if (dataMap.containsKey("linkType") && dataMap["linkType"] is String) dataMap["linkType"] as String else "0"
        if (linkType == "5") {
            rowModel.type = 1
            rowModel.textSize = groupTextSize
        } else {
            rowModel.type = 0
            rowModel.textSize = textSize
            rowModel.fixMinTextSize = fixMinTextSize
        }
        rowModel.values = arrayOfNulls(rowCount)
        rowModel.colors = IntArray(rowCount)

        contentTitlesList?.forEachIndexed { index, any ->
            if (any is String && dataMap.containsKey(any) && dataMap[any] != null && dataMap[any] is String) {
                rowModel.values[index] = dataMap[any] as String
                // For a group title, the first cell shows linkUrl instead of the title value when
                // linkUrl is non-empty. The first cell's final text becomes the row key, but only
                // when the first column's key is present as a String.
                if (index == 0) {
                    if (rowModel.type == 1) {
                        if (!TextUtils.isEmpty(dataMap["linkUrl"]?.toString())) {
                            rowModel.values[index] = dataMap["linkUrl"]?.toString()
                        }
                    }
                    rowModel.key = rowModel.values[index]
                }
            }
            rowModel.colors[index] = mainTextColor
        }
        // With highlighting on, the first column of a non-group row keeps the main color when its
        // link type is anything but "0" or empty. Otherwise it switches to the assist color, so
        // rows with a link type stand out.
        if ((dragableClickableHighlight) && linkType != "5") {
            if (!TextUtils.isEmpty(linkType) && linkType != "0") {
                rowModel.colors[0] = mainTextColor
            } else {
                rowModel.colors[0] = assistTextColor
            }
        }
        rowModel.textHeight = groupTextHeight
        rowModel.rowHeight = groupTextHeight
        rowModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
        rowModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
        rowModel.contentColumnLeftPadding = contentColumnLeftPadding
        rowModel.rowBackgroundColor = rowBg
        rowModel.isShowCompleteDivider = true
        rowModel.contentTextLines = 2
        rowModel.isUseCustomFont = false
        // Only linkType "1" rows with a String linkUrl are recorded. The map stores the index the
        // URL is about to get in jumpInfos.
        if (linkType == "1" && dataMap["linkUrl"] is String) {
            jumpInfoByPosition[position] = jumpInfos.size
            jumpInfos.add(dataMap["linkUrl"] as String)
        }

        //加载详细信息数据
        if (dataMap["detailInfo"] != null && dataMap["detailInfo"] is HashMap<*, *>) {
            // Each field cast to String? throws if the map holds another non-null type. Because
            // the dialog receives the whole list, the stored index also orders the records across
            // pages.
            val detailInfo = dataMap["detailInfo"] as HashMap<*, *>
            val f9PersonalDetailInfo = F9PersonalDetailInfo()
            f9PersonalDetailInfo.name = detailInfo["name"] as String?
            f9PersonalDetailInfo.gender = detailInfo["gender"] as String?
            f9PersonalDetailInfo.birth = detailInfo["birth"] as String?
            f9PersonalDetailInfo.introduce = detailInfo["introduce"] as String?
            f9PersonalDetailInfo.nationality = detailInfo["nationality"] as String?
            f9PersonalDetailInfo.education = detailInfo["education"] as String?
            f9PersonalDetailInfo.employmentDate = detailInfo["employmentDate"] as String?
            f9PersonalDetailInfo.detail = detailInfo["detail"] as String?
            detailByPosition[position] = detailInfos.size
            detailInfos.add(f9PersonalDetailInfo)
        }
        tableModel!!.addRow(rowModel)
    }

    /**
     * 页面刷新
     */
    private fun updateData(dataMap: Map<Any?, Any?>) {
        // The title is set first, then the header, then the body. Body rows are sized by
        // contentTitlesList, so a headFormTitle in the same map updates the columns before the
        // rows are built.
        setCommonTitleText(dataMap)
        if (tableModel == null) {
            tableModel = DragableTableModel()
        }
        //处理列头 headFormTitle
        if (dataMap["headFormTitle"] is HashMap<*, *>) {
            val headFormTitle = dataMap["headFormTitle"] as Map<Any?, Any?>
            if (headFormTitle["contentTitles"] is ArrayList<*>) {
                contentTitlesList = headFormTitle["contentTitles"] as ArrayList<Any?>
            }
            if (headFormTitle["contentTitleValues"] is HashMap<*, *>) {
                setHeaderValue(headFormTitle["contentTitleValues"] as HashMap<Any?, Any?>)
            }
        }

        //处理列表内容 content
        if (dataMap["content"] != null && dataMap["content"] is ArrayList<*>) {
            val content = dataMap["content"] as ArrayList<*>
            // Padding and the float header are reapplied on each page; an empty model here means
            // this is the first page, so the old link and detail lookups are dropped.
            tableModel!!.leftPadding = leftRightPadding
            tableModel!!.rightPadding = leftRightPadding
            tableModel!!.setShowFloatHeader(true)
            // The link and detail lists and their position maps are rebuilt when the model has no rows yet.
            if (tableModel!!.rowCount == 0) {
                detailInfos.clear()
                detailByPosition.clear()
                jumpInfos.clear()
                jumpInfoByPosition.clear()
            }
            // Position offset for appended pages. Example: with no rows, positions start at 0.
            // With 10 rows already loaded, headerDivider 1 plus footerDivider 9 adds 10, so the
            // new page's first row gets position 10.
            var headerDivider = 0
            if (tableModel!!.rowCount > 0) {
                headerDivider = 1
            }
            val rowCount = tableModel?.rowCount
            //已有行数带来的位置偏移
            var footerDivider = 0
            if (rowCount != null && rowCount > 0) {
                footerDivider = rowCount - 1
            }
            content.forEachIndexed { index, any ->
                if (any is HashMap<*, *>) {
                    setRowValue(index + headerDivider + footerDivider, any as HashMap<Any?, Any?>)
                }
            }
            // The table is given the model only after the whole page is added, so the list redraws
            // once per page.
            customDraggableTable?.setData(tableModel)
            customDraggableTable?.simpleListAdapter?.notifyDataSetChanged()
        } else if (noDataGone && currentPage == 1) {
            setContentViewVisibility(false)
        }
    }

    /**
     * 清除数据
     */
    override fun onClear() {
        // Link and detail lookups are emptied, so clicks cannot match positions from old data. The
        // page counters return to the single-page values of 1 and 0, and a fresh model replaces
        // the old one.
        super.onClear()
        detailInfos.clear()
        detailByPosition.clear()
        jumpInfos.clear()
        jumpInfoByPosition.clear()
        currentPage =1
        totalPage = 0
        tableModel = DragableTableModel()
        customDraggableTable?.setLastRequestPosition(-1)
        customDraggableTable?.clearView()
    }
}
