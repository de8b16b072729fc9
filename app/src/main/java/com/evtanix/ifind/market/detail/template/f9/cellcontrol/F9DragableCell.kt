/*
 * Renders a table with one fixed left column and horizontally scrolling content columns, built
 * from a map passed to notifyRequestData. init reads dimensions, skin colors and config-map
 * options, and wires row decoration and click handling. updateData then builds a header row and
 * one row model for each map entry in the content list, reading cell values by the column keys in
 * contentTitles. Rows are built in order, filling position-to-index maps. A row click uses those
 * maps, according to dragableLinkType, to dispatch a stored link string or open a detail dialog.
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
import com.evtanix.ifind.market.detail.template.f9.view.F9PersonInfoDetailDialog
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent

/**
 * f9分栏栏目 可拖动表格布局
 */
class F9DragableCell(context: Context, configModel: F9NodeItemsDataModule) : F9CellAbstractCtrl(context, configModel) {

    private var tableModel: DragableTableModel? = null
    private var customDraggableTable: CustomDragableTable? = null
    private var columnWidth: Int = 0
    private var columnFixWidth: Int = 0
    private var leftRightPadding: Int = 0
    private var mainTextColor: Int = 0
    private var secondTextColor: Int = 0
    private var assistTextColor: Int = 0
    private var rowBg: Int = 0
    private var headerTextHeight: Int = 0
    private var groupTextHeight: Int = 0
    private var contentColumnLeftPadding: Int = 0
    private var groupLabelDrawable: GradientDrawable? = null
    /**
     * Read from the config in init. A value of "1" makes row clicks dispatch the row's linkUrl,
     * and "2" opens the detail dialog. Any other value leaves clicks without effect.
     */
    private var dragableLinkType = "-1"
    /**
     * When true, the first column of non-group rows uses the assist color, unless the row's
     * linkType is non-empty and not "0".
     */
    private var dragableClickableHighlight = false
    private var textSize = 0f
    private var fixMinTextSize = 0f // 最小不能缩的textSize
    private var groupTextSize = 0f
    /**
     * Column keys in display order; index 0 is the fixed column. Header and content rows size
     * their value arrays from this list. It is kept across updates when a new payload omits
     * contentTitles.
     */
    private var contentTitlesList: ArrayList<Any>? = null

    // 存储详情信息
    private var detailInfos = arrayListOf<F9PersonalDetailInfo>()
    // 存储position对应的详情信息列表中的下标
    private var detailByPosition = hashMapOf<Int, Int>()

