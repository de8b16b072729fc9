/*
 * Moves stock identity data between plain lists of EQBasicStockInfo and the parallel column lists
 * inside TitleLabelListStruct, matching rows by mHexinCode. excludeStocks and joinHexinCodes work
 * on plain lists; quotedHexinCodes turns a struct's hexin code column into a quoted,
 * comma-separated string. fillStockInfo patches blank columns of an existing struct from matching
 * infos. registerStockList builds a new struct from a window of rows around a clicked position,
 * attaches it to the param and registers it with StockListManager. reportStockClick sends a click
 * event built from one stock's fields.
 */
package com.evtanix.quotes.core

import android.text.TextUtils
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.bond.model.BondHMTableDataListValueModel
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.data.List
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.zenvivo.event_capture_api.event.Action

/**
 * Description: 个股内容工具类
 *
 */
object StockInfoUtils {
    /**
     * Half-width of the sampling window, so a window holds at most 2 * 15 + 1 = 31 rows.
     */
    const val WINDOW_RADIUS = 15

    /**
     * 方法功能描述：将[fromStockList]的结果排除在[destStockList]之外并返回
     */
    fun excludeStocks(
        fromStockList: ArrayList<EQBasicStockInfo>,
        destStockList: ArrayList<EQBasicStockInfo>
    ): ArrayList<EQBasicStockInfo> {
        val result = ArrayList<EQBasicStockInfo>()

        // The inner loop does not stop at the first match, so duplicates in destStockList only
        // cost time; order and duplicates of fromStockList are kept, e.g. from [A, B, A] with dest
        // [A] gives [B].
        for (fromInfo: EQBasicStockInfo in fromStockList) {
            var exist = false
            for (destInfo: EQBasicStockInfo in destStockList) {
                if (fromInfo.mHexinCode == destInfo.mHexinCode) {
                    exist = true
                }
            }
            if (!exist) {
                result.add(fromInfo)
            }
        }
        return result
    }

    /**
     * A null or empty code column yields an empty string; codes A and B yield 'A','B'.
     */
    fun quotedHexinCodes(stockList: TitleLabelListStruct): String {
        val hexinCodeList = stockList.stockHexinCodes
        val count: Int = hexinCodeList?.size() ?: 0
        val buffer = StringBuffer("")
        if (count > 0) {
            var i = 0
            // index takes i before it is incremented, so a comma goes before every element but the
            // first, and the loop ends once i reaches count.
            while (true) {
                val index: Int = i++
                if (index != 0) {
                    buffer.append(",")
                }
                val hexinCode: Any = hexinCodeList.getElement(index)
                buffer.append("'$hexinCode'")
                if (i >= count) {
                    break
                }
            }
        }
        return buffer.toString()
    }

    /**
     * Plain comma join with no quotes; an empty list gives an empty string.
     */
    fun joinHexinCodes(stockList: ArrayList<EQBasicStockInfo>): String {
        val buffer = StringBuffer("")
        var i = 0
        for (info in stockList) {
            val index: Int = i++
            if (index != 0) {
                buffer.append(",")
            }
            buffer.append(info.getmHexinCode())
        }
        return buffer.toString()
    }

    fun fillStockInfo(titleLabelListStruct: TitleLabelListStruct, destStockList: ArrayList<EQBasicStockInfo>) {
        val hexinCodeList = titleLabelListStruct.stockHexinCodes
        val stockCodeList = titleLabelListStruct.stockCodes
        val stockNameList = titleLabelListStruct.stockNames
        val marketIds = titleLabelListStruct.stockMarketIds
        val templates = titleLabelListStruct.templates
        val template2List = titleLabelListStruct.template2List

        // Every other column is read and written at the same index as the hexin code column, so
        // the columns must line up with it.
        val count = hexinCodeList.size()
        if (count <= 0) return
        var i = 0
        while (true) {
            val index = i++
            val hexinCode = hexinCodeList.getElement(index)
            // Hexin codes with no matching info leave their row untouched.
            for (info: EQBasicStockInfo in destStockList) {
                if (hexinCode == info.mHexinCode) {
                    fillIfEmpty(stockCodeList, info.mStockCode, index)
                    fillIfEmpty(stockNameList, info.mStockName, index)

                    fillIfEmpty(marketIds, info.marketId, index)
                    fillIfEmpty(templates, info.template, index)
                    fillIfEmpty(template2List, info.templateExt, index)
                    // Only the first info with a matching hexin code is used.
                    break
                }
            }
            if (i >= count) {
                break
            }
        }
    }

