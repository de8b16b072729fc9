/*
 * Builds and drives the full-screen "filter all" popup for the warrant list: a left list of
 * category titles, a right list with one filter row per category, and a horizontal top list of
 * current selections. The init block runs in a fixed order because later steps read lateinit
 * fields and views set up by earlier ones. Left and right lists stay in step through
 * leftSelectedFlagMap: tapping a left title scrolls the right list to the same index, and
 * scrolling the right list marks the left title at its first visible row. Typed range values and
 * tag flags are written into the shared innerDataModelList, and then the selected count, top list
 * and left list are refreshed.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.OnTextChangeListener
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.StickHeaderDecoration
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter.LeftRecyclerAdapter
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter.RightRecyclerAdapter
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter.TopRecyclerAdapter
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterAllRightItemModel
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel
import com.evtanix.ifind.market.detail.warrant.view.FenShiHKLunZhengTabLayout
import com.evtanix.ifind.tool.util.ScreenUtils

/**
 * 港股轮证列表筛选弹窗 全部筛选
 */
class LunZhengFilterAllDialog(
        context: Context,
        dialogType: Int,
        requestDataModel: RequestDataModel,
        fenShiHKLunZhengTabLayout: FenShiHKLunZhengTabLayout
) : BaseLunZhengFilterDialog(context, dialogType, requestDataModel, fenShiHKLunZhengTabLayout),
    LeftRecyclerAdapter.OnLeftRecyclerItemClickListener {


    /**
     * The three adapters are built in initLeftList, initRightList and initTopList.
     * refreshRightItem and refreshAll call into all of them, so those setup methods must run
     * first.
     */
    private lateinit var leftAdapter: LeftRecyclerAdapter
    private lateinit var topAdapter: TopRecyclerAdapter
    private lateinit var rightAdapter: RightRecyclerAdapter


    /**
     * The left and right managers are driven by each other's events. onItemClick moves
     * rightLayoutManager, and the right scroll listener moves leftLayoutManager, both to the same
     * index.
     */
    private lateinit var leftLayoutManager: LinearLayoutManager
    private lateinit var rightLayoutManager: LinearLayoutManager
    private lateinit var topLayoutManager: LinearLayoutManager
    private lateinit var topRecyclerView: RecyclerView
    private lateinit var leftRecyclerView: RecyclerView
    private lateinit var rightRecyclerView: RecyclerView
    private lateinit var rlListContainer: RelativeLayout

    /**
     * These are the tag labels for the leverage-like rows and the street-volume row. leverageList
     * is shared by three right rows: leverage ratio, effective leverage and premium.
     */
    private lateinit var leverageList: List<String>
    private lateinit var streetGoodsList: List<String>
    /*
       全部筛选,标题数组~~~~~~~~~~~~
       */
    private var allTitles: List<String> = listOf()
    /*
    范围类 提示文案
     */
    private lateinit var leverageRatioHint: List<String>          // 杠杆比率 提示
    private lateinit var effectiveLeverageHint: List<String>      // 有效杠杆 提示
    private lateinit var callPriceHint: List<String>              // 行权价 提示
    private lateinit var premiumHint: List<String>                // 溢价率 提示
    private lateinit var insideOutsidePriceHint: List<String>     // 价内价外 提示
    private lateinit var priceHint: List<String>                  // 价格 提示
    private lateinit var streetHint: List<String>                 // 街货量的提示语
    private lateinit var exchangeRatioHint: List<String>          // 兑换比率 提示
    private lateinit var volumeHint: List<String>                 // 成交量 提示

    /**
     * Holds one model per right row, in the order added by initFilterAllRightItemModelList. The
     * row index is also used to index innerDataModelList, rightSelectedFlagMap and the left
     * titles.
     */
    private val filterAllRightItemModelList: MutableList<FilterAllRightItemModel> = ArrayList()

    /*
    全部弹框数据
    左列表 flag 选中， 右列表flag 选中
    左滚动，右定位 定位到首位
    右滚动 左定位 选中定位项
     */
    private val leftSelectedFlagMap: SparseBooleanArray = SparseBooleanArray()
    /**
     * For each right row this holds null when the row is range-only with no tags, otherwise the
     * tag flags keyed by tag index. The same map instance is handed to RightRecyclerAdapter, so
     * changes made by rebuildRightData show up on the next notify.
     */
    private val rightSelectedFlagMap: MutableMap<Int, SparseBooleanArray?> = mutableMapOf()

    /*
     前页面传来的数据模型
     */
    private val innerDataModelList: List<RequestDataModel.InnerDataModel> = requestModel.getFilters()


    // ===========================================
    // listener
    // ===========================================


    private val mKeyboardShowListener: SoftKeyboard.OnKeyboardListener by lazy {

        object : SoftKeyboard.OnKeyboardListener {
            /**
             * Remembers the last scroll applied on show, so that dismiss can undo exactly that
             * amount.
             */
            var keyboardOffset = 0
            override fun onKeyBoardShow(type: Int, v: View) {
                keyboard?.apply {
                    // Negative offsets are clamped to 0, so the list never moves backward on show.
                    // For example, an offset of 120 scrolls by 120, and the later dismiss scrolls
                    // by -120.
                    var offset = calculateOffset(v, v)
                    if (offset < 0) {
                        offset = 0
                    }
                    keyboardOffset = offset
                    rightRecyclerView.scrollBy(rightRecyclerView.left, offset);
                }
            }

            override fun onKeyBoardDismiss(type: Int, v: View) {
                // Reverses the offset stored by onKeyBoardShow. If show clamped the offset to 0,
                // this scrolls by nothing.
                rightRecyclerView.scrollBy(rightRecyclerView.left, -keyboardOffset)
            }
        }
    }


    // ===========================================
    // 生命周期
    // ===========================================


    init {
        // Order matters here. The hint lists, tag lists and allTitles must exist before the right
        // models are built, and the models must exist before rebuildRightData. The popup content
        // view must exist before initViews, and the views before the title and list setup.
        initLists()  // 正常数据加载
        initAllTitle()  // 左侧标题
        initFilterAllRightItemModelList() // 右侧各筛选项
        initLeftSelectedFlagMap()
        rebuildRightData()  // 右 默认选中
        initPopupWindow()
        initViews()
        initTitle()  // 标题
        initLeftList() // 左侧列表
        initRightList() // 右侧列表
        initTopList()  // 顶部列表
        bindClickListeners()
        // The keyboard listener is registered only after rightRecyclerView exists, because both
        // callbacks scroll it.
        showKeyboard(mKeyboardShowListener);
        loadFilterData()  // 加载数据
    }



    // ===========================================
    // 方法
    // ===========================================




    /*
    刷新右list
     */
    private fun refreshRightItem(position: Int) {
        // Clearing flags means that typing in a row drops its stored tag selection.
        // rebuildRightData then gives a tagged row the default (first tag selected) and gives a
        // range-only row null.
        val filter = innerDataModelList[position]
        filter.flags = null
        // 规则计算
        rebuildRightData()
        loadFilterData()
        // 标题统计
        updateTitleText()
        // top右
        notifyTopChanged()
        // 状态左 避免不同步
        notifyLeftChanged()
        // 刷新
        rightAdapter.notifyItemChanged(position, 1000)

    }


    // ===========================================
    // 左侧列表数据
    // ===========================================


    /**
     * 创建全部筛选标题数据
     */

    private fun initAllTitle() {
        // The titles come from a string array. initFilterAllRightItemModelList reads indices up to
        // 11 from it, so the array needs at least 12 entries.
        val titles = context.resources.getStringArray(R.array.wlsx_item_list)
        allTitles = titles.toList()
    }

    /**
     * 左侧选中标志
     */
    private fun initLeftSelectedFlagMap() {
        // Only the title at INIT_LIST_POSITION (0) starts selected. Every other index is put as
        // false, so the map has a key for each title.
        for (index in allTitles.indices) {
            // 左 全部筛选~~~~~~~~~~~~~
            leftSelectedFlagMap.put(index, index == LunZhengFilterAllDialog.INIT_LIST_POSITION)
        }
    }




    // ===========================================
    // View
    // ===========================================


    private fun initLeftList() {
        val layoutManager = LinearLayoutManager(context)
        leftLayoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        leftRecyclerView.layoutManager = leftLayoutManager
        // 初始选中状态
        leftAdapter = LeftRecyclerAdapter(allTitles, context, innerDataModelList, this)
        // The adapter gets the same SparseBooleanArray, so later in-place changes from onItemClick
        // and the scroll listener are seen after notifyDataSetChanged.
        leftAdapter.mBtnSelectedFlagMap = leftSelectedFlagMap

        leftRecyclerView.adapter = leftAdapter
    }

    private fun initViews() {
        mTvBlock = mContentView.findViewById(R.id.tv_block)
        mTvTitle = mContentView.findViewById(R.id.tv_title)
        mTvSelectedCount = mContentView.findViewById(R.id.tv_selected_count)
        topRecyclerView = mContentView.findViewById(R.id.rv_selected_container)
        mLlReset = mContentView.findViewById(R.id.ll_reset)
        leftRecyclerView = mContentView.findViewById(R.id.rv_left_list)
        rightRecyclerView = mContentView.findViewById(R.id.rv_right_list)
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel)
        mBtnConfirm = mContentView.findViewById(R.id.btn_confirm)
        rlListContainer = mContentView.findViewById(R.id.rl_list_container)
    }

    /**
     * 展示弹出
     */
    @SuppressLint("InflateParams")
    private fun initPopupWindow() {
        // The layout is inflated without a parent, so the MATCH_PARENT size given to PopupWindow
        // decides its size.
        mContentView = LayoutInflater.from(context).inflate(R.layout.lunzheng_filter_all_dialog, null, false)
        popupWindow = PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            isOutsideTouchable = true
            isTouchable = true
            // ADJUST_RESIZE lets the window shrink for the soft keyboard while a range field is
            // being edited.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
        // The popup is shown here, before initViews binds any views. setupPopupWindow and
        // showPopup are inherited.
        setupPopupWindow()
        showPopup()
    }

    /**
     * 刷新弹窗展示状态~~~~~
     */
    override fun onRefreshDialog() {
        // The adapters are only notified while the popup is showing.
        if (popupWindow != null && popupWindow!!.isShowing) {
            leftAdapter.notifyDataSetChanged()
            rightAdapter.notifyDataSetChanged()
            topAdapter.notifyDataSetChanged()
        }
    }


    /**
     * 初始化各筛选项列表及提示文案
     */
    private fun initLists() {
        initTypeList()
        initExpireDateList()
        initLeverageList()
        initPriceInOutList()
        initStreetList()



        // Each hint list is ordered minimum then maximum. This is the same order onTextChanged
        // uses: index 0 sets minValue, and any other index sets maxValue.
        leverageRatioHint = listOf(getResString(R.string.wlsx_least_leverage_ratio), getResString(R.string.wlsx_most_leverage_ratio))
        effectiveLeverageHint = listOf(getResString(R.string.wlsx_least_effective_leverage), getResString(R.string.wlsx_most_effective_leverage))
        callPriceHint = listOf(getResString(R.string.wlsx_least_call_price), getResString(R.string.wlsx_most_call_price))
        premiumHint = listOf(getResString(R.string.wlsx_least_premium), getResString(R.string.wlsx_most_premium))
        insideOutsidePriceHint = listOf(getResString(R.string.wlsx_least_inside_outside_price), getResString(R.string.wlsx_most_inside_outside_price))
        priceHint = listOf(getResString(R.string.wlsx_least_price), getResString(R.string.wlsx_most_price))
        streetHint = listOf(getResString(R.string.wlsx_least_street_goods), getResString(R.string.wlsx_most_street_goods))
        exchangeRatioHint = listOf(getResString(R.string.wlsx_least_exchange_ratio), getResString(R.string.wlsx_most_exchange_ratio))
        volumeHint = listOf(getResString(R.string.wlsx_least_volume), getResString(R.string.wlsx_most_volume))

    }


    /**
     * 初始化右列表
     */
    private fun initRightList() {
        rightRecyclerView.addItemDecoration(StickHeaderDecoration(context))
        val layoutManager1 = LinearLayoutManager(context)
        rightLayoutManager = layoutManager1
        layoutManager1.orientation = LinearLayoutManager.VERTICAL
        rightRecyclerView.layoutManager = rightLayoutManager
        // The adapter receives rightSelectedFlagMap itself, not a copy, with null values kept for
        // range-only rows.
        rightAdapter = RightRecyclerAdapter(filterAllRightItemModelList, context, innerDataModelList, this, rightSelectedFlagMap as Map<Int, SparseBooleanArray>)
        rightAdapter.setOnTextChangeListener(object : OnTextChangeListener {
            override fun onTextChanged(pos: Int, index: Int, str: String) {
                // Empty text clears the bound, a lone "." counts as 0, and anything else is
                // parsed. For example, "12.5" at index 1 sets that row's maxValue to 12.5, and
                // then refreshRightItem recounts and redraws.
                val value = if (str.isEmpty()) {
                    null
                } else if (str == ".") {
                    0f
                } else {
                    str.toFloat()
                }
                if (index == 0) {
                    innerDataModelList[pos].minValue = value
                } else {
                    innerDataModelList[pos].maxValue = value
                }
                refreshRightItem(pos)
            }
        })
        rightRecyclerView.adapter = rightAdapter
        rightRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This runs on each scroll state change, not on every pixel. The left list is
                // moved so that its title at the same index sits at the top.
                val rightFirstPos = rightLayoutManager.findFirstVisibleItemPosition()
                leftLayoutManager.scrollToPositionWithOffset(rightFirstPos, 0)
                // SparseBooleanArray returns false for a missing key, so an index with no left
                // title also triggers the reselect loop below.
                val isSelectedLeft = leftSelectedFlagMap[rightFirstPos]

                if (!isSelectedLeft) {
                    // 修改左 置空置true状态
                    for (i in 0 until leftSelectedFlagMap.size()) {
                        val key = leftSelectedFlagMap.keyAt(i)
                        val value = leftSelectedFlagMap.valueAt(i)
                        // put on an existing key only overwrites its value, so the keyAt and
                        // valueAt indices stay valid during the loop. Afterwards only the title at
                        // rightFirstPos is true, if that key exists.
                        leftSelectedFlagMap.put(key, key == rightFirstPos)
                    }
                    // A full refresh is used because the previously selected title must also
                    // redraw as unselected.
                    leftAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /*
    右列表创建
     */
    private fun rebuildRightData() {
        // Every row is rebuilt, so a reset and a single edit go through the same rule.
        // innerDataModelList must have at least as many entries as there are right models.
        for ((index, filter) in filterAllRightItemModelList.withIndex()) {
            val tags = filter.btnListItems
            val flags = innerDataModelList[index].flags

            if (tags == null) {
                rightSelectedFlagMap.put(index, null)// 范围性 无选项容器置空，考虑上下滑效果切换
            } else {
                // A fresh array is put first, and it is replaced below when the model already
                // holds flags.
                rightSelectedFlagMap.put(index, SparseBooleanArray())
                if (flags != null) { // 有设置值，则回显
                    // This stores the model's own flags object, so changes made through either
                    // reference are seen by both.
                    rightSelectedFlagMap.put(index, flags)
                } else {
                    // 默认选中第一项
                    for (j in tags.indices) {
                        // For example, five tags with no stored flags give {0:true, 1:false,
                        // 2:false, 3:false, 4:false}, meaning the first tag is chosen by default.
                        rightSelectedFlagMap[index]?.put(j, j == 0)
                    }
                }
            }

        }
    }


    /**
     * 街货量
     */
    private fun initStreetList() {
        // The first entry is the "infinite" resource string, followed by fixed bucket labels.
        streetGoodsList = listOf(getResString(R.string.wlsx_infinite), "<30", "30-50", "50-70", ">70")
    }

    /**
     * 杠杆比率
     */
    private fun initLeverageList() {
        // This has the same shape as the street list: the unbounded entry first, then the buckets.
        // It is reused for three right rows.
        leverageList = listOf(getResString(R.string.wlsx_infinite), "<1", "1-5", "5-10", ">10")
    }


    /**
     * 右侧各筛选项
     */
    private fun initFilterAllRightItemModelList() {
        // The row order here defines every index used elsewhere. Rows 0-2 have tags only and no
        // hints. Rows 3, 4, 6, 7 and 8 have both tags and min/max hints. Rows 5, 9, 10 and 11 are
        // range-only with null tags, so rebuildRightData gives them null flags.
        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[0], mTypeList, null))
        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[1], cachedFilterList, null))
        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[2], mExpireDateList, null))

        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[3], leverageList, leverageRatioHint))
        // Rows 4, 5 and 10 use their own title strings rather than allTitles at that index.
        filterAllRightItemModelList.add(FilterAllRightItemModel(
            getResString(R.string.wlsx_effective_leverage_warrant_only),
            leverageList,
            effectiveLeverageHint))
        filterAllRightItemModelList.add(FilterAllRightItemModel(
            getResString(R.string.wlsx_call_price_cow_bear_only),
            null,
            callPriceHint))

        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[6], leverageList, premiumHint))
        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[7], mPriceInOutList, insideOutsidePriceHint))

        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[8], streetGoodsList, streetHint))

        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[9], null, exchangeRatioHint))
        filterAllRightItemModelList.add(FilterAllRightItemModel(getResString(R.string.wlsx_volume_wangu), null, volumeHint))
        filterAllRightItemModelList.add(FilterAllRightItemModel(allTitles[11], null, priceHint))
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitleText() {
        var selectCount = 0
        for ((index, innerDataModel) in innerDataModelList.withIndex()) {
            // An item counts as selected when it has tag flags or a minimum or maximum value. The
            // range checks test minValue and maxValue.
            if (innerDataModel.flags != null || innerDataModel.minValue != null || innerDataModel.maxValue != null) {
                selectCount++
            }
        }
        // For example, flags on the type row plus a minValue on the price row give the selected
        // label followed by (2).
        val selectCountStr = "${getResString(R.string.wlsx_selected)}($selectCount)"
        mTvSelectedCount.text = selectCountStr
    }

    /**
     * 初始化顶部列表
     */
    private fun initTopList() {
        val layoutManager2 = LinearLayoutManager(context)
        topLayoutManager = layoutManager2
        // This is a horizontal strip. It is given the right models and the shared
        // innerDataModelList, so it reflects the current choices.
        layoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        topRecyclerView.layoutManager = topLayoutManager
        topAdapter = TopRecyclerAdapter(filterAllRightItemModelList, innerDataModelList as MutableList<RequestDataModel.InnerDataModel>)
        topRecyclerView.adapter = topAdapter
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        mTvTitle.text = getResString(R.string.wlsx_filter_all)
        updateTitleText()
        // root高度
        val screenHeight = ScreenUtils.getRealScreenHeight(context)
        // 列表容器高度
        val layoutParams = rlListContainer.layoutParams
        // The list area is 65% of the real screen height; for example, a 2000 px screen gives 1300
        // px.
        layoutParams.height = (screenHeight * 0.65).toInt()
        rlListContainer.layoutParams = layoutParams
    }

    private fun resetFilter() {
        // Resets every filter in the shared request model. onClick then rebuilds the right flags
        // from it.
        requestModel.resetAll()
    }

    private fun notifyTopChanged() = topAdapter.notifyDataSetChanged()
    private fun notifyLeftChanged() = leftAdapter.notifyDataSetChanged()
    private fun notifyRightChanged() = rightAdapter.notifyDataSetChanged()


    /**
     * Marks only the tapped title as selected, then scrolls the right list so the row with the
     * same index is at the top.
     */
    override fun onItemClick(position: Int) {
        for (i in 0 until leftSelectedFlagMap.size()) {
            val key = leftSelectedFlagMap.keyAt(i)
            val value = leftSelectedFlagMap.valueAt(i)
            leftSelectedFlagMap.put(key, key == position)
        }
        leftAdapter.notifyDataSetChanged()
        rightLayoutManager.scrollToPositionWithOffset(position, 0)
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // The base handling runs first, and only the reset button is handled here.
        if (v == mLlReset) {
            // 全局重置
            resetFilter()

            // 右列表
            rebuildRightData()
            refreshAll()
        }
    }

    /**
     * A full refresh, used after reset: it reloads the data, recounts the selections and redraws
     * all three lists.
     */
    fun refreshAll() {
        loadFilterData()
        updateTitleText()
        notifyTopChanged()
        notifyLeftChanged()
        notifyRightChanged()
    }

    companion object {
        /**
         * The left title that is selected when the dialog opens.
         */
        private const val INIT_LIST_POSITION = 0
    }

}
