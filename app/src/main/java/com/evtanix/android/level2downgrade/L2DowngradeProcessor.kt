/*
 * Handles a Level-2 to basic quote downgrade. handleLevel2Downgrade stores two boolean flags,
 * posts a refresh of the on-screen downgrade tips through GlobalHandler, and logs the event with
 * device, app version and user identifiers. The refresh runs later on the handler, while the log
 * line is written right away.
 */
package com.evtanix.android.level2downgrade

import com.blankj.utilcode.util.AppUtils
import com.evtanix.android.biz_quote.core.QuoteDetailFragment
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.detail.page.ThreeToOneManager
import com.evtanix.ifind.tool.hardware.HardwareInfo
import com.evtanix.middleware.MiddlewareProxy

/**
 * 统一处理级别降级（L2 -> 基础）的公共逻辑
 */
object L2DowngradeProcessor {

    /**
     * 刷新当前页面的二级降级提示
     */
    private fun postRefreshDowngradeTips() {
        val hexin = MiddlewareProxy.getHexin()
        // Skips the refresh when there is no host activity or it is finishing, since the posted
        // task may run after the screen has gone.
        if (hexin == null || hexin.isFinishing()) {
            return
        }
        val manager = MiddlewareProxy.getFocusController(false)
        // 更新当前的的二级降级tips提示
        (manager?.rootView as? ThreeToOneManager)?.refreshLevel2Tip()
        // 更新详情页的降级提示
        val curFragment = MiddlewareProxy.getCurrentFragment()
        // Only the quote detail page has its own tip to update; other fragments are left as they
        // are.
        if (curFragment is QuoteDetailFragment) {
            curFragment.updateLevelTwoTip()
        }
    }


    /**
     * 记录降级事件
     */
    private fun logDowngradeEvent() {
        ElkLogUploadManager.logDebug(
            "AM_L2_DOWNGRADE",
            "udid: ${HardwareInfo.getUdid()},versionCode: ${AppUtils.getAppVersionCode()}, versionName: ${AppUtils.getAppVersionName()}, " +
                    "userId: ${MiddlewareProxy.getUserId()}, onL2Downgrade event received"
        )
    }

    /**
     * 统一处理降级逻辑
     */
    fun handleLevel2Downgrade() {
        SPUtils.commitBooleanDefault(
            "SP_L2_DOWNGRADE_EVENT",
            "SP_KEY_L2_DOWNGRADE_EVENT",
            true
        )
        SPUtils.commitBooleanDefault(
            "SP_L2_DOWNGRADE_EVENT",
            "sp_key_level2_downgrade_tips",
            true
        )
        GlobalHandler.post {
            postRefreshDowngradeTips()
        }
        logDowngradeEvent()
    }

}
