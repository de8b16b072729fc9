/*
 * Contract for a layout that receives a list of plate models.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

interface IPlateLayout {
    fun <PlateData : PlateDataModel> setData(model : List<PlateData>)
}
