/*
 * Response type whose BaseResponseModel data is a list of RecordNoteBean, with a generated Moshi
 * adapter requested.
 */
package com.evtanix.ifind.hxrecord.bean

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class RecordListResponseModel:BaseResponseModel<List<RecordNoteBean>>()
