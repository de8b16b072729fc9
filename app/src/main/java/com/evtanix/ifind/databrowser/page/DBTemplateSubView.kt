/*
 * Shows the template list of one tab inside a pull-to-refresh list, with a CommonPage for the
 * loading, empty and failed states. The views are bound in onFinishInflate, so the layout must be
 * inflated first. setConfigModel then stores the tab model, passes its ctrl id to the adapter and
 * posts the download request; a pull down posts the same request again. RequestCallback stores the
 * answer in DBTemplateManager under the ctrl id. changeInfo rebuilds infoList from that stored
 * template, and the post methods switch the page state and visibility on the main thread.
 */
package com.evtanix.ifind.databrowser.page

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.app.model.EQHttpManager
import com.evtanix.app.model.EQHttpReqContent
import com.evtanix.app.model.IHttpNofity
import com.evtanix.app.model.IHttpNotifyWithResponse
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.databrowser.DBTemplateManager
import com.evtanix.ifind.databrowser.R
import com.evtanix.ifind.databrowser.model.DBTabModel
import com.evtanix.ifind.databrowser.model.DBTemplateInfoModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.global.oem.servicecomponent.service_dispatch.provider.ServerInfoProvider
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import java.io.ByteArrayInputStream

/**
 * Description: 模板子项视图
 */
class DBTemplateSubView : LinearLayout {

