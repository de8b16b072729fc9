/*
 * A vertical scroll root container that builds its child components from the view node's children
 * and keeps its own list of them for divider handling. createPage sets up the divider holder and
 * scroll options, then asks dslContext to create each child with this container as parent.
 * addChild attaches each view, plus an optional divider before it, and records the child in the
 * same order. onResume fires init once and onShow on every call; onPause fires onHide. Refresh
 * headers come from the interface defaults, and page-scroll listeners are only logged as
 * unsupported.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.components.view.Divider
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent
import com.zenvivo.android.b2c.dslrender.events.EventHandler
import com.zenvivo.android.b2c.dslrender.model.ViewNode
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView
import com.scwang.smart.refresh.layout.api.RefreshHeader

/**
 * A card container contains child card components.
 */
class RootVerticalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HXVerticalScrollView(context, attrs, defStyleAttr),
    IContainerComponent,
    ILifeCycle,
    IRootContainer {
    companion object {
        const val TAG = "RootVerticalScrollView"
        const val ROOT_CONTAINER_TYPE = "container"

        /**
         * Passed to setScrollSelfPaddingRight in createPage.
         */
        private const val DEFAULT_PADDING_RIGHT = 100

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): RootVerticalScrollView =
            inflater.inflate(
                R.layout.root_vertical_scrollview_layout,
                parent,
                false
            ) as RootVerticalScrollView
    }

    private var viewNode: ViewNode? = null
    /**
     * Set on the first onResume so init fires once per instance; neither removeAllChildren nor
     * reCreatePage resets it.
     */
    private var initialized = false

    override var divider: Divider? = null
    /**
     * Background color string used in light theme.
     */
    override var lightBgColor: String? = null
    /**
     * Background color string used in dark theme.
     */
    override var darkBgColor: String? = null
    private var dividerHolder: LinearContainerDividerHolder? = null
    override val eventHandler = EventHandler()
    /**
     * Holds one entry per view added in addChild, so it must be cleared together with the views,
     * as removeAllChildren does.
     */
    private val children: MutableList<DSLBase<out View>?> = ArrayList()

    override val scrollView get() = this

    override fun addChild(childView: DSLBase<out View>) {
        // childCount is read before the child is added, so it counts earlier children and dividers
        // alike; the holder exists only if divider was set before createPage.
        dividerHolder?.createDividerView(context, childCount, childView)?.let {
            addView(it)
            // placeholder so entries stay aligned with the added views
            children.add(null)
        }
        // matchParent is accepted as Boolean true or the string "true"; any other value keeps the
        // default layout params.
        if (childView.props?.get("matchParent") == true || childView.props?.get("matchParent") == "true") {
            addView(childView.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            addView(childView.view)
        }
        children.add(childView)
    }

    private fun applyThemeBackground() {
        // Only the colour for the current mode is applied; if that mode's string is null, the
        // background is left unchanged.
        if (DSLRenderProvider.isDarkMode()) {
            darkBgColor?.let {
                setBackgroundColor(YogaAttrUtils.parseColor(it))
            }
        } else {
            lightBgColor?.let {
                setBackgroundColor(YogaAttrUtils.parseColor(it))
            }
        }
    }

    override fun bindEvents(viewNode: ViewNode, dslContext: DSLContext) {
        super<IRootContainer>.bindEvents(viewNode, dslContext)
    }

    override fun childCreated() {
    }

    override fun createPage(viewNode: ViewNode, dslContext: DSLContext) {
        // The holder is rebuilt on each createPage call from the current divider, so divider must
        // be assigned first; with no divider, any earlier holder is kept.
        divider?.let {
            dividerHolder = LinearContainerDividerHolder(it)
        }
        this.viewNode = viewNode
        setRetainLastScrollY(false)
        setUserNewMeasure(true)
        setScrollSelfPaddingRight(DEFAULT_PADDING_RIGHT)

        // Children are created in node order; a null list only logs an error and adds nothing.
        viewNode.children?.let {
            for (child in it) {
                dslContext.createComponent(child, this)
            }
        } ?: Logger.e(TAG, "createPage: children is null")
    }

    override fun getChildrenDslNodes(): ArrayList<DSLBase<out View>>? {
        return super<IContainerComponent>.getChildrenDslNodes()
    }

    override fun onCardVisibleChange() {
        // Uses RootNestedScrollView's helper with the list whose null entries stand for divider
        // views.
        RootNestedScrollView.updateDividerVisibility(this@RootVerticalScrollView, children)
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
        // Only the bookkeeping list is cleared; the views stay attached.
        children.clear()
    }

    override fun onPause() {
        eventHandler.triggerEvent("onHide", null)
    }

    override fun onPullToRefresh() {
        super<IRootContainer>.onPullToRefresh()
    }

    override fun onRefreshOver() {
        super<IRootContainer>.onRefreshOver()
    }

    override fun onResume() {
        // Divider colours and the background are re-applied on every resume so they follow the
        // current dark or light mode.
        dividerHolder?.refreshDividerColors()
        applyThemeBackground()
        if (!initialized) {
            eventHandler.triggerEvent("init", null)
            initialized = true
        }
        eventHandler.triggerEvent("onShow", null)
    }

    override fun reCreatePage(viewNode: ViewNode, dslContext: DSLContext) {
        // createPage appends to the views already present, and the scroll to top is posted so it
        // runs after the current pass has added the new children.
        createPage(viewNode, dslContext)
        this.post {
            scrollToTop(0, null)
        }
    }

    override fun removeAllChildren() {
        // Views and list are cleared together to keep the list aligned with the view children.
        removeAllViews()
        children.clear()
    }

    override fun setChildrenDslNodeVisible(visibility: Boolean) {
        super<IContainerComponent>.setChildrenDslNodeVisible(visibility)
    }

    override fun setCustomRefreshHeader(refreshHeader: RefreshHeader) {
        super<IRootContainer>.setCustomRefreshHeader(refreshHeader)
    }

    override fun setCustomRefreshHeaderView(headerView: View) {
        super<IRootContainer>.setCustomRefreshHeaderView(headerView)
    }

    override fun setPageScrolledListener(onPageScrolledListener: IRootContainer.OnPageScrolledListener) {
        Logger.w(TAG, "setPageScrolledListener: not support")
    }

    override fun setTheme(node: ViewNode) {
        super<IRootContainer>.setTheme(node)
    }
}
