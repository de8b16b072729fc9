package com.evtanix.ifind.market.bond.listener

import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel

/**
 * 事件处理接口
 */
interface IBondEvent {

    /**
     * 事件处理入口
     * @param businessParamModel 身份参数模型
     * @param bondEventModel 事件模型
     */
    fun handleEvent(businessParamModel: BusinessParamModel?, bondEventModel: BondEventModel?) {}
}
