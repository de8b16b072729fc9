/*
 * Shows a list of tappable shortcuts, either as a horizontal strip or as a grid, with an optional
 * scroll indicator. createView inflates the container and keeps its recycler view and indicator.
 * updateProps then chooses a layout manager, filters the shortcut entries, builds a new adapter
 * that raises an itemClick event, and decides whether the indicator is shown. onResume reapplies
 * styles, rebinds the items and recolours the indicator so the current light or dark mode takes
 * effect. applyIndicatorColors only has a config to work from after updateProps has stored one.
 */
package com.zenvivo.android.b2c.dslrender.components.shortcuts

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.events.TemplateUtil
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider
import android.view.LayoutInflater

@DSLComponent("ShortcutsList")
class ShortcutsList(context: DSLContext, viewID: String?) : DSLBase<LinearLayout>(context, viewID),
    ILifeCycle {

    companion object {
        const val COMPONENT_NAME = "ShortcutsList"

        const val SCROLL_BAR_LAYOUT = "scrollBar"
        const val GRID_LAYOUT = "grid"
        const val DEFAULT_GRID_COLUMNS = 5
    }

    private var recyclerView: ShortcutsRecyclerView? = null
    private var indicator: Indicator? = null
    private var adapter: ShortcutAdapter? = null
    /**
     * Set only when the indicator is shown, so onResume can tell whether to recolour it; it is
     * cleared whenever the strip fits the screen.
     */
    private var indicatorConfig: Map<*, *>? = null

    override fun createView(context: DSLContext?): LinearLayout {
        // The container is inflated without a parent, and a null context throws here. updateProps
        // later dereferences the recycler view with !! when it shows the indicator.
        val container = LayoutInflater.from(context!!.context)
            .inflate(R.layout.shortcuts_container, null, false) as LinearLayout
        recyclerView = container.findViewById(R.id.recycler_view)
        indicator = container.findViewById(R.id.indicator)
        return container
    }

    override fun onCreate() {
        Logger.d(COMPONENT_NAME, "onCreate")
    }

    override fun onDestroy() {
        Logger.d(COMPONENT_NAME, "onDestroy")
    }

    override fun onPause() {
        Logger.d(COMPONENT_NAME, "onPause")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        refreshView()
        // Rebinds every item after styles are reapplied; nothing is rebound before updateProps has
        // created an adapter.
        adapter?.notifyDataSetChanged()
        if(indicatorConfig != null) {
            applyIndicatorColors()
        }
    }

    override fun updateProps(props: Map<String, Any>) {
        super.updateProps(props)
        // 获取 layout 属性，默认为 scrollBar
        val layout = if (props["layout"] == GRID_LAYOUT) GRID_LAYOUT else SCROLL_BAR_LAYOUT

        // 获取 gridColumn 属性，默认为 5
        val gridColumn = (props["gridColumn"] as? String)?.toIntOrNull() ?: DEFAULT_GRID_COLUMNS

        // 根据布局类型设置 LayoutManager
        if (layout == SCROLL_BAR_LAYOUT) {
            recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Lets the strip compete with a vertically scrolling parent for horizontal swipes.
            recyclerView?.interceptHorizontalScroll = true
        } else if (layout == GRID_LAYOUT) {
            recyclerView?.layoutManager = GridLayoutManager(context, gridColumn)
        }

        // 获取 shortcuts 属性
        val shortcutsProps = props["shortcuts"]
        val shortcuts = mutableListOf<Shortcut>()
        // Only an ArrayList is read; entries that are not maps are skipped without a warning.
        if (shortcutsProps is ArrayList<*>) {
            for (item in shortcutsProps) {
                val itemMap = item as? MutableMap<*, *> ?: continue
                val title2 = itemMap["title"]
                val iconUrl = itemMap["iconURL"]
                // Without darkIconURL, the light icon is also used in dark mode.
                val darkIconUrl = itemMap["darkIconURL"] ?: iconUrl
                val androidJumpUrl = itemMap["androidJumpURL"]
                var userIdMatch = itemMap["userIdMatch"] as? String
                if (userIdMatch != null
                    && TemplateUtil.hasVariables(userIdMatch)) {
                    // Every template variable in userIdMatch is replaced with the current user id,
                    // or with an empty string when no render API is available.
                    val userId = DSLRenderProvider.getDslRenderApi()?.appAbilityProvider?.userId.orEmpty()
                    userIdMatch = TemplateUtil.extractVariables(userIdMatch).fold(userIdMatch) { match, key ->
                        TemplateUtil.replaceVariable(match, key, userId)
                    }
                }
                // A missing id becomes an empty string, which is what click events then report as
                // itemId.
                val shortcutId = itemMap["id"] as? String ?: ""

                // 验证必需属性
                if (title2 != null && iconUrl != null && androidJumpUrl != null
                    && DSLRenderProvider.matchUserId(userIdMatch)) {
                    shortcuts.add(
                        Shortcut(
                            id = shortcutId,
                            title = title2 as String,
                            iconUrl = iconUrl as String,
                            darkIconUrl = darkIconUrl as String,
                            jumpUrl = androidJumpUrl as String
                        )
                    )
                } else {
                    Logger.w(
                        COMPONENT_NAME,
                        "ShortcutsList wrong props : title=$title2, iconUrl=$iconUrl, jumpUrl=$androidJumpUrl"
                    )
                }
            }
        }

        // 获取样式属性
        val lightTitleColor = props["lightTitleColor"] as? String
        val darkTitleColor = props["darkTitleColor"] as? String

        // 创建并设置适配器
        adapter = ShortcutAdapter(
            context,
            shortcuts,
            layout,
            lightTitleColor?.let { YogaAttrUtils.parseColor(it) },
            darkTitleColor?.let { YogaAttrUtils.parseColor(it) }
        )

        adapter?.itemClickListener = object : ShortcutAdapter.ItemClickListener {
            override fun onItemClick(position: Int, item: Shortcut) {
                // The event payload uses string values only: the adapter position, the shortcut id
                // and its title.
                val m = mutableMapOf<String, String>()
                m["position"] = position.toString()
                m["itemId"] = item.id
                m["itemName"] = item.title
                eventContext.triggerEvent("itemClick", m)
            }
        }

        recyclerView?.adapter = adapter

        // The indicator is shown only when the horizontal strip overflows the screen width;
        // otherwise it is hidden and its colour config is cleared.
        if (layout == SCROLL_BAR_LAYOUT && isContentWiderThanScreen(shortcuts.size)) {
            indicator?.apply {
                visibility = View.VISIBLE
                bindRecyclerView(recyclerView!!)

                // 获取 indicator 属性
                indicatorConfig = props["indicator"] as? MutableMap<*, *>

                indicatorConfig?.let {
                    applyIndicatorColors()
                }
            }
        } else {
            indicator?.visibility = View.GONE
            indicatorConfig = null
        }
    }

    // 按当前深浅色重新应用组件样式（背景色等）
    private fun refreshView() {
        style?.let { applyStyles(it) }
    }

    // 在 updateProps 和 onResume 中调用
    private fun applyIndicatorColors() {
        indicatorConfig?.let { config ->
            val bgLightColor = config["bgLightColor"] as? String
            val bgDarkColor = config["bgDarkColor"] as? String
            val lightColor = config["lightColor"] as? String
            val darkColor = config["darkColor"] as? String
            indicator?.apply {
                if (DSLRenderProvider.isDarkMode()) {
                    // Both colours for the current mode must be present. Otherwise the indicator
                    // keeps whatever colours it already had.
                    if (bgDarkColor != null && darkColor != null) {
                        setIndicatorColor(
                            YogaAttrUtils.parseColor(bgDarkColor),
                            YogaAttrUtils.parseColor(darkColor)
                        )
                    }
                } else {
                    if (bgLightColor != null && lightColor != null) {
                        setIndicatorColor(
                            YogaAttrUtils.parseColor(bgLightColor),
                            YogaAttrUtils.parseColor(lightColor)
                        )
                    }
                }
            }
        }
    }

    private fun isContentWiderThanScreen(
        itemCount: Int,
    ): Boolean {
        // 每个item的宽度
        val itemWidth = context.resources.getDimensionPixelSize(R.dimen.dp_72)
        // 总内容宽度
        val totalContentWidth = itemWidth * itemCount

        // 屏幕宽度
        val screenWidth = context.resources.displayMetrics.widthPixels

        // The check is strictly greater than, so content exactly as wide as the display counts as
        // fitting. It compares against the full display width, not the width of this view.
        return totalContentWidth > screenWidth
    }
}
