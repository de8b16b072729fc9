/*
 * Contract for the root view of a rendered DSL page, which builds its content from a ViewNode tree
 * through createPage or reCreatePage. setTheme copies the page node's props into the shared
 * background color and divider fields, and bindEvents hands the node's onEvent to DSLBase together
 * with eventHandler. Refresh, refresh-header and card-visibility hooks default to no-ops, so
 * implementations override only what they support. Scroll position and the visible children are
 * reported through OnPageScrolledListener.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.view.View
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.components.view.Divider
import com.zenvivo.android.b2c.dslrender.events.EventHandler
import com.zenvivo.android.b2c.dslrender.model.ViewNode
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle
import com.scwang.smart.refresh.layout.api.RefreshHeader

interface IRootContainer : ILifeCycle {
    val scrollView: View?

    var divider: Divider?

    var lightBgColor: String?

    var darkBgColor: String?

    val eventHandler: EventHandler

    fun createPage(viewNode: ViewNode, dslContext: DSLContext)

    fun reCreatePage(viewNode: ViewNode, dslContext: DSLContext)

    fun removeAllChildren()

    fun onPullToRefresh() {}

    fun setCustomRefreshHeader(refreshHeader: RefreshHeader) {}

    fun setCustomRefreshHeaderView(headerView: View) {}

    fun onRefreshOver() {}

    fun onCardVisibleChange() {}

    fun bindEvents(viewNode: ViewNode, dslContext: DSLContext) {
        viewNode.onEvent?.let { DSLBase.bindEvents(it, eventHandler, null, dslContext) }
    }

    fun setTheme(viewNode: ViewNode) {
        val theme = viewNode.props
        // These casts use as String?, so a non-string darkColor or lightColor throws
        // ClassCastException, unlike the as? casts used for the divider map.
        darkBgColor = theme?.get("darkColor") as String?
        lightBgColor = theme?.get("lightColor") as String?
        @Suppress("UNCHECKED_CAST")
        val dividerMap = theme?.get("divider") as? MutableMap<String, Any>
        // The divider is always replaced, even when props has no divider map; its height and
        // colors are then all null.
        divider = Divider(
            height = dividerMap?.get("height") as? String,
            darkColor = dividerMap?.get("darkColor") as? String,
            lightColor = dividerMap?.get("lightColor") as? String
        )
    }

    fun setPageScrolledListener(onPageScrolledListener: OnPageScrolledListener)

    interface OnPageScrolledListener {
        fun onPageScrolled(
            firstVisibleIndex: Int,
            lastVisibleIndex: Int,
            visibleViews: List<DSLBase<*>?>,
            scrollY: Int
        )
    }
}
