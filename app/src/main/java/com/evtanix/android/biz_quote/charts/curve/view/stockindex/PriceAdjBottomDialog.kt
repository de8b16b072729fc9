/*
 * Builds a DialogPlus sheet for choosing how K-line prices are adjusted, with rows of dividend
 * description text. Construction does all the setup before show() can be called. It inflates the
 * portrait or landscape layout, adds the description rows, wires the three option rows and the
 * cancel row, colors the option that matches the stored setting, and builds the dialog. Each
 * option handler saves its mode (1, 10 or 0), has CurveCtrlNew send a CFQ K-line request for
 * mPageKey, posts a quick-setting event, shows a toast, records an operation event and dismisses.
 * Every method first passes its arguments to PatchProxy.proxy through the shared
 * changeQuickRedirect field, and returns at once when that call reports isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.view.stockindex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.hexinuilib.widget.textview.AutoScaleTextViewCompact
import com.evtanix.busannocore.BusAnno
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.dialogplus.DefaultHolder
import com.evtanix.uicomponents.dialogplus.DialogPlus
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.uicomponents.toast.SystemToastUtils
import com.evtanix.util.HexinCBASUtil
import com.landevex.res.DimensHelper
import com.landevex.utils.CommonUtils
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * mDescriptionList may be null, which simply yields no description rows. mCurveDataGraphModel is
 * only handed on to CurveCtrlNew. isLand selects the landscape layout when true.
 */
