/*
 * Holds the US-market variant of the short-term setting: fixed key strings, a module name and
 * default id arrays taken from DxjlSettingUtil. Both id paths treat 10005 the same way, replacing
 * it with three ids. One path writes them into a comma-separated StringBuilder and the other into
 * a new list, so the two outputs stay consistent.
 */
package com.evtanix.android.component.fenshitab.dxjl.setting

import com.evtanix.ifind.market.detail.handicap.dxjl.ShortTermElfType
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil
import com.meituan.robust.ChangeQuickRedirect

class ShortTermElfUsSettingManager : IShortTermElfSetting {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override val type: String
        @ShortTermElfType
        get() = "UsAll"
    override val tabIndexKey = "sp_key_dxjl_us_tab_index"
    override val settingKey = "sp_key_dxjl_us_setting"
    override val expandStatusKey = "sp_key_dxjl_us_setting_zhedie"
    override val showPointKey = "sp_key_dxjl_us_show_setting_red"
    override fun getDefaultDataIds(): IntArray? =
        DxjlSettingUtil.IDS_F

    override val defaultOpenedDataIds: IntArray
        get() = DxjlSettingUtil.IDS_G

    override val moduleName: String
        get() = "fenshi_pankou_usdxjl"

    /**
     * Each call appends one or three ids, each followed by a comma, so the builder always ends
     * with a trailing comma; input 10005 adds "1074269393,1074269394,1074269395,".
     */
    override fun appendDataId(openedDataID: Int, stringBuilder: StringBuilder) {
        // 10005 拆分为三个数据项
        if (openedDataID == 10005) {
            stringBuilder.append(1074269393)
            stringBuilder.append(",")
            stringBuilder.append(1074269394)
            stringBuilder.append(",")
            stringBuilder.append(1074269395)
            stringBuilder.append(",")
        } else {
            stringBuilder.append(openedDataID)
            stringBuilder.append(",")
        }
    }

    /**
     * Builds a new list in input order with each 10005 replaced in place, so [7, 10005] gives [7,
     * 1074269393, 1074269394, 1074269395]; duplicates are kept and empty input gives an empty
     * list.
     */
    override fun filterOpenedDataIds(openedDataIDs: List<Int>): MutableList<Int> {
        val newOpenIds = mutableListOf<Int>()
        for (openor in openedDataIDs) {
            // 10005 拆分为三个数据项
            if (openor == 10005) {
                newOpenIds.add(1074269393)
                newOpenIds.add(1074269394)
                newOpenIds.add(1074269395)
            } else {
                newOpenIds.add(openor)
            }
        }
        return newOpenIds
    }

}
