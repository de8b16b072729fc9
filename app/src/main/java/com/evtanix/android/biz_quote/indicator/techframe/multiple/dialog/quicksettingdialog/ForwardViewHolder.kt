/*
 * Adds a second text view, item_forward_text, to the inherited title; both are found once at
 * construction.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.view.View
import android.widget.TextView

import com.evtanix.ifind.android.R

class ForwardViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var tvForward: TextView = itemView.findViewById(R.id.item_forward_text)
}
