/*
 * Holds state shared by legend rows: the picker result listener, the left and right unit texts,
 * and a value that starts at "1". Anyone can read these fields, but each changes only through its
 * own set or update method.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager

import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView

/**
 * 图例数据管理器
 */
class LegendDataManager {

    var resultListener: ExpandPopupWindowPickerView.OnResultListener? = null
        private set

    companion object {
        const val LEFT_LABEL = "\u5de6"
        const val RIGHT_LABEL = "\u53f3"
        /**
         * LEFT_KEY holds the same text as LEFT_LABEL, so the two compare equal.
         */
        const val LEFT_KEY = "\u5de6"
        const val FLAG_TRUE = "1"
        const val FLAG_FALSE = "0"
    }

    // 左侧单位
    var leftUnit: String = ""
        private set

    // 右侧单位
    var rightUnit: String = ""
        private set

    var value: String = "1"
        private set

    fun setOnResultListener(listener: ExpandPopupWindowPickerView.OnResultListener) {
        this.resultListener = listener
    }

    fun updateValue(value: String) {
        this.value = value
    }

    fun updateLeftUnit(leftUnit: String) {
        this.leftUnit = leftUnit
    }

    fun updateRightUnit(rightUnit: String) {
        this.rightUnit = rightUnit
    }
}
