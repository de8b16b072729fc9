/*
 * A clickable icon and label, centred as a packed pair, that switch between two states: original
 * text and Chinese translation. A tap on either child flips the state through changeState.
 * changeState ignores a repeat of the current state; otherwise it stores the new state, rewrites
 * the label's text and selected flag, and then notifies the optional listener. All three
 * constructors run the same setup. Each casts the context to Activity, so a context that is not an
 * Activity throws ClassCastException.
 */
package com.evtanix.ifind.announcement.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.announcement.R

class AnnouncementTranslateView : ConstraintLayout, View.OnClickListener {

    /**
     * Only STATE_CHINESE gets special handling; refreshLabel shows any other value as the
     * original-text state, and onClick moves it to STATE_CHINESE.
     */
    companion object {
        const val STATE_ORIGINAL = 0
        const val STATE_CHINESE = 1
    }

    /**
     * Property initializers run right after the super constructor and before each constructor
     * body, so both children already exist when the setup code uses them.
     */
    private val icon = ImageView(context)
    private val label = TextView(context)

    /**
     * Assigning this directly skips refreshLabel and the listener; go through changeState to keep
     * the label in step.
     */
    var currentState: Int = STATE_ORIGINAL
    /**
     * Called only from changeState, after the label has been refreshed.
     */
    var onTranslateStateChangedListener: OnTranslateStateChangedListener? = null

    interface OnTranslateStateChangedListener {
        fun onStateChanged(state: Int)
    }

    /**
     * The setup is repeated in each constructor; a change in one must be copied to the other two.
     */
    constructor(context: Context) : super(context) {
        icon.id = R.id.iv_announcement_translate
        icon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_announcement_translate))
        label.id = R.id.tv_announcement_translate
        label.text =
            context.resources.getString(R.string.ifind_string_announcement_translate_to_chinese)
        label.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        // Registers the label's textColor with SkinManager so the colour is reapplied on a skin
        // change. This cast is where a non-Activity context fails.
        SkinManager.getInstance().addSkinAttr(context as Activity, label, "textColor", R.color.common_main_text_color)
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        label.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
        )
        label.isSelected = false
        // The icon is the chain head: start to parent, end to the label's start. With the label's
        // start tied back to the icon's end, CHAIN_PACKED keeps both together, centred
        // horizontally.
        val iconLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        iconLayoutParams.startToStart = LayoutParams.PARENT_ID
        iconLayoutParams.endToStart = label.id
        iconLayoutParams.topToTop = LayoutParams.PARENT_ID
        iconLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        iconLayoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        addView(icon, iconLayoutParams)
        val labelLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelLayoutParams.startToEnd = icon.id
        labelLayoutParams.endToEnd = LayoutParams.PARENT_ID
        labelLayoutParams.topToTop = LayoutParams.PARENT_ID
        labelLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        // The only space between the icon and the label.
        labelLayoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_4)
        addView(label, labelLayoutParams)
        // Both children get the listener, so a tap on either toggles; the container itself has
        // none.
        icon.setOnClickListener(this)
        label.setOnClickListener(this)
    }

    /**
     * Same setup as the other constructors; this is the two-argument form used when inflating from
     * XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        icon.id = R.id.iv_announcement_translate
        icon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_announcement_translate))
        label.id = R.id.tv_announcement_translate
        label.text =
            context.resources.getString(R.string.ifind_string_announcement_translate_to_chinese)
        label.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        SkinManager.getInstance().addSkinAttr(context as Activity, label, "textColor", R.color.common_main_text_color)
        label.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
        )
        label.isSelected = false
        val iconLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        iconLayoutParams.startToStart = LayoutParams.PARENT_ID
        iconLayoutParams.endToStart = label.id
        iconLayoutParams.topToTop = LayoutParams.PARENT_ID
        iconLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        iconLayoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        addView(icon, iconLayoutParams)
        val labelLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelLayoutParams.startToEnd = icon.id
        labelLayoutParams.endToEnd = LayoutParams.PARENT_ID
        labelLayoutParams.topToTop = LayoutParams.PARENT_ID
        labelLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        labelLayoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_4)
        addView(label, labelLayoutParams)
        icon.setOnClickListener(this)
        label.setOnClickListener(this)
    }

    /**
     * Same setup again, with a default style attribute also passed to ConstraintLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        icon.id = R.id.iv_announcement_translate
        icon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_announcement_translate))
        label.id = R.id.tv_announcement_translate
        label.text =
            context.resources.getString(R.string.ifind_string_announcement_translate_to_chinese)
        label.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        SkinManager.getInstance().addSkinAttr(context as Activity, label, "textColor", R.color.common_main_text_color)
        label.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
        )
        label.isSelected = false
        val iconLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        iconLayoutParams.startToStart = LayoutParams.PARENT_ID
        iconLayoutParams.endToStart = label.id
        iconLayoutParams.topToTop = LayoutParams.PARENT_ID
        iconLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        iconLayoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        addView(icon, iconLayoutParams)
        val labelLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelLayoutParams.startToEnd = icon.id
        labelLayoutParams.endToEnd = LayoutParams.PARENT_ID
        labelLayoutParams.topToTop = LayoutParams.PARENT_ID
        labelLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        labelLayoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_4)
        addView(label, labelLayoutParams)
        icon.setOnClickListener(this)
        label.setOnClickListener(this)
    }

    /**
     * For STATE_CHINESE, the label is marked selected and offers "show original". For every other
     * value, it is unselected and offers "translate to Chinese".
     */
    private fun refreshLabel() {
        if (currentState == STATE_CHINESE) {
            label.isSelected = true
            label.text =
                context.resources.getString(R.string.ifind_string_announcement_show_original_text)
        } else {
            label.isSelected = false
            label.text =
                context.resources.getString(R.string.ifind_string_announcement_translate_to_chinese)
        }
    }

    /**
     * Example: currentState 0, then changeState(1): the label becomes selected, and the listener
     * receives 1. A second changeState(1) returns early, so the listener is not called again. The
     * listener runs last, so it sees the updated currentState and label.
     */
    fun changeState(state: Int) {
        if (currentState == state) {
            return
        }
        currentState = state
        refreshLabel()
        onTranslateStateChangedListener?.onStateChanged(currentState)
    }

    override fun onClick(v: View?) {
        var shouldProcess = false
        // Only the two child ids are handled; a click from any other view is ignored.
        if (v?.id == R.id.iv_announcement_translate || v?.id == R.id.tv_announcement_translate) {
            shouldProcess = true
        }
        if (shouldProcess) {
            // Toggle between the original text and the Chinese translation
            if (currentState == STATE_CHINESE) {
                // From any state that is not STATE_CHINESE, including unknown values, a tap goes
                // to STATE_CHINESE.
                changeState(STATE_ORIGINAL)
            } else {
                changeState(STATE_CHINESE)
            }
        }
    }
}
