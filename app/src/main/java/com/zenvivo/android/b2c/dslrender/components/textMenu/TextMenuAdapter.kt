/*
 * Binds each Item to a grid cell: a title, an optional subtitle, an optional icon loaded into a
 * drawee view, and a rounded background with a border. Every style value is taken from the item
 * first and falls back to the shared MenuProps. Two click listeners are installed per cell. The
 * item view forwards taps to itemClickListener, while the text container's own listener also logs
 * and asks the app ability provider to open item.url. By normal Android touch handling, a tap
 * inside the container goes to the container's listener.
 */
package com.zenvivo.android.b2c.dslrender.components.textMenu

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender.render.utility.YogaDrawableUtil
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

/**
 * The items list is fixed for the adapter's life; getItemCount and onBindViewHolder index into it
 * directly.
 */
class TextMenuAdapter(private var menuProps: MenuProps, private val context: Context, private val items: List<Item>) : RecyclerView.Adapter<TextMenuAdapter.ViewHolder>() {

    companion object {
        const val TAG = "TextMenuAdapter"
        /**
         * Serves both as the threshold that sends a radius through the style parser and as the
         * fallback radius when none parses.
         */
        const val DEFAULT_RADIUS_SCALE = 1.0f
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: Item)
    }

    /**
     * Stays null until the owner assigns it; while null, both click paths skip the callback, but
     * handleItemClick still tries to open the URL.
     */
    var itemClickListener: ItemClickListener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView
        var subTitleView: TextView
        var iconView: SimpleDraweeView
        var textContainer: LinearLayout

        init {
            // Stores the holder on its own view so code holding only the view can reach it.
            itemView.setTag(this)
            titleView = itemView.findViewById(R.id.item_text)
            iconView = itemView.findViewById(R.id.icon)
            textContainer = itemView.findViewById(R.id.text_container)
            subTitleView = itemView.findViewById(R.id.sub_text)
        }

        fun bind(position: Int, item: Item) {
            // Re-registered on every bind so a recycled view reports the position and item it
            // currently shows.
            itemView.setOnClickListener { view -> handleClick(this@TextMenuAdapter, position, item, view) }
        }
    }

    private fun handleClick(menu: TextMenuAdapter, position: Int, item: Item, view: View) {
        menu.itemClickListener?.onItemClick(position, item)
    }

    private fun handleItemClick(item: Item, menu: TextMenuAdapter, position: Int, view: View) {
        Logger.i(TAG, "click item: ${item.text},jump : url=${item.url}")
        menu.itemClickListener?.onItemClick(position, item)
        // Runs after the listener callback and only if the render API and its ability provider are
        // both available.
        DSLRenderProvider.getDslRenderApi()?.appAbilityProvider?.openUrl(item.url)
    }

    private fun applyContainerStyle(
        item: Item,
        container: LinearLayout
    ) {
        val textBorderColor = item.textBorder ?: menuProps.textBorder
        val itemBgColor = item.backGroundColor ?: menuProps.itemBackGroundColor
        val borderWidthString = item.textBorderWidth ?: menuProps.textBorderWidth
        // Values of 1 or more go through the style parser; smaller ones are used as-is, at least 0.1
        val borderWidth = borderWidthString?.toFloatOrNull()?.let {
            if (it >= 1f) {
                HummerStyleUtils.toPx(borderWidthString)
            } else {
                it.coerceAtLeast(0.1f)
            }
        } ?: run { 1f }

        val cornerRadiusString = item.cornerRadius ?: menuProps.itemCornerRadius
        // Same scheme as the border width, with 1.0 as both the cut-off and the default: "0.3"
        // stays 0.3, and "8" goes through toPx.
        val cornerRadius = cornerRadiusString?.toFloatOrNull()?.let {
            if (it >= DEFAULT_RADIUS_SCALE) {
                HummerStyleUtils.toPx(cornerRadiusString)
            } else {
                it.coerceAtLeast(0.1f)
            }
        } ?: run { DEFAULT_RADIUS_SCALE }

        // RoundRectShape takes an x and a y radius for each of the four corners, so all eight get
        // the same value for uniform rounding.
        val radii = FloatArray(8).also {
            for (i in 0 until 8) {
                it[i] = cornerRadius
            }
        }

        val backgroundShape = ShapeDrawable(RoundRectShape(radii, null, null)).also {
            it.paint.style = Paint.Style.FILL
            // The fill stays transparent unless the colour resolves to a value.
            it.paint.color = Color.TRANSPARENT
            itemBgColor?.resolve()?.let { colorString ->
                it.paint.color = YogaAttrUtils.parseColor(colorString)
            }
        }

        val borderShape = ShapeDrawable(RoundRectShape(radii, null, null)).also {
            it.paint.style = Paint.Style.STROKE
            it.paint.strokeWidth = borderWidth
            textBorderColor?.resolve()?.let { colorString ->
                it.paint.color = YogaAttrUtils.parseColor(colorString)
            }
        }

        // The stroke layer comes second, so it is drawn over the fill.
        val layerDrawable = LayerDrawable(arrayOf(backgroundShape, borderShape))

        container.background = layerDrawable
        container.clipToOutline = true
    }

    private fun bindSubTitle(
        item: Item,
        subTitle: TextView
    ) {
        if (item.subText != null) {
            subTitle.isVisible = true
            subTitle.text = item.subText
            menuProps.subTextSize?.let {
                // The size is converted to pixels first and then applied in pixel units, so no
                // further density scaling happens.
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, HummerStyleUtils.toPx(it))
            }
            (item.textColor ?: menuProps.textColor)?.resolve()?.let {
                subTitle.setTextColor(YogaAttrUtils.parseColor(it))
            }
        } else {
            // Explicitly hidden so a recycled holder that last showed a subtitle does not keep it.
            subTitle.isVisible = false
        }
    }

    private fun bindTitle(
        item: Item,
        title: TextView
    ) {
        title.text = item.text
        menuProps.textSize?.let {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, HummerStyleUtils.toPx(it))
        }
        (item.textColor ?: menuProps.textColor)?.resolve()?.let {
            title.setTextColor(YogaAttrUtils.parseColor(it))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(position, item)
        bindTitle(item, holder.titleView)
        bindSubTitle(item, holder.subTitleView)
        applyContainerStyle(item, holder.textContainer)
        // A new hierarchy is built on each bind, with the loading drawable used as both
        // placeholder and failure image.
        item.icon?.resolve()?.let { real ->
            holder.iconView.isVisible = true
            val previewDrawable: Drawable = context.resources.getDrawable(R.drawable.icon_loading, null)
            val hierarchy = GenericDraweeHierarchyBuilder(context.resources)
                .setPlaceholderImage(previewDrawable)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(previewDrawable)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build()
            holder.iconView.hierarchy = hierarchy
            YogaDrawableUtil.loadImage(holder.iconView, real)
        } ?: run { holder.iconView.isVisible = false }

        // This listener covers the text container and captures the bound position and item.
        holder.textContainer.setOnClickListener {
            handleItemClick(item, this, position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.text_menu_items_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
