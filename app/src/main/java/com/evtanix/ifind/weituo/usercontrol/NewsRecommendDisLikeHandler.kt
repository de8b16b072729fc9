/*
 * Stores the news list long-press and fold mode switch in the shared user-control store, after the
 * base handling.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 控制新闻资讯列表长按与折叠模式的开关控制。
 *
 */
class NewsRecommendDisLikeHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_user_control", "IFIND_NEWS_RECOMMEND_DISLIKE", isEnabled(value));
    }
}
