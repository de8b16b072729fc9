/*
 * Keeps track of which stock group is chosen on the "selfcode" tab of a capital-flow table, and
 * turns that choice into request text and jump events. Group data comes from the "ifind" module
 * through ModuleEvent 65641 and is stored in two maps: default groups, which also registers this
 * object as the listener, and custom groups, which are fetched again on every tab-change callback.
 * loadGroupTitlesForTab joins both title lists into groupTitles, and groupIndex points into that
 * list. Call ensureGroupInfoLoaded and loadGroupTitlesForTab before jumpToAddSelfCode or
 * buildRequestParams, because getCurrentCustomShortName reads groupTitles with !! whenever a
 * short-name map exists.
 */
package com.evtanix.ifind.market.detail.fund

import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener

class CapitalFlowSelfCodeManager(flowTable: CapitalFlowTableList) : OnSelfCodeTabChangedListener {
    companion object {
        const val SELFCODE_TAB_ID = "selfcode"
        const val SELF_TAB_ID = "self"
        const val KEY_DEFAULT_GROUP_TITLES = "defaultGroupTitles"
        const val KEY_CUSTOM_GROUP_SHORT_NAMES = "customGroupShortNames"
        const val KEY_CUSTOM_GROUP_TITLES = "customGroupTitles"
        const val KEY_CUSTOM_GROUP_VERSION = "customGroupVersion"
        const val REQUEST_TYPE = 5
        const val CUSTOM_GROUP_LEVEL = 1
    }

    /**
     * Index into groupTitles: 0 is the first title, and isCustomGroup treats 1 or more as a custom
     * group. With titles [X, Y, Z] and index 2, the short name looked up is the one for Z.
     */
    var groupIndex = 0
    var selectedIndex: Int? = null
    /**
     * Joined title list from the last loadGroupTitlesForTab call; set to null when the tab was not
     * the self-code tab.
     */
    var groupTitles: List<String>? = null

    var flowTable: CapitalFlowTableList = flowTable
        set(value) {
            field = value
        }
    /**
     * Filled by loadGroupInfo; only its defaultGroupTitles list is read here.
     */
    private var groupInfoMap = mutableMapOf<String, Any>()
    /**
     * Filled by loadCustomGroupInfo; holds the custom titles, a title-to-short-name HashMap and
     * the version string used in requests.
     */
    private var customGroupInfoMap = mutableMapOf<String, Any>()

    val sortOrderValues: List<Int> = mutableListOf(0, 1, -1)

    /**
     * Replaces the whole map with the module's result, which is cast with no null check.
     * updateSubTab runs afterwards so the table reads the new titles.
     */
    private fun loadCustomGroupInfo() {
        val eventCustom = ModuleEvent(65641)
        eventCustom.putExtra("key_get_selfcode_group_custom_group", true)
        customGroupInfoMap = HxModuleManager.getInstance().getResult("ifind", eventCustom) as MutableMap<String, Any>
        flowTable.updateSubTab()
    }

    /**
     * Passing this as an extra lets the module call back onSelfCodeTabChanged and noNewData.
     */
    private fun loadGroupInfo() {
        val eventDefault = ModuleEvent(65641)
        eventDefault.putExtra("key_get_selfcode_group_info_add_listener", this)
        groupInfoMap = HxModuleManager.getInstance().getResult("ifind", eventDefault) as MutableMap<String, Any>
    }

    fun ensureGroupInfoLoaded() {
        loadGroupInfo()
    }

    /**
     * Default titles come first, then custom ones. For example, defaults [X] and customs [Y, Z]
     * give [X, Y, Z], so index 1 is the first custom group. Any other tab clears groupTitles and
     * returns null.
     */
    fun loadGroupTitlesForTab(tabId: String?): List<String>? {
        if (isSelfCodeTab(tabId)) {
            val titleList = arrayListOf<String>()
            if (groupInfoMap.containsKey(KEY_DEFAULT_GROUP_TITLES)) {
                titleList.addAll(groupInfoMap[KEY_DEFAULT_GROUP_TITLES] as List<String>)
            }
            if (customGroupInfoMap.containsKey(KEY_CUSTOM_GROUP_TITLES)) {
                titleList.addAll(customGroupInfoMap[KEY_CUSTOM_GROUP_TITLES] as List<String>)
            }
            groupTitles = titleList
            return groupTitles
        } else {
            groupTitles = null
        }
        return null
    }

