/*
 * Draws group header bands over a RecyclerView whose adapter is RightRecyclerAdapter, asking the
 * adapter's isGroupStart and getItemTitle where headers go and what they read. onDraw paints a
 * band under every visible item that starts a group. onDrawOver then paints a band pinned at the
 * top padding for the first visible item, so a title stays in view while scrolling. When that
 * first item starts a group, the pinned band's bottom follows the item's bottom edge once it is
 * closer than headerHeight, and the title moves up by the same amount. Sizes and colors are read
 * once, at construction, from resources and the theme.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter.RightRecyclerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 右侧筛选器的listview头部吸附效果
 *
 * */

class StickHeaderDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var headerHeight: Float = 0f

    private var textPaddingLeft: Float = 0f

    private var backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var textBounds: Rect = Rect()

    /**
     * Sizes are resolved to pixels and colors are stored in the paints here, so a theme change
     * after construction only shows with a new decoration.
     */
    init {
        headerHeight = context.resources.getDimension(R.dimen.DP_40)
        textPaddingLeft = context.resources.getDimension(R.dimen.DP_16)
        textPaint.textSize = context.resources.getDimension(R.dimen.DP_14)
        backgroundPaint.color = ThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFF_191919)
        textPaint.color = ThemeManager.getSkinColor(context, R.color.common_main_text_color)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // When a patch in changeQuickRedirect supports this call, the body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(c, parent, state), this, changeQuickRedirect, false, 79021,
                arrayOf<Class<*>?>(Canvas::class.java, RecyclerView::class.java, RecyclerView.State::class.java), Void.TYPE).isSupported) {
            return
        }
        // Any other adapter type gets no headers, because group and title data come only from this
        // adapter.
        if (parent.adapter is RightRecyclerAdapter) {
            val adapter = parent.adapter as RightRecyclerAdapter
            val childCount = parent.childCount
            // Only attached children are visited, and each one's position comes from
            // getChildLayoutPosition.
            for (index in 0 until childCount) {
                val view = parent.getChildAt(index)
                val position = parent.getChildLayoutPosition(view)
                val isgroupStart = adapter.isGroupStart(position)
                val left = parent.paddingLeft.toFloat()
                val right = parent.width - parent.paddingRight.toFloat()
                val top = view.top
                val bottom = view.bottom
                val title = adapter.getItemTitle(position)
                if (isgroupStart) {
                    // The band runs from headerHeight above the item down to its bottom. Because
                    // onDraw runs before the children are drawn, the band lies under the item's
                    // own content.
                    c.drawRect(left, top.toFloat() - headerHeight, right, bottom.toFloat(), backgroundPaint)
                    textPaint.getTextBounds(title, 0, title.length, textBounds)
                    // The baseline is view.top + headerHeight/2 + textHeight/2; for example,
                    // headerHeight 40 and a text-bounds height of 14 put it 27 pixels below the
                    // item's top.
                    c.drawText(title, left + textPaddingLeft, view.top + headerHeight / 2 + textBounds.height() / 2, textPaint)
                }
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf<Any?>(c, parent, state), this, changeQuickRedirect, false, 79022,
                arrayOf<Class<*>?>(Canvas::class.java, RecyclerView::class.java, RecyclerView.State::class.java), Void.TYPE).isSupported) {
            return
        }
        if (parent.adapter is RightRecyclerAdapter) {
            val adapter: RightRecyclerAdapter = parent.adapter as RightRecyclerAdapter
            // This is an unchecked cast, so a layout manager that is not a LinearLayoutManager
            // throws ClassCastException here.
            val layoutManager = parent.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            // Nothing is pinned when no holder is bound at the first visible position, as with an
            // empty list.
            val view = parent.findViewHolderForAdapterPosition(position)?.itemView ?: return
            var isGroupStart = adapter.isGroupStart(position)


            val paddingTop = parent.paddingTop
            val paddingLeft = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val title = adapter.getItemTitle(position)
            when {
                isGroupStart -> {
                    val viewBottom = view.bottom.toFloat()
                    // With headerHeight 40, paddingTop 0 and view.bottom 25, sectionHeight is 25,
                    // the band ends at y 25, and the text is raised by 40 - 25 = 15.
                    val sectionHeight = headerHeight.coerceAtMost(viewBottom)
                    val sectionBottom = sectionHeight + paddingTop
                    val sectionTop = view.top + paddingTop - headerHeight;
                    c.drawRect(paddingLeft.toFloat(), sectionTop, right.toFloat(), sectionBottom, backgroundPaint)
                    textPaint.getTextBounds(title, 0, title.length, textBounds)
                    c.drawText(title, paddingLeft + textPaddingLeft,
                            paddingTop + headerHeight / 2 + textBounds.height() / 2 - (headerHeight - sectionHeight),
                            textPaint);
                }
                else -> {
                    // When the first visible item does not start a group, a full-height band fixed
                    // at the top padding shows that item's title whatever its scroll offset.
                    val headerTop = paddingTop.toFloat()
                    c.drawRect(
                            paddingLeft.toFloat(),
                            headerTop,
                            right.toFloat(),
                            headerTop + headerHeight,
                            backgroundPaint)
                    textPaint.getTextBounds(title, 0, title.length, textBounds)
                    c.drawText(
                            title,
                            paddingLeft + textPaddingLeft,
                            paddingTop + headerHeight / 2 + textBounds.height() / 2,
                            textPaint
                    )
                }
            }
            c.save()
        }


    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
