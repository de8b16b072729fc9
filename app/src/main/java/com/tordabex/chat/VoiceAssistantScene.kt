/*
 * Lists the pages the assistant dialog can be opened from, each tied to one fixed scene string.
 */
package com.tordabex.chat

enum class VoiceAssistantScene(private val sceneName:String) {
    /**通用*/
    COMMON("common"),

    /**全局搜索*/
    GLOBAL_SEARCH("globalSearch"),

    /**创富推荐*/
    HOME_SEC_RECOMMEND("homeSecRecommend"),

    /**首页*/
    HOME_MAIN("homeMain"),

    /**行情主页*/
    MARKET_MAIN("marketMain"),

    /**自选股主页*/
    SELF_STOCK_MAIN("selfStockMain"),

    /**资讯主页*/
    INFORMATION_MAIN("information_main"),

    /**个股详情*/
    STOCK_DETAIL_MAIN("stockDetailMain"),

    /**研报中心（列表）*/
    REPORT_CENTER("reportCenter"),

    /**公告中心（列表）*/
    ANNOUNCEMENT_CENTER("announcementCenter"),

    /**研报详情*/
    REPORT_DETAIL("reportDetail"),

    /**公告详情*/
    ANNOUNCEMENT_DETAIL("announcementDetail"),

    /**自选股：自选股主页-资讯*/
    SELF_STOCK_ZIXUN("selfStockZiXun"),

    /**圈选*/
    DRAW_CIRCLE("drawCircle"),

    /**AI出牌器-导航卡片页*/
    NAVIGATION("navigation"),

    /**主导航tab*/
    MAIN_TAB("mainTab"),
    ;

    /**
     * comeFrom is set from sceneName, so getComeFrom and getSceneName return the same string;
     * getComeFrom is only visible inside this module.
     */
    private val comeFrom:String = sceneName
    internal fun getComeFrom() = comeFrom

    fun getSceneName() = sceneName
}
