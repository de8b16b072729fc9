/*
 * Serves a ViewPager whose pages are ready-made CompactRecyclerView instances kept in a list. Each
 * page object is the view itself, and isViewFromObject matches them by identity. setPages swaps in
 * a new list and notifies the pager.
 */
package com.evtanix.util.floatview.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.evtanix.hexinuilib.component.recyclerview.CompactRecyclerView

import java.util.ArrayList

class FloatDirectViewPageAdapter : PagerAdapter() {

    private val pages = ArrayList<CompactRecyclerView>()

    fun setPages(views: ArrayList<CompactRecyclerView>) {
        if (pages.isNotEmpty()) {
            pages.clear()
        }
        pages.addAll(views)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The passed object is removed rather than looked up by position, since the list may have
        // been replaced by setPages.
        (container).removeView(obj as View)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A page that already has a parent is returned as is, since adding a view that has a
        // parent throws IllegalStateException.
        return if (pages[position].parent != null) {
            pages[position]
        } else {
            container.addView(pages[position])
            pages[position]
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return (view === obj)
    }


}
