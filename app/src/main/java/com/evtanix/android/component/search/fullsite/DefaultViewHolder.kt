/*
 * Wraps one item view with setters that return the holder so calls can be chained. Each setter
 * finds its child view by id through findView, which stores lookups in a SparseArray for the
 * holder's life. A recycled holder keeps its item view, so the cache stays valid across binds. The
 * text helpers cast the found view to TextView and throw if the id is missing or names a different
 * kind of view. The click, visibility and background helpers do nothing for a missing view.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(context:Context,itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var viewCache: SparseArray<View?>? = SparseArray()
    private var context: Context? = context

    fun getItemView():View? {
        return itemView;
    }

    fun setText2(viewId: Int, text: String): DefaultViewHolder {
        (findView(viewId) as TextView).also {
            it.text = text
        }
        return this
    }

    fun getText3(viewId: Int): String {
        return (findView(viewId) as TextView).text.toString()
    }

    fun setOnItemClickListener(listener: View.OnClickListener): DefaultViewHolder {
        itemView.setOnClickListener(listener)
        return this
    }

    fun setChildOnClickListener(viewId: Int, listener: View.OnClickListener): DefaultViewHolder {
        findView(viewId).let { view ->
            if (view != null) { view.setOnClickListener(listener) }
        }
        return this
    }

    fun setTextColor2(viewId: Int, color: Int): DefaultViewHolder {
        (findView(viewId) as TextView).also {
            it.setTextColor(color)
        }
        return this
    }

    fun setVisibility(viewId: Int, visibility: Int): DefaultViewHolder {
        findView(viewId).let { view -> view?.setVisibility(visibility) }
        return this
    }

    fun setTextSize2(viewId: Int, textSize: Float): DefaultViewHolder {
        (findView(viewId) as TextView).also {
            // The size is taken in raw pixels, not sp: 36f gives 36 px whatever the user's font
            // scale is.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)
        }
        return this
    }

    fun setBackground(viewId: Int, drawable: Drawable): DefaultViewHolder {
        findView(viewId).let { view ->
            view?.setBackground(drawable)
        }
        return this
    }

    // Looks the view up once and keeps it cached by id
    fun findView(viewId: Int): View? {
        var view: View? = viewCache?.get(viewId)
        if (view == null) {
            // A missing id is cached as null, so every call for it runs findViewById again,
            // because only a non-null entry skips the lookup.
            view = itemView.findViewById<View>(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }
}
