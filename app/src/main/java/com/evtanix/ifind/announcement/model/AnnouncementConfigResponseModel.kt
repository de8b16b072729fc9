/*
 * Binds the shared base response envelope to a CompanyAnnouncementConfigModel payload and asks
 * Moshi to generate its adapter.
 */
package com.evtanix.ifind.announcement.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class AnnouncementConfigResponseModel : NewBaseResponseModel<CompanyAnnouncementConfigModel>()
