/*
 * Builds and runs a bottom sheet that lists three price adjustment choices (forward, backward,
 * ex-rights) for zone statistics. The constructor inflates the layout, binds and themes the views,
 * and wraps them in a BottomSheetDialog. Later, setStockInfo or updateData refills the shared item
 * list, selects the row that matches the runtime curve adjust mode, and redraws. Both cancelling
 * and dismissing go through onDismissed. Tapping the title opens an explanation page and closes
 * the sheet.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.HxURLIntent
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.CommonUtils

/**
 * 区间统计复权设置弹窗类
 */
class PriceAdjustmentDialog(private val context: Context) {

    /**
     * Root of the inflated layout. It is set once in initView, and applyTheme recolours it on
     * every data update.
     */
    private lateinit var dialogView: View

    /**
     * 复权适配器
     */
    private val adapter: PriceAdjustmentAdapter

    /**
     * 底部弹窗对象
     */
    private lateinit var dialogPlus: BottomSheetDialog

    /**
     * 数据列表
     */
    private var items: MutableList<QuanStatItem> = mutableListOf()

    /**
     * 标题
     */
    private lateinit var mTopTv: TextView

    /**
     * 标题点击区域
     */
    private lateinit var mTopVg: ViewGroup

    /**
     * 取消
     */
    private lateinit var mCancelTv: TextView

    /**
     * 背景区域
     */
    private lateinit var mQuickSettingBg: View

    /**
     * 列表
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * 前复权
     */
    private val forwardItem = QuanStatItem(
        title = "前复权",
        subTitle = "适合日常看盘分析"
    )

    /**
     * 后复权
     */
    private val backwardItem = QuanStatItem(
        title = "后复权",
        subTitle = "适用于计算区间收益率,计算结果较为准确"
    )

    /**
     * 除权
     */
    private val exRightsItem = QuanStatItem(
        title = "除权",
        subTitle = ""
    )

    /**
     * 股票信息
     */
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * This runs after the property initializers above, so items and the three fixed entries
     * already exist when the adapter gets the list. The adapter keeps this same list instance.
     */
    init {
        adapter = PriceAdjustmentAdapter(context, items, this)
        initView()
    }

    fun initView() {
        dialogView = View.inflate(context, R.layout.quan_stat_dialog, null)
        val dialogContentView: View = dialogView
        // The bind steps must run before applyTheme, which reads the lateinit title, cancel and
        // background views and would throw if any were still unset.
        bindTitleViews(dialogView = dialogContentView)
        initRecyclerView(dialogView = dialogContentView)
        bindCancelViews(dialogView = dialogContentView)
        applyTheme()
        setupDialog(dialogContentView)
    }

    private fun bindTitleViews(dialogView: View) {
        mTopTv = dialogView.findViewById(R.id.id_qs_title_tv)
        mTopVg = dialogView.findViewById(R.id.id_price_adjustment_title_vg)
        mTopVg.setOnClickListener {
            openIntroduction()
        }
    }

    private fun bindCancelViews(dialogView: View) {
        mCancelTv = dialogView.findViewById(R.id.id_quan_stat_cancel_tv)
        mQuickSettingBg = dialogView.findViewById(R.id.id_quick_setting_dialog_bg)
        mCancelTv.setOnClickListener {
            dismiss()
        }
    }

    private fun initRecyclerView(dialogView: View) {
        recyclerView = dialogView.findViewById(R.id.id_quan_stat_rv)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    private fun applyTheme() {
        dialogView.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.white_FFFFFF_DG))
        mTopTv.setTextColor(CommonThemeManager.getColor(context, R.color.more_item_text_color))
        mCancelTv.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
        mCancelTv.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.bg_quan_stat_dialog_button))
        mQuickSettingBg.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.quick_setting_bg))
    }

    private fun setupDialog(contentView: View) {
        // Cancelling the sheet with a back press or outside tap fires this listener instead of
        // going through dismiss(), so onDismissed is hooked here as well.
        dialogPlus = BottomSheetDialog(context, R.style.BottomSheetDialogTrans)
        dialogPlus.setOnCancelListener {
            onDismissed()
        }
        dialogPlus.setContentView(contentView)
    }

    /**
     * 更新数据
     */
    @JvmName("updateData")
    fun updateData(stockInfo: EQBasicStockInfo) {
        // The list is cleared and refilled in place, not replaced, because the adapter holds a
        // reference to this exact instance.
        items.clear()
        items.addAll(getStatItems())
        // The selected index depends on the fixed row order produced by buildItems.
        adapter.setSelectedPositionValue(getAdjustType())
        adapter.setStockInfo(stockInfo)
        adapter.notifyDataSetChanged()
        // Applied again so the colours match the current theme at each update.
        applyTheme()
    }

    /**
     * 刷新列表
     */
    @JvmName("refreshAdapter")
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    /**
     * 弹窗消失的回调，当前为空实现
     */
    fun onDismissed() {

    }

    /**
     * 跳转CFQ说明页面
     */
    private fun openIntroduction() {
        // The context is cast to Activity, so the title tap throws ClassCastException unless the
        // dialog was built with an Activity context.
        HxURLIntent().gotoWebPage(
            context.resources.getString(R.string.cfq_introduction),
            context as Activity,
            2804
        )
        HexinCBASUtil.sendBehaviorCbas("func_explain_fuquan", false)
        dismiss()
    }

    /**
     * 获取统计项目列表
     */
    private fun getStatItems(): List<QuanStatItem> {
        return buildItems()
    }

    /**
     * 构建复权列表项
     */
    private fun buildItems(): List<QuanStatItem> {
        // This order fixes the row positions 0, 1 and 2 that getAdjustType returns. Reordering it
        // would make the selected row wrong.
        val calculationTypes = arrayListOf<QuanStatItem>(
            forwardItem
        ).apply {
            add(backwardItem)
            add(exRightsItem)
        }

        return calculationTypes
    }

    /**
     * 获取当前复权，对应列表中的位置
     */
    private fun getAdjustType(): Int {
        // Maps the curve adjust mode to a row. Mode 10 gives 0 (forward), mode 1 gives 1
        // (backward), and any other mode, such as 0, gives 2 (ex-rights).
        return when (MiddlewareProxy.getRuntimeDataManager().getCurveData().getAdjustMode()) {
            1 -> 1
            10 -> 0
            else -> 2
        }
    }

    /**
     * 显示底部复权设置窗口
     */
    fun show() {
        // Does nothing when the current activity is finished.
        if (CommonUtils.isActivityFinished(MiddlewareProxy.getCurrentActivity())) {
            return
        }
        if (!dialogPlus.isShowing) {
            // Posted to the UI thread so show() can be called from any thread. The adapter is
            // refreshed just before the sheet appears.
            GlobalHandler.runOnUiThread {
                adapter.notifyDataSetChanged()
                dialogPlus.show()
            }
        }
    }

    /**
     * 隐藏底部复权设置窗口
     */
    fun hide() {
        dismiss()
    }

    /**
     * 隐藏窗口
     */
    fun dismiss() {
        // onDismissed runs only when the sheet is visible, so repeated calls trigger it once. The
        // dialog's own dismiss still runs every time.
        if (dialogPlus.isShowing) {
            onDismissed()
        }
        dialogPlus.dismiss()
    }

    fun isShowing(): Boolean {
        return dialogPlus.isShowing
    }

    @JvmName("setStockInfo")
    fun setStockInfo(stockInfo: EQBasicStockInfo) {
        this.stockInfo = stockInfo
        // Stores the stock and then rebuilds the list through updateData.
        updateData(stockInfo)
    }
}
