/*
 * A response model whose data is a CompanyAnnouncementFilterConfigModel and whose list view is
 * that config's items.
 */
package com.evtanix.ifind.announcement.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

/**
 * 自选股公告筛选配置接口响应。
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class SelfCodeAnnouncementConfigResponseModel : NewBaseResponseModel<CompanyAnnouncementFilterConfigModel>() {

    /**
     * 返回公司公告筛选配置中的选项列表。
     */
    override fun getDataList(): MutableList<CompanyAnnouncementFilterConfigModel.SelectionItem>? {
        // This is null whenever data is null, not an empty list.
        return data?.items
    }
}
