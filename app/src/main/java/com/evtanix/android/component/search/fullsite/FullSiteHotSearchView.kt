/*
 * Hot-search panel on BaseDefaultSearchView that fills the base class's hooks with a wrapping
 * flexbox layout, no default decoration and a height cap from a dimension resource. Two setters
 * let a caller add a decoration or change the cap on the inherited customRecyclerView later.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.fennevex.R

class FullSiteHotSearchView : BaseDefaultSearchView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Items flow left to right and wrap onto new rows, and the list itself never scrolls
        // vertically.
        return object : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.apply {
            alignItems = AlignItems.STRETCH
        }
    }

    override fun getRecyclerMaxHeight(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.DP_108)
    }

    fun setItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
        // A null argument is ignored, and nothing happens while customRecyclerView is null; each
        // call adds another decoration rather than replacing one.
        itemDecoration?.let { customRecyclerView?.addItemDecoration(it) }
    }

    fun setRecyclerMaxHeight(maxHeight: Int) {
        customRecyclerView?.setMMaxHeight(maxHeight)
    }
}
