/*
 * Supplies the group-list dialog's default-groups tab: each setState call rebuilds the list with
 * the manager's selfGroup first, followed by its defaultGroups.
 */
package com.evtanix.android.component.selfcode.group

import android.content.Context
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.ifind.android.R

/**
 * 分组列表对话框 默认分组模块
 */
class SelfCodeGroupListDefaultGroupModule(context: Context) : SelfCodeGroupListBaseModule(context) {

    override val tabName: String
        get() {
        return context.resources.getString(R.string.ifind_string_selfcode_default_group);
    }

    override fun setState(state: Int) {
        super.setState(state);
        groupList.clear()
        //把全部自选分组当做默认分组的第一个
        groupList.add(SelfCodeCustomGroupManager.getInstance().selfGroup)
        // A null defaultGroups leaves selfGroup as the only entry, and refreshSelection runs only
        // after the list is fully rebuilt.
        SelfCodeCustomGroupManager.getInstance().defaultGroups?.let { groupList.addAll(it) }
        refreshSelection()
    }

    override val trackPrefix: String
        get() {
        return "moren"
    }
}
