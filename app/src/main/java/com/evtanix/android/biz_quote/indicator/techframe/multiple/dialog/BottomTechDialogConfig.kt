/*
 * Gathers the nine values a bottom technical-indicator dialog needs into one read-only object,
 * built through a nested Builder. Callers set each value with chained setters, then call build(),
 * which checks every field and throws an IllegalStateException naming the first one still unset.
 * Because the constructor is private, build() is the only way to create an instance.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog

import android.content.Context
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect

/**
 * All properties are read-only and non-null, so code that holds an instance never has to check for
 * values that were never set.
 */
class BottomTechDialogConfig private constructor(
        val context: Context,
        val stockInfo: EQBasicStockInfo,
        val isKLineDialog: Boolean,
        val curveSurfaceView: CurveSurfaceView,
        val currentSelectIndex: Int,
        val rid: Int,
        val curveUnit: CurveUnit,
        val stockIndexList: List<Int>,
        val curIndex: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Every field starts as null so build() can tell a value that was never set from a real one
     * such as false or 0.
     */
    data class Builder(
            var context: Context? = null,
            var stockInfo: EQBasicStockInfo? = null,
            var isKLineDialog: Boolean? = null,
            var curveSurfaceView: CurveSurfaceView? = null,
            var currentSelectIndex: Int? = null,
            var rid: Int? = null,
            var curveUnit: CurveUnit? = null,
            var stockIndexList: List<Int>? = null,
            var curIndex: Int? = null
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Each setter stores its argument and returns this Builder through apply, so calls chain
         * in any order; setting a value twice keeps the last one.
         */
        fun context(context: Context) = apply { this.context = context }
        fun stockInfo(stockInfo: EQBasicStockInfo) = apply { this.stockInfo = stockInfo }
        fun isKLineDialog(isKLineDialog: Boolean) = apply { this.isKLineDialog = isKLineDialog }
        fun curveSurfaceView(curveSurfaceView: CurveSurfaceView) =
                apply { this.curveSurfaceView = curveSurfaceView }

        fun currentSelectIndex(currentSelectIndex: Int) =
                apply { this.currentSelectIndex = currentSelectIndex }

        fun rid(rid: Int) = apply { this.rid = rid }
        fun curveUnit(curveUnit: CurveUnit) = apply { this.curveUnit = curveUnit }
        fun stockIndexList(stockIndexList: List<Int>) = apply { this.stockIndexList = stockIndexList }
        fun curIndex(curIndex: Int) = apply { this.curIndex = curIndex }

        /**
         * Fields are checked in declaration order, so if both context and rid are unset the
         * message names context; only presence is checked, so a negative index or an empty
         * stockIndexList still passes.
         */
        fun build(): BottomTechDialogConfig {
            return BottomTechDialogConfig(
                    context = context ?: error("context must be set"),
                    stockInfo = stockInfo ?: error("stockInfo must be set"),
                    isKLineDialog = isKLineDialog ?: error("isKLineDialog must be set"),
                    curveSurfaceView = curveSurfaceView ?: error("curveSurfaceView must be set"),
                    currentSelectIndex = currentSelectIndex ?: error("currentSelectIndex must be set"),
                    rid = rid ?: error("rid must be set"),
                    curveUnit = curveUnit ?: error("curveUnit must be set"),
                    stockIndexList = stockIndexList ?: error("stockIndexList must be set"),
                    curIndex = curIndex ?: error("curIndex must be set")
            )
        }
    }
}
