package com.evtanix.android.biz_quote.indicator.systemtech.service

import androidx.annotation.MainThread
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

interface SystemIndicatorDetailInfoRequestCallback {
    /**
     * 公式技术点请求成功
     */
    @MainThread
    fun onTechReady(tech: Tech)

    /**
     * @param dataFrom 请求的数据来自哪个接口. DATA_FROM_CORE-core接口返回. DATA_FROM_FORMULA-公式返回
     * @see .DATA_FROM_FORMULA
     * @see .DATA_FROM_CORE
     */
    @MainThread
    fun onTechDataLoaded(tech: Tech, dataFrom: Int)

    /**
     * @param type 请求的数据来自哪个接口. TYPE_ZERO-core接口返回.TYPE_ONE-公式返回 .TYPE_TWO-公式源码返回 .TYPE_THREE-公式签名返回
     * @see .TYPE_ONE
     * @see .TYPE_TWO
     * @see .TYPE_THREE
     */
    @MainThread
    fun onError(type: Int = -1, msg: String?)

    /**
     * 公式正确性校验失败
     */
    fun onFormulaFailed(errorCode: String, errorMessage: String, formulaId: String, formulaName: String)

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_ZERO = 0
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val DATA_FROM_CORE = 0
        const val DATA_FROM_FORMULA = 1
    }
}
