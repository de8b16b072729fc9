/*
 * Builds an intraday chart page as two units stacked in a vertical curveViewGroup. The first is a
 * FenshiUnit whose FenshiGraph carries two vertical value scales; the second is a TechUnit whose
 * TechGraph carries one dynamic scale. initView wires each graph to its unit as parent and child,
 * and gives every scale the same padding and font. It also keeps the TechUnit's scale in
 * curveValueScale. onForeground recolors that one scale from the current skin, so it needs
 * initView to have run first.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup
import com.evtanix.android.biz_quote.charts.curve.view.DpFenshiOverLayPage
import com.evtanix.android.biz_quote.charts.curve.view.FenshiGraph
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit
import com.evtanix.android.biz_quote.charts.curve.view.TechGraph
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.FontManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SelfStockIndexFenshiPage : DpFenshiOverLayPage {

    /**
     * This is set only in initView. Reading it in onForeground before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var curveValueScale: CurveScale

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun initView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                32622,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Entry 55 of this array sizes the text of all three scales.
        val values: IntArray = CurveConfig.dimensionValues
        setBgColorRes(R.color.transparent_bg)
        val fenshiUnit = FenshiUnit()
        fenshiUnit.orientation = LinearLayout.VERTICAL
        fenshiUnit.setmRid(curveType)
        // This variable is reused for both units: the FenshiUnit gets widthPercent 79 and the
        // TechUnit gets 21, which sum to 100.
        var layoutParams: CurveViewGroup.CurveLayoutParams = CurveViewGroup.CurveLayoutParams()
        layoutParams.widthPercent = fenshiUnitHeight
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        fenshiUnit.params = layoutParams
        val fenshiGraph = FenshiGraph(
            null,
            fenshiGraphSize, fenshiGraphDivisions
        )
        fenshiGraph.params = CurveViewGroup.CurveLayoutParams().apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The links run both ways. The graph names the unit as parent, the unit holds it as
        // curveGraph and as a child, and clicks on the graph go to the unit as listener.
        fenshiGraph.parent = fenshiUnit
        fenshiGraph.setEdgeFlags(2)
        fenshiUnit.curveGraph = fenshiGraph
        fenshiGraph.actionId = 20
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit)
        fenshiUnit.addChild(fenshiGraph)
        // The two scales on this graph differ in their last flag, padding side and alignment. This
        // one is padded at the bottom and drawn left-aligned. The next one is padded at the top,
        // aligned right and hides scale index 1.
        var leftCurveScale = CurveScale(
            scaleDigits,
            CurveScale.ScaleOrientation.VERTICAL,
            false,
            false
        )
        leftCurveScale.params = CurveViewGroup.CurveLayoutParams()
        // dp_2 is converted to whole pixels, and this one padding value is used by every scale on
        // the page.
        val paddingValue = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_2)
        leftCurveScale.params.paddingBottom = paddingValue
        leftCurveScale.params.paddingLeft = paddingValue
        leftCurveScale.params.paddingRight = paddingValue
        leftCurveScale.parent = fenshiUnit
        leftCurveScale.applyTextAlign(Paint.Align.LEFT)
        leftCurveScale.setTextSize(values[55].toFloat())
        leftCurveScale.setTextTypeface(FontManager.getInstance().getMediumTypeface(context))
        fenshiGraph.addCurveScale(leftCurveScale)
        // The variable is reused; each scale is handed to addCurveScale before the variable is
        // reassigned.
        leftCurveScale = CurveScale(
            scaleDigits,
            CurveScale.ScaleOrientation.VERTICAL, false, true
        )
        leftCurveScale.params = CurveViewGroup.CurveLayoutParams()
        leftCurveScale.params.paddingTop = paddingValue
        leftCurveScale.params.paddingLeft = paddingValue
        leftCurveScale.params.paddingRight = paddingValue
        leftCurveScale.parent = fenshiUnit
        leftCurveScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT)
        leftCurveScale.setHiddenScaleIndex(1)
        leftCurveScale.setTextSize(values[55].toFloat())
        leftCurveScale.setTextTypeface(FontManager.getInstance().getMediumTypeface(context))
        fenshiGraph.addCurveScale(leftCurveScale)
        val techUnit = TechUnit(curveType)
        techUnit.orientation = LinearLayout.VERTICAL
        techUnit.setmRid(curveType)
        layoutParams = CurveViewGroup.CurveLayoutParams()
        layoutParams.widthPercent = techUnitHeight
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        techUnit.params = layoutParams
        val techGraph = TechGraph(null, 2, 4)
        techGraph.params = CurveViewGroup.CurveLayoutParams().apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        techGraph.parent = techUnit
        techGraph.setEdgeFlags(2)
        techGraph.actionId = 4
        techUnit.addChild(techGraph)
        techUnit.curveGraph = techGraph
        // The TechUnit's scale uses 1 in place of scaleDigits, CurveScaleCommonParams(1) as its
        // params and isDynamicScale set to true. It is the only scale kept in a field.
        leftCurveScale = CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false)
        leftCurveScale.params = CurveViewGroup.CurveScaleCommonParams(1)
        leftCurveScale.params.paddingBottom = paddingValue
        leftCurveScale.params.paddingLeft = paddingValue
        leftCurveScale.params.paddingRight = paddingValue
        leftCurveScale.parent = techUnit
        leftCurveScale.setScaleAlign(CurveScale.ScaleAlign.LEFT)
        leftCurveScale.applyTextAlign(Paint.Align.LEFT)
        leftCurveScale.isDynamicScale = true
        leftCurveScale.setTextSize(values[55].toFloat())
        leftCurveScale.setTextTypeface(FontManager.getInstance().getMediumTypeface(context))
        techGraph.addCurveScale(leftCurveScale)
        curveValueScale = leftCurveScale
        // curveViewGroup comes from the superclass. The FenshiUnit is added first, so in this
        // vertical group it comes before the TechUnit.
        curveViewGroup.orientation = LinearLayout.VERTICAL
        layoutParams = CurveViewGroup.CurveLayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        curveViewGroup.params = layoutParams
        curveViewGroup.addChild(fenshiUnit)
        curveViewGroup.addChild(techUnit)
    }

    /**
     * Calls super first, then resets the TechUnit scale's color to color_T2 from SkinManager each
     * time. A skin change made while the page was away is therefore picked up.
     */
    override fun onForeground() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                32623,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onForeground()
        curveValueScale.setScaleColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The FenshiGraph takes the first two values, both value scales on it take scaleDigits,
         * and the last two are the widthPercent values of the two units.
         */
        private const val fenshiGraphSize = 4
        private const val fenshiGraphDivisions = 4
        private const val scaleDigits = 3
        private const val fenshiUnitHeight = 79
        private const val techUnitHeight = 21
    }
}
