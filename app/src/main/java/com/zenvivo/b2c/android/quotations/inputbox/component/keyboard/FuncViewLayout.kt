/*
 * Keeps a set of panel views, one per integer key, and shows at most one of them at a time as its
 * only child, at a fixed height. Panels are registered once with addFuncView, and then
 * switchFuncView swaps the shown child. resetFuncView goes back to the empty default state, which
 * has the key -1. toggleFuncLayout collapses or restores the container. updateHeight changes the
 * height that both measuring and toggling use.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.keyboard

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

class FuncViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Sentinel key meaning no panel is attached. isDefaultView compares currentKey against it.
     */
    private val defaultKey = -1
    private val funcViews = SparseArray<View>()
    private var currentKey = defaultKey
    private var currentFuncView: View? = null

    // 保证功能View的高度始终和键盘保持一致
    protected var mHeight: Int = Utils.getKeyboardHeight(context)

    /**
     * 添加功能，建议提前添加完毕后，再调用对应的view与key进行关联，只能添加一次，重复添加不会生效。
     * 避免重复创建View
     */
    fun addFuncView(key: Int, view: View?) {
        // The first registration wins: adding again under the same key, or passing a null view, is
        // ignored. Callers must clear() before they re-register a key.
        if (funcViews.get(key) == null && view != null) {
            funcViews.put(key, view)
        }
    }

    fun clear() {
        // The shown panel is detached before the registrations are dropped. After this,
        // switchFuncView does nothing until panels are added again.
        resetFuncView()
        funcViews.clear()
    }

    /**
     * 是否是默认View
     */
    fun isDefaultView(): Boolean {
        return currentKey == defaultKey
    }

    //判断布局是否可见
    fun isHide(): Boolean = visibility == View.GONE

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly mHeight whatever the parent offers. For example, if the
        // parent offers AT_MOST 1200 and mHeight is 800, the view measures 800 high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY))
    }

    /**
     * 重置，默认View
     */
    fun resetFuncView() {
        currentKey = defaultKey
        currentFuncView = null
        removeAllViews()
    }

    fun switchFuncView(key: Int) {
        // This is a no-op for an unregistered key or for the panel already shown, so repeated
        // clicks do not re-add it. Removing all views first keeps a single child.
        if (funcViews.get(key) != null && currentKey != key) {
            removeAllViews()
            val view = funcViews.get(key)
            addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            currentFuncView = view
            currentKey = key
        }
    }

    fun toggleFuncLayout(hide: Boolean) {
        val layoutParams = getLayoutParams()
        // Layout params are null until a parent assigns them, and in that case nothing changes.
        layoutParams?.let {
            if (hide) {
                it.height = 0
                visibility = GONE
            } else {
                visibility = View.VISIBLE
                it.height = mHeight
                funcViews.get(currentKey)?.visibility = View.VISIBLE
            }
            setLayoutParams(it)
        }
    }

    fun updateHeight(height: Int) {
        if (height > 0) {
            this.mHeight = height
            // The cast reads the params as the LinearLayout kind, and heights of zero or below are
            // ignored before this point. The new height is also saved through Utils so it can be
            // reused later.
            val params = getLayoutParams() as LayoutParams
            params.height = this.mHeight
            setLayoutParams(params)
            Utils.saveKeyboardHeight(context, this.mHeight)
        }
    }
}
