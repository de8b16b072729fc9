/*
 * Type token preserving the generic arguments of Response<MetricDataList> for Gson, used by
 * MetricOperateReqClient when parsing the metric list.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.request

import com.google.gson.reflect.TypeToken
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.MetricDataList
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc.Response

internal class MetricDataListResponseType : TypeToken<Response<MetricDataList>>()