    /**
     * Link strings in the order rows were built. jumpInfoByPosition maps a row's index in the
     * content list to its entry here. Only rows with linkType "1" and a String linkUrl get an
     * entry.
     */
    private var jumpInfos = arrayListOf<String>()
    private var jumpInfoByPosition = hashMapOf<Int, Int>()

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_draggable_cell
    }

    override fun init() {
        // Defaults of 137dp for the fixed column and 103dp for content columns. The config dimen
        // names below may override them before setColumnWidth.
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
        customDraggableTable = mContentView.findViewById<View>(R.id.customDraggableTable) as CustomDragableTable?
        customDraggableTable?.setFixCount(1)
        customDraggableTable?.setShowHeaderRightArrow(false)
        customDraggableTable?.setKeepScrollX(true)
        customDraggableTable?.setOnCustomizeContentViewListener(object : CustomDragableTable.OnCustomizeContentViewListener {
            override fun handleContentView(model: DragableTableModel?, position: Int, convertView: View?) {
                // groupLabelDrawable is assigned later in init, but this callback only reads it at
                // bind time. Non-group rows have their drawables cleared because a reused
                // convertView may still carry the label from an earlier group row.
                val row = model!!.getRow(position)
                if (row != null) {
                    val item = convertView?.findViewById<DragableListViewItem>(R.id.dragablelistviewitem)
                    if (item != null) {
                        val view = item.fixedColumn.getChildAt(0) as TextView
                        if (row.isTypeOne) {
                            val dp3 = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
                            view.setCompoundDrawables(groupLabelDrawable, null, null, null)
                            view.compoundDrawablePadding = dp3
                            view.typeface = Typeface.DEFAULT_BOLD
                        } else {
                            view.setCompoundDrawables(null, null, null, null)
                        }
                    }

                }
            }

            override fun getContentView(model: DragableTableModel?, position: Int, convertView: View?): View? {
                return null
            }
        })
        customDraggableTable?.setOnItemClickListener { _, _, position, _ ->
            if (dragableLinkType == "1") {
                // The index must be present and within jumpInfos, so positions without a recorded
                // link do nothing.
                if (jumpInfoByPosition.containsKey(position)
                    && jumpInfoByPosition[position] != null
                    && jumpInfoByPosition[position]!! < jumpInfos.size
                ) {
                    val detail = jumpInfos[jumpInfoByPosition[position]!!]
                    if (!TextUtils.isEmpty(detail) && detail != null) {
                        // Sends the link string with the current context as an extra. Empty
                        // strings are not dispatched.
                        HxModuleManager.getInstance()
                            .dispatch("ifind", ModuleEvent(65635, detail).apply {
                                putExtra("get_view_context", context)
                            })
                    }
                }
            } else if (dragableLinkType == "2") {
                if (detailInfos.size > 0 && detailByPosition.containsKey(position)) {
                    detailByPosition[position]?.let {
                        // The dialog gets the whole detail list plus this row's index into it.
                        F9PersonInfoDetailDialog.getInstance().show(detailInfos, it)
                    }
                }
            }
        }
        // A 3dp by 15dp bar in the main color. setCompoundDrawables draws a drawable at its
        // existing bounds, so setBounds is required for the label to appear.
        groupLabelDrawable = GradientDrawable().apply {
            setColor(SkinManager.getInstance().getColor(R.color.common_main))
            setBounds(0, 0,
                context.resources.getDimensionPixelSize(R.dimen.DP_3),
                context.resources.getDimensionPixelSize(R.dimen.DP_15)
            )
        }

        if (cellConfigMap["dragableLinkType"] is String) {
            dragableLinkType = cellConfigMap["dragableLinkType"] as String
        }
        if (cellConfigMap["dragableClickableHighlight"] is Boolean) {
            dragableClickableHighlight = cellConfigMap["dragableClickableHighlight"] as Boolean
        }
        // The value is a dimen resource name. An unknown name makes getIdentifier return 0, and
        // getDimension then throws; the catch keeps the default width.
        if (cellConfigMap["dragableFixColumnWidth"] is String) {
            val fixedName = cellConfigMap["dragableFixColumnWidth"] as String // 固定列分栏宽度对应的标签
            try {
                columnFixWidth = context.resources
                    .getDimension(
                        context.resources
                            .getIdentifier(fixedName, "dimen", context.packageName)
                    )
                    .toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (cellConfigMap["dragableContentColumnWidth"] is String) {
            val fixedName = cellConfigMap["dragableContentColumnWidth"] as String // 内容列分栏宽度对应的标签
            try {
                columnWidth = context.resources
                    .getDimension(
                        context.resources
                            .getIdentifier(fixedName, "dimen", context.packageName)
                    )
                    .toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Applied only after both optional overrides have been read.
        customDraggableTable?.setColumnWidth(columnFixWidth, columnWidth)
    }

    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        // Non-HashMap payloads are ignored. Existing rows are cleared first, so a refresh replaces
        // the table instead of appending to it.
        if (data is HashMap<*, *>) {
            if (tableModel != null) {
                tableModel!!.rows?.clear()
            }
            updateData(data)
        }
    }

    /**
     * The table model is created lazily on first data and reused afterwards. Header and content
     * sections are each optional.
     */
    private fun updateData(dataMap: Map<*, *>) {
        if (tableModel == null) {
            tableModel = DragableTableModel()
        }


        val headerFormTitle = dataMap["headFormTitle"]
        if (headerFormTitle is HashMap<*, *>) {
            // Must be read before setHeaderValue and setRowValue, since both size their arrays
            // from contentTitlesList.
            val contentTitles = headerFormTitle["contentTitles"] // 固定列值数组
            if (contentTitles is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                contentTitlesList = contentTitles as ArrayList<Any>
            }
            val contentTitleValues = headerFormTitle["contentTitleValues"] // 对应内容列标题栏值对象
            if (contentTitleValues is HashMap<*, *>) {
                setHeaderValue(contentTitleValues)
            }
        }
        val contentDataList = dataMap["content"]
        if (contentDataList != null && contentDataList is ArrayList<*>) {
            tableModel!!.leftPadding = leftRightPadding
            tableModel!!.rightPadding = leftRightPadding
            tableModel!!.setShowFloatHeader(true)
            // The lookup tables are reset together with the rows, so the stored indexes restart at
            // zero for the new data.
            detailInfos.clear()
            detailByPosition.clear()
            jumpInfos.clear()
            jumpInfoByPosition.clear()
            contentDataList.forEachIndexed { position, content ->
                if (content is HashMap<*, *>) {
                    setRowValue(position, content)
                }
            }
            // The model is handed to the table and the adapter refreshed only when a content list
            // was present.
            customDraggableTable?.setData(tableModel)
            customDraggableTable?.simpleListAdapter?.notifyDataSetChanged()
        }
    }

    private fun setRowValue(rowIndex: Int, contentRowMap: HashMap<*, *>) {
        // Without column keys no row is added, and no link or detail entry is recorded for this
        // index.
        val size = contentTitlesList?.size ?: 0
        if (size == 0) {
            return
        }
        val rowModel = DragableTableModel.RowModel()
        // A missing or non-String linkType counts as "0". Rows with "5" become group rows with the
        // larger group text size and no minimum shrink size.
        val linkType = if (contentRowMap["linkType"] is String) contentRowMap["linkType"] as String else "0"
        if (linkType == "5") {
            rowModel.type = 1 // 加粗显示
            rowModel.textSize = groupTextSize
        } else {
            rowModel.type = 0
            rowModel.textSize = textSize
            rowModel.fixMinTextSize = fixMinTextSize
        }
        rowModel.values = arrayOfNulls(size)
        rowModel.colors = IntArray(size)
        // Missing or non-String cells stay null, but every column still gets mainTextColor. Column
        // 0 becomes the row key. For group rows with a non-empty linkUrl, column 0 shows the
        // linkUrl instead. Example: keys ["name","v"] and a row {name:"A", linkType:"5",
        // linkUrl:"B"} give values ["B", null] and key "B". The substitution happens only when the
        // key for column 0 holds a String.
        contentTitlesList?.forEachIndexed { index, key ->
            if (key is String && contentRowMap[key] != null && contentRowMap[key] is String) {
                rowModel.values[index] = contentRowMap[key] as String
                if (index == 0) {
                    if (rowModel.type == 1
                        && !TextUtils.isEmpty(contentRowMap["linkUrl"]?.toString())
                    ) {
                        rowModel.values[index] = contentRowMap["linkUrl"]?.toString()
                    }
                    rowModel.key = rowModel.values[index]
                }
            }
            rowModel.colors[index] = mainTextColor
        }
        // Example with highlighting on: linkType "1" keeps the main color, and "0" or a missing
        // type gets the assist color. Group rows ("5") are skipped entirely.
        if (dragableClickableHighlight && linkType != "5"
        ) { // 使用辅助色
            if (!TextUtils.isEmpty(linkType) && linkType != "0") {
                rowModel.colors[0] = mainTextColor
            } else {
                rowModel.colors[0] = assistTextColor
            }
        }
        // Content rows are 45dp high, taller than the 36dp header.
        rowModel.textHeight = groupTextHeight
        rowModel.rowHeight = groupTextHeight
        rowModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
        rowModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
        rowModel.contentColumnLeftPadding = contentColumnLeftPadding
        rowModel.rowBackgroundColor = rowBg
        rowModel.setShowCompleteDivider(true)
        rowModel.contentTextLines = 2
        rowModel.setUseCustomFont(false)
        // The index is taken before adding, so it points at the new entry. Example: with two links
        // already stored, this row maps to 2.
        if (linkType == "1") { // 添加跳转信息
            if (contentRowMap["linkUrl"] is String) {
                jumpInfoByPosition[rowIndex] = jumpInfos.size
                jumpInfos.add(contentRowMap["linkUrl"] as String)
            }
        }
        // Every detail field must be a String or absent, since each value is cast to String?
        // without a type check.
        if (contentRowMap["detailInfo"] != null && contentRowMap["detailInfo"] is HashMap<*, *>) {
            val detailInfo = contentRowMap["detailInfo"] as MutableMap<*, *>
            val info = F9PersonalDetailInfo().apply {
                name = detailInfo["name"] as String?
                gender = detailInfo["gender"] as String?
                birth = detailInfo["birth"] as String?
                introduce = detailInfo["introduce"] as String?
                nationality = detailInfo["nationality"] as String?
                education = detailInfo["education"] as String?
                employmentDate = detailInfo["employmentDate"] as String?
                detail = detailInfo["detail"] as String?
            }
            detailByPosition[rowIndex] = detailInfos.size
            detailInfos.add(info)
        }
        // Rows are appended in content-list order after any earlier rows of this update.
        tableModel!!.addRow(rowModel)
    }

    /**
     * 设置标题栏值数据，该值不包含第一列的标题
     */
    private fun setHeaderValue(contentRowMap: HashMap<*, *>) {
        // Uses the same column keys as content rows, so header and content columns line up by
        // index.
        val size = contentTitlesList?.size ?: 0
        if (size == 0) {
            return
        }
        val headerModel = DragableTableModel.RowModel()
        headerModel.values = arrayOfNulls(size)
        headerModel.colors = IntArray(size)
        headerModel.type = 5
        // Missing keys leave a null cell, and every header column gets the second text color.
        contentTitlesList?.forEachIndexed { index, key ->
            if (key is String && contentRowMap[key] != null && contentRowMap[key] is String) {
                headerModel.values[index] = contentRowMap[key] as String
            }
            headerModel.colors[index] = secondTextColor
        }
        headerModel.textHeight = headerTextHeight
        headerModel.rowHeight = headerTextHeight
        headerModel.textSize = textSize
        headerModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
        headerModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
        headerModel.contentColumnLeftPadding = contentColumnLeftPadding
        headerModel.rowBackgroundColor = rowBg
        headerModel.setShowCompleteDivider(true)
        headerModel.setUseCustomFont(false)
        // Replaces the header on each update that includes contentTitleValues.
        tableModel!!.setHeaderRow(headerModel)
    }
}
