/*
 * Shows the benchmark interest rate card: a line chart fed by a bond data subscription, plus a
 * link to a detail page. onResume calls requestData, which subscribes dataCallback through
 * HxBondManager, and onPause unsubscribes it. The callback updates the chart or switches it to its
 * empty or failed page. The root view is cached in the view model, so initView runs only for the
 * first view. Legend taps and long-press selection go to the shared BondBaseRateDataManager
 * singleton, whose legend data the chart then redraws.
 */
package com.evtanix.ifind.kamis.card.market.bond.benchmark

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.manager.BondBaseRateDataManager
import com.evtanix.ifind.market.bond.model.BusinessType
import com.evtanix.ifind.market.bond.model.baserate.BaseRateRefreshModel
import com.evtanix.ifind.market.detail.template.f9.hummer.HXLineBarCombinedChartView
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder.LegendViewHolder
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.util.business.ClientHtmlJump
import com.squareup.moshi.Types

/**
 * 基准利率
 */
class BondBenchmarkInterestRateFragment : Fragment(R.layout.fragment_bond_benchmark_interest_rate),
    OnThemeChangeListener {

    /** 视图模型 */
    private var viewModel: BondBenchmarkInterestRateViewModel? = null

    /** 图表视图 */
    private lateinit var chartView: HXLineBarCombinedChartView

    /** 数据回调 */
    private var dataCallback: DataCallback? = null

    /** 基准利率容器 */
    private var benchMarkContainer: View? = null

    /**
     * 初始化数据回调
     */
    private fun initDataCallback() {
        // A new callback object is built for each created view, so the unsubscribe in onPause
        // passes the same instance that requestData subscribed.
        dataCallback = object : DataCallback {
            override fun onDataReceive(data: Any?) {
                // Only a BaseRateRefreshModel is drawn; null or any other payload shows the empty
                // page.
                if (data is BaseRateRefreshModel) {
                    (chartView as HXLineBarCombinedChartView).updateChartData(data)
                } else {
                    chartView.showEmptyView()
                }
            }

            override fun onDataError(errorCode: Int, errorMsg: String?) {
                // Error codes 2 and 3 show the failed page with its retry button; any other code
                // shows the empty page.
                if (errorCode == 2 || errorCode == 3){
                    chartView.showFailedView()
                }else{
                    chartView.showEmptyView()
                }

            }
        }
    }

    /**
     * 详情文本视图的点击回调
     */
    private fun handleMoreTextClick(view: View) {
        openBenchmarkHtml()
    }

    /**
     * 详情图标视图的点击回调
     */
    private fun handleMoreIconClick(view: View) {
        openBenchmarkHtml()
    }

    /**
     * 点击刷新布局后的回调
     */
    private fun onContentRefresh(layout: LinearLayout) {
        // Old series and the manager's cached legend state are dropped first, so the new response
        // is not merged with stale data.
        clearChartData()
        chartView.showContentView()
        // Hides the common page layout passed in by the retry listener before the new request is
        // sent.
        layout.visibility = View.GONE
        requestData()
    }

    /**
     * 基准利率更多详情
     */
    private fun openBenchmarkHtml() {
        // Client route string handed to ClientHtmlJump; the text and the icon handlers both open
        // it.
        val h5: String =
            "client://client.html?action=gotoNormal" +
                    "^json={\"ACT\":\"1000\",\"pageId\":\"5335\",\"params\":{\"showFixColumnTitle\":true," +
                    "\"index\":0,\"isSupportTabChange\":false,\"showRightArrow\":false," +
                    "\"config\":\"json/bond_chmark_rate.json\"},\"android\":{\"paramValueType\":\"map\"," +
                    "\"paramType\":171}}"
        ClientHtmlJump.jumpToPage(h5)
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        val map: MutableMap<String, String> = HashMap()
        map["businessType"] = BusinessType.llz_baseInterestRate.name
        // Builds the Map<String, String> type so the map serializes with that type, giving a JSON
        // object with a single businessType field.
        val mapType = Types.newParameterizedType(
            MutableMap::class.java, String::class.java,
            String::class.java
        )
        val json = GsonUtil.toJsonType(map, mapType)
        HxBondManager.getInstance().subscribeJson(json, dataCallback)
    }

    /**
     * 更新容器背景
     */
    private fun updateContainerBackground() {
        // Falls back to a zero radius when the fragment is not attached and context is null.
        val mRadius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_8) ?: 0f
        // The first four radius entries are zero and the last four use the 8dp radius, so only the
        // corners given by those later entries are rounded. Rebuilt on each theme change to pick
        // up the current skin color.
        benchMarkContainer?.background =
            HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg))
                .cornerRadii(floatArrayOf(0f, 0f, 0f, 0f, mRadius, mRadius, mRadius, mRadius))
                .build()
    }

    /**
     * 初始化视图布局
     */
    private fun initView(rootView: View) {
        // 容器
        benchMarkContainer = rootView.findViewById(R.id.bench_mark_container)
        updateContainerBackground()

        // 更多点击跳转html页面
        val tvMore = rootView.findViewById<TextView>(R.id.tv_more)
        val ivMore = rootView.findViewById<ImageView>(R.id.iv_more)
        tvMore.setOnClickListener {
            handleMoreTextClick(it)
        }
        ivMore.setOnClickListener {
            handleMoreIconClick(it)
        }

        // 点击刷新布局
        val rootContentView = chartView.findViewById<LinearLayout>(R.id.ll_content)

        chartView.setChartPopView("1")
        chartView.setIsAvoidExceedingEdge(true)
        chartView.setIsForceDrawLabelCount(false)
        // The top offset receives the raw pixel dimension, or null without a context, while the
        // left and right offsets below are first converted with pxToDp.
        chartView.setExtraTopOffset(this.context?.resources?.getDimension(com.fennevex.R.dimen.DP_10))
        val dimension = context?.resources?.getDimension(com.fennevex.R.dimen.DP_16) ?: 0f
        // Example: at density 3, a 48px DP_16 gives 48 / 3 + 0.5 = 16.5, which truncates to 16.
        val offset = pxToDp(context, dimension).toFloat()
        chartView.setExtraRightOffset(offset)
        chartView.setExtraLeftOffset(offset)
        chartView.setChartLegendLayoutManagerNowrap()
        chartView.setGridLineWidth(0.5f)
        // 无数据、加载失败时点击刷新
        chartView.setCommonPageType(28, BondBenchmarkRetryListener(this, rootContentView))

        // Clears legend visibility left in the singleton before the legend listener is attached.
        BondBaseRateDataManager.getInstance().legendVisibility = null
        chartView.setLegendSelectListener(object : LegendViewHolder.LegendSelectListener {
            override fun onLegendSelect(
                legendType: String?,
                legendKey: String?,
                selected: Boolean,
                position: Int
            ) {
                // Records the toggled legend position in the manager so later long-press legend
                // data reflects it.
                BondBaseRateDataManager.getInstance().setLegendSelected(selected, position)
            }
        })
        chartView.setCustomLineChartSelectedListener(object :
            OnCustomLineChartValueSelectListener {
            override fun cancle() {
                // Position -1 with the true flag asks the manager for the legend data used when no
                // point is selected, and the chart redraws its legend from it.
                val data = BondBaseRateDataManager.getInstance()
                    .updateLegendData(-1, true)
                (chartView as HXLineBarCombinedChartView).refreshLongPressLegend(
                    data,
                    true
                )
            }

            override fun getSelectedValue(
                pos: Int,
                xValue: String,
                value: Float,
                extraParam: MutableMap<*, *>?
            ): String {
                // The legend is refreshed with the values at the pressed index before the popup
                // label is returned.
                val data = BondBaseRateDataManager.getInstance()
                    .updateLegendData(pos)
                chartView?.refreshLongPressLegend(
                    data,
                    false
                )
                // Reformats the x value for the popup, for example "09:30:00" becomes "09:30".
                return DateUtil.formatDate(xValue, "HH:mm:ss", "HH:mm")
            }

            override fun handleDisplayBeanList(
                pos: Int,
                beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
            ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                // Returns the popup rows unchanged.
                return beanList
            }
        })
        // Registered on first setup. It is removed in onDestroyView and added again in
        // onViewCreated when the cached view is reused.
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * 清空图形数据
     */
    fun clearChartData() {
        chartView.clearData()
        BondBaseRateDataManager.getInstance().clear()
    }

    /**
     * 像素单位转换成dp (四舍五入法则)
     */
    fun pxToDp(context: Context?, pxValue: Float): Int {
        val scale = context?.resources?.displayMetrics?.density ?: 0f
        // Divides by screen density and adds 0.5 before truncating, so for positive values the
        // result rounds to the nearest dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    override fun notifyThemeChanged() {
        // Redraws the chart and rebuilds the container background with the new skin color.
        chartView.notifyThemeChanged()
        updateContainerBackground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取视图模型
        viewModel = BondBenchmarkInterestRateViewModel.of(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the cached view when there is one, so the chart and its settings survive view
        // recreation; otherwise the constructor's layout is inflated.
        return viewModel?.liveView?.value ?: super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        // The unsubscribe call passes its own JSON request string together with the current
        // dataCallback.
        HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(
            "{\"businessType\":\"llz_baseInterestRate\",\"parameters\":{\"requestFrameID\":\"10000\",\"autoRefreshTime\":\"07:05:00\"}}",
            dataCallback
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated has created dataCallback, so the subscription always receives a
        // callback object.
        requestData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chartView = view.findViewById(R.id.chartView)

        // initView runs only for the first view, when nothing is cached yet; a reused view keeps
        // its listeners and chart settings from that first setup, and the theme listener removed
        // in onDestroyView is added again.
        val liveView = viewModel?.liveView?.value
        if (liveView == null) {
            viewModel?.liveView?.value = view
            initView(view)
        } else {
            ThemeManager.addThemeChangeListener(this)
        }

        // Runs on every view creation, including a reused view, so there is always a current
        // callback before onResume.
        initDataCallback()
    }

    companion object {
        /** Called by the common page's retry button. */
        @JvmStatic
        fun refreshContent(fragment: BondBenchmarkInterestRateFragment, layout: LinearLayout) {
            // Static entry point for the retry listener, which cannot reach the private
            // onContentRefresh directly.
            fragment.onContentRefresh(layout)
        }
    }
}
