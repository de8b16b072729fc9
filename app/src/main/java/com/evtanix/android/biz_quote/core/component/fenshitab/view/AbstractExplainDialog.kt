/*
 * Base for explanation dialogs: a subclass builds and fills a content view, and showDialog wraps
 * it in a no-title dialog while the class holds one dialog reference. showDialog closes any
 * current dialog, builds and fills the view, creates the dialog, stores it through updateDialog
 * and shows it.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evtanix.util.HexinUtils
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog
import com.landevex.res.DimensHelper
import com.fennevex.R

/**
 * 分时副图指标的说明弹框很多，其共有逻辑在此处理
 */
abstract class AbstractExplainDialog {

    /**
     * 说明弹框宽度与屏幕宽度的相对比例
     */
    companion object {
        const val WIDTH_RATIO_MIN = 0.6f
        const val WIDTH_RATIO_MAX = 0.8f

    }

    abstract fun createContentView(context: Context): View

    abstract fun initContentView(context: Context, contentView: View)

    private var dialog: HexinDialog? = null


    fun dismissDialog() {
        val dialog = this.dialog
        if (null != dialog && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun getDialog(): HexinDialog? {
        return dialog
    }

    /**
     * showDialog stores each new dialog through this open hook, and its dismiss listener clears it
     * through clearDialog, so overrides see both steps.
     */
    open fun updateDialog(newDialog: HexinDialog) {
        this.dialog = newDialog
    }

    open fun clearDialog() {
        this.dialog = null
    }

    /**
     * Unlike updateDialog, this assigns the field directly and accepts null.
     */
    fun setDialog(dialog: HexinDialog?) {
        this.dialog = dialog
    }

    fun showDialog(context: Context?) {

        // 防止如果现在正在有弹框显示
        dismissDialog()

        // The dismiss above runs first, so a null context still closes a showing dialog.
        val context = context ?: return

        val contentView = createContentView(context)
        // 再初始化内容
        initContentView(context, contentView)

        // A null dialog returns before updateDialog, so no new reference is stored.
        val newDialog = DialogFactory.getDialogWithNoTitleAndBtnWidth(
            context,
            contentView,
            false
        ) ?: return

        // Dropping the reference on dismiss keeps getDialog and dismissDialog from acting on a
        // dialog that is already gone, however it was closed. A replaced dialog's late dismiss
        // leaves the newer dialog's reference alone.
        newDialog.setOnDismissListener {
            if (this.dialog === newDialog) clearDialog()
        }

        // 满足条件时将内容宽度固定为340dp
        if (HexinUtils.isModuleEnabled()) {
            val newWidth = DimensHelper.getDimensionPixelSize(R.dimen.dp_340)
            // New params use -2 (WRAP_CONTENT) for height; existing params keep their height and
            // only the width changes.
            val layoutParams = if (contentView.getLayoutParams() == null)
                ViewGroup.LayoutParams(newWidth, -2)
            else
                contentView.getLayoutParams()

            layoutParams?.width = newWidth
            contentView.setLayoutParams(layoutParams)
        }

        // The reference is stored before show so the listener's identity check matches this
        // dialog.
        updateDialog(newDialog)
        newDialog.show()

    }

}
