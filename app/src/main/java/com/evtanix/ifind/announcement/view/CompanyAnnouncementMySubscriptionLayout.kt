/*
 * Fetches the user's subscription group names from the server, shows them as tabs, and forwards
 * page lifecycle calls to an inner tab layout once tabs exist. onFinishInflate binds the child
 * views and installs the no-data view and retry listener, and init must then supply the tab config
 * before the request succeeds, or the inner layout's init is skipped. onForeground starts loadTabs
 * while the status is init or failed, and the callback's status updates switch the CommonPage
 * overlay between loading, retry and no-data. Selecting a tab pushes its name into the inner
 * layout as the "groupName" request parameter.
 */
package com.evtanix.ifind.announcement.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.announcement.R
import com.evtanix.ifind.announcement.list.IListItem
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.announcement.model.CompanyAnnouncementTabConfigModel
import com.evtanix.ifind.announcement.model.MySubscriptionResponseModel
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.qmuiteam.qmui.widget.QMUITabSegment
import okhttp3.Call
import java.io.IOException

class CompanyAnnouncementMySubscriptionLayout : ConstraintLayout, Component, QMUITabSegment.OnTabSelectedListener {
    companion object {
        const val TAG = "CompanyAnnouncementMySub"
        const val URL_KEY = "announce_get_my_order_tab"

        /**
         * Request states kept in status; onForeground reloads only from INIT or FAILED.
         */
        const val STATUS_INIT = 0
        const val STATUS_REQUESTING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = 3

        /** The retry button's reload (CompanyAnnouncementRetryListener.retry). */
        @JvmStatic
        fun triggerLoadTabs(layout: CompanyAnnouncementMySubscriptionLayout) {
            layout.loadTabs()
        }
    }

    private var status = STATUS_INIT

    private var tabConfig: CompanyAnnouncementTabConfigModel? = null

    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var tabLayout: CompanyAnnouncementTabLayout
    private lateinit var commonPage: CommonPage

    /**
     * Filled only by a successful, non-empty response, in the same order as the tabs passed to
     * tabSegment, so a tab index looks up its name here; non-empty also means the inner layout may
     * receive lifecycle calls.
     */
    private val tabNames = mutableListOf<String>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun loadTabs() {
        // Cancels earlier requests under this tag before the new request starts.
        OkHttpUtils.getInstance().cancelTag(URL_KEY)
        updateRequestStatus(STATUS_REQUESTING)
        OkHttpUtils.get()
                .url(AppProvider.getServer(URL_KEY))
                .addHeader("cookie", AppProvider.getCookie())
                .build()
                .connTimeOut(8000)
                .readTimeOut(8000)
                .execute(object : OkCallback<MySubscriptionResponseModel>(MySubscriptionResponseModel::class.java) {
                    override fun onSuccess(call: Call?, result: MySubscriptionResponseModel?) {
                        // A response that is null or reports failure is treated like a network
                        // error and shows the retry page.
                        if (result != null && result.requestSuccess()) {
                            updateRequestStatus(STATUS_SUCCESS)
                            showTabs(result.getDataList() as List<String>?)
                        } else {
                            updateRequestStatus(STATUS_FAILED)
                        }
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        // A cancelled call returns without touching the status, so it cannot
                        // override the request that replaced it.
                        if (call.isCanceled()) {
                            return
                        }
                        GlobalHandler.post {
                            HXLog.loggerByName(TAG).e(TAG, "onFailure()\te:$e")
                            updateRequestStatus(STATUS_FAILED)
                        }
                    }

                    override fun onParseError(e: Exception?) {
                        HXLog.loggerByName(TAG).e(TAG, "onParseError()\te:$e")
                        updateRequestStatus(STATUS_FAILED)
                    }
                })
    }

    private fun showTabs(list: List<String>?) {
        // A null or empty list shows the no-data page while status stays SUCCESS, so later
        // foregrounding does not request again.
        if (list != null && list.isNotEmpty()) {
            tabNames.addAll(list)
            // The inner layout is initialized only if init already stored a config.
            tabConfig?.let { tabLayout.init(it) }
            showContent()
            tabSegment.initTab(list.toMutableList())
            tabSegment.addOnTabSelectedListener(this)
            // Selection happens after the listener is added so that onTabSelected gets index 0 and
            // sets the first group name.
            tabSegment.selectTab(0)
        } else {
            showNoData()
        }
    }

