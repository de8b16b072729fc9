/*
 * Turns a quote response into ChartPlateDataModel rows for the same-industry section and builds a
 * request from them. parseData reads each row by numeric column id and picks the change columns by
 * isHkUs. It then caches the list in plateList. buildRequestJson turns that cache into code,market
 * pairs, so it returns an empty stock array until parseData has run.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart

import android.text.TextUtils
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.ifind.market.first.page.gangmeigu.plate.PlateRequestManager
import com.evtanix.ifind.tool.util.StringUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 同行业板块请求管理类，负责请求结果的解析
 */
class MeiguChartPlateRequestManager(showView: MeiguChartPlateLayout) :
    PlateRequestManager<ChartPlateDataModel>(showView) {

    /**
     * Null before the first parse. After that, each parseData replaces it with the newly built
     * list.
     */
    var plateList: ArrayList<ChartPlateDataModel>? = null
    //是否为港美模式，决定解析哪些列
    var isHkUs: Boolean = false

    /**
     * Exposes the view passed to the constructor, which is also handed to the base class.
     */
    val layout = showView

    override fun parseData(model: HQDataModel?): ArrayList<ChartPlateDataModel> =
        ArrayList<ChartPlateDataModel>().also {
            // A null model skips the loop, so an empty list is returned and still replaces
            // plateList.
            model?.run {
                for (i in 0 until values.size) {
                    val plateData = ChartPlateDataModel()

                    plateData.stockCode = (getValueById(i, 4))
                    plateData.marketID = (getValueById(i, 36103))
                    plateData.stockName =( getValueById(i, 55))
                    plateData.hexinCode = ( getValueById(i, 36018))
                    plateData.template = (getValueById(i, 35036))
                    plateData.template2 = (getValueById(i, 35037))

                    plateData.price = (getValueById(i, 10))
                    plateData.priceColor = getColorById(i, 10)

                    // Set isHkUs before parsing. When true, only the change amount from column
                    // 3006 is filled with a sign, and zhangfu is cleared so it shows blank.
                    if (isHkUs) {
                        val sb = StringBuffer()
                        plateData.zhangdie = StringUtils.formatWithSign(getValueById(i, 3006), sb)
                        plateData.zhangdieColor = getColorById(i, 3006)
                        plateData.zhangfu = ""
                    } else {
                        val sb = StringBuffer()
                        plateData.zhangfu = StringUtils.formatWithSign(getValueById(i, 34818), sb)
                        plateData.zhangfuColor = getColorById(i, 34818)

                        val sb2 = StringBuffer()
                        plateData.zhangdie = getValueById(i, 34387)
                        plateData.zhangdieColor = getColorById(i, 34387)
                        // Falls back to column 34821 when 34387 is empty or "--", replacing both
                        // value and color before the sign is added.
                        if (TextUtils.isEmpty(plateData.zhangdie) || plateData.zhangdie == "--") {
                            plateData.zhangdie = getValueById(i, 34821)
                            plateData.zhangdieColor = getColorById(i, 34821)
                        }
                        plateData.zhangdie =  StringUtils.formatWithSign(plateData.zhangdie, sb2)
                    }

                    it.add(plateData)
                }
            }
            plateList = it
        }


    fun buildRequestJson(): JSONObject {
        val json = JSONObject()
        val stockArray = JSONArray()
        plateList?.forEach {
            // Each entry joins code and market with a comma. For example, stockCode "A1" and
            // marketID "M2" give "A1,M2", and empty fields give ",".
            stockArray.put("${it.stockCode},${it.marketID}")
        }
        // Always added, even as an empty array, when plateList is null or empty.
        json.put("stock", stockArray)
        return json
    }

}
