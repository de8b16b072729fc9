/*
 * A RecyclerView adapter that shows a fixed list of shortcuts, each with a title and a
 * Fresco-loaded icon. When layout is "scrollBar", every item gets a fixed dp_72 width; otherwise
 * the inflated width is kept. Binding reads DSLRenderProvider.isDarkMode to choose the icon URL
 * and title color. A click first notifies itemClickListener, then asks the app ability provider to
 * open the shortcut's jumpUrl.
 */
package com.zenvivo.android.b2c.dslrender.components.shortcuts

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

class ShortcutAdapter(
    private val context: Context,
    private val shortcuts: List<Shortcut>,
    private val layout: String,
    private val lightTitleColor: Int?,
    private val darkTitleColor: Int?
) : RecyclerView.Adapter<ShortcutAdapter.ViewHolder>() {
    /**
     * Optional; when it is null, a click only opens the URL.
     */
    var itemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.shortcuts_item_layout, parent, false)
        if (layout == "scrollBar") {
            // The cast holds because inflating with the RecyclerView as parent gives the view
            // layout params generated by that RecyclerView.
            view.layoutParams = (view.layoutParams as RecyclerView.LayoutParams).apply {
                width = context.resources.getDimensionPixelSize(R.dimen.dp_72)
            }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, shortcuts[position])
    }

    override fun getItemCount(): Int {
        return shortcuts.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Stores the holder on its view, so code that holds only the item view can get back to
            // it.
            itemView.tag = this
        }

        private var titleView: TextView? = itemView.findViewById(R.id.title)
        var iconView: SimpleDraweeView? = itemView.findViewById(R.id.icon)

        private fun handleClick(position: Int, shortcut: Shortcut, view: View) {
            itemClickListener?.onItemClick(position, shortcut)
            DSLRenderProvider.getDslRenderApi()?.appAbilityProvider?.openUrl(shortcut.jumpUrl)
        }

        private fun updateTitleColor() {
            // A null color for the active mode leaves the current text color unchanged, so a
            // recycled view may keep a color set under the other mode.
            if (DSLRenderProvider.isDarkMode()) {
                darkTitleColor?.let { titleView?.setTextColor(it) }
            } else {
                lightTitleColor?.let { titleView?.setTextColor(it) }
            }
        }

        private fun loadIcon(url: String) {
            // Rebuilds the hierarchy on every bind. The loading drawable serves as both
            // placeholder and failure image, and all images are fit-center.
            iconView?.also { view ->
                val placeHolderDrawable: Drawable =
                    view.context.resources.getDrawable(R.drawable.icon_loading, null)
                view.hierarchy =
                    GenericDraweeHierarchyBuilder(view.context.resources).setPlaceholderImage(placeHolderDrawable)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setFailureImage(placeHolderDrawable)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build()
                view.setImageURI(url)
            }
        }

        /**
         * Dark mode is read separately for the title color and for the icon URL.
         */
        fun bind(position: Int, shortcut: Shortcut) {
            titleView?.text = shortcut.title
            updateTitleColor()
            loadIcon(if (DSLRenderProvider.isDarkMode()) shortcut.darkIconUrl else shortcut.iconUrl)

            // The listener captures the position and shortcut from bind time; the next bind
            // replaces it.
            itemView.setOnClickListener { handleClick(position, shortcut, it) }
        }
    }

    fun interface ItemClickListener {
        fun onItemClick(position: Int, shortcut: Shortcut)
    }
}
