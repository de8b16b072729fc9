/*
 * Shows the user's chosen US featured list session as a text label and lets them change it through
 * a popup. A click inflates a popup listing the four entries of usListPrePostStateList, highlights
 * the one matching USFeaturedListManager.selectedState, and dims the current activity until the
 * popup is dismissed. Picking an entry writes the choice to USFeaturedListManager, logs a
 * behaviour event, refreshes the label and closes the popup. Index trade state callbacks also
 * refresh the label, because the automatic choice displays the session the index reports.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.tradestate

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.evtanix.android.component.hangqing.hangqingindex.TradeStateManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.tradestate.USFeaturedListManager.TRADE_STATE_AFTER
import com.evtanix.ifind.market.first.page.gangmeigu.tradestate.USFeaturedListManager.TRADE_STATE_AUTO
import com.evtanix.ifind.market.first.page.gangmeigu.tradestate.USFeaturedListManager.TRADE_STATE_BEFORE
import com.evtanix.ifind.market.first.page.gangmeigu.tradestate.USFeaturedListManager.TRADE_STATE_IN
import com.evtanix.ifind.tool.util.CommonUtils

/**
 * description: 美股精选列表前中后盘切换View
 */
class SwitchUsFeaturedListStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), USTradeStateManager.NotifyReceiveInterface {

    /**
     * Holds the popup from the latest click so that item click handlers can dismiss it; each click
     * replaces it with a new instance.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * The list order is the order of rows in the popup. Each entry pairs a label, the selection
     * constant passed to USFeaturedListManager and the suffix appended to the behaviour event
     * name. It is built lazily because it reads string resources from the context.
     */
    private val usListPrePostStateList by lazy {
        ArrayList<UsListTradeState>().apply {

            UsListTradeState(context.getString(R.string.us_fenshi_pan_status_before), TRADE_STATE_BEFORE, ".ts.pq").let {
                add(it)
            }
            UsListTradeState(context.getString(R.string.us_fenshi_pan_status_in), TRADE_STATE_IN, ".ts.pz").let {
                add(it)
            }
            UsListTradeState(context.getString(R.string.us_fenshi_pan_status_after), TRADE_STATE_AFTER, ".ts.ph").let {
                add(it)
            }
            UsListTradeState(context.getString(R.string.us_featured_list_status_automatic_switchover), TRADE_STATE_AUTO, ".ts.zd").let {
                add(it)
            }
        }
    }

