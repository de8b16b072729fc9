package com.evtanix.ifind.market.detail.template.f9.hummer.bean

abstract class HXChartBaseSingleData {

    var index: Int = 0

    var name: String = ""

    var key: String = ""

    var description: String = ""

    var visible: Boolean = true

    /**
     * Whether the series is drawn; a series starts drawn, as its legend starts selected, and a legend tap
     * toggles it.
     */
    var isSelected: Boolean = true

    var yDependency: String = "left"

    /**
     * An item counts as shown only when visible and selected, so deselecting a visible item
     * hides it.
     */
    fun isShown(): Boolean {
        return visible && isSelected
    }

}
