/*
 * Opens the capital-flow view: onClick hands the middleware a jump to frame 11101 built with
 * EQParam(0, true), and the getters give its title, the capital type key and its icon.
 */
package com.evtanix.android.component.selfstock.functionbar

import android.content.Context
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选板块功能点资金流向
 */
class SelfStockFunctionCapitalFlow : SelfStockFunctionBase() {

    override fun onClick(context: Context, model: BanKuaiModel) {
        // Unlike the news, announcement and report entries, this jump never reads the model, so it
        // opens the same view whichever group was clicked.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context),
            EQGotoFrameAction(1,11101).apply {
                param = EQParam(0,true)
            })
    }

    override fun getTitle(): String = HXCommonContext.getAppContext().resources.getString(R.string.capital)

    override fun getType(): String {
        return capitalType
    }

    override fun getIcon(): Int {
        return R.drawable.ifind_icon_selfcode_capital_flow
    }
}
