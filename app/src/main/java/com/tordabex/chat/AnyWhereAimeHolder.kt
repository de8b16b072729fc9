/*
 * Keeps one shared record of whether the assistant dialog is showing and of a cached dialog view.
 * It drops that cached view whenever the theme or the user name changes, and it registers for both
 * events when the lazy instance is first read.
 */
package com.tordabex.chat

import android.view.View
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener

class AnyWhereAimeHolder private constructor() : OnThemeChangeListener, UserChangeListener {
    /**
     * 对话框的显示状态
     * 正在显示/没在显示
     */
    var dialogState = DialogState.HIDE
        set(value) {
            field = value
        }

    var dialogView: View? = null

    init {
        ThemeManager.addThemeChangeListener(this)
        UserInfoManager.instance.addUserChangeListener(this)
    }

    enum class DialogState {
        SHOW,
        HIDE
    }

    /**
     * 收到主题切换通知，丢弃缓存的对话框View
     */
    override fun notifyThemeChanged() {
        dialogView = null
    }

    /**
     * singleton
     */
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnyWhereAimeHolder() }
    }

    override fun onNameChanged(oldUserName: String?, newUserName: String?) {
        // Equal names, including both being null, keep the cached view.
        if (oldUserName == newUserName) return
        dialogView = null
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {

    }

    override fun onReceiveSid(sid: String?) {

    }
}
