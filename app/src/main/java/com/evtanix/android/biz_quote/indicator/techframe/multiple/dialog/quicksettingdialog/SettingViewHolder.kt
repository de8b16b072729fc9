/*
 * Exposes the dialog_gap view next to the inherited title; both are found once at construction.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.view.View

import com.evtanix.ifind.android.R

class SettingViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val dividerView: View = itemView.findViewById(R.id.dialog_gap)
}
