/*
 * Callback for a tap on a collection tile, given the holder, the tile's FuncConfig and the
 * adapter's type, which may be null.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.collecticon

import androidx.recyclerview.widget.RecyclerView

import com.zenvivo.b2c.android.quotations.inputbox.config.FuncConfig

interface CollectionClickListener {
    fun onCollectionFuncClick(
        holder: RecyclerView.ViewHolder?,
        funcConfig: FuncConfig,
        type: Int?
    )
}
