/*
 * A response model whose data payload is a Boolean, with its JSON handled by a generated Moshi
 * adapter.
 */
package com.evtanix.ifind.researchreport.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SubscribeWechatResponseUnFollowModel : NewBaseResponseModel<Boolean>()
