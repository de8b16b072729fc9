/*
 * Feeds a ViewPager from a list of ZiXuanZXPage views, and each view serves as its own page key.
 * instantiateItem adds the view at a position to the container and returns that same view. This is
 * why isViewFromObject compares by identity and destroyItem removes the view at that position.
 * Every override first routes through the Robust PatchProxy and uses the patch's result when the
 * patch reports the call as supported. IHeaderClickListener defines a header callback taking
 * index, view, group position and id.
 */
package com.evtanix.android.component.selfcode.newslist

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ZiXuanPageAdapter : PagerAdapter {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Held as passed in: getCount and the position lookups read this list directly, so its
     * positions must stay valid for the pager's calls.
     */
    private lateinit var viewLists: List<ZiXuanZXPage>

    constructor() : super() {
        viewLists = ArrayList()
    }

    constructor(viewLists: List<ZiXuanZXPage>) : super() {
        this.viewLists = viewLists
    }

    override fun getCount(): Int {
        val patchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 31641, arrayOf<Class<*>>(), Int::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        return viewLists.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        var p = arrayOfNulls<Any>(2)
        p[0] = view
        p[1] = `object`
        val patchProxy = PatchProxy.proxy(p, this, changeQuickRedirect, false, 31642, arrayOf<Class<*>>(View::class.java, Any::class.java), Boolean::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        var p = arrayOfNulls<Any>(3)
        p[0] = container
        p[1] = position
        p[2] = `object`
        val patchProxy = PatchProxy.proxy(p, this, changeQuickRedirect, false, 31644, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java, Any::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        // Removes by position, not by the passed object, so position must still index the view
        // added in instantiateItem.
        container.removeView(viewLists.get(position))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var p = arrayOfNulls<Any>(2)
        p[0] = container
        p[1] = position
        val patchProxy = PatchProxy.proxy(p, this, changeQuickRedirect, false, 31643, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), Any::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result
        }
        container.addView(viewLists[position])
        return viewLists.get(position)
    }

    interface IHeaderClickListener {
        fun onHeaderClicked(index: Int, v: View, groupPosition: Int, id: Long)
    }
}
