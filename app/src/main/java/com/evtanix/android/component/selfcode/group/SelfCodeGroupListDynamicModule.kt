package com.evtanix.android.component.selfcode.group

import android.content.Context
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager
import com.evtanix.ifind.android.R

/**
 * 分组列表对话框 动态分组模块
 */
class SelfCodeGroupListDynamicModule(context: Context) : SelfCodeGroupListBaseModule(context) {

    override val tabName: String
        get() {
        return context.resources.getString(R.string.ifind_string_selfcode_dynamic_group);
    }

    /**
     * The list is cleared and refilled with one bean per dynamic group, then the selection is
     * refreshed.
     */
    override fun setState(state: Int) {
        super.setState(state);
        groupList.clear()
        // Order follows DynamicGroupManager's group list, which it keeps in cloud sort order.
        val dynamicGroupList = DynamicGroupManager.getInstance().groups
        for (model in dynamicGroupList) {
            val bean = SelfCodeGroupBean();
            bean.name = model.bkName
            groupList.add(bean)
        }

        refreshSelection()
    }
    /**
     * Prefix used when building tracking event names for this module.
     */
    override val trackPrefix: String
        get() {
        return "dongtai"
    }

}
