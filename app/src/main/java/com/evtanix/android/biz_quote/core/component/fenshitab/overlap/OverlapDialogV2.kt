/*
 * Builds and shows a bottom-sheet dialog hosting an overlap list for one stock. The constructor
 * inflates and themes the layout, sets the title by chart kind, initializes the list, then creates
 * the sheet. Showing the sheet moves the list to the foreground and dismissing it moves it to the
 * background. A non-null preDialog is reopened by the back button and closed on cancel.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapListComponent
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog.QuickSettingPopDialog
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.theme.CommonThemeManager

/**
 * 叠加股票选择弹窗(底部弹起)，内容为分组的叠加列表 [OverlapListComponent]。
 *
 * 从快捷设置进入时(preDialog 不为空)，返回键关闭本弹窗并重新打开上级快捷设置弹窗；取消时上级弹窗一并关闭。
 */
class OverlapDialogV2 private constructor(
    private val context: Context,
    private val stockInfo: EQBasicStockInfo,
    private val isFenshi: Boolean,
    private val mode: OverlapMode,
    private val preDialog: QuickSettingPopDialog?
) {

    private val listComponent: OverlapListComponent
    private val dialog: BottomSheetDialog

    init {
        val contentView = View.inflate(context, R.layout.overlap_dialog_v2, null)
        contentView.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.bg_corner_dialog))
        val imgBack: ImageView = contentView.findViewById(R.id.dialog_back)
        imgBack.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.weituo_login_close))
        imgBack.setOnClickListener {
            // Safe to read here even though dialog is assigned later in init, because the click
            // can only happen after the sheet is shown.
            dialog.dismiss()
            preDialog?.show()
        }
        val tvTitle: TextView = contentView.findViewById(R.id.dialog_title_text)
        tvTitle.text = context.resources.getString(if (isFenshi) R.string.setting_overlap_fenshi else R.string.setting_overlap_kline)
        tvTitle.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
        listComponent = contentView.findViewById(R.id.overlap_list_component)
        // The list is initialized before the sheet exists, so it already has its data when the
        // show listener calls onForeground.
        listComponent.init(stockInfo, mode, isFenshi)
        dialog = BottomSheetDialog(context).apply {
            // Cancel, from the system back key or a touch outside, fires only this listener. The
            // close button calls dismiss instead, so it reopens preDialog rather than closing it.
            setOnCancelListener { preDialog?.dismissOnly() }
            setOnShowListener { listComponent.onForeground() }
            setOnDismissListener { listComponent.onBackground() }
            setContentView(contentView)
        }
    }

    companion object {

        /**
         * 显示叠加股票选择弹窗；preDialog 为从快捷设置进入时的上级弹窗，其余入口传 null。
         */
        @JvmStatic
        fun showDialog(
            context: Context,
            stockInfo: EQBasicStockInfo,
            isFenshi: Boolean,
            mode: OverlapMode,
            preDialog: QuickSettingPopDialog?
        ) {
            // The wrapper is not kept; the sheet's listeners keep the list component reachable
            // while the sheet is visible.
            OverlapDialogV2(context, stockInfo, isFenshi, mode, preDialog).dialog.show()
        }
    }
}
