/*
 * Shows a single text button on a landscape bond page that adds the shown stock to the self-stock
 * list or removes it, and keeps the button's label in step with that list. parseRuntimeParam
 * supplies the stock, sets the first label and registers the view for database change callbacks;
 * onRemove unregisters it. A click toggles membership through MiddlewareProxy and raises a flag.
 * The next matching database change clears the flag and shows a snackbar or toast; other matching
 * changes only refresh the label. After a result or a group edit, the label is refreshed and
 * stockGroupUpdateListener is told whether a click caused it.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.land

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.base_common_ui.LandCurvePageBottomBar
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.component.stockgroup.AddStockHxSnackBar
import com.evtanix.android.component.stockgroup.EditItsGroupDialog
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog
import com.evtanix.android.component.stockgroup.horizontal.EditGroupHorizontalDialog
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.database.SelfStockChangeListener
import com.evtanix.util.HexinCBASUtil
import com.fennevex.R

/**
 * Acts as a page Component, as the database listener for self-stock changes, and as the callback
 * target of the group edit dialog.
 */
class BondF5LandBottomAddStockView : LinearLayout, Component, SelfStockChangeListener, EditItsGroupDialog.OnUpdateStockListener {

    /**
     * Prefix for recorded action names, built as "bond_f5.<action>", and also passed to the
     * snackbar and the edit dialog.
     */
    private val cbasPrefix: String
        get() = "bond_f5"

    /**
     * Stays null until parseRuntimeParam receives an EQBasicStockInfo; while null, clicks, label
     * updates and change callbacks do nothing.
     */
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * The only child view, created at field initialisation so that each constructor can style it
     * and attach it.
     */
    private val button: TextView = TextView(context)

    /**
     * 对自选股的增删可能不是通过该控件触发，要监听数据库数据的变化来获知真实的更新状态
     * 对自选股的更新也可能不是通过该控件进行的，所以需要监听自选股的变化，如果不是当前控件执行的变化，应该也要更新界面
     * 但是对分组的增删，通过该控件触发，只需要在对应的回调中更新界面即可
     */
    private var awaitingSelfStockChange: Boolean = false

    /** 自选状态改变回调  */
    var stockGroupUpdateListener: LandCurvePageBottomBar.OnStockGroupUpdateListener? = null

