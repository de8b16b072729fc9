/*
 * Response envelope, read with Moshi, whose data field carries a ResearchReportConfigModel.
 */
package com.evtanix.ifind.researchreport.center.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ReportConfigResponseModel  : NewBaseResponseModel<ResearchReportConfigModel>()
