/*
 * Shows rows from a hybrid data page in the list whenever the parent's older data model is absent,
 * and otherwise falls back to the parent's behaviour. setHybridData stores the latest page and
 * refreshes the list, and getItemCount sizes the list from that page. Binding then maps each
 * adapter row onto a row inside the page, or onto blank placeholders in scroll-loading mode.
 * saveStockList reads the same page to build an index-aligned stock list for StockListManager.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangMeiGuAdapter
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.data.List
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * 行情云服务化 hybrid 数据模型的 adapter
 * */
class GangMeiGuHybridAdapter(context: Context?, presenter: GangMeiGuContract.GangMeiGuPresenter?) : GangMeiGuAdapter(context, presenter) {

    /** 上次请求的一页数据 */
    private var hybridData: HkUsHQHybridDataMode? = null

    /**
     * 设置 hybrid 数据
     * */
    fun setHybridData(data: HkUsHQHybridDataMode?) {

        hybridData = data

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

        val model = hybridData
        // In scroll mode the count is rowEnd, so rows not yet loaded still take up space;
        // otherwise only headerIndex loaded rows are shown. A null model defers to the parent's
        // count.
        val size = if (model == null) null else (if (needRequestWhenScroll) model.rowEnd else model.headerIndex)

        return size ?: super.getItemCount()
    }

    override fun bindCommonNewItem(viewHolder: CommonNewItemViewHolder, rowIndex: Int) {

        // The parent's data model takes priority, so a hybrid page set alongside it is ignored
        // while dataModel is non-null.
        if (dataModel != null) {
            // 已有旧数据模型时，沿用父类的显示逻辑
            super.bindCommonNewItem(viewHolder, rowIndex)
        } else {
            // 否则使用 hybrid 数据模型显示
            val scrollX = presenter.slidingRecyclerView?.scrolledX ?: 0

            bindHybridRow(rowIndex, viewHolder, scrollX)
        }
    }