    /**
     * All three constructors run the same setup. The context is cast to Activity for skin
     * registration, so any other context throws ClassCastException.
     */
    constructor(context: Context?) : super(context) {
        button.gravity = Gravity.CENTER
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_26))
        button.setTextColor(SkinManager.getInstance().getColor(R.color.blue_4691EE))
        SkinManager.getInstance().registerSkinView(this.context as Activity, button, "textColor", R.color.blue_4691EE)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        addView(button, lp)
        button.setOnClickListener { onButtonClick(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        button.gravity = Gravity.CENTER
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_26))
        button.setTextColor(SkinManager.getInstance().getColor(R.color.blue_4691EE))
        SkinManager.getInstance().registerSkinView(this.context as Activity, button, "textColor", R.color.blue_4691EE)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        addView(button, lp)
        button.setOnClickListener { onButtonClick(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        button.gravity = Gravity.CENTER
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_26))
        button.setTextColor(SkinManager.getInstance().getColor(R.color.blue_4691EE))
        SkinManager.getInstance().registerSkinView(this.context as Activity, button, "textColor", R.color.blue_4691EE)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        addView(button, lp)
        button.setOnClickListener { onButtonClick(it) }
    }

    override fun OnNotifyProcess(url: String?): Int = -1

    override fun onForeground() {
    }

    override fun onBackground() {
    }

    /**
     * Undoes the registration made in parseRuntimeParam, so database changes stop calling back
     * into a view that has been removed.
     */
    override fun onRemove() {
        MiddlewareProxy.removeSelfStockListener(this)
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }

    /**
     * The stock and label change only when the param value is an EQBasicStockInfo, but the
     * listener is registered on every call.
     */
    override fun parseRuntimeParam(eqParam: EQParam?) {
        if ((eqParam?.value as? EQBasicStockInfo) != null) {
            val stockInfo = eqParam.value as EQBasicStockInfo
            this.stockInfo = stockInfo
            updateButtonText()
        }
        MiddlewareProxy.addSelfStockListener(this)
    }

    private fun onButtonClick(view: View) {
        // The flag is raised only when this click actually toggles the stock, and stays raised
        // until a matching change arrives from the database listener.
        if (stockInfo != null) {
            // When toggle mode is off, a click does nothing.
            if (!StockGroupManager.getInstance().isStockGroupEnabled()) {
                // The flag is set before the toggle, so a change reported while the toggle is
                // still running already counts as this click's result.
                awaitingSelfStockChange = true
                toggleSelfStock(stockInfo!!)
            }
        }
    }

    /**
     * The direction comes from current membership. A stock already in the list is deleted, and any
     * other stock is added; the action is recorded before the write.
     */
    private fun toggleSelfStock(stockInfo: EQBasicStockInfo) {
        if (MiddlewareProxy.isSelfStock(stockInfo)) {
            recordAction("shanzixuan")
            MiddlewareProxy.deleteSelfStock(curFrameId, stockInfo, false)
        } else {
            recordAction("jiazixuan")
            MiddlewareProxy.addSelfStockIfAbsent(curFrameId, stockInfo, false)
        }
    }

    /**
     * With group mode off, the label shows remove or add based on self-stock membership. With it
     * on, the label shows set or add based on membership in any group.
     */
    private fun updateButtonText() {
        if (stockInfo != null) {
            if (!StockGroupManager.getInstance().isStockGroupEnabled()) {
                updateButtonTextForStock()
            } else {
                if (StockGroupManager.getInstance().isStockInAnyGroup(stockInfo)) {
                    button.setText(com.evtanix.ifind.android.R.string.fenshi_set_zixuan)
                } else {
                    button.setText(com.evtanix.ifind.android.R.string.fenshi_add_zixuan)
                }
            }
        }
    }

    private fun updateButtonTextForStock() {
        if (MiddlewareProxy.isSelfStock(stockInfo)) {
            button.setText(com.evtanix.ifind.android.R.string.fenshi_remove_zixuan)
        } else {
            button.setText(com.evtanix.ifind.android.R.string.fenshi_add_zixuan)
        }
    }

    /**
     * Read fresh on each toggle rather than cached.
     */
    private val curFrameId: Int
        get() = MiddlewareProxy.getCurrentFrameId()

    private fun recordAction(actionObj: String) {
        HexinCBASUtil.sendOperateCbasWithPage(1, "$cbasPrefix.$actionObj", stockInfo, false)
    }

    /**
     * Matches by stock code alone. Both branches post to the UI thread because the callback may
     * arrive on another thread.
     */
    override fun selfStockChange(isAddSelfStock: Boolean, stockCode: String?) {
        // Only the first change for the shown stock code after a click clears the flag and shows a
        // result. Changes made elsewhere skip the toast but still refresh the button text.
        if (stockInfo != null) {
            if (TextUtils.equals(stockCode, stockInfo!!.mStockCode)) {
                if (awaitingSelfStockChange) {
                    awaitingSelfStockChange = false
                    GlobalHandler.runOnUiThread { showAddSelfStockResult(isAddSelfStock) }
                } else {
                    GlobalHandler.runOnUiThread { updateButtonText() }
                }
            }
        }
    }

    /**
     * For example, an add with two or more groups and user info present shows the snackbar. An add
     * with at most one group, or with missing user info, shows toast type 1. A removal shows toast
     * type 2. All three cases then notify with true.
     */
    private fun showAddSelfStockResult(isAdd: Boolean) {
        if (isAdd) {
            val groups = StockGroupManager.getInstance().getMasterModels()
            if (groups != null && groups.size > 1 && !MiddlewareProxy.isUserInfoMissing()) {
                // The snackbar uses this view's height for placement, and its action opens the
                // group edit dialog.
                AddStockHxSnackBar(context, cbasPrefix, stockInfo, height) { openEditGroupDialog(it) }.show()
            } else {
                StockGroupToastDialog(context, 1).showToast()
            }
        } else {
            StockGroupToastDialog(context, 2).showToast()
        }
        notifyStockGroupUpdate(true)
    }

    /**
     * Records the edit action and opens the dialog for the stockInfo field. Passing this makes the
     * dialog report back through onUpdateStock.
     */
    private fun openEditGroupDialog(it: EQBasicStockInfo) {
        this.recordAction("xfbianjifz")
        EditGroupHorizontalDialog(context, cbasPrefix, stockInfo, this).show()
    }

    /**
     * The label is refreshed before the listener runs. The flag is true for click-driven results
     * and false for group edits.
     */
    private fun notifyStockGroupUpdate(isAddOrRemoveClicked: Boolean) {
        updateButtonText()
        stockGroupUpdateListener?.onStockGroupUpdate(isAddOrRemoveClicked)
    }

    override fun syncSelfStockSuccess() {
    }

    /**
     * The dialog's callback is moved to the UI thread, then reported as a non-click update.
     */
    override fun onUpdateStock() {
        GlobalHandler.runOnUiThread { onStockGroupUpdateDone() }
    }

    private fun onStockGroupUpdateDone() {
        notifyStockGroupUpdate(false)
    }

    override fun onPageFinishInflate() {
    }
}