    fun supportsSelfCode(tabId: String?): Boolean {
        return isSelfCodeTab(tabId)
    }

    /**
     * Also rebuilds groupTitles as a side effect. Returns the short names in title order and skips
     * titles that have no entry, such as default titles. Returns an empty list when no short-name
     * map exists, and null for other tabs.
     */
    fun getSelectedIndexValue(tabId: String?): List<String>? {
        if (isSelfCodeTab(tabId)) {
            val titles = loadGroupTitlesForTab(tabId)
            val shortNames = arrayListOf<String>()
            if (customGroupInfoMap.containsKey(KEY_CUSTOM_GROUP_SHORT_NAMES)) {
                val sortNameMap = customGroupInfoMap[KEY_CUSTOM_GROUP_SHORT_NAMES]
                // Only a HashMap is accepted; any other value type leaves the list empty.
                if (sortNameMap is HashMap<*, *> && titles != null) {
                    for (title in titles) {
                        if (sortNameMap.containsKey(title)) {
                            shortNames.add(sortNameMap[title] as String)
                        }
                    }
                }
            }
            return shortNames
        } else {
            return null
        }
    }

    override fun onSelfCodeTabChanged(type: String?) {
        //自选股组切换
        loadCustomGroupInfo()
    }

    override fun onSetTab(index: Int, name: String?) {
    }

    override fun noNewData(type: String?) {
        //自选股组切换 无自选股组时
        loadCustomGroupInfo()
    }

    /**
     * Looks up the title at groupIndex in the short-name map. Returns null when groupIndex is past
     * the end of the list or the title has no short name.
     */
    private fun getCurrentCustomShortName(): String? {
        val shortNames = customGroupInfoMap.get(KEY_CUSTOM_GROUP_SHORT_NAMES) as HashMap<String, String>?
        if (shortNames != null) {
            if (groupTitles!!.size > groupIndex) {
                return shortNames.get(groupTitles!!.get(groupIndex))
            }
        }
        return null
    }

    /**
     * Only the default list is indexed, so a custom-group index past its end returns null.
     */
    private fun getCurrentDefaultTitle(): String? {
        val defaultTitles = groupInfoMap.get(KEY_DEFAULT_GROUP_TITLES) as List<String>?
        if (defaultTitles != null) {
            if (groupIndex < defaultTitles.size) {
                return defaultTitles.get(groupIndex)
            }
        }
        return null
    }

    fun isCustomGroup(): Boolean {
        return groupIndex >= CUSTOM_GROUP_LEVEL
    }

