/*
 * Shows the current US market session (pre, regular or post) as read from UsPrePostMarketManager,
 * and on click opens a drop-down popup for switching between the three sessions. While attached,
 * the view listens to the manager, so any state change re-runs refreshText. Picking a different
 * item updates the manager, reports a switch event and sets stateChanged before the popup is
 * dismissed. Dismissal restores the window alpha and reports a close event only when no switch
 * happened in that popup.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.evtanix.android.biz_quote.dependproxy.ISwitchUsPrePostStateView
import com.evtanix.android.component.hangqing.hkus.UsPrePostMarketManager
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.res.DimensHelper
import com.landevex.utils.CommonUtils

class SwitchUsPrePostStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UsPrePostMarketManager.OnStateChangeListener,
    ISwitchUsPrePostStateView {

    /**
     * Built on first use, in popup order: pre "1", regular "0", post "2". These codes are compared
     * with UsPrePostMarketManager.getCurrentState().
     */
    private val usPrePostStateLazy = lazy {
        arrayListOf<UsPrePostState>().apply {
            add(UsPrePostState(context.getString(R.string.us_fenshi_pan_qian), "1"))
            add(UsPrePostState(context.getString(R.string.us_fenshi_pan_zhong), "0"))
            add(UsPrePostState(context.getString(R.string.us_fenshi_pan_hou), "2"))
        }
    }

    private var popupWindow: PopupWindow? = null
    /**
     * Set by onStateItemClick only when the chosen state differs from the current one, and cleared
     * by showPopup; onPopupDismiss reads it to choose between reporting a close event or nothing.
     */
    private var stateChanged: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so the manager notifies this view only
        // while it is attached.
        UsPrePostMarketManager.addStateChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UsPrePostMarketManager.removeStateChangeListener(this)
    }

    // 显示部分居中
    override fun onDraw(canvas: Canvas) {

        // 获得右侧 Drawable
        val drawables = compoundDrawables
        // Index 2 of compoundDrawables is the right-hand drawable; without one, the text is drawn
        // with its normal gravity.
        val drawableRight = drawables[2]
        if (drawableRight != null) {

            // 获 得 text 的 宽 度
            val textWidth = paint.measureText(text.toString())
            // 获 得 文 字 与 图 片 的 间 隔
            val drawablePadding = compoundDrawablePadding
            // 获 得 图 片 的 宽 度
            val drawableWidth = drawableRight.minimumWidth
            // 计 算 出 来 当 前 空 间 要 向 左 偏 移 的 距 离
            val offset = (textWidth + drawableWidth + drawablePadding + paddingLeft + paddingRight - width) / 2
            // Gravity is RIGHT, so text plus drawable sit flush right; shifting by half the free
            // space centres them. Example: width 200, text 80, drawable 20, drawable padding 10,
            // no side padding gives (110 - 200) / 2 = -45, which moves the content 45 px left.
            canvas.translate(offset.toFloat(), 0f)
        }
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Gravity and colour are set before the first text, and the default click handler is
        // installed last.
        init()
        initTheme()
        refreshText()
        setOnClickListener { onContentClick(this, it) }
    }

    /**
     * newState is ignored; refreshText reads the state from the manager again.
     */
    override fun onStateChange(newState: String) {
        refreshText()
    }

    override fun setClickListener(listener: View.OnClickListener) {
        // Replaces the popup-opening listener set in onFinishInflate, so the caller must call
        // showSwitchPrePostStateWindow itself if it still wants the popup.
        super.setOnClickListener(listener)
    }

    override fun setTypeFace(typeface: Typeface) {
        super.setTypeface(typeface)
    }

    override fun showSwitchPrePostStateWindow() {
        showPopup(createContentView(), this)
    }

    override fun getView(): View {
        return this
    }

    private fun getUsPrePostStateList(): ArrayList<UsPrePostState> {
        return usPrePostStateLazy.value
    }

    private fun init() {
        gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
    }

    private fun initTheme() {
        setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.textblack))
    }

    private fun createContentView(): View {
        val contentView =
            LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_switch_pre_post_state, null)
        val contentStateContainer = contentView.findViewById<LinearLayout>(R.id.ll_content)
        contentStateContainer?.run {
            val currentSelectState = UsPrePostMarketManager.getCurrentState()
            getUsPrePostStateList().forEach { state ->
                // 当前状态为 -1 时，盘中选项也显示选中效果
                val closeState = currentSelectState == "-1" && state.state == "0"
                val itemView = createStateItem(
                    state.name,
                    currentSelectState == state.state || closeState
                )
                // Each listener captures its own state entry, and the view is passed explicitly to
                // the companion handler.
                itemView.setOnClickListener { onStateItemClick(state, this@SwitchUsPrePostStateView, it) }
                addView(itemView)
            }
        }
        return contentView
    }

    private fun createStateItem(name: String, isSelect: Boolean): TextView {
        val textView = TextView(getContext())
        textView.text = name
        textView.setTextColor(
            CommonThemeManager.getColor(
                textView.context,
                if (isSelect) {
                    com.fennevex.R.color.red_E93030_FD4332
                } else {
                    com.fennevex.R.color.gray_323232
                }
            )
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(com.fennevex.R.dimen.font_28))
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val paddingHorizontal = DimensHelper.getDimension(com.fennevex.R.dimen.dp_24).toInt()
        val paddingVertical = DimensHelper.getDimension(com.fennevex.R.dimen.dp_12).toInt()
        textView.setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )
        textView.layoutParams = layoutParams
        textView.setBackgroundResource(CommonThemeManager.getDrawableRes(textView.context, R.drawable.bg_switch_fenshi_item))
        return textView
    }

    private fun showPopup(contentView: View, anchor: View) {
        // Reset for every new popup, so a switch made in an earlier popup does not suppress this
        // popup's close event.
        stateChanged = false
        val popup: PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focusable and outside-touchable, so a tap outside or Back dismisses the popup and fires
        // onPopupDismiss.
        popup.isFocusable = true
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { onPopupDismiss() }
        popupWindow = popup
        CommonUtils.showPopupAsDropDown(popup, anchor)
        // Dims the current activity to half opacity while the popup is open; onPopupDismiss
        // restores it to 1.
        setWindowBackgroundAlpha(0.5f)
    }

    private fun onPopupDismiss() {
        setWindowBackgroundAlpha(1f)
        // After a switch only the switch event has been sent; a dismissal without a switch sends
        // the close event.
        if (!stateChanged) {
            reportCloseEvent()
        }
    }

    private fun refreshText() {
        // Any state other than "1" or "2", including "0" and "-1", shows the regular-session text.
        text = resources.getText(
            when (UsPrePostMarketManager.getCurrentState()) {
                "1" -> {
                    R.string.us_fenshi_pan_status_before
                }
                "2" -> {
                    R.string.us_fenshi_pan_status_after
                }
                else -> {
                    R.string.us_fenshi_pan_status_in
                }
            }
        )
    }

    private fun reportCloseEvent() {
        // The key is the current state's code followed by ".set.close".
        val cbasKey = String.format("%s.set.close", UsPrePostMarketManager.toStateCode(UsPrePostMarketManager.getCurrentState()))
        HexinCBASUtil.sendBehaviorCbas(cbasKey, true)
    }

    private fun reportSwitchEvent(oldState: String, newState: String) {
        // The key has the form "<old code>.set.<new code>", built from the state before and after
        // the switch.
        val cbasKey = String.format("%s.set.%s", UsPrePostMarketManager.toStateCode(oldState), UsPrePostMarketManager.toStateCode(newState))
        HexinCBASUtil.sendBehaviorCbas(cbasKey, true)
    }


    /**
     * 设置当前页面背景透明度的方法
     */
    private fun setWindowBackgroundAlpha(alpha: Float) {
        // Does nothing if there is no current activity. The modified attributes are assigned back
        // to the window, because that assignment is what applies the new alpha.
        MiddlewareProxy.getCurrentActivity()?.apply {
            this.window.attributes.apply {
                this?.alpha = alpha
            }.also {
                window.attributes = it
            }
        }
    }

    companion object {
        /**
         * cv is the clicked view, used as the popup anchor; it is the same view that opened the
         * popup.
         */
        private fun onContentClick(view: SwitchUsPrePostStateView, cv: View) {
            view.run {
                val popupView = createContentView()
                showPopup(popupView, cv)
            }
        }

        private fun onStateItemClick(state: UsPrePostState, view: SwitchUsPrePostStateView, cv: View) {
            val oldState = UsPrePostMarketManager.getCurrentState()
            // Re-selecting the current state does not update the manager or report anything, and
            // leaves stateChanged false, so the dismissal that follows reports a close event.
            if (oldState != state.state) {
                UsPrePostMarketManager.updateState(state.state)
                view.reportSwitchEvent(oldState, state.state)
                view.stateChanged = true
            }
            // Refreshes the text directly, whether or not the manager notifies its listeners, and
            // then dismisses the popup.
            view.refreshText()
            view.popupWindow?.dismiss()
        }
    }

    /**
     * name is the label shown in the popup, and state is the code compared with the manager's
     * current state.
     */
    data class UsPrePostState(var name: String, var state: String)
}
