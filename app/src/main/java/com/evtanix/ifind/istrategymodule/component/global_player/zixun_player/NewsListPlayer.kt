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
