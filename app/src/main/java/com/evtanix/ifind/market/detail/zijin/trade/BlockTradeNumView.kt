/*
 * Shows a row of equal-width columns, each a label above a value, on a lightly tinted background.
 * refresh stores a list of Bean, and populateItems discards every child and adds one column per
 * Bean, so the row always mirrors the last list passed. Colours are read from SkinManager only
 * when views and drawables are built. notifyThemeChanged therefore rebuilds both the background
 * and the columns. Each method first defers to PatchProxy.
 */
package com.evtanix.ifind.market.detail.zijin.trade

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 大宗交易汇总数据控件
 */
class BlockTradeNumView : LinearLayout, OnThemeChangeListener {

    /**
     * Holds one column: name is shown in the smaller upper text in the assist colour, and content
     * below it in the main text colour.
     */
    class Bean(var name: String?, var content: String?) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Last list passed to refresh. It is kept so notifyThemeChanged can rebuild the columns
     * without the caller passing it again. It starts empty, so a theme change before any refresh
     * adds no columns.
     */
    private var beans: List<Bean> = ArrayList()


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * onFinishInflate runs only for XML inflation. A view built with a constructor in code gets no
     * background until notifyThemeChanged runs.
     */
    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                79796,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()

        applyBackground()
    }

    private fun applyBackground() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                79797,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The fill is the skin's chart colour at 3% alpha. It is read at call time, which is why
        // this method is re-run on a theme change.
        val b = HxDrawableUtil.Builder(0).solidColor(
            SkinManager.getInstance().getColorWithAlpha(R.color.common_chart_color_9C1D42_E96A8F, 0.03f)
        ).build()

        background = b
    }

    fun refresh(list: List<Bean>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(list),
                this,
                changeQuickRedirect,
                false,
                79798,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the reference is stored. Later changes to the caller's list appear only after the
        // next refresh or theme change.
        this.beans = list
        populateItems()
    }

    private fun populateItems() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                79799,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Clearing first keeps repeated calls from stacking duplicate columns. An empty list
        // leaves the row with no children.
        removeAllViews()

        for (bean in beans) {
            val layout = LinearLayout(context)
            // The label gets the DP_12 dimension and the value DP_13, both passed as pixel values
            // from getDimension.
            val tvName = AutoTextView(context, resources.getDimension(R.dimen.DP_12))
            val tvContent = AutoTextView(context, resources.getDimension(R.dimen.DP_13))

            // Colours are fixed into the views here, so new skin colours need a rebuild through
            // notifyThemeChanged.
            tvName.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
            tvContent.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            tvName.gravity = Gravity.CENTER_HORIZONTAL
            tvContent.gravity = Gravity.CENTER_HORIZONTAL
            tvName.text = bean.name
            tvContent.text = bean.content

            layout.orientation = VERTICAL
            layout.addView(tvName)
            layout.addView(tvContent)

            // Width 0 with weight 1 splits the row equally; with three beans, each column gets a
            // third of the width. This relies on the row staying horizontal, which is the
            // LinearLayout default.
            val param = LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            param.weight = 1f
            // Centres each column vertically when the columns' heights differ.
            param.gravity = Gravity.CENTER_VERTICAL


            this.addView(layout, param)
        }

    }

    /**
     * Reapplies the background and rebuilds every column from the stored beans, so both pick up
     * the current skin colours.
     */
    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                79800,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        applyBackground()
        populateItems()
    }

    /**
     * Static hook read by each PatchProxy call in this view. While it is null, every method runs
     * its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
