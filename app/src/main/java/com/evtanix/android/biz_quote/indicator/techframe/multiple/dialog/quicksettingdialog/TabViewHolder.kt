/*
 * Holds a tab bar and an introduction image next to the inherited title, all found once at
 * construction. The init block replaces their layout sizes in code: the image becomes a 16dp
 * square with a 12dp start margin, and the tab bar becomes 218dp wide by 34dp high.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evtanix.android.biz_quote.core.component.tech.TabCornerBar
import com.evtanix.ifind.android.R
import com.landevex.res.DimensHelper

class TabViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var tabBar: TabCornerBar = itemView.findViewById(R.id.item_tab)
    var introImage: ImageView = itemView.findViewById(R.id.item_introduction)

    init {
        introImage.layoutParams?.run {
            width = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_16)
            height = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_16)
            // Only the start margin is set here, so the end margin keeps the value from the
            // layout.
            if (this is ViewGroup.MarginLayoutParams) {
                val margin = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_12)
                marginStart = margin
            }
        }
        tabBar.layoutParams?.run {
            height = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_34)
            width = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_218)
        }

    }
}
