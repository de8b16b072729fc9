/*
 * Builds an expandable, draggable table cell from map-shaped data. init reads skin colors,
 * dimensions and marker drawables, configures the table with one fixed column, and installs header
 * and content customizers that decorate the first column's TextView. notifyRequestData clears the
 * current rows, then updateData builds a header row from "headFormTitle" and one group row per
 * "content" entry, with child rows taken from each entry's "moreInfo". contentTitlesList holds the
 * column keys that setHeaderValue and setRowValue share, so it is read from the header before any
 * row is built. Row type 5 marks the header, 2 a group and 0 a child, and the customizers use that
 * type to choose drawables.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDraggableExpandableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * F9展开型可拖动表格
 */
class F9ExpandDraggableCell : F9CommonTitleCellCtrl {

    /**
     * Right-side icon for an expanded group row; drawableCollapse is the one for a collapsed group
     * row.
     */
    private var drawableExpand: Drawable? = null
    private var drawableCollapse: Drawable? = null
    /**
     * Solid-color square markers drawn left of group-row text; setDrawable picks one by row
     * position.
     */
    private var drawableBlue: Drawable? = null
    private var drawableRed: Drawable? = null
    private var drawableYellow: Drawable? = null
    private var drawablePurple: Drawable? = null
    private var drawableGray: Drawable? = null
    /**
     * Marker filled with the row background color, sized like the other markers, given to header
     * and child rows so their text starts where the group-row text does.
     */
    private var drawableBg: Drawable? = null
    /**
     * Defaults to true; cellConfigMap or setLeftDrawIconShow can turn the left markers off, and
     * the change applies on the next setDrawable call.
     */
    private var leftDrawIconShow = true
    private var customDraggableTable: CustomDraggableExpandableTable? = null
    private var tableModel: DragableTableModel? = null
    private var rowBg = 0
    private var leftRightPadding = 0
    private var topBottomPadding = 0
    private var headerTextColor = 0
    private var groupTextColor = 0
    private var childTextColor = 0
    private var headerTextHeight = 0
    private var groupTextHeight = 0
    private var childTextHeight = 0
    /**
     * Width of the fixed first column; columnWidth is used for every scrolling column.
     */
    private var columnFixWidth = 0
    private var columnWidth = 0
    private var contentColumnLeftPadding = 0
    private var tableHeight = 0
    private lateinit var flPlaceholder: FrameLayout

    /**
     * Ordered column keys read from "headFormTitle"/"contentTitles". Index 0 is the fixed column,
     * and each value is used as a key into the header and row maps.
     */
    private var contentTitlesList: ArrayList<*>? = null
    private var textSize = 0f
    /**
     * Passed to each row as its fixed-column minimum text size.
     */
    private var fixMinTextSize = 0f

