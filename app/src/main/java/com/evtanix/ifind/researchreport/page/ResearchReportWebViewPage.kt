/*
 * Hosts a web page for one report tab. The layout is inflated and wired up only once, and later
 * view creations reuse it. The tab's web URL is loaded into the embedded Browser. Fragment pause,
 * resume and destroy are forwarded to the Browser as background, foreground and remove calls.
 */
package com.evtanix.ifind.researchreport.page

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel

class ResearchReportWebViewPage : ResearchReportBaseTabFragment() {

    private var rootView : LinearLayout? = null
    private var browser : Browser? = null
    private var detailViewModel: ResearchReportDetailViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Caching rootView means a recreated fragment view returns the same layout. The URL is
        // then not loaded again.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.research_report_webview_page, container, false)
                    as LinearLayout

            initViewModel()
            initView()
        }
        return rootView
    }

    private fun initViewModel() {
        // Scoping to requireActivity() returns the ViewModel instance owned by the host activity,
        // so other fragments of that activity share it.
        detailViewModel = ViewModelProviders.of(requireActivity())
            .get(ResearchReportDetailViewModel::class.java)
    }

    private fun initView() {
        
        browser = rootView?.findViewById(R.id.browser)
        // The browser is inflated before it is handed to the base class, so a missing view id
        // reaches contentView as null.
        contentView = browser

        val commonPage = rootView?.findViewById<CommonPage>(R.id.common_page)
        this.commonPage = commonPage

        loadWebUrl()

        // This runs after contentView and commonPage have both been assigned.
        refreshPermissionState()

    }

    override fun onDestroy() {
        super.onDestroy()
        browser?.onRemove()
    }

    override fun onPause() {
        super.onPause()
        browser?.onBackground()
    }

    override fun onResume() {
        super.onResume()
        browser?.onForeground()
    }

    private fun loadWebUrl() {
        val item = getTabDetail()
        // A missing tab detail or a null webUrl is passed on as an empty string. If the completed
        // URL is empty, nothing is loaded.
        val url = AppProvider.getCompleteUrl(item?.webUrl ?: "")
        if (!TextUtils.isEmpty(url)) {
            browser?.loadCustomerUrl(url)
        }
    }
}
