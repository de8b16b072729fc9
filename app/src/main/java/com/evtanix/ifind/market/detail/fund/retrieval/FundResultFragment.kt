/*
 * Shows fund search results in a scrollable table, with fixed leading columns, sortable headers, a
 * load-more footer and a portrait/landscape switch. The data comes from a FundResultViewModel
 * shared with the parent fragment: LiveData observers push header keys, result rows and loading
 * state into the inner FundResultAdapter and the CommonPage status view. The adapter builds each
 * cell by its header model's columnType and formats values with colour, multiplier, suffix and a
 * "--" placeholder. Title cells send sort changes back to the ViewModel, and reaching the bottom
 * of the list asks the ViewModel for more rows. onCreateView must run first, because every other
 * method reads the lateinit ViewModel and table view it sets up.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundHeaderModel
import com.evtanix.ifind.market.detail.fund.retrieval.viewmodel.FundResultViewModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.HexinUtils
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.HXTableView
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode
import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListenerImpl
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration
import com.zenvivo.android.b2c.libandroid.view.title.TitleItemWithSortView
import com.zenvivo.event_capture_api.event.Action
import java.text.DecimalFormat

// 基金检索结果页
class FundResultFragment : Fragment() {
    /**
     * Appended to pageName to form the event id sent when the orientation button is tapped while
     * in portrait.
     */
    private val SWITCH_SUFFIX = ".hengpingqiehuan"

    /**
     * Cached root view: onCreateView inflates and initialises only while this is null, so a
     * recreated view hierarchy reuses the same tree, observers and adapter.
     */
    private var rootView: View? = null

    /**
     * Set in onCreateView before initViewModel and initColumnConfig, both of which touch it.
     */
    private lateinit var hxTableView: HXTableView

    /**
     * Scoped to the parent fragment, so this page shares sort, search type and result state with
     * it; set in initViewModel.
     */
    private lateinit var fundResultViewModel: FundResultViewModel

    private var resultAdapter: FundResultAdapter? = null

    //    是否横屏
    private var landscape = false
    /**
     * Indexed by column position in every adapter callback, so it must have at least as many
     * entries as headerKeys, which drives getColumnCount.
     */
    private var headerModels: ArrayList<FundHeaderModel>? = null
    /**
     * Status view for loading, empty, failed and complete states; stays null if the layout lacks
     * the id.
     */
    private var commonPage: CommonPage? = null

    //定列
    private var firstColumnWidth = 0
    /**
     * Width of every column after the first, also used for title cells so headers and content line
     * up.
     */
    private var otherColumnWidth = 0
    /**
     * Number of fixed columns the adapter reports; initColumnConfig sets 3 for search type 1 and 2
     * otherwise.
     */
    private var firstVisibleColumnNum = 2
    /**
     * Read by the adapter through getTableViewColumnMode, so a change only shows after setAdapter
     * is called again, as onConfigurationChanged does.
     */
    private var columnMode: HXTableColumnMode =
        HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE

    //横竖图标
    private var orientationIconRes = R.drawable.icon_fund_table_screen_change_portrait

    /**
     * Search type 0 gives the primary title, any other value the secondary one; used as the prefix
     * of event ids.
     */
    private val pageName: String
        get() = if (fundResultViewModel.searchTypeValue == 0) BaseFundRetrievalItemPage.defaultPrimaryTitle
        else BaseFundRetrievalItemPage.defaultSecondaryTitle

    /**
     * Same rule as pageName; sent as the tabName parameter of the table events.
     */
    private val tabName: String
        get() = if (fundResultViewModel.searchTypeValue == 0) BaseFundRetrievalItemPage.defaultPrimaryTitle
        else BaseFundRetrievalItemPage.defaultSecondaryTitle

    /**
     * Name of the ViewModel's current tab, or an empty string when it has no tab model.
     */
    private val subTabName: String
        get() {
            val model = fundResultViewModel.tabModel
            return model?.tabName ?: ""
        }

    /**
     * Footer states for setFooterState: LOADING and LOAD_FINISH show text, while LOAD_COMPLETE or
     * any other value hides the footer.
     */
    companion object {
        // footer状态
        private const val LOADING: Int = 0
        private const val LOAD_FINISH: Int = 1
        private const val LOAD_COMPLETE: Int = 2

        /**
         * Issues the request again on the shared ViewModel; only valid after onCreateView has run
         * initViewModel, since fundResultViewModel is lateinit and reading it earlier throws.
         */
        @JvmStatic
        fun retryFetch(fragment: FundResultFragment) {
            fragment.fundResultViewModel.request()
        }
    }

    //滑动到底部时更新加载更多状态
    private fun updateLoadMoreState() {
        // Skips the work when the fragment is not attached, because the steps below need the view,
        // the ViewModel and a context.
        if (!isAdded || isDetached || isRemoving || context == null) {
            return
        }

        // canScrollVertically(1) is false only when the list cannot move further down, that is,
        // the user is at the bottom.
        if (!hxTableView.getRecyclerView().canScrollVertically(1)) {
            val size = resultAdapter?.getItemCount() ?: 0
            val totalCount = fundResultViewModel.totalNum.value ?: 0
            // Compares the adapter's item count with the server total, where a missing total
            // counts as 0. With a total of 50, a count of 51 shows "no more data", while a count
            // of 50 shows the loading footer and requests the next page.
            if (size > totalCount) {
                if (resultAdapter != null) {
                    resultAdapter!!.setFooterState(LOAD_FINISH)
                }
            } else {
                //加载更多
                if (resultAdapter != null) {
                    resultAdapter!!.setFooterState(LOADING)
                }
                // The rows that come back arrive through the results observer, which replaces the
                // adapter list as a whole.
                fundResultViewModel.loadData(true)
            }
        }
    }

    /**
     * Must run after rootView is inflated, because it looks up the CommonPage inside it.
     */
    private fun initCommonPage() {
        commonPage = rootView?.findViewById<CommonPage?>(R.id.id_commonpage)
        // The retry listener receives this fragment, so a tap on retry can reach it.
        commonPage?.setRetryListener(FundResultRetryListener(this))
        // Text shown when the results observer calls nodata() for an empty list.
        commonPage?.setEmptyText(requireContext().getResources().getString(R.string.market_fund_list_empty_tip))
    }

    /**
     * Needs fundResultViewModel, so it is called after initViewModel. Search type 1 gets a 115dp
     * first column with three fixed columns, and every other type gets 180dp with two.
     */
    private fun initColumnConfig() {
        val instanceHolder = FundHeaderManager.getInstance()
        // Takes the header keys current at setup time; the headerKeys observer rebuilds
        // headerModels whenever the keys change later.
        headerModels = instanceHolder.getHeaderModels(fundResultViewModel.headerKeys.value)

        this.firstColumnWidth =
            if (fundResultViewModel.searchTypeValue == 1) DimensHelper.getDimensionPixelOffset(R.dimen.DP_115) else DimensHelper.getDimensionPixelOffset(
                R.dimen.DP_180
            )
        this.otherColumnWidth = DimensHelper.getDimensionPixelOffset(R.dimen.DP_80)
        this.firstVisibleColumnNum = if (fundResultViewModel.searchTypeValue == 1) 3 else 2

        //根据横竖屏切换info
        if (AppProvider.isIpad(requireContext())) {
            if (ModuleProxy.isActivityLandscape()) {
                //横屏
                columnMode = HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE
                // In landscape, full titles are not kept while scrolling; portrait mode turns this
                // on.
                hxTableView.setShowCompleteTitleWhenScroll(false)
            } else {
                columnMode = HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE
                hxTableView.setShowCompleteTitleWhenScroll(true)
            }
        } else {
            columnMode = HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE
            hxTableView.setShowCompleteTitleWhenScroll(true)
        }
    }

    /**
     * Registers the observers with the fragment as lifecycle owner, so they fire only once it is
     * started, by which time hxTableView and resultAdapter exist.
     */
    private fun initViewModel() {
        // requireParentFragment throws when this fragment is not nested in another fragment.
        fundResultViewModel = ViewModelProviders.of(requireParentFragment())
            .get(FundResultViewModel::class.java)
        //表头变化
        fundResultViewModel.headerKeys
            .observe(this, Observer { keys: ArrayList<String>? ->
                headerModels = FundHeaderManager.getInstance().getHeaderModels(keys)
                // Setting the same adapter again makes the table rebuild its title and content
                // columns from the new header models.
                hxTableView.setAdapter(resultAdapter)
            })

        //数据变化
        fundResultViewModel.results
            .observe(this, Observer { list: ArrayList<HashMap<String, String>>? ->
                resultAdapter?.setFooterState(LOAD_COMPLETE)

                // Ends the loading state before the outcome is shown; a null list means the
                // request failed.
                commonPage?.complete()

                if (list == null) {
                    // On failure the page shows its failed state and the table is emptied, so
                    // stale rows are not left under the error view.
                    commonPage?.failed()
                    resultAdapter?.clearData()
                    return@Observer
                }
                if (list.size == 0) {
                    commonPage?.nodata()
                } else {
                    // With a total of 20, a list of 20 or more rows shows "no more data", and a
                    // list of 19 leaves the footer hidden so scrolling can load more.
                    if (list.size >= (fundResultViewModel.totalNum.value ?: 0)) {
                        resultAdapter?.setFooterState(LOAD_FINISH)
                    }
                }
                // Unchecked cast to the adapter's nullable map type; setDataList copies the
                // entries into its own list.
                resultAdapter?.setDataList(list as ArrayList<HashMap<String?, String?>?>)
            })

        //加载状态变化
        fundResultViewModel.loadingLiveData.observe(
            this,
            Observer { aBoolean: Boolean? ->
                if (aBoolean == true) {
                    // true shows the CommonPage loading state, while false or null completes it.
                    commonPage?.loading()
                } else {
                    commonPage?.complete()
                }
            })
    }

    /**
     * Android calls this only when the host activity handles orientation changes itself. Each
     * branch updates the landscape flag, the switch icon and the column mode, then sets the
     * adapter again so the title views are rebuilt with the new icon and mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                landscape = false
                orientationIconRes = R.drawable.icon_fund_table_screen_change_portrait
                columnMode = HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE
                // Portrait keeps complete titles while scrolling, matching the averaged column
                // mode.
                hxTableView.setShowCompleteTitleWhenScroll(true)

                hxTableView.setAdapter(resultAdapter)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                landscape = true
                orientationIconRes = R.drawable.icon_fund_table_screen_change_landspace
                columnMode = HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE
                // Landscape turns complete titles off while scrolling, as initColumnConfig does
                // for a tablet held in landscape.
                hxTableView.setShowCompleteTitleWhenScroll(false)

                hxTableView.setAdapter(resultAdapter)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds everything on the first call only; later calls return the cached rootView with its
     * observers and adapter intact.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_fund_result_list, container, false)
            hxTableView = rootView!!.findViewById<HXTableView>(R.id.id_hxtableview)

            // The order matters: initViewModel sets the ViewModel that initColumnConfig reads, and
            // initCommonPage needs rootView.
            initViewModel()
            initColumnConfig()
            initCommonPage()

            // The footer must be created before the adapter is attached, because setFooterState
            // only acts on an existing footerView.
            resultAdapter = FundResultAdapter(requireContext())
            resultAdapter!!.initFooterView()

            hxTableView.setAdapter(resultAdapter)

            hxTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListenerImpl() {
                override fun onScrolled(dx: Int, scrollX: Int) {
                    super.onScrolled(dx, scrollX)
                }

                override fun onScrollStart() {
                    super.onScrollStart()
                }

                override fun onScrollEnd(isDataRangeChanged: Boolean, ranges: MutableList<Int?>?) {
                    super.onScrollEnd(isDataRangeChanged, ranges)
                }
            })

            // Vertical scroll end is the only place that triggers loading more.
            hxTableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
                // 滑动结束时，若未在请求中则检查是否需要加载更多
                override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int?>?) {
                    // While a request is in flight the check is skipped, so one scroll cannot
                    // start a second page request.
                    if (fundResultViewModel.isRequesting) {
                        return
                    }

                    updateLoadMoreState()
                }
            })

            //分隔线
            val itemDecorSpace = DimensHelper.getDimensionPixelOffset(R.dimen.DP_1)
            // The divider is 1dp high and takes its colour from the current skin.
            val color = SkinManager.getInstance().getColor(R.color.color_E2)
            hxTableView.addItemDecoration(HXTableItemDecoration(itemDecorSpace, color))

            // Only search type 0 loads on creation; other types depend on a later request, for
            // example retryFetch or a sort change.
            if (fundResultViewModel.searchTypeValue == 0) {
                //搜索类型为0时直接请求数据
                fundResultViewModel.request()
            }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // 内部类，表格相关的适配器实现类
    inner class FundResultAdapter(mContext: Context) : HXTableAdapter(mContext) {
        //数据列表
        private var resultDataList = ArrayList<HashMap<String?, String?>?>()

        //加载更多时的footerView
        var footerView: TextView? = null

        /**
         * Cells with lineType "1", or a null header model (which counts as "2"), go through here.
         * Type "1" gets a single-line AutoTextView set up with 16dp and 10dp sizes; anything else
         * gets a plain TextView at 14dp that shows two lines and ends with an ellipsis.
         */
        private fun createDefaultColumnView(
            headerModel: FundHeaderModel?,
            columnPosition: Int,
        ): View {
            val lineType = headerModel?.lineType ?: "2"

            val textView: TextView
            if ("1" == lineType) {
                textView = AutoTextView(
                    requireContext(),
                    DimensHelper.getDimension(R.dimen.DP_16),
                    DimensHelper.getDimension(R.dimen.DP_10)
                )
                textView.setMaxLines(1)
            } else {
                textView = TextView(requireContext())
                textView.setMaxLines(2)
                textView.setEllipsize(TextUtils.TruncateAt.END)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_14))
            }

            // Cells are 52dp high. The first column uses firstColumnWidth and the rest
            // otherColumnWidth, matching the title cells built in onCreateTitleColumnView.
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                if (columnPosition == 0) firstColumnWidth else otherColumnWidth,
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_52)
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            textView.setLayoutParams(layoutParams)

            //内部padding
            val left: Int =
                if (columnPosition == 0) DimensHelper.getDimensionPixelOffset(R.dimen.DP_8) else 0
            // The first column is padded 8dp on the left and aligned to the start, while other
            // columns are padded 8dp on the right and aligned to the end, so numbers line up on
            // their right edge.
            val right: Int =
                if (columnPosition == 0) 0 else DimensHelper.getDimensionPixelOffset(R.dimen.DP_8)
            textView.setPadding(left, 0, right, 0)

            //靠左靠右
            val gravity = Gravity.CENTER_VERTICAL or (if (columnPosition == 0) Gravity.START else Gravity.END)
            textView.setGravity(gravity)

            textView.setLineSpacing(0f, 1.1f)

            // This is only the starting colour; onBindContentColumnView calls setValueColor, which
            // can recolour the cell on every bind.
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))

            return textView
        }

        //上下双行，用线性布局包住两个TextView
        private fun createDoubleLineColumnView(columnPosition: Int): View {
            //容器
            val containerView = LinearLayout(requireContext())
            // Builds a vertical container holding a 16dp value line over a 12dp detail line, with
            // the same width, height, padding and alignment rules as the single-text cells.
            containerView.setOrientation(LinearLayout.VERTICAL)

            //容器布局参数
            var width =
                if (columnPosition == 0) firstColumnWidth else otherColumnWidth
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                width,
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_52)
            )
            containerView.setLayoutParams(layoutParams)

            //内部padding
            val left: Int =
                if (columnPosition == 0) DimensHelper.getDimensionPixelOffset(R.dimen.DP_8) else 0
            val right: Int =
                if (columnPosition == 0) 0 else DimensHelper.getDimensionPixelOffset(R.dimen.DP_8)
            containerView.setPadding(left, 0, right, 0)

            //靠左靠右
            val containerGravity =
                Gravity.CENTER_VERTICAL or (if (columnPosition == 0) Gravity.START else Gravity.END)
            containerView.setGravity(containerGravity)

            //上面的text
            val textViewLayoutParams3: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            val textView3 = DigitalTextView(requireContext())
            // The ids let onBindContentColumnView find both lines inside the container with
            // findViewById; without them the double-line column stays blank.
            textView3.setId(R.id.fund_table_content_first_text)

            textView3.setMaxLines(1)

            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_16))

            textView3.setLayoutParams(textViewLayoutParams3)

            //底下的text
            val textViewLayoutParams4: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            val textView4 = DigitalTextView(requireContext())
            textView4.setId(R.id.fund_table_content_second_text)

            // The detail line has a fixed T2 colour, while the top line is coloured per value by
            // setValueColor when bound.
            textView4.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            textView4.setMaxLines(1)
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_12))

            textView4.setLayoutParams(textViewLayoutParams4)

            containerView.addView(textView3)
            containerView.addView(textView4)

            return containerView
        }

        //文本
        private fun createTextColumnView(columnPosition: Int): View {
            // Builds the jump-column cell: 15dp text in colour T6, up to two lines ending with an
            // ellipsis. onBindContentColumnView adds the click handler.
            val textView: TextView = TextView(requireContext())
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                if (columnPosition == 0) firstColumnWidth else otherColumnWidth,
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_52)
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            textView.setLayoutParams(layoutParams)

            //内部padding
            val left: Int =
                if (columnPosition == 0) DimensHelper.getDimensionPixelOffset(R.dimen.DP_8) else 0
            val right: Int =
                if (columnPosition == 0) 0 else DimensHelper.getDimensionPixelOffset(R.dimen.DP_8)
            textView.setPadding(left, 0, right, 0)

            //靠左靠右
            val gravity = Gravity.CENTER_VERTICAL or (if (columnPosition == 0) Gravity.START else Gravity.END)
            textView.setGravity(gravity)

            textView.setLineSpacing(0f, 1.1f)

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_15))

            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T6))
            textView.setMaxLines(2)
            textView.setEllipsize(TextUtils.TruncateAt.END)

            return textView
        }

        /**
         * The view type chosen here must match the bind branch for the same columnType: "2" needs
         * a TextView for the click binding, "3" needs the container with the two ids, and anything
         * else needs a TextView.
         */
        override fun onCreateContentColumnView(
            parent: ViewGroup?,
            columnPosition: Int,
        ): View {
            // A null headerModels list gives a null model and the default cell; a list shorter
            // than the column count makes get throw.
            val headerModel: FundHeaderModel? =
                if (headerModels == null) null else headerModels!!.get(columnPosition)
            val type = headerModel?.columnType

            //2跳转 3上下双行，其余为文本
            if ("2" == type) {
                return createTextColumnView(columnPosition)
            }

            if ("3" == type) {
                return createDoubleLineColumnView(columnPosition)
            }

            return createDefaultColumnView(headerModel, columnPosition)
        }

        //设置column颜色的
        private fun setValueColor(
            headerModel: FundHeaderModel?,
            value: String,
            textView: TextView?,
        ) {
            // Values are coloured only when checkColor is TRUE. The text is parsed as a number:
            // "1.5" gets the rise colour, "-0.3" the drop colour, and "0" or non-numeric text such
            // as "--" gets T1.
            if ((headerModel == null)
                || (java.lang.Boolean.TRUE != headerModel.checkColor)
            ) {
                textView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
                return
            }

            try {
                //对其进行格式化
                val value = value.toDouble()

                if (value > 0) {
                    textView?.setTextColor(SkinManager.getInstance()
                        .getColor(R.color.common_stock_rise_color))
                } else if (value < 0) {
                    textView?.setTextColor(SkinManager.getInstance()
                        .getColor(R.color.common_stock_drop_color))
                } else {
                    textView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
                }
            } catch (e: Exception) {
                textView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
            }
        }

        //乘以系数
        private fun applyMultiply(
            headerModel: FundHeaderModel?,
            value: String,
        ): String {
            // With no multiplier or an empty value, the value is returned unchanged. Otherwise it
            // is scaled and formatted to two decimals, so "0.0123" with a multiplier of 100
            // becomes "1.23"; text that does not parse is returned as it was.
            val multiply = headerModel?.multiply
            if ((multiply == null) || TextUtils.isEmpty(value)) {
                return value
            }

            try {
                //对其进行格式化
                val value = value.toDouble()
                val format: DecimalFormat = DecimalFormat("#0.00")
                return format.format(value * multiply)
            } catch (e: Exception) {
                return value
            }
        }

        //追加后缀
        private fun appendExtendStr(
            headerModel: FundHeaderModel?,
            value: String,
        ): String {
            // Empty values get no suffix, so formatCellText can still turn them into "--"; "1.23"
            // with "%" becomes "1.23%".
            val extendStr = headerModel?.extendStr
            if ((extendStr == null) || TextUtils.isEmpty(value)) {
                return value
            }
            return value + extendStr
        }

        //字符串空处理
        private fun formatCellText(value: String): String {
            // Empty or null-derived cells display "--".
            return if (TextUtils.isEmpty(value)) "--" else value
        }

        /**
         * Reads the row map with the header's realKey. Plain text cells go through colour from the
         * raw value, then multiplier, suffix and placeholder: "0.05" with multiplier 100 and
         * suffix "%" becomes "5.00%" in the rise colour.
         */
        override fun onBindContentColumnView(
            parent: ViewGroup?, columnView: View?,
            columnPosition: Int, position: Int,
        ) {
            val headerModel: FundHeaderModel? =
                if (headerModels == null) null else headerModels!!.get(columnPosition)
            // The !! throws if the result list holds a null row at this position.
            val map: HashMap<String?, String?> = resultDataList.get(position)!!

            // With no header model, both key and columnType fall back to an empty string, so the
            // cell is bound as plain text under key "".
            val key: String? = headerModel?.realKey ?: ""
            val columnType: String? = headerModel?.columnType ?: ""
            val value = map.get(key) ?: ""

            //跳转列
            if ("2" == columnType) {
                // The !! cannot fail here, because a null header model gives columnType "" and
                // never reaches this branch.
                val jumpParam: HashMap<String, String>? = headerModel!!.jumpParam
                if (columnView is TextView) {
                    (columnView as TextView).setText(formatCellText(value))
                    columnView.setOnClickListener(View.OnClickListener { v: View? ->
                        val jumpCbas: String? = jumpParam?.get("jumpCbas")

                        // The click sends two events: the legacy id built from pageName and the
                        // header's jumpCbas, and a structured click event. It then hands the jump
                        // parameters and the whole row map to FundHeaderManager to navigate.
                        CBASUtil.sendCbas(pageName + "." + jumpCbas)

                        NewCBASBuilder()
                            .addParam("tabName", this@FundResultFragment.tabName)
                            .addParam("subTab", this@FundResultFragment.subTabName)
                            .addParam("type", headerModel.headerName)
                            .addParam("itemName", formatCellText(value))
                            .addParam("secCode", "")
                            .addParam("stock", "")
                            .addParam("marketId", "")
                            .send("jiJinJianSuo_fundlist_click", Action.CLICK)

                        //跳转
                        FundHeaderManager.getInstance().handleJump(requireContext(), jumpParam, map as HashMap<String, String>)
                    })
                }
            } else if ("3" == columnType) {
                //双线布局
                //解析realkey
                val keys = key!!.split('|')

                //找到两个text，赋值
                val textView3 =
                    if (columnView == null) null else columnView.findViewById<TextView>(R.id.fund_table_content_first_text)
                // Both lookups give null when the view is null or lacks the ids, and the calls
                // below use ?. so nothing happens in that case.
                val textView4 =
                    if (columnView == null) null else columnView.findViewById<TextView>(R.id.fund_table_content_second_text)

                // realKey must split into exactly three keys, such as "a|b|c"; with any other
                // count both lines are left as they are. For "a|b|c", the top line shows map[a]
                // with its suffix and colour, and the bottom line shows, for example, "1.2/--".
                if (keys.size == 3) {
                    //关键指标1，数据和颜色处理板块
                    val originalValue = map.get(keys[0]) ?: ""
                    val firstShowValue = originalValue

                    setValueColor(headerModel, firstShowValue, textView3)

                    textView3?.setText(
                        formatCellText(appendExtendStr(headerModel, firstShowValue))
                    )

                    //第二行文字格式：指标2/指标3
                    val part1 = map.get(keys[1]) ?: ""
                    val part2 = map.get(keys[2]) ?: ""

                    // Each part is replaced by "--" on its own, so a missing second value reads as
                    // "1.2/--" rather than "1.2/".
                    val secondShowValue = formatCellText(part1) + "/" + formatCellText(part2)
                    textView4?.setText(formatCellText(secondShowValue))
                }
            } else if (columnView is TextView) {
                //文本，需要根据value颜色变化
                val textView = columnView

                //value颜色处理
                setValueColor(headerModel, value, textView)

                //添加乘以系数
                val s = applyMultiply(headerModel, value)

                //添加尾巴系数
                val s1 = appendExtendStr(headerModel, s)

                //默认文字填充
                textView.setText(formatCellText(s1))
            }
        }

        // 绑定title列的值
        override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
            // Title cells are 40dp high: an orientation icon (first column only) followed by a
            // sortable title view.
            val titleWithSortHeight = DimensHelper.getDimensionPixelOffset(R.dimen.DP_40)

            val headerModel: FundHeaderModel? =
                if (headerModels == null) null else headerModels!!.get(columnPosition)
            val headerName = headerModel?.headerName

            // A LinearLayout is horizontal by default, so the icon sits to the left of the title
            // text.
            val desLayout = LinearLayout(mContext)

            val shortImageView = ImageView(mContext)
            // Only the first column carries the orientation switch; it is hidden on tablets, where
            // the column mode follows the device orientation instead.
            if (columnPosition == 0) {
                desLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL

                //手机上显示横竖切换按钮，pad上隐藏
                if (AppProvider.isIpad(mContext)) {
                    shortImageView.visibility = View.GONE
                } else {
                    shortImageView.visibility = View.VISIBLE
                }

                val width = mContext.getResources().getDimensionPixelSize(R.dimen.DP_20)
                val height = mContext.getResources().getDimensionPixelSize(R.dimen.DP_20)
                val layoutParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(width, height)
                layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.DP_6)

                // orientationIconRes is swapped by onConfigurationChanged, and the adapter is then
                // set again, so this rebuild picks up the new icon.
                shortImageView.setImageDrawable(
                    SkinManager.getInstance().getDrawable(orientationIconRes)
                )
                shortImageView.setLayoutParams(layoutParams)

                // The landscape-switch event is sent only when going from portrait to landscape.
                shortImageView.setOnClickListener(View.OnClickListener { v: View? ->
                    if (!landscape) {
                        CBASUtil.sendCbas(pageName + SWITCH_SUFFIX)
                        NewCBASBuilder()
                            .addParam("tabName", this@FundResultFragment.tabName)
                            .addParam("subTab", this@FundResultFragment.subTabName)
                            .send("jiJinJianSuo_hpbutton_hengping", Action.CLICK)
                    }

                    // In compat mode the current activity's requested orientation is flipped
                    // directly: landscape becomes portrait, and anything else becomes landscape.
                    // Otherwise a frame action is run that asks for the opposite of the current
                    // landscape flag.
                    if (HexinUtils.needsCompatMode()) {
                        val activity: Activity? = AppProvider.getActivity()
                        if (null != activity) {
                            //切换横竖屏
                            if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == activity.getRequestedOrientation()) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            } else {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            }
                        }
                    } else {
                        val action: EQAction = EQGotoFrameAction(1, 11141)
                        action.setLandscape(!landscape)
                        AppProvider.executorAction(requireContext(), action)
                    }
                })
            } else {
                // Title cells other than the first are aligned to the end, like their content
                // cells, and have no orientation icon.
                desLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL

                //非首列不显示横竖切换按钮
                shortImageView.visibility = View.GONE
            }

            //文字
            val titleItemWithSort = TitleItemWithSortView(
                this@FundResultFragment.getContext()
            )

            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                titleWithSortHeight
            )
            titleItemWithSort.setLayoutParams(layoutParams)
            titleItemWithSort.mTextView.setText(headerName)
            titleItemWithSort.mTextView.setTextColor(
                SkinManager.getInstance().getColor(R.color.color_T2)
            )
            titleItemWithSort.mTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_14)
            )
            // The sort arrows are shown on every title, and clicks move through the modes set
            // below.
            titleItemWithSort.mSorView.setVisibility(View.VISIBLE)
            titleItemWithSort.mSorView.setTriangleHeight(
                DimensHelper.getDimensionPixelSize(R.dimen.DP_6)
            )
            titleItemWithSort.mSorView.setSortWidth(
                DimensHelper.getDimensionPixelSize(R.dimen.DP_7)
            )

            titleItemWithSort.setTextViewRightMargin(
                DimensHelper.getDimensionPixelSize(R.dimen.DP_4)
            )

            // Sorting moves through descending, then ascending, in that order.
            titleItemWithSort.mSorView.setSortModes(arrayOf(
                HXTableSortMode.DESCEND,
                HXTableSortMode.ASCEND
            ))

            //排序字段和排序方式设置
            val sortField = headerModel?.sortField
            // Marks the column the ViewModel currently sorts by: sortWay 0 shows ascending, and
            // any other value shows descending. Two null sort fields also count as a match.
            if (sortField == fundResultViewModel.sortField) {
                setTitleSortMode(
                    titleItemWithSort,
                    (if (fundResultViewModel.sortWay == 0)
                        HXTableSortMode.ASCEND
                    else
                        HXTableSortMode.DESCEND)
                )
            }

            //排序点击回调
            titleItemWithSort.setOnClickListener(
                View.OnClickListener { v: View? ->
                    //根据设置的排序规则进行请求数据
                    val sortField = headerModel?.sortField

                    // The mode returned by nextSortModeAndNormalLast is turned into the
                    // ViewModel's sort code: ASCEND gives 0, and any other mode gives 1.
                    val sortMode =
                        nextSortModeAndNormalLast(v as TitleItemWithSortView)
                    val sortWay = if (sortMode == HXTableSortMode.ASCEND) 0 else 1

                    //用户排序事件
                    NewCBASBuilder()
                        .addParam("tabName", this@FundResultFragment.tabName)
                        .addParam(
                            "subTab", this@FundResultFragment.subTabName
                        )
                        .addParam("type", headerModel?.headerName)
                        .send("jiJinJianSuo_tableheader_headerSort", Action.CLICK)

                    //数据触发
                    fundResultViewModel.setSort(sortField, sortWay)
                }
            )

            // The icon is added even when it is GONE, so every title cell has the same child
            // order.
            desLayout.addView(shortImageView)
            desLayout.addView(titleItemWithSort)

            // Title width and padding follow the same first-column and other-column rules as the
            // content cells, so headers stay aligned with their data.
            val width =
                if (columnPosition == 0) firstColumnWidth else otherColumnWidth
            desLayout.setLayoutParams(
                ViewGroup.LayoutParams(width, titleWithSortHeight)
            )

            val left =
                if (columnPosition == 0) DimensHelper.getDimensionPixelOffset(R.dimen.DP_8) else 0
            val right =
                if (columnPosition == 0) 0 else DimensHelper.getDimensionPixelOffset(R.dimen.DP_8)

            desLayout.setPadding(
                left,
                0, right, 0
            )

            return desLayout
        }

        // 一共多少列
        override fun getColumnCount(): Int {
            // The column count follows headerKeys, not headerModels, so both must stay the same
            // length; no keys means no columns.
            return fundResultViewModel.headerKeys.value?.size ?: 0
        }

        // 一共多少行
        override fun getDataCount(): Int {
            // Counts data rows only, from the adapter's own copy of the list.
            return resultDataList.size
        }

        // 定列的列数
        override fun getFirstVisibleColumnNum(): Int {
            // Reads the fragment's field on every call, so a change from initColumnConfig is used
            // on the next layout.
            return this@FundResultFragment.firstVisibleColumnNum
        }

        override fun getTableViewColumnMode(): HXTableColumnMode {
            // Read on each call, which is why onConfigurationChanged changes the field and then
            // sets the adapter again.
            return this@FundResultFragment.columnMode
        }

        /**
         * 在adapter设置数据列表
         *
         * @param resultDataList
         */
        fun setDataList(resultDataList: ArrayList<HashMap<String?, String?>?>?) {
            // Replaces the whole list rather than appending to it, so every result update must
            // carry all the rows loaded so far; a null list leaves the table empty.
            this.resultDataList.clear()
            this.resultDataList.addAll(resultDataList ?: ArrayList())

            notifyDataSetChanged()
        }

        /**
         * 清空adapter的数据列表
         *
         */
        fun clearData() {
            // Used when the request fails, so the table shows no rows under the failed state.
            this.resultDataList.clear()
            notifyDataSetChanged()
        }

        //初始化footerview
        fun initFooterView() {
            // The footer is a centred 30dp text line spanning the table width, hidden until
            // setFooterState shows it.
            this.footerView = TextView(requireContext())

            //宽高
            val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                requireContext().getResources().getDimensionPixelOffset(R.dimen.DP_30)
            )

            if (footerView != null) {
                footerView!!.setLayoutParams(layoutParams)
            }
            if (footerView != null) {
                footerView!!.setGravity(Gravity.CENTER)
            }
            if (footerView != null) {
                footerView!!.setVisibility(View.GONE)
            }

            if (footerView != null) {
                footerView!!.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
            }

            addFooterView(footerView!!, false)
        }

        fun setFooterState(state: Int) {
            // LOADING shows the loading text and LOAD_FINISH the "no more data" text; every other
            // state clears the text and hides the footer.
            when (state) {
                LOADING -> {
                    if (footerView != null) {
                        footerView!!.setText(
                            this@FundResultFragment.getResources()
                                .getString(R.string.ui_loading___)
                        )
                    }
                    if (footerView != null) {
                        footerView!!.setVisibility(View.VISIBLE)
                    }
                }

                LOAD_FINISH -> {
                    if (footerView != null) {
                        footerView!!.setText(
                            this@FundResultFragment.getResources()
                                .getString(R.string.list_nomoredata_info)
                        )
                    }
                    if (footerView != null) {
                        footerView!!.setVisibility(View.VISIBLE)
                    }
                }

                else -> {
                    if (footerView != null) {
                        footerView!!.setText("")
                    }
                    if (footerView != null) {
                        footerView!!.setVisibility(View.GONE)
                    }
                }
            }
        }
    }
}
