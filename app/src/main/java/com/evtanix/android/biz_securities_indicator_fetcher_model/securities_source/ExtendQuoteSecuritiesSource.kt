package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

import com.evtanix.android.biz_securities_indicator_fetcher_model.ExtendQuoteFilterCondition
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order

/**
 * 行情中台提供的标的数据源
 * @param type 拉取标的类型,如 "市场" 就是 [ExtendQuoteType.MARKET_CODE]
 * @param values 拉取标的参数，参考 [ExtendQuoteValues] 子类
 * @param sortIndicatorId 排序指标id
 * @param order 排序规则
 * @param sortIndicatorTradeClass 排序指标tradeclass
 * @param sortIndicatorTimePeriod 排序指标周期
 * @param filterConditions 过滤条件
 * @param pollingInterval 标的列表定时更新时间
 * @param requestParamCallback 外部开发者传递的参数拼接
 * @param sortIndicatorPeriodType 排序指标周期类型
 */
class ExtendQuoteSecuritiesSource(
    val type: ExtendQuoteType,
    val values: ExtendQuoteValues,
    override val sortIndicatorId: String,
    override val order: Order,
    val sortIndicatorTradeClass: String? = null,
    val sortIndicatorTimePeriod: String? = null,
    val filterConditions: List<ExtendQuoteFilterCondition>? = null,
    override val pollingInterval: Long? = null,
    val requestParamCallback: RequestParamCallback? = null,
    val sortIndicatorPeriodType: String? = null // 排序指标周期类型
) : SecuritiesSource
