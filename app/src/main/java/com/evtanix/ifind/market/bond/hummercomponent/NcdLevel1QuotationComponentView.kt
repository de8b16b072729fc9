/*
 * Shows certificate of deposit level-1 quotes as one RecyclerView fed from a flat list of title
 * rows and bond rows, split into five rating categories that a tab strip selects. The host calls
 * setData, and refreshItems rebuilds the list for the current showType. In SHOW_TYPE_ALL mode
 * every category is listed with its title row indexed in titlePositions, a tab click
 * smooth-scrolls to that row, and user scrolling selects the matching tab. Any other mode lists
 * only the selected category, capped at MAX_SHOW_NUM rows, and reports the computed height to
 * contentHeightChangeListener. Views are bound in onFinishInflate, and the show* methods switch
 * commonPage between content, loading, empty, failed and no-permission states.
 */
package com.evtanix.ifind.market.bond.hummercomponent

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.adapter.Level1QuoteAdapter
import com.evtanix.ifind.market.bond.model.level1quote.ContentDataEntity
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.market.bond.model.level1quote.TitleItemEntity
import com.evtanix.ifind.market.bond.page.GridContentComponentView
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.zenvivo.android.b2c.libandroid.sticky.StickyLayout
import com.zenvivo.android.b2c.libandroid.tree.HXTreeItemEntity

/**
 * 大额存单行情Level1，RecyclerView单列表组件。
 *
 * 单个 RecyclerView，通过 HXTreeAdapter 展示 TitleItemEntity（分类标题）
 * 和 ContentDataEntity（数据项），可配合吸顶布局（StickyLayout）使用。
 */
