/*
 * Builds string keys that identify an indicator request by joining basicKey, indicatorKey and then
 * either the request params or the field ids with underscores, keeping each list's own order.
 */
package com.zenvivo.b2c.android.datacenter.helper

import com.zenvivo.b2c.android.datacenter.IndicatorReqParam

internal class DataKeyGenerator {
    companion object {
        /**
         * 构建请求的唯一key，指标的key + 参数拼接
         * 没有参数时只由basicKey和指标key组成，用作内部唯一key
         */
        fun buildKey(
            reqParam: IndicatorReqParam
        ): String {
            return if (reqParam.param.isNullOrEmpty()) "${reqParam.basicKey}_${reqParam.indicatorKey}"
            else "${reqParam.basicKey}_${reqParam.indicatorKey}_${joinParams(reqParam)}"
        }

        /**
         * 构建请求的唯一key，指标的key + fieldId拼接
         * material_rzrq_1_1_3_2
         */
        fun buildFieldKey(
            reqParam: IndicatorReqParam,
        ): String {
            // Null fieldIds still add the separator, so basicKey "b" and indicatorKey "k" give
            // "b_k_", while buildKey drops the suffix when there are no params.
            return "${reqParam.basicKey}_${reqParam.indicatorKey}_${joinFieldIds(reqParam)}"
        }

        private fun joinFieldIds(reqParam: IndicatorReqParam): String {
            return reqParam.fieldIds?.toList()?.joinToString("_") ?: ""
        }

        private fun joinParams(reqParam: IndicatorReqParam): String {
            return reqParam.param?.toList()?.joinToString("_") ?: ""
        }

    }
}
