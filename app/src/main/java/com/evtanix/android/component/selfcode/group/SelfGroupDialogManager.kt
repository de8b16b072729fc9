/*
 * Holds one process-wide SelfGroupDialogFragment and reuses it, opening or closing it on the
 * current activity. The fragment is created on the first show. showDialog stores the serializable
 * param in the fragment's arguments under KEY_PARAM and shows it on MiddlewareProxy's current
 * activity. It returns early if the fragment is already visible or added, so a call made while the
 * dialog is open ignores its new param. dismissDialog does nothing before the first show. Both
 * methods first log the fragment's lifecycle flags.
 */
package com.evtanix.android.component.selfcode.group

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.evtanix.android.component.selfcode.group.fragment.SelfGroupDialogFragment
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.MiddlewareProxy

/**
 *
 * 加自选的弹窗view 管理
 *
 */
class SelfGroupDialogManager {

    companion object {
        private const val TAG: String = "SelfGroupDialogManager"
        /**
         * Synchronized lazy initialisation gives concurrent first callers the same instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SelfGroupDialogManager()
        }

        fun getInstance() = instanceLazy.value

        const val KEY_PARAM: String = "param"
    }

    /**
     * Stays unset until the first showDialog, so dismissDialog checks isInitialized before
     * touching it.
     */
    private lateinit var dialogFragment: SelfGroupDialogFragment

    fun dismissDialog() {
        if (!this::dialogFragment.isInitialized) return
        HXLog.selfcodeLogger().i(TAG, "dismiss()\t${dialogFragment.isAdded}\t${dialogFragment.isResumed}\t" +
                "${dialogFragment.isVisible}\t${dialogFragment.isDetached}\t" +
                "${dialogFragment.isInLayout}\t${dialogFragment.isRemoving}")
        // dismiss is called only while the fragment is added, including a show that is still pending.
        if (!dialogFragment.isAdded) return
        dialogFragment.dismiss()
    }

    fun showDialog(param: SelfGroupDialogParam){
        if (!this::dialogFragment.isInitialized){
            dialogFragment = SelfGroupDialogFragment()
        }
        HXLog.selfcodeLogger().i(TAG, "show()\t${dialogFragment.isAdded}\t${dialogFragment.isResumed}\t" +
                "${dialogFragment.isVisible}\t${dialogFragment.isDetached}\t" +
                "${dialogFragment.isInLayout}\t${dialogFragment.isRemoving}")

        if (dialogFragment.isVisible) return  //已经可见了则不用重复操作
        // isAdded is already true while a show is pending, which stops a second show before the
        // dialog becomes visible.
        val args = dialogFragment.isAdded
        if (args)return

        val atr = Bundle()
        atr.putSerializable(KEY_PARAM, param)
        dialogFragment.arguments = atr
        val activity = MiddlewareProxy.getCurrentActivity2() as FragmentActivity
        dialogFragment.show(activity.supportFragmentManager,"SelfGroupDialogFragment")
    }

}
