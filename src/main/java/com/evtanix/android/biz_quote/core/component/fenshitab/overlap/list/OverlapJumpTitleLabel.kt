package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

import androidx.annotation.DrawableRes

/**
 * @Description 小分组标题的跳转控件 有跳转链接及图片
 */
class OverlapJumpTitleLabel(@DrawableRes private val imageId: Int, private val url: String) :
    OverlapTitleLabel(imageId) {
    /**
     * Hands back the constructor drawable id kept in this subclass.
     */
    override fun getImageId(): Int {
        return imageId
    }
    /**
     * Jump target attached to the group title.
     */
    fun getUrl(): String {
        return url
    }
}