class PriceAdjBottomDialog(
    private val mContext: Context,
    private val mDescriptionList: List<String>?,
    private val mPageKey: String,
    private val mCurveDataGraphModel: CurveDataGraphModel?,
    private val isLand: Boolean = false,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only at the end of initView, through createDialog. Both show() and dismiss() read
     * it.
     */
    private lateinit var dialogPlus: DialogPlus

    init {
        // Runs the whole view setup during construction, so the dialog exists as soon as the
        // constructor returns.
        initView()
    }

    fun show() {
        // When the proxy reports isSupported, none of the checks or the show below run.
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                9847,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // No show is attempted, and no event is recorded, while the current activity is finishing.
        if (!CommonUtils.isActivityFinished(MiddlewareProxy.getCurrentActivity())) {
            val currentDialog = dialogPlus
            // A dialog that is already showing is left alone, so repeated calls neither re-show it
            // nor record the click twice.
            if (!currentDialog.isShowing) {
                // The show is posted to the UI thread, so it runs after this method returns
                // rather than inline.
                GlobalHandler.runOnUiThread(Runnable { currentDialog.show() })
                // Recorded at scheduling time, before the posted show has actually run.
                HexinCBASUtil.sendOperateCbasWithPage(1,"chuquan.click", null, true)
            }
        }
    }

    /**
     * stateQ is the mode chosen by the option handlers: 1 for the hfq row, 10 for the qfq row, 0
     * for the cq row.
     */
    private fun applyAdjustType(stateQ: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(java.lang.Integer.valueOf(stateQ)),
                this,
                changeQuickRedirect,
                false,
                9844,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The mode is persisted only when a runtime data manager exists. The request, the dispatch
        // and the event below are sent either way.
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            MiddlewareProxy.saveCfqSetting(stateQ)
        }
        // Passes the page key, the new mode and the model given to the constructor, so the request
        // is tied to the page that opened the sheet.
        CurveCtrlNew.getInstance()
            .notifyCFQKlineRequestSend(mPageKey, stateQ, mCurveDataGraphModel)
        CurveCtrlNew.getInstance().dispatchAction(mPageKey, 16, null)
        // Posts the klineTechSetting quick-setting event with the value 8 after the request and
        // the action have gone out.
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java)
            .klineTechSetting().post(8)
    }

    /**
     * This must run before any call to dismiss or show, because dialogPlus is lateinit
     * and reading it earlier throws.
     */
    private fun createDialog(contentView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(contentView),
                this,
                changeQuickRedirect,
                false,
                9845,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // DefaultHolder wraps the already-inflated content view, so the click listeners set in
        // initView remain attached inside the dialog.
        val createHolder = DefaultHolder(contentView)
        // Both the dismiss listener and the item click listener route to this object's dismiss().
        // The dialog can also be cancelled, and it uses the clip_title_bg_color background.
        val createdDialog = DialogPlus.newBuilder(mContext)
            .setOnDismissListener { plus ->
                onDialogDismissRequested(this, plus)
            }.setHolder(createHolder)
            .setBackgroundColorRes(R.color.clip_title_bg_color)
            .setCancelable(true)
            .setOnItemClickListener { plus, i ->
                onDialogItemDismissRequested(this@PriceAdjBottomDialog, plus, i)
            }.build()
        dialogPlus = createdDialog
    }

    /**
     * The dismiss listener's target. The plus argument is only forwarded to the proxy, and the
     * work is done through dialog.dismiss(), which is guarded by isShowing.
     */
    private fun onDialogDismissRequested(
        dialog: PriceAdjBottomDialog,
        plus: com.evtanix.ifind.dialog.dialogplus.DialogPlus,
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog,
                plus), null, changeQuickRedirect, true, 9852, arrayOf<Class<*>>(PriceAdjBottomDialog::class.java,
                com.evtanix.ifind.dialog.dialogplus.DialogPlus::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.dismiss()
    }

    /**
     * Same as onDialogDismissRequested, but for item clicks. The item index i is ignored apart
     * from the proxy call.
     */
    private fun onDialogItemDismissRequested(
        dialog: PriceAdjBottomDialog,
        plus: com.evtanix.ifind.dialog.dialogplus.DialogPlus,
        i: Int,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(dialog,plus,i), null, changeQuickRedirect, true, 9853, arrayOf<Class<*>>(PriceAdjBottomDialog::class.java,
                com.evtanix.ifind.dialog.dialogplus.DialogPlus::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        dialog.dismiss()
    }

    /**
     * Marks the backward (hfq) option as chosen. backWardTextView gets color_ee382f, and the other
     * two get color_FF000000_FFD2D2D3, with the ex-right view skipped when it is null.
     */
    private fun colorBackwardSelected(
        forWardTextView: TextView,
        backWardTextView: TextView,
        exRightView: TextView?,
    ) {
        if (PatchProxy.proxy(
                arrayOf(forWardTextView, backWardTextView, exRightView),
                this,
                changeQuickRedirect,
                false,
                9838,
                arrayOf<Class<*>>(
                    TextView::class.java,
                    TextView::class.java,
                    TextView::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        forWardTextView.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_FF000000_FFD2D2D3
            )
        )
        backWardTextView.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_ee382f
            )
        )
        exRightView?.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_FF000000_FFD2D2D3
            )
        )
    }

    /**
     * Marks the ex-right (cq) option as chosen. Only exRightView gets color_ee382f.
     */
    private fun colorExRightSelected(
        forWardTextView: TextView,
        backWardTextView: TextView,
        exRightView: TextView?,
    ) {
        if (PatchProxy.proxy(
                arrayOf(forWardTextView, backWardTextView, exRightView),
                this,
                changeQuickRedirect,
                false,
                9837,
                arrayOf<Class<*>>(
                    TextView::class.java,
                    TextView::class.java,
                    TextView::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        forWardTextView.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_FF000000_FFD2D2D3
            )
        )
        backWardTextView.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_FF000000_FFD2D2D3
            )
        )
        exRightView?.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_ee382f
            )
        )
    }

    /**
     * Marks the forward (qfq) option as chosen. Only forWardTextView gets color_ee382f.
     */
    private fun colorForwardSelected(
        forWardTextView: TextView,
        backWardTextView: TextView,
        exRightView: TextView?,
    ) {
        if (PatchProxy.proxy(
                arrayOf(forWardTextView, backWardTextView, exRightView),
                this,
                changeQuickRedirect,
                false,
                9839,
                arrayOf<Class<*>>(
                    TextView::class.java,
                    TextView::class.java,
                    TextView::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        forWardTextView.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_ee382f
            )
        )
        backWardTextView.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_FF000000_FFD2D2D3
            )
        )
        exRightView?.setTextColor(
            CommonThemeManager.getColor(
                mContext,
                com.evtanix.ifind.android.R.color.color_FF000000_FFD2D2D3
            )
        )
    }

    /**
     * Returns the cq_view TextView so initView can pass it to the coloring methods. The same
     * lookup also wires that view's click handler.
     */
    private fun bindChangeView(dialog: View): TextView {
        val resurt = PatchProxy.proxy(
            arrayOf<Any>(dialog),
            this,
            changeQuickRedirect,
            false,
            9840,
            arrayOf<Class<*>>(View::class.java),
            TextView::class.java
        )
        if (resurt.isSupported) {
            // When the proxy handles the call, its result is used as the returned TextView in
            // place of the lookup below.
            return resurt.result as TextView
        }
        val cqView = dialog.findViewById<TextView>(com.evtanix.ifind.android.R.id.cq_view)
        cqView.setOnClickListener { view ->
            onChuquanClick(this@PriceAdjBottomDialog, view)
        }
        return cqView
    }

    /**
     * Handler for the cq row. It applies mode 0, shows the cq_change toast for 2000, records
     * "chuquan.click.tochu" and dismisses, in that order.
     */
    private fun onChuquanClick(dialog: PriceAdjBottomDialog, view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog,view), null, changeQuickRedirect, true, 9849, arrayOf<Class<*>>(PriceAdjBottomDialog::class.java,
                View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The setting is applied first, so the request and the event go out before the toast and
        // the dismiss.
        dialog.applyAdjustType(0)
        SystemToastUtils.makeText(
            dialog.mContext,
            dialog.mContext.resources.getString(com.evtanix.ifind.android.R.string.cq_change),
            2000
        ).show()
        HexinCBASUtil.sendOperateCbasWithPage(
            1,"chuquan.click.tochu", null, true
        )
        dialog.dismiss()
    }

    /**
     * Adds one text row per description string, in list order. A null or empty list adds nothing,
     * and rows are only ever appended, never cleared.
     */
    private fun populateDividendInfo(dividendInformationLL: LinearLayout) {
        if (PatchProxy.proxy(arrayOf<Any>(dividendInformationLL), this, changeQuickRedirect, false, 9843, arrayOf<Class<*>>(LinearLayout::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Inflating with the parent and attachToRoot false gives each row LayoutParams from the
        // LinearLayout, which the height assignment below relies on. The row is then added
        // explicitly.
        mDescriptionList?.forEach { item ->
            val tv = LayoutInflater.from(mContext)
                .inflate(com.evtanix.ifind.android.R.layout.paixixinxi_text, dividendInformationLL, false) as AutoScaleTextViewCompact
            // Every row gets a fixed dp_20 height and a font_28 default text size, whatever the
            // layout file sets.
            tv.layoutParams.height = DimensHelper.getDimensionPixelSize(R.dimen.dp_20)
            tv.defaultTextSize = DimensHelper.getDimension(R.dimen.font_28)
            tv.text = item
            dividendInformationLL.addView(tv)
        }
    }

    /**
     * Setup order matters: the views are bound and colored on contentView before createDialog
     * wraps it. Everything runs once, from init.
     */
    private fun initView() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                9836,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // isLand false picks price_adjustment_dialog, and true picks price_adjustment_dialog_land.
        // Both layouts are expected to contain every id looked up below.
        val contentView = View.inflate(
            mContext,
            if (isLand == false) com.evtanix.ifind.android.R.layout.price_adjustment_dialog else com.evtanix.ifind.android.R.layout.price_adjustment_dialog_land,
            null
        )
        val dividendInformationLL: LinearLayout =
            contentView.findViewById(com.evtanix.ifind.android.R.id.dividend_information)
        val forWardTextView = contentView.findViewById<TextView>(com.evtanix.ifind.android.R.id.qfq_name)
        val backWardTextView = contentView.findViewById<TextView>(com.evtanix.ifind.android.R.id.hfq_name)
        // The dividend rows are added before the click handlers are wired. None of the handlers
        // depend on the rows.
        populateDividendInfo(dividendInformationLL)
        bindQfqChange(contentView)
        bindHfqChange(contentView)
        // bindChangeView both wires the cq row and returns its TextView. That TextView is the
        // third view the coloring methods tint.
        val exRightView = bindChangeView(contentView)
        contentView.findViewById<TextView>(com.evtanix.ifind.android.R.id.cancel_view).setOnClickListener { view ->
            onCancelClick(this@PriceAdjBottomDialog, view) }

        // Without a runtime data manager, no coloring method runs and all three labels keep the
        // colors from the layout.
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            // Any value other than 1 or 10 falls through to the ex-right coloring. For example, a
            // stored 5 gets the same colors as 0.
            when (MiddlewareProxy.getCfqSetting()) {
//                0: 除权
//                1: 后复权
//                10: 前复权
                1 -> colorBackwardSelected(forWardTextView, backWardTextView, exRightView)
                10 -> colorForwardSelected(forWardTextView, backWardTextView, exRightView)
                else -> colorExRightSelected(forWardTextView, backWardTextView, exRightView)
            }
        }
        // Must stay last, because createDialog wraps the fully prepared contentView.
        createDialog(contentView)
    }

    /**
     * Handler for the cancel row. It records "chuquan.quxiao" and dismisses without changing the
     * setting.
     */
    private fun onCancelClick(dialog: PriceAdjBottomDialog, view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog,view), null, changeQuickRedirect, true, 9848, arrayOf<Class<*>>(PriceAdjBottomDialog::class.java,
                View::class.java), Void.TYPE).isSupported) {
            return
        }
        HexinCBASUtil.sendOperateCbasWithPage(
            1,"chuquan.quxiao", null, true
        )
        dialog.dismiss()
    }

    /**
     * Wires the hfq_change row, not the hfq_name label that is colored, to onHfqClick.
     */
    private fun bindHfqChange(dialog: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(dialog),
                this,
                changeQuickRedirect,
                false,
                9841,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        dialog.findViewById<View>(com.evtanix.ifind.android.R.id.hfq_change)
            .setOnClickListener { view ->
                onHfqClick(this@PriceAdjBottomDialog, view) }
    }

    /**
     * Handler for the hfq row. It applies mode 1, shows the hfq_change toast for 2000, records
     * "chuquan.click.tohou" and dismisses.
     */
    private fun onHfqClick(dialog: PriceAdjBottomDialog, view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog,view), null, changeQuickRedirect, true, 9850, arrayOf<Class<*>>(PriceAdjBottomDialog::class.java,
                View::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.applyAdjustType(1)
        SystemToastUtils.makeText(
            dialog.mContext,
            dialog.mContext.resources.getString(com.evtanix.ifind.android.R.string.hfq_change),
            2000
        ).show()
        HexinCBASUtil.sendOperateCbasWithPage(
            1,"chuquan.click.tohou", null, true
        )
        dialog.dismiss()
    }

    /**
     * Wires the qfq_change row to onQfqClick. The qfq_name label found in initView is only used
     * for coloring.
     */
    private fun bindQfqChange(dialog: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(dialog),
                this,
                changeQuickRedirect,
                false,
                9842,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        dialog.findViewById<View>(com.evtanix.ifind.android.R.id.qfq_change)
            .setOnClickListener { view ->
                onQfqClick(this@PriceAdjBottomDialog, view) }
    }

    /**
     * Handler for the qfq row. It applies mode 10, shows the qfq_change toast for 2000, records
     * "chuquan.click.tofu" and dismisses.
     */
    private fun onQfqClick(dialog: PriceAdjBottomDialog, view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog,view), null, changeQuickRedirect, true, 9851, arrayOf<Class<*>>(PriceAdjBottomDialog::class.java,
                View::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.applyAdjustType(10)
        SystemToastUtils.makeText(
            dialog.mContext,
            dialog.mContext.resources.getString(com.evtanix.ifind.android.R.string.qfq_change),
            2000
        ).show()
        HexinCBASUtil.sendOperateCbasWithPage(
            1,"chuquan.click.tofu", null, true
        )
        dialog.dismiss()
    }

    /**
     * Called by the cancel and option handlers and by both DialogPlus listeners, so several paths
     * can lead here for one close.
     */
    fun dismiss() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                9846,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val currentDialog = dialogPlus
        // The isShowing check makes repeated calls harmless. A second call after the dialog has
        // closed does nothing.
        if (currentDialog.isShowing) {
            currentDialog.dismiss()
        }
    }
}
