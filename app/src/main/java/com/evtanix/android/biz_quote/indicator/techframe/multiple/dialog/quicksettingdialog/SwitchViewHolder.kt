/*
 * Holds a switch, an introduction image and a setting image next to the inherited title, all found
 * once at construction. The init block then resizes the introduction image in code, replacing the
 * size its layout gave it.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evtanix.android.base_common_ui.HXSwitchButtonNew
import com.evtanix.ifind.android.R
import com.landevex.res.DimensHelper

class SwitchViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var switchButton: HXSwitchButtonNew = itemView.findViewById(R.id.item_switch)
    var introImage: ImageView = itemView.findViewById(R.id.item_introduction)
    var settingImage: ImageView = itemView.findViewById(R.id.item_setting)

    init {
        introImage.layoutParams?.run {
            width = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_16)
            height = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_16)
            // Margins change only when the params type supports them; otherwise only the 16dp
            // square size is applied, and the safe call above skips everything when no params
            // exist.
            if (this is ViewGroup.MarginLayoutParams) {
                val margin = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_12)
                marginEnd = margin
                marginStart = margin
            }
        }
    }
}