class NcdLevel1QuotationComponentView : LinearLayout, Component, BondBrokerPermissionListener,
        OnThemeChangeListener {

    private var moreContainer: LinearLayout? = null
    private var tabSegment: CommonStyleQMUITabSegment? = null
    private var recyclerView: RecyclerView? = null
    private var stickyLayout: StickyLayout? = null
    private var adapter: Level1QuoteAdapter? = null
    private var commonPage: CommonPage? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Index into titles and getDataList, from 0 to 4, and the tab the list is scrolled to or
     * filtered by.
     */
    private var selectedTabIndex = 0
    private var permissionListener: OnPermissionSuccessListener? = null
    private var contentHeightChangeListener: OnContentHeightChangeListener? = null
    private var data: Level1QuoteHistoryResponseModel.Data? = null
    /**
     * Set by any touch on the list. Cleared on a tab click so that the smooth scroll started there
     * does not reselect tabs through proc until the user touches again.
     */
    private var isTouched = false
    /**
     * Any value other than SHOW_TYPE_ALL is treated as single-category mode.
     */
    private var showType: String = SHOW_TYPE_CATEGORIZE

    /**
     * Five labels whose order matches getDataList cases 0 to 4 and the INDEX_ constants.
     */
    private val titles: List<String>
    /**
     * hasPermission passes if the user holds any one of these broker permissions.
     */
    private val brokerTypes = arrayOf(BROKER_GUOJI, BROKER_GUOLI, BROKER_SHANGTIAN)
    /**
     * Filled only by buildCategorizedItems, so it stays empty in single-category mode.
     */
    private val titlePositions = HashMap<Int, Int>()  // tabIndex -> RecyclerView 中标题的位置
    /**
     * One reused title row for single-category mode. Its text is overwritten on each rebuild.
     */
    private var titleEntity: TitleItemEntity
    /**
     * The same list object is handed to the adapter at creation and on every setData, and it is
     * cleared and refilled in place.
     */
    private var items: ArrayList<HXTreeItemEntity> = ArrayList()

    constructor(context: Context?) : super(context) {
        // titles must be assigned before titleEntity, because getTitle reads titles. The same
        // order holds in all three constructors.
        titles = mutableListOf(
            resources.getString(R.string.ifind_str_state_owned_shareholding),
            resources.getString(R.string.ifind_str_AAA),
            resources.getString(R.string.ifind_str_AA_add),
            resources.getString(R.string.ifind_str_AA),
            resources.getString(R.string.ifind_str_other)
        )
        titleEntity = TitleItemEntity(getTitle(selectedTabIndex))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        titles = mutableListOf(
            resources.getString(R.string.ifind_str_state_owned_shareholding),
            resources.getString(R.string.ifind_str_AAA),
            resources.getString(R.string.ifind_str_AA_add),
            resources.getString(R.string.ifind_str_AA),
            resources.getString(R.string.ifind_str_other)
        )
        titleEntity = TitleItemEntity(getTitle(selectedTabIndex))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        titles = mutableListOf(
            resources.getString(R.string.ifind_str_state_owned_shareholding),
            resources.getString(R.string.ifind_str_AAA),
            resources.getString(R.string.ifind_str_AA_add),
            resources.getString(R.string.ifind_str_AA),
            resources.getString(R.string.ifind_str_other)
        )
        titleEntity = TitleItemEntity(getTitle(selectedTabIndex))
    }

    /**
     * In all mode nothing is rebuilt, only scrolled. If titlePositions has no entry yet, because
     * no categorized list was built, the click has no effect.
     */
    private fun refreshTabSelection() {
        if (showType == SHOW_TYPE_ALL) {
            // 点击 Tab：暂停滚动联动，平滑滚动到对应分区标题行位置
            isTouched = false
            val targetPosition = titlePositions[selectedTabIndex]
            if (targetPosition != null) {
                smoothScrollTo(targetPosition)
            }
        } else {
            buildSingleTypeItems()
        }
    }

    /**
     * An out-of-range index yields an empty title instead of throwing.
     */
    private fun getTitle(pos: Int): String {
        return if (pos in 0 until titles.size) titles[pos] else ""
    }

    /**
     * Returns a copy of the category list, so the caller's iteration is detached from data.
     * Returns null for an index outside 0 to 4 or for a missing category.
     */
    private fun getDataList(currentSelectPos: Int): ArrayList<Level1QuoteHistoryResponseModel.DataBean>? {
        val list = when (currentSelectPos) {
            0 -> data?.stateOwnedShareholding
            1 -> data?.aaa
            2 -> data?.aaAdd
            3 -> data?.aa
            4 -> data?.other
            else -> null
        }
        return if (list == null) null else ArrayList(list)
    }

    /**
     * Checked again on every permission callback, so revoking all three broker permissions leads
     * to the no-permission view.
     */
    private fun hasPermission(): Boolean {
        return brokerTypes.any { AppProvider.getInstance().hasBrokerPermission(it) }
    }

    /**
     * Only takes effect after onFinishInflate has bound commonPage.
     */
    private fun initPageRetry() {
        commonPage?.setPageType(29)?.setRetryListener(NcdLevel1RetryListener(this))
    }

    /**
     * A missing category counts as 0. A total of 0 makes buildCategorizedItems show the empty
     * state.
     */
    private fun getAllCount(): Int {
        return (data?.stateOwnedShareholding?.size ?: 0) +
                (data?.aaa?.size ?: 0) +
                (data?.aaAdd?.size ?: 0) +
                (data?.aa?.size ?: 0) +
                (data?.other?.size ?: 0)
    }

    /**
     * A null item animator removes the change animations that would otherwise run each time
     * setData rebuilds the whole list.
     */
    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setItemAnimator(null)
        adapter = Level1QuoteAdapter(context, items)
        recyclerView?.adapter = adapter
        updateBackground()
    }

    /**
     * Every tab click goes through onTabClick. The initial highlight comes from selectedTabIndex.
     */
    private fun initTabs() {
        tabSegment?.reset()
        tabSegment?.initTab(titles.toMutableList())
        tabSegment?.handleCompact = true
        tabSegment?.setHasIndicator(false)
        tabSegment?.setOptimizeSelectedTabCenter(true)
        tabSegment?.setOnTabClickListener { index -> onTabClick(this, index) }
        tabSegment?.selectTab(selectedTabIndex)
        tabSegment?.notifyDataChanged()
    }

    private fun onTabClick(owner: NcdLevel1QuotationComponentView, index: Int) {
        owner.selectedTabIndex = index
        owner.refreshTabSelection()
    }

    private fun initMoreListener() {
        moreContainer?.setOnClickListener { onMoreClick(this, it) }
    }

    private fun onMoreClick(owner: NcdLevel1QuotationComponentView, view: View) {
        owner.gotoMoreFrame()
    }

    private fun gotoMoreFrame() {
        val eqGotoFrameAction = EQGotoFrameAction(1, 11149)
        AppProvider.getInstance().startPage(context, eqGotoFrameAction)
    }

    /**
     * LinearSmoothScroller speed is milliseconds per pixel, so the 0.5 factor halves the time. For
     * example, a base of 0.1 ms per pixel makes 1000 px take 50 ms instead of 100 ms.
     * SNAP_TO_START lines the title row up with the top of the list.
     */
    private fun smoothScrollTo(position: Int) {
        val smoothScroller = object : LinearSmoothScroller(context) {
            public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return super.calculateSpeedPerPixel(displayMetrics) * SPEED_UP
            }

            public override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Every category gets a title row, even when it is empty. With counts 2, 0, 3, 0 and 1, the
     * titles land at positions 0, 3, 4, 8 and 9, for 11 items in total. If all counts are 0, the
     * previous items and titlePositions are left unchanged. Unlike single mode, this path reports
     * no height.
     */
    private fun buildCategorizedItems() {
        if (getAllCount() == 0) {
            showNoDataView()
            return
        }
        items.clear()
        titlePositions.clear()
        for (i in titles.indices) {
            val title = TitleItemEntity(getTitle(i))
            titlePositions[i] = items.size
            items.add(title)
            val dataBeanList = getDataList(i)
            dataBeanList?.forEach { bond -> items.add(ContentDataEntity(bond)) }
        }
        adapter?.setData(items)
        showContentView()
    }

    /**
     * A null or empty category shows the empty state, which reports a height of -1.
     */
    private fun buildSingleTypeItems() {
        val dataBeans = getDataList(selectedTabIndex)
        if (dataBeans == null || dataBeans.isEmpty()) {
            showNoDataView()
            return
        }
        items.clear()
        titleEntity.title = getTitle(selectedTabIndex)
        items.add(titleEntity)
        // 单分类行情只展示前5条数据
        dataBeans.forEachIndexed { index, data ->
            if (index < MAX_SHOW_NUM) {
                items.add(ContentDataEntity(data))
            }
        }
        adapter?.setData(items)
        // One pixel of spacing is added per bond row, on top of the row height in pixels.
        val itemMargin = 1
        val titleHeight = resources.getDimension(R.dimen.DP_64)
        val titleTypeHeight = resources.getDimension(R.dimen.DP_34)
        val listHeight = titleHeight + itemMargin
        // items.size minus 1 is the number of bond rows. With five bonds: DP_34 + 5 × (DP_64 + 1).
        val measureHeight = titleTypeHeight + (listHeight * (items.size - 1))
        contentHeightChangeListener?.onHeightChange(measureHeight)
        showContentView()
    }

    private fun refreshItems() {
        if (SHOW_TYPE_ALL == showType) {
            buildCategorizedItems()
        } else {
            buildSingleTypeItems()
        }
    }

    /**
     * Only all mode needs tab syncing. Because recyclerView is null before onFinishInflate, these
     * listeners are attached only when setShowType runs after inflation.
     */
    private fun initScrollListener() {
        if (showType == SHOW_TYPE_ALL) {
            commonPage?.setPageType(30)
            recyclerView?.setOnTouchListener { view, motionEvent -> onTouch(this, view, motionEvent) }
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // proc runs after the current scroll callback returns, and it reads the first
                    // visible position at that point.
                    post {
                        proc(this@NcdLevel1QuotationComponentView, recyclerView)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
    }

    /**
     * Returning false leaves the event to the RecyclerView, so scrolling still works.
     */
    private fun onTouch(owner: NcdLevel1QuotationComponentView, view: View, event: MotionEvent): Boolean {
        owner.isTouched = true
        return false
    }

    /**
     * Selects the category whose range holds the first visible row. With title positions 0, 3, 4,
     * 8 and 9, a first visible position of 5 matches i = 2, since 5 ≥ 4 and 5 < 8. The last
     * category has no upper bound.
     */
    private fun proc(owner: NcdLevel1QuotationComponentView, recyclerView: RecyclerView?) {
        val layoutManager = owner.layoutManager
        if (layoutManager == null || !owner.isTouched) {
            return
        }
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        for (i in 0..owner.titles.size - 1) {
            // 当前分类起始位置 <= 第一个可见位置，且（是最后一个分类，或第一个可见位置 < 下一个分类起始位置）
            if (firstVisibleItemPosition >= owner.titlePositions[i] ?: 0
                && (i == owner.titles.size - 1
                        || firstVisibleItemPosition < (owner.titlePositions[i + 1] ?: 0))
            ) {
                owner.tabSegment?.selectTab(i)
                owner.tabSegment?.notifyDataChanged()
            }
        }
    }

    /**
     * 带描边和圆角的背景，有吸顶布局时设置到吸顶布局上，否则设置到列表上
     */
    private fun updateBackground() {
        // The stroke colour is read from SkinManager on each call, so calling again after a theme
        // change picks up the new skin.
        val drawable = HxDrawableUtil.newBuilder(0).solidColor(Color.TRANSPARENT)
            .stroke(resources.getDimensionPixelSize(R.dimen.DP_1),
                SkinManager.getInstance().getColor(R.color.common_grid_alpha_6_color))
            .cornerRadius(resources.getDimension(R.dimen.DP_4))
            .build()
        if (stickyLayout != null) {
            stickyLayout?.background = drawable
        } else {
            recyclerView?.background = drawable
        }
        // Rebinds every row so that existing rows are drawn again after a theme change.
        adapter?.notifyDataSetChanged()
    }

    override fun notifyThemeChanged() {
        tabSegment?.notifyThemeChanged()
        updateBackground()
    }

    /**
     * Paired with onForeground. It also closes the dialog shared through GridContentComponentView,
     * if one is open.
     */
    override fun onBackground() {
        AppProvider.getInstance().removeBondBrokerPermissionListener(this)
        GridContentComponentView.sharedDialog?.dismiss()
    }

    /**
     * Views must be found before the init calls, because each of those only acts on views that are
     * not null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        moreContainer = findViewById(R.id.more_container)
        tabSegment = findViewById(R.id.bond_ncd_tab_segment)
        recyclerView = findViewById(R.id.bond_level1_data_recyclerview)
        stickyLayout = findViewById(R.id.stickyLayout)
        commonPage = findViewById(R.id.commonPage)
        initMoreListener()
        initTabs()
        initRecyclerView()
        initPageRetry()
        ThemeManager.addThemeChangeListener(this)
    }

    override fun onForeground() {
        AppProvider.getInstance().addBondBrokerPermissionListener(this)
    }

    /**
     * On success, the host is notified through permissionListener. Otherwise the list, the tabs
     * and the more entry are all hidden behind the no-permission page.
     */
    override fun onPermissionRequestSuccess() {
        if (hasPermission()) {
            permissionListener?.onPermissionSuccess()
            moreContainer?.setVisibility(View.VISIBLE)
            tabSegment?.setVisibility(View.VISIBLE)
        } else {
            showNoPermissionView()
        }
    }

    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
    }

    fun setContentHeightChangeListener(contentHeightChangeListener: OnContentHeightChangeListener?) {
        this.contentHeightChangeListener = contentHeightChangeListener
    }

    /**
     * Null data counts as zero rows in every category, which leads to the empty state.
     */
    fun setData(data: Level1QuoteHistoryResponseModel.Data?) {
        this.data = data
        refreshItems()
    }

    fun setPermissionListener(permissionListener: OnPermissionSuccessListener?) {
        this.permissionListener = permissionListener
    }

    /**
     * Must be set before setData for the first build to use the intended mode.
     */
    fun setShowType(showType: String) {
        this.showType = showType
        initScrollListener()
    }

    /**
     * Height is reported by the build methods, not here.
     */
    fun showContentView() {
        recyclerView?.setVisibility(View.VISIBLE)
        moreContainer?.setVisibility(View.VISIBLE)
        tabSegment?.setVisibility(View.VISIBLE)
        commonPage?.complete()
    }

    /**
     * A height of -1 tells the host there is no list content to size.
     */
    fun showFailView() {
        recyclerView?.setVisibility(View.GONE)
        moreContainer?.setVisibility(View.VISIBLE)
        tabSegment?.setVisibility(View.VISIBLE)
        commonPage?.failed()
        // 失败时高度回调 -1
        contentHeightChangeListener?.onHeightChange(-1f)
    }

    /**
     * Leaves the visibility of the tabs and the more entry unchanged.
     */
    fun showLoadingView() {
        recyclerView?.setVisibility(View.GONE)
        commonPage?.loading()
    }

    fun showNoDataView() {
        recyclerView?.setVisibility(View.GONE)
        moreContainer?.setVisibility(View.VISIBLE)
        tabSegment?.setVisibility(View.VISIBLE)
        commonPage?.nodata()
        // 无数据时高度回调 -1
        contentHeightChangeListener?.onHeightChange(-1f)
    }

    /**
     * Unlike the fail and empty states, this reports no height.
     */
    fun showNoPermissionView() {
        recyclerView?.setVisibility(View.GONE)
        moreContainer?.setVisibility(View.GONE)
        tabSegment?.setVisibility(View.GONE)
        commonPage?.noPermission()
    }

    /**
     * Always returns 0 and ignores url.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    fun clearData() {}

    override fun lock() {}

    override fun onActivity() {}

    override fun onPageFinishInflate() {}

    override fun parseRuntimeParam(param: EQParam?) {}

    override fun unlock() {}

    /**
     * Receives a pixel height from buildSingleTypeItems, or -1 from the empty and fail states.
     */
    interface OnContentHeightChangeListener {
        fun onHeightChange(measureHeight: Float)
    }

    interface OnPermissionSuccessListener {
        fun onPermissionSuccess()
    }

    companion object {
        /** 重试（NcdLevel1RetryListener）：显示加载并让宿主重新鉴权取数 */
        @JvmStatic
        fun retry(view: NcdLevel1QuotationComponentView) {
            // Moves to the loading state, then asks the host to load again through
            // permissionListener. If no listener is set, the page stays in loading.
            view.showLoadingView()
            view.permissionListener?.onPermissionSuccess()
        }

        const val BROKER_ALL: String = ""
        /**
         * The broker codes checked by hasPermission.
         */
        const val BROKER_GUOJI: String = "1"
        const val BROKER_GUOLI: String = "3"
        const val BROKER_SHANGTIAN: String = "5"

        /**
         * Row cap for single-category mode. Later bonds in that category are dropped.
         */
        const val MAX_SHOW_NUM = 5

        /**
         * showType values. Only SHOW_TYPE_ALL is tested explicitly.
         */
        const val SHOW_TYPE_ALL = "all"
        const val SHOW_TYPE_CATEGORIZE = "categorize"

        /**
         * Multiplies the milliseconds-per-pixel value in smoothScrollTo.
         */
        const val SPEED_UP = 0.5f

        /**
         * Same order as titles and the cases in getDataList.
         */
        const val INDEX_STATE = 0
        const val INDEX_AAA = 1
        const val INDEX_AA_ADD = 2
        const val INDEX_AA = 3
        const val INDEX_OTHER = 4
    }
}
