package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.reflect.TypeToken

/**
 * 指标列表（指标描述）
 */
internal class IndicatorInfoModelTypeToken : TypeToken<GmsBaseBodyModel<IndicatorInfoModel>?>()
