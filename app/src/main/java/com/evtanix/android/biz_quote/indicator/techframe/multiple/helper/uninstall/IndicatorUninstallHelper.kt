/*
 * Routes an indicator uninstall request by the tech's type: "CUSTOM" techs go to the confirm
 * dialog in SystemIndicatorUninstall, while large tech ids that are not fee-based go to
 * PlatformTechUninstallHelper.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.uninstall

import android.content.Context
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

/**
 * 指标卸载工具
 */
class IndicatorUninstallHelper {
    companion object {

        /**
         * 卸载指标入口
         * @param unInstallCallback 卸载完成的回调。
         *  参数：true-卸载成功，false-卸载失败
         */
        fun uninstall(
            context: Context,
            tech: Tech,
            unInstallCallback: (isDeleteSuccess: Boolean) -> Unit
        ) {
            // Any other tech, including a fee-based large one, falls through both branches, so no
            // dialog opens and the callback is never called.
            if (tech.type == "CUSTOM") {
                // 我的指标
                val uninstall = SystemIndicatorUninstall()
                uninstall.showConfirmDialog(context, tech, unInstallCallback)
            } else if (TechConfig.isLargeTechId(tech.techId) && !tech.isFee) {
                // 系统指标
                PlatformTechUninstallHelper.uninstall(context, tech, unInstallCallback)
            }

        }
    }
}
