/*
 * Adapts an HQDataModel page of quote rows into a table with a frozen first column showing two
 * text fields per row and fixed-width right-aligned value columns titled by columnTitles. The
 * table asks for the row count, the column count and views per cell. Each bind maps the absolute
 * row to a page-relative index using the model's startRow and rows. Rows outside the loaded page
 * show "--" and lose their click action. A click on a loaded row goes through AppProvider's
 * permission call. Its callback opens a stock page, after saveStockList registers every loaded row
 * with StockListManager.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.ifind.tool.data.List
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.HexinUtils
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXCustomTableMoreArrowView

/**
 * 港美股 首页模块行情表格Adapter
 */

class MeiguMorePageTableAdapter(mContext: Context?) : HXTableAdapter(mContext) {

    /**
     * Must be set before binding; with it null every bind returns at once and getDataCount reports
     * zero rows.
     */
    var dataModel: HQDataModel? = null
    private val titleHeight: Int
    private val contentHeight: Int
    /**
     * Passed unchanged as the second argument of chargeIFinDPermission on every click.
     */
    var showMore:Boolean = false
    var columnTitles: Array<String> = arrayOf()

    /**
     * Defaults come from dimension resources and are zero with no context; setColumnWidths
     * overrides both and affects only views created afterwards.
     */
    var fixColumnWidth: Int = mContext?.resources?.getDimensionPixelOffset(R.dimen.DP_127) ?: 0

    var contextColumnWidth: Int = mContext?.resources?.getDimensionPixelOffset(R.dimen.DP_80) ?: 0

    /**
     * Futures mode (the futures main-force more page, FutureMorePageTableView): a contract with no
     * change value in the 34387 column shows 34821 instead, as the US market page's futures plate
     * reads the same block 1282.
     */
    private var futureMode: Boolean = false

    /**
     * Heights are read once here; titleHeight sizes title cells and contentHeight sizes value
     * cells.
     */
    init {
        titleHeight = mContext?.resources?.getDimensionPixelOffset(R.dimen.DP_40) ?: 0
        contentHeight = mContext?.resources?.getDimensionPixelOffset(R.dimen.DP_52) ?: 0
    }

    companion object {
        const val EMPTY_VALUE = "--"
        /** Futures change column, and the column read when it is empty (futures mode). */
        const val FUTURE_CHANGE_ID = 34387
        const val FUTURE_CHANGE_FALLBACK_ID = 34821
    }

    fun setTableHead(tableHead: Array<String>) {
        columnTitles = tableHead
    }

    fun setFutureMode(futureMode: Boolean) {
        this.futureMode = futureMode
    }

    /**
     * Counts the model's totalSize rather than the loaded rows, so rows outside the current page
     * still get cells (filled with placeholders).
     */
    override fun getDataCount(): Int {
        return dataModel?.totalSize ?: 0
    }

    /**
     * The column count follows the heads from setTableHead, not the width of the model's value
     * arrays.
     */
    override fun getColumnCount(): Int {
        return columnTitles.size
    }