    // 仅当该位置为空、空串或 "--" 时写入 dest
    private fun fillIfEmpty(list: List?, dest: String, index: Int) {
        // A null list makes the whole call do nothing, and an existing element that is not a
        // String is never overwritten.
        if (list?.getElement(index) != null) {
            if (list.getElement(index) !is String) return
            if (!TextUtils.isEmpty(list.getElement(index) as String) && "--" != list.getElement(index) as String) {
                return
            }
        }
        list?.set(index, dest)
    }

    /**
     * 列表窗口采样注册
     * @param position    当前点击项位置
     * @param models      列表数据
     * @param param      注册参数
     */
    fun registerStockList(position: Int, models: kotlin.collections.List<Any?>?, param: EQParam?): Int {
        // -1 means nothing was registered and the struct was not attached to param.
        if (models.isNullOrEmpty()) return -1
        val titleLabelListStruct = TitleLabelListStruct()
        val stockNames = List()
        val stockCodes = List()
        val hexinCodes = List()
        val marketIds = List()
        val templates = List()
        val template2List = List()


        // 列表窗口索引：左取 WINDOW_RADIUS，右取 WINDOW_RADIUS，不越界
        val startIndex = (position - WINDOW_RADIUS).let { if (it < 0) 0 else it }
        // Clamped to the last row, e.g. 10 rows and position 3 give startIndex 0 and endIndex 9.
        val endIndex = (position + WINDOW_RADIUS).let {
            if (it > models.size - 1) models.size - 1 else it
        }
        // Rows that are not BondHMTableDataListValueModel are skipped; the stored index counts
        // only the kept rows before position.
        for (i in startIndex..endIndex) {
            val item = models[i]
            // Missing stockInfo fields become empty strings, so all six columns stay the same
            // length.
            if (item is BondHMTableDataListValueModel) {
                stockNames.add(item.stockInfo?.mStockName ?: "")
                stockCodes.add(item.stockInfo?.mStockCode ?: "")
                hexinCodes.add(item.stockInfo?.mHexinCode ?: "")
                templates.add(item.stockInfo?.template ?: "")
                template2List.add(item.stockInfo?.templateExt ?: "")
                marketIds.add(item.stockInfo?.mMarket ?: "")
            } else if (i == position) {
                // If the clicked row itself is not a bond model, the method gives up and returns
                // -1.
                return -1
            }
        }
        titleLabelListStruct.stockMarketIds = marketIds
        // Index of the clicked row among the kept rows of the window, not inside models; e.g.
        // position 20 gives startIndex 5 and index 15 when no rows are skipped.
        titleLabelListStruct.stockListIndex = (startIndex until position).count { models[it] is BondHMTableDataListValueModel }
        titleLabelListStruct.stockNames = stockNames
        titleLabelListStruct.stockCodes = stockCodes
        titleLabelListStruct.stockHexinCodes = hexinCodes
        titleLabelListStruct.templates = templates
        titleLabelListStruct.template2List = template2List
        // The struct is put on param under "stock_list" before it is registered, and the result of
        // addStruct is returned unchanged.
        param?.putExtraKeyValue("stock_list", titleLabelListStruct)
        return StockListManager.getInstance().addStruct(titleLabelListStruct)
    }

    fun reportStockClick(stockInfo: EQBasicStockInfo?, cbasId: String?,position:Int?=0,tabName :String?=null) {
        // Returning here when cbasId is null or empty means the non-null assertion at send cannot
        // throw.
        if (stockInfo == null || TextUtils.isEmpty(cbasId)) {
            return
        }
        val builder = NewCBASBuilder()
        builder.addParam("stock", stockInfo.mStockCode)
            .addParam("secCode", stockInfo.mHexinCode)
            .addParam("itemName", stockInfo.mStockName)
            .addParam("marketId", stockInfo.marketId)
        // position defaults to 0 and is sent; only an explicit null leaves it out.
        position?.let { builder.addParam("position",it) }
        // tabName is added only when it is neither null nor empty.
        if (TextUtils.isEmpty(tabName).not()){
            builder.addParam("tabName",tabName)
        }
        builder.send(cbasId!!, Action.CLICK, false)
    }
}
