/*
 * Opens the research-report view for a group: onClick builds a jump to frame 11060 with tab 2 and
 * the group's entryId, and the getters give the research title, the report type key and its icon.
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
 * 自选板块功能点研报查看
 */
class SelfStockFunctionReport : SelfStockFunctionBase() {

    override fun onClick(context: Context, model: BanKuaiModel) {
        val action = EQGotoFrameAction(1, 11060).apply { param = EQParam() }
        // The param was assigned in the apply above, so it is non-null at this point; only the tab
        // value 2 differs from the news and announcement entries.
        action.param!!.arguments = Bundle().apply {
            val categoryId = 2 //label--》栏目id
            this.putInt("tab", categoryId)
            this.putString("groupId", model.entryId)
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    override fun getTitle(): String = HXCommonContext.getAppContext().resources.getString(R.string.research)

    override fun getType(): String {
        return reportType
    }

    override fun getIcon(): Int {
        return R.drawable.ifind_icon_selfcode_report
    }
}
