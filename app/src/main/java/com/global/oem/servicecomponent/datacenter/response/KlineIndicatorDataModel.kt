/*
 * One indicator result for a security, with every field nullable and defaulting to null.
 */
package com.global.oem.servicecomponent.datacenter.response

data class KlineIndicatorDataModel(
    var code: String? = null,
    var market: String? = null,
    var describes: List<Describe>? = null,
    var plotData: PlotData? = null
)
