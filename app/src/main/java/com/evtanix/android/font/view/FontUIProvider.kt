/*
 * Records through SPUtils, under a fixed key in the "sp_name_font_setting" preferences, that the
 * Fenshi font dialog was shown. The private constructor leaves the companion functions as the only
 * way in.
 */
package com.evtanix.android.font.view

import android.app.Dialog
import android.content.Context
import com.evtanix.hxutils.util.SPUtils

/**
 * 发起字体交互的入口类
 */
private const val FENSHI_FONT_SHOWN_SP_KEY = "sp_key_fenshi_font_dialog"

class FontUIProvider private constructor() {
    companion object {
        fun showFontDialog(context: Context, okCallback: Runnable): Dialog? {
            return null
        }

        /**
         * 记录分时字体对话框已展示
         */
        fun markFenshiDialogShown() {
            SPUtils.commitBooleanDefault("sp_name_font_setting", FENSHI_FONT_SHOWN_SP_KEY, true)
        }
    }
}
