/*
 * Declares how an F9 cell stores, reads and clears its request parameters as a string-keyed map,
 * and reports typed function events.
 */
package com.evtanix.ifind.market.detail.template.f9.callback

import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule

interface F9CellFunctionCallback {




    fun setCellParamData(cellParamData : HashMap<String, Any>);


    fun getCellParamData() : HashMap<String, Any>;


    fun clearRequestParams();

    fun functionCallback(type : Int , params : Any?);


    fun setCellParamData(allData: F9RequestDataModule)

}