    /**
     * Theme, label and click handling are set up only here, so this view relies on being inflated
     * from XML; a view constructed in code never receives onFinishInflate.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initTheme()
        updateText()
        // Each click inflates a fresh content view, so the highlighted row reflects the manager's
        // state at that moment.
        setOnClickListener {
            val contentView = createContentView()
            showPopup(contentView, it)
        }
    }

    private fun showPopup(contentView: View, anchorView: View) {
        // Focusable together with outside-touchable lets a tap outside or a back press close the
        // popup, and that path also runs the dismiss listener that restores the window.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
            isOutsideTouchable = true
            setOnDismissListener {
                setWindowBackgroundAlpha(false)
            }
        }
        //需要获取contentView的宽度，而这时contentView并没有采用popupWindow相同的layout_width和layout_height属性进行布局，所以没有宽度值
        contentView.measure(0, 0)

        //右边对齐处理
        val xoff = anchorView.width - contentView.measuredWidth
        // xoff is the anchor width minus the measured popup width, which lines up the popup's
        // right edge with the anchor's; e.g. a 100px anchor and a 300px popup give xoff -200,
        // shifting the popup left.
        CommonUtils.showPopupWithOffset(popupWindow, anchorView, xoff, 0)
        // The window is dimmed after the popup is shown, and the dismiss listener above undoes the
        // dimming however the popup closes.
        setWindowBackgroundAlpha(true)
    }

    private fun createContentView(): View {
        val contentView =
                LayoutInflater.from(context).inflate(R.layout.layout_pop_switch_us_list_state, null)
        contentView.findViewById<LinearLayout>(R.id.ll_content)?.apply {

            // Read once while the popup is built, so the highlight marks the choice that was
            // active when the popup opened.
            val currentState: Int = USFeaturedListManager.selectedState
            usListPrePostStateList.forEach { bean ->

                createStateItemView(bean.name, currentState == bean.state).apply {
                    setOnClickListener {
                        // Picking the already-selected row skips the manager call, so no change
                        // notification can follow, but the event is still logged and the popup
                        // still closes.
                        if (USFeaturedListManager.selectedState != bean.state) {
                            USFeaturedListManager.setSelectedState(bean.state)
                        }
                        // The event name is meigu.meigu followed by the entry's suffix; e.g. the
                        // automatic entry gives meigu.meigu.ts.zd.
                        EvmeLinMiddlewareProxy
                                .sendCbasBehavior("meigu.meigu" + bean.cbasString, 1, false)
                        updateText()
                        popupWindow?.dismiss()
                    }
                }.run { addView(this) }
            }
        }
        return contentView
    }

    /**
     * Builds one fixed-size popup row; the selected row uses the highlight colour and the others
     * use the normal grey.
     */
    private fun createStateItemView(title: String, isSelect: Boolean): TextView {
        return TextView(context).apply {

            text = title
            setTextColor(
                    SkinManager.getInstance().getColor(
                            if (isSelect) R.color.ifind_color_fd4332_e93030
                            else R.color.ifind_gray_323232
                    )
            )
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_14))
            layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelOffset(R.dimen.dp_124),
                    resources.getDimensionPixelOffset(R.dimen.dp_44)
            )
            background = SkinManager.getInstance().getDrawable(R.drawable.ifind_bg_switch_fenshi_item)
        }
    }

    /**
     * Fills the automatic-mode format string with a label for the index-reported state; e.g.
     * indexState 5 inserts the after-hours label. Before any index update arrives, the manager's
     * default of 3 yields the in-session label.
     */
    private fun getAutomaticText(): String {
        // 索引返回的盘面状态：2 盘前，5 盘后，其余为盘中
        val content = when (USFeaturedListManager.indexState) {
            2 -> {
                resources.getString(R.string.us_fenshi_pan_status_before)
            }
            5 -> {
                resources.getString(R.string.us_fenshi_pan_status_after)
            }
            else -> {
                resources.getString(R.string.us_fenshi_pan_status_in)
            }
        }

        return String.format(resources.getString(R.string.us_featured_list_status_auto), content)
    }

    //盘头前中后盘加手动和自动共计四个状态
    data class UsListTradeState(
            var name: String,
            var state: Int,
            var cbasString: String
    )

    /**
     * Maps selection constants to labels; an unknown value falls back to the in-session label, the
     * same as TRADE_STATE_IN.
     */
    private fun updateText() {
        val text = when (USFeaturedListManager.selectedState) {
            TRADE_STATE_BEFORE -> {
                resources.getString(R.string.us_fenshi_pan_status_before)
            }
            TRADE_STATE_IN -> {
                resources.getString(R.string.us_fenshi_pan_status_in)
            }
            TRADE_STATE_AFTER -> {
                resources.getString(R.string.us_fenshi_pan_status_after)
            }
            TRADE_STATE_AUTO -> {
                getAutomaticText()
            }
            else -> resources.getString(R.string.us_fenshi_pan_status_in)
        }

        setText(text)
    }

    /**
     * Public, so the label size and colour can be reapplied from outside; onFinishInflate also
     * calls it once.
     */
    fun initTheme() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_12))
        setTextColor(
                SkinManager.getInstance().getColor(
                        R.color.ifind_gray_323232
                )
        )
    }

    /**
     * Dims the current activity by setting its window alpha to 0.5 with FLAG_DIM_BEHIND, or
     * restores alpha 1.0. It does nothing when AppProvider reports no current activity. The
     * attributes must be assigned back before the window applies the change.
     */
    private fun setWindowBackgroundAlpha(isShow: Boolean) {
        val ac = AppProvider.getCurrentActivity()
        ac ?: return
        val lp = ac.window.attributes
        if (isShow) {
            ac.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            lp?.alpha = 0.5f
        } else {
            ac.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            lp?.alpha = 1.0f
        }
        ac.window.attributes = lp
    }

    /**
     * 指数状态改变回调
     */
    override fun notifyIndexBarSuccess(model: TradeStateManager.TradeStateModel?) {
        // The label update is posted to the main thread because setText must run there, and
        // nothing here fixes which thread delivers this callback.
        GlobalHandler.runOnMain {
            updateText()
        }
    }
}
