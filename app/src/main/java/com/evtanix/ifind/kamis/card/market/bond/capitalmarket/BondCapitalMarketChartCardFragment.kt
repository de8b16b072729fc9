/*
 * Chart card that loads bond capital market data through BondCapitalMarketChartCardViewModel and
 * shows it in a combined line-bar chart. onCreate calls of(this); every later access goes through
 * sharedOf(this). onViewCreated configures the chart and observes two streams: data goes to
 * bindChartData and status goes to updateChartState. onResume starts a request and registers for
 * auth events, and onPause unregisters. Two further paths also call request: a successful auth,
 * posted through GlobalHandler, and the retry path, which goes through refreshChart and shows
 * loading first.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.model.BondCapitalMarketChartResponseModel
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.viewmodel.BondCapitalMarketChartCardViewModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.HXLineBarCombinedChartView
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener

open class BondCapitalMarketChartCardFragment : Fragment(), AuthProcessListener {

    private lateinit var rootView: View

    /**
     * Passed to loadChart on every request, so a subclass can override it to change what is
     * loaded.
     */
    open fun getExtraParams(): String = ""

    /**
     * The layout must contain hxLineBarCombinedChartView, customPopCombinedChart and commonPage,
     * because onViewCreated looks each of them up by id.
     */
    open fun getLayoutId(): Int = com.evtanix.ifind.android.R.layout.layout_line_bar_combined_chart

    /**
     * Assigned in onViewCreated, and used by the bind, state and retry paths, which all run after
     * that point.
     */
    private lateinit var chartView: HXLineBarCombinedChartView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, before any sharedOf lookup from onViewCreated or
        // onResume.
        BondCapitalMarketChartCardViewModel.of(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chartView = view.findViewById(R.id.hxLineBarCombinedChartView)
        chartView.apply {
            setUsePopupView(true)
            // Loading stays visible until a status of 2 switches the chart to content.
            showLoadingView()
            // Retry from the common page: show loading again and reload
            setCommonPageType(28, BondCapitalMarketRetryListener(this@BondCapitalMarketChartCardFragment))
            val customPopCombinedChart =
                    view.findViewById<CustomPopCombinedChart>(com.evtanix.ifind.android.R.id.customPopCombinedChart)
            // The mutated params are assigned back so that the view applies the new height.
            customPopCombinedChart.layoutParams = customPopCombinedChart.layoutParams.apply {
                height = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_231)
            }
            val commonPage = view.findViewById<View>(com.evtanix.ifind.android.R.id.commonPage)
            // Gives the common page at least this height.
            commonPage.minimumHeight = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_190)
            view.setPadding(
                    0,
                    0,
                    0,
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12)
            )

            // Inside apply, this refers to chartView, which is the same object onDestroyView
            // removes.
            ThemeManager.addThemeChangeListener(this)
        }
        // Observed with the view as owner, so each view has one pair, removed along with it.
        BondCapitalMarketChartCardViewModel.sharedOf(this).dataLiveData.observe(viewLifecycleOwner) {
            // Here this is the fragment, because a lambda does not rebind this.
            bindChartData(this, it)
        }
        BondCapitalMarketChartCardViewModel.sharedOf(this).statusLiveData.observe(viewLifecycleOwner) {
            updateChartState(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requesting on every resume reloads the card whenever it returns to the foreground.
        request()
        // Registered only while resumed, so an auth success during a pause triggers no request.
        MiddlewareProxy.addAuthListener(this)
    }

    override fun onPause() {
        super.onPause()
        MiddlewareProxy.removeAuthProcessListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters chartView, matching the registration made inside apply in onViewCreated.
        ThemeManager.removeThemeChangeListener(chartView)
    }

    private fun request() {
        BondCapitalMarketChartCardViewModel.sharedOf(this).loadChart(getExtraParams())
    }

    private fun showLoadingAndRequest(fragment: BondCapitalMarketChartCardFragment) {
        // Loading is shown directly here because status 1 shows it only when no data exists, so a
        // retry after a successful load would otherwise show no loading.
        fragment.chartView.showLoadingView()
        fragment.request()
    }

    private fun bindChartData(fragment: BondCapitalMarketChartCardFragment, data: BondCapitalMarketChartResponseModel.Data) {
        fragment.chartView.setData(
            LineBarCombinedChartModel().apply {
                this.data = data.data
                this.style = data.style
            }
        )
    }

    // Status 2 shows the content; 3 (failed) and 1 (loading) only change the view while no data has been loaded
    private fun updateChartState(fragment: BondCapitalMarketChartCardFragment, integer: Int?) {
        // Example: a status of 3 after an earlier success leaves the old chart on screen, and
        // values other than 1, 2 or 3 change nothing.
        when (integer) {
            2 -> {
                fragment.chartView.showContentView()
            }
            3 -> {
                if (BondCapitalMarketChartCardViewModel.sharedOf(fragment).dataLiveData.value == null)
                    fragment.chartView.showFailedView()
            }
            1 -> {
                if (BondCapitalMarketChartCardViewModel.sharedOf(fragment).dataLiveData.value == null)
                    fragment.chartView.showLoadingView()
            }
        }
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // Defers the request to GlobalHandler instead of running it inside the auth callback.
        GlobalHandler.post {
            requestFromAuth(this)
        }
    }

    private fun requestFromAuth(fragment: BondCapitalMarketChartCardFragment) {
        fragment.request()
    }


    companion object {
        /** Called by the common page's retry button. */
        @JvmStatic
        fun refreshChart(fragment: BondCapitalMarketChartCardFragment) {
            // The companion has no instance, so the fragment is passed in, and it can reach the
            // private method because it shares the class scope.
            fragment.showLoadingAndRequest(fragment)
        }
    }
}
