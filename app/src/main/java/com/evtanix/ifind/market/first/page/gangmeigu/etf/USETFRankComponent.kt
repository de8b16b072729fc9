/*
 * LinearLayout that shows a US ETF ranking title, a lever switch view and a grid list driven by a
 * lazily created USETFTabBarListManager. Views are looked up after inflation, and the grid is set
 * up once through initTabBarListManager, which fills the manager's config from USETFRequestConfig
 * and binds layouts. While attached, the component listens to USETFStateManager and re-requests
 * the current type on each state change. The host drives refresh, theming, foreground width checks
 * and teardown through the public methods.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.USETFRecyclerViewConfigModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SwitchUSETFLeverView
import com.evtanix.ifind.tool.util.DimensHelper

/**
 * 美股ETF 排行列表组件
 */
class USETFRankComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs), USETFStateManager.OnStateChangeListener {

    // 标题
    private lateinit var mListComponentEtfRankTitle: TextView

    // 杠杆
    private lateinit var mListComponentEtfRankLever: SwitchUSETFLeverView

    // 屏幕宽度
    private var screenWidthDp: Int = 0

    // 表格管理
    private val mTabBarListManager: USETFTabBarListManager by lazy {
        // Created on first access with this view as host; the config model below reads its
        // viewModel, so touching either one creates the manager.
        USETFTabBarListManager(this, context)
    }

    // 表格样式
    private val mUSETFRecyclerViewConfigModel: USETFRecyclerViewConfigModel by lazy {
        // Grid style passed to the manager through setEtfConfig; spanCount starts at
        // INITIAL_ROW_COUNT, while the manager's page size is set to SPAN_COUNT.
        USETFRecyclerViewConfigModel().apply {
            spanCount = INITIAL_ROW_COUNT
            viewModel = mTabBarListManager.viewModel
            itemSpacing = DimensHelper.getDimensionPixelOffset(R.dimen.dp_12)
            titles = USETFRequestConfig.buildTabLabels()
            layoutType = DimensHelper.getDimensionPixelOffset(R.dimen.dp_15)
        }
    }

    companion object {
        private const val INITIAL_ROW_COUNT = 4
        private const val SPAN_COUNT = 8
        private const val LIST_SUFFIX = ".list"
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mListComponentEtfRankTitle = findViewById(R.id.us_etf_list_component_rank_title)
        mListComponentEtfRankLever = findViewById(R.id.us_etf_list_component_rank_lever)
        // Stored so onForeground can compare it with the current width and decide whether to
        // re-layout.
        screenWidthDp = context.resources.configuration.screenWidthDp
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removal on detach, so the state manager stops calling this view once it
        // leaves the window.
        USETFStateManager.addOnStateChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        USETFStateManager.removeOnStateChangeListener(this)
    }

    /**
     * 初始化表格配置
     */
    private fun setupTabBarConfig() {
        // Runs first in initTabBarListManager, before layouts are bound and views are initialised.
        with(mTabBarListManager.configModel) {
            setCbasNames(
                "meigu.etf",
                LIST_SUFFIX,
                USETFRequestConfig.getTabIds()
            )
            setFrameConfig(
                5211,
                USETFRequestConfig.getFlagIds(),
                USETFRequestConfig.getStatusIds(),
                USETFRequestConfig.getTabDescriptions()
            )
            setAllConfig(
                USETFRequestConfig.getTabCodes(),
                USETFRequestConfig.getColumnIds(),
                USETFRequestConfig.getHeaderArrays(),
                USETFRequestConfig.getDefaultIds(),
                USETFRequestConfig.buildEmptyIdGroups(),
                USETFRequestConfig.buildRequestFormats()
            )
            setEtfConfig(mUSETFRecyclerViewConfigModel)
        }
    }

    /**
     * 初始化表格
     */
    fun initTabBarListManager() {
        // Makes setup run once: an existing tabBar means it is already done, and a non-positive
        // itemCount means there is nothing to show.
        if (mTabBarListManager.tabBar != null || USETFRequestConfig.itemCount <= 0) {
            return
        }
        mTabBarListManager.apply {
            // 配置表格参数
            setupTabBarConfig()
            // 设置滚动参数
            setRequestOnScroll(false)
            // 设置表格列数
            setPageSize(SPAN_COUNT)
            // 绑定表格布局
            bindViewsByType(
                R.id.list_component_etf_rank,
                R.layout.grid_rank_type_item_layout,
                2
            )
            // 禁用嵌套滚动
            listComponent.recyclerView.isNestedScrollingEnabled = false
            // tabbar和recyclerView初始化
            initView()
            // 设置点击事件
            bindListeners()
            // 设置主题
            refreshTheme()
            // Set after setup; if presenter is null the flag is not set.
            this.presenter?.sendSortCbas = false
        }
    }

    fun initTheme() {
        setBackgroundColor(
            SkinManager.getInstance().getColor(R.color.hk_us_v02_foreground_primary_color)
        )
        mListComponentEtfRankTitle.setTextColor(
            SkinManager.getInstance().getColor(R.color.ifind_gray_323232)
        )
        mListComponentEtfRankTitle.text = resources.getString(R.string.hq_us_etf_sort_list_title)
        mListComponentEtfRankLever.initTheme()
        // Until initTabBarListManager builds the tab bar, only the background, title and lever
        // view are themed.
        if (mTabBarListManager.tabBar != null) {
            mTabBarListManager.refreshTheme()
        }
    }

    override fun onStateChange(newState: String) {
        // Any state value triggers a reload; newState itself is not inspected.
        mTabBarListManager.requestCurrentType()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // 刷新表格视图
        mTabBarListManager.refreshView()
    }

    fun onRemove() {
        // Releases the manager; listener cleanup happens separately in onDetachedFromWindow.
        mTabBarListManager.onDestroy()
    }

    fun onForeground() {
        // The width is updated and the table re-laid out only when AppProvider reports that the
        // stored width needs a reload.
        if (AppProvider.needReload(screenWidthDp)) {
            screenWidthDp = AppProvider.getParallelWidth()
            // 刷新表格视图
            mTabBarListManager.refreshView()
        }
    }

    fun request() {
        mTabBarListManager.refresh()
    }
}
