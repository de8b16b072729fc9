/*
 * Contract for types updated from a possibly null StuffBaseStruct.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import com.evtanix.middleware.data.StuffBaseStruct

interface IPlateHQDataModel {
    fun updateFromStruct(currentStuff : StuffBaseStruct?)
}
