/*
 * Builds a scrolling page that stacks a web view of short-selling analysis, an introduction block
 * with an update time, and a tabbed ranking list run by HkTabBarListManager. onPageFinishInflate
 * sets things up in a fixed order: list configuration and presenter, layout tweaks, layout and
 * scroll listeners, theme, then browser and JavaScript bridge. Each foreground or refresh calls
 * request(), which reloads the web page, pages the list and fires two HTTP calls. Their responses
 * are parsed on OkHttp threads, and every view change is posted to the main thread. Heights
 * measured by global layout listeners size the list, and onRemove releases the presenter,
 * listeners and registrations.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.gson.reflect.TypeToken
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqing.gangmeigu.HkUsPageStatusView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.HkTabBarListManager
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Acts as a lifecycle Component, theme listener, refresh and URL-result callback, and click
 * handler for the explanation icon, so one instance is registered with several sources and must be
 * unregistered in onRemove.
 */
class HkUsShortSaleAnalysisPage @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : ListNestedScrollView(context, attrs), Component, OnThemeChangeListener, HkUsPageStatusView.OnRefreshClickListener, HkUsBrowserContainer.UrlLoadResultListener, View.OnClickListener {
    private val browserContainer by lazy { findViewById<HkUsBrowserContainer>(R.id.browser_container) }
    private val topContent by lazy { findViewById<LinearLayout>(R.id.ll_top_content) }
    private val shortSaleChangeTitle by lazy { findViewById<LinearLayout>(R.id.ll_short_sale_change_title) }
    private val changeExplanationView by lazy { findViewById<ImageView>(R.id.iv_hk_us_short_explanation) }
    private val introduceText by lazy { findViewById<TextView>(R.id.tv_short_sale_introduce_text) }
    private val updateTimeView by lazy { findViewById<TextView>(R.id.tv_tv_short_sale_update_time) }
    /**
     * Created on first access, which is setupShortSaleList during inflation; it is given this page
     * as its host view.
     */
    private val shortSaleList by lazy { HkTabBarListManager(this, context) }
    /**
     * Appended to the analysis URL as jump=true or jump=false on each load. It is set from the
     * runtime param or by the JavaScript jump callback.
     */
    private var needJumpToList: Boolean = false
    /**
     * Copied from this view's height in postHeightUpdate and passed to the list as its height.
     */
    private var pageHeight: Int = 0
    /**
     * The page height last passed on by postScrollCheck, so the list is resized only when the
     * height really changes.
     */
    private var lastPageHeight: Int = 0
    /**
     * Holds the introduction text and act URL from the config response. It is only written inside
     * main-thread posts.
     */
    private val cacheConfigMap: MutableMap<String, String?> by lazy { mutableMapOf() }
    /**
     * The tab arrays are parallel, and index i in each describes tab i. All four tabs share the
     * same field, sort and header sets and differ only in key and sortname.
     */
    private val tabKeys = arrayOf("ggt", "ahgu", "24hhot", "all")
    private val tabColors = intArrayOf(4104, 4104, 4104, 4104)
    private val tabNames = HXCommonContext.getAppContext().resources.getStringArray(R.array.HK_US_SHORT_TAB_LIST)
    private val tabFieldIds = arrayOf(intArrayOf(36256, 36255, 33001, 55, 4, 36103, 36257), intArrayOf(36256, 36255, 33001, 55, 4, 36103, 36257), intArrayOf(36256, 36255, 33001, 55, 4, 36103, 36257), intArrayOf(36256, 36255, 33001, 55, 4, 36103, 36257))
    private val sortFieldIds = arrayOf(intArrayOf(36256, 36255, 33001), intArrayOf(36256, 36255, 33001), intArrayOf(36256, 36255, 33001), intArrayOf(36256, 36255, 33001))
    private val tabSortIds = arrayOf(intArrayOf(), intArrayOf(), intArrayOf(), intArrayOf())
    private val headerNames = arrayOf(HXCommonContext.getAppContext().resources.getStringArray(R.array.HK_US_SHORT_HEADER_NAME_LIST), HXCommonContext.getAppContext().resources.getStringArray(R.array.HK_US_SHORT_HEADER_NAME_LIST), HXCommonContext.getAppContext().resources.getStringArray(R.array.HK_US_SHORT_HEADER_NAME_LIST), HXCommonContext.getAppContext().resources.getStringArray(R.array.HK_US_SHORT_HEADER_NAME_LIST))
    private val sortTypeIds = intArrayOf(36256, 36256, 36256, 36256)
    private val sortExtraIds = arrayOf(intArrayOf(), intArrayOf(), intArrayOf(), intArrayOf())
    /**
     * Each format has four %d slots after startrow, rowcount, sortorder and sortid, with lines
     * joined by CRLF.
     */
    private val sortRequestFormats = arrayOf("startrow=%d\r\nrowcount=%d\r\npush=1\r\nsortorder=%d\r\nsortid=%d\r\nsorttype=short_selling\r\nsortname=hk_ggt", "startrow=%d\r\nrowcount=%d\r\npush=1\r\nsortorder=%d\r\nsortid=%d\r\nsorttype=short_selling\r\nsortname=hk_ah", "startrow=%d\r\nrowcount=%d\r\npush=1\r\nsortorder=%d\r\nsortid=%d\r\nsorttype=short_selling\r\nsortname=hk_hot", "startrow=%d\r\nrowcount=%d\r\npush=1\r\nsortorder=%d\r\nsortid=%d\r\nsorttype=short_selling\r\nsortname=hk_all")
    
