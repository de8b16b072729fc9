/*
 * Defines per-market short-term elf settings that are all kept through SPUtils. Each implementer
 * supplies a module name, a type and its storage keys. The default methods read and write the
 * expand state, tab index, point visibility, a version number and the opened data ids under those
 * keys. Most keys pass through ShortTermElfUtils.getCacheKey before use, but the expand-state key
 * is used as given. Reading and saving the opened-id list is delegated to ShortTermElfUtils, which
 * receives this setting.
 */
package com.evtanix.android.component.fenshitab.dxjl.setting

import com.evtanix.android.component.fenshitab.dxjl.ShortTermElfUtils
import com.evtanix.ifind.market.detail.handicap.dxjl.ShortTermElfType
import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.IDxjlSettingManager
import com.evtanix.ifind.tool.util.SPUtils

interface IShortTermElfSetting : IDxjlSettingManager {

    val moduleName: String

    val type: String
        @ShortTermElfType
        get

    val settingKey: String

    val showPointKey: String

    val tabIndexKey: String

    val expandStatusKey: String

    /**
     * Lets each market adjust a list of opened data ids; the HK manager returns its input
     * unchanged.
     */
    fun filterOpenedDataIds(openedDataIDs: List<Int>): List<Int>

    override fun getOpenedDataIds(): List<Int> = ShortTermElfUtils.getOpenedDataIds(this)

    val defaultOpenedDataIds: IntArray

    /**
     * Returns false for every id unless an implementer overrides it.
     */
    override fun isOpened(dataId: Int): Boolean = false

    /**
     * Uses the raw expandStatusKey rather than a getCacheKey result, and returns false when
     * nothing is stored.
     */
    fun isExpandStatus(): Boolean = SPUtils.getBoolean("_sp_dxjl_setting", expandStatusKey, false)

    fun setExpandStatus(expandStatus: Boolean) {
        SPUtils.putBoolean("_sp_dxjl_setting", expandStatusKey, expandStatus)
    }

    override fun setOpenedDataIds(opendedDataIds: List<Int>?) {
        with(ShortTermElfUtils) { saveOpenedDataIds(opendedDataIds) }
    }

    /**
     * 获取当前版本号
     */
    fun getVersion(): Int =
        SPUtils.getInt(
            "_sp_dxjl_setting_ver",
            ShortTermElfUtils.getCacheKey(settingKey),
            -1
        )

    /**
     * 获取当前选择的tabIndex
     */
    fun getTabIndex(): Int =
        SPUtils.getInt("_sp_dxjl_setting", ShortTermElfUtils.getCacheKey(tabIndexKey), 0)

    /**
     * 记录当前版本号
     */
    fun setVersion(versionCode: Int) {
        SPUtils.putInt(
            "_sp_dxjl_setting_ver",
            ShortTermElfUtils.getCacheKey(settingKey),
            2
        )
    }

    /**
     * 获取当前订阅内容
     */
    fun getOpenedDataIdsStr(): String? = SPUtils.getString("_sp_dxjl_setting", ShortTermElfUtils.getCacheKey(settingKey))

    /**
     * 记录当前订阅的类型
     */
    fun setOpenedDataIdsStr(openedDataID: String) {
        SPUtils.putString("_sp_dxjl_setting", ShortTermElfUtils.getCacheKey(settingKey), openedDataID)
    }

    /**
     * 记录当前tab切换序号
     */
    fun setTabIndex(selectTabIndex: Int) {
        SPUtils.putInt("_sp_dxjl_setting", ShortTermElfUtils.getCacheKey(tabIndexKey), selectTabIndex)
    }

    /**
     * 获取当前点位显示状态
     */
    fun isShowPoint(): Boolean =
        SPUtils.getBoolean("_sp_dxjl_setting", ShortTermElfUtils.getCacheKey(showPointKey), true)

    /**
     * 记录当前点位显示状态
     */
    fun setShowPoint(hasShowPoint: Boolean) {
        SPUtils.putBoolean("_sp_dxjl_setting", ShortTermElfUtils.getCacheKey(showPointKey), hasShowPoint)
    }

    /**
     * Writes the id and then a comma, so appending 3 and then 5 gives "3,5," with a trailing
     * separator.
     */
    fun appendDataId(openedDataID: Int, stringBuilder: StringBuilder) {
        stringBuilder.append(openedDataID)
        stringBuilder.append(",")
    }

}
