/*
 * Opens the announcement view for a group: onClick builds a jump to frame 11060 carrying tab 1 and
 * the group's entryId, and the getters supply its title, the announcement type key and its
 * drawable.
 */
package com.evtanix.android.component.selfstock.functionbar

import android.content.Context
import android.os.Bundle
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选板块功能点公告查看
 */
class SelfStockFunctionAnnounce : SelfStockFunctionBase() {

    override fun onClick(context: Context, model: BanKuaiModel) {
        val action = EQGotoFrameAction(1, 11060).apply { param = EQParam() }
        // The param is assigned in the apply just above, so the !! holds here; the News and Report
        // entries build the same Bundle and differ only in the tab value (0 and 2).
        action.param!!.arguments = Bundle().apply {
            val categoryId = 1 //label--》栏目id
            this.putInt("tab", categoryId)
            this.putString("groupId", model.entryId)
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    override fun getTitle(): String = HXCommonContext.getAppContext().resources.getString(R.string.annunce)

    override fun getType(): String {
        return announcementType
    }

    override fun getIcon(): Int {
        return R.drawable.ifind_icon_selfcode_announcement
    }
}
