/*
 * A subgroup title label that, besides the image passed to OverlapTitleLabel, carries a jump URL
 * returned by getUrl.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

import androidx.annotation.DrawableRes

/**
 * @Description 小分组标题的跳转控件 有跳转链接及图片
 */
class OverlapJumpTitleLabel(@DrawableRes override val imageId: Int, private val url: String) :
    OverlapTitleLabel(imageId) {
    fun getUrl(): String {
        return url
    }
}
