/*
 * This scroll view widens the base class's scrollable-right hit test. Two containers found after
 * inflation also count as hits. Each override first calls PatchProxy.proxy with
 * `changeQuickRedirect`. When the result reports isSupported, that result is returned and the
 * normal body is skipped. `onFinishInflate` must run before any hit test; otherwise reading the
 * lateinit containers throws.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UsGeGuFenShiOutScrollView constructor(context: Context,
                                            attrs: AttributeSet? = null
) : FenshiOutScrollView(context, attrs) {
    /**
     * This field is shared by every instance and is null unless assigned; it is passed to each
     * PatchProxy.proxy call.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    private lateinit var mMXContainerPre: ViewGroup
    private lateinit var mMXContainerPost: ViewGroup

    override fun isPointScrollableRightView(x: Int, y: Int): Boolean {
        var isPointInSpecView = false
        val os = arrayOf<Any>(x, y)
        val redirect = PatchProxy.proxy(os, this, changeQuickRedirect, false, 11496, arrayOf<Class<*>>(Int::class.java, Int::class.java), Boolean::class.java)
        if (redirect.isSupported) {
            return redirect.result as Boolean
        }
        // The checks run in order and stop at the first hit: first the base class, then the
        // container before, then the container after. The flag passed to `isPointInTheView` is
        // still false at both calls.
        if (super.isPointScrollableRightView(x, y)) {
            isPointInSpecView = true
        } else if (isPointInTheView(mMXContainerPre, x, y, isPointInSpecView)) {
            isPointInSpecView = true
        } else if (isPointInTheView(mMXContainerPost, x, y, isPointInSpecView)) {
            isPointInSpecView = true
        }
        return isPointInSpecView
    }

    public override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11495, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The super call runs first, so the inflated children exist before `findViewById` looks
        // them up.
        super.onFinishInflate()
        mMXContainerPre = findViewById<ViewGroup>(R.id.cjmx_container_pre)
        mMXContainerPost = findViewById<ViewGroup>(R.id.cjmx_container_post)
    }

}
