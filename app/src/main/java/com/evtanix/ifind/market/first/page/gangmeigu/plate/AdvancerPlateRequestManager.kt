/*
 * Converts an HQDataModel response into one AdvancerPlateDataModel per entry in model.values,
 * keeping row order and reading each field and its color by numeric id.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import com.evtanix.android.component.hangqingcenter.HQDataModel

class AdvancerPlateRequestManager(showList: HkUsPlateLayout) : PlateRequestManager<AdvancerPlateDataModel>(showList) {

    /**
     * A null model, or one with no values (count becomes -1 and the loop never runs), yields an
     * empty list.
     */
    override fun parseData(model: HQDataModel?): kotlin.collections.ArrayList<AdvancerPlateDataModel> {
        val dataList = ArrayList<AdvancerPlateDataModel>()
        if (model == null) {
            return dataList
        }
        var index = 0
        val count = model.values.size - 1

        while (index <= count) {
            val dataModel = AdvancerPlateDataModel()
            dataModel.stockCode = model.getValueById(index, 4)
            dataModel.marketID = model.getValueById(index, 36103)
            dataModel.stockName = model.getValueById(index, 55)
            // The plate name copies the stock name read from field 55.
            dataModel.plateName = dataModel.stockName
            //板块涨跌率
            dataModel.plateRate = model.getValueById(index, 34313)
            // Each color uses the same field id as its value, keeping text and color paired.
            dataModel.plateRateColor = model.getColorById(index, 34313)

            //龙头名称
            dataModel.advancerName = model.getValueById(index, 35284)

            //龙头最新价
            dataModel.advancerPrice = model.getValueById(index, 35279)
            dataModel.advancerPriceColor = model.getColorById(index, 35279)

            //龙头涨跌幅
            dataModel.advancerRate = model.getValueById(index, 35286)
            dataModel.advancerRateColor = model.getColorById(index, 35286)
            dataList.add(dataModel)
            index++
        }
        return dataList
    }
}
