/*
 * A PagerAdapter over a fixed list of page views. Each view doubles as its own page key:
 * instantiateItem adds the view to the container and returns it, destroyItem removes it again, and
 * isViewFromObject compares by identity.
 */
package com.evtanix.android.component.zixun.radio

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ZixunRadioPageAdapter(private var viewLists: List<ZixunRadioListPageView> = mutableListOf()) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(container, position, obj), this, changeQuickRedirect, false, 39290, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java, Any::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // The view is detached by position but kept in the list, so the same instance is re-added
        // when the page comes back.
        container.removeView(viewLists[position])
    }

    override fun getCount(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39287, arrayOf<Class<*>>(), Int::class.java)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // The count is fixed by the list given at construction.
        return viewLists.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val patch = PatchProxy.proxy(arrayOf<Any?>(container, position), this, changeQuickRedirect, false, 39289, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), Any::class.java)
        if (patch.isSupported) {
            return patch.result
        }
        container.addView(viewLists[position])
        return viewLists[position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(view, `object`), this, changeQuickRedirect, false, 39288, arrayOf<Class<*>>(View::class.java, Any::class.java), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // Identity works because instantiateItem returns the view itself as the key.
        return view === `object`
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
