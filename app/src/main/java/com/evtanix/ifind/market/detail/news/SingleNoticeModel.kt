/*
 * Holds one notice entry's titles, date, link and source, and builds an AnnouncementJumpModel from
 * it through IAnnouncementJumpModel. Unless a supported patch supplies the result, each call makes
 * a new jump model, copying title into announcementId, url into title and source into
 * mobileDetail.
 */
package com.evtanix.ifind.market.detail.news

import com.evtanix.ifind.tool.news.AnnouncementJumpModel
import com.evtanix.ifind.tool.news.IAnnouncementJumpModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SingleNoticeModel (
    var realTitle: String?,
    var title: String?,
    var date: String?,
    var url: String?
) : IAnnouncementJumpModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Not a constructor parameter, so it is null until assigned after creation, and the jump model
     * then gets null as mobileDetail.
     */
    var source:String?=null
    override fun getAnnouncementJumpModel(): AnnouncementJumpModel? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            75447,
            arrayOf<Class<*>>(),
            AnnouncementJumpModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as AnnouncementJumpModel?
        }
        val model = AnnouncementJumpModel()
        model.announcementId = this.title
        model.title = this.url
        model.mobileDetail = this.source
        return model
    }
}