    /**
     * Both lateinit views are bound in onFinishInflate; using them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var pullToRefreshRecycle: PullToRefreshRecyclerView
    internal lateinit var commonPage: CommonPage
    private var adapter: DBTemplateSubAdapter? = null
    /**
     * Rebuilt by changeInfo; whether it is empty decides if the loading page shows and if
     * showResult fails or completes.
     */
    internal var infoList: MutableList<DBTemplateInfoModel> = ArrayList()
    private var configModel: DBTabModel? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?, param: DBTabModel?) : super(context) {
        this.configModel = param
    }

    companion object {
        const val TAG = "DBTemplateSubFragment"
        /**
         * Serves both as the key for the server address lookup and as the key of the request
         * content.
         */
        const val URL_KEY = "databrowser_download"
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        pullToRefreshRecycle = findViewById(R.id.pullToRefreshRecycle)
        commonPage = findViewById(R.id.commonPage)
        initViews()
    }

    private fun initViews() {
        val context = context
        if (context != null) {
            val resources = context.resources
            if (resources != null) {
                // The empty-page text is set only when a context and its resources exist.
                val noDataStr = resources.getString(R.string.data_string_no_data_template_info)
                if (noDataStr != null) {
                    commonPage.setEmptyText(noDataStr)
                }
            }
        }

        // Only pull-down refresh is enabled, so the pull-up handler below never needs to do
        // anything.
        pullToRefreshRecycle.setMode(PullToRefreshBase.Mode.PULL_FROM_START)
        pullToRefreshRecycle.useNewLoadingStyle = true
        pullToRefreshRecycle.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                request()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {

            }

            override fun onPulling() {

            }

            override fun onHeaderReturn() {

            }
        })
        adapter = DBTemplateSubAdapter(this.context)
        pullToRefreshRecycle.refreshableView.layoutManager =
            LinearLayoutManager(AppProvider.getActivity())
        pullToRefreshRecycle.refreshableView.adapter = adapter
    }

    private fun request() {
        // The loading page shows only on the first load; on a refresh the rows that are already
        // shown stay visible.
        if (infoList.isEmpty()) {
            commonPage.loading()
        }

        val fileName = configModel?.downloadFileName

        val provider = AppProvider
        // The address is the server base for URL_KEY with the tab's file name appended, so base
        // "B" and file "t.xml" give "Bt.xml".
        val serverKey = provider.getServer(URL_KEY) + fileName
        //获取用户sessionId
        var key = ""
        var value = ""
        val ifindResult =
            HxModuleManager.getInstance().getResult("ifind", ModuleEvent(4, "sessionid")) as Map<*, *>?
        val sessionidInfoList: ArrayList<*>?
        if (ifindResult != null && ifindResult.containsKey("sessionid")) {
            // Key and value stay empty unless the module returns a list with at least two entries,
            // read as name then value.
            sessionidInfoList = ifindResult["sessionid"] as ArrayList<*>?
            if (sessionidInfoList != null && sessionidInfoList.size > 1) {
                key = sessionidInfoList[0].toString()
                value = sessionidInfoList[1].toString()
            }
        }
        val cookie = "$key=$value;"
        val headers = ArrayList<NameValuePair>()
        headers.add(BasicNameValuePair("accept-encoding", "gzip,deflate"))

        val eqHttpReqContent = EQHttpReqContent(URL_KEY, serverKey)

        val serverUrl = ServerInfoProvider.getServerUrl()

        // Uses a 20000 ms timeout; the callback keeps a reference to this view to update it.
        EQHttpManager.sendPostWithContext(
            eqHttpReqContent, headers, 20000,
            serverUrl, getContext(),
            RequestCallback(this)
        )
    }

    fun changeInfo() {
        // The list is always cleared first, so a missing template or a null ctrl id leaves it
        // empty and posts no update.
        if (!infoList.isEmpty()) {
            infoList.clear()
        }

        val userStockTemp = configModel?.ctrlId?.toInt()?.let { ctrlId->
            DBTemplateManager.getInstance().getUserStockTemp(ctrlId)
        }
        val size = userStockTemp?.let {
            configModel?.ctrlId?.toInt()
                ?.let { ctrlId ->
                    DBTemplateManager.getInstance()
                        .getUserStockTempCount(ctrlId)
                }
        }

        if (userStockTemp != null) {
            // Each index up to the stored count becomes one row with templateType equal to the
            // index and displayName ">"; a count of 3 gives types 0, 1 and 2. This expects the
            // count to be no larger than the number of nodes.
            for (i in 0 until (size ?: 0)) {
                val infoModel = DBTemplateInfoModel()
                infoModel.templateType = i
                infoModel.fileName = userStockTemp.nodes[i].name
                infoModel.displayName = ">"
                infoList.add(infoModel)
            }
            postUpdateList()
        }

    }


    fun setConfigModel(customConfigModel: DBTabModel?) {
        configModel = customConfigModel
        // The ctrl id is set on the adapter before the request, so clicks carry it; a null model
        // gives 0.
        adapter?.ctrlId =customConfigModel?.ctrlId ?: 0
        request()
    }

    /**
     * These three post methods move page updates onto the main thread through GlobalHandler.
     */
    internal fun postShowEmpty() {
        GlobalHandler.runOnMain { showEmpty(this@DBTemplateSubView) }
    }

    internal fun postUpdateList() {
        GlobalHandler.runOnMain { updateList(this@DBTemplateSubView) }
    }

    internal fun postShowResult() {
        GlobalHandler.runOnMain { showResult(this@DBTemplateSubView) }
    }

    private fun showEmpty(view: DBTemplateSubView) {
        view.commonPage.nodata()
        view.pullToRefreshRecycle.visibility = GONE
    }

    private fun updateList(view: DBTemplateSubView) {
        view.commonPage.complete()
        view.pullToRefreshRecycle.visibility = VISIBLE
        view.pullToRefreshRecycle.refreshableView.visibility = VISIBLE
        val adapter = view.adapter
        adapter?.updateData(view.infoList)
    }

    /**
     * An empty list shows the failure page; otherwise the list shows and the refresh header
     * closes.
     */
    private fun showResult(view: DBTemplateSubView) {
        val isEmpty = view.infoList.isEmpty()
        if (isEmpty) {
            view.commonPage.failed()
            view.pullToRefreshRecycle.visibility = GONE
        } else {
            view.commonPage.complete()
            view.pullToRefreshRecycle.visibility = VISIBLE
            view.pullToRefreshRecycle.refreshableView.visibility = VISIBLE
            view.pullToRefreshRecycle.onRefreshComplete()
        }
    }

    /**
     * Receives the downloaded template file of this tab (on the main thread): a 200 answer is
     * stored as the tab's user stock template under its ctrl id and shown as the list; an empty
     * template shows the no-data page, and a failed request the failure page (or keeps the rows
     * already shown).
     */
    private class RequestCallback(private val view: DBTemplateSubView) : IHttpNotifyWithResponse {
        override fun onHttpFinish(requestId: Int, responseBody: Any?, returnCode: Int) {
            // A body that is not an okhttp3 Response yields null content and is handled as a
            // failure.
            val content = (responseBody as? okhttp3.Response)?.body()?.string()
            val ctrlId = view.configModel?.ctrlId
            // When any check fails, control falls through to postShowResult, which keeps rows
            // shown earlier or else shows the failure page.
            if (returnCode == IHttpNofity.STATUS_OK && !content.isNullOrEmpty() && ctrlId != null) {
                DBTemplateManager.getInstance().loadUserStockTemp(ctrlId, ByteArrayInputStream(content.toByteArray(Charsets.UTF_8)))
                view.changeInfo()
                if (view.infoList.isEmpty()) {
                    view.postShowEmpty()
                    return
                }
            }
            view.postShowResult()
        }
    }
}
