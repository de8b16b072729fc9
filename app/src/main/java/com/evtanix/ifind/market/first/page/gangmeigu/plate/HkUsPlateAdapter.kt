/*
 * Base RecyclerView adapter for plate lists that holds the rows, a period string and the context,
 * and can register every row with StockListManager. setData replaces the whole list and refreshes
 * all rows; dataList and getData expose that same list instance, so changes made through them do
 * not notify the RecyclerView. Subclasses provide view holders, binding and onItemClick.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.data.List
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.HexinUtils

abstract class HkUsPlateAdapter<PlateData : PlateDataModel, ViewHolder : RecyclerView.ViewHolder> constructor(private val context: Context) :
        RecyclerView.Adapter<ViewHolder>(), PlateItemClickListener {

    val dataList = ArrayList<PlateData>()
    /**
     * Empty until setPeriod; AdvancerPlateAdapter derives its CBAS ids from it.
     */
    private var period: String = ""
    fun setData(dataModel : kotlin.collections.List<PlateData>) {
        dataList.clear()
        dataList.addAll(dataModel)
        notifyDataSetChanged()
    }
    /**
     * Builds parallel name, code and market lists in dataList order with an empty Hexin code per
     * row, flags whether all market ids match, attaches the struct to eqParam under stock_list,
     * and returns StockListManager's id. An empty list returns -1.
     */
    open fun registerStockList(position: Int, eqParam: EQParam?): Int {
        if (dataList.isNullOrEmpty()) {
            return -1
        }
        val titleLabelListStruct = TitleLabelListStruct()
        val stockNames = List()
        val stockCodes = List()
        val stockMarkets = List()
        val stockHexinCodes = List()
        for (plate in dataList?.iterator() ?: return -1) {
            if (plate == null) {
                continue
            }
            stockNames.add(plate.stockName)
            stockCodes.add(plate.stockCode)
            stockMarkets.add(plate.marketID)
            stockHexinCodes.add("")

        }
        titleLabelListStruct.setStockListIndex(position)
        titleLabelListStruct.setStockNames(stockNames)
        titleLabelListStruct.setStockCodes(stockCodes)
        titleLabelListStruct.setStockMarketIds(stockMarkets)
        titleLabelListStruct.setStockHexinCodes(stockHexinCodes)
        val isSameMarket = HexinUtils.isListAllSameText(stockMarkets)
        titleLabelListStruct.isSameMarket = isSameMarket
        eqParam?.putExtraKeyValue("stock_list", titleLabelListStruct)
        return StockListManager.getInstance().addStruct(titleLabelListStruct)
    }

    fun getData() : MutableList<PlateData>{
        return dataList
    }
    fun setPeriod(period: String) {
        this.period = period
    }
    fun getPeriod():String {
        return period
    }
    fun getContext(): Context {
        return context
    }
    override fun getItemCount(): Int {
        return dataList.size
    }
}