    constructor(context: Context, configModel: F9NodeItemsDataModule) : super(context, configModel)

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_expand_draggable_cell
    }

    override fun init() {
        super.init()
        // The same color becomes every row's background and the fill of drawableBg.
        rowBg = SkinManager.getInstance().getColor(R.color.common_content_bg)
        drawableExpand = SkinManager.getInstance().getDrawable(com.evtanix.hexinuilib.R.drawable.icon_label_expand)
        drawableCollapse = SkinManager.getInstance().getDrawable(com.evtanix.hexinuilib.R.drawable.icon_lable_more)
        // Each marker is built the same way and differs only in its skin color.
        drawableBlue = HxDrawableUtil.newBuilder(1)
            .solidColor(
                SkinManager.getInstance().getColor(
                    com.evtanix.hexinuilib.R.color.common_chart_color_3165A6_7EB2F3
                )
            )
            .build()
        drawableRed = HxDrawableUtil.newBuilder(1)
            .solidColor(
                SkinManager.getInstance().getColor(
                    com.evtanix.hexinuilib.R.color.common_chart_color_A32222_F06F6F
                )
            )
            .build()
        drawableYellow = HxDrawableUtil.newBuilder(1)
            .solidColor(
                SkinManager.getInstance().getColor(
                    com.evtanix.hexinuilib.R.color.common_chart_color_B25912_FFA65F
                )
            )
            .build()
        drawablePurple = HxDrawableUtil.newBuilder(1)
            .solidColor(
                SkinManager.getInstance().getColor(
                    com.evtanix.hexinuilib.R.color.common_chart_color_3D3C95_8A89E2
                )
            )
            .build()
        drawableGray = HxDrawableUtil.newBuilder(1)
            .solidColor(
                SkinManager.getInstance().getColor(
                    com.evtanix.hexinuilib.R.color.common_main_line_color
                )
            )
            .build()
        drawableBg = HxDrawableUtil.newBuilder(1)
            .solidColor(rowBg).build()
        columnFixWidth = context.resources.getDimensionPixelOffset(R.dimen.DP_85)
        columnWidth = context.resources.getDimensionPixelOffset(R.dimen.DP_86)
        val expandColorWidth = context.resources.getDimensionPixelOffset(
            com.evtanix.hexinuilib.R.dimen.DP_12
        )
        val colorWidth = context.resources.getDimensionPixelOffset(
            com.evtanix.hexinuilib.R.dimen.DP_9
        )
        // setCompoundDrawables draws a drawable within its own bounds, so every icon and marker
        // needs bounds here or it would be drawn at zero size.
        drawableExpand?.setBounds(0, 0, expandColorWidth, expandColorWidth)
        drawableCollapse?.setBounds(0, 0, expandColorWidth, expandColorWidth)
        drawableBlue?.setBounds(0, 0, colorWidth, colorWidth)
        drawableRed?.setBounds(0, 0, colorWidth, colorWidth)
        drawableYellow?.setBounds(0, 0, colorWidth, colorWidth)
        drawablePurple?.setBounds(0, 0, colorWidth, colorWidth)
        drawableGray?.setBounds(0, 0, colorWidth, colorWidth)
        drawableBg?.setBounds(0, 0, colorWidth, colorWidth)
        leftRightPadding = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        topBottomPadding = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
        headerTextColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        groupTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        childTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        headerTextHeight = context.resources.getDimensionPixelOffset(R.dimen.DP_36)
        groupTextHeight = context.resources.getDimensionPixelOffset(R.dimen.DP_32)
        childTextHeight = context.resources.getDimensionPixelOffset(R.dimen.DP_32)
        contentColumnLeftPadding =
            context.resources.getDimensionPixelSize(R.dimen.DP_12)

        textSize = context.resources.getDimension(R.dimen.DP_14)
        fixMinTextSize = context.resources.getDimension(R.dimen.DP_8)
        customDraggableTable =
            mContentView.findViewById(R.id.customDraggableTable) as CustomDraggableExpandableTable?
        customDraggableTable?.setColumnWidth(columnFixWidth, columnWidth)
        // Keeps one column fixed, which matches contentTitlesList index 0 being the row key.
        customDraggableTable?.setFixCount(1)
        customDraggableTable?.setShowHeaderRightArrow(false)
        customDraggableTable?.setKeepScrollX(false)
        customDraggableTable?.getAdapter()?.cacheViews = true
        customDraggableTable?.getListView()?.isCanScrollY = false
        // Returning null supplies no custom header view; the header the table creates is then
        // decorated in handleHeaderView.
        customDraggableTable?.setOnCustomizeHeaderViewListener(object :
            CustomDraggableExpandableTable.OnCustomizeHeaderViewListener {
            override fun getHeaderView(
                header: DragableListViewItem?,
                rowModel: DragableTableModel.RowModel?
            ): DragableListViewItem? {
                return null
            }

            override fun handleHeaderView(
                rowModel: DragableTableModel.RowModel?,
                convertView: View?
            ) {
                // Acts only when the header layout is a LinearLayout whose first child is a
                // TextView.
                rowModel ?: return
                val frameLayout = convertView?.findViewById<View>(R.id.item_header)
                if (frameLayout is LinearLayout && frameLayout.childCount > 0 && frameLayout.getChildAt(
                        0
                    ) is TextView
                ) {
                    val textview = frameLayout.getChildAt(0) as TextView
                    // Header rows (type 5) get drawableBg on the left through position -1, and no
                    // right icon.
                    if (rowModel.type == 5) {
                        setDrawable(textview, null, -1)
                    }
                }
            }
        })
        customDraggableTable?.setOnCustomizeContentViewListener(object :
            CustomDraggableExpandableTable.OnCustomizeContentViewListener {
            override fun getContentView(
                header: DragableTableModel.RowModel?,
                position: Int,
                convertView: View?
            ): View? {
                return null
            }

            override fun handleContentView(
                rowModel: DragableTableModel.RowModel?,
                position: Int,
                convertView: View?
            ) {
                // convertView may be a recycled view, so the drawables are set again on every call
                // rather than only when the view is first created.
                rowModel ?: return
                val frameLayout = convertView?.findViewById<View>(R.id.item_header)
                if (frameLayout is LinearLayout && frameLayout.childCount > 0 && frameLayout.getChildAt(
                        0
                    ) is TextView
                ) {
                    val textview = frameLayout.getChildAt(0) as TextView
                    // Group rows get a right icon that shows their state. For example, at position
                    // 1 an expandable, collapsed row gets the red marker and drawableCollapse, and
                    // at position 6 a row that cannot expand gets the gray marker and no right
                    // icon.
                    if (rowModel.type == 2) {
                        textview.ellipsize = TextUtils.TruncateAt.END
                        if (rowModel.isExpandable && rowModel.isExpanded) {
                            setDrawable(textview, drawableExpand, position)
                        } else if (rowModel.isExpandable && !rowModel.isExpanded) {
                            setDrawable(textview, drawableCollapse, position)
                        } else {
                            setDrawable(textview, null, position)
                        }
                    } else if (rowModel.type == 0) {
                        // Child rows (type 0) use position -1, so they get drawableBg and no right
                        // icon.
                        setDrawable(textview, null, -1)
                    }
                }
            }
        })
        // Applied at the end of init, so a config value overrides the default true before any rows
        // are drawn.
        if (cellConfigMap["leftDrawIconShow"] != null) {
            leftDrawIconShow = cellConfigMap["leftDrawIconShow"] as Boolean
        }
    }

    /**
     * Data that is not a HashMap stops after the superclass call. Rows are cleared first so a
     * repeated response replaces the group rows rather than adding to them.
     */
    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        if (data is HashMap<*, *>) {

            tableModel?.rows?.clear()
            updateData(data)
        }
    }

    fun setLeftDrawIconShow(flag: Boolean) {
        leftDrawIconShow = flag
    }

    /**
     * Positions 0 to 3 map to blue, red, yellow and purple, and any higher position maps to gray.
     * -1 is reserved for rows that only need alignment; it selects drawableBg.
     */
    private fun setDrawable(textView: TextView, rightDrawable: Drawable?, position: Int) {
        val pad = context.resources.getDimensionPixelOffset(R.dimen.DP_5)
        // When markers are hidden, no left drawable is set, not even drawableBg, so all rows lose
        // the indent together.
        val leftDrawable = if (!leftDrawIconShow) null else if (position == -1) {
            drawableBg
        } else if (position == 0) {
            drawableBlue
        } else if (position == 1) {
            drawableRed
        } else if (position == 2) {
            drawableYellow
        } else if (position == 3) {
            drawablePurple
        } else {
            drawableGray
        }
        textView.setCompoundDrawables(leftDrawable, null, rightDrawable, null)
        textView.compoundDrawablePadding = pad
    }

    /**
     * Order matters here. contentTitlesList must be read from "headFormTitle" before
     * setHeaderValue and setRowValue run, because both size their arrays from it. If a response
     * has no "contentTitles", the list from an earlier call is still used; if none was ever set,
     * no header or rows are built.
     */
    private fun updateData(theData: Map<*, *>) {
        setCommonTitleText(theData)
        // Created once and reused. Later calls clear and refill its rows but keep the instance.
        if (tableModel == null) {
            tableModel = DragableTableModel()
        }
        //具体表格数据
        val headerModel = theData["headFormTitle"]
        if (headerModel is HashMap<*, *>) {
            if (headerModel["contentTitles"] is ArrayList<*>) {
                contentTitlesList = headerModel["contentTitles"] as ArrayList<*>
            }
            if (headerModel["contentTitleValues"] is HashMap<*, *>) {
                setHeaderValue(headerModel["contentTitleValues"] as HashMap<*, *>)
            }
        }
        // The table is given the model and refreshed only when "content" is a list; otherwise the
        // model changes but setData is not called.
        if (theData["content"] != null && theData["content"] is ArrayList<*>) {
            val rows = theData["content"] as ArrayList<*>

            tableModel!!.isShowFloatHeader = true
            // Entries that are not HashMaps are skipped without adding a row.
            rows.forEachIndexed { _, row ->
                if (row is HashMap<*, *>) {
                    setRowValue(row)
                }
            }
            customDraggableTable?.setData(tableModel)
            customDraggableTable?.getAdapter()?.notifyDataSetChanged()
        }
    }

    /**
     * Turns one content map into a group row with one cell per title key. For example, titles
     * ["name","pe"] and row {"name":"A","pe":"12","moreInfo":[{"name":"A1","pe":"3"}]} give values
     * ["A","12"], key "A", and one child with ["A1","3"].
     */
    private fun setRowValue(rowMap: HashMap<*, *>) {
        val size = contentTitlesList?.size ?: 0
        if (size == 0) {
            return
        }
        val rowModel = DragableTableModel.RowModel()
        rowModel.type = 2
        // Cells whose key is missing or whose value is not a String stay null.
        rowModel.values = arrayOfNulls<String>(size)
        rowModel.colors = IntArray(size)
        contentTitlesList?.let {
            it.forEachIndexed { index, any ->
                if (any is String) {
                    if (rowMap[any] != null && rowMap[any] is String) {

                        rowModel.values[index] = rowMap[any] as String
                        // The row key comes from the first column's value. If that value is
                        // missing, setKey is not called.
                        if (index == 0) {
                            rowModel.setKey(rowModel.values[index])
                        }
                    }

                }
                // The color is set for every index, including those whose title is not a String.
                rowModel.colors[index] = groupTextColor
            }
        }

        rowModel.setPadding(
            intArrayOf(
                leftRightPadding,
                topBottomPadding,
                leftRightPadding,
                topBottomPadding
            )
        )
        rowModel.textSize = textSize
        rowModel.setFixMinTextSize(fixMinTextSize)

        rowModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
        rowModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
        rowModel.contentColumnLeftPadding = contentColumnLeftPadding
        rowModel.rowBackgroundColor = rowBg
        rowModel.setShowCompleteDivider(false)
        // Every refresh builds new row models, so all groups start collapsed again.
        rowModel.isExpanded = false
        rowModel.fixTextLines = 2
        rowModel.contentTextLines = 2
        rowModel.isUseCustomFont = false
        if (rowMap["moreInfo"] != null && rowMap["moreInfo"] is ArrayList<*>) {
            val infoList = rowMap["moreInfo"] as ArrayList<*>
            // An empty "moreInfo" list leaves isExpandable untouched. A non-empty list makes the
            // row expandable even if every entry is later skipped, for example a list holding only
            // nulls.
            if (infoList.size > 0) {
                rowModel.isExpandable = true
            }
            for (info in infoList) {
                // Null or non-map entries add no child.
                if (info == null || info !is HashMap<*, *>) {
                    continue
                }
                val childModel = DragableTableModel.RowModel()
                // Type 0 makes handleContentView give the child drawableBg instead of a
                // position-based marker.
                childModel.type = 0
                childModel.values = arrayOfNulls<String>(size)
                childModel.colors = IntArray(size)
                contentTitlesList?.let {
                    it.forEachIndexed { index, any ->
                        if (any is String) {
                            if (info[any] != null && info[any] is String) {
                                childModel.values[index] = info[any] as String
                            }

                        }
                        childModel.colors[index] = childTextColor
                    }
                }
                // Children reuse the group's key order, padding and gravity, so their cells line
                // up under the group's columns.
                childModel.setShowSubTitle(false)
                childModel.setSubTitleTextSize(textSize)
                childModel.setPadding(
                    intArrayOf(
                        leftRightPadding,
                        topBottomPadding,
                        leftRightPadding,
                        topBottomPadding
                    )
                )
                childModel.textSize = textSize
                childModel.setFixMinTextSize(fixMinTextSize)
                childModel.contentTextSize = textSize
                childModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
                childModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
                childModel.contentColumnLeftPadding = contentColumnLeftPadding
                childModel.rowBackgroundColor = rowBg
                childModel.setShowCompleteDivider(false)
                childModel.fixTextLines = 2
                childModel.contentTextLines = 2
                childModel.isUseCustomFont = false
                rowModel.addChild(childModel)

            }
        }
        // Rows are appended in the order of the "content" list, and that order sets each row's
        // position and so its marker color.
        tableModel!!.addRow(rowModel)

    }

    /**
     * Builds the type-5 header from "contentTitleValues" using the same keys as the rows, so
     * header cells line up with row cells. If no titles are known it returns early, and any
     * headerRow from an earlier call stays in the model.
     */
    private fun setHeaderValue(headModel: HashMap<*, *>) {
        val size = contentTitlesList?.size ?: 0
        if (size == 0) {
            return
        }
        val rowModel = DragableTableModel.RowModel()
        rowModel.values = arrayOfNulls<String>(size)
        rowModel.colors = IntArray(size)
        rowModel.type = 5
        contentTitlesList?.let {
            it.forEachIndexed { index, any ->
                if (any is String) {
                    if (headModel[any] != null && headModel[any] is String) {
                        rowModel.values[index] = headModel[any] as String
                    }
                }
                // Header text uses the assist color, while group and child rows use the main text
                // color.
                rowModel.colors[index] = headerTextColor
            }
        }
        rowModel.setPadding(
            intArrayOf(
                leftRightPadding,
                topBottomPadding,
                leftRightPadding,
                topBottomPadding
            )
        )
        rowModel.textSize = textSize
        rowModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
        rowModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
        rowModel.contentColumnLeftPadding = contentColumnLeftPadding
        rowModel.rowBackgroundColor = rowBg
        rowModel.setShowCompleteDivider(false)
        rowModel.isUseCustomFont = false
        // Replaces the previous header on each call. Rows are appended separately through addRow.
        tableModel!!.headerRow = rowModel

    }

}
