/*
 * Binds the shared base response shape to a List<WechatBean> payload and adds no fields of its
 * own.
 */
package com.evtanix.ifind.researchreport.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class WechatSubscriptionResponseModel : NewBaseResponseModel<List<WechatBean>>()
