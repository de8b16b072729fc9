/*
 * Group header that can never be collapsed: each bind hides the expand control. When extData
 * carries marginTop, that string names a dimen resource whose pixel size becomes the top margin of
 * the header's container.
 */
package com.evtanix.ifind.market.first.item

import android.view.View
import android.widget.LinearLayout
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.market.R

/**
 * 不可收起的分组项：隐藏展开控件，可按 extData 中的 marginTop 设置顶部间距
 */
class UnRetractableHQGroupItem: HQGroupItem() {

    private var marginTop: String? = null

    override fun setExtData(extData: LinkedTreeMap<String, Any>?) {
        super.setExtData(extData)
        if (extData != null && extData.containsKey("marginTop")) {
            // Assigned only when the key is present, so a later extData without it keeps the
            // earlier value.
            marginTop = extData["marginTop"] as String?
        }
    }

    override fun bindGroupView(view: View, tabIndex: String?, groupIndex: Int, isExpand: Boolean) {
        super.bindGroupView(view, tabIndex, groupIndex, isExpand)
        if (marginTop != null) {
            val layoutParams = view.findViewById<View>(R.id.container).layoutParams as LinearLayout.LayoutParams
            // The name is resolved at each bind and must match a dimen in the app package; the
            // cast requires the container's parent to be a LinearLayout.
            layoutParams.topMargin = context.resources.getDimensionPixelSize(getResourceId("dimen", marginTop!!))
        }
        // Hidden on every bind whatever isExpand says, so the group never offers a collapse
        // control.
        view.findViewById<View>(R.id.expand_container).visibility = View.GONE
    }

    private fun getResourceId(resType: String, name: String): Int {
        return context.resources.getIdentifier(name, resType, context.packageName)
    }
}
