/*
 * Shifts a metric's id up by 100000, so id 7 becomes 100007; a null metric is left alone.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetricOperateData

/**
 * Description: 运营指标适配类
 */
object OperateTechAdapter {
    fun offsetMetricId(data: MetricOperateData) {
        data.metric?.let { it.id += 100 * 1000 }
    }
}
