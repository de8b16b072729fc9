/*
 * Renders one line of text from an HXMarqueeTextViewModel through a MarqueeTextView found by id
 * once inflation finishes. setData stores the model, and refreshView applies text, theme colour,
 * size, scroll mode, alignment and typeface in one pass. notifyThemeChanged reapplies only the
 * colour, and startScroll and stopScroll switch ellipsizing directly. onFinishInflate must have
 * run before any of these, since textView is bound there.
 */
package com.evtanix.ifind.market.detail.template.f9.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.didi.hummer.core.engine.JSCallback
import com.evtanix.android.activity.ThemeManager
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * 个股f9,跑马灯组件
 */
class HXMarqueeTextView : LinearLayout, HXHMMarqueeTextViewProtocol<HXMarqueeTextViewModel>, OnThemeChangeListener {
    /**
     * Bound in onFinishInflate, so the inflated layout must contain a MarqueeTextView with id
     * textView.
     */
    private lateinit var textView: MarqueeTextView
    /**
     * When null, refreshView falls back to empty text, size 0, END ellipsizing and centred text.
     */
    private var model: HXMarqueeTextViewModel? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun initViews() {
        textView = findViewById(R.id.textView)
    }

    private fun applyFontSize() {
        // fontSize is a dp string converted to pixels; for example "14" becomes dpToPx(14f). A
        // missing size gives 0, and a non-numeric string makes toFloat throw
        // NumberFormatException.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            HexinUtils.dpToPx(model?.style?.text?.fontSize?.toFloat() ?: 0f, context)
        )
    }

    /**
     * 设置滚动方式
     */
    private fun applyMarqueeType() {
        val marqueeType = model?.style?.marqueeType
        // Only the exact value "continuous" scrolls; null or any other value truncates with an
        // ellipsis at the end.
        if (marqueeType == MARQUEE_TYPE_CONTINUOUS) {
            textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        } else {
            textView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * 设置字体对齐
     */
    private fun applyAlignment() {
        // "center", null and unknown values all land in the else branch.
        when (model?.style?.text?.textAlignment) {
            ALIGNMENT_RIGHT -> {
                textView.gravity = Gravity.END
            }

            ALIGNMENT_LEFT -> {
                textView.gravity = Gravity.START
            }

            else -> {
                textView.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * 根据明暗主题设置颜色
     */
    private fun applyTextColor() {
        val currentTheme = ThemeManager.getCurrentTheme()
        // 1 is the dark theme
        val themeColor = if (currentTheme == 1) {
            // There is no fallback to color here, so a missing darkColor passes null to parseColor
            // in the dark theme.
            model?.style?.text?.darkColor
        } else {
            model?.style?.text?.color
        }
        textView.setTextColor(ColorUtils.parseColor(themeColor))
    }

    private fun refreshView() {
        textView.text = model?.data?.text ?: ""
        applyTextColor()
        applyFontSize()
        applyMarqueeType()
        applyAlignment()
        applyTypeface()
    }

    private fun applyTypeface() {
        // fontStyle must be an integer string, or toInt throws; null passes null to F9Utils.
        textView.typeface = F9Utils.getTypeface(model?.style?.text?.fontStyle?.toInt())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children are only available once inflation finishes, so the lookup cannot happen in the
        // constructors.
        initViews()
    }

    override fun registerEvent(jsCallback: JSCallback?) {
    }

    override fun clearData() {
        // Only the model is dropped; the shown text and style stay until the next setData. A theme
        // change afterwards recolours from a null model.
        model = null
    }

    override fun startScroll() {
        // These overrides last only until the next setData, when applyMarqueeType recomputes
        // ellipsizing from the model.
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    override fun stopScroll() {
        textView.ellipsize = TextUtils.TruncateAt.END
    }

    override fun setData(data: HXMarqueeTextViewModel?) {
        model = data
        refreshView()
    }

    override fun notifyThemeChanged() {
        // Colour is the only property that depends on the light or dark theme.
        applyTextColor()
    }

    companion object {
        //滚动方式
        const val MARQUEE_TYPE_CONTINUOUS = "continuous"

        //对齐方式
        const val ALIGNMENT_CENTER = "center"
        const val ALIGNMENT_LEFT = "left"
        const val ALIGNMENT_RIGHT = "right"
    }
}
