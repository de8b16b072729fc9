package com.evtanix.ifind.market.detail.template.f9.hummer.bean

class HXDashedLineData {

    var segments: MutableList<HXDashedSingleData> = mutableListOf()

    class HXDashedSingleData : HXChartBaseSingleData() {

        var width: Float = 0.0f

        var dashPattern: String = ""
    }


}
