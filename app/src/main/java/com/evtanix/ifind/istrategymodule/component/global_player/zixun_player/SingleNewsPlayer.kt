/*
 * Player that starts with playing disabled and no auto-start, and shows the same drawable for both
 * play and pause.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.zixun_player

import com.evtanix.ifind.istrategymodule.R

class SingleNewsPlayer : BaseZixunPlayer() {

    init {
        autoStart = false
        // NewsListPlayer, by contrast, starts enabled.
        enabled = false
    }

    override fun playIconRes(): Int {
        return R.drawable.istrategy_global_player_focus_news_expand
    }

    override fun pauseIconRes(): Int {
        return R.drawable.istrategy_global_player_focus_news_expand
    }
}
