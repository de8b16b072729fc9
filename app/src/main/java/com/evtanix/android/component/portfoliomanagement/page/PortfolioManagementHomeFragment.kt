/*
 * Shows the portfolio management home page as a web page inside a Browser view, loading the URL
 * configured for "portfolio_home". onCreate sets up ZhglModuleManager before any view exists. The
 * root view is cached so that later onCreateView calls return the same view, and the page is
 * loaded only on the first onViewCreated. onResume brings the browser to the foreground, resets
 * the title bar and sends an "onShow" event to the page; onStop and onDestroyView tell the browser
 * it is backgrounded or removed.
 */
package com.evtanix.android.component.portfoliomanagement.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtanix.android.component.portfoliomanagement.ZhglModuleManager
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

/**
 * @desc 组合管理首页
 *
 */
@RouterUri(path = ["ifind.id/11090"])
@SupportPage(cbasId = "zuheguanli", frameId = 11090)
class PortfolioManagementHomeFragment
    : Fragment(R.layout.portfolio_management_home_page) {

    // Set only in initView and null before that, so lifecycle calls made earlier do nothing
    // through the safe calls.
    private var browser: Browser? = null

    /**
     * rootView是否第一次初始化
     */
    private var isViewInited = false

    /**
     * 第一次创建的rootView
     */
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before the view is created, so the table config is
        // loaded before the page is shown.
        initData()
    }

    /**
     * 复用第一次创建的rootView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout given to the Fragment constructor is inflated only the first time; later
        // calls return the cached view and keep the loaded page.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    /**
     * 仅在第一次创建视图时执行initView
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Works with the cached rootView: without the flag, re-attaching the cached view would
        // find the browser again and reload the URL.
        if (!isViewInited) {
            initView()
            isViewInited = true
        }
    }


    /**
     * 初始化模块
     */
    private fun initData() {
        ZhglModuleManager.getInstance().run {
            loadGuanliTableConfig() //加载表格配置
            init(context)
        }
    }

    /**
     * 更新titleBar
     */
    private fun updateTitleBar() {
        // The result is cast to a nullable TitleBar, so a null from the provider leaves the title
        // unchanged.
        val titleBar = AppProvider.getInstance().getTitleBar(requireContext()) as TitleBar?
        val struct = TitleBarStruct()
        val title = resources.getString(R.string.ifind_string_zhgl)
        titleBar?.setTitleBarStruct(struct, title)
    }

    private fun initView() {
        browser = requireView().findViewById(com.evtanix.form.R.id.browser)
        browser?.loadCustomerUrl(AppProvider.getInstance().getServer("portfolio_home"))
    }

    override fun onResume() {
        super.onResume()
        browser?.onForeground()
        updateTitleBar()
        // Called on every resume, with no payload, so the page can refresh when it becomes visible
        // again.
        WebViewJavaScriptBridgePlus.sendClientEventToWeb(
            browser,
            "onShow",
            null
        )
    }

    override fun onStop() {
        super.onStop()
        browser?.onBackground()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        browser?.onRemove()
    }
}
