/*
 * A view group that hosts one view produced by UKF10BuildViewOfParse and passes clear and refresh
 * calls on to it. Each constructor sets the skin background colour and registers it with
 * SkinManager under "background". refreshPage stores the stock info, attaches the builder's
 * showView filling the group if it is not already a child, and then hands the data to the builder.
 * clearUI clears the base class state before the builder's state.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.f10.UKF10BuildViewOfParse
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UKF10ThirdLayout: InformationGroupBase {
    /**
     * Created once per instance from the view's context and used by every refresh, so refreshPage
     * can test whether the builder's view is already attached.
     */
    private val buildViewOfParse = UKF10BuildViewOfParse(context)

    companion object {
        const val TAG = "UKF10ThirdLayout"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context?) : super(context) {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        // The cast needs the view to be built with an Activity context; any other Context makes
        // construction throw ClassCastException.
        SkinManager.getInstance().addSkinAttr(this.context as Activity, this, "background", R.color.color_B1_bg)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        SkinManager.getInstance().addSkinAttr(this.context as Activity, this, "background", R.color.color_B1_bg)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        SkinManager.getInstance().addSkinAttr(this.context as Activity, this, "background", R.color.color_B1_bg)
    }

    override fun clearUI() {
        // When PatchProxy reports the call as supported, the method returns at once and neither
        // clear step runs.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71756, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.clearUI()
        buildViewOfParse.clearUI()
    }

    override fun refreshPage(eqBasicStockInfo: EQBasicStockInfo?, vararg objects: Any) {
        if (PatchProxy.proxy(arrayOf(eqBasicStockInfo, objects), this, changeQuickRedirect, false, 71755, arrayOf(EQBasicStockInfo::class.java, Array<Any>::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored on the base class before the view is touched, so the group's state matches what
        // the builder is about to show.
        this.stockInfo = eqBasicStockInfo
        val view = buildViewOfParse.showView
        // Old children are removed and the view re-added only when showView is not yet a child.
        // This way repeated refreshes neither stack copies nor rebuild the layout.
        if (!children.contains(view)) {
            removeAllViews()
            addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // The spread operator passes the received arguments on one by one rather than as a single
        // nested array.
        buildViewOfParse.refreshPage(eqBasicStockInfo, *objects)
    }
}
