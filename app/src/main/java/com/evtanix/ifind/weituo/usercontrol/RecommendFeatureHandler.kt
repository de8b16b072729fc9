/*
 * Persists the recommend feature switch as a boolean in its own preference store, after base
 * handling of the value.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.ifind.tool.util.SPUtils

/**
 * 微交易首页默认开启推荐的灰度功能
 *
 */
class RecommendFeatureHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        SPUtils.putBoolean("sp_name_recommend_feature", "sp_key_recommend_feature", isEnabled(value))
    }
}
