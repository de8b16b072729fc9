/*
 * Hosts an ArbitrageQuoteTable inside a CommonPage and loads the table only after two separate
 * events have both happened: an authentication success and the end of the version request. On
 * foreground the page fetches a version string, sending the user id as a cookie, and falls back to
 * defaultVersion when the response is null, malformed or failed. The authReady and dataReady flags
 * are the shared state that refreshListIfReady checks. The table reports its row count back, which
 * switches the page between list, no-data and complete states. Because listView is lateinit,
 * onContentViewCreated must run before setParam or onBackground.
 */
package com.evtanix.ifind.market.detail.taoli

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.evtanix.app.model.HttpMethod
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import org.json.JSONException
import org.json.JSONObject

class ArbitrageQuotePage : AbstractPage(), AuthProcessListener {
    private lateinit var commonPage: CommonPage
    private lateinit var listContainer: LinearLayout
    private lateinit var listView: ArbitrageQuoteTable
    private var request: GsonBaseRequestImp? = null
    /**
     * Starts at defaultVersion and is replaced by the server value; null, malformed or failed
     * responses restore the default.
     */
    private var version: String? = defaultVersion
    private var dataReady = false
    /**
     * Nothing shown resets authReady, so after the first auth success every later version result
     * can refresh the list on its own.
     */
    private var authReady = false

    override fun getLayoutResId(): Int = R.layout.arbitrage_quote_page_view

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        requestVersion()
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        request?.stopRequest()
        // Stops both the version request and the table's own loading.
        listView.stopRequest()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        listView.parseRuntimeParam(param)
    }

    override fun onRemove() {
        super.onRemove()
        request?.stopRequest()
        unregisterListeners()
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // The flag change and list refresh are run through GlobalHandler.runOnMain, not on the
        // calling thread.
        GlobalHandler.runOnMain { onAuthReady() }
    }

    private fun onAuthReady() {
        authReady = true
        refreshListIfReady()
    }

    private fun init(rootView: View) {
        commonPage = rootView.findViewById(R.id.commonPage)
        commonPage.setPageType(24)
        listView = View.inflate(context, R.layout.arbitrage_quote_list_view, null) as ArbitrageQuoteTable
        listContainer = rootView.findViewById(R.id.list_container)
        // The list sits in its own container so it can be hidden while commonPage shows no-data.
        listContainer.addView(listView)
        registerAuthListener()
        setupDataListener()
    }

    private fun setupDataListener() {
        listView.afterReceiveDataListener = object : ArbitrageQuoteTable.DataSizeListener {
            override fun onTotalSizeChanged(size: Int) {
                commonPage.complete()
                // For example, size 0 hides the container and shows no-data, and size 5 shows the
                // list.
                updateListVisibility(size)
            }
        }
    }

    private fun updateListVisibility(count: Int) {
        if (count <= 0) {
            listContainer.visibility = View.GONE
            commonPage.nodata()
        } else {
            listContainer.visibility = View.VISIBLE
        }
    }

    private fun requestVersion() {
        // The loading state is shown only when an adapter exists and is empty, so rows that are
        // already shown stay visible during a refresh.
        listView.simpleListAdapter?.takeIf { it.isEmpty }?.let {
            commonPage.loading()
        }

        if (request == null) {
            request = GsonBaseRequestImp("tlbj_version", String::class.java)
        } else {
            // Cancels any version request still running, so repeated foregrounds leave at most one
            // outstanding.
            request!!.stopRequest()
        }

        val model = HttpRequestModel()
        val userId = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(6, "get_user_info_userId")) as String?
        model.setTimeout(5000)
        // When there is no user id, no cookie is set, and the null id is still passed to
        // fillFormat.
        if (userId != null) {
            model.cookie = CookieManager.getInstance().buildCookieString("", null, userId)
        }
        model.method = HttpMethod.GET
        val serverUrl = AppProvider.getServer("tlbj_version")
        val url = StringUtils.fillFormat(serverUrl, userId)
        model.setUrlStr(url)

        request?.startRequest(model, object : BaseRequest.DefaultOnPageFinishAdapter<String>() {
            override fun onFailed(canToast: Boolean) {
                // A failure still loads the list, using the default version.
                resetAndRefresh()
            }

            override fun onParseFinish(data: String?, originJson: String?, statuCode: Int) {
                handleVersionResponse(originJson)
            }

            // The single-argument callback does nothing; only the overload carrying the raw JSON
            // is used.
            override fun onParseFinish(data: String?) {}
        }, null, false)
    }

    private fun handleVersionResponse(json: String?) {
        // Set before parsing; the no-data return below clears it again, so a later auth callback
        // does not load the list.
        dataReady = true
        if (json == null) {
            version = defaultVersion
        } else {
            try {
                val obj = JSONObject(json)
                // optString gives an empty string when the key is missing.
                version = obj.optString("version")
                val result = obj.optInt("errno")
                // Only errno 0 with an empty version means no data. For example, {"errno":1} falls
                // through with an empty version, which refreshListIfReady turns into "1".
                if (result == 0 && TextUtils.isEmpty(version)) {
                    listContainer.visibility = View.GONE
                    commonPage.nodata()
                    dataReady = false
                    return
                }
            } catch (e: JSONException) {
                // Malformed JSON is treated like a missing body.
                version = defaultVersion
            }
        }
        refreshListIfReady()
    }

    // The list is loaded only once both authentication and the version request have finished.
    private fun refreshListIfReady() {
        if (authReady && dataReady) {
            if (TextUtils.isEmpty(version)) {
                version = defaultVersion
            }
            // version is non-null here because the check above replaced any null or empty value.
            listView.setVersion(version!!)
            listView.onForeground()
        }
    }

    private fun resetAndRefresh() {
        dataReady = true
        version = defaultVersion
        refreshListIfReady()
    }

    private fun registerAuthListener() {
        val service = CommunicationService.getInstance()
        if (service == null) {
            // With no CommunicationService, the page registers with AuthProcessListenerManager
            // instead, which is why unregisterListeners removes it from both.
            AuthProcessListenerManager.instance.addListener(this)
        } else {
            service.addAuthProcessListener(this)
        }
    }

    private fun unregisterListeners() {
        AuthProcessListenerManager.instance.removeListener(this)
        val service = CommunicationService.getInstance()
        service?.removeAuthProcessListener(this)
        // Detaching the size listener keeps later table data from touching this page's views.
        listView.afterReceiveDataListener = null
    }

    companion object {
        @JvmField
        val defaultVersion: String = "1"
    }
}
