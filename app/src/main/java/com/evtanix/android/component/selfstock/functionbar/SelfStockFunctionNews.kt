/*
 * Opens the news view for a group: onClick builds a jump to frame 11060 with tab 0 and the group's
 * entryId in a Bundle, and the getters give the news title, type key and icon.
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
 * 自选板块功能点资讯查看
 */
class SelfStockFunctionNews : SelfStockFunctionBase() {

    override fun onClick(context: Context, model: BanKuaiModel) {

        val action = EQGotoFrameAction(1, 11060).apply { param = EQParam() }
        action.param!!.arguments = Bundle().apply {
            // Tab 0 is what separates this entry from announcements (1) and reports (2), which
            // target the same frame with the same groupId extra.
            val categoryId = 0 //label--》栏目id
            this.putInt("tab", categoryId)
            this.putString("groupId", model.entryId)
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    override fun getTitle(): String = HXCommonContext.getAppContext().resources.getString(R.string.news)

    override fun getType(): String {
        return newsType
    }

    override fun getIcon(): Int {
        return R.drawable.ifind_icon_selfcode_news
    }
}
