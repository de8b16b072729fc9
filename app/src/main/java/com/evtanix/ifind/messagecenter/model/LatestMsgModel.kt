/*
 * Response model whose data is a list of MsgBean, read and written by LatestMsgModelJsonAdapter.
 */
package com.evtanix.ifind.messagecenter.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class LatestMsgModel : NewBaseResponseModel<List<MsgBean>>() {

}
