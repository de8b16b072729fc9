/*
 * A GridLayoutManager with the given column count that reports it cannot scroll vertically, so the
 * RecyclerView using it never scrolls vertically by itself.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.meituan.robust.ChangeQuickRedirect

class UsEtfFilterGridLayoutManager(context: Context, column: Int) :
    GridLayoutManager(context, column) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

}
