package com.evtanix.android.component.banner

/**
 * Banner数据需要实现的接口
 */
interface IBannerData {

    /**
     * banner中的标题文字，可能为空
     */
    val title: String?

    /**
     * banner显示优先级
     */
    fun getSortOrder(): Int

    /**
     * 跳转地址
     */
    fun getLinkUrl(): String?
}
