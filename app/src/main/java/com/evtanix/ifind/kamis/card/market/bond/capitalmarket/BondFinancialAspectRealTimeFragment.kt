/*
 * Shows a real-time financial-aspect index as an arc gauge with an overall value and three lower
 * values, and keeps it loading, filled or in an error state. Data comes from
 * FinancialAspectRealTimeRequestManager callbacks, which hop to the UI thread and post into the
 * fragment's view model. A LiveData observer then parses the strings into the gauge and copies the
 * update time and tip into the shared BondFinancialAspectViewModel. Fetches run on every resume,
 * on network notification type 0 while resumed, and on retry. The listener and theme hooks live
 * from onViewCreated to onDestroyView.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.component.selfstock.indexedit.manager.FinancialAspectRealTimeRequestManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.components.MarketArcGaugeViewStyle
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.components.MarketArcGaugeWithLabelsView
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.model.FinancialAspectRealTimeModel
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.viewmodel.FinancialAspectRealTimeViewModel
import com.evtanix.util.HexinUtils

class BondFinancialAspectRealTimeFragment : Fragment(), FinancialAspectRealTimeRequestManager.OnDataCallBackListener,
    OnThemeChangeListener, NetWorkStatusObserver {

    private lateinit var marketArcGaugeWithLabelsView: MarketArcGaugeWithLabelsView
    private lateinit var commonPage: CommonPage
    private lateinit var rootView: View
    private lateinit var viewModel: FinancialAspectRealTimeViewModel
    private lateinit var requestManager: FinancialAspectRealTimeRequestManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it already exists when observeViewModel runs in onViewCreated.
        viewModel = FinancialAspectRealTimeViewModel.of(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_bond_financial_aspect_real_time_view, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        marketArcGaugeWithLabelsView = view.findViewById(R.id.market_gauge_with_labels_view)
        commonPage = view.findViewById(R.id.real_time_commonPage)
        // A new manager is made for each view, and this fragment is its listener until
        // onDestroyView clears it.
        requestManager = FinancialAspectRealTimeRequestManager()
        requestManager.setListener(this)
        ThemeManager.addThemeChangeListener(this)
        setupCommonPage()
        observeViewModel()
        // Needs both views found first; the gauge stays hidden until the observer receives data.
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        NetWorkStatusObservable.getInstance().addObserver(this)
        // Refetching on each resume refreshes the gauge whenever the fragment returns to the
        // foreground.
        requestManager.requestRealTimeData()
    }

    override fun onPause() {
        super.onPause()
        // Network notifications can trigger requests only between onResume and onPause.
        NetWorkStatusObservable.getInstance().removeObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Responses that arrive after the view is gone no longer call back into this fragment.
        requestManager.setListener(null)
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Null and anything HexinUtils.isNumeric2 rejects become 0f, so a missing index draws as zero
     * instead of failing.
     */
    private fun parseFloatValue(numStr: String?): Float {
        return if (HexinUtils.isNumeric2(numStr)) {
            numStr?.toFloat() ?: 0f
        } else {
            0f
        }
    }

    private fun setupCommonPage() {
        // The retry listener is attached only if setPageType returns a non-null page.
        commonPage.setPageType(28)?.setRetryListener(BondFinancialAspectRetryListener(this))
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so a recreated view does not stack a second observer.
        viewModel.dataLiveData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                showContent()
                // If allIndex is absent, the arc shows 0 while the centre text below shows "--".
                marketArcGaugeWithLabelsView.percent = parseFloatValue(data.allIndex)
                // Lower labels: large banks, small/medium banks, non-banks
                val lower = arrayOf(
                    parseFloatValue(data.largeBankIndex),
                    parseFloatValue(data.smBankIndex),
                    parseFloatValue(data.nonBankIndex)
                )
                marketArcGaugeWithLabelsView.lowerValues = lower
                val style = MarketArcGaugeViewStyle(gaugeCenterValueText = data.allIndex ?: "--")
                marketArcGaugeWithLabelsView.style = style
                // Null texts become empty strings, so the shared view model never holds a stale
                // value for a field this payload lacks.
                BondFinancialAspectViewModel.sharedOf(this).updateTimeText.value = data.updateTimeText ?: ""
                BondFinancialAspectViewModel.sharedOf(this).tipText.value = data.tipText ?: ""
            } else {
                // A null payload counts as a failure.
                showError()
            }
        }
    }

    private fun showLoading() {
        commonPage.loading()
        marketArcGaugeWithLabelsView.visibility = View.GONE
    }

    private fun showContent() {
        commonPage.complete()
        marketArcGaugeWithLabelsView.visibility = View.VISIBLE
    }

    private fun showError() {
        commonPage.failed()
        marketArcGaugeWithLabelsView.visibility = View.GONE
    }

    override fun onDataLoaded(data: FinancialAspectRealTimeModel.Data?) {
        // The callback hops to the UI thread so LiveData and the views are updated on the main
        // thread.
        GlobalHandler.runOnUiThread { viewModel.postData(data) }
    }

    override fun onDataFailed() {
        // Only the page state changes; the view model keeps its last data.
        GlobalHandler.runOnUiThread { showError() }
    }

    override fun notifiedNetWorkStatus(type: Int) {
        // Other notification types are ignored.
        if (type == 0) {
            requestManager.requestRealTimeData()
        }
    }

    override fun notifyThemeChanged() {
        marketArcGaugeWithLabelsView.notifyThemeChange()
    }

    companion object {
        /** Called by the common page's retry button. */
        @JvmStatic
        fun reload(fragment: BondFinancialAspectRealTimeFragment) {
            // Shows loading before refetching. It needs onViewCreated to have run, because
            // requestManager is lateinit.
            fragment.showLoading()
            fragment.requestManager.requestRealTimeData()
        }
    }
}
