/*
 * Shows a small button labelled with the current ETF lever state and, when tapped, a popup listing
 * three choices. The shared state lives in USETFStateManager as a string code ("0" for the all
 * label, "1" for yes, "2" for no). This view reads the code to set its label and to highlight the
 * selected row, writes it when a different row is picked, and listens for changes while attached
 * so its label follows updates made elsewhere. Opening the popup turns the arrow up and dims the
 * current activity's window; any dismissal restores both.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFStateManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFStateManager.OnStateChangeListener
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.UsEtfLeverEntity
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.DimensHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SwitchUSETFLeverView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    OnStateChangeListener {

    /**
     * Null until the first tap. A new window is created on every opening, and only this latest one
     * is dismissed by onOptionClicked.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Bound in onFinishInflate; any method that touches these views earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUsEtfLeverText: TextView
    private lateinit var mUsEtfLeverIcon: ImageView

    /**
     * The list order is the row order in the popup (all, no, yes), and each name is paired with
     * the code USETFStateManager stores. The list is built lazily, on the first popup, so the
     * strings are read once.
     */
    private val mUsEtfLeverList: List<UsEtfLeverEntity> by lazy {
        ArrayList<UsEtfLeverEntity>().apply {
            add(
                UsEtfLeverEntity(
                    context.getString(R.string.hq_us_etf_lever_all),
                    "0"
                )
            )
            add(
                UsEtfLeverEntity(
                    context.getString(R.string.hq_us_etf_lever_no),
                    "2"
                )
            )
            add(
                UsEtfLeverEntity(
                    context.getString(R.string.hq_us_etf_lever_yes),
                    "1"
                )
            )
        }
    }

    /**
     * Binds the child views the inflated layout must provide, shows the stored state, and makes
     * the whole view clickable. The click goes through the companion's onTextClicked, with the
     * tapped view as the popup anchor.
     */
    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82340,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        mUsEtfLeverText = findViewById(R.id.us_etf_lever_text)
        mUsEtfLeverIcon = findViewById(R.id.us_etf_lever_icon)
        updateLeverText()
        setOnClickListener {
            onTextClicked(this, it)
        }
        initTheme()
    }

    /**
     * Reads colours and drawables from SkinManager on each call, so calling it again re-applies
     * the current skin. It needs the views bound in onFinishInflate.
     */
    fun initTheme() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82341,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        orientation = HORIZONTAL
        mUsEtfLeverText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_323232))
        setLeverArrowDirection(R.drawable.etf_arrow_down)
        background =
            SkinManager.getInstance().getDrawable(R.drawable.btn_bg_corner_4dp_solid_f6f6f6)
    }


    /**
     * Registering only while attached means the manager holds this view only while it is on
     * screen; this call and the removal in onDetachedFromWindow must stay paired.
     */
    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82342,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onAttachedToWindow()
        USETFStateManager.addOnStateChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                82343,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        USETFStateManager.removeOnStateChangeListener(this)
    }

    private fun showPopup(contentView: View, anchor: View) {
        if (PatchProxy.proxy(
                arrayOf(contentView, anchor),
                this,
                changeQuickRedirect,
                false,
                82344,
                arrayOf(View::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A tap while the popup is showing does nothing, which keeps one window and one dimming
        // step at a time.
        if (popupWindow?.isShowing == true) {
            return
        }
        popupWindow = PopupWindow(
            contentView, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        ).apply {
            // Focusable together with outside-touchable lets an outside tap or the back key close
            // the popup, and either path runs the dismiss listener.
            isFocusable = true
            isOutsideTouchable = true
            setOnDismissListener {
                onPopupDismiss(this@SwitchUSETFLeverView)
            }
        }
        setLeverArrowDirection(R.drawable.etf_arrow_up)
        CommonUtils.showPopupBelow(popupWindow, anchor)
        // Dims the whole activity window to 0.6 alpha; onPopupDismiss sets it back to 1.
        setWindowBackgroundAlpha(0.6F)
    }

    private fun setLeverArrowDirection(drawableRes: Int) {
        if (PatchProxy.proxy(
                arrayOf(drawableRes),
                this,
                changeQuickRedirect,
                false,
                82345,
                arrayOf(Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mUsEtfLeverIcon.setImageDrawable(SkinManager.getInstance().getDrawable(drawableRes))
    }

    private fun setWindowBackgroundAlpha(alpha: Float) {
        if (PatchProxy.proxy(
                arrayOf(alpha),
                this,
                changeQuickRedirect,
                false,
                82346,
                arrayOf(Float::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The window changed is the one whose activity AppProvider reports as current; if there is
        // none, nothing changes.
        val currentActivity: Activity? = AppProvider.getCurrentActivity()

        currentActivity?.let {
            val lp: WindowManager.LayoutParams? = it.window.attributes
            lp?.alpha = alpha
            // Assigning the attributes back is what applies the new alpha; changing the field
            // alone does not update the window.
            it.window.attributes = lp
        }
    }

    private fun createPopupView(): View {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            82347,
            arrayOf(),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View
        }
        // Inflated without a parent, so the root's own layout params are dropped and the
        // PopupWindow's WRAP_CONTENT size applies.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pop_switch_us_lever_state, null)
        rootView.findViewById<View>(R.id.ll_root)
            .setBackgroundColor(SkinManager.getInstance().getColor(R.color.market_color_121212_transparent))
        rootView.findViewById<LinearLayout>(R.id.ll_content)
            ?.setBackgroundColor(
                SkinManager.getInstance().getColor(R.color.market_color_ff1a1a1a_ffffffff)
            )
        // Adds one row per entry of mUsEtfLeverList. The row whose code equals the stored state
        // gets the highlight colour. Rows are rebuilt on every opening, so the highlight matches
        // the state at the moment the popup opens.
        rootView.findViewById<LinearLayout>(R.id.ll_content)?.run {
            val currentState = USETFStateManager.getState()
            mUsEtfLeverList.forEach {
                val newState = it.state
                val tvTimeOption = createOptionView(it.name, currentState == newState).apply {
                    setOnClickListener { view ->
                        onOptionClicked(newState, this@SwitchUSETFLeverView, view)
                    }
                }
                addView(tvTimeOption)
            }
        }
        return rootView
    }

    private fun updateLeverText(){
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82349, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Any code other than the three listed, for example "3", falls back to the same label as
        // "2".
        val res = when (USETFStateManager.getState()) {
            "0" -> R.string.hq_us_etf_lever_all
            "1" -> R.string.hq_us_etf_lever_yes
            "2" -> R.string.hq_us_etf_lever_no
            else -> R.string.hq_us_etf_lever_no
        }
        mUsEtfLeverText.setText(res)
    }

    private fun createOptionView(name: String, isSelected: Boolean): TextView {
        val result = PatchProxy.proxy(
            arrayOf(name, (if (isSelected) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            82348,
            arrayOf(String::class.java, Boolean::class.java),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        // Text size uses COMPLEX_UNIT_PX, so the dimension value is applied as pixels with no
        // further scaling. The same background drawable is used for selected and unselected rows;
        // only the text colour differs.
        return TextView(context).apply {
            text = name
            setTextColor(
                SkinManager.getInstance().getColor(
                    if (isSelected) R.color.ifind_color_fd4332_e93030 else R.color.ifind_gray_323232
                )
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_28))
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val hPadding = DimensHelper.getDimensionPixelSize(R.dimen.dp_35)
            val vPadding = DimensHelper.getDimensionPixelSize(R.dimen.dp_12)
            minWidth = DimensHelper.getDimensionPixelSize(R.dimen.dp_42)
            lp.gravity = Gravity.CENTER
            setPadding(hPadding, vPadding, hPadding, vPadding)
            layoutParams = lp
            setBackground(
                SkinManager.getInstance().getDrawable(R.drawable.ifind_bg_switch_fenshi_item)
            )
        }
    }

    private fun reportStateCbas(newState: String) {
        if (PatchProxy.proxy(
                arrayOf(newState),
                this,
                changeQuickRedirect,
                false,
                82351,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only "1" and "2" have an event id; any other code, such as "0", returns here and sends
        // nothing. For example, "2" sends meigu.etf.buttom.fgg.
        val evId = when (newState) {
            "1" -> {
                ".buttom.gg"
            }

            "2" -> {
                ".buttom.fgg"
            }

            else -> {
                return
            }
        }

        CBASUtil.sendCbasModel(CbasModel("meigu.etf$evId"))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 文字的点击事件
         */
        private fun onTextClicked(view: SwitchUSETFLeverView, anchor: View){
            if (PatchProxy.proxy(arrayOf(view, anchor), null, changeQuickRedirect, true, 82352, arrayOf(SwitchUSETFLeverView::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // A fresh popup view is built before showPopup. If a popup is already showing,
            // showPopup returns early and this view is discarded.
            val contentView = view.createPopupView()
            view.showPopup(contentView, anchor)
        }

        private fun onPopupDismiss(view: SwitchUSETFLeverView){
            if (PatchProxy.proxy(arrayOf(view), null, changeQuickRedirect, true, 82353, arrayOf(SwitchUSETFLeverView::class.java), Void.TYPE).isSupported) {
                return
            }
            // Runs on every dismissal path, whether an option pick, an outside tap or the back
            // key, so the dimming and the arrow are always restored.
            view.setWindowBackgroundAlpha(1F)
            view.setLeverArrowDirection(R.drawable.etf_arrow_down)
        }

        private fun onOptionClicked(newState: String, view: SwitchUSETFLeverView, clickView: View) {
            if (PatchProxy.proxy(arrayOf(newState, view, clickView), null, changeQuickRedirect, true, 82354, arrayOf(String::class.java, SwitchUSETFLeverView::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // The state is written and reported only when it differs, so picking the current
            // option sends no event. The label is refreshed and the popup closed in either case.
            USETFStateManager.getState().let { oldState ->
                if (oldState != newState) {
                    USETFStateManager.setState(newState)
                    view.reportStateCbas(newState)
                }
            }
            view.updateLeverText()
            view.popupWindow?.dismiss()
        }
    }

    /**
     * Invoked by USETFStateManager while this view is registered, that is, between attach and
     * detach, so the label follows state set elsewhere.
     */
    override fun onStateChange(newState: String) {
        if (PatchProxy.proxy(arrayOf(newState), this, changeQuickRedirect, false, 82350, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        updateLeverText()
    }
}
