/*
 * Adds a short-sale tips bubble, a capital-flows tips bubble and a JavaScript bridge to a web
 * container. When inflation finishes, it registers a JsInterface object on the web view under
 * "HkUsShortSale" and attaches the lazily built short-sale bubble, which starts hidden. Page
 * script shows or hides that bubble through setShortSaleTips, which also schedules a hide, and
 * opens a short-sale explanation dialog through showShortSaleExplanation. Both bridge methods post
 * their view work through GlobalHandler. getCapitalFlowsTips builds a separate, detached bubble
 * and wraps it with anchorIds in a TipsViewConfig for its caller to place.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.TipsViewConfig
import com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale.HkUsShortSaleExplanationDialog
import com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale.HkUsShortSaleStateView
import com.evtanix.ifind.tool.util.DimensHelper

class HkUsWebContainerWithBubble @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : HkUsWebContainer(context, attr, defStyleAttr) {

    /**
     * These anchor ids go only to the TipsViewConfig built in getCapitalFlowsTips.
     */
    private val anchorIds: IntArray by lazy {
        intArrayOf(R.id.hk_capital_flows, R.id.web_layout_title)
    }

    /**
     * The first access inflates the bubble, which normally happens in onFinishInflate, so later
     * reads in JsInterface and closeTipsRunnable get the same attached instance.
     */
    private val tipsView: BubbleLayout by lazy {
        getBubbleLayout()
    }

    // Hides the short sale tips bubble; posted with a delay once the page shows it
    private val closeTipsRunnable: Runnable by lazy {
        Runnable {
            tipsView.visibility = View.GONE
        }
    }

    private fun getBubbleLayout(): BubbleLayout {
        // Inflates against this container without attaching it, and the layout params are replaced
        // below anyway.
        val bubbleLayout = LayoutInflater.from(context).inflate(R.layout.guide_hk_capital_flows, this, false) as BubbleLayout
        bubbleLayout.configureBubble(
            contentText = context.getString(R.string.hkus_short_sale_bubble_tips),
            params = createMarginParams(
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_8),
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_8),
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_16),
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_16)
            ),
            testColor = R.color.ifind_color_ffffff_ffffff,
            bgColor = R.color.color_858585_3B3B3B,
            arrowPosition =R.dimen.dp_93,
            contentTextSize = R.dimen.font_28
        )
        // A generated id lets ConstraintLayout resolve this child when it is added in
        // onFinishInflate.
        bubbleLayout.id = View.generateViewId()
        val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Constraining both start and end to the parent centres the bubble horizontally, and
        // topToTop with a 16dp margin pins it near the top.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        bubbleLayout.layoutParams = layoutParams
        // The bubble stays hidden until page script calls setShortSaleTips(true).
        bubbleLayout.visibility = View.GONE
        return bubbleLayout
    }

    /**
     * Parameters run top, bottom, start, end, so a call such as (dp_8, dp_8, dp_16, dp_16) gives
     * 8dp vertical and 16dp horizontal margins.
     */
    private fun createMarginParams(top: Int, bottom: Int, start: Int, end: Int): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.marginStart = start
        params.marginEnd = end
        params.topMargin = top
        params.bottomMargin = bottom
        return params
    }

    @SuppressLint("InflateParams")
    fun getCapitalFlowsTips(): TipsViewConfig? {
        // Each call inflates a new bubble with no parent, separate from the tipsView field it
        // shadows, so the TipsViewConfig consumer owns where it is placed.
        val tipsView = LayoutInflater.from(context).inflate(R.layout.guide_hk_capital_flows, null) as BubbleLayout
        tipsView.configureBubble(
            contentText = context.getString(R.string.hkus_capital_flows_tips),
            params = createMarginParams(
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_10),
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_10),
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_16),
                DimensHelper.getDimensionPixelOffset(R.dimen.dp_16)
            ),
            testColor = R.color.white,
            bgColor = R.color.color_858585_3B3B3B,
            arrowPosition =R.dimen.dp_16,
            contentTextSize = R.dimen.font_28
        )
        // Plain ViewGroup params are set because there is no parent to supply them.
        tipsView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipsView.setOnClickListener {
            it.hideView()
        }
        return TipsViewConfig(tipsView, anchorIds).apply {
            // The config asks for an automatic close after 5000 ms, and tapping the bubble also
            // hides it.
            setAutoCloseConfig(true, 5000L)
        }
    }

    /**
     * testColor and bgColor are colour resources resolved through SkinManager, while arrowPosition
     * and contentTextSize are dimension resources converted to pixels. If the layout has no
     * bubble_guide_content TextView, only the bubble and arrow styling is applied.
     */
    private fun BubbleLayout.configureBubble(
        contentText: String,
        params: ViewGroup.LayoutParams,
        testColor: Int,
        bgColor: Int,
        arrowPosition: Int,
        contentTextSize: Int,
    ) {
        this@configureBubble.findViewById<TextView>(R.id.bubble_guide_content)?.let { contentView ->
            contentView.text = contentText
            // The size is already in pixels, so the PX unit keeps it from being scaled again.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimensionPixelOffset(contentTextSize).toFloat())
            contentView.setTextColor(SkinManager.getInstance().getColor(testColor))
            contentView.layoutParams = params
        }

        this@configureBubble.setBubbleColor(SkinManager.getInstance().getColor(bgColor))
        this@configureBubble.setArrowDirection(ArrowDirection.BOTTOM)
        this@configureBubble.setArrowWidth(DimensHelper.getDimensionPixelOffset(R.dimen.dp_12).toFloat())
        this@configureBubble.setArrowHeight(DimensHelper.getDimensionPixelOffset(R.dimen.dp_6).toFloat())
        this@configureBubble.setArrowPosition(DimensHelper.getDimensionPixelOffset(arrowPosition).toFloat())
        // requestLayout makes the new margins, arrow size and text size take effect on the next
        // layout pass.
        this@configureBubble.requestLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If webView is null, no bridge is registered and page script cannot reach either method.
        webView?.addJavascriptInterface(JsInterface(), jsInterfaceName)
        // The parent check stops a repeated call from adding a view that already has a parent,
        // which ViewGroup.addView rejects with an exception.
        if (tipsView.parent == null) {
            addView(tipsView)
        }
    }

    inner class JsInterface {
        @JavascriptInterface
        fun setShortSaleTips(isShowTipsView: Boolean) {
            GlobalHandler.post {
                tipsView.visibility = if (isShowTipsView) View.VISIBLE else View.GONE
            }
            // Each call drops any pending delayed hide, and a true call schedules a new one, so the
            // bubble hides 5000 ms after the last true call.
            GlobalHandler.removeCallbacks(closeTipsRunnable)
            if (isShowTipsView) {
                GlobalHandler.postDelayed(closeTipsRunnable, closeTipsDelayMillis)
            }
        }

        @JavascriptInterface
        fun showShortSaleExplanation(shortSaleState: Int) {
            GlobalHandler.post {
                val dialog = HkUsShortSaleExplanationDialog()
                val content = dialog.inflateContentView(context, R.layout.dialog_hk_us_short_sale_state_explanation).apply {
                    // setSaleState is applied only when the inflated root is an
                    // HkUsShortSaleStateView; otherwise the content is shown unchanged.
                    if (this is HkUsShortSaleStateView) {
                        setSaleState(shortSaleState)
                    }
                }
                HkUsShortSaleExplanationDialog().showContentView(context, content)
            }
        }
    }

    companion object {
        /**
         * Page script reaches the bridge by this name, for example
         * window.HkUsShortSale.setShortSaleTips(true).
         */
        private const val jsInterfaceName = "HkUsShortSale"
        private const val closeTipsDelayMillis = 5000L

        /**
         * Used by the capital-flows bubble's click listener to hide the tapped view.
         */
        private fun View.hideView() {
            visibility = View.GONE
        }
    }
}
