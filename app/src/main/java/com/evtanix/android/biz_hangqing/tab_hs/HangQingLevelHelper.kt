/*
 * Exposes a static check that always reports the feature as enabled.
 */
package com.evtanix.android.biz_hangqing.tab_hs

class HangQingLevelHelper {

    companion object{
        @JvmStatic
        fun isEnabled():Boolean{
            return true
        }
    }
}
