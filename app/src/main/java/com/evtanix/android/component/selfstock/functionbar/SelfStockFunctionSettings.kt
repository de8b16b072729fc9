/*
 * Opens the group editing screen: onClick jumps to frame 2557 and places index, edit_index and the
 * result of model.clone() in the EQParam's Bundle, and the getters give the settings title, type
 * key and icon.
 */
package com.evtanix.android.component.selfstock.functionbar

import android.content.Context
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.form.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选板块功能点设置
 */
class SelfStockFunctionSettings : SelfStockFunctionBase() {

    override fun onClick(context: Context, model: BanKuaiModel) {

        val action = EQGotoFrameAction(1, 2557).apply { param = EQParam() }
        // Unlike the other entries, this writes into the arguments the new EQParam already holds
        // instead of assigning a new Bundle; when arguments is null the let block is skipped and
        // the jump goes without these extras.
        action.param.arguments?.let { bundle ->
            bundle.putInt("index", 2)
            bundle.putInt("edit_index", 1)//股票组合-》股票编辑股票操作
            bundle.putSerializable("bankuaiModel", model.clone())
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    /**
     * The title string comes from com.evtanix.form.R, while the icon below uses
     * com.evtanix.ifind.android.R.
     */
    override fun getTitle(): String = HXCommonContext.getAppContext().resources.getString(R.string.setting)

    override fun getType(): String {
        return settingsType
    }

    override fun getIcon(): Int {
        return com.evtanix.ifind.android.R.drawable.ifind_icon_selfcode_settings
    }
}
