/*
 * Gathers entry actions for dynamic stock groups, and the open and import actions are gated by
 * checkPrerequisites, which tests the network first and then user info. importGroups creates the
 * preset set of dynamic groups only if the shared group limit leaves room, and it reports the
 * outcome by toast. getEventIndex reads a position from an event's data.
 */
package com.evtanix.android.component.selfcode.group.business

import android.content.Context
import com.evtanix.android.component.selfcode.group.ui.list.Event
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupConstants
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupOperation
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils
import com.evtanix.android.component.stockgroup.dynamicgroup.util.logTjNewGroupDefault
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.toast.HXToast
import com.landevex.HXCommonContext
import com.landevex.utils.CommonUtils

/**
 * 静态方法
 */
object StaticFunctions {

    /**
     * 打开动态自选股
     */
    fun openDynamicGroups(context: Context) {
        if (!checkPrerequisites(context)) {
            return
        }
        DynamicGroupUtils.openDynamicGroupIndex()
    }

    /**
     * 导入动态自选股
     */
    fun importGroups(context: Context) {
        if (!checkPrerequisites(context)) {
            return
        }
        logTjNewGroupDefault()
        val dynamicGroupCount = DynamicGroupManager.getInstance().getGroupCount()
        val normalGroupCount = StockGroupManager.getInstance().getGroupCount()
        // Normal and dynamic groups share one limit: with a limit of 20, 15 normal groups and 2
        // dynamic groups, 3 slots remain, so three presets can be created but four cannot.
        val remainCount = StockGroupManager.getInstance().getLimitNum() - (normalGroupCount + dynamicGroupCount)
        val needCreateCount = DynamicGroupConstants.DESCRIPTION_REPLACEMENTS.size
        // The presets are passed in a single call, and the import does not start at all when there
        // is not room for every one of them.
        if (remainCount >= needCreateCount) {
            DynamicGroupOperation.addNewDynamicGroups(DynamicGroupConstants.DESCRIPTION_REPLACEMENTS) { showImportResult(it) }
        } else {
            HXToast.showMessageRes(R.string.stockgroup_create_group_tip)
        }
    }

    /**
     * 导入结果
     */
    private fun showImportResult(result: Boolean) {
        if (result) {
            DynamicGroupUtils.showShortToast(R.string.dg_sliding_menu_import_succeeded)
        } else {
            DynamicGroupUtils.showShortToast(R.string.dg_sliding_menu_import_failed)
        }
    }

    /**
     * 检查进入动态股所需的条件
     * @return true: 可以进入动态自选股
     */
    fun checkPrerequisites(context: Context): Boolean {
        val activity = context
        // Network is checked before user info, so an offline user sees the toast and is not
        // redirected by openGotoActivity.
        if (!CommonUtils.isNetworkAvailable(HXCommonContext.getContext())) {
            StockGroupToastDialog(activity, 8).showToast()
            return false
        }
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.openGotoActivity(activity)
            return false
        }
        return true
    }

    /**
     * 获取事件的index
     */
    fun getEventIndex(event: Event): Int {
        val information = event.information
        val index = information?.get("index")


        // Returns 0 when information is null, the key is absent or the value is not an Int, so 0
        // also serves as the fallback index.
        return if (index is Int) {
            index as Int
        } else {
            0
        }
    }
}
