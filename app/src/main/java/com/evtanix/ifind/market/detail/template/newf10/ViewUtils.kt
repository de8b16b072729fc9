/*
 * View helpers: find the nearest ancestor of a given class, read the screen height in pixels, and
 * read a view's on-screen y position.
 */
package com.evtanix.ifind.market.detail.template.newf10

import android.content.Context
import android.view.View

object ViewUtils {
    fun <T> findAncestorOfType(view: View?, clazz: Class<T>): T? {
        if (view == null) return null
        // The view itself is never tested; the search starts at its parent and returns null after
        // the root.
        var parent = view.parent
        while (parent != null) {
            if (clazz.isInstance(parent)) {
                return clazz.cast(parent)
            }
            parent = parent.parent
        }
        return null
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 获取view的所在的屏幕的y坐标
     */
    fun getLocationY(v: View): Int {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        return location[1]
    }
}
