/*
 * A SmartRefreshLayout root container that wraps a RootNestedScrollView, forwards page building,
 * events and lifecycle calls to it, and adds optional pull-to-refresh. onCreate must run before
 * createPage and the other forwarding calls, because it inflates the inner scroll view and the
 * header; until then every forward is a no-op on null. createPage reads the node's pullRefresh
 * props to enable refresh. Each pull schedules finishRefreshTask on a main-thread handler, so the
 * header closes after refreshDuration milliseconds unless onRefreshOver or onPause closes it
 * first. onResume recolours the default header's progress bar and text for the current theme.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.components.view.Divider
import com.zenvivo.android.b2c.dslrender.events.EventHandler
import com.zenvivo.android.b2c.dslrender.model.ViewNode
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader

class RootRefreshScrollView(
    context: Context,
    attrs: AttributeSet,
) : SmartRefreshLayout(context, attrs), IRootContainer {

    companion object {
        const val TAG = "RootRefreshScrollView"

        const val ROOT_CONTAINER_TYPE = "scrollView"

        /**
         * Milliseconds an active refresh stays open when the props give no numeric hideDuration.
         */
        const val DEFAULT_REFRESH_DURATION = 5000

        /**
         * Refresh, load-more and over-scroll drag start disabled; createPage enables refresh later
         * only if the props ask for it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): RootRefreshScrollView {
            val view = inflater.inflate(
                R.layout.root_refresh_scrollview_layouyt, parent, false
            ) as RootRefreshScrollView
            view.setEnableRefresh(false)
            view.setEnableLoadMore(false)
            view.setEnableOverScrollDrag(false)
            view.setClipChildren(true)

            return view
        }
    }

    override var divider: Divider? = null

    /** Background color string used in light theme. */
    override var lightBgColor: String? = null

    /** Background color string used in dark theme. */
    override var darkBgColor: String? = null

    private var nestedScrollView: RootNestedScrollView? = null
    override val scrollView get() = nestedScrollView
    private var refreshHeaderContainer: RefreshHeaderContainer? = null

    private var progressBar: ProgressBar? = null
    private var loadingTextView: TextView? = null

    override val eventHandler = EventHandler()

    private var refreshDuration: Int = DEFAULT_REFRESH_DURATION

    /**
     * Bound to the main looper so finishRefreshTask runs on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    private val finishRefreshTask = Runnable {
        finishRefresh()
    }

    private fun getRefreshHeaderColor(): Int {
        return if (DSLRenderProvider.isDarkMode()) {
            resources.getColor(R.color.refresh_header_color_dark)
        } else {
            resources.getColor(R.color.refresh_header_color_light)
        }
    }

    /**
     * Refresh is enabled only when the pullRefresh map holds disabled set to exactly false; a
     * missing key or a non-map value leaves it off. hideDuration is used only when it is a Double,
     * so {disabled=false, hideDuration=2500.0} gives 2500 ms, while an Int 2500 or a string falls
     * back to 5000.
     */
    private fun setRefreshFromProps(viewNode: ViewNode) {
        val pullRefreshProps = viewNode.props?.get("pullRefresh")
        (pullRefreshProps as? MutableMap<String, Any?>)?.let {
            if (it["disabled"] == false) {
                setEnableRefresh(true)

                refreshDuration = if (it["hideDuration"] is Double) {
                    (it["hideDuration"] as Double).toInt()
                } else {
                    DEFAULT_REFRESH_DURATION
                }
                setOnRefreshListener {
                    onPullToRefresh()

                    // Removing the pending task first keeps a single timer across repeated pulls,
                    // counted from the latest pull.
                    handler.removeCallbacks(finishRefreshTask)
                    handler.postDelayed(finishRefreshTask, refreshDuration.toLong())
                }
            }
        }
    }

    override fun bindEvents(viewNode: ViewNode, dslContext: DSLContext) {
        nestedScrollView?.bindEvents(viewNode, dslContext)
    }

    override fun createPage(viewNode: ViewNode, dslContext: DSLContext) {
        setRefreshFromProps(viewNode)
        nestedScrollView?.createPage(viewNode, dslContext)
    }

    override fun onCardVisibleChange() {
        nestedScrollView?.onCardVisibleChange()
    }

    override fun onCreate() {
        // Inflated without a parent because setRefreshContent below attaches it as the layout's
        // content.
        nestedScrollView =
            LayoutInflater.from(context).inflate(R.layout.root_nestscrollview_container, null)
                    as RootNestedScrollView

        refreshHeaderContainer = RefreshHeaderContainer(context, null, 0)
        LayoutInflater.from(context).inflate(R.layout.header_view, null).also {
            progressBar = it.findViewById(R.id.progress_bar)
            loadingTextView = it.findViewById(R.id.loading_text)
            refreshHeaderContainer?.setHeaderView(it)
        }

        // Installs the default header built just above; setCustomRefreshHeader or
        // setCustomRefreshHeaderView can replace it later.
        setRefreshHeader(refreshHeaderContainer!!)
        nestedScrollView?.let {
            setRefreshContent(it)
            it.onCreate()
        }
    }

    override fun onDestroy() {
        nestedScrollView?.onDestroy()
    }

    override fun onPause() {
        // Closes any open refresh and cancels the pending auto-finish so the task cannot fire
        // while the page is paused.
        finishRefresh()
        handler.removeCallbacks(finishRefreshTask)
        nestedScrollView?.onPause()
    }

    override fun onPullToRefresh() {
        nestedScrollView?.onPullToRefresh()
    }

    override fun onRefreshOver() {
        super<IRootContainer>.onRefreshOver()
        finishRefresh()
    }

    override fun onResume() {
        nestedScrollView?.onResume()

        // Colours are re-read on every resume, so a theme switch made while paused is picked up.
        progressBar?.indeterminateTintList =
            ColorStateList.valueOf(getRefreshHeaderColor())

        loadingTextView?.setTextColor(getRefreshHeaderColor())
    }

    override fun reCreatePage(viewNode: ViewNode, dslContext: DSLContext) {
        nestedScrollView?.reCreatePage(viewNode, dslContext)
    }

    override fun removeAllChildren() {
        nestedScrollView?.removeAllChildren()
    }

    override fun setCustomRefreshHeader(refreshHeader: RefreshHeader) {
        // Replaces the active header outright; refreshHeaderContainer keeps its view but is no
        // longer the installed header.
        setRefreshHeader(refreshHeader)
    }

    override fun setCustomRefreshHeaderView(headerView: View) {
        super.setCustomRefreshHeaderView(headerView)

        // Puts the custom view into the same RefreshHeaderContainer in place of the default view
        // and re-installs that container as the header.
        refreshHeaderContainer?.let {
            it.setHeaderView(headerView)
            setRefreshHeader(it)
        }
    }

    override fun setPageScrolledListener(onPageScrolledListener: IRootContainer.OnPageScrolledListener) {
        nestedScrollView?.setPageScrolledListener(onPageScrolledListener)
    }

    override fun setTheme(viewNode: ViewNode) {
        nestedScrollView?.setTheme(viewNode)
    }
}
