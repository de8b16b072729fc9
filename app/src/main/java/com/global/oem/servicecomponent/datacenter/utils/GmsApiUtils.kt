/*
 * Builds HXRequest builders for GMS calls: buildRequest stamps a session id on the request object,
 * serializes it with the shared Gson, and hands the JSON to createBuilder. createBuilder wraps
 * that JSON as {"api":..., "req":...} and picks a service type from the API name. The object also
 * maps a subscription flag to a SubMethod and expands a trade class into the list of trade classes
 * to query.
 */
package com.global.oem.servicecomponent.datacenter.utils

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.zenvivo.android.b2c.gms.constant.HXGMSConst
import com.zenvivo.android.b2c.gms.request.HXRequest

/**
 * GMS API 工具类,用于构建GMS请求
 */
object GmsApiUtils {

    /**
     * Numbers in untyped JSON become Long when integral and Double otherwise, and HTML characters
     * are written without escaping.
     */
    val gson: Gson = GsonBuilder()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .disableHtmlEscaping()
        .create()

    /**
     * Indicator APIs map to 13, sort maps to 12, and every other name maps to 10.
     */
    private fun serviceTypeFor(api: String): Int = when (api) {
        "indicator_info",
        "indicator_kline",
        "indicator_days_kline",
        -> 13

        "sort" -> 12

        else -> 10
    }

    /**
     * 构建GMS请求
     * @param api API名称
     * @param req 请求参数
     * @return HXRequest.Builder 请求构建器
     */
    fun buildRequest(
        api: String,
        req: BaseRequest,
        marketId: String? = null,
    ): HXRequest.Builder {
        // 设置sessionId
        req.gmsSessionId = ProviderConfig.resolveSessionId(api, marketId)

        // Serialization comes after the session id is set, so the id is included in the JSON.
        val requestJson = gson.toJson(req)
        return createBuilder(api, requestJson, isUniversalRequest = false, marketId = marketId)
    }

    /**
     * 创建请求构建器
     * @param api API名称
     * @param req 请求的json字符串
     * @param isUniversalRequest 是否为通用请求
     */
    fun createBuilder(
        api: String,
        req: String,
        isUniversalRequest: Boolean = false,
        marketId: String? = null,
    ): HXRequest.Builder = HXRequest.Builder()
        .setServiceType(serviceTypeFor(api))
        .setApiName(api)
        .setIsFromUniversal(isUniversalRequest)
        .setRequestBodyStr("{\"api\":\"$api\", \"req\":$req}")

    /**
     * 获取订阅方式
     * @param isAdd 是否为添加订阅 true-添加订阅 false-取消订阅
     */
    fun getSubMethod(isAdd: Boolean): HXGMSConst.SubMethod =
        if (isAdd) HXGMSConst.SubMethod.METHOD_ADD else HXGMSConst.SubMethod.METHOD_CANCEL

    fun getTradeClasses(tradeClass:String?):List<String> = when(tradeClass){
        // ALL expands to pre-market, intraday and post-market; any other value yields a
        // one-element list, with null becoming an empty string.
        TradeClass.ALL.value -> listOf(TradeClass.PRE_MARKET.value,TradeClass.INTRADAY.value,TradeClass.POST_MARKET.value)
        else -> listOf(tradeClass?:"")
    }
}
