/*
 * Builds a DialogPlus bottom sheet that lists the given indicator ids through StockIndexAdapter.
 * It adds a close zone and, for K-line charts only, an indicator-square row that opens a web page.
 * All view work runs during construction: init calls initView, which inflates and themes the
 * layout and wires the RecyclerView, and createDialog then assigns dialogPlus as the last step.
 * dismiss, hide and showIfAllowed all read that lateinit field, so they are valid only after the
 * constructor returns. Close paths log an operation event through logCloseClick.
 */
package com.evtanix.android.biz_quote.charts.curve.view.stockindex

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.middleware.HxURLIntent
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.dialogplus.DefaultHolder
import com.evtanix.uicomponents.dialogplus.DialogPlus
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.CommonUtils
import com.fennevex.R

/**
 * 大行情页面下，分时指标标题部位对应弹窗
 */
class BottomListDialog(
    private val context: Context,
    private val curveUnit: CurveUnit,
    private val stockIndexList: List<Int>,
    private val curIndex: Int,
    private val stockInfo: EQBasicStockInfo,
    private val isKline: Boolean
) {

    /**
     * Lateinit: set once in createDialog, the final step of initView.
     */
    private lateinit var dialogPlus: DialogPlus

    init {
        initView()
    }

    private fun createDialog(contentView: View) {
        // The height is fixed from a dimension resource rather than following the content.
        val dialogHeight = context.resources.getDimensionPixelSize(R.dimen.dp_333)
        val holder: DefaultHolder = DefaultHolder(contentView)
        dialogPlus = DialogPlus.newBuilder(context)
            .setOnDismissListener { dismiss() }
            .setHolder(holder)
            .setBackgroundColorRes(R.color.clip_title_bg_color)
            .setHeight(dialogHeight)
            .setCancelable(true)
            .setOnClickListener { _, _ ->
                logCloseClick()
                dismiss()
            }
            .build()
    }

    //绑定指标广场入口，仅K线时显示
    private fun bindTechPlatRow(techPlatRl: RelativeLayout) {
        if (isKline) {
            techPlatRl.visibility = View.VISIBLE
        } else {
            techPlatRl.visibility = View.GONE
        }
        // The listener is attached even when isKline is false, so only the GONE visibility keeps
        // the row from being tapped.
        techPlatRl.setOnClickListener {
            dismiss()
            val jumpPageModel = CbasJumpPageModel()
            jumpPageModel.setmFrameId("2804")
            jumpPageModel.setmWebResourceId("zbpt_gc")
            // The context is cast to Activity here, so the dialog must be built with an Activity
            // context for this row to work.
            HxURLIntent()
                .gotoWebPage(context.resources.getString(com.evtanix.ifind.android.R.string.indicator_square_url),
                    context as Activity, 2804)
        }

    }

    fun dismiss() {
        if (dialogPlus.isShowing()) {
            dialogPlus.dismiss()
        }

    }

    /**
     * Unlike dismiss, this calls release on the dialog, and only while it is showing.
     */
    fun hide() {
        if (dialogPlus.isShowing()) {
            dialogPlus.release()
        }

    }

    private fun initView() {
        val contentView = View.inflate(context, com.evtanix.ifind.android.R.layout.stock_index_dialog_new, null)
        contentView.setBackgroundColor(
            CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.function_dialog_bg)
        )

        val line1 = contentView.findViewById<View>(com.evtanix.ifind.android.R.id.stock_index_dialog_line)
        val title = contentView.findViewById<TextView>(com.evtanix.ifind.android.R.id.stock_index_dialog_title)
        val index = contentView.findViewById<RecyclerView>(com.evtanix.ifind.android.R.id.stock_index_dialog_index)
        val close = contentView.findViewById<ImageView>(com.evtanix.ifind.android.R.id.stock_index_dialog_close)
        val closeZone = contentView.findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.stock_index_dialog_close_zone)
        val fade = contentView.findViewById<View>(com.evtanix.ifind.android.R.id.stock_index_dialog_fade)
        val techPlatRl = contentView.findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.tech_plat)

        title.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        line1.setBackgroundColor(
            CommonThemeManager.getColor(context,
                com.evtanix.ifind.android.R.color.weituo_login_component_line_background)
        )
        close.setBackgroundResource(
            CommonThemeManager.getDrawableRes(context,
                com.evtanix.ifind.android.R.drawable.weituo_login_close)
        )
        fade.setBackgroundResource(
            CommonThemeManager.getDrawableRes(context,
                com.evtanix.ifind.android.R.drawable.shape_stock_index_dialog_bottom)
        )

        closeZone.setOnClickListener {
            dismiss()
            logCloseClick()
        }
        bindTechPlatRow(techPlatRl)
        index.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = StockIndexAdapter(
            context, stockIndexList, curIndex,
            curveUnit, this, stockInfo, isKline
        )
        index.adapter = adapter

        // Scrolls so the selected row sits about two rows below the top: curIndex 5 scrolls to 3,
        // while curIndex 0 or 1 clamps to 0.
        index.scrollToPosition(if (curIndex - 2 >= 0) curIndex - 2 else 0)
        // Must stay last: the dialog wraps the fully wired content view.
        this.createDialog(contentView)

    }

    private fun logCloseClick() {
        // Reports the close action with the fixed query id and the current stock.
        HexinCBASUtil.sendOperateCbas(
            1,
            MONITOR_CLOSE_QID,
            stockInfo
        )
    }

    fun showIfAllowed() {
        // Does nothing when the app's current activity is finished or the dialog is already
        // showing.
        val nowActivity = MiddlewareProxy.getCurrentActivity()
        if (!CommonUtils.isActivityFinished(nowActivity)) {
            if (!dialogPlus.isShowing()) {
                // The isShowing check runs on the calling thread; only show itself is posted to
                // the UI thread.
                GlobalHandler.runOnUiThread { dialogPlus.show() }
            }
        }

    }

    companion object {
        private const val MONITOR_CLOSE_QID = "optzb.zbchart.close"
    }
}