    /**
     * Does nothing unless the table's current top tab is the self-code tab. For default groups the
     * group id is "self"; for custom groups it is the short name, and the group name sent is
     * usually null.
     */
    fun jumpToAddSelfCode() {
        val isSelfCodeTab = supportsSelfCode(flowTable.getCurTopTabBean()?.id)
        if (!isSelfCodeTab) {
            return
        }
        val isCustomGroup = isCustomGroup()
        val shortName = getCurrentCustomShortName()
        val currentGroupTitle = getCurrentDefaultTitle()
        var groupId: String? = SELF_TAB_ID
        if (isCustomGroup) {
            groupId = shortName
        }
        val event = ModuleEvent(65648)
        event.putExtra("key_jump_add_selfcode_iscustom", isCustomGroup)
        event.putExtra("key_jump_add_selfcode_group_name", currentGroupTitle)
        event.putExtra("key_jump_add_selfcode_group_id", groupId)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * Builds newline-separated key=value lines. When isDefault is true or requestInfo is empty,
     * the sort lines are sortid=-1 and sortorder=0; otherwise requestInfo is added verbatim in
     * their place. For example, a default group with isDefault, startRow 0, rowcount 20 and ids
     * [a, b] gives
     * "rowcount=20\nstartrow=0\nsortid=-1\nsortorder=0\nreqtype=5\ncolumnorder=a|b|36103|34393|36018|\n"
     * before the sticky flag is added.
     */
    fun buildRequestParams(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        val editorSelectedStock = StringBuffer()
        if (isCustomGroup()) {
            val shortName = getCurrentCustomShortName()
            var sessionKey = ""
            if (isDefault) {
                editorSelectedStock.append("shortname=" + shortName + "\n")
                editorSelectedStock.append("rowcount=" + rowcount + "\n")
                editorSelectedStock.append("startrow=" + startRow + "\n")
                editorSelectedStock.append("sortid=" + -1 + "\n")
                editorSelectedStock.append("sortorder=" + 0 + "\n")
            } else {
                if (requestInfo != null && requestInfo != "") {
                    editorSelectedStock.append("shortname=" + shortName + "\n")
                    editorSelectedStock.append("rowcount=" + rowcount + "\n")
                    editorSelectedStock.append("startrow=" + startRow + "\n")
                    editorSelectedStock.append(requestInfo + "\n")
                } else {
                    editorSelectedStock.append("shortname=" + shortName + "\n")
                    editorSelectedStock.append("rowcount=" + rowcount + "\n")
                    editorSelectedStock.append("startrow=" + startRow + "\n")
                    editorSelectedStock.append("sortid=" + -1 + "\n")
                    editorSelectedStock.append("sortorder=" + 0 + "\n")
                }
            }
            // The session key is taken from the second author name, but only when exactly two
            // names are returned; otherwise it stays empty.
            val authorNames = HXAuthorManager.getInstance().getAuthorNames()
            if (authorNames != null && authorNames.size == 2)
                sessionKey = authorNames[1]
            // Cast without a null check, so the custom map must contain a version string.
            val version = customGroupInfoMap[KEY_CUSTOM_GROUP_VERSION] as String

            editorSelectedStock.append("sessionkey=" + sessionKey + "\n")
            editorSelectedStock.append("version=" + version + "\n")
        } else {
            if (isDefault) {
                editorSelectedStock.append("rowcount=" + rowcount + "\n")
                editorSelectedStock.append("startrow=" + startRow + "\n")
                editorSelectedStock.append("sortid=" + -1 + "\n")
                editorSelectedStock.append("sortorder=" + 0 + "\n")
            } else {
                if (requestInfo != null && requestInfo != "") {
                    editorSelectedStock.append("rowcount=" + rowcount + "\n")
                    editorSelectedStock.append("startrow=" + startRow + "\n")
                    editorSelectedStock.append(requestInfo + "\n")
                } else {
                    editorSelectedStock.append("rowcount=" + rowcount + "\n")
                    editorSelectedStock.append("startrow=" + startRow + "\n")
                    editorSelectedStock.append("sortid=" + -1 + "\n")
                    editorSelectedStock.append("sortorder=" + 0 + "\n")
                }
            }
        }
        editorSelectedStock.append("reqtype=" + REQUEST_TYPE + "\n")
        editorSelectedStock.append("columnorder=")
        // When ids is null or empty, "columnorder=" is left with no columns, and the three extra
        // columns are left out too.
        if (flowTable.ids != null && flowTable.ids!!.size > 0) {
            for (field in flowTable.ids!!) {
                editorSelectedStock.append(field)
                editorSelectedStock.append("|")
            }
            // fixed extra columns requested after the table's own ones
            editorSelectedStock.append(36103)
            editorSelectedStock.append("|")
            editorSelectedStock.append("34393")
            editorSelectedStock.append("|")
            editorSelectedStock.append("36018")
            editorSelectedStock.append("|")
        }
        editorSelectedStock.append("\n")
        // The sticky-top flag is added after the final newline, so it always comes last.
        HexinUtils.appendStickyTopFlag(editorSelectedStock)
        return editorSelectedStock.toString()
    }

    /**
     * Needs an exact match; a null tabId gives false.
     */
    private fun isSelfCodeTab(tabId: String?): Boolean {
        return SELFCODE_TAB_ID == tabId
    }
}
