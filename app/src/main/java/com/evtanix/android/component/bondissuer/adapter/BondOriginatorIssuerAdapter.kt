/*
 * Drives a bond issuer table on top of HXTableAdapter: the constructor's type picks one of three
 * header arrays, and that array sets the column count, each column's width and which DataBean
 * field each cell shows. The host supplies a total row count, a list of loaded rows and the table
 * position of the first loaded row. Positions outside that window are drawn with "--". Tapping a
 * title toggles its sort arrow and reports the header and order to a SortClickListener. Tapping a
 * content cell opens a detail frame for that row's bond, except valuation cells holding the lock
 * mark, which show a permission dialog instead.
 */
package com.evtanix.android.component.bondissuer.adapter

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.component.bondissuer.Header.Header
import com.evtanix.android.component.bondissuer.model.BondOriginatorIssuerModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.HXSortItemWithAutoScaleTextView
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXCustomTableMoreArrowView

//债券发行人列表Adapter
class BondOriginatorIssuerAdapter(
    mContext: Context?,
    type: Int
) : HXTableAdapter(mContext) {

    /**
     * Besides constants and header arrays, holds the click helpers the listeners call; each takes
     * the adapter explicitly.
     */
    companion object {
        const val TAG = "BondOriginatorIssuerAdapter"

        //估值无权限时的锁定标记
        const val LOCK_MARK = "锁"

        //表格默认占位符
        const val PLACEHOLDER_VALUE = "--"
        /**
         * Constructor type values; init also accepts 2 for FULL_HEADERS, and any other value
         * leaves the table with no columns.
         */
        const val TYPE_DEFAULT = 0
        const val TYPE_SIMPLE = 1

        //默认列表字段
        val DEFAULT_HEADERS = arrayOf(
            Header.ZQMC,
            Header.FXRQ,
            Header.SYNX,
            Header.ZQYE,
            Header.CBGZ,
            Header.CSIGZ,
            Header.ZXPJ,
            Header.DQLX,
            Header.ZQLB
        );

        //简版列表字段
        val SIMPLE_HEADERS = arrayOf(
            Header.ZQMC,
            Header.FXRQ,
            Header.SYNX,
            Header.ZQYE,
            Header.JYHB,
            Header.FXQX,
            Header.DQPMLL,
            Header.SSDD,
            Header.JYZT
        )
        /**
         * Chosen when type is 2; it lists the same nine headers as DEFAULT_HEADERS, in the same
         * order.
         */
        val FULL_HEADERS = arrayOf(
            Header.ZQMC,
            Header.FXRQ,
            Header.SYNX,
            Header.ZQYE,
            Header.CBGZ,
            Header.CSIGZ,
            Header.ZXPJ,
            Header.DQLX,
            Header.ZQLB
        );

        /**
         * Title click entry point: forwards the column index and the tapped title view to
         * sortColumn.
         */
        private fun handleSortClick(
            adapter: BondOriginatorIssuerAdapter,
            position: Int,
            titleItemWithSortView: HXSortItemWithAutoScaleTextView,
            clickView: View
        ) {
            adapter.sortColumn(position, titleItemWithSortView)
        }

        /**
         * Shown for valuation cells whose text contains LOCK_MARK; it uses the adapter's own
         * context for the dialog and the tip string.
         */
        private fun showPermissionDialog(adapter: BondOriginatorIssuerAdapter, clickView: View) {
            BondValuationDialogManager(adapter.mContext).showMessage(adapter.mContext.resources.getString(com.evtanix.ifind.android.R.string.zz_permission_dialog_tip));
        }

        /**
         * Receives the raw table position; onItemClick subtracts startRow itself.
         */
        private fun dispatchItemClick(
            adapter: BondOriginatorIssuerAdapter,
            position: Int,
            clickView: View
        ) {
            adapter.onItemClick(position)
        }
    }

    /**
     * Read by getColumnCount, getCellText, the width rules and sorting, so replacing it changes
     * all of these together.
     */
    private var columns: Array<Header> = arrayOf() //标题列表
    /**
     * Reported to the table as its row count. It is independent of contentData's size, so the
     * table can hold more rows than are loaded.
     */
    private var dataCount: Int = 0

    /**
     * Loaded rows; element 0 is shown at table position startRow.
     */
    private var contentData: ArrayList<BondOriginatorIssuerModel.DataBean>? = null

    /**
     * Only stored and returned; changing it later does not change columns.
     */
    private var tableType: Int

    //普通 字段列宽
    private val nameColumnWidth = DimensHelper.getDimensionPixelOffset(R.dimen.DP_119)
    /**
     * Widths are picked by Header.columnType: 0 uses nameColumnWidth, 2 or 3 use wideColumnWidth,
     * anything else uses defaultColumnWidth.
     */
    private val defaultColumnWidth = DimensHelper.getDimensionPixelOffset(R.dimen.DP_112)
    private val wideColumnWidth = DimensHelper.getDimensionPixelOffset(R.dimen.DP_160)

    // 排序状态
    private var sortOrder = 0
    /**
     * Title view currently showing the arrow: set by a sort click, or by title creation while it
     * is still null and the header matches currentSortHeader.
     */
    private var currentSortView: HXSortItemWithAutoScaleTextView? = null
    /**
     * Kept by headerId match so a newly created title view can show the arrow again.
     */
    private var currentSortHeader: Header? = null

    /**
     * When this is null, sortColumn still moves the arrows but leaves sortOrder unchanged and
     * reports nothing.
     */
    private var sortClickListener: SortClickListener? = null

    /**
     * Example: with startRow 20, table position 23 shows contentData[3].
     */
    private var startRow = 0  //开始行数


    /**
     * @param type :TYPE_DEFAULT 默认表格，TYPE_SIMPLE简版表格，2 完整表格
     */
    init {
        // Maps the type to a header array; the same type is kept in tableType below.
        columns = if (type == TYPE_SIMPLE) {
            SIMPLE_HEADERS
        } else if (type == TYPE_DEFAULT) {
            DEFAULT_HEADERS
        } else if (type == 2) {
            FULL_HEADERS
        } else {
            arrayOf()
        }
        tableType = type
    }


    /**
     * 点击执行排序列表
     */
    private fun sortColumn(
        position: Int,
        titleItemWithSortView: HXSortItemWithAutoScaleTextView
    ) {
        //当前标题不可排序
        if (!columns[position].isCanSort) {
            // A non-sortable title changes neither the arrows nor the sort state.
            return
        }
        // The order is 0 when the click moves to a new column, and toggles between 0 and 1 on
        // repeated clicks of the same column.
        var order = updateSortState(position, titleItemWithSortView)
        if (sortClickListener != null) {

            // Stored so that title recreation and the next column switch know the current
            // direction.
            sortOrder = if (order == 1) {
                1
            } else {
                0
            }

            sortClickListener?.onSortClick(columns[position], sortOrder)
        }

    }

    /**
     * 刷新排序状态
     * @return 0：箭头在顶部 1：箭头在底部
     */
    private fun updateSortState(
        position: Int,
        titleItemWithSortView: HXSortItemWithAutoScaleTextView
    ): Int {
        // Stays 0 when switching columns, so a newly chosen column is always reported as 0 with
        // setCurrentMode(true).
        var order = 0
        if (currentSortView != titleItemWithSortView) {
            // 点击的title跟上次点击的不一样，隐藏旧箭头，显示新箭头
            currentSortView?.let {
                // The previous title gets its mode reset from the stored sortOrder before its
                // arrow is hidden.
                it.setCurrentMode(sortOrder == 0)
                it.mSorView.visibility = View.GONE
            }
            titleItemWithSortView.mSorView.visibility = View.VISIBLE
            titleItemWithSortView.setCurrentMode(true)
        } else {
            // Flips the mode through isCurrentDesc, then reads it back. Example: true becomes
            // false, so order is 1.
            titleItemWithSortView.setCurrentMode(!titleItemWithSortView.isCurrentDesc)
            order = if (titleItemWithSortView.isCurrentDesc) 0 else 1
        }
        // Recorded after either branch, so the next click compares against this view.
        currentSortView = titleItemWithSortView
        currentSortHeader = columns[position]
        return order
    }

    /**
     * Returns "--" for an out-of-range column, a null row, a null headerId, an unknown headerId or
     * a null field value.
     */
    private fun getCellText(data: BondOriginatorIssuerModel.DataBean?, column: Int): String {
        if (column < 0 || (column >= columnCount) || data == null) return PLACEHOLDER_VALUE
        return when (columns[column].headerId ?: "") {
            "ZQMC" -> data.zqmc
            "ZXPJ" -> data.zxpj
            "SYNX" -> data.synx
            "ZQYE" -> data.zqye
            "DQLX" -> data.dqlx
            "ZQLB" -> data.zqlb
            "SSDD" -> data.ssdd
            "JYZT" -> data.jyzt
            "JYHB" -> data.jyhb
            "FXQX" -> data.fxqx
            "FXRQ" -> data.fxrq
            "DQPMLL" -> data.dqpmll
            "CBGZ" -> data.cbgz
            "CSIGZ" -> data.csigz
            else -> PLACEHOLDER_VALUE
        } ?: PLACEHOLDER_VALUE
    }

    /**
     * 绑定单元格内容
     */
    private fun bindCell(
        data: BondOriginatorIssuerModel.DataBean?,
        columnView: View,
        column: Int,
        position: Int,
        isDefault: Boolean
    ) {
        // The name column shows zqmc over thscode, both "--" for placeholder rows or a null row.
        if (column == 0) {
            var nameTV = columnView.findViewById<TextView>(com.evtanix.form.R.id.tv_name)
            var codeTV = columnView.findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_code)
            var name = "--"
            var code = "--"
            if (!isDefault && data != null) {
                name = data.zqmc ?: PLACEHOLDER_VALUE
                code = data.thscode ?: PLACEHOLDER_VALUE
            }
            nameTV.text = name
            codeTV.text = code
        } else {
            var textView = columnView.findViewById<TextView>(com.evtanix.form.R.id.bond_content_view)
            var text = getCellText(data, column)
            var headerId: String = "";
            // Stays empty for column 0 or an out-of-range index, so such cells get the plain item
            // click.
            if (1 <= column && column < columnCount) {
                headerId = columns[column].headerId;
            }
            // Placeholder rows always show "--", whatever getCellText returned.
            textView.text = if (isDefault) {
                PLACEHOLDER_VALUE
            } else {
                text
            }
            // 当一个表格添加了多个图标，请注意区分点击事件的响应
            if (headerId == Header.CBGZ.headerId || headerId == Header.CSIGZ.headerId) {
                // Listeners are reassigned on every bind because cell views are reused across
                // rows. Placeholder rows get "--" from a null row, so they take the item-click
                // branch, and onItemClick then ignores their out-of-window index.
                if (text.contains(LOCK_MARK)) {
                    columnView.setOnClickListener {
                        showPermissionDialog(this, it)
                    }
                } else {
                    columnView.setOnClickListener {
                        dispatchItemClick(this, position, it)
                    }
                }
            } else {
                columnView.setOnClickListener {
                    dispatchItemClick(this, position, it)
                }
            }

        }
    }

    /**
     * item点击事件  跳转到相应的个股详情
     */
    fun onItemClick(position: Int) {
        // Converts the table position back to a contentData index; indexes outside the loaded list
        // do nothing.
        val index = position - startRow
        if (index in 0 until (contentData?.size ?: 0)) {
            val data = contentData?.get(index);
            // The detail target is identified by the row's zqmc and thscode.
            var eqBasicStockInfo = EQBasicStockInfo(
                data?.zqmc, null,
                data?.thscode,
                null
            )
            // The action is marked to replace the current frame, gets the stock parameter with
            // defaults reset, and is opened through MiddlewareProxy.
            var page = EQGotoFrameAction(1, 5233, false)
            val eqGotoParam: EQRunTimeParam = EQGotoParam(1, eqBasicStockInfo)
            eqGotoParam.resetDefaults()
            page.setParam(eqGotoParam)
            page.setReplaceOld(true)
            MiddlewareProxy.openFrameWithStock(page)
        }
    }


    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Adds nothing beyond the base binding.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getColumnCount(): Int {
        return columns.size
    }

    /**
     * Returns the host-set total, not contentData's size.
     */
    override fun getDataCount(): Int {
        return dataCount
    }

    /**
     * 自定义尾部view，默认是展开箭头
     */
    override fun getMoreView(context: Context): View? {
        // With 2 first-visible columns, the arrow is left out only when the table has exactly 3
        // columns. Otherwise it is a 5dp arrow aligned right and centred. Example: SIMPLE_HEADERS
        // has 9 columns, so the arrow is shown.
        val moreView = if (columnCount == getFirstVisibleColumnNum() + 1) {
            null
        } else {
            HXCustomTableMoreArrowView(context).apply {
                setFillColor(SkinManager.getInstance().getColor(R.color.color_555555))
                val moreW = DimensHelper.getDimensionPixelSize(R.dimen.DP_5)
                val lp = RelativeLayout.LayoutParams(moreW, moreW)
                lp.rightMargin = DimensHelper.getDimensionPixelSize(R.dimen.DP_1)
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                layoutParams = lp
            }
        }

        return moreView
    }

    /**
     * 首屏可见的列数
     */
    public override fun getFirstVisibleColumnNum(): Int {
        // The name column plus one more column are visible before scrolling.
        return 2
    }

    /**
     * 表格列显示模式
     */
    override fun getTableViewColumnMode(): HXTableColumnMode? {
        return HXTableColumnMode.FIRST_VISIBLE_COLUMN_NUM_AND_SHOW_COMPLETE
    }


    /**
     * Builds a sortable title cell whose width follows the same columnType rule as content cells,
     * so titles and cells line up.
     */
    override fun onCreateTitleColumnView(parent: ViewGroup, column: Int): View {
        val context = parent.context
        val resources = context.resources
        val titleItemWithSortView = HXSortItemWithAutoScaleTextView(context)

        // 列类型：0 名称列，2、3 宽列，其余普通列
        val lp = LinearLayout.LayoutParams(
            when (columns[column].columnType) {
                0 ->
                    nameColumnWidth
                2, 3 ->
                    wideColumnWidth
                else ->
                    defaultColumnWidth
            },
            DimensHelper.getDimensionPixelOffset(
                R.dimen.DP_40
            )
        )
        // The name title is start-aligned and the others end-aligned.
        titleItemWithSortView.mTextView.setGravity(Gravity.CENTER_VERTICAL or (if (column == 0) Gravity.START else Gravity.END))
        titleItemWithSortView.setPadding(
            DimensHelper.getDimensionPixelOffset(R.dimen.DP_8),
            0,
            DimensHelper.getDimensionPixelOffset(R.dimen.DP_8),
            0
        )
        // Arrows start hidden; only the sorted column's title shows one.
        titleItemWithSortView.mSorView.visibility = View.GONE


        // Restores the arrow on a recreated title when no view holds it yet. A sortOrder of 0 maps
        // to mode true, matching the first-click state.
        if (currentSortView == null
            && columns[column].headerId == currentSortHeader?.headerId
        ) {
            currentSortView = titleItemWithSortView
            titleItemWithSortView.setCurrentMode(
                if (sortOrder == 0) {
                    true
                } else {
                    false
                }
            )
            currentSortView?.mSorView?.visibility = View.VISIBLE
        }
        titleItemWithSortView.mTextView.text = columns[column].headerName
        titleItemWithSortView.mTextView.setTextColor(
            SkinManager.getInstance().getColor(
                com.evtanix.evmelin.R.color.common_assist_text_color
            )
        )
        titleItemWithSortView.layoutParams = lp
        // Registers the title text with SkinManager so its colour follows skin changes.
        SkinManager.getInstance().addSkinView(
            mContext as Activity?, titleItemWithSortView.mTextView, "textColor",
            com.evtanix.evmelin.R.color.common_assist_text_color
        )
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX.
        titleItemWithSortView.mTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.DP_14))
        // Captures the column index so the click sorts this column.
        titleItemWithSortView.setOnClickListener {
            handleSortClick(this, column, titleItemWithSortView, it)
        }
        return titleItemWithSortView

    }

    /**
     * Column 0 inflates the name layout with tv_name and tv_code; other columns inflate the single
     * bond_content_view layout. bindCell looks up exactly these ids.
     */
    override fun onCreateContentColumnView(parent: ViewGroup, column: Int): View {
        parent.setBackgroundResource(0)
        val resources = parent.context.resources
        val columnView = if (column == 0) {
            LayoutInflater.from(parent.context)
                .inflate(com.evtanix.ifind.android.R.layout.layout_item_common_table_name, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(com.evtanix.form.R.layout.stock_list_column_item, parent, false)
        }
        // Same width rule as the titles.
        columnView.layoutParams.width = when (columns[column].columnType) {
            0 ->
                nameColumnWidth
            2, 3 ->
                wideColumnWidth
            else ->
                defaultColumnWidth
        }
        // The two-line setting applies only when the inflated root itself is a TextView.
        if (columns[column].columnType == 3 && columnView is TextView) {
            columnView.maxLines = 2
            columnView.setTextSize(resources.getDimension(R.dimen.DP_14))
        }
        columnView.setPadding(resources.getDimensionPixelSize(R.dimen.DP_8), 0, resources.getDimensionPixelSize(R.dimen.DP_8), 0)
        return columnView
    }

    override fun onBindContentColumnView(
        parent: ViewGroup?,
        columnView: View,
        column: Int,
        position: Int
    ) {
        // When contentData is null nothing is bound and the view keeps its previous content.
        contentData?.let {
            // Positions inside [startRow, startRow + size) get their row; others are bound as
            // placeholders with a null row.
            if (position >= startRow && position < startRow + it.size) {
                bindCell(it.get(position - startRow), columnView, column, position, false)
            } else {
                bindCell(null, columnView, column, position, true)
            }

        }
    }

    /**
     * 获取表格字段，以逗号拼接
     */
    fun getHeaderIdsString(): String {
        // Appends a comma after every headerId, the last one included, so two columns with ids a
        // and b give "a,b,".
        var sb = StringBuilder()
        columns.forEach {
            sb.append(it.getHeaderId())
            sb.append(",")
        }
        return sb.toString()
    }


    /**
     * 设置列表对象
     */
    fun setColumns(columns: Array<Header>) {
        // Replaces the columns only; tableType and sort state are kept.
        this.columns = columns
    }

    fun getColumns(): Array<Header> {
        return this.columns
    }


    /**
     * 设置表格类型
     */
    fun setTableType(tableType: Int) {
        this.tableType = tableType
    }

    /**
     * 获取表格类型
     */
    fun getTableType(): Int {
        return this.tableType
    }

    //获取数据条目数
    fun getLoadedCount(): Int {
        // Returns the same value as getDataCount.
        return dataCount
    }

    //设置数据条目数
    fun setDataCount(dataCount: Int) {
        this.dataCount = dataCount
    }

    /**
     * Keeps the caller's list itself, so clearData empties that same list.
     */
    fun setContentData(contentDate: ArrayList<BondOriginatorIssuerModel.DataBean>?) {
        this.contentData = contentDate
    }

    //清除设置的数据
    fun clearData() {
        // Resets the count and empties the list but leaves startRow and sort state unchanged.
        dataCount = 0
        contentData?.clear()
    }

    fun setStartRow(startRow: Int) {
        this.startRow = startRow
    }

    /**
     * Width getters let callers size related views the same way as the table columns.
     */
    fun getNameColumnWidth(): Int {
        return nameColumnWidth
    }

    fun getDefaultColumnWidth(): Int {
        return defaultColumnWidth
    }

    fun getContentData(): ArrayList<BondOriginatorIssuerModel.DataBean>? {
        return contentData
    }

    fun getWideColumnWidth(): Int {
        return wideColumnWidth
    }

    fun setSortClickListener(listener: SortClickListener) {
        this.sortClickListener = listener
    }

    interface SortClickListener {
        /**
         * sortOrder is 0 or 1, as computed in sortColumn.
         */
        fun onSortClick(header: Header, sortOrder: Int)
    }

}
