/*
 * A LinearLayout holding one optional listener that runs after every attach to a window, so a view
 * that is detached and reattached fires it again.
 */
package com.zenvivo.android.b2c.dslrender_api.export.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Fragment 组件的容器：挂到窗口时通知监听者，组件此时才创建 Fragment
 */
class FragmentContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onAttachedListener: (() -> Unit)? = null

    /**
     * A new listener replaces the old one; null stops notifications.
     */
    fun setOnAttachedListener(listener: (() -> Unit)?) {
        onAttachedListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttachedListener?.invoke()
    }
}
