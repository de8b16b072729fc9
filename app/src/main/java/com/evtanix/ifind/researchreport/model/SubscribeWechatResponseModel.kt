package com.evtanix.ifind.researchreport.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

/**
 * 关注微信公众号返回对象
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class SubscribeWechatResponseModel : NewBaseResponseModel<WechatBean>()
