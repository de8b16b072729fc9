/*
 * Adds vertical spacing between rows of a RecyclerView that lists line types. Row count comes from
 * the adapter passed to setAdapter, so it must be set before layout. Until then, every row gets
 * the default offsets.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.adapter.LineTypeNodeSelectedAdapter
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

class LineTypeSelectedDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Resolved once from dp_8 in pixels, then used as the first row's top gap and every row's
     * bottom gap.
     */
    private val itemSpacing: Int = context.resources.getDimensionPixelOffset(R.dimen.dp_8)

    private var adapter: LineTypeNodeSelectedAdapter? = null

    /**
     * The adapter's data is re-read on each offset pass, so later list changes take effect at the
     * next layout.
     */
    fun setAdapter(adapter: LineTypeNodeSelectedAdapter?) {
        this.adapter = adapter
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // When PatchProxy reports the call as supported, the method returns at once without
        // setting any offsets.
        if (PatchProxy.proxy(
                arrayOf(outRect, view, parent, state),
                this,
                changeQuickRedirect,
                false,
                6575,
                arrayOf(
                    Rect::class.java,
                    View::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val itemData: List<LineTypeBean> = adapter?.data ?: ArrayList()
        val position: Int = parent.getChildAdapterPosition(view)
        // Only positions backed by adapter data get spacing; a missing adapter, an empty list, or
        // NO_POSITION (-1 during removal) falls back to the default offsets.
        if (itemData.isNotEmpty() && position >= 0 && position < itemData.size) {
            // With three rows, row 0 gets a gap above and below, and rows 1 and 2 get one only
            // below, so neighbours sit one gap apart.
            outRect.top = if (position == 0) itemSpacing else 0
            outRect.bottom = itemSpacing
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
