/*
 * Holds the settings for one default view as plain mutable fields with no logic: texts, a column
 * count, visibility and enabled flags, a view type, click and item-data listeners, a RecyclerView
 * layout manager and several sizes and counts, all starting null, zero or false.
 */
package com.evtanix.android.component.search.fullsite.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.meituan.robust.ChangeQuickRedirect

class DefaultViewModel {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var title: String? = null
    var subtitle: String? = null
    var columnCount: Int = 0
    var visible: Boolean = false
    var enabled: Boolean = false
    var viewType: Int = 0
    var clickListener: View.OnClickListener? = null
    var itemDataListener: DefaultViewAdapter.ItemDataListener? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var offset: Int = 0
    var maxCount: Int = 0
    var paddingTop: Int = 0
    var spacing: Int = 0
}
