/*
 * Holds the title text view found once by item_text at construction, so each subclass layout must
 * contain that view.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennevex.R

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle: TextView = itemView.findViewById(R.id.item_text)
}