    /**
     * Hiding the overlay is all that is needed; the tabs and inner layout sit beneath it.
     */
    private fun showContent() {
        commonPage.visibility = View.GONE
    }

    private fun showLoading() {
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
    }

    private fun showNoData() {
        commonPage.visibility = View.VISIBLE
        commonPage.nodata()
    }

    private fun showRetry() {
        commonPage.visibility = View.VISIBLE
        commonPage.failed()
    }

    private fun hasTabs(): Boolean = tabNames.isNotEmpty()

    override fun OnNotifyProcess(url: String?): Int {
        // Returns -1 until tabs exist; after that the inner layout answers.
        return if (hasTabs()) tabLayout.OnNotifyProcess(url) else -1
    }

    /**
     * Needs onFinishInflate to have run first, since tabLayout is lateinit. Each item click sends
     * two analytics events built from this config.
     */
    fun init(tabModel: CompanyAnnouncementTabConfigModel) {
        tabLayout.setItemClickListener(
                object : IListItem {
                    override fun onItemClick(view: View, position: Int, dataBean: AnnouncementListResponseModel.DataBean?) {
                        dataBean?.let {
                            // The position is sent 1-based: with androidBuriedPointId "a", seq "7"
                            // and position 0 the id is "a.7.1".
                            CBASUtil.sendCbas("${tabModel.androidBuriedPointId}.${it.seq}.${position + 1}")
                            NewCBASBuilder()
                                    .addParam("itemName", it.title ?: "")
                                    .addParam("position", position + 1)
                                    .addParam("subTab", tabModel.name ?: "")
                                    .addParam("id", it.seq ?: "")
                                    .send("CompanyAnnouncement_pubnotelist_title")
                        }
                    }
                }, false)
        tabLayout.cbas = tabModel.androidBuriedPointId ?: ""
        tabConfig = tabModel
    }

    override fun lock() {
        if (hasTabs())
            tabLayout.lock()
    }

    override fun onActivity() {
        if (hasTabs())
            tabLayout.onActivity()
    }

    override fun onBackground() {
        if (hasTabs())
            tabLayout.onBackground()
    }

    @SuppressLint("InflateParams")
    override fun onFinishInflate() {
        super.onFinishInflate()
        tabSegment = findViewById(R.id.tabSegment)
        tabLayout = findViewById(R.id.tabLayout)
        commonPage = findViewById(R.id.commonPage)
        // Inflated with no parent, so its layout params are supplied when it is added to
        // commonPage below; it starts hidden until commonPage shows the no-data state.
        val emptyView = LayoutInflater.from(context)
                .inflate(R.layout.layout_company_announcement_my_subscription_no_data, null)
        emptyView.visibility = View.GONE
        commonPage.emptyView = emptyView
        commonPage.addView(emptyView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        // The retry button reaches loadTabs through the companion's triggerLoadTabs.
        commonPage.setRetryListener(CompanyAnnouncementRetryListener(this))
    }

    override fun onForeground() {
        // A request in flight or already succeeded is left alone; only the first foreground or one
        // after a failure fetches.
        if (status == STATUS_INIT || status == STATUS_FAILED) {
            loadTabs()
        }
        if (hasTabs()) {
            tabLayout.onForeground()
        }
    }

    override fun onPageFinishInflate() {
        if (hasTabs()) {
            tabLayout.onPageFinishInflate()
        }
    }

    override fun onRemove() {
        if (hasTabs()) {
            tabLayout.onRemove()
        }
    }

    override fun onTabReselected(index: Int) {

    }

    override fun onTabUnselected(index: Int) {

    }

    /**
     * index is in range because tabSegment was built from the same list that was appended to
     * tabNames.
     */
    override fun onTabSelected(index: Int) =
            tabLayout.putRequestParam("groupName", tabNames[index])

    override fun parseRuntimeParam(param: EQParam?) {
        if (hasTabs()) {
            tabLayout.parseRuntimeParam(param)
        }
    }

    override fun unlock() {
        if (hasTabs())
            tabLayout.unlock()
    }

    override fun onDoubleTap(index: Int) {

    }

    /**
     * INIT and SUCCESS change no view here; on success showTabs decides between content and
     * no-data.
     */
    fun updateRequestStatus(status: Int) {
        this.status = status
        when (this.status) {
            STATUS_INIT -> {
            }
            STATUS_REQUESTING -> {
                showLoading()
            }
            STATUS_SUCCESS -> {
            }
            STATUS_FAILED -> {
                showRetry()
            }
        }
    }
}
