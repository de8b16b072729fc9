/*
 * Caches the icon and name views of one login type item, so binding does not look them up again.
 */
package com.evtanix.evmelin.dialog.logintype

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.evmelin.R

class LoginTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.type_icon)
    val nameView: TextView = itemView.findViewById(R.id.name_tv)
}
