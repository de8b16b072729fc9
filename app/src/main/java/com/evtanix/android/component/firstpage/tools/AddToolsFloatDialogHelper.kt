/*
 * Schedules, shows and removes the add-tools floating bar inside the current frame's base layout.
 * scheduleFloatDialog drops logged-out users, null models and tools already in My Apps, stores the
 * model as currentJumpModel for the container to read at inflation, then posts the show after 500
 * ms. Showing inflates AddToolsFloatDialogContainer and attaches it above the bottom tab bar; only
 * one can be present, found by the float_dialog_view id. Removal detaches the bar and clears
 * currentJumpModel, while an in-memory list of closed tool names suppresses repeat shows unless
 * they are forced.
 */
package com.evtanix.android.component.firstpage.tools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.middleware.MiddlewareProxy

object AddToolsFloatDialogHelper {

    private const val SHOW_DELAY_MILLIS = 500L

    /**
     * Held in memory for the life of this object; it only grows, and duplicate names are kept.
     */
    private val addedAppIds = ArrayList<String>()

    fun addAppId(id: String?) {
        addedAppIds.add(id ?: "")
    }

    /**
     * Looks up the app id by the model's title rather than its name, then checks that id against
     * the stored My Apps config.
     */
    private fun isInMyStore(appModel: SPappModel): Boolean {
        // 根据标题获取对应的 appId
        val appId =
            FirstpageFeedNodeManager.getInstance().getAppIdByTitle(appModel.title)
        // 是否已经存在 我的 应用/工具 里
        val myStoreAppConfig = SpecialToolConfigManager.getInstance().myStoreAppConfig
        return myStoreAppConfig.contains(appId)
    }

    fun scheduleFloatDialog(
        context: Context,
        appModel: SPappModel?,
        forceAdd: Boolean
    ) {
        if (!MiddlewareProxy.isLoggedIn()) {
            return
        }
        if (appModel == null) return
        if (isInMyStore(appModel)) return
        // 设置当前跳转的 appModel
        SpecialToolConfigManager.getInstance().currentJumpModel = appModel
        // 延迟 500ms 显示
        GlobalHandler.postDelayed(Runnable {
            showFloatDialog(appModel, forceAdd)
        }, SHOW_DELAY_MILLIS)
    }

    private fun showFloatDialog(appModel: SPappModel, forceAdd: Boolean) {
        // The bar is never shown while this frame id is current.
        if (MiddlewareProxy.getCurrentFrameId() == 11073) {
            // 该页面下不显示
            return
        }
        // 已经加过了，则不再加了
        if (!addedAppIds.contains(appModel.name) || forceAdd) {
            val currentHexin = UIFrameUtils.getCurrentHexin() ?: return
            val currentIndexView = LayoutInflater
                .from(currentHexin)
                .inflate(R.layout.add_tools_float_dialog_view, null)
            // The layout's root must be an AddToolsFloatDialogContainer, otherwise the cast
            // throws.
            val container = currentIndexView as AddToolsFloatDialogContainer
            attachToTabLayout(container)
        }
    }

    /**
     * When no bar is attached this does nothing, and currentJumpModel stays as it was.
     */
    fun removeFloatDialog() {
        val baseLayout =
            UIFrameUtils.getCurrentHexin()?.baseLayout
        val dialogView = baseLayout?.findViewById<View>(R.id.float_dialog_view)
        if (dialogView != null) {
            SpecialToolConfigManager.getInstance().currentJumpModel =
                null
            baseLayout?.let {
                it.removeView(dialogView)
            }
        }
    }

    private fun attachToTabLayout(view: View) {
        val baseLayout =
            UIFrameUtils.getCurrentHexin()?.baseLayout
        val dialogView = baseLayout?.findViewById<View>(R.id.float_dialog_view)
        if (dialogView != null) {
            // 说明已经存在了，不再重复添加
            return
        }
        // Width wraps the content and height is fixed at DP_60. For example, a 50px tab bar with
        // DP_22 resolving to 66px places the bar 116px above the parent's bottom.
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            view.context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_60)
        )
        // 固定底部高度 + 22DP 显示
        lp.bottomMargin = getBottomLayoutHeight() +
                view.context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_22)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        view.layoutParams = lp
        baseLayout?.let {
            it.addView(view)
        }
    }

    private fun getBottomLayoutHeight() : Int {
        // Returns 0 when there is no tab widget, so the bar then sits only DP_22 above the bottom.
        val tabWidget : LinearLayout? = MiddlewareProxy.getActivityTabWidget() ?: return 0
        return tabWidget?.height ?: 0
    }
}
