/*
 * Turns an IndicatorRequest into the request body. dataSource 1 gets an OutRequestParamModel with
 * the indicator key, "market:code", adjust type and time range. Every other value gets a
 * RequestParamModel listing one stock and the string index ids mapped from the field ids.
 */
package com.zenvivo.b2c.android.datacenter.helper

import com.zenvivo.b2c.android.datacenter.DataCenterReuseFieldSet
import com.zenvivo.b2c.android.datacenter.IndicatorReqParam
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.dataapi.IndexInfo
import com.zenvivo.b2c.android.datacenter.dataapi.OutRequestParamModel
import com.zenvivo.b2c.android.datacenter.dataapi.RequestIndex
import com.zenvivo.b2c.android.datacenter.dataapi.RequestParamModel

internal class RequestHelper {
    companion object {
        fun buildRequestParam(request: IndicatorRequest): Any {
            return if (request.dataSource == 1) {
                request.reqParam.toOutRequestParam()
            } else {
                request.reqParam.toRequestParam()
            }
        }

        fun IndicatorReqParam.toRequestParam(): RequestParamModel {
            val stockCodeJoined = "${market}:${code}"
            val indexInfo = mutableListOf<IndexInfo>()
            // Null fieldIds send an empty index list, and a repeated id is sent once for each time
            // it appears.
            fieldIds?.forEach {
                // 内置复用字段和请求时间字段不作为索引传给服务端
                if (DataCenterReuseFieldSet.containsFieldId(it) || it == 1)
                    return@forEach
                // getStringId returns an empty string rather than null for an unmapped id, so such
                // an id is sent as an empty string.
                val strId = FieldIdMapping.getStringId(indicatorKey, it) ?: "0"
                indexInfo.add(IndexInfo(strId))
            }
            val indices = RequestIndex(listOf(stockCodeJoined), indexInfo)
            return RequestParamModel(listOf(indices), timeRange = timeRange)
        }

        fun IndicatorReqParam.toOutRequestParam(): OutRequestParamModel {
            val stockCodeJoined = "${market}:${code}"
            return OutRequestParamModel(indicatorKey, stockCodeJoined, adjustType, timeRange)
        }

    }
}
