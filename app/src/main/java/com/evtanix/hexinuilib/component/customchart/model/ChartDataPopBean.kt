/*
 * Holds the popup content for a chart: a title plus rows, each with name, value text, a key,
 * colors and a marker shape code. defaultColor can only be set through the three-argument
 * constructor or resetColors, and both also overwrite currentColor, so currentColor may change
 * freely while defaultColor keeps the baseline to return to.
 */
package com.evtanix.hexinuilib.component.customchart.model

import android.graphics.Color

/**
 * 单个序列的名字、值和颜色
 *
 */
class ChartDataPopBean() {
    var title: String = ""
    var beanList: ArrayList<SubChartDataPopBean> = arrayListOf()

    class SubChartDataPopBean() {
        var name: String = ""
        var value: String = ""
        var key: String = ""//用于一些特殊标识，比如价格相同标识，分时多密度等等
        var defaultColor: Int = Color.TRANSPARENT//默认颜色
            // Private setter keeps the baseline from being changed apart from currentColor.
            private set
        var currentColor: Int = Color.TRANSPARENT
        constructor(name: String, value: String, color: Int) : this() {
            this.name = name
            this.value = value
            this.defaultColor = color
            this.currentColor = color
        }

        /**
         * 重置颜色
         */
        fun resetColors(color: Int) {
            this.defaultColor = color
            this.currentColor = color
        }

        // Holds one of the SHAPE_ codes in the companion object and starts as SHAPE_0.
        var shape: Int = SHAPE_0
        var fillColor: Int? = null
            // Stays null until setFillColor is called, and no member resets it to null.
            private set

        fun setFillColor(color: Int) {
            fillColor = color
        }

        companion object {
            const val SHAPE_0 = 0//圆形

            const val SHAPE_1 = 1//正方形

            const val SHAPE_2 = 2//线段，默认长度1dp

            const val SHAPE_3 = 3//虚线，默认长度1dp，间隔1dp

            const val SHAPE_4 = 4//带箭头的线段（往上），数值上涨显示

            const val SHAPE_5 = 5//带箭头的线段（往下），数值下跌显示

            const val SHAPE_6 = 6//带箭头的线段（水平），数值不变显示
        }
    }
}
