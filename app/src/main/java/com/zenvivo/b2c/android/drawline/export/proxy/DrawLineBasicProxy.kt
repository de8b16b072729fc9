/*
 * Declares callbacks and defaults that a drawing host can override: lifecycle and refresh hooks do
 * nothing, isEnabled returns true, and getStorage returns null.
 */
package com.zenvivo.b2c.android.drawline.export.proxy

import com.zenvivo.b2c.android.drawline.data.type.StorageType
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage

interface DrawLineBasicProxy {
    fun isEnabled(): Boolean {
        return true
    }

    fun onAttach() {}
    fun onDetach() {}
    fun onDestroy() {}

    fun notifyDraw() {}

    /**
     * 画线状态（撤销等）变化后刷新宿主界面状态
     */
    fun refreshState() {}

    /**
     * 刷新宿主的画线工具栏
     */
    fun refreshToolbar() {}

    /**
     * Whether lines start in the night colours; hosts that follow a theme override it.
     */
    fun defaultNightMode(): Boolean = false

    fun reset() {}

    fun getStorage(type: StorageType): AbsDrawLineStorage? = null

    /**
     * 默认返回(-1, -1)
     */
    fun getDefaultRange(): Pair<Long, Long> {
        return Pair(-1, -1)
    }

    /**
     * 构建跨周期共用的key
     */
    fun buildKey(code: String, market: String): String {
        // The cross-period key is the market, the code and a fixed suffix. buildPeriodKey puts the
        // period in that last place instead, so market M, code C and period D give M_C_D.
        return "${market}_${code}_69632_109C8"
    }

    /**
     * 构建各周期key
     */
    fun buildPeriodKey(code: String, market: String, period: String): String {
        return "${market}_${code}_${period}"
    }
}