    /**
     * Kept as fields so that onRemove can remove the same listener instances it added.
     */
    private val topContentHeightListener = ViewTreeObserver.OnGlobalLayoutListener { postHeightUpdate() }
    
    private val scrollHeightListener = ViewTreeObserver.OnGlobalLayoutListener { postScrollCheck() }

    /**
     * Fills the list's config model from the tab arrays, with pages of 20 rows loaded as the user
     * scrolls. It also passes the list's recycler to the ListNestedScrollView base and binds the
     * presenter last.
     */
    private fun setupShortSaleList() {
        shortSaleList.configModel.setCbasNames("shortsellinganalysis", "rank", tabKeys)
        shortSaleList.configModel.setFrameConfig(4015, tabColors, IntArray(tabNames.size), arrayOfNulls<Any>(tabNames.size))
        shortSaleList.configModel.setAllConfig(tabNames, tabFieldIds, headerNames, sortTypeIds, sortExtraIds, sortRequestFormats)
        shortSaleList.setHeaderIds(sortFieldIds, tabSortIds)
        shortSaleList.requestOnScroll = true
        shortSaleList.pageSize = PAGE_SIZE
        shortSaleList.bindViewsByType(R.id.list_component, R.layout.gangmeigu_us_tab_textview, 4)
        shortSaleList.slidingRecyclerView.isNestedScrollingEnabled = true
        shortSaleList.slidingRecyclerView.setUseHorizontalSlideHelper(false)
        slidingRecyclerView = shortSaleList.slidingRecyclerView
        shortSaleList.setCurrentSort(0, 0, 0)
        shortSaleList.listComponent.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A zero-radius rectangle that runs 8dp below the list, so clipping trims the
                // sides and top but lets 8dp of content show past the bottom edge.
                outline.setRoundRect(ZERO_VALUE, ZERO_VALUE, view.width, view.height + DimensHelper.getDimen(R.dimen.dp_8), ZERO_VALUE.toFloat())
            }

        }
        shortSaleList.listComponent.clipToOutline = true
        initPresenter()
    }

    /**
     * Posted because it is called from the OkHttp callback thread. The time is converted from
     * "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm". Without an update time the view keeps its current
     * text and visibility.
     */
    private fun showUpdateTime(bean: HkUsRemoteDataBean<HkUsShortSaleRatioChangeBean?>) {
        GlobalHandler.post {
            bean.data?.takeIf { it.hasUpdateTime() }?.let {
                updateTimeView.text = resources.getString(R.string.hkus_short_sale_update_time).format(DateUtil.convertLocalizedPattern(bean.data?.updateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"))
                updateTimeView.visibility = VISIBLE
            }
        }

    }

    /**
     * The body is read once and parsed as a config bean, and only a successful bean goes on. Its
     * confContent is a nested JSON string that is decoded again into a key/value map.
     */
    private fun handleConfigSuccess(response: Response) {
        response.body()?.string()?.let { body ->
            GsonUtil.fromJsonClass(body, CommonConfigRemoteBean::class.java)?.takeIf { it.isSuccess() }?.let {
                // The config is parsed on the OkHttp callback thread. The cache write and the view
                // refresh are posted to the main thread.
                val configMap = transformConfigMap(it.data?.confContent)
                GlobalHandler.post {
                    cacheConfigValues(configMap)
                    // Checks the cache, not the new map. A blank new introduction therefore leaves
                    // the earlier cached text on screen.
                    if (!cacheConfigMap[KEY_INTRODUCTION].isNullOrEmpty()) {
                        refreshIntroduceView()
                    }
                }
            }
        }
    }

    /**
     * The TypeToken keeps the generic data type for Gson. A null parse result is logged and
     * nothing else changes.
     */
    private fun handleIntroduceSuccess(response: Response) {
        response.body()?.string()?.let { body ->
            val bean = GsonUtil.fromJsonType(body, object : TypeToken<HkUsRemoteDataBean<HkUsShortSaleRatioChangeBean?>?>() {}.type) as HkUsRemoteDataBean<HkUsShortSaleRatioChangeBean?>?
            bean ?: run {
                Log.debug(LOG_TAG, "HkUsShortSaleRatioChangeBean is null ")
                return
            }
            showUpdateTime(bean)
        }
    }

    /**
     * Routes by the tag passed to requestHttp. Any other tag leaves the response unhandled.
     */
    private fun handleResponse(response: Response, businessType: String) {
        if (businessType == TYPE_INTRODUCE) {
            handleIntroduceSuccess(response)
        } else if (businessType == TYPE_DETAILS) {
            handleConfigSuccess(response)
        }
    }

    /**
     * Top-content layouts re-measure the list height. Whole-page layouts only resize the list when
     * the page height has changed, and scrolling switches outline clipping.
     */
    private fun bindScrollListeners() {
        shortSaleList.bindListeners()
        topContent.viewTreeObserver.addOnGlobalLayoutListener(topContentHeightListener)
        viewTreeObserver.addOnGlobalLayoutListener(scrollHeightListener)
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            shortSaleList.listComponent.clipToOutline = scrollY < shortSaleList.listComponent.top
        })
    }

    private fun initPresenter() {
        shortSaleList.bindPresenter(HkUsShortSalePresenter(shortSaleList))
    }

    /**
     * Exposes JsInterface to page scripts under the name HkUsShortSale. The theme listener added
     * here is removed in onRemove.
     */
    private fun initBrowser() {
        browserContainer.setUrlLoadResultListener(this)
        ThemeManager.addThemeChangeListener(this)
        browserContainer.webView.addJavascriptInterface(JsInterface(), JS_INTERFACE_NAME)
        changeExplanationView.setOnClickListener(this)
    }

    /**
     * Hides the list's own title bar and restyles the tab bar. It also makes the web view as tall
     * as the screen minus the status bar, with a 5000 load timeout.
     */
    private fun adjustLayout() {
        shortSaleList.initView()
        findViewById<RelativeLayout>(R.id.rl_featured_list_title)?.visibility = GONE
        val tabBar = findViewById<FrameLayout>(R.id.tab_bar)
        tabBar?.let {
            it.setPadding(context.resources.getDimensionPixelSize(R.dimen.dp_12), ZERO_VALUE, ZERO_VALUE, ZERO_VALUE)
            // The LinearLayout params with an 8dp top margin are only set when the parent is a
            // LinearLayout, because params must match the parent's layout type.
            if (it.parent is LinearLayout) {
                val topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_8)
                val layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also { it.topMargin = topMargin }
                it.layoutParams = layoutParams
            }
        }
        findViewById<LinearLayout>(R.id.tab_bar_content)?.setPadding(ZERO_VALUE, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE)
        browserContainer.webView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIFrameworkConfig.getScreenHeight(context as? Activity, false) - (UIFrameworkConfig.getStatusBarHeight(context)))
        browserContainer.setAllowWebViewChangeHeight(true, R.dimen.dp_1)
        browserContainer.setTimeOutDuration(TIMEOUT_DURATION)
    }

    private fun loadAnalysisUrl() {
        // For example, if the key resolves to a base URL B and no jump was requested, this loads
        // B?jump=false.
        browserContainer.loadUrl(MarketUtil.getUrlByKey(KEY_ANALYSIS_URL) + "?" + JUMP_PARAM + needJumpToList)
    }

    /**
     * Sends an async GET, and callbacks arrive on an OkHttp thread. A failure is only logged, so
     * the views keep whatever they showed before.
     */
    private fun requestHttp(url: String?, businessType: String) {
        OkHttpUtils.getInstance().url(url).params(null).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.debug(LOG_TAG, "requestShortSale onFailure, businessType = $businessType ")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response?) {
                Log.debug(LOG_TAG, "requestShortSale onResponse, businessType = $businessType")
                // Only an HTTP 200 with a non-null body is handled. Any other response is logged
                // and its body closed.
                response?.takeIf { it.code() == 200 && it.body() != null }?.let {
                    handleResponse(it, businessType)
                } ?: run {
                    response?.body()?.close()
                    Log.debug(LOG_TAG, "requestShortSale onResponse onFailure, businessType = $businessType ")
                }
            }
        })
    }

    /**
     * Sends the same page height to the list twice, once through setListHeight and once through
     * updateListHeight.
     */
    private fun updateListOffset() {
        shortSaleList.setListHeight(pageHeight)
        shortSaleList.updateListHeight(pageHeight)
    }

    private fun refreshIntroduceView() {
        introduceText.text = cacheConfigMap[KEY_INTRODUCTION]
        introduceText.visibility = if (cacheConfigMap[KEY_INTRODUCTION].isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * The introduction is overwritten only by a non-empty value. act_url is always overwritten,
     * and becomes null when the config lacks it.
     */
    private fun cacheConfigValues(configMap: Map<String, String>) {
        if (configMap[KEY_INTRODUCTION].isNullOrEmpty().not()) {
            cacheConfigMap[KEY_INTRODUCTION] = configMap[KEY_INTRODUCTION]
        }
        cacheConfigMap[KEY_ACT_URL] = configMap[KEY_ACT_URL]
    }

    /**
     * Runs after every layout of the page. For example, with pageHeight 1800 and lastPageHeight 0
     * it stores 1800 and resizes the list, and later layouts at 1800 skip the resize.
     */
    private fun postScrollCheck() {
        GlobalHandler.post {
            val currentPageHeight = pageHeight
            if (currentPageHeight != lastPageHeight) {
                lastPageHeight = currentPageHeight
                updateListOffset()
            }
        }
    }

    /**
     * Posting lets the heights be read after the current layout pass. The base class's top view
     * height follows the top content, and the list is always resized here.
     */
    private fun postHeightUpdate() {
        GlobalHandler.post {
            setTopViewHeight(topContent.height)
            pageHeight = height
            updateListOffset()
        }
    }

    /**
     * Repaints the list background from the current skin and asks the list to re-theme its rows.
     */
    fun initTheme() {
        shortSaleList.listComponent.setBackgroundColor(SkinManager.getInstance().getColor(R.color.hk_us_v02_foreground_primary_color))
        shortSaleList.refreshListTheme()
    }

    override fun notifyThemeChanged() {
        initTheme()
    }

    override fun onBackground() {
        browserContainer.onBackground()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_hk_us_short_explanation) {
            HkUsShortSaleExplanationDialog().showWithLayout(context, R.layout.dialog_hk_us_short_sale_explanation)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        //平板上配置改变时重新初始化并刷新列表
        if (AppProvider.instance.isIpad(context)) {
            shortSaleList.initView()
            shortSaleList.bindListeners()
            shortSaleList.requestCurrentPage()
        }
    }

    /**
     * 前台
     */
    override fun onForeground() {
        // Shows the empty view in its first-load state with true, resumes the browser, then
        // reloads everything.
        browserContainer.emptyView.setFirstLoad(true)
        browserContainer.updateEmptyView(true)
        browserContainer.onForeground()
        request()
    }

    override fun onPageFinishInflate() {
        setupShortSaleList()
        adjustLayout()
        bindScrollListeners()
        initTheme()
        initBrowser()
    }

    override fun onRefreshClick() {
        browserContainer.emptyView.setFirstLoad(true)
        // Same as onForeground, except the empty view is updated with false.
        browserContainer.updateEmptyView(false)
        request()
    }

    /**
     * 删除该页面
     */
    override fun onRemove() {
        browserContainer.onRemove()
        shortSaleList.getPresenter().release()
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, so each removal is guarded.
        if (topContent.viewTreeObserver.isAlive) {
            topContent.viewTreeObserver.removeOnGlobalLayoutListener(topContentHeightListener)
        }
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(scrollHeightListener)
        }
        browserContainer.setUrlLoadResultListener(null)
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onUrlLoadResult(isSuccess: Boolean) {
        // Hides the browser only when this load failed and no earlier load has succeeded.
        if (!isSuccess && !browserContainer.hasLoadSuccess) {
            browserContainer.visibility = GONE
        }
    }

    override fun parseRuntimeParam(param: EQParam?) {
        if (param != null) {
            // Only a valueType 0 param with a Boolean value changes the jump flag. It takes effect
            // on the next loadAnalysisUrl.
            if ((param.valueType == 0) && (param.value is Boolean)) {
                needJumpToList = param.value as Boolean
            }
        }
    }

    /**
     * 请求数据
     */
    fun request() {
        // Starts four loads together. The two HTTP responses may arrive in either order, since
        // each updates separate views.
        loadAnalysisUrl()
        requestHttp(AppProvider.instance.getServer(KEY_INTRODUCE_URL), TYPE_INTRODUCE)
        requestHttp(MarketUtil.getUrlByKey(KEY_INTRODUCE_DETAILS_URL), TYPE_DETAILS)
        shortSaleList.requestCurrentPage()
    }

    fun transformConfigMap(configValue: String?): Map<String, String> {
        // Returns an empty map for a null or empty string, or when Gson yields anything other than
        // a map.
        return if (configValue.isNullOrEmpty()) mapOf() else GsonUtil.fromJsonClass(configValue, MutableMap::class.java) as? MutableMap<String, String> ?: mapOf()
    }

    override fun OnNotifyProcess(url: String?): Int {
        return ZERO_VALUE
    }

    override fun lock() {

    }
    override fun onActivity() {

    }
    override fun unlock() {

    }
    inner class JsInterface {
        @JavascriptInterface
        fun handleJumpToList() {
            GlobalHandler.post {
                // Scrolls so the change-title strip stays in view above the list. For example, a
                // top content of 1200 with an 80 title gives scrollY 1120. Setting the flag makes
                // later reloads carry jump=true.
                scrollTo(ZERO_VALUE, this@HkUsShortSaleAnalysisPage.topContent.height - shortSaleChangeTitle.height)
                needJumpToList = true
                Log.debug(LOG_TAG, "isNeedJumpToShortSaleList success,  scrollTo x:$ZERO_VALUE y:${this@HkUsShortSaleAnalysisPage.topContent.height - shortSaleChangeTitle.height} broswer is${browserContainer.visibility} ")
            }
        }

        @JavascriptInterface
        fun hideDrownGradeView() {

        }

        @JavascriptInterface
        fun showShortSaleExplanation(shortSaleState: Int) {
            // The state code from the script is passed to setSaleState only when the inflated view
            // is a HkUsShortSaleStateView. Otherwise the content view is shown without a state.
            GlobalHandler.post({
                val contentView = HkUsShortSaleExplanationDialog().inflateContentView(context, R.layout.dialog_hk_us_short_sale_state_explanation)
                (contentView as? HkUsShortSaleStateView)?.setSaleState(shortSaleState)
                HkUsShortSaleExplanationDialog().showContentView(context, contentView)
            })
        }
    }

    companion object {
        private const val LOG_TAG = "HkUsShortSaleAnalyzePage"
        /**
         * Passed to browserContainer.setTimeOutDuration in adjustLayout.
         */
        private const val TIMEOUT_DURATION: Long = 5000
        private const val JS_INTERFACE_NAME = "HkUsShortSale"
        private const val JUMP_PARAM = "jump="
        private const val ZERO_VALUE = 0
        private const val PAGE_SIZE = 20
        /**
         * TYPE_INTRODUCE responses are parsed for the update time, and TYPE_DETAILS responses for
         * the config map.
         */
        private const val TYPE_INTRODUCE = "1"
        private const val TYPE_DETAILS = "2"
        private const val KEY_ACT_URL = "act_url"
        private const val KEY_INTRODUCTION = "intruduction"
        private const val KEY_INTRODUCE_URL = "hk_us_short_sale_introduce"
        private const val KEY_ANALYSIS_URL = "hk_us_short_sale_analysis_url"
        private const val KEY_INTRODUCE_DETAILS_URL = "hk_us_short_sale_introduce_details"
    }
}
