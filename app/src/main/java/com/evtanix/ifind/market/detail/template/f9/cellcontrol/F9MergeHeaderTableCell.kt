/*
 * Shows a horizontally scrolling table whose header can group several sub-columns under one title,
 * fed by a nested map from the request data. init sets up the table view, its adapter, its
 * dividers and the scroll listener that shows or hides the more-arrow, then resolves configured
 * column widths into columnWidthMap. notifyRequestData turns the response into a Model:
 * parseHeadOrder and fillHeadList build an ordered tree of header ColumnBeans, and parseRowContent
 * mirrors that tree for every row. TableAdapter passes the Model to the two view holders, which
 * place a column and its sub-columns side by side in a LinearLayout.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.hexinuilib.widget.textview.SortItemWithAutoScaleTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.ResFinder
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.view.more.HXTableMoreArrowView
import java.util.ArrayList

class F9MergeHeaderTableCell(context: Context, configModel: F9NodeItemsDataModule) :
    F9CommonTitleCellCtrl(context, configModel) {

    private lateinit var hxTableView: SupportHXHorizontalTableView
    private lateinit var hxTableAdapter: TableAdapter

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_merge_header_table_cell
    }

    override fun init() {
        super.init()
        // The cast throws if the layout's view with this id is missing or is another type.
        hxTableView = mContentView.findViewById(R.id.tableView) as SupportHXHorizontalTableView
        // The arrow starts visible because the table starts unscrolled; the listener below keeps
        // it in step.
        hxTableView.showMoreView()
        hxTableAdapter = TableAdapter(context)
        hxTableView.setAdapter(hxTableAdapter)
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        hxTableView.recyclerView
            .addItemDecoration(
                CommonDivider(
                    1,
                    SkinManager.getInstance().getColor(R.color.color_E2)
                )
            )
        // With these settings the list shows no over-scroll glow and does not pass nested scroll
        // events to its parents.
        hxTableView.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        hxTableView.recyclerView.isNestedScrollingEnabled = false
        hxTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                Log.i(
                    "MergeHeaderTable",
                    "onScrolled()\t$dScrollValue\t$scrollValue\t${hxTableView.currentHorizontalScrollX}"
                )
                // Any horizontal offset above zero hides the arrow, and returning to offset 0
                // shows it again, so it appears only while the table is scrolled fully left.
                if (hxTableView.currentHorizontalScrollX > 0) {
                    hxTableView.hideMoreView()
                } else {
                    hxTableView.showMoreView()
                }
            }

            override fun onScrollStart() {

            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>) {

            }
        })

        // Config shape: columnWidth maps a top-level column key to a dimen resource name; entries
        // whose key or value is not a String are skipped.
        if (cellConfigMap["columnWidth"] is Map<*, *>) {
            val configMap = cellConfigMap["columnWidth"] as Map<*, *>

            for ((key, value) in configMap) {
                if (key is String && value is String) {
                    // 将配置的 dimen 名称解析为像素宽度
                    val columnWidth = ResFinder.getResourceId(context, value, "dimen")
                    columnWidthMap[key] = context.resources.getDimensionPixelSize(columnWidth)
                }
            }
        }
    }

    /**
     * Builds a fresh Model on every call, so earlier header and row data are replaced, not merged;
     * data that is not a map is left to the superclass.
     */
    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        if (data is HashMap<*, *>) {
            val model = Model()
            // 构造表头数据
            parseMap(data, "headFormTitle")?.let { headMap ->
                // 解析table header数据
                model.heads = parseHeadOrder(headMap, "contentTitles")
                parseMap(headMap, "contentTitleValues")?.let { heads ->
                    // 填充table header数据
                    fillHeadList(heads, model.heads)
                }
            }
            // 构造内容数据
            model.contents = ArrayList()
            // Only map rows are kept; each becomes a list aligned index for index with
            // model.heads, which lets the adapter read contents[row][column].
            parseList(data, "contents")
                ?.forEach { rowContent ->
                    if (rowContent is HashMap<*, *>) {
                        val contentBeans = parseRowContent(rowContent, model.heads)
                        model.contents?.add(contentBeans)
                    }
                }

            // With no rows the cell is hidden and the adapter keeps its previous model.
            if (model.contents.isNullOrEmpty()) {
                setContentViewVisibility(false)
                return
            }

            hxTableAdapter.model = model
            // TableAdapter fills header views only in onCreateTitleColumnView, not when data is
            // rebound.
            hxTableView.setAdapter(hxTableAdapter)
            hxTableView.notifyDataChanged()
        }
    }

    /**
     * 填充表头数据
     * @param headBeans 接口返回的表头信息; 某列的值为 map 时，表明这是一个组合表头，更深层次为一个表头的子列
     * @param heads 按顺序解析出的表头列
     */
    private fun fillHeadList(headBeans: HashMap<*, *>, heads: List<ColumnBean>?, parentColumnWidth: Int = 0) {
        // A top-level column takes its configured width or DP_88; a sub-column takes its parent's
        // width unchanged, so two sub-columns under an 88dp parent span about 176dp plus the 8dp
        // gap before the second.
        heads?.forEach { head ->
            val key = head.key
            head.columnWidth = if (parentColumnWidth == 0) {
                columnWidthMap[key] ?: context.resources.getDimensionPixelSize(R.dimen.DP_88)
            } else {
                parentColumnWidth
            }

            // A key that is absent or mapped to another type leaves content null and no
            // sub-columns. Example: q1 -> {title: "Q1", contentsOrder: [rev, profit], rev:
            // "Revenue", profit: "Profit"} gives header Q1 with sub-columns Revenue and Profit, so
            // the nested map holds both the group title and the sub-column labels.
            when (val headItem = headBeans[head.key]) {
                is String -> {
                    head.content = headItem
                }
                is HashMap<*, *> -> {
                    head.content = parseString(headItem, "title")
                    head.subColumn = parseHeadOrder(headItem, "contentsOrder")
                    fillHeadList(headItem, head.subColumn, head.columnWidth)
                }
            }
        }
    }

    /**
     * 解析表头数据
     */
    private fun parseHeadOrder(heads: HashMap<*, *>?, node: String): List<ColumnBean> {
        // Returns an empty list, never null, when the node is missing or not an ArrayList;
        // non-String entries are dropped, and a repeated key produces a repeated column.
        val columns = mutableListOf<ColumnBean>()
        parseList(heads, node)
            ?.forEach {
                if (it is String) {
                    val column = ColumnBean()
                    column.key = it
                    columns.add(column)
                }
            }
        return columns
    }

    /**
     * 解析content + 子列 数据
     */
    private fun parseRowContent(rowContent: HashMap<*, *>, heads: List<ColumnBean>?): List<ColumnBean> {
        // One bean is added for each header even if the row lacks that key, so a missing cell
        // shows empty text and later columns keep their positions.
        val columns = mutableListOf<ColumnBean>()
        heads?.forEach { head ->
            val columnItem = rowContent[head.key]
            val column = ColumnBean()
            // Copying the header width keeps body cells lined up under their header cells.
            column.columnWidth = head.columnWidth
            if (columnItem is String) {
                column.content = columnItem
            } else if (columnItem is HashMap<*, *>) {
                // 此处处理子列逻辑
                column.subColumn = parseRowContent(columnItem, head.subColumn)
            }
            columns.add(column)
        }
        return columns
    }

    // 表头view, 数据结构可能存在多层嵌套的表头，所以使用了嵌套的布局
    class MergeHeadViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * A plain column hides the group title and shows its own label as the only child; a group
         * shows its title in tvContent plus one child per sub-column. Sub-columns reuse the
         * parent's columnPosition for alignment, so only those under column 0 are left-aligned.
         */
        override fun refresh(column: ColumnBean?, columnPosition: Int) {
            setMarginStart(itemView, columnPosition)

            llSubColumn.removeAllViews()
            if (column?.subColumn.isNullOrEmpty()) {
                tvContent.visibility = View.GONE
                llSubColumn.addView(getView(column, columnPosition))
            } else {
                tvContent.text = column?.content ?: ""
                tvContent.visibility = View.VISIBLE

                column?.subColumn?.forEachIndexed { index, columnBean ->
                    val view = getView(columnBean, columnPosition)
                    setMarginStart(view, index)
                    llSubColumn.addView(view)
                }
            }
        }
    }

    class MergeContentViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Unlike the header holder, tvContent is left untouched; only the sub-column container is
         * filled.
         */
        override fun refresh(column: ColumnBean?, columnPosition: Int) {
            setMarginStart(itemView, columnPosition)

            // Clearing matters here because content holders are reused through the view tag for
            // other rows; without it old cells would remain.
            llSubColumn.removeAllViews()
            if (column?.subColumn.isNullOrEmpty()) {
                llSubColumn.addView(getView(column, columnPosition))
            } else {
                column?.subColumn?.forEachIndexed { index, columnBean ->
                    val view = getView(columnBean, columnPosition)
                    setMarginStart(view, index)
                    llSubColumn.addView(view)
                }
            }
        }
    }

    /**
     * tvContent carries a group title and llSubColumn holds the cell text views, both looked up in
     * the inflated item view.
     */
    open class BaseViewHolder(var itemView: View) {
        val tvContent: TextView = itemView.findViewById(R.id.tv_content) as TextView
        val llSubColumn: LinearLayout = this.itemView.findViewById(R.id.ll_sub_column) as LinearLayout

        open fun refresh(column: ColumnBean?, columnPosition: Int) {

        }

        /**
         * Builds one cell as an auto-scaling text view with its sort icon hidden; width comes from
         * the bean, or wrap-content when the bean is null. The context must be an Activity,
         * because the cast for skin registration throws otherwise.
         */
        fun getView(columnBean: ColumnBean?, columnPosition: Int): View {
            val textView = SortItemWithAutoScaleTextView(itemView.context)
            textView.layoutParams = LinearLayout.LayoutParams(columnBean?.columnWidth ?: LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)

            // 作为头部，文本左对齐，后续的内容和标题右对齐
            if (columnPosition == 0) {
                textView.mTextView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                textView.mTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            textView.mTextView.text = columnBean?.content ?: ""
            val colorId = if (columnBean?.isHead() == true) R.color.color_T2 else R.color.color_T1
            textView.mTextView.setTextColor(SkinManager.getInstance().getColor(colorId))
            SkinManager.getInstance().addSkinAttr(itemView.context as Activity, textView.mTextView, "textColor", colorId)
            textView.mTextView.defaultTextSize = itemView.context.resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
            textView.mSorView.visibility = View.GONE
            return textView
        }
    }

    /**
     * Serves both header cells (key set, text from the title map) and body cells (key null, text
     * from the row); columnWidth is in pixels.
     */
    class ColumnBean {
        var content: String? = null
        var key: String? = null
        var subColumn: List<ColumnBean>? = null
        var columnWidth = 0

        /**
         * True only for beans made by parseHeadOrder, since parseRowContent never sets key; header
         * text therefore gets T2 and body text T1.
         */
        fun isHead() = !key.isNullOrEmpty()
    }

    /**
     * contents[row] holds one entry for each element of heads.
     */
    class Model {
        var heads: List<ColumnBean>? = null
        var contents: MutableList<List<ColumnBean>>? = null
    }

    /**
     * Content views are created empty and bound later through the holder stored in their tag;
     * header views are created and bound at once.
     */
    class TableAdapter(mContext: Context) : HXTableAdapter(mContext) {
        var model: Model? = null

        override fun onBindContentColumnView(parent: ViewGroup?, columnView: View?, columnPosition: Int, position: Int) {
            // Out-of-range rows are ignored; the column index is not checked and relies on each
            // row having exactly getColumnCount() entries, which parseRowContent provides.
            if (model?.contents == null || model?.contents?.size ?: 0 <= position || position < 0) {
                return
            }
            (columnView?.tag as? MergeContentViewHolder)?.let {
                model?.contents?.let { contents ->
                    val item = contents[position][columnPosition]
                    it.refresh(item, columnPosition)
                }
            }
        }

        override fun getColumnCount() = model?.heads?.size ?: 0

        override fun getDataCount() = model?.contents?.size ?: 0

        override fun getMoreView(context: Context): View? {
            // No arrow is made when the column count equals firstVisibleColumnNum + 1; otherwise a
            // 4x6dp arrow is aligned right and centred, with a 4dp right margin.
            if (columnCount == firstVisibleColumnNum + 1) {
                return null
            }
            val hxTableMoreArrowView = HXTableMoreArrowView(context)
            hxTableMoreArrowView.setFillColor(SkinManager.getInstance().getColor(R.color.color_T2))
            val lp = RelativeLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.DP_4), context.resources.getDimensionPixelSize(R.dimen.DP_6))
            lp.rightMargin = context.resources.getDimensionPixelSize(R.dimen.DP_4)
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            hxTableMoreArrowView.layoutParams = lp
            return hxTableMoreArrowView
        }

        override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_merge_column, parent, false)
            val viewHolder = MergeContentViewHolder(view)
            // onBindContentColumnView finds the holder again through this tag, and skips any view
            // without it.
            viewHolder.itemView.tag = viewHolder
            return viewHolder.itemView
        }

        override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
            val column = model?.heads?.get(columnPosition)
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_merge_column, parent, false)
            val viewHolder = MergeHeadViewHolder(view)
            viewHolder.refresh(column, columnPosition)
            // The last header column gets a 16dp end margin, leaving space after the final column.
            if (getColumnCount() == columnPosition + 1) {
                if (viewHolder.itemView.layoutParams is MarginLayoutParams) {
                    val margin = viewHolder.itemView.layoutParams as MarginLayoutParams
                    margin.marginEnd = mContext.resources.getDimensionPixelSize(R.dimen.DP_16)
                }
            }
            return viewHolder.itemView
        }
    }

    companion object {

        /**
         * The three parse helpers return the node only if it is the expected type (String,
         * ArrayList or HashMap, subclasses included) and null for a null map, a missing key or any
         * other type.
         */
        fun parseString(map: HashMap<*, *>?, key: String): String? {
            val dataNode = map?.get(key)
            if (dataNode is String) {
                return dataNode
            }
            return null
        }

        fun parseList(map: HashMap<*, *>?, key: String): ArrayList<*>? {
            val dataNode = map?.get(key)
            if (dataNode is ArrayList<*>) {
                return dataNode
            }
            return null
        }

        fun parseMap(map: HashMap<*, *>?, key: String): HashMap<*, *>? {
            val dataNode = map?.get(key)
            if (dataNode is HashMap<*, *>) {
                return dataNode
            }
            return null
        }

        /**
         * Adds an 8dp start margin for every position after the first; position 0 and views
         * without margin params are left as they are, so an earlier margin is not cleared.
         */
        fun setMarginStart(view: View, position: Int) {
            if (position > 0) {
                if (view.layoutParams is MarginLayoutParams) {
                    val margin = view.layoutParams as MarginLayoutParams
                    margin.marginStart = view.context.resources.getDimensionPixelSize(R.dimen.DP_8)
                }
            }
        }
    }

    /**
     * Pixel widths for top-level column keys, filled in init from the cell config and read by
     * fillHeadList.
     */
    private val columnWidthMap = mutableMapOf<String, Int>()
}
