package com.evtanix.ifind.istrategymodule.component.global_player.zixun_player

import com.evtanix.ifind.istrategymodule.R

open class NewsListPlayer : BaseZixunPlayer() {

    var pauseIconValue : Int = 0
    var playIconValue : Int = 0

    /**
     * Sets both icons at once. A value of 0 makes both fall back to the default drawable.
     */
    var setAllIcons : Int = 0
    set(value) {
        field = value
        pauseIconValue = value
        playIconValue = value
    }

    var expanded: Boolean = true//是否展开

    var source : String = "web"//广播的来源

    /**
     * The page's news as the list view holds them; a play click copies them into the play list.
     */
    val newsList: MutableList<ZXBroadcastDataModel?> = ArrayList()

    var isAutoPlayNext: Boolean = true//播完一条是否接着播下一条（false时条目间显示暂停）

    var isNeedRequestContent: Boolean = true//条目没有正文时是否先请求正文

    var from: String? = null//请求正文时的from参数，为空时不传

    /**
     * Playing again after a pause: the player is usable again.
     */
    fun resumePlay() {
        enabled = true
    }

    init {
        autoStart = false
        enabled = true
        // Starts in the loading state, unlike the base class default.
        loading = true
    }

    override fun playIconRes(): Int {
        return if (playIconValue == 0) R.drawable.istrategy_global_player_focus_news_expand else playIconValue
    }

    override fun pauseIconRes(): Int {
        return if (pauseIconValue == 0) R.drawable.istrategy_global_player_focus_news_expand else pauseIconValue
    }
}
