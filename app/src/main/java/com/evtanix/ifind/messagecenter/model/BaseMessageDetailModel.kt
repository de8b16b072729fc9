/*
 * Generic open response model that adds nothing to NewBaseResponseModel;
 * BaseMessageDetailModelJsonAdapter reads and writes it.
 */
package com.evtanix.ifind.messagecenter.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
open class BaseMessageDetailModel<T> : NewBaseResponseModel<T>() {
}
