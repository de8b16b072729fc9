/*
 * Keeps process-wide fund chart settings in one singleton: per-id on/off flags in a map, and a
 * CfqType direction with helpers that compare it against FORWARD and BACKWARD. The flag methods
 * and getHbFundFlag are synchronized on the object, but the direction accessors are not. At first,
 * id 1203 is on and the direction is FORWARD.
 */
package com.evtanix.ifind.market.detail.fund.graph

import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.tto.IStockType
import kotlin.jvm.JvmStatic

object FundGraphUtils {
    const val UNSET_VALUE = Int.MIN_VALUE
    const val STATUS_OFF = 0
    const val STATUS_ON = 1

    /**
     * 各 id 的开关状态，未设置的 id 视为关
     */
    private val statusMap: MutableMap<Int, Any> = mutableMapOf(
        1203 to true
    )

    private var direction = CfqType.FORWARD

    @JvmStatic
    @Synchronized
    fun getHbFundFlag(stockInfo: EQBasicStockInfo?): Int {
        // Returns 1 only for the TTOF_JJ_HB stock type, and a null stockInfo gives 0.
        return if (stockInfo?.stockType == IStockType.TTOFstockType.TTOF_JJ_HB) 1 else 0
    }

    @JvmStatic
    @Synchronized
    fun toggleStatus(id: Int): Boolean {
        // The read and the write happen under one lock. An unset id therefore flips from off to
        // on, and the call returns true.
        val status = getStatus(id)
        setStatus(id, !status)
        return !status
    }

    @JvmStatic
    @Synchronized
    fun isValidValue(value: Double): Boolean {
        return CurveObjRobustExcept.isInvalidNumber(value)
    }

    @JvmStatic
    @Synchronized
    fun getStatus(id: Int): Boolean {
        // A value stored for the id that is not a Boolean counts as off, the same as a missing
        // one.
        return if (statusMap[id] is Boolean) {
            statusMap[id] as Boolean
        } else {
            false
        }
    }

    @JvmStatic
    @Synchronized
    fun setStatus(id: Int, status: Boolean) {
        statusMap[id] = status
    }

    fun getDirection() = direction

    fun getDirectionValue() = getDirection().value()

    fun isBackward() = getDirection() == CfqType.BACKWARD

    fun isForward() = getDirection() == CfqType.FORWARD

    fun setDirection(value: CfqType) {
        direction = value
    }
}
