/*
 * Builds the item's view from a layout resource named by the model's "layoutId" view extension
 * value. Whenever no ViewGroup can be inflated, it returns an empty FrameLayout instead. initView
 * first offers itself to PatchProxy and returns the proxy's result when the proxy reports the call
 * as supported.
 */
package com.evtanix.android.ui.frameworkjson.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 通过客户端提供的layout id来展示xml layout的类型，方便客户端写自定义代码。
 */
class SpecifyLayoutViewItem : BaseViewItem() {

    override fun initView(): ViewGroup {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, 44560, arrayOf<Class<*>>(), ViewGroup::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ViewGroup
        }

        // Null when any link of the model chain is missing, which takes the else branch below.
        val layoutId = mModel?.jsonModel?.view?.getExtValue("layoutId")
        var result: ViewGroup
        when (layoutId) {
            is String -> {
                // getIdentifier returns 0 for an unknown name, and inflating 0 throws, so an unknown
                // name is not inflated and falls back to an empty FrameLayout.
                val resId = mContext.resources.getIdentifier(layoutId, "layout", mContext.packageName)
                // With a null root, the layout_ attributes on the XML root are not turned into
                // layout params.
                val view = if (resId != 0) LayoutInflater.from(mContext).inflate(resId, null) else null
                // For example, a layout whose root is a lone TextView inflates without error but
                // is not a ViewGroup, so an empty FrameLayout is returned instead.
                result = if (view is ViewGroup) {
                    view
                } else {
                    FrameLayout(mContext)
                }
            }
            else -> {
                result = FrameLayout(mContext)
            }
        }
        return result
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
