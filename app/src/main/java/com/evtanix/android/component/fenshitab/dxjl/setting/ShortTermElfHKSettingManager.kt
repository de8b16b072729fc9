/*
 * Supplies the "HkOrdinary" settings: a fixed module name and storage keys, opened ids passed
 * through unfiltered, and defaults taken from two separate DxjlSettingUtil arrays.
 */
package com.evtanix.android.component.fenshitab.dxjl.setting

import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil

class ShortTermElfHKSettingManager : IShortTermElfSetting {

    override val moduleName = "fenshi_pankou_hkdxjl"

    override val type = "HkOrdinary"

    override val settingKey: String = "sp_key_dxjl_hk_setting"

    override val tabIndexKey: String = "sp_key_dxjl_hk_tab_index"

    override val showPointKey: String = "sp_key_dxjl_hk_setting_zhedie"

    override val expandStatusKey: String = "sp_key_dxjl_hk_show_setting_red"

    override fun filterOpenedDataIds(openedDataIDs: List<Int>): List<Int> = openedDataIDs

    /**
     * This is a different array from the one getDefaultDataIds returns below, which reads IDS_D
     * rather than IDS_E.
     */
    override val defaultOpenedDataIds: IntArray
        get() = DxjlSettingUtil.IDS_E

    override fun getDefaultDataIds(): IntArray? =
        DxjlSettingUtil.IDS_D

}
