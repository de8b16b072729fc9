/*
 * Turns a server table reply into stock info beans and packs such a list into navigation
 * parameters for a detail page. buildStockInfoList reads one column array per field and builds one
 * bean per table row. safeData supplies "--" wherever a column is missing or too short.
 * createGotoParam wraps the clicked stock in a goto parameter, then fillStockListParam copies
 * every bean's fields into parallel lists inside a TitleLabelListStruct, so the opened page gets
 * the same list in the same order.
 */
package com.evtanix.android.component.hangqing.multistock

import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

object MultiStockHelper {

    /**
     * Key under which each bean's mMoreParams map carries that row's curve data source value.
     */
    const val CURVE_DATA_SOURCE_KEY = "CurveDataSource"
    const val NON_HQ_MARKER = "non_hq"

    /**
     * The row count comes from getRow, not from the arrays, so a row beyond a short array still
     * yields a bean with "--" fields; a table with zero rows gives an empty list.
     */
    fun buildStockInfoList(struct: StuffTableStruct): ArrayList<EQBasicStockInfo> {
        val stockNames: Array<String>? = struct.getData(55)
        val stockCodes: Array<String>? = struct.getData(4)
        val hexinCodes: Array<String>? = struct.getData(36018)
        val marketIds: Array<String>? = struct.getData(36103)
        val templates: Array<String>? = struct.getData(35036)
        val templateExts: Array<String>? = struct.getData(35037)
        val curveDataSources: Array<String>? = struct.getData(35102)
        val stockInfoList = ArrayList<EQBasicStockInfo>()
        val size = struct.getRow()
        if (size > 0) {
            for (index in 0 until size) {
                val stockInfo = EQBasicStockInfo()
                // A missing name column gives an empty name, but a name column too short for this
                // row gives "--": a null array yields "" while a one-entry array at index 1 yields
                // "--".
                stockInfo.mStockName = stockNames?.let { safeData(it, index) } ?: ""
                stockInfo.mStockCode = safeData(stockCodes, index)
                stockInfo.mHexinCode = safeData(hexinCodes, index)
                stockInfo.mMarket = safeData(marketIds, index)
                stockInfo.template = safeData(templates, index)
                stockInfo.templateExt = safeData(templateExts, index)
                val ext = hashMapOf<String, String>()
                ext[CURVE_DATA_SOURCE_KEY] = safeData(curveDataSources, index)
                stockInfo.mMoreParams = ext
                stockInfoList.add(stockInfo)
            }
        }
        return stockInfoList
    }

    private fun safeData(data: Array<String>?, index: Int): String {
        return if (data != null && data.size > index && index >= 0) {
            data[index]
        } else {
            "--"
        }
    }

    /**
     * An out-of-range index or an empty list gives a goto parameter with no stock, though the full
     * list and the raw index are still attached.
     */
    fun createGotoParam(index: Int, stockInfoList: List<EQBasicStockInfo>?): EQParam {
        val param: EQRunTimeParam = EQGotoParam(
            1,
            if (!stockInfoList.isNullOrEmpty() && index >= 0 && index < stockInfoList.size) stockInfoList[index] else null
        )
        param.resetDefaults()
        fillStockListParam(index, stockInfoList, param)
        return param
    }

    /**
     * The index is stored as given, without a range check. When param is null, the safe-call
     * assignment skips addStruct, so nothing is registered with StockListManager and the built
     * struct is dropped.
     */
    fun fillStockListParam(index: Int, stockInfoList: List<EQBasicStockInfo>?, param: EQParam?) {
        val stockNames = com.evtanix.ifind.tool.data.List()
        val stockCodes = com.evtanix.ifind.tool.data.List()
        val marketIds = com.evtanix.ifind.tool.data.List()
        val hexinCodes = com.evtanix.ifind.tool.data.List()
        val templates = com.evtanix.ifind.tool.data.List()
        val templateExts = com.evtanix.ifind.tool.data.List()
        stockInfoList?.forEach {
            stockNames.add(it.mStockName)
            stockCodes.add(it.mStockCode)
            marketIds.add(it.mMarket)
            hexinCodes.add(it.mHexinCode)
            templates.add(it.template)
            templateExts.add(it.templateExt)
        }
        val titleLabelListStruct = TitleLabelListStruct()
        titleLabelListStruct.setStockListIndex(index)
        titleLabelListStruct.setStockNames(stockNames)
        titleLabelListStruct.setStockCodes(stockCodes)
        titleLabelListStruct.setStockMarketIds(marketIds)
        titleLabelListStruct.setStockHexinCodes(hexinCodes)
        titleLabelListStruct.setTemplates(templates)
        titleLabelListStruct.setTemplate2List(templateExts)
        param?.putExtraKeyValue("stock_list", titleLabelListStruct)
        param?.index = StockListManager.getInstance().addStruct(titleLabelListStruct)
    }

}
