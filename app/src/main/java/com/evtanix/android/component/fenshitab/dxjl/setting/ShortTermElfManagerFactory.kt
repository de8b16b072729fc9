/*
 * Maps a market type string to request and setting managers, giving "HkOrdinary" and "UsAll" their
 * own classes and sending any other value to the Hong Kong ones. Request managers are built anew
 * on each call, while setting managers are made once per type string and then reused from a shared
 * cache.
 */
package com.evtanix.android.component.fenshitab.dxjl.setting

import com.evtanix.android.component.fenshitab.dxjl.request.AbstractShortTermElfRequestManager
import com.evtanix.android.component.fenshitab.dxjl.request.ShortTermElfHkRequestManager
import com.evtanix.android.component.fenshitab.dxjl.request.ShortTermElfUsRequestManager
import com.evtanix.ifind.market.detail.handicap.dxjl.ShortTermElfType

object ShortTermElfManagerFactory {

    private val settingCache = HashMap<String, IShortTermElfSetting>()

    fun createRequestManager(@ShortTermElfType type: String): AbstractShortTermElfRequestManager {
        return if (type == "HkOrdinary") {
            ShortTermElfHkRequestManager()
        } else if (type == "UsAll") {
            ShortTermElfUsRequestManager()
        } else {
            ShortTermElfHkRequestManager()
        }
    }

    fun getSetting(@ShortTermElfType type: String): IShortTermElfSetting {
        return settingCache[type] ?: (if (type == "HkOrdinary") {
            ShortTermElfHKSettingManager()
        } else if (type == "UsAll") {
            ShortTermElfUsSettingManager()
        } else {
            ShortTermElfHKSettingManager()
        }).apply {
            // The entry is stored under the requested type, so an unknown type such as "X" gets
            // its own HK instance, separate from the "HkOrdinary" entry.
            settingCache[type] = this
        }
    }
}
