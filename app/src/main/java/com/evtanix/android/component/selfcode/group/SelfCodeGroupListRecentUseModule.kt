/*
 * Shows recently used groups as a tab. Every setState call refreshes groupList from the manager's
 * recentGroups, leaving the list empty when that is null, and then refreshes the selection.
 */
package com.evtanix.android.component.selfcode.group

import android.content.Context
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.ifind.android.R

class SelfCodeGroupListRecentUseModule(context: Context) : SelfCodeGroupListBaseModule(context) {
    override fun setState(state: Int) {
        super.setState(state)
        groupList.clear()
        val beans = SelfCodeCustomGroupManager.getInstance().recentGroups
        if (beans != null) {
            groupList.addAll(beans)
        }
        refreshSelection()
    }

    override val tabName: String
        get() = context.resources.getString(R.string.ifind_string_selfcode_recent_use)

    override val trackPrefix: String
        get() = "zuijin"
}
