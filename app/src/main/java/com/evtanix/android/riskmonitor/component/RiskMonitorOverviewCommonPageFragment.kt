/*
 * Shows the overview's error page whenever the shared failed flag in the detail view model is
 * true, and hides itself otherwise. This mirrors the chart fragment, which hides itself in the
 * same case. Retrying clears the flag; the chart fragment reacts to that by reloading, and this
 * fragment then hides again.
 */
package com.evtanix.android.riskmonitor.component

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDetailViewModel
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.android.R

/**
 * <p>
 * 风险监控 - 概览 - 通用页面-碎片
 */
class RiskMonitorOverviewCommonPageFragment : Fragment(R.layout.layout_risk_monitor_overview_common_page) {
    private var detailViewModel: RiskMonitorDetailViewModel? = null
    private var pageView: CommonPage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailViewModel = RiskMonitorDetailViewModel.sharedOf(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews(view)
    }

    private fun initViews(view: View) {
        pageView = view.findViewById(R.id.item_common_page)
        pageView?.let {
            it.setPageType(23)
            // Clearing the flag hides this page through the observer below and triggers the chart
            // fragment's reload.
            it.setRetryListener {
                detailViewModel?.setRequestFailed(false)
            }
        }
    }

    private fun initViewModel() {
        // True makes this view visible and puts the page into its failed state; false or null
        // hides it.
        detailViewModel?.getRequestFailedLiveData()?.observe(this.viewLifecycleOwner, Observer { active ->
            if (active == true) {
                requireView().visibility = View.VISIBLE
                showError()
            } else {
                requireView().visibility = View.GONE
            }
        })
    }

    private fun showError() {
        pageView?.failed()
    }

    companion object {
        /**
         * Retry from the error page's link: clears the shared failed flag, as the page's own retry
         * listener does; the chart fragment observes that change and reloads.
         */
        @JvmStatic
        fun refresh(fragment: RiskMonitorOverviewCommonPageFragment) {
            fragment.detailViewModel?.setRequestFailed(false)
        }
    }
}
