/*
 * Shows a research report's detail as a set of tabbed child pages. setParam reads the report seq
 * from the arguments and calls request, and onParseFinish receives the detail response. On success
 * it stores the response in the activity-scoped ResearchReportDetailViewModel and runs initView,
 * which calls buildTabs, setupTabs and initViewPager in that order, because each step reads the
 * lists the one before it filled. A non-negative position posted to numberLiveData moves the PDF
 * page to that location and switches to its tab. The abstract page's aime listener supplies the
 * page info and entry scene used for the aime entrance.
 */
package com.evtanix.android.component.researchReport

import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.tordabex.chat.AimeEntranceParam
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.aime.AimeEntranceViewManager
import com.evtanix.android.component.aime.AimeListener
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.aime.viewmodel.AimeViewModel
import com.evtanix.android.component.file.PdfFileDetailPage
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.catalog.model.CatalogModel
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.net.download.DownFileBean
import com.evtanix.ifind.researchreport.databinding.ResearchReportDetailPageBinding
import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel
import com.evtanix.ifind.researchreport.page.ResearchReportPicturePage
import com.evtanix.ifind.researchreport.page.ResearchReportWebViewPage
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.param.ParcelableEQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.util.LinkedHashMap
import java.util.regex.Pattern

@SupportPage(cbasId = "yanbaoxiangqing", frameId = 11114)
@RouterUri(path = ["ifind.id/11114"])
class ResearchReportDetailPage : Fragment(),
    BaseRequest.IOnParseFinishListener<ResearchReportDetailModel>,
    OnPageInfoController {
    /**
     * Set only by aimeListener from the recommend JSON and handed out through getPageInfoModel;
     * null until the abstract page reports a scene.
     */
    private var pageInfoModel: PageInfoModel? = null

    /**
     * Remembered so that onResume can attach the aime entrance again after the page comes back
     * into view; null means no entrance is shown.
     */
    private var entryScene: String? = null
    /**
     * Registered on the abstract page in buildTabs and cleared in onDestroy. It stores the page
     * info before refreshing AimeViewModel, and shows the entrance only for a non-null scene.
     */
    private val aimeListener = object : AimeListener {
        override fun onEntrySceneRecommend(entryScene: String?, recommend: String?) {
            pageInfoModel = PageInfoModel.parseFromJson(recommend)
            AimeViewModel.getFromFragment(this@ResearchReportDetailPage).refresh(true)
            this@ResearchReportDetailPage.entryScene = entryScene
            entryScene?.let {
                showAimeEntrance()
            }
        }
    }

    private lateinit var dataBinding: ResearchReportDetailPageBinding

    private val pageId: String = "yanbaoxiangqing"//研报详情页用yanbaoxiangqing

    /**
     * 上报的行为，与tab对应
     */
    private val behaviorPoints = mutableListOf<String>()

    private lateinit var detailViewModel: ResearchReportDetailViewModel

    /**
     * Cached so that onCreateView builds the binding, view model and request only once per
     * fragment instance, even when the view is created again.
     */
    private var rootView: View? = null
    private lateinit var adapter: FragmentContentAdapter

    /**
     * Kept so onFileLocationChanged can pass a location to the PDF tab; null when the response has
     * no PDF tab.
     */
    private var pdfFileDetailPage: PdfFileDetailPage? = null
    private var abstractPage: ResearchReportAbstractPage? = null

    private var parcelableParam: ParcelableEQParam? = null

    /**
     * fragments and tabNames are rebuilt together in buildTabs, so index i in each refers to the
     * same tab, which is also pager position i. The adapter reads fragments directly.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabNames = mutableListOf<String>()
    /**
     * Pager position of the PDF tab. It stays 0 if no PDF tab was built.
     */
    private var pdfTabIndex = 0
    /**
     * Pager position selected after the tabs are built, taken from the response's
     * defaultSelectTabKey.
     */
    private var defaultTabIndex = 0
    /**
     * Starts at 0, so selecting the first tab again never reports events; only a change to another
     * in-range position does.
     */
    private var selectedIndex: Int = 0

    /**
     * Report id taken from the launching URL. It is sent as the seq POST parameter and as the id
     * in the tracking events, and it stays empty if no URL matched.
     */
    private var reportSeq: String = ""

    /**
     * Shared values from the WebViewPageBean. buildPdfArguments fills any missing keys in it
     * before handing it to the PDF page.
     */
    private var commonContentValues: ContentValues? = null

    private lateinit var baseRequestImp: GsonBaseRequestImp

    private var initialized: Boolean = true

    /**
     * Called from every onCreateView with the view's lifecycle owner, so each new view gets its
     * own observer, and that observer goes away when the view does.
     */
    private fun observeViewModel() {
        this.detailViewModel.numberLiveData.observe(this.viewLifecycleOwner) {
            this.onFileLocationChanged(it)
        }
    }

    private fun onFileLocationChanged(position: Int) {
        // Negative values mean there is no location to go to. onDestroy writes -1, so a later
        // instance sharing the activity-scoped view model ignores the stale value.
        if (position < 0) return
        val param = EQParam()
        param.putExtraKeyValue("file_location_position", position)
        this.pdfFileDetailPage?.setParam(param)
        this.dataBinding.tabSegment.selectTab(this.pdfTabIndex)
    }

    /**
     * Reads detailLiveData, so it may run only after onParseFinish has stored the response.
     * Missing fileName or fileUrl fall back to empty strings.
     */
    private fun buildPdfArguments(): Bundle {
        val downFileBean = DownFileBean()
        val detailResponse = this.detailViewModel.detailLiveData.value
        downFileBean.md5 = detailResponse?.data?.fileName ?: ""
        downFileBean.fileUrl = detailResponse?.data?.fileUrl ?: ""
        // If commonContentValues is null, the safe call yields null rather than false, so none of
        // these defaults are written. Existing keys are never overwritten.
        if (commonContentValues?.containsKey("url") == false) {
            commonContentValues?.put("url", downFileBean.fileUrl)
        }
        if (commonContentValues?.containsKey("shareUrl") == false) {
            commonContentValues?.put("shareUrl", downFileBean.fileUrl)
        }
        if (commonContentValues?.containsKey("fileName") == false) {
            commonContentValues?.put("fileName", downFileBean.md5)
        }
        if (commonContentValues?.containsKey("desc") == false) {
            commonContentValues?.put("desc", "")
        }
        val eQParam = EQParam()
        eQParam.setValueType(12)
        eQParam.putExtraKeyValue("file_bean", downFileBean)
        eQParam.putExtraKeyValue(
            "file_functions",
            arrayOf(
                "catalog",
                "download",
                "rotating_screen"
            )
        )
        val catalogModel = CatalogModel()
        catalogModel.catalog = this.detailViewModel.detailLiveData.value?.data?.catalog
        catalogModel.noCatalogTips =
            ResFinder.getStringResource(
                this.context,
                R.string.ifind_string_research_report_has_no_catalog
            )
        eQParam.putExtraKeyValue("file_catalog_model", catalogModel)
        eQParam.putExtraKeyValue("commonContentValue", commonContentValues)
        val bundle = Bundle()
        eQParam.writeToBundle(bundle)
        return bundle
    }

    /**
     * Returns the value after the first "seq=" or "id=" match, up to the next '&' or the end of
     * the string. For example, "detail?seq=ABC&x=1" gives "ABC" and "a?id=7&seq=9" gives "7". A
     * null URL, or a URL with neither key, gives "".
     */
    private fun extractSeq(url: String?): String {
        if (url == null) {
            return ""
        }
        val pattern = Pattern.compile("(seq=|id=)([^&]*)(&|\$)")
        val matcher = pattern.matcher(url)
        if (matcher.find()) {
            return matcher.group(2) ?: ""
        }
        return ""
    }

    private fun setupRetryListener() {
        this.dataBinding.commonPage.setRetryListener(ResearchReportRetryListener(this))
    }

    /**
     * Must run after buildTabs, because it adds one tab per entry in tabNames. The adapter is
     * created fresh on each call, and the segment is reset before it is linked to the pager.
     */
    private fun setupTabs() {
        this.adapter = FragmentContentAdapter(this.childFragmentManager)

        this.dataBinding.tabSegment.reset()
        this.dataBinding.tabSegment.setupWithViewPager(this.dataBinding.viewPager, false)
        val unSelectColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2)
        val selectColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
        // Both dimensions are null when the fragment has no context, and then those tab settings
        // are skipped.
        val dimen16: Int? = context?.resources?.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16)
        val dimen16h: Int? = context?.resources?.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16)
        for (title in tabNames) {
            val tab = QMUITabSegment.Tab(title)
            tab.U(unSelectColor, selectColor)
            dimen16?.let { tab.V(it) }
            dimen16h?.let { tab.P(it) }
            tab.Q(1)
            this.dataBinding.tabSegment.addTab(tab)
        }
        this.dataBinding.tabSegment.setIndicatorDrawable(SkinManager.getInstance()
            .getDrawable(com.evtanix.form.R.drawable.ifind_drawable_tab_segment_indicator))
        val indicatorWidth =
            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_12)
        // Falls back to a width of 0 when there is no context.
        this.dataBinding.tabSegment.setIndicatorWidth(indicatorWidth ?: 0)
        this.dataBinding.tabSegment.setIndicatorWidthAdjustContent(false)
        this.dataBinding.tabSegment.setOnBeforeTabClickListener { index -> this@ResearchReportDetailPage.onBeforeTabClick(index) }
    }

    /**
     * Tab 0 is always allowed. Any later tab, while no "sessionid" auth is available, shows a
     * two-second toast and returns true so the tab segment intercepts the click.
     */
    private fun onBeforeTabClick(index: Int): Boolean {
        if (index > 0 && HXAuthorManager.getInstance().getAuth("sessionid", null) == null) {
            ToastUtil.showTextToastOnMain(
                context,
                ResFinder.getStringResource(
                    this.context,
                    R.string.ifind_string_research_report_permission_requesting_tips
                ),
                2000
            )
            return true
        }
        return false
    }

    /**
     * Only tabs with a known type are kept: a custom type with a known key, or a common web page.
     * Anything else is skipped without taking an index. For example, [abstract, unknown type, PDF]
     * with default key "yuanwen" gives pager positions 0 and 1, and both pdfTabIndex and
     * defaultTabIndex end up as 1.
     */
    private fun buildTabs() {
        tabNames.clear()
        fragments.clear()
        val detailResponse = detailViewModel.detailLiveData.value
        val tabs = detailResponse?.data?.tabDetailList
        val defaultKey = detailResponse?.data?.defaultSelectTabKey

        tabs?.let {
            for (i: Int in it.indices) {
                val tabDetail = it[i]
                val name = tabDetail.tabName ?: ""
                val key = tabDetail.tabKey
                val type = tabDetail.pageType
                val behavior = tabDetail.behaviorPoint ?: ""

                // An empty or missing default key leaves defaultTabIndex at its prior value, 0 on
                // first load. The index is the pager position the tab is about to be added at.
                if (!TextUtils.isEmpty(defaultKey) && defaultKey == key) {
                    defaultTabIndex = fragments.size
                }

                when (type) {
                    ResearchReportDetailPage.PAGE_TYPE_CUSTOM -> {
                        when (key) {
                            TAB_KEY_PDF -> {
                                val pdfFileDetail = PdfFileDetailPage()
                                // The PDF arguments are built from the stored response, which
                                // onParseFinish sets before initView runs.
                                pdfFileDetail.arguments = buildPdfArguments()
                                pdfFileDetailPage = pdfFileDetail
                                fragments.add(pdfFileDetail)
                                pdfFileDetail.setTabDetail(tabDetail)
                                tabNames.add(name)
                                behaviorPoints.add(behavior)
                                // pdfTabIndex is the pager position, the index the PDF page was
                                // just added at in fragments.
                                pdfTabIndex = fragments.size - 1
                            }

                            TAB_KEY_PICTURES -> {
                                val page = ResearchReportPicturePage()
                                page.setTabDetail(tabDetail)
                                this.fragments.add(page)
                                tabNames.add(name)
                                behaviorPoints.add(behavior)
                            }

                            TAB_KEY_ABSTRACT -> {
                                val page = ResearchReportAbstractPage()
                                this.abstractPage = page
                                page.setAimeListener(aimeListener)
                                this.fragments.add(page)
                                page.setTabDetail(tabDetail)
                                tabNames.add(name)
                                behaviorPoints.add(behavior)
                            }
                        }
                    }

                    ResearchReportDetailPage.PAGE_TYPE_COMMON_WEB -> {
                        val page = ResearchReportWebViewPage()
                        page.setTabDetail(tabDetail)
                        this.fragments.add(page)
                        tabNames.add(name)
                        behaviorPoints.add(behavior)
                    }
                }
            }
        }
    }

    /**
     * The order matters: tab names must exist before the segment is set up, and the adapter must
     * exist before it is attached to the pager.
     */
    private fun initView() {
        buildTabs()
        setupTabs()
        initViewPager()
    }

    private fun initViewPager() {
        this.dataBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The bounds check ignores positions outside the built fragment list. A real change
            // sends the tab's behavior point, followed by a tab-name event tagged with the report
            // seq.
            override fun onPageSelected(position: Int) {
                if (selectedIndex != position && position > -1 && position < fragments.size) {
                    selectedIndex = position
                    // behaviorPoints holds one entry per added tab; the size check only prevents
                    // an out-of-range read.
                    if (position < behaviorPoints.size) {
                        CBASUtil.sendCbas(behaviorPoints[selectedIndex])
                    }
                    if (position < tabNames.size) {
                        NewCBASBuilder().addParam("id", reportSeq)
                            .addParam("tabName", tabNames[selectedIndex])
                            .send("yanBaoDetail_topTab_tabName")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The abstract page gets the launching parameter before the adapter is attached, so it has
        // it before the pager creates that page.
        this.abstractPage?.setEQParam(EQParam(0, parcelableParam?.value))
        this.dataBinding.viewPager.adapter = this.adapter
        // The default tab is selected after the adapter is attached. The segment and adapter are
        // then notified so they reflect the rebuilt lists.
        this.dataBinding.tabSegment.selectTab(this.defaultTabIndex)
        this.dataBinding.tabSegment.notifyDataChanged()
        this.adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing without a context. The attach is posted to the main thread because aimeListener
     * may call it from elsewhere, and it is skipped if no activity can be resolved from the
     * context. The entrance is attached with entryEnabled set to false.
     */
    private fun showAimeEntrance() {
        val container =
            context ?: return
        GlobalHandler.runOnMain {
            val activity = ActivityUtil.getActivity(container)
            val param: AimeEntranceParam = AimeEntranceParam().apply {
                entranceType = entryScene
                entryType = MiddlewareProxy.getAimeEntryType()
                entryEnabled = false
            }
            activity?.let {
                val aimeEntranceViewManager =
                    AimeEntranceViewManager.getInstance()
                aimeEntranceViewManager.attachEntrance(it,
                    this.dataBinding.aimeEntranceContainer,
                    param)
            }

        }

    }

    //1、正常状态展示内容，隐藏commonPage
    private fun showContent() {
        dataBinding.llContent.visibility = View.VISIBLE
        dataBinding.commonPage.visibility = View.GONE
    }

    //2、请求失败commonPage展示错误数据、隐藏内容
    private fun showError() {
        dataBinding.llContent.visibility = View.GONE
        dataBinding.commonPage.run {
            visibility = View.VISIBLE
            failed()
        }
    }

    //3、loading中，commonPage展示loading、隐藏内容
    private fun showLoadingState() {
        dataBinding.llContent.visibility = View.GONE
        dataBinding.commonPage.run {
            visibility = View.VISIBLE
            loading()
        }
    }

    //4、无数据，commonPage展示nodata、隐藏内容
    private fun showEmpty() {
        dataBinding.llContent.visibility = View.GONE
        dataBinding.commonPage.run {
            visibility = View.VISIBLE
            nodata()
        }
    }

    /**
     * The title bar comes from the abstract page, so nothing is set on it until that page exists.
     */
    private fun refreshTitle() {
        val title: TitleBar? =
            AppProvider.getTitleBar(this.context) as TitleBar?
        title?.setTitleBarStruct(getTitleBarStruct(), REPORT_TITLE)
    }

    /**
     * Shows the loading state, then creates the request helper the first time. On later calls,
     * such as a retry or the auth callback, it stops the request already in flight first. It posts
     * seq with no caching and a timeout of 8000, and the result comes back to onParseFinish or
     * onFailed.
     */
    private fun request() {
        showLoadingState()

        if (!this::baseRequestImp.isInitialized) {
            this.baseRequestImp = GsonBaseRequestImp(
                "research_report_detail_url",
                ResearchReportDetailModel::class.java
            )
        } else {
            this.baseRequestImp.stopRequest()
        }
        val params: MutableMap<String, String> = LinkedHashMap()
        params["seq"] = reportSeq

        val request = HttpRequestModel().apply {
            urlStr = AppProvider.getServer("research_report_detail_url")
            cookie = AppProvider.getCookie()
            postParams = params
            setTimeout(8000)
        }
        baseRequestImp.startRequest(request, this, RequestConfig().apply {
            cacheMode = RequestConfig.CacheMode.NONE_CACHE
        }, false)
    }

    override fun getPageInfoModel(): PageInfoModel? {
        return pageInfoModel
    }

    /**
     * Null before the tabs are built, or when the response has no abstract tab.
     */
    fun getTitleBarStruct(): TitleBarStruct? {
        return abstractPage?.getTitleBarStruct()
    }

    /**
     * Scoped to the activity, so this view model outlives the fragment and is shared with anything
     * else that uses the same activity.
     */
    fun initViewModel() {
        this.detailViewModel = ViewModelProviders.of(requireActivity()).get(ResearchReportDetailViewModel::class.java)
    }

    /**
     * Ignored once the fragment is no longer added, or is detached. A successful response with no
     * tabs shows the empty state, and a failed or null response shows the error state.
     */
    override fun onParseFinish(responseModel: ResearchReportDetailModel?) {
        if (this.isAdded && !this.isDetached) {
            if (responseModel?.requestSuccess() == true) {
                val tabSize = responseModel.data?.tabDetailList?.size ?: 0
                if (tabSize > 0) {
                    showContent()

                    // Stored before initView, because buildTabs and buildPdfArguments read the
                    // response from the view model.
                    this.detailViewModel.detailLiveData.value = responseModel
                    // The offscreen limit equals the tab count, so the pager keeps every tab page
                    // alive.
                    this.dataBinding.viewPager.offscreenPageLimit =
                        responseModel.data?.tabDetailList?.size ?: 4

                    this.initView()
                } else {
                    showEmpty()
                }
            } else {
                showError()
            }
        }
    }

    /**
     * Needs arguments, because requireArguments throws without them, and needs detailViewModel to
     * be set beforehand. The seq is extracted only when the parameter is a WebViewPageBean whose
     * URL list holds curParamsIndex. Otherwise reportSeq stays "".
     */
    fun setParam() {
        val value = EQParam.readFromBundle(this.requireArguments())
        this.parcelableParam = value
        val param = this.parcelableParam?.value
        if (param is WebViewPageBean) {
            val index = param.curParamsIndex
            val urls = param.url_webs
            urls?.let {
                if (index < it.size) {
                    this.reportSeq = extractSeq(it[index])
                }
            }
            this.commonContentValues = param.commonContentValues
        }

        this.request()

        this.detailViewModel.titleLiveData.value = this.reportSeq

        // loading stays true while getAuth runs, so a result delivered during that call does not
        // request again. A result arriving later, after loading is set to false, triggers a second
        // request.
        var loading = true
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                if (!loading) {
                    this@ResearchReportDetailPage.request()
                }
            }
        })
        loading = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is inflated before setParam, because request immediately switches the
        // loading views. initViewModel runs before setParam, because setParam writes
        // titleLiveData.
        if (this.rootView == null) {
            this.dataBinding = ResearchReportDetailPageBinding.inflate(inflater)
            this.initViewModel()
            this.setParam()
            this.setupRetryListener()
            this.rootView = this.dataBinding.root
        }
        this.observeViewModel()
        return this.rootView
    }

    /**
     * Resets the shared location, stops any pending request and detaches the aime listener from
     * the abstract page, so no callbacks reach this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        HxAuthDialogManager.getInstance().hideTrialDialog()
        this.detailViewModel.numberLiveData.value = -1
        this.baseRequestImp.stopRequest()
        this.abstractPage?.clearAimeListener()
    }

    /**
     * Any request failure shows the error view, whatever the value of canToast.
     */
    override fun onFailed(canToast: Boolean) {
        showError()
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Each resume sends a show event with the report seq, refreshes the title and attaches the
     * aime entrance again if a scene is known.
     */
    override fun onResume() {
        super.onResume()

        NewCBASBuilder().addParam("id", reportSeq)
            .send("yanBaoDetail", Action.SHOW)
        this.refreshTitle()
        this.entryScene?.let {
            showAimeEntrance()
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current tab reaches the resumed state; the
     * others stay started.
     */
    inner class FragmentContentAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Reads the live fragments list, so after buildTabs rebuilds it the adapter must be
         * notified, as initViewPager does.
         */
        override fun getCount(): Int {
            return this@ResearchReportDetailPage.fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return this@ResearchReportDetailPage.fragments[position]
        }

    }

    companion object {
        const val TAG = "ResearchReportDetailP"
        /**
         * These type values are compared with each tab's pageType in buildTabs; any other value is
         * skipped.
         */
        const val PAGE_TYPE_CUSTOM = "custom"
        const val PAGE_TYPE_COMMON_WEB = "commonWeb"

        /** The common page's retry (ResearchReportRetryListener): requests the report again. */
        @JvmStatic
        fun retry(page: ResearchReportDetailPage) {
            page.request()
        }

        //native页面定制的key
        const val TAB_KEY_ABSTRACT = "zhaiyao"
        const val TAB_KEY_PICTURES = "tubiaoshuju"
        const val TAB_KEY_PDF = "yuanwen"
        const val PAGE_NUMBER_KEY = "pageNumber"
        /**
         * Passed with the title bar struct in refreshTitle.
         */
        const val REPORT_TITLE = "研报"
        const val CBAS_EVENT_NAME = "yanBaoDetail"

        const val REPORT_ID_KEY = "reportId"
    }
}
