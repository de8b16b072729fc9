/*
 * Hosts a CurveSurfaceView and drives it from the stock info shared through SelfStockIndexChartVM.
 * onResume takes the current stock, clears the view when the stock code has changed, requests that
 * stock and then calls onForeground. onPause calls onBackground, and onDestroy calls onBackground
 * and then onRemove. The root view is inflated only once and handed back on every later
 * onCreateView.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.android.component.selfstock.viewmodel.SelfStockIndexChartVM
import com.evtanix.ifind.android.R

/**
 * 指数栏：图表-分时
 */
class SelfStockIndexChartFenshiFragment : Fragment(R.layout.fragment_self_stock_index_chart_fenshi) {
    /**
     * Kept across onCreateView calls, so a recreated fragment view reuses the same inflated layout
     * and the same curve view, and initView runs only once.
     */
    private lateinit var rootView: View

    private lateinit var curveSurfaceView: CurveSurfaceView

    private fun initView() {
        curveSurfaceView = rootView.findViewById(R.id.curveView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::rootView.isInitialized) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)!!
            initView()
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        curveSurfaceView.onBackground()
        curveSurfaceView.onRemove()
    }

    override fun onPause() {
        super.onPause()
        curveSurfaceView.onBackground()
    }

    override fun onResume() {
        super.onResume()
        SelfStockIndexChartVM.sharedOf(this).getStockInfoLiveData().value?.let {
            // The old curve stays drawn when the same stock comes back. A different code clears
            // the view first, so the old stock's data is gone before the new request runs.
            if (it.mHexinCode != curveSurfaceView.stockInfo?.mHexinCode) {
                curveSurfaceView.clear()
            }
            curveSurfaceView.request(it)
        }
        curveSurfaceView.onForeground()
    }
}
