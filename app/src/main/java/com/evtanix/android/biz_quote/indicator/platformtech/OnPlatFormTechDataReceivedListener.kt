package com.evtanix.android.biz_quote.indicator.platformtech

import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean

/**
 * 描述：平台技术数据请求监听器
 *
 */
interface OnPlatFormTechDataReceivedListener {

    /**
     * 平台技术返回数据
     * @param techUnitPosition 数据位置
     * @param platFormTechData 技术数据
     */
    fun onPlatFormTechDataReceived(techUnitPosition: RequestStruct, platFormTechData: PlatFormTechData)

    /**
     * 平台技术数据返回错误
     */
    fun onTechDataRequestError(responseMessage: CurveDataBean.ResponseMessage)
}
