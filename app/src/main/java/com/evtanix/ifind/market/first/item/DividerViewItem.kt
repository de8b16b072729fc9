/*
 * Builds a divider row for a JSON-configured page as a bare LinearLayout. Its height and
 * background color are named by resource-name strings in the view model's ext values, and those
 * names are resolved at runtime. The resolved color id is kept so onForeground can read the color
 * again from SkinManager.
 */
package com.evtanix.ifind.market.first.item

import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.ifind.market.R

class DividerViewItem : BaseViewItem() {

    private var backgroundColorId = R.color.transparent

    private fun resolveResourceId(resType: String?, name: String?): Int {
        // getIdentifier returns 0 when no resource of that type and name exists in the app
        // package.
        return mContext.resources.getIdentifier(name, resType, mContext.packageName)
    }

    override fun initView(): ViewGroup {
        val view = LinearLayout(mContext)
        val viewModel = mModel?.jsonModel?.view
        viewModel?.let { jsonView ->
            val height = jsonView.getExtValue("height")
            val backgroundColor = jsonView.getExtValue("backgroundColor")
            if (height is String) {
                val resId = resolveResourceId("dimen", height)
                // A missing dimen leaves the layout params unset, so the parent decides the
                // height.
                if (resId != 0) {
                    val heightValue = mContext.resources.getDimensionPixelSize(resId)
                    view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightValue)
                }
            }
            if (backgroundColor is String){
                backgroundColorId = resolveResourceId("color", backgroundColor)
                view.setBackgroundColor(SkinManager.getInstance().getColor(backgroundColorId))
            }
        }
        return view
    }

    /**
     * Re-reads the stored color id through SkinManager on the base class's containerView; if no
     * backgroundColor was configured, the transparent default id is used.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        containerView.setBackgroundColor(SkinManager.getInstance().getColor(backgroundColorId))
    }

}
