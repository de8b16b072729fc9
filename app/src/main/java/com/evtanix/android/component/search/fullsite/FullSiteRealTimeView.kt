/*
 * Real-time search panel on BaseDefaultSearchView that lists items in a single vertical column,
 * with no item decoration and a value of 0 from the max-height hook.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FullSiteRealTimeView : BaseDefaultSearchView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Vertical scrolling is turned off on the layout manager, so this list does not scroll on
        // its own.
        return object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    override fun getRecyclerMaxHeight(): Int {
        return 0
    }
}
