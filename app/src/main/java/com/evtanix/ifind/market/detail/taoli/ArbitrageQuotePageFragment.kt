/*
 * Shows an arbitrage quote list inside a common page that switches between loading, no-data and
 * content states. The list loads only after two separate events. An auth-success callback sets
 * authReady, and a version request sent on each onForeground sets dataRequested and a version
 * string. Both paths call loadDataIfReady, which goes on only when both flags are true, then hands
 * the version to the ArbitrageQuoteTable and starts it. The table reports its row count back
 * through a DataSizeListener, which ends loading and picks between the list and the no-data view.
 */
package com.evtanix.ifind.market.detail.taoli

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.app.model.HttpMethod
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

@FragmentInfo(cbasId = "taolibaojia", title = "套利报价")
@RouterUri(path = ["ifind.id/11120"])
class ArbitrageQuotePageFragment : AbstractPageFragment(),
    AuthProcessListener {

    private lateinit var commonPage: CommonPage

    /**
     * True once a version response or failure has been handled; cleared again only when the server
     * reports success with no version, which keeps the list from loading.
     */
    private var dataRequested = false
    /**
     * Created on the first requestVersion and reused afterwards; while it is still null, the stop
     * calls in onBackground and onRemove do nothing.
     */
    private var request: GsonBaseRequestImp? = null
    private lateinit var listContainer: LinearLayout
    /**
     * Set by onAuthSuccess and never cleared here, so after the first auth success only the
     * version side gates loading.
     */
    private var authReady = false

    /**
     * Version passed to the table; replaced by defaultVersion whenever it is null or empty at load
     * time.
     */
    private var version: String? = defaultVersion

    override fun getLayoutResId(): Int {
        return R.layout.arbitrage_quote_page_view
    }

    /**
     * 注销鉴权回调以及列表数据回调
     */
    private fun unregisterListeners() {

        // When changeQuickRedirect is set and PatchProxy reports the call as supported, the method
        // returns before its own body; each method here starts with the same check.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 76313, arrayOf(), Void.TYPE).isSupported){
            return
        }
        // registerListeners adds to only one of the two registries, depending on whether
        // CommunicationService exists, so removal is tried on both.
        AuthProcessListenerManager.instance.removeListener(this)
        val communicationService = CommunicationService.getInstance()
        communicationService?.removeAuthProcessListener(this)
        listView.afterReceiveDataListener = null
    }

    /**
     * Created in init by inflating its own layout; setParam, bindDataSizeListener and
     * loadDataIfReady all need init to have run first.
     */
    private lateinit var listView: ArbitrageQuoteTable

    /**
     * 只有权限验证成功且版本请求完成后才发起套利报价列表请求
     */
    private fun loadDataIfReady() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 76317, arrayOf(), Void.TYPE).isSupported){
            return
        }
        // Auth may finish before or after the version response, and whichever arrives second
        // triggers the load.
        if (!authReady || !dataRequested) {
            return
        }
        if (TextUtils.isEmpty(version)) {
            version = defaultVersion
        }
        listView.setVersion(version!!)
        listView.onForeground()
    }

    /**
     * 版本接口失败时使用默认版本加载列表
     */
    private fun onVersionFailed() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 76316, arrayOf(), Void.TYPE).isSupported){
            return
        }
        // A failed version request still counts as finished, so the list loads with the default
        // version once auth is ready.
        dataRequested = true
        version = defaultVersion
        loadDataIfReady()
    }

    /**
     * 解析版本接口数据
     * @param originJson 版本接口原始返回
     */
    private fun parseVersionResponse(originJson: String?) {

        if (PatchProxy.proxy(arrayOf(originJson), this, changeQuickRedirect, false, 76315, arrayOf(String::class.java), Void.TYPE).isSupported){
            return
        }
        // Set before parsing, so any response, except one ending in the no-data branch, counts as
        // "version request done" for loadDataIfReady.
        dataRequested = true
        // A response with no raw body is handled like a successful one with the default version.
        if (originJson == null) {
            version = defaultVersion
        } else {
            try {
                val jr = JSONObject(originJson)
                version = jr.optString("version")
                // Example: {"errno":0,"version":""} or {} (optInt gives errno 0) shows the no-data
                // page and leaves dataRequested false; {"errno":5} keeps an empty version, which
                // loadDataIfReady replaces with "1".
                if (jr.optInt("errno") == 0 && TextUtils.isEmpty(version)) {
                    listContainer.visibility = View.GONE
                    commonPage.nodata()
                    dataRequested = false
                    return
                }
            } catch (e: JSONException) {
                // An unparsable body still loads the list, with the default version.
                version = defaultVersion
            }
        }
        loadDataIfReady()
    }

    private fun bindDataSizeListener() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 76310, arrayOf(), Void.TYPE).isSupported){
            return
        }
        // Each size report ends the loading state before the empty check, so the page leaves
        // loading whether or not rows arrived.
        listView.afterReceiveDataListener = object : ArbitrageQuoteTable.DataSizeListener {

            override fun onTotalSizeChanged(totalSize: Int) {

                if (PatchProxy.proxy(arrayOf(totalSize), this, changeQuickRedirect, false, 76323, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported){
                    return
                }
                commonPage.complete()
                refreshEmptyState(totalSize)
            }
        }
    }

    private fun refreshEmptyState(totalSize: Int) {

        if (PatchProxy.proxy(arrayOf(totalSize), this, changeQuickRedirect, false, 76311, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported){
            return
        }
        // Zero or a negative count hides the list container and shows no-data; any positive count
        // makes the container visible again, for example after an earlier empty result.
        if (totalSize <= 0) {
            listContainer.visibility = View.GONE
            commonPage.nodata()
        } else {
            listContainer.visibility = View.VISIBLE
        }
    }

    /**
     * 请求版本号接口，返回后再加载列表
     */
    private fun requestVersion() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 76314, arrayOf(), Void.TYPE).isSupported){
            return
        }
        // Loading is shown only while the adapter has no rows, so a refresh on return keeps
        // current rows on screen; a null adapter shows no loading either.
        val adapter = listView.getSimpleListAdapter()
        if (adapter != null && adapter.isEmpty()) {
            commonPage.loading()
        }

        // One request object is kept, and it is stopped before each new start.
        if (null == request) {
            request = GsonBaseRequestImp("tlbj_version", String::class.java)
        } else {
            request?.stopRequest()
        }

        val model = HttpRequestModel()
        // When userId is null no cookie is set, and the null is still passed to fillFormat to
        // build the URL.
        val userId: String? = HxModuleManager.getInstance().getResult(
            "ifind",
            ModuleEvent(6, "get_user_info_userId")
        ) as String?
        model.timeout = 5000
        if (userId != null) {
            model.cookie = CookieManager.getInstance().buildCookieString("", null, userId)
        }
        model.setMethod(HttpMethod.GET)
        model.setUrlStr(StringUtils.fillFormat(AppProvider.instance.getServer("tlbj_version"), userId))
        request?.startRequest(model, object :
            BaseRequest.DefaultOnPageFinishAdapter<String>() {
            // Only this overload with the raw JSON is handled; the single-argument one below is
            // empty, and the parsed data argument is not used.
            override fun onParseFinish(data: String?, originJson: String?, statuCode: Int) {

                if (PatchProxy.proxy(arrayOf(data, originJson, statuCode), this, changeQuickRedirect, false, 76325, arrayOf(String::class.java, String::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported){
                    return
                }
                parseVersionResponse(originJson)
            }

            override fun onFailed(canToast: Boolean) {

                if (PatchProxy.proxy(arrayOf<Any?>(if (canToast) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 76324, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported){
                    return
                }
                onVersionFailed()
            }

            override fun onParseFinish(data: String?) {
            }
        }, null, false)
    }

    /**
     * 注册鉴权回调，鉴权成功后加载数据列表
     */
    private fun registerListeners() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 76312, arrayOf(), Void.TYPE).isSupported){
            return
        }
        val communicationService = CommunicationService.getInstance()
        // Without a CommunicationService instance the listener goes to AuthProcessListenerManager
        // instead.
        if (communicationService == null) {
            AuthProcessListenerManager.instance.addListener(this)
        } else {
            communicationService.addAuthProcessListener(this)
        }
    }

    private fun init(view: View) {

        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 76308, arrayOf(View::class.java), Void.TYPE).isSupported){
            return
        }
        commonPage = view.findViewById(R.id.commonPage)
        commonPage.setPageType(24)

        listView = View.inflate(
            context, R.layout.arbitrage_quote_list_view,
            null
        ) as ArbitrageQuoteTable
        listContainer = view.findViewById(R.id.list_container)
        // listView is assigned before registerListeners, since an auth callback leads to
        // loadDataIfReady, which uses it.
        listContainer.addView(listView)
        registerListeners()
        bindDataSizeListener()
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {

        if (PatchProxy.proxy(arrayOf<Any?>(if (isRefreshPassport) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 76319, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported){
            return
        }
        // isRefreshPassport is not checked; any auth success opens the auth gate.
        GlobalHandler.runOnMain {
            authReady = true
            loadDataIfReady()
        }
    }

    override fun onBackground(type: Int) {

        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 76318, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported){
            return
        }
        super.onBackground(type)
        // The version request is stopped too, so a late version response cannot load the list
        // in the background; onForeground requests it again.
        request?.stopRequest()
        // Loading resumes on the next onForeground through requestVersion and then
        // loadDataIfReady.
        listView.stopRequest()
    }

    override fun onContentViewCreated(view: View) {

        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 76307, arrayOf(View::class.java), Void.TYPE).isSupported){
            return
        }
        init(view)
    }

    override fun onForeground(type: Int) {

        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 76309, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported){
            return
        }
        super.onForeground(type)
        // Every return to the foreground asks for the version again, so the list restarts with
        // whatever version the server now gives.
        requestVersion()
    }

    override fun onRemove() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 76321, arrayOf(), Void.TYPE).isSupported){
            return
        }
        super.onRemove()
        request?.stopRequest()
        unregisterListeners()
    }

    override fun setParam(param: EQParam?) {

        if (PatchProxy.proxy(arrayOf(param), this, changeQuickRedirect, false, 76320, arrayOf(EQParam::class.java), Void.TYPE).isSupported){
            return
        }
        super.setParam(param)
        // The runtime parameter goes straight to the table.
        listView.parseRuntimeParam(param)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Version used when the server gives none, the body cannot be parsed, or the request
         * fails.
         */
        const val defaultVersion = "1"
    }
}
