/*
 * Shows the watchlist group dialogs through SelfCodeDialogManager. Adding a stock opens the group
 * edit popup, and its create-group action chains into the create dialog with the add-to-group
 * notify type. The create dialog either creates a group from the trimmed name through
 * SelfCodeCustomGroupManager or, on empty input or cancel, notifies that manager's listeners with
 * the caller's contentChanged flag. The rename dialog leaves validation and closing to its
 * listener, while its cancel button closes the dialogs of both dialog managers.
 */
package com.evtanix.android.component.selfcode.manager

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import com.evtanix.android.component.selfcode.group.SelfCodeGroupEditPopLayoutOld
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants
import com.evtanix.android.component.selfcode.group.SelfGroupDialogManager
import com.evtanix.android.voiceassistant.ui.VASdkView
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选分组弹框管理：加入分组、新建分组、重命名分组及加自选后的分组提示
 */
class SelfCodeAddGroupManager private constructor() {

    /**
     * 重命名分组回调
     */
    interface ReNameCustomGroupListener {
        fun onRename(newName: String)
    }

    companion object {
        /**
         * One instance is built on first access, under a lock, so concurrent first callers share
         * the same instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SelfCodeAddGroupManager()
        }

        fun getInstance() = instanceLazy.value
    }

    /**
     * 弹出加入分组弹框，列出分组供加入股票，可从中新建分组
     */
    fun showAddToGroup(context: Context, stockInfo: EQBasicStockInfo, contentChanged: Boolean) {
        SelfCodeDialogManager.getInstance().showGroupEditPopup(
            context,
            SelfCodeGroupEditPopLayoutOld.SelfCodeEditPopCreateGroupListener {
                // Choosing to create a group from the popup opens the create dialog and passes
                // this call's contentChanged through unchanged.
                showAddGroupDialog(SelfCodeTabbarConstants.addselfcodeAddgroup, contentChanged)
            },
            stockInfo
        )
    }

    /**
     * 加自选后的分组提示，锚点视图为空时取当前页面
     */
    fun showTipPopup(view: VASdkView?, stockInfo: EQBasicStockInfo) {
        // With neither a view context nor a current activity, nothing is shown and no listener is
        // notified.
        val context: Context = view?.context ?: MiddlewareProxy.getCurrentActivity2() ?: return
        showAddToGroup(context, stockInfo, false)
    }

    fun showAddGroupDialog(notifyType: String, contentChanged: Boolean) {
        showCreateGroupDialog(notifyType, contentChanged, null)
    }

    /**
     * 新建分组：确定后按名称新建并以 notifyType 通知；取消时以 contentChanged 通知 notifyType 的监听
     */
    fun showCreateGroupDialog(
        notifyType: String,
        contentChanged: Boolean,
        onDismissListener: DialogInterface.OnDismissListener?
    ) {
        // Without a current activity this returns before showing anything, so neither the group
        // listeners nor onDismissListener hear of it.
        val activity: Activity = MiddlewareProxy.getCurrentActivity2() ?: return
        val input = EditText(activity)
        input.hint = activity.getString(com.evtanix.ifind.android.R.string.stockgroup_create_group_tip)
        SelfCodeDialogManager.getInstance().showDialog(
            activity,
            activity.getString(com.evtanix.ifind.android.R.string.stockgroup_create_group_tip),
            null,
            input,
            DialogInterface.OnClickListener { dialog, _ ->
                val name = input.text.toString().trim()
                // A name of only spaces trims to empty and is handled like cancel, for example "
                // " notifies with contentChanged instead of creating a group.
                if (!TextUtils.isEmpty(name)) {
                    SelfCodeCustomGroupManager.getInstance().createCustomGroup(name, notifyType)
                } else {
                    notifyChangedDefaults(notifyType, contentChanged)
                }
                // onDismissListener runs after either button, once the group has been created or
                // the listeners notified.
                onDismissListener?.onDismiss(dialog)
            },
            DialogInterface.OnClickListener { dialog, _ ->
                notifyChangedDefaults(notifyType, contentChanged)
                onDismissListener?.onDismiss(dialog)
            },
            true
        )
    }

    /**
     * 重命名分组：确定时把输入交给 listener，由其校验并关闭弹框
     */
    fun showRenameGroupDialog(name: String?, listener: ReNameCustomGroupListener) {
        val activity: Activity = MiddlewareProxy.getCurrentActivity2() ?: return
        val input = EditText(activity)
        input.hint = activity.getString(com.evtanix.ifind.android.R.string.stockgroup_create_group_tip)
        input.setText(name)
        // The confirm button does not close this dialog itself, while cancel closes the dialogs of
        // both managers through dismissAllDialogs.
        SelfCodeDialogManager.getInstance().showDialog(
            activity,
            activity.getString(com.evtanix.ifind.android.R.string.stockgroup_create_group_tip),
            null,
            input,
            DialogInterface.OnClickListener { _, _ ->
                listener.onRename(input.text.toString().trim())
            },
            DialogInterface.OnClickListener { _, _ ->
                dismissAllDialogs()
            },
            false
        )
    }

    /**
     * 以 notifyType 通知分组监听，contentChanged 为 false 时通知无新数据
     */
    fun notifyChangedDefaults(notifyType: String, contentChanged: Boolean) {
        // The two arguments are passed in reverse order, contentChanged first.
        SelfCodeCustomGroupManager.getInstance().notifyListeners(contentChanged, notifyType)
    }

    fun dismissAllDialogs() {
        SelfCodeDialogManager.getInstance().dismissDialog()
        SelfGroupDialogManager.getInstance().dismissDialog()
    }
}
