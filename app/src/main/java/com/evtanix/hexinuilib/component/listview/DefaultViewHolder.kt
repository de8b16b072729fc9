/*
 * A RecyclerView view holder that caches child views by id and offers setters that each return the
 * holder, so calls can be chained. findView checks the SparseArray first and falls back to
 * findViewById on the item view, storing the result so later lookups of the same id skip the tree
 * search. An id that is not found is stored as null and searched again on the next call.
 * setVisibility, setBackground and setOnClickListener skip a missing view, but the text methods
 * require the id to exist and to be a TextView.
 */
package com.evtanix.hexinuilib.component.listview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var context: Context? = context
    private var itemView: View? = itemView
    private var views: SparseArray<View>? = SparseArray()

    /**
     * The cast requires a TextView for this id; a missing view or any other type makes the call
     * throw.
     */
    fun getText(viewId: Int): String { return (findView(viewId) as TextView).text.toString() }

    fun setText(viewId: Int, text: String): DefaultViewHolder {
        val view = findView(viewId)
        (view as TextView).text = text
        return this
    }
    /**
     * The size is in pixels, not sp: passing 42f gives 42 px text whatever the user's font scale.
     */
    fun setTextSize(viewId:Int,textSize:Float):DefaultViewHolder{
        val tv = findView(viewId)
        (tv as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        return this
    }



    fun setVisibility(viewId: Int, visibility: Int): DefaultViewHolder {
        val view = findView(viewId)
        view?.visibility = visibility
        return this
    }

    fun setTextColor(viewId: Int, color: Int):DefaultViewHolder{
        val view = findView(viewId)
        (view as TextView).setTextColor(color)
        return this
    }

    fun setBackground(viewId: Int, drawable: Drawable): DefaultViewHolder {
        val view = findView(viewId)
        view?.background = drawable
        return this
    }

    fun setOnClickListener(viewId: Int, clickListener: View.OnClickListener): DefaultViewHolder {
        val view = findView(viewId)
        view?.setOnClickListener(clickListener)
        return this
    }

    /**
     * Listens on the whole row rather than on one child view.
     */
    fun setOnItemClickListener(clickListener: View.OnClickListener): DefaultViewHolder {
        itemView?.setOnClickListener(clickListener)
        return this
    }



    /**
     * Retrieve the instance of the specified View object based on viewId.
     */
    fun findView(viewId: Int): View? {
        var view = views?.get(viewId)
        if (null == view) {
            view = itemView?.findViewById(viewId)
            views?.put(viewId, view)
        }
        return view
    }

    fun getItemView(): View? {
        return itemView
    }
}
