/*
 * Displays a short-sale state line and a fixed explanation paragraph inside a LinearLayout
 * inflated from XML. The getters return non-null types, so the XML must contain
 * tv_state_illustrate, tv_state_explain and iv_short_sale. Views and four strings are resolved
 * lazily on first use and cached, each behind a private getter. When inflation finishes, the icon
 * is resized and the explanation is styled: the label in bold, and the high, normal and low words
 * in bold red, yellow and green. After that, setSaleState maps an integer code to the illustrate
 * text or hides that line. Every method and lazy initializer first calls PatchProxy.proxy and
 * returns its result instead when isSupported is reported.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HkUsShortSaleStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each lazy resolves once on first access and keeps that value, including a value supplied by
     * PatchProxy. These four strings are the substrings searched for in the explanation text.
     */
    private val labelLazy = lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82621,
            arrayOf<Class<*>>(),
            String::class.java
        ).apply {
            if (isSupported) return@lazy result as String
        }
        // Read from the view's context, so the string follows that context's resources at first
        // access and is not reread afterwards.
        context.getString(R.string.hkus_shrot_sale_state_explanation_label)
    }
    private val highLazy = lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82619,
            arrayOf<Class<*>>(),
            String::class.java
        ).apply {
            if (isSupported) return@lazy result as String
        }
        context.getString(R.string.hkus_shrot_sale_state_explanation_high)
    }
    private val normalLazy = lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82623,
            arrayOf<Class<*>>(),
            String::class.java
        ).apply {
            if (isSupported) return@lazy result as String
        }
        context.getString(R.string.hkus_shrot_sale_state_explanation_normal)
    }
    private val lowLazy = lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82622,
            arrayOf<Class<*>>(),
            String::class.java
        ).apply {
            if (isSupported) return@lazy result as String
        }
        context.getString(R.string.hkus_shrot_sale_state_explanation_low)
    }
    /**
     * Lookups are deferred until first use so they run after the XML children exist, as they do in
     * onFinishInflate.
     */
    private val illustrateView = lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82625,
            arrayOf<Class<*>>(),
            TextView::class.java
        ).apply {
            if (isSupported) return@lazy result as TextView
        }
        findViewById<TextView>(R.id.tv_state_illustrate)
    }
    private val explainView = lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82624,
            arrayOf<Class<*>>(),
            TextView::class.java
        ).apply {
            if (isSupported) return@lazy result as TextView
        }
        findViewById<TextView>(R.id.tv_state_explain)
    }
    private val shortSaleIcon = lazy {
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82620,
            arrayOf<Class<*>>(),
            ImageView::class.java
        ).apply {
            if (isSupported) return@lazy result as ImageView
        }
        findViewById<ImageView>(R.id.iv_short_sale)
    }

    /**
     * The getters only unwrap the lazies. Each span below calls them again, which is cheap after
     * the first call because the lazy caches the value.
     */
    private fun getHigh(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82610,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as String
        }
        return highLazy.value
    }

    private fun getIvShortSale(): ImageView {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82615,
            arrayOf<Class<*>>(),
            ImageView::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as ImageView
        }
        return shortSaleIcon.value
    }

    private fun getLabel(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82609,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as String
        }
        return labelLazy.value
    }

    private fun getLow(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82612,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as String
        }
        return lowLazy.value
    }

    private fun getNormal(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82611,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as String
        }
        return normalLazy.value
    }

    private fun getTvStateExplain(): TextView {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82614,
            arrayOf<Class<*>>(),
            TextView::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as TextView
        }
        return explainView.value
    }

    private fun getTvStateIllustrate(): TextView {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82613,
            arrayOf<Class<*>>(),
            TextView::class.java
        )
        if (redirectResult.isSupported) {
            return redirectResult.result as TextView
        }
        return illustrateView.value
    }

    private fun applyExplanationStyles() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                82617,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The icon's existing layout params are resized in place to dp_248 by dp_96 pixels. This
        // relies on the params that XML inflation gave the image view.
        val iconParams = getIvShortSale().layoutParams
        iconParams.width = DimensHelper.getDimensionPixelSize(R.dimen.dp_248)
        iconParams.height = DimensHelper.getDimensionPixelSize(R.dimen.dp_96)

        // Each of the four substrings must occur in this string. When one is missing, indexOf
        // returns -1 and setSpan receives a negative start. Only the first occurrence of each
        // substring is styled.
        val explanation = context.getString(R.string.hkus_shrot_sale_state_explanation)
        val spannable = SpannableString(explanation)

        // The span covers [index, index + length). For example, a label starting at index 0 with 4
        // characters makes characters 0 to 3 bold.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            explanation.indexOf(getLabel()),
            explanation.indexOf(getLabel()) + getLabel().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            explanation.indexOf(getHigh()),
            explanation.indexOf(getHigh()) + getHigh().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // High gets two spans over the same range, bold plus common_rise_red. Normal and low
        // follow the same pattern with common_yellow and color_green_07AB4B.
        spannable.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.common_rise_red)),
            explanation.indexOf(getHigh()),
            explanation.indexOf(getHigh()) + getHigh().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            explanation.indexOf(getNormal()),
            explanation.indexOf(getNormal()) + getNormal().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.common_yellow)),
            explanation.indexOf(getNormal()),
            explanation.indexOf(getNormal()) + getNormal().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            explanation.indexOf(getLow()),
            explanation.indexOf(getLow()) + getLow().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colors are read from SkinManager when the spannable is built, so a later skin change
        // does not recolor this text unless applyExplanationStyles runs again.
        spannable.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.color_green_07AB4B)),
            explanation.indexOf(getLow()),
            explanation.indexOf(getLow()) + getLow().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Assigning the styled string replaces any text the layout gave tv_state_explain.
        getTvStateExplain().text = spannable
    }

    public override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                82616,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // super runs first, so the children are in place before the lazies look them up and the
        // styles are applied. This is the only caller of applyExplanationStyles.
        super.onFinishInflate()
        applyExplanationStyles()
    }

    /**
     * Codes are the STATE_* constants below. The explanation paragraph and the icon are not
     * touched here.
     */
    fun setSaleState(shortSaleState: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(shortSaleState),
                this,
                changeQuickRedirect,
                false,
                82618,
                arrayOf<Class<*>>(Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Values outside 0..3 leave the text and visibility unchanged. The hidden state sets GONE,
        // and the other branches set it back to VISIBLE.
        when (shortSaleState) {
            STATE_LOW -> {
                getTvStateIllustrate().text =
                    context.getString(R.string.hkus_short_sale_state_low)
                getTvStateIllustrate().visibility = View.VISIBLE
            }

            STATE_NORMAL -> {
                getTvStateIllustrate().text =
                    context.getString(R.string.hkus_short_sale_state_normal)
                getTvStateIllustrate().visibility = View.VISIBLE
            }

            STATE_HIGH -> {
                getTvStateIllustrate().text =
                    context.getString(R.string.hkus_short_sale_state_high)
                getTvStateIllustrate().visibility = View.VISIBLE
            }

            // Hiding leaves the previous text in place, and a later visible state overwrites it.
            STATE_HIDDEN -> {
                getTvStateIllustrate().visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * Passed to every PatchProxy.proxy call here, including the lazy initializers.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Codes accepted by setSaleState: 0 hides the illustrate line, and 1 to 3 pick the low,
         * normal and high texts. For example, setSaleState(3) shows hkus_short_sale_state_high.
         */
        private const val STATE_HIDDEN = 0
        private const val STATE_LOW = 1
        private const val STATE_NORMAL = 2
        private const val STATE_HIGH = 3
    }
}
