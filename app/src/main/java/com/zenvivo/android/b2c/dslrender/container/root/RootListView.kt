/*
 * Shows a DSL page as a vertical RecyclerView whose rows are the children of one ViewNode, fed by
 * RootListViewAdapter. createPage sets up the layout manager, divider decoration, background and
 * adapter, so the other callbacks only refresh or report what it built. onResume and onPause turn
 * host lifecycle into "init", "onShow" and "onHide" events on eventHandler, and reapply theme
 * colors when light/dark mode changes. DividerItemDecoration reads viewNode and dslContext to
 * decide for each row whether a divider is reserved and drawn. A scroll listener reports the
 * visible range and its cached components once scrolling stops.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.components.view.Divider
import com.zenvivo.android.b2c.dslrender.events.EventHandler
import com.zenvivo.android.b2c.dslrender.events.TemplateUtil
import com.zenvivo.android.b2c.dslrender.model.ViewNode
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

/**
 * Implements IRootContainer on a RecyclerView. The divider and the two background colors are
 * public fields, and createPage or a theme change in onResume applies them only if they are set
 * first.
 */
class RootListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    RecyclerView(context, attrs, defStyleAttr), IRootContainer {

    companion object {
        const val ROOT_CONTAINER_TYPE = "list"
        /**
         * The layout's root must be this class or the cast throws; the view is not attached to
         * parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): RootListView {
            return inflater.inflate(R.layout.root_list_view_container, parent, false) as RootListView
        }
    }

    private var viewNode: ViewNode? = null
    private var dslContext: DSLContext? = null
    private var adapter: RootListViewAdapter? = null
    /**
     * Theme seen at the last createPage or theme change in onResume, compared with the provider to
     * detect a switch.
     */
    private var darkMode = false
    /**
     * Kept so applyDivider can remove the previous decoration before adding a new one; without
     * that, each theme switch would stack another divider.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private var pageScrolledListener: IRootContainer.OnPageScrolledListener? = null
    /**
     * Set on the first onResume so "init" fires once per view.
     */
    private var initialized = false

    override var divider: Divider? = null
    override var lightBgColor: String? = null
    override var darkBgColor: String? = null
    override val eventHandler: EventHandler = EventHandler()

    override fun onCreate() {

    }

    /**
     * Each call builds a new layout manager and, when children exist, a new adapter whose caches
     * start empty. With null children the previous adapter stays set.
     */
    override fun createPage(viewNode: ViewNode, dslContext: DSLContext) {
        darkMode = DSLRenderProvider.isDarkMode()
        this.viewNode = viewNode
        this.dslContext = dslContext
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        applyDivider()
        applyBackgroundColor()
        if (viewNode.children != null) {
            adapter = RootListViewAdapter(viewNode.children!!, dslContext)
            setAdapter(this.adapter)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun reCreatePage(viewNode: ViewNode, dslContext: DSLContext) {
        // Rebuilds everything through createPage rather than updating the existing adapter.
        createPage(viewNode, dslContext)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun removeAllChildren() {
        // Swaps in an empty list and refreshes, so no rows show while the adapter's position
        // caches are kept.
        adapter?.setData(emptyList())
        adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        // 判断 light/dark 是否切换
        val newDarkMode = DSLRenderProvider.isDarkMode()
        if (newDarkMode != darkMode) {
            darkMode = newDarkMode
            applyDivider()
            applyBackgroundColor()
        }
        // Refreshes all rows on every resume, whether or not the theme changed.
        adapter?.notifyDataSetChanged()
        if (!initialized) {
            // "init" is fired before the first "onShow", and only once.
            eventHandler.triggerEvent("init", null)
            initialized = true
        }
        eventHandler.triggerEvent("onShow", null)
    }

    override fun onCardVisibleChange() {
        // Posted to the main thread so the refresh runs there even when the visibility change is
        // reported from another thread.
        GlobalHandler.postToMain {
            adapter?.notifyDataSetChanged()
        }
    }

    override val scrollView: View?
        get() = this

    override fun onPause() {
        eventHandler.triggerEvent("onHide", null)
    }

    override fun onDestroy() {
        adapter?.clearCache()
    }

    private fun applyDivider() {
        divider?.let { info ->
            val dividerHeight = info.getHeightText()?.let { HummerStyleUtils.toPx(it).toInt() } ?: 0
            val dividerColor = if (DSLRenderProvider.isDarkMode()) info.getDarkThemeColor() else info.getLightThemeColor()
            // With no color for the current theme the existing decoration is left untouched.
            dividerColor?.let {
                itemDecoration?.let { removeItemDecoration(it) }
                itemDecoration = DividerItemDecoration(dividerHeight, dividerColor)
                addItemDecoration(itemDecoration!!)
            }
        }
    }

    private fun applyBackgroundColor() {
        if (DSLRenderProvider.isDarkMode()) {
            darkBgColor?.let { setBackgroundColor(YogaAttrUtils.parseColor(it)) }
        } else {
            lightBgColor?.let { setBackgroundColor(YogaAttrUtils.parseColor(it)) }
        }
    }

    inner class DividerItemDecoration(private val height: Int, color: String) : ItemDecoration() {
        private val paint = Paint()

        init {
            paint.color = YogaAttrUtils.parseColor(color)
        }

        /**
         * Decides whether the row at childPos hides its bottom divider, judged by the following
         * node: hidden when that node's hideDivider prop is "true" or its onVisible template
         * resolves to "false" against the fragment's live data. For the last row there is no next
         * node, so onVisibleResult is "true" and the divider shows.
         */
        private fun shouldHideDivider(childPos: Int): Boolean {
            val nextViewNode = viewNode?.children?.getOrNull(childPos + 1)
            val onVisible = nextViewNode?.props?.get("onVisible")
            val onVisibleResult = if (nextViewNode == null || onVisible == null) {
                "true"
            } else {
                TemplateUtil.replaceAllVariables(
                    onVisible.toString(),
                    dslContext!!.fragment.viewModel.liveDataMap
                )
            }
            val hideDivider = nextViewNode?.props?.get("hideDivider")?.toString()
            return (hideDivider == "true") || (onVisibleResult == "false")
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Reserves height pixels under each row unless hidden, so onDraw has empty space to
            // paint into.
            if (shouldHideDivider(parent.getChildAdapterPosition(view))) {
                outRect.bottom = 0
            } else {
                outRect.bottom = height
            }
        }

        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val left: Int = parent.paddingLeft
            val right: Int = parent.width - parent.paddingRight
            val childCount = parent.childCount
            // Every attached child gets a divider unless the next node hides it, matching the
            // space reserved in getItemOffsets.
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                if (shouldHideDivider(parent.getChildAdapterPosition(view))) {
                    continue
                }
                val params = view.layoutParams as LayoutParams
                // Example: a row with bottom 300, bottomMargin 0 and height 2 gets a strip from
                // 300 to 302, spanning the padded width.
                val top = view.bottom + params.bottomMargin
                val bottom: Int = top + height
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        }
    }

    /**
     * Only the first call adds a scroll listener; later calls just replace the callback, so each
     * idle event is reported once to the latest callback.
     */
    override fun setPageScrolledListener(onPageScrolledListener: IRootContainer.OnPageScrolledListener) {
        val alreadyListening = pageScrolledListener != null
        pageScrolledListener = onPageScrolledListener
        if (alreadyListening) return
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当RecyclerView处于静止状态时执行相应操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取当前屏幕可见的item
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // One entry per visible position, null where the adapter has no cached
                    // component for it.
                    val fragments = ArrayList<DSLBase<*>?>()
                    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                        fragments.add(adapter?.getDslBaseAt(i))
                    }
                    pageScrolledListener?.onPageScrolled(
                        firstVisibleItemPosition,
                        lastVisibleItemPosition,
                        fragments,
                        recyclerView.computeVerticalScrollOffset(),
                    )
                }
            }
        })

    }
}