    /**
     * Column 0 inflates the two-line layout with the frozen width; every other column is a single
     * auto-fitting text view of contextColumnWidth by contentHeight, padded on the right.
     */
    override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
        return if (columnPosition == 0) {
            LayoutInflater.from(mContext).inflate(R.layout.item_table_fix_clumn, parent, false).apply {
                val params = layoutParams
                params.width = fixColumnWidth
                layoutParams = params
            }
        } else {
            AutoAdaptContentTextView(mContext).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_16))
                layoutParams = LinearLayout.LayoutParams(contextColumnWidth, contentHeight)
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                setPadding(0, 0,
                        mContext.resources.getDimensionPixelOffset(R.dimen.DP_8), 0)

            }
        }
    }

    override fun onBindContentColumnView(parent: ViewGroup?,
                                         columnView: View, columnPosition: Int, position: Int) {
        // The loaded page covers absolute rows startRow to startRow + rows - 1; for example
        // startRow 20 and rows 10 give endRow 29. Position 25 binds page row 5, while position 30
        // is invalid and shows placeholders.
        val model = dataModel ?: return
        val startRow = model.startRow
        val endRow = model.startRow + model.rows - 1
        val actualPosition = position - startRow
        val invalidData: Boolean = position < startRow || position > endRow
        if (columnPosition == 0) {
            bindStockCell(columnView, invalidData, actualPosition)
        } else if (columnView is TextView) {
            this.bindDataCell(columnView, invalidData, actualPosition, columnPosition)
        }
    }

    override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
        var columnWidth: Int
        val titleView: TextView = TextView(mContext)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        // A column beyond the heads gets an empty title instead of an index error.
        if (columnPosition < columnTitles.size) {
            titleView.text = columnTitles[columnPosition]
        }
        // The frozen title is start-aligned with left padding to sit over the name cell; other
        // titles are end-aligned like their values.
        if (columnPosition == 0) {
            columnWidth = fixColumnWidth
            titleView.setPadding(mContext.resources.getDimensionPixelOffset(R.dimen.DP_19), 0,
                    mContext.resources.getDimensionPixelOffset(R.dimen.DP_8), 0)
            titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            columnWidth = contextColumnWidth
            titleView.setPadding(0, 0,
                    mContext.resources.getDimensionPixelOffset(R.dimen.DP_8), 0)
            titleView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        titleView.layoutParams = LinearLayout.LayoutParams(columnWidth, titleHeight)
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        return titleView
    }

    /**
     * Set this before the table creates its views, because widths are applied only when a view is
     * created.
     */
    fun setColumnWidths(fixColumnWidth: Int, contextColumnWidth: Int) {
        this.fixColumnWidth = fixColumnWidth
        this.contextColumnWidth = contextColumnWidth
    }

    /**
     * Here position is page-relative, and data is read by id from that page row.
     */
    private fun bindStockCell(columnView: View, invalidData: Boolean, position: Int) {
        val nameView = columnView.findViewById<TextView>(R.id.stock_name)
        val codeView = columnView.findViewById<TextView>(R.id.stock_code)
        if (invalidData) {
            nameView.text = EMPTY_VALUE
            codeView.text = EMPTY_VALUE
            // Placeholders clear the listener so a reused view does not keep a click action for an
            // earlier row.
            columnView.setOnClickListener(null)
        } else {
            val model = dataModel!!
            val stockName: String? = model.getValueById(position, 55)
            val stockCode: String? = model.getValueById(position, 36018)
            nameView.text = stockName
            codeView.text = stockCode

            // The click listener is set only on valid rows; a recycled view showing placeholders
            // has its listener cleared above.
            columnView.setOnClickListener { onItemClick(position) }
        }
    }

    /**
     * The invalid branch resets text, colour, font and listener so no state from an earlier row
     * stays on a reused view.
     */
    private fun bindDataCell(columnView: TextView, invalidData: Boolean,
                             position: Int, columnPosition: Int) {
        if (invalidData) {
            columnView.text = EMPTY_VALUE
            columnView.setTextColor(Color.BLACK)
            columnView.typeface = Typeface.DEFAULT
            columnView.setOnClickListener(null)
        } else {
            val dataModel = dataModel!!
            // The index checks keep short value or colour rows from throwing; the colour int is
            // turned into a theme colour by ThemeManager.
            if (position < dataModel.values.size && columnPosition < dataModel.values[position].size) {
                columnView.setText(dataModel.values[position][columnPosition])
            }
            if (position < dataModel.colors.size && columnPosition < dataModel.colors[position].size) {
                columnView.setTextColor(ThemeManager.getSerColorAlt(
                        dataModel.colors[position][columnPosition], mContext))
            }
            // This runs after the generic text and colour, so it overrides them. It applies only
            // when futureMode is set and this column's id is FUTURE_CHANGE_ID.
            if (futureMode && columnPosition < dataModel.ids.size
                    && dataModel.ids[columnPosition] == FUTURE_CHANGE_ID) {
                val change = dataModel.getValueById(position, FUTURE_CHANGE_ID)
                // An empty or "--" change is replaced by the fallback column's text and colour;
                // any other value keeps what was bound above.
                if (change.isEmpty() || change == EMPTY_VALUE) {
                    columnView.setText(dataModel.getValueById(position, FUTURE_CHANGE_FALLBACK_ID))
                    columnView.setTextColor(ThemeManager.getSerColorAlt(
                            dataModel.getColorById(position, FUTURE_CHANGE_FALLBACK_ID), mContext))
                }
            }
            columnView.typeface =
                    FontManager.getInstance().getMediumTypeface(mContext)
            columnView.setOnClickListener { onItemClick(position) }
        }
    }

    /**
     * The stock page is opened only from the callback's onResult, so navigation depends on
     * chargeIFinDPermission invoking it.
     */
    fun onItemClick(position: Int) {
        AppProvider.getInstance().chargeIFinDPermission(mContext,showMore, object : MethodCallback {
            override fun onResult(result: Any?) {
                openStockDetail(position)
            }
        }, null, true)
    }

    /**
     * Requires dataModel to be non-null and position to be page-relative, as bindStockCell and
     * bindDataCell pass it.
     */
    private fun openStockDetail(position: Int) {
        val model = dataModel!!
        val stockName: String? = model.getValueById(position, 55)
        val stockCode: String? = model.getValueById(position, 4)
        val marketId: String? = model.getMarketIdByPosition(position)
        val stockHexinCode: String? = model.getValueById(position, 36018)
        val template: String? = model.getValueById(position, 35036)
        val template2: String? = model.getValueById(position, 35037)
        val stockInfo = EQBasicStockInfo(stockName, stockCode, marketId)
        stockInfo.setmHexinCode(stockHexinCode)
        stockInfo.template = template
        stockInfo.templateExt = template2

        val eqGotoFrameAction = EQGotoFrameAction(1, 5233, false)

        val eqGotoParam = EQGotoParam(1, stockInfo)
        // saveStockList both puts the list into this param under "stock_list" and returns the
        // registered index. applyExtras is called only afterwards, so the list is already present.
        eqGotoParam.index = saveStockList(position, eqGotoParam)
        eqGotoParam.applyExtras()
        eqGotoFrameAction.param = eqGotoParam
        // With replaceOld set, the new page is launched through AppProvider.startPage.
        eqGotoFrameAction.setReplaceOld(true)
        AppProvider.getInstance().startPage(mContext, eqGotoFrameAction)
    }

    /**
     * 保存列表数据StockListManager
     */
     fun saveStockList(position: Int, eqParam: EQParam?): Int {
        // Returns -1 and registers nothing when no model is set; eqParam is left untouched.
        if (null == dataModel) return -1
        val listStruct: TitleLabelListStruct = TitleLabelListStruct()
        val model: HQDataModel = this.dataModel!!
        val stockNames: List = List()
        val stockCodes: List = List()
        val stockMarketIds: List = List()
        val stockHexinCodes: List = List()
        val templates: List = List()
        val template2List: List = List()
        // Covers only the loaded page (rows entries), indexed from 0 like position, so
        // stockListIndex points into these lists.
        val size = model.rows
        if (size > 0) {
            var i = 0
            // This is a do-while over 0 until size; for example size 3 adds rows 0, 1 and 2 and
            // stops when i2 reaches 3.
            while (true) {
                val i2: Int = i + 1
                stockNames.add(model.getValueById(i, 55))
                stockCodes.add(model.getValueById(i, 4))
                stockMarketIds.add(model.getMarketIdByPosition(i))
                stockHexinCodes.add(model.getValueById(i, 36018))
                templates.add(model.getValueById(i, 35036))
                template2List.add(model.getValueById(i, 35037))
                if (i2 >= size) {
                    break
                }
                i = i2
            }
        }
        listStruct.stockListIndex=(position)
        listStruct.stockNames=(stockNames)
        listStruct.stockCodes=(stockCodes)
        listStruct.stockMarketIds=(stockMarketIds)
        listStruct.stockHexinCodes=(stockHexinCodes)
        listStruct.templates=(templates)
        listStruct.template2List=(template2List)
        // The flag is true only when HexinUtils finds all collected market ids to be the same
        // text.
        listStruct.isSameMarket=(HexinUtils.isListAllSameText(stockMarketIds))

        // A null eqParam still registers the list and gets an index back.
        eqParam?.putExtraKeyValue("stock_list", listStruct)
        return StockListManager.getInstance().addStruct(listStruct)
    }

    override fun getMoreView(context: Context): View? {
        // No arrow is shown when the column count equals getFirstVisibleColumnNum() plus one.
        // Otherwise a small arrow is pinned to the parent's right edge and centred.
        if(getColumnCount() == getFirstVisibleColumnNum()+1){
            return null
        }
        val hxTableMoreArrowView = HXCustomTableMoreArrowView(context)
        hxTableMoreArrowView.setFillColor(SkinManager.getInstance().getColor(R.color.color_555555))
        val width= DimensHelper.getDimensionPixelSize(R.dimen.DP_5)
        val lp = RelativeLayout.LayoutParams(width,width)
        lp.rightMargin= DimensHelper.getDimensionPixelSize(R.dimen.DP_1)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        hxTableMoreArrowView.layoutParams = lp
        return hxTableMoreArrowView
    }

}
