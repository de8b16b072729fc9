/*
 * Hosts the view built by a HangQingBuildViewOfParse and forwards refreshes and clears to it. The
 * init block sets the skin background colour and registers it with SkinManager as "background". It
 * casts context to Activity, so any other context throws. refreshPage stores stockInfo, attaches
 * the builder's showView, then lets the builder refresh.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.f10.HangQingBuildViewOfParse
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class OptionInfoThirdLayout : InformationGroupBase {

    private var hangQingView = HangQingBuildViewOfParse(context)

    init {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        SkinManager.getInstance().registerSkinAttr(context as Activity, this, "background", R.color.color_B1_bg)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun clearUI() {
        super.clearUI()
        hangQingView.clearUI()
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        this.stockInfo = stockInfo
        val showView = hangQingView.showView
        // The view is attached once. Later refreshes find it already a child and skip the
        // removeAllViews/addView pair. Any other children are dropped before it is added at full
        // size.
        if (!children.contains(showView)) {
            removeAllViews()
            addView(showView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        hangQingView.refreshPage(stockInfo, *objs)
    }

    companion object {
        const val TAG = "OptionInfoThirdLayout"
    }
}
