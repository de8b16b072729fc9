/*
 * Hosts a native Fragment inside a Hummer view. createViewInstance builds an HXFrameLayout and
 * keeps a reference to it, and setViewId places the Fragment from createFragment into that layout.
 * The two JS-callable sizing methods do nothing before the view exists.
 */
package com.didi.hummer.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.zenvivo.android.b2c.libandroid.layout.HXFrameLayout

abstract class BaseNativeComponent(
    context: HummerContext?,
    jsValue: JSValue?,
    viewId: String?
) : HMBase<HXFrameLayout>(context, jsValue, viewId) {

    /**
     * The same instance returned by createViewInstance; null until that has run.
     */
    private var frameLayout : HXFrameLayout?=null
    override fun createViewInstance(context: Context?): HXFrameLayout {
        frameLayout = HXFrameLayout(context!!)
        return frameLayout!!
    }

    /**
     * Replaces the layout params outright with plain ViewGroup ones, dropping any parent-specific
     * params set earlier.
     */
    @JsMethod("setMatchParent")
    fun setMatchParent() {
        if (frameLayout != null) {
            frameLayout!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    @JsMethod("setWidthMatchParent")
    fun setWidthMatchParent() {
        if (frameLayout != null) {
            frameLayout!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }


    override fun setViewId(viewId: String?) {
        super.setViewId(viewId)
        val context = context as HummerContext
        // Runs only when n() returns non-null. The fragment is added only while the child fragment
        // manager's back stack is empty, and the transaction adds an entry, so once it has run,
        // later setViewId calls do not add a second fragment.
        context.n()?.apply {
            this.childFragmentManager.let { fragmentManager ->
                if (fragmentManager.backStackEntryCount == 0) {
                    // The container is found by this component's view id, and getView() must be
                    // non-null here.
                    fragmentManager.beginTransaction().replace(this@BaseNativeComponent.getView()!!.id,createFragment())
                        .setReorderingAllowed(true)
                        .addToBackStack("")
                        .commit()
                }
            }
        }
    }

    abstract fun createFragment(): Fragment


}