    /**
     * 显示一行 hybrid 数据
     * */
    private fun bindHybridRow(rowIndex: Int, viewHolder: CommonNewItemViewHolder, scrollX: Int) {

        // Reads the field once into a local, so a later setHybridData call cannot change the page
        // halfway through a bind.
        val hybridData = hybridData ?: return

        if (needRequestWhenScroll) {
            val rowStart = hybridData.rowStart
            // The loaded window covers headerIndex rows starting at rowStart. For example,
            // rowStart 20 and headerIndex 10 give rows 20..29, and row 25 binds page row 5.
            val rowEnd = hybridData.rowStart + hybridData.headerIndex - 1

            // 滚动加载模式，需要判断当前行是否处于可显示的范围
            if (rowIndex in rowStart..rowEnd) {
                // 当前行的数据在已加载数据范围内，显示数据
                bindItem(viewHolder, hybridData, rowIndex - rowStart, scrollX)
            } else {
                // 当前行数据未加载，显示空的默认数据
                viewHolder.item?.apply {
                    // Clears the text and flag left over from a recycled view, so stale values are
                    // not shown on a row that has not loaded yet.
                    setStockInfo("", "", "", "")
                    flag = ""
                    setHybridData(hybridData.buildDefaultData(), hybridData.buildDefaultColors(), scrollX)
                }
            }

            // 滚动加载模式下隐藏 "查看更多"
            viewHolder.item?.moreTv?.visibility = View.GONE
        } else {
            // 不使用滚动加载模式，不需要判断是否在可显示范围，加载全部显示
            viewHolder.item?.also { view ->
                bindItem(viewHolder, hybridData, rowIndex, scrollX)

                // Without scroll loading, itemCount equals headerIndex, so this marks the last
                // loaded row.
                if (rowIndex == itemCount - 1) {
                    // 最后一行显示 "查看更多"
                    view.moreTv?.visibility = View.VISIBLE
                    view.moreTvText?.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999))
                    view.moreTvImage?.background = SkinManager.getInstance().getDrawable(R.drawable.arrow_right)
                } else {
                    // 不为最后一行时隐藏 "查看更多"
                    view.moreTv?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 将一行数据绑定到 item
     * */
    private fun bindItem(viewHolder: CommonNewItemViewHolder, hybridData: HkUsHQHybridDataMode, rowIndex: Int, scrollX: Int) {

        viewHolder.item?.apply {
            // Each cell is looked up by a numeric field id. The fourth value comes from
            // getDisplayValue, so it uses the same fallback as saveStockList.
            setStockInfo(hybridData.getCellValue(rowIndex, 55),
                    hybridData.getCellValue(rowIndex, 4),
                    hybridData.getCellValue(rowIndex, 36018),
                    getDisplayValue(hybridData, rowIndex))

            val flagValue = hybridData.getCellValue(rowIndex, 34393)
            flag = flagValue

            val data = hybridData.getRowData(rowIndex)
            val colors = hybridData.getRowColors(rowIndex)

            setHybridData(data, colors, scrollX)
        }
    }

    /**
     * 取 36103 字段的值，为空或为 "--" 时改取 34338 字段的值
     * */
    private fun getDisplayValue(hybridData: HkUsHQHybridDataMode, rowIndex: Int): String? {

        val value = hybridData.getCellValue(rowIndex, 36103)
        // Treats both null or empty and "--" as missing before falling back to the second field.
        if (!TextUtils.isEmpty(value) && value != "--") {
            return value
        } else {
            return hybridData.getCellValue(rowIndex, 34338)
        }
    }

    /**
     * 将当前数据中的股票列表保存到 StockListManager
     * */
    override fun saveStockList(stockInfo: EQBasicStockInfo, eqParam: EQParam?): Int {

        val hybridData = hybridData
        if (hybridData == null) {
            return super.saveStockList(stockInfo, eqParam)
        }

        val struct = TitleLabelListStruct()
        val stockNames = List()
        val stockCodes = List()
        val stockMarketIds = List()
        val stockHexinCodes = List()
        var index = 0
        var selectedIndex = 0
        // Only the headerIndex loaded rows are saved, indexed from 0 within the page. The end > 0
        // guard stops the do-while from reading row 0 on an empty page.
        val end = hybridData.headerIndex

        if (end > 0) {
            do {
                // When viewType is 1, the name, code and market come from a different set of field
                // ids than in other view types. The fourth list is filled the same way in both
                // branches.
                val code = if (viewType == 1) {
                    stockNames.add(hybridData.getCellValue(index, 35354))
                    val stockCode = hybridData.getCellValue(index, 35350)
                    stockCodes.add(stockCode)
                    stockMarketIds.add(hybridData.getCellValue(index, 35353))
                    stockHexinCodes.add(hybridData.getCellValue(index, 36018))
                    stockCode
                } else {
                    stockNames.add(hybridData.getCellValue(index, 55))
                    val stockCode = hybridData.getCellValue(index, 4)
                    stockCodes.add(stockCode)
                    stockMarketIds.add(getDisplayValue(hybridData, index))
                    stockHexinCodes.add(hybridData.getCellValue(index, 36018))
                    stockCode
                }

                // If several rows match, the last one wins. With no match, selectedIndex stays 0.
                if (TextUtils.equals(code, stockInfo.mStockCode)) {
                    selectedIndex = index
                }

                index += 1
            } while (index < end)
        }

        struct.stockListIndex = selectedIndex
        struct.stockNames = stockNames
        struct.stockCodes = stockCodes
        struct.stockMarketIds = stockMarketIds
        struct.stockHexinCodes = stockHexinCodes
        // The flag is computed from the market-id list, which outside viewType 1 holds the
        // getDisplayValue results.
        struct.isSameMarket = HexinUtils.isListAllSameText(stockMarketIds)

        if (eqParam != null) {
            // The struct is attached to eqParam only when one is given. It is always registered
            // with StockListManager, and that call's result is returned.
            eqParam.putExtraKeyValue("stock_list", struct)
        }
        return StockListManager.getInstance().addStruct(struct)
    }
}
